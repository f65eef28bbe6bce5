/*
 * Holds the single instance for menu groups; getReferenceClass binds the inherited operations to
 * MenuGroup.
 */
package com.telvelix.model.dao;

import com.telvelix.model.MenuGroup;

/**
 * Menu groups; findAll comes from _RootDAO.
 */
public class MenuGroupDAO extends _RootDAO<MenuGroup> {

	private static final MenuGroupDAO instance = new MenuGroupDAO();

	public static MenuGroupDAO getInstance() {
		return instance;
	}

	@Override
	public Class<MenuGroup> getReferenceClass() {
		return MenuGroup.class;
	}
}
