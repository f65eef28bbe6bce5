package com.telvelix.model.dao;

import com.telvelix.model.MenuItemModifierSpec;

// SKELETON
public class MenuItemModifierSpecDAO {
	public static MenuItemModifierSpecDAO getInstance() { return null; }
	public MenuItemModifierSpec get(String id) { return null; }
}
