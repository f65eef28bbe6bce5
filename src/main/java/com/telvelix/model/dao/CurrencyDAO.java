/*
 * Reads currencies, either by id within an outlet or as the outlet's main currency. Each read runs
 * in its own session.
 */
package com.telvelix.model.dao;


import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Currency;

public class CurrencyDAO extends _RootDAO<Currency> {

	private static final CurrencyDAO instance = new CurrencyDAO();

	public static CurrencyDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Currency> getReferenceClass() {
		return Currency.class;
	}

	public Currency get(String id, String outletId) {
		return getInOutlet(id, outletId);
	}

	public Currency getMainCurrencyByOutletId(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(Currency.class);
			criteria.add(Restrictions.eq("outletId", outletId));
			criteria.add(Restrictions.eq("main", Boolean.TRUE));
			// With at most one row requested, uniqueResult does not fail if several currencies of
			// the outlet are marked main. Which one comes back is not fixed by any order, and the
			// result is null when none is main.
			criteria.setMaxResults(1);
			return (Currency) criteria.uniqueResult();
		}
	}
}
