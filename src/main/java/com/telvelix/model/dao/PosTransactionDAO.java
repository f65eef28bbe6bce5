/*
 * Reads point-of-sale money movements for reports. Each Criteria query starts from createCriteria,
 * which applies the optional transaction-time range and sorts oldest first, then adds outlet,
 * project, subclass or id filters. findPayments instead joins transactions to tickets in HQL and
 * filters the joined rows in Java before turning each into a report row. Each public query method
 * opens its own session and closes it before returning, so the entities it returns are detached.
 */
package com.telvelix.model.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.Query;

import com.telvelix.model.AgentTypeEnum;
import com.telvelix.model.Customer;
import com.telvelix.model.Doctor;
import com.telvelix.model.ExpenseTransaction;
import com.telvelix.model.Outlet;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseTransaction;
import com.telvelix.model.Ticket;
import com.telvelix.model.TransactionType;
import com.telvelix.model.User;
import com.telvelix.model.util.DateUtil;
import com.telvelix.report.model.PaymentReceivedReportData;
import com.telvelix.util.NumberUtil;

public class PosTransactionDAO extends _RootDAO<PosTransaction> {

	private static final PosTransactionDAO instance = new PosTransactionDAO();

	public static PosTransactionDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PosTransaction> getReferenceClass() {
		return PosTransaction.class;
	}

	/**
	 * Transactions within the dates (either may be null for an open end), by time.
	 */
	Criteria createCriteria(Session session, Class<?> kind, Date from, Date to) {
		// Package-private, so the whole package can use it. Passing a mapped subclass as the kind
		// limits the rows to that subclass.
		Criteria criteria = session.createCriteria(kind);
		// Both ends are inclusive and each is skipped when null, so passing null for both gives
		// every transaction.
		addDateRange(criteria, PosTransaction.PROP_TRANSACTION_TIME, from, to);
		criteria.addOrder(Order.asc(PosTransaction.PROP_TRANSACTION_TIME));
		return criteria;
	}

	/**
	 * One row per payment taken on a ticket within the dates, by the receiving user and outlet when
	 * given. With showDueCollection only payments on tickets created before the payment's day;
	 * with a referrer only its tickets; with an agent type only tickets whose referrer is of it.
	 */
	public List<PaymentReceivedReportData> findPayments(Date from, Date to, User user, Outlet outlet, boolean showDueCollection, Customer referrer,
			AgentTypeEnum agentType) {
		// The where clause matches tickets through the transaction's ticketId rather than a mapped
		// association. Each result is therefore a pair of transaction and ticket, and only credit
		// transactions are selected.
		StringBuilder hql = new StringBuilder("select t, k from PosTransaction t, Ticket k where k.id = t.ticketId and t.transactionType = :credit");
		// Each optional clause added here has its parameter bound below under the same condition.
		// The two sets of checks must stay in step, because Hibernate rejects a named parameter
		// that is unbound or not in the query.
		if (from != null) {
			hql.append(" and t.transactionTime >= :from");
		}
		if (to != null) {
			hql.append(" and t.transactionTime <= :to");
		}
		if (user != null) {
			hql.append(" and t.user.id = :userId");
		}
		if (outlet != null) {
			hql.append(" and t.outletId = :outletId");
		}
		if (referrer != null) {
			hql.append(" and k.referrer.id = :referrerId");
		}
		hql.append(" order by t.transactionTime");
		List<PaymentReceivedReportData> rows = new ArrayList<>();
		try (Session session = createNewSession()) {
			Query<Object[]> query = session.createQuery(hql.toString(), Object[].class);
			// The type is compared as the enum's name string.
			query.setParameter("credit", TransactionType.CREDIT.name());
			if (from != null) {
				query.setParameter("from", from);
			}
			if (to != null) {
				query.setParameter("to", to);
			}
			if (user != null) {
				query.setParameter("userId", user.getId());
			}
			if (outlet != null) {
				query.setParameter("outletId", outlet.getId());
			}
			if (referrer != null) {
				query.setParameter("referrerId", referrer.getId());
			}
			// The due-collection and agent-type filters run here in Java, after the query, because
			// they need the start of the payment's day and the referrer's subclass.
			for (Object[] pair : query.list()) {
				PosTransaction transaction = (PosTransaction) pair[0];
				Ticket ticket = (Ticket) pair[1];
				// The ticket counts as a due collection only when it was created before the start
				// of the payment's day as DateUtil.startOfDay gives it. For example, a ticket
				// created one evening and paid the next morning is kept, while one created and
				// paid on the same day is skipped.
				if (showDueCollection && !ticket.getCreateDate().before(DateUtil.startOfDay(transaction.getTransactionTime()))) {
					continue;
				}
				// The type is worked out even with no agent-type filter, because the row shows it.
				AgentTypeEnum referrerType = getAgentType(ticket.getReferrer());
				// A ticket with no referrer has a null type, so it is dropped whenever an agent
				// type is asked for.
				if (agentType != null && agentType != referrerType) {
					continue;
				}
				rows.add(createRow(transaction, ticket, referrerType));
			}
		}
		return rows;
	}

