package com.telvelix.model;


// SKELETON
public class MenuItemInventoryStatus {
	public MenuItemInventoryStatus() {
	}
	public void setMenuItemId(String menuItemId) {}
	public void setOutletId(String outletId) {}
}
