package com.telvelix.model.dao;

import com.telvelix.model.MenuItemInventoryStatus;

// SKELETON
public class MenuItemInventoryStatusDAO {
	public static MenuItemInventoryStatusDAO getInstance() { return null; }
	public MenuItemInventoryStatus get(String menuItemId, String outletId) { return null; }
}
