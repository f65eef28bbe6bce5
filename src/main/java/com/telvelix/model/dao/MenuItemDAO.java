package com.telvelix.model.dao;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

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

	/**
	 * Items (under the criteria alias given) whose name or SKU holds the text, in any case.
	 */
	static Criterion nameOrSkuLike(String alias, String nameOrSku) {
		return Restrictions.or(Restrictions.ilike(alias + "." + MenuItem.PROP_NAME, nameOrSku, MatchMode.ANYWHERE),
				Restrictions.ilike(alias + "." + MenuItem.PROP_SKU, nameOrSku, MatchMode.ANYWHERE));
	}
}
