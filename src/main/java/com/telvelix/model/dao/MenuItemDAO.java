package com.telvelix.model.dao;

import com.telvelix.model.MenuItem;

// SKELETON
public class MenuItemDAO {
	public static MenuItemDAO getInstance() { return null; }
	public void initializeUnits(MenuItem menuItem) {}
}
