package com.telvelix.model.dao;

import com.telvelix.model.IUnit;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryTransactionType;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.InventoryUnitConvertionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.DoubleType;
import org.hibernate.type.Type;

/**
 * Inventory transactions for the inventory reports.
 */
public class InventoryTransactionDAO extends _RootDAO<InventoryTransaction> {

	private static final String MENU_ITEM = "menuItem";

	private static final InventoryTransactionDAO instance = new InventoryTransactionDAO();

	public static InventoryTransactionDAO getInstance() {
		return instance;
	}

	@Override
	public Class<InventoryTransaction> getReferenceClass() {
		return InventoryTransaction.class;
	}

	/**
	 * Transactions joined to their menu item (alias "menuItem"), of items whose name or SKU holds
	 * the text, of the type codes, group and category given; null or blank filters are left out.
	 */
	public Criteria buildCriteriaForTransactionReport(Session session, String nameOrSku, List<Integer> transactionTypes, MenuGroup group,
			MenuCategory category) {
		Criteria criteria = session.createCriteria(InventoryTransaction.class);
		criteria.createAlias(InventoryTransaction.PROP_MENU_ITEM, MENU_ITEM);
		if (StringUtils.isNotBlank(nameOrSku)) {
			criteria.add(MenuItemDAO.nameOrSkuLike(MENU_ITEM, nameOrSku));
		}
		if (transactionTypes != null && !transactionTypes.isEmpty()) {
			criteria.add(Restrictions.in(InventoryTransaction.PROP_TRAN_TYPE, transactionTypes));
		}
		if (group != null) {
			criteria.add(Restrictions.eq(MENU_ITEM + "." + MenuItem.PROP_MENU_GROUP, group));
		}
		if (category != null) {
			criteria.add(Restrictions.eq(MENU_ITEM + "." + MenuItem.PROP_MENU_CATEGORY, category));
		}
		return criteria;
	}

	/**
	 * The report's filters over the transactions from one date to the other, by date.
	 */
	public List<InventoryTransaction> findTransactionsByType(String nameOrSku, List<Integer> transactionTypes, MenuGroup group, MenuCategory category,
			Date from, Date to) {
		try (Session session = createNewSession()) {
			Criteria criteria = buildCriteriaForTransactionReport(session, nameOrSku, transactionTypes, group, category);
			addDateRange(criteria, InventoryTransaction.PROP_TRANSACTION_DATE, from, to);
			criteria.addOrder(Order.asc(InventoryTransaction.PROP_TRANSACTION_DATE));
			return list(criteria);
		}
	}

	/**
	 * The stock taken in from one date to the other, of the items matching the name or SKU and of
	 * the group and category when given, by item name and date.
	 */
	public List<InventoryTransaction> findTransactionsForAvgCosting(String nameOrSku, MenuGroup group, MenuCategory category, Date from, Date to) {
		try (Session session = createNewSession()) {
			Criteria criteria = buildCriteriaForTransactionReport(session, nameOrSku, null, group, category);
			criteria.add(Restrictions.eq(InventoryTransaction.PROP_TRAN_TYPE, InventoryTransactionType.IN.getType()));
			addDateRange(criteria, InventoryTransaction.PROP_TRANSACTION_DATE, from, to);
			criteria.addOrder(Order.asc(MENU_ITEM + "." + MenuItem.PROP_NAME));
			criteria.addOrder(Order.asc(InventoryTransaction.PROP_TRANSACTION_DATE));
			return list(criteria);
		}
	}

	/**
	 * Per item of the map (keyed by id): a transaction holding the item's stock at the second date,
	 * in the item's unit, and its net total cost: the closing at the first date (every movement up
	 * to it) plus the movements from there to the second date. Items without transactions then
	 * have no entry.
	 */
	public Map<String, InventoryTransaction> populateOpeningBalance(Map<String, MenuItem> itemMap, Date from, Date to) {
		Map<String, InventoryTransaction> openingBalanceMap = new HashMap<>();
		if (itemMap.isEmpty()) {
			return openingBalanceMap;
		}
		List<Object[]> rows;
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(InventoryTransaction.class);
			criteria.createAlias(InventoryTransaction.PROP_MENU_ITEM, MENU_ITEM);
			criteria.add(Restrictions.in(MENU_ITEM + "." + MenuItem.PROP_ID, itemMap.keySet()));
			addDateRange(criteria, InventoryTransaction.PROP_TRANSACTION_DATE, null, to);
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlProjection("sum(quantity*tran_type) as qty, sum(total*tran_type) as cost", new String[] { "qty", "cost" },
							new Type[] { DoubleType.INSTANCE, DoubleType.INSTANCE }))
					.add(Projections.groupProperty(MENU_ITEM + "." + MenuItem.PROP_ID))
					.add(Projections.groupProperty(InventoryTransaction.PROP_UNIT))
					.add(Projections.groupProperty(InventoryTransaction.PROP_UNIT_TYPE)));
			rows = criteria.list();
		}
		for (Object[] row : rows) {
			MenuItem menuItem = itemMap.get(row[2]);
			IUnit unit = DataProvider.get().getUnitById((String) row[3], (String) row[4]);
			double quantity = value(row[0]) * InventoryUnitConvertionUtil.getUnitQuantity(unit, menuItem.getUnit(), menuItem);

			InventoryTransaction balance = openingBalanceMap.get(menuItem.getId());
			if (balance == null) {
				balance = new InventoryTransaction();
				balance.setMenuItem(menuItem);
				balance.setQuantity(0d);
				balance.setTotal(0d);
				openingBalanceMap.put(menuItem.getId(), balance);
			}
			balance.setQuantity(balance.getQuantity() + quantity);
			balance.setTotal(balance.getTotal() + value(row[1]));
		}
		return openingBalanceMap;
	}

	private static double value(Object number) {
		return number == null ? 0 : ((Number) number).doubleValue();
	}

}
