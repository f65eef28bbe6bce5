/*
 * Gives access to menu shifts through one shared instance, adding nothing to _RootDAO.
 */
package com.telvelix.model.dao;

import com.telvelix.model.MenuShift;

public class MenuShiftDAO extends _RootDAO<MenuShift> {

	private static final MenuShiftDAO instance = new MenuShiftDAO();

	public static MenuShiftDAO getInstance() {
		return instance;
	}

	@Override
	public Class<MenuShift> getReferenceClass() {
		return MenuShift.class;
	}
}