	/**
	 * Doctors are split by their indoor flag; any other referrer is typed from its stored
	 * agent-type text.
	 */
	private AgentTypeEnum getAgentType(Customer referrer) {
		if (referrer instanceof Doctor) {
			// Only an explicit TRUE gives an indoor doctor; a null or false flag gives outdoor.
			return Boolean.TRUE.equals(referrer.getIndorDoctor()) ? AgentTypeEnum.INDOOR_DOCTOR : AgentTypeEnum.OUTDOOR_DOCTOR;
		}
		// instanceof is false for null, so a missing referrer reaches this line and yields null.
		return referrer == null ? null : AgentTypeEnum.fromString(referrer.getAgentType());
	}

	private PaymentReceivedReportData createRow(PosTransaction transaction, Ticket ticket, AgentTypeEnum referrerType) {
		PaymentReceivedReportData row = new PaymentReceivedReportData();
		row.setId(transaction.getId());
		row.setTicketId(ticket.getId());
		row.setTransactionTimeDisplay(transaction.getDateDisplayString());
		row.setOrderDateDisplay(DateUtil.formatDateWithBrowserTimeOffset(ticket.getCreateDate()));
		row.setPaymentTypeStringDisplay(transaction.getPaymentTypeDisplayString());
		row.setUserDisplay(transaction.getUser());
		Customer referrer = ticket.getReferrer();
		// Missing referrer data becomes empty text rather than null.
		row.setReferralType(referrerType == null ? "" : referrerType.toString());
		row.setReferralBy(referrer == null ? "" : referrer.getName());
		row.setReferralId(referrer == null ? "" : referrer.getId());
		row.setAmount(transaction.getAmount());
		row.setAmountDisplay(NumberUtil.formatAmount(transaction.getAmount()));
		return row;
	}

	/**
	 * The project's sale payments, refunds, purchase payments and expenses within the dates (of
	 * every project when none is given), of the outlet when given. A transaction keeps the project
	 * of its ticket or order.
	 */
	public List<PosTransaction> findProjectTransaction(Outlet outlet, Date from, Date to, Project project) {
		try (Session session = createNewSession()) {
			Criteria criteria = createCriteria(session, PosTransaction.class, from, to);
			// The special class property filters on the mapped subclass, so every kind of
			// transaction except payouts is kept.
			criteria.add(Restrictions.ne("class", PayOutTransaction.class));
			if (outlet != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_OUTLET_ID, outlet.getId()));
			}
			if (project != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_PROJECT_ID, project.getId()));
			}
			return list(criteria);
		}
	}

	/**
	 * The payments on purchase orders within the dates, of the outlet when given.
	 */
	public List<PosTransaction> findPurchaseTransaction(Outlet outlet, Date from, Date to) {
		try (Session session = createNewSession()) {
			// Querying the PurchaseTransaction subclass returns only those rows, while the outlet
			// property still comes from the parent mapping.
			Criteria criteria = createCriteria(session, PurchaseTransaction.class, from, to);
			if (outlet != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_OUTLET_ID, outlet.getId()));
			}
			return list(criteria);
		}
	}

	/**
	 * The expenses and the payments on purchase orders within the dates, narrowed by each id that
	 * is given (recipient, reason, project, sub reason).
	 */
	public List<PosTransaction> loadAllExpenseAndPurchaseTransaction(Date from, Date to, String recipientId, String categoryId, String projectId,
			String subCategoryId) {
		try (Session session = createNewSession()) {
			Criteria criteria = createCriteria(session, PosTransaction.class, from, to);
			// Only these two subclasses pass; every other transaction subclass is left out.
			criteria.add(Restrictions.in("class", ExpenseTransaction.class, PurchaseTransaction.class));
			if (recipientId != null) {
				// Matching the association's id compares the stored key, so no join to the
				// recipient table is needed.
				criteria.add(Restrictions.eq(PosTransaction.PROP_RECEPIENT + ".id", recipientId));
			}
			if (categoryId != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_REASON + ".id", categoryId));
			}
			if (projectId != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_PROJECT_ID, projectId));
			}
			if (subCategoryId != null) {
				criteria.add(Restrictions.eq(PosTransaction.PROP_PAYOUT_SUB_REASON + ".id", subCategoryId));
			}
			return list(criteria);
		}
	}
}
