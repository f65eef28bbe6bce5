/*
 * Lists the custom payment methods of an outlet, opening a new session for each call.
 */
package com.telvelix.model.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.CustomPayment;

public class CustomPaymentDAO extends _RootDAO<CustomPayment> {

	private static final CustomPaymentDAO instance = new CustomPaymentDAO();

	public static CustomPaymentDAO getInstance() {
		return instance;
	}

	@Override
	public Class<CustomPayment> getReferenceClass() {
		return CustomPayment.class;
	}

	/**
	 * The outlet's enabled custom payments by name.
	 */
	public List<CustomPayment> findAllActive(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(CustomPayment.class);
			criteria.add(Restrictions.eq("outletId", outletId));
			// Only rows whose enable flag equals TRUE pass. Rows where it is false or null are
			// left out.
			criteria.add(Restrictions.eq("enable", Boolean.TRUE));
			// Sorting by name gives a stable, alphabetical order for display.
			criteria.addOrder(Order.asc("name"));
			return list(criteria);
		}
	}
}
