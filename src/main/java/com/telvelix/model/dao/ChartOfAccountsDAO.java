package com.telvelix.model.dao;

import com.telvelix.model.ChartOfAccounts;
import org.hibernate.Session;

// SKELETON
public class ChartOfAccountsDAO {
	public static ChartOfAccountsDAO getInstance() { return null; }
	public ChartOfAccounts findByAcountCode(String code, Session session, boolean insertIfMissing) { return null; }
}
