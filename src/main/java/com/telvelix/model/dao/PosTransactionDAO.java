package com.telvelix.model.dao;

import com.telvelix.model.AgentTypeEnum;
import com.telvelix.model.Customer;
import com.telvelix.model.Outlet;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.User;
import com.telvelix.report.model.PaymentReceivedReportData;
import java.util.Date;
import java.util.List;

// SKELETON
public class PosTransactionDAO {
	public static PosTransactionDAO getInstance() { return null; }
	public List<PaymentReceivedReportData> findPayments(Date from, Date to, User user, Outlet outlet, boolean showDueCollection, Customer referrer, AgentTypeEnum agentType) { return null; }
	public List<PosTransaction> findProjectTransaction(Outlet outlet, Date from, Date to, Project project) { return null; }
	public List<PosTransaction> findPurchaseTransaction(Outlet outlet, Date from, Date to) { return null; }
	public List<PosTransaction> loadAllExpenseAndPurchaseTransaction(Date from, Date to, String recipientId, String categoryId, String projectId, String subCategoryId) { return null; }
}
