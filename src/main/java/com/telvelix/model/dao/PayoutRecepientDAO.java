/*
 * Gives one shared instance for reading payout recipients, by id or by a name search one page at a
 * time. Both go through the base class's sessions and helpers.
 */
package com.telvelix.model.dao;

import org.hibernate.Session;

import com.telvelix.model.Pagination;
import com.telvelix.model.PayoutRecepient;

public class PayoutRecepientDAO extends _RootDAO<PayoutRecepient> {

	private static final PayoutRecepientDAO instance = new PayoutRecepientDAO();

	public static PayoutRecepientDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PayoutRecepient> getReferenceClass() {
		return PayoutRecepient.class;
	}

	public PayoutRecepient get(String id) {
		return super.get(id);
	}

	/**
	 * One page of those whose name holds the text, into the pagination's data list.
	 */
	public void findByName(String name, Pagination pagination) {
		// The session closes when this block ends, so fillPage must have read the page into the
		// pagination inside it.
		try (Session session = createNewSession()) {
			fillPage(session.createCriteria(PayoutRecepient.class), PayoutRecepient.PROP_NAME, name, pagination);
		}
	}
}
