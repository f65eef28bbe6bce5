package com.telvelix.report;


// SKELETON
public class InventoryStockData {
	public static final String PROP_QUANTITY_IN_HAND = "quantityInHand";
	public static final String PROP_MENU_ITEM_ID = "menuItemId";
	public static final String PROP_UNIT = "unit";
	public String getMenuItemId() { return null; }
	public String getUnit() { return null; }
	public Double getQuantityInHand() { return null; }
}
