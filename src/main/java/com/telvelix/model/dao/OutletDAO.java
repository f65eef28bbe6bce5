/*
 * Reads outlets by id or lists them by name. Deleted outlets can be filtered out through
 * addDeletedFilter, which is public so other criteria can reuse it.
 */
package com.telvelix.model.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Outlet;

public class OutletDAO extends _RootDAO<Outlet> {

	private static final OutletDAO instance = new OutletDAO();

	public static OutletDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Outlet> getReferenceClass() {
		return Outlet.class;
	}

	public Outlet get(String id) {
		return super.get(id);
	}

	/**
	 * Leaves out deleted outlets.
	 */
	public void addDeletedFilter(Criteria criteria) {
		// A null deleted flag counts as not deleted. A plain eq on FALSE would drop outlets whose
		// flag was never set, because SQL comparisons with null fail.
		criteria.add(Restrictions.or(Restrictions.isNull("deleted"), Restrictions.eq("deleted", Boolean.FALSE)));
	}

	/**
	 * The outlets by name; deleted ones only when asked for.
	 */
	public List<Outlet> findAll(boolean includeDeleted) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(Outlet.class);
			// With includeDeleted true no filter is added, so every outlet comes back.
			if (!includeDeleted) {
				addDeletedFilter(criteria);
			}
			criteria.addOrder(Order.asc("name"));
			return list(criteria);
		}
	}
}
