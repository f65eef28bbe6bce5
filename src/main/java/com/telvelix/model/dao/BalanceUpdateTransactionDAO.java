package com.telvelix.model.dao;

import com.telvelix.model.BankAccount;
import com.telvelix.model.PaymentType;

// SKELETON
public class BalanceUpdateTransactionDAO {
	public static BalanceUpdateTransactionDAO getInstance() { return null; }
	public void saveBankAccountAddBalanceTransaction(BankAccount bankAccount, PaymentType paymentType, double amount, String note, String paymentDetailJson) {}
}
