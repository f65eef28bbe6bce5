package com.telvelix.util;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.StoreSession;
import com.telvelix.model.dao.StoreDAO;

/**
 * Store-wide look-ups of the current tenant schema.
 */
public class StoreUtil {

	/**
	 * The store's business day that is open now (the latest one not closed), or null.
	 */
	public static StoreSession getCurrentStoreSession() {
		try (Session session = StoreDAO.getInstance().createNewSession()) {
			Criteria criteria = session.createCriteria(StoreSession.class);
			criteria.add(Restrictions.isNull(StoreSession.PROP_CLOSE_TIME));
			criteria.addOrder(Order.desc(StoreSession.PROP_OPEN_TIME));
			criteria.setMaxResults(1);
			return (StoreSession) criteria.uniqueResult();
		}
	}
}
