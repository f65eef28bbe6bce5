package com.telvelix.model.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Base of the DAOs whose entities belong to one outlet (an outletId property).
 */
public abstract class OutletScopedDAO<T> extends _RootDAO<T> {

	/**
	 * The entity with this id in this outlet; with no outlet given, in any outlet.
	 */
	@SuppressWarnings("unchecked")
	protected T getInOutlet(Serializable id, String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(getReferenceClass());
			criteria.add(Restrictions.idEq(id));
			if (outletId != null) {
				criteria.add(Restrictions.eq("outletId", outletId));
			}
			return (T) criteria.uniqueResult();
		}
	}

	public List<T> findByOutletId(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(getReferenceClass());
			criteria.add(Restrictions.eq("outletId", outletId));
			return list(criteria);
		}
	}
}
