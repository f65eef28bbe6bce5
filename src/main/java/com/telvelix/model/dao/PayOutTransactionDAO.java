package com.telvelix.model.dao;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PosTransaction;

public class PayOutTransactionDAO extends _RootDAO<PayOutTransaction> {

	private static final PayOutTransactionDAO instance = new PayOutTransactionDAO();

	public static PayOutTransactionDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PayOutTransaction> getReferenceClass() {
		return PayOutTransaction.class;
	}

	/**
	 * The pay-outs within the dates by time, narrowed by the batch number when one is typed and by
	 * the recipient, reason and paying user when given. The flag (always false from the report)
	 * narrows nothing.
	 */
	@SuppressWarnings("unchecked")
	public List<PayOutTransaction> findPayoutReport(Date from, Date to, String batchNo, String recipientId, String reasonId, boolean flag,
			String userId) {
		try (Session session = createNewSession()) {
			Criteria criteria = PosTransactionDAO.getInstance().createCriteria(session, PayOutTransaction.class, from, to);
			if (StringUtils.isNotBlank(batchNo)) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_BATCH_NO, batchNo.trim()));
			}
			if (recipientId != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_RECEPIENT + ".id", recipientId));
			}
			if (reasonId != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_REASON + ".id", reasonId));
			}
			if (userId != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_USER + ".id", userId));
			}
			return criteria.list();
		}
	}
}
