package com.pelbeno.siiopa.cloud.client.report;

import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryTransactionType;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.Outlet;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.User;
import com.telvelix.report.ItemwiseRfReportData;
import com.telvelix.report.PurchaseOrderItemReportModel;
import com.telvelix.report.model.PaymentReceivedReportData;
import com.vaadin.server.StreamResource;
import java.util.Date;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JasperPrint;

// SKELETON
public class CommonCloudReportService {
	public static StreamResource getReportStream(String reportName, JasperPrint jasperPrint) { return null; }
	public static String getDateAsString() { return null; }
	public static JasperPrint getAccountPayableDueReportPrint(Date from, Date to, Outlet outlet, List<PurchaseOrder> purchaseOrders) { return null; }
	public static JasperPrint getExpenseReportReportPrint(Date from, Date to, Outlet outlet, List<PosTransaction> transactions, boolean isByzlogicsExpense, boolean b1, String s1, boolean b2, String s2, Double totalAmount) { return null; }
	public static JasperPrint getItemwisePurchaseReportPrint(Date from, Date to, Object arg3, Boolean b1, PurchaseOrderItemReportModel itemReportModel, Object arg6, Boolean showModifierSeparately, Outlet outlet, Boolean showOnlineReport) { return null; }
	public static JasperPrint getItemwiseRFReportPrint(Date from, Date to, Outlet outlet, List<ItemwiseRfReportData> rows) { return null; }
	public static JasperPrint getPaymentReceivedReportPrint(Date from, Date to, User user, Outlet outlet, List<PaymentReceivedReportData> rows, boolean showDueCollection) { return null; }
	public static JasperPrint getPayoutReportReportPrint(Date from, Date to, Outlet outlet, List<PayOutTransaction> rows) { return null; }
	public static JasperPrint getInventoryAverageUnitCostReportPrint(Date from, Date to, Outlet outlet, List<InventoryTransaction> rows, MenuCategory category, MenuGroup group) { return null; }
	public static JasperPrint getInventoryTransactionReportPrint(Date from, Date to, Outlet outlet, List<InventoryTransaction> rows, MenuCategory category, MenuGroup group, Map<String, Double> openingQuantities, InventoryTransactionType type, Boolean showInGroups) { return null; }
}
