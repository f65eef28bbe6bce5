package com.telvelix.model;


// SKELETON
public class InventoryStock {
	public static final String PROP_ITEM_NAME = "itemName";
	public static final String PROP_SKU = "sku";
	public static final String PROP_QUANTITY_IN_HAND = "quantityInHand";
	public String getMenuItemId() { return null; }
	public String getOutletId() { return null; }
	public String getUnit() { return null; }
	public String getUnitType() { return null; }
	public MenuItem getMenuItem() { return null; }
	public Double getQuantityInHand() { return null; }
	public void setQuantityInHand(Double quantityInHand) {}
	public void setUnitCodeDisplay(String unitCodeDisplay) {}
}
