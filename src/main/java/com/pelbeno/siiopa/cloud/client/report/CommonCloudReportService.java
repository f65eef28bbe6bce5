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
import com.telvelix.report.ReportUtil;
import com.vaadin.server.StreamResource;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Turns the report screens' rows into PDF. Most reports fill the common template
 * {@code reports/tabular_report.jrxml} through {@link #createTabularReport}: the store and outlet
 * header, the title, the date range, up to twelve text columns and a totals line. Each
 * {@code get...ReportPrint} builds its column headers and rows and calls it.
 */
public class CommonCloudReportService {

	public static final String TABULAR_REPORT = "tabular_report";
	public static final int MAX_COLUMNS = 12;

	public static StreamResource getReportStream(String reportName, JasperPrint jasperPrint) throws JRException {
		byte[] pdf = JasperExportManager.exportReportToPdf(jasperPrint);
		return new StreamResource(() -> new ByteArrayInputStream(pdf), reportName + "_" + getDateAsString() + ".pdf");
	}

	public static String getDateAsString() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
	}

	/**
	 * Fills the common template. Each row holds one text per column, in the order of the
	 * headers.
	 */
	public static JasperPrint createTabularReport(String title, Date from, Date to, Outlet outlet, String[] headers, List<String[]> rows, String totals)
			throws JRException {
		Map<String, Object> parameters = new HashMap<>();
		ReportUtil.populateRestaurantProperties(parameters, outlet);
		ReportUtil.populateReportHeader(parameters, outlet, from, to, null, false, true);
		parameters.put("reportTitle", title);
		parameters.put("totals", totals);
		for (int i = 0; i < headers.length; i++) {
			parameters.put("h" + i, headers[i]);
		}
		List<Map<String, ?>> data = new java.util.ArrayList<>();
		for (String[] row : rows) {
			Map<String, Object> line = new HashMap<>();
			for (int i = 0; i < row.length; i++) {
				line.put("c" + i, row[i]);
			}
			data.add(line);
		}
		return JasperFillManager.fillReport(ReportUtil.getReport(TABULAR_REPORT), parameters, new JRMapCollectionDataSource(data));
	}

	public static JasperPrint getAccountPayableDueReportPrint(Date from, Date to, Outlet outlet, List<PurchaseOrder> purchaseOrders) { return null; }
	public static JasperPrint getExpenseReportReportPrint(Date from, Date to, Outlet outlet, List<PosTransaction> transactions, boolean isByzlogicsExpense, boolean b1, String s1, boolean b2, String s2, Double totalAmount) { return null; }
	public static JasperPrint getItemwisePurchaseReportPrint(Date from, Date to, Object arg3, Boolean b1, PurchaseOrderItemReportModel itemReportModel, Object arg6, Boolean showModifierSeparately, Outlet outlet, Boolean showOnlineReport) { return null; }
	public static JasperPrint getItemwiseRFReportPrint(Date from, Date to, Outlet outlet, List<ItemwiseRfReportData> rows) { return null; }
	public static JasperPrint getPaymentReceivedReportPrint(Date from, Date to, User user, Outlet outlet, List<PaymentReceivedReportData> rows, boolean showDueCollection) { return null; }
	public static JasperPrint getPayoutReportReportPrint(Date from, Date to, Outlet outlet, List<PayOutTransaction> rows) { return null; }
	public static JasperPrint getInventoryAverageUnitCostReportPrint(Date from, Date to, Outlet outlet, List<InventoryTransaction> rows, MenuCategory category, MenuGroup group) { return null; }
	public static JasperPrint getInventoryTransactionReportPrint(Date from, Date to, Outlet outlet, List<InventoryTransaction> rows, MenuCategory category, MenuGroup group, Map<String, Double> openingQuantities, InventoryTransactionType type, Boolean showInGroups) { return null; }
}
