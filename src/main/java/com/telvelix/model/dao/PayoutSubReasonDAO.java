/*
 * Gives one shared instance for payout sub reasons. All its reads and saves come from the base
 * class, which uses getReferenceClass to pick the entity.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PayoutSubReason;

public class PayoutSubReasonDAO extends _RootDAO<PayoutSubReason> {

	private static final PayoutSubReasonDAO instance = new PayoutSubReasonDAO();

	public static PayoutSubReasonDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PayoutSubReason> getReferenceClass() {
		return PayoutSubReason.class;
	}
}
