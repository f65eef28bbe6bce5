package com.telvelix.model.dao;

import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Session;

// SKELETON
public class InventoryTransactionDAO {
	public static InventoryTransactionDAO getInstance() { return null; }
	public Session createNewSession() { return null; }
	public Criteria buildCriteriaForTransactionReport(Session session, String nameOrSku, List<Integer> transactionTypes, MenuGroup group, MenuCategory category) { return null; }
	public List<InventoryTransaction> findTransactionsByType(String nameOrSku, List<Integer> transactionTypes, MenuGroup group, MenuCategory category, Date from, Date to) { return null; }
	public List<InventoryTransaction> findTransactionsForAvgCosting(MenuGroup group, Date from, Date to) { return null; }
	public Map<String, InventoryTransaction> populateOpeningBalance(Map<String, MenuItem> itemMap, Date from, Date to) { return null; }
}
