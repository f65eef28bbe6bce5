package com.telvelix.model.dao;

import com.telvelix.model.InventoryStock;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Pagination;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Stock rows of the menu items per outlet and unit.
 */
public class InventoryStockDAO extends _RootDAO<InventoryStock> {

	private static final InventoryStockDAO instance = new InventoryStockDAO();

	public static InventoryStockDAO getInstance() {
		return instance;
	}

	@Override
	public Class<InventoryStock> getReferenceClass() {
		return InventoryStock.class;
	}

	/**
	 * Puts the page's stock rows, by item name, into the pagination and the count of all matching
	 * rows. Blank filters are left out; the name matches part of the item's name or SKU.
	 */
	public void getInventoryStockSummary(Pagination<InventoryStock> pagination, String nameOrSku, String menuItemId, String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(InventoryStock.class);
			criteria.createAlias(InventoryStock.PROP_MENU_ITEM, "menuItem");
			if (StringUtils.isNotBlank(nameOrSku)) {
				criteria.add(MenuItemDAO.nameOrSkuLike("menuItem", nameOrSku));
			}
			if (StringUtils.isNotBlank(menuItemId)) {
				criteria.add(Restrictions.eq("menuItem." + MenuItem.PROP_ID, menuItemId));
			}
			if (StringUtils.isNotBlank(outletId)) {
				criteria.add(Restrictions.eq(InventoryStock.PROP_OUTLET + ".id", outletId));
			}
			criteria.setProjection(Projections.rowCount());
			pagination.setNumRows(((Number) criteria.uniqueResult()).longValue());

			criteria.setProjection(null);
			criteria.setResultTransformer(Criteria.ROOT_ENTITY);
			criteria.addOrder(Order.asc("menuItem." + MenuItem.PROP_NAME));
			criteria.addOrder(Order.asc("id"));
			criteria.setFirstResult(pagination.getCurrentRowIndex());
			criteria.setMaxResults(pagination.getPageSize());
			pagination.setDataList(list(criteria));
		}
	}
}
