package com.telvelix.model.dao;

import com.telvelix.model.MenuItem;

/**
 * Menu items.
 */
public class MenuItemDAO extends _RootDAO<MenuItem> {

	private static final MenuItemDAO instance = new MenuItemDAO();

	public static MenuItemDAO getInstance() {
		return instance;
	}

	@Override
	public Class<MenuItem> getReferenceClass() {
		return MenuItem.class;
	}

	/**
	 * Loads the item's own inventory unit into it, for unit conversions after its session closed.
	 */
	public void initializeUnits(MenuItem menuItem) {
		menuItem.setUnit(InventoryUnitDAO.getInstance().get(menuItem.getUnitId()));
	}
}
