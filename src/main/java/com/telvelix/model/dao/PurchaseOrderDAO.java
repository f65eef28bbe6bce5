/*
 * Lists purchase orders through one private criteria builder that applies the outlet, order
 * number, vendor and creation-date filters and the oldest-first order. Each public finder opens a
 * session, adds its own condition (amount due, status list, project or id list) and returns the
 * list before the session closes.
 */
package com.telvelix.model.dao;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.InventoryVendor;
import com.telvelix.model.Outlet;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseOrder;

/**
 * Purchase orders by outlet, creation date, order number, vendor, status and project, oldest
 * first. Each filter left null (or blank) is not applied.
 */
public class PurchaseOrderDAO extends _RootDAO<PurchaseOrder> {

	private static final PurchaseOrderDAO instance = new PurchaseOrderDAO();

	public static PurchaseOrderDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PurchaseOrder> getReferenceClass() {
		return PurchaseOrder.class;
	}

	private Criteria createCriteria(Session session, String outletId, String orderNo, InventoryVendor vendor, Date from, Date to) {
		Criteria criteria = session.createCriteria(PurchaseOrder.class);
		if (outletId != null) {
			criteria.add(Restrictions.eq(PurchaseOrder.PROP_OUTLET_ID, outletId));
		}
		if (StringUtils.isNotBlank(orderNo)) {
			// The number is trimmed before the exact match, so one typed with spaces around it
			// still finds its order.
			criteria.add(Restrictions.eq(PurchaseOrder.PROP_ORDER_ID, orderNo.trim()));
		}
		if (vendor != null) {
			// The vendor is matched as an entity, that is by its identifier.
			criteria.add(Restrictions.eq(PurchaseOrder.PROP_VENDOR, vendor));
		}
		// Both ends are inclusive, on the creation date.
		addDateRange(criteria, PurchaseOrder.PROP_CREATED_DATE, from, to);
		criteria.addOrder(Order.asc(PurchaseOrder.PROP_CREATED_DATE));
		return criteria;
	}

	/**
	 * The orders that still have an amount due.
	 */
	public List<PurchaseOrder> findAccountsPayablePO(String outletId, String orderNo, InventoryVendor vendor, Date from, Date to) {
		try (Session session = createNewSession()) {
			Criteria criteria = createCriteria(session, outletId, orderNo, vendor, from, to);
			// This compares two columns of the same row. A total of 500 with 300 paid is kept; a
			// total of 500 with 500 paid is dropped.
			criteria.add(Restrictions.gtProperty(PurchaseOrder.PROP_TOTAL_AMOUNT, PurchaseOrder.PROP_PAID_AMOUNT));
			return list(criteria);
		}
	}

	/**
	 * The orders whose status is one of the list (any status when it is null or empty). The fifth
	 * argument is always null and not used.
	 */
	public List<PurchaseOrder> findBy(String orderNo, InventoryVendor vendor, Date from, Date to, Object arg5, Outlet outlet, List<Integer> statusList) {
		try (Session session = createNewSession()) {
			// The helper filters on the outlet id, so a null outlet becomes a null id and adds no
			// outlet filter.
			Criteria criteria = createCriteria(session, outlet == null ? null : outlet.getId(), orderNo, vendor, from, to);
			if (statusList != null && !statusList.isEmpty()) {
				criteria.add(Restrictions.in(PurchaseOrder.PROP_STATUS, statusList));
			}
			return list(criteria);
		}
	}

	public List<PurchaseOrder> findPurchaseOrderListByProject(Outlet outlet, Date from, Date to, Project project) {
		try (Session session = createNewSession()) {
			// No order number or vendor applies here; only outlet, dates and project narrow the
			// list.
			Criteria criteria = createCriteria(session, outlet == null ? null : outlet.getId(), null, null, from, to);
			if (project != null) {
				criteria.add(Restrictions.eq(PurchaseOrder.PROP_PROJECT, project));
			}
			return list(criteria);
		}
	}

	public List<PurchaseOrder> getPurchaseOrderListByIds(List<String> ids) {
		try (Session session = createNewSession()) {
			// With every argument null the helper adds only the creation-date order, so the ids
			// are the sole condition.
			Criteria criteria = createCriteria(session, null, null, null, null, null);
			criteria.add(Restrictions.in(PurchaseOrder.PROP_ID, ids));
			return list(criteria);
		}
	}
}
