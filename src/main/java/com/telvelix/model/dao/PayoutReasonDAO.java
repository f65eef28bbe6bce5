/*
 * Reads payout reasons by id and pages through them by a text search. Each call opens its own
 * session.
 */
package com.telvelix.model.dao;

import org.hibernate.Session;

import com.telvelix.model.Pagination;
import com.telvelix.model.PayoutReason;

public class PayoutReasonDAO extends _RootDAO<PayoutReason> {

	private static final PayoutReasonDAO instance = new PayoutReasonDAO();

	public static PayoutReasonDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PayoutReason> getReferenceClass() {
		return PayoutReason.class;
	}

	public PayoutReason get(String id) {
		return super.get(id);
	}

	/**
	 * One page of those whose name holds the text, into the pagination's data list.
	 */
	public void findByName(String name, Pagination pagination) {
		try (Session session = createNewSession()) {
			// The text is matched against the reason property, and fillPage puts the resulting
			// page into pagination rather than returning it.
			fillPage(session.createCriteria(PayoutReason.class), PayoutReason.PROP_REASON, name, pagination);
		}
	}
}
