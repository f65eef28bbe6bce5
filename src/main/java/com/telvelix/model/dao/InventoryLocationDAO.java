/*
 * Looks up stock locations by id, or as the one flagged default-in or default-out, each optionally
 * limited to an outlet. All three public lookups go through find. find opens its own session, ANDs
 * the given criterion with the outlet filter and returns at most one row.
 */
package com.telvelix.model.dao;

import com.telvelix.model.InventoryLocation;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Stock locations of the outlets.
 */
public class InventoryLocationDAO extends _RootDAO<InventoryLocation> {

	private static final InventoryLocationDAO instance = new InventoryLocationDAO();

	public static InventoryLocationDAO getInstance() {
		return instance;
	}

	@Override
	public Class<InventoryLocation> getReferenceClass() {
		return InventoryLocation.class;
	}

	/**
	 * The location with the id, of the outlet when one is given.
	 */
	public InventoryLocation get(String id, String outletId) {
		return find(Restrictions.eq(InventoryLocation.PROP_ID, id), outletId);
	}

	public InventoryLocation getDefaultInInventoryLocation(String outletId) {
		return find(Restrictions.eq(InventoryLocation.PROP_DEFAULT_IN_LOCATION, Boolean.TRUE), outletId);
	}

	public InventoryLocation getDefaultOutInventoryLocation(String outletId) {
		return find(Restrictions.eq(InventoryLocation.PROP_DEFAULT_OUT_LOCATION, Boolean.TRUE), outletId);
	}

	private InventoryLocation find(Criterion criterion, String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(InventoryLocation.class);
			criteria.add(criterion);
			// A null outlet searches every outlet. A default flag set in several outlets then
			// yields one of them with no fixed order.
			if (outletId != null) {
				criteria.add(Restrictions.eq(InventoryLocation.PROP_OUTLET_ID, outletId));
			}
			// Limiting the query to one row keeps uniqueResult from failing on duplicates, and the
			// result is null when nothing matches.
			criteria.setMaxResults(1);
			return (InventoryLocation) criteria.uniqueResult();
		}
	}
}
