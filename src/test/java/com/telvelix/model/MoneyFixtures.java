package com.telvelix.model;

import java.util.Date;

import com.telvelix.model.dao.PayoutReasonDAO;
import com.telvelix.model.dao.PayoutRecepientDAO;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.util.DataProvider;

/**
 * Transactions, recipients and reasons of the money report tests, saved in the current outlet.
 */
public final class MoneyFixtures {

	public static PayoutRecepient recipient(String name) {
		PayoutRecepient recipient = new PayoutRecepient();
		recipient.setName(name);
		PayoutRecepientDAO.getInstance().save(recipient);
		return recipient;
	}

	public static PayoutReason reason(String name) {
		PayoutReason reason = new PayoutReason();
		reason.setReason(name);
		PayoutReasonDAO.getInstance().save(reason);
		return reason;
	}

	/** A transaction of the current user and outlet, paid in cash, money out. */
	public static <T extends PosTransaction> T transaction(T transaction, Date time, double amount) {
		transaction.setTransactionTime(time);
		transaction.setAmount(amount);
		transaction.setPaymentType(PaymentType.CASH);
		transaction.setTransactionType(TransactionType.DEBIT.name());
		transaction.setOutletId(DataProvider.get().getOutletId());
		transaction.setUser(DataProvider.get().getCurrentUser());
		return transaction;
	}

	public static <T extends PosTransaction> T save(T transaction) {
		PosTransactionDAO.getInstance().save(transaction);
		return transaction;
	}

	/** Paid out to the recipient for the reason. */
	public static <T extends PosTransaction> T paidOut(T transaction, Date time, double amount, PayoutRecepient recipient, PayoutReason reason) {
		transaction(transaction, time, amount);
		transaction.setRecepient(recipient);
		transaction.setReason(reason);
		return transaction;
	}
}
