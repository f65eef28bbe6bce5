/*
 * Reads the stored inventory status of a menu item in a given outlet. Each lookup matches on both
 * the item id and the outlet id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.MenuItemInventoryStatus;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Stock states of menu items per outlet.
 */
public class MenuItemInventoryStatusDAO extends _RootDAO<MenuItemInventoryStatus> {

	private static final MenuItemInventoryStatusDAO instance = new MenuItemInventoryStatusDAO();

	public static MenuItemInventoryStatusDAO getInstance() {
		return instance;
	}

	@Override
	public Class<MenuItemInventoryStatus> getReferenceClass() {
		return MenuItemInventoryStatus.class;
	}

	/**
	 * The status of the item in the outlet; null when none is stored.
	 */
	public MenuItemInventoryStatus get(String menuItemId, String outletId) {
		// A fresh session per call, so the returned status is detached once this method returns.
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(MenuItemInventoryStatus.class);
			criteria.add(Restrictions.eq(MenuItemInventoryStatus.PROP_MENU_ITEM_ID, menuItemId));
			criteria.add(Restrictions.eq(MenuItemInventoryStatus.PROP_OUTLET_ID, outletId));
			// If one item and outlet have more than one row, uniqueResult still succeeds and
			// returns one of them with no fixed order.
			criteria.setMaxResults(1);
			return (MenuItemInventoryStatus) criteria.uniqueResult();
		}
	}
}
