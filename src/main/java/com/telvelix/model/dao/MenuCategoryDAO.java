/*
 * Holds the single instance for menu categories; getReferenceClass binds the inherited operations
 * to MenuCategory.
 */
package com.telvelix.model.dao;

import com.telvelix.model.MenuCategory;

/**
 * Menu categories; findAll comes from _RootDAO.
 */
public class MenuCategoryDAO extends _RootDAO<MenuCategory> {

	private static final MenuCategoryDAO instance = new MenuCategoryDAO();

	public static MenuCategoryDAO getInstance() {
		return instance;
	}

	@Override
	public Class<MenuCategory> getReferenceClass() {
		return MenuCategory.class;
	}
}
