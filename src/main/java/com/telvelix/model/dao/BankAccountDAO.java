/*
 * Gives access to bank accounts through one shared instance and adds no queries of its own to
 * _RootDAO.
 */
package com.telvelix.model.dao;

import com.telvelix.model.BankAccount;

public class BankAccountDAO extends _RootDAO<BankAccount> {

	private static final BankAccountDAO instance = new BankAccountDAO();

	public static BankAccountDAO getInstance() {
		return instance;
	}

	@Override
	public Class<BankAccount> getReferenceClass() {
		return BankAccount.class;
	}
}
