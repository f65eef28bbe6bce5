/*
 * Gives access to modifier specs of menu items through one shared instance; get narrows the
 * inherited lookup to a String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.MenuItemModifierSpec;

public class MenuItemModifierSpecDAO extends _RootDAO<MenuItemModifierSpec> {

	private static final MenuItemModifierSpecDAO instance = new MenuItemModifierSpecDAO();

	public static MenuItemModifierSpecDAO getInstance() {
		return instance;
	}

	@Override
	public Class<MenuItemModifierSpec> getReferenceClass() {
		return MenuItemModifierSpec.class;
	}

	public MenuItemModifierSpec get(String id) {
		return super.get(id);
	}
}
