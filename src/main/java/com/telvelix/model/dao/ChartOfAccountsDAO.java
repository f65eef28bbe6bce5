package com.telvelix.model.dao;

import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.ChartOfAccounts;

public class ChartOfAccountsDAO extends _RootDAO<ChartOfAccounts> {

	private static final ChartOfAccountsDAO instance = new ChartOfAccountsDAO();

	public static ChartOfAccountsDAO getInstance() {
		return instance;
	}

	@Override
	public Class<ChartOfAccounts> getReferenceClass() {
		return ChartOfAccounts.class;
	}

	/**
	 * The account with this code, read in the caller's session; a missing one is saved there
	 * (named by its code) when asked to.
	 */
	public ChartOfAccounts findByAcountCode(String code, Session session, boolean insertIfMissing) {
		ChartOfAccounts account = (ChartOfAccounts) session.createCriteria(ChartOfAccounts.class)
				.add(Restrictions.eq(ChartOfAccounts.PROP_ACCOUNT_CODE, code)).setMaxResults(1).uniqueResult();
		if (account == null && insertIfMissing) {
			account = new ChartOfAccounts();
			account.setAccountCode(code);
			account.setName(code);
			session.save(account);
		}
		return account;
	}
}
