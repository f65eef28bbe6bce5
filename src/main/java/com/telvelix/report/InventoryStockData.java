package com.telvelix.report;

/**
 * A stock quantity of one menu item in one unit, as a projection query returns it.
 */
public class InventoryStockData {
	public static final String PROP_QUANTITY_IN_HAND = "quantityInHand";
	public static final String PROP_MENU_ITEM_ID = "menuItemId";
	public static final String PROP_UNIT = "unit";

	private String menuItemId;
	private String unit;
	private Double quantityInHand;

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Double getQuantityInHand() {
		return quantityInHand;
	}

	public void setQuantityInHand(Double quantityInHand) {
		this.quantityInHand = quantityInHand;
	}
}
