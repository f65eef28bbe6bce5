/*
 * Stores balance update transactions. Its one method logs an amount against the current user and
 * outlet and, when an account is given, adds that amount to the account's balance. The log entry
 * and the balance change are committed together in one transaction.
 */
package com.telvelix.model.dao;

import java.util.Date;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.Transaction;

import com.telvelix.model.BalanceUpdateTransaction;
import com.telvelix.model.BankAccount;
import com.telvelix.model.PaymentType;
import com.telvelix.model.util.DataProvider;

public class BalanceUpdateTransactionDAO extends _RootDAO<BalanceUpdateTransaction> {

	private static final BalanceUpdateTransactionDAO instance = new BalanceUpdateTransactionDAO();

	public static BalanceUpdateTransactionDAO getInstance() {
		return instance;
	}

	@Override
	public Class<BalanceUpdateTransaction> getReferenceClass() {
		return BalanceUpdateTransaction.class;
	}

	/**
	 * Records the amount added to the account by the current user and outlet and raises the
	 * account's balance by it, both in one database transaction; the given account then holds
	 * the new balance.
	 */
	public void saveBankAccountAddBalanceTransaction(BankAccount bankAccount, PaymentType paymentType, double amount, String note,
			String paymentDetailJson) {
		try (Session session = createNewSession()) {
			Transaction tx = session.beginTransaction();
			BalanceUpdateTransaction transaction = new BalanceUpdateTransaction();
			transaction.setTransactionTime(new Date());
			transaction.setAmount(amount);
			transaction.setNote(note);
			transaction.setPaymentType(paymentType);
			transaction.setPaymentDetailJson(paymentDetailJson);
			transaction.setUserId(DataProvider.get().getCurrentUser().getId());
			transaction.setOutletId(DataProvider.get().getOutletId());
			if (bankAccount != null) {
				// The account row is read with a pessimistic write lock, so a concurrent update of
				// the same account waits until this commit. Without the lock, a second writer
				// could read the old balance and one of the two additions would be lost.
				BankAccount account = session.get(BankAccount.class, bankAccount.getId(), LockMode.PESSIMISTIC_WRITE);
				transaction.setAccountId(account.getId());
				transaction.setBalanceBefore(account.getBalance());
				// The amount is added as given, so a negative amount lowers the balance. For
				// example, a balance of 100 and an amount of 25 leave balanceBefore at 100 and the
				// balance at 125. The managed entity is written at commit.
				account.setBalance(account.getBalance() + amount);
				// Copies the new balance onto the caller's object, which this session does not
				// manage.
				bankAccount.setBalance(account.getBalance());
			}
			session.save(transaction);
			tx.commit();
		}
	}
}
