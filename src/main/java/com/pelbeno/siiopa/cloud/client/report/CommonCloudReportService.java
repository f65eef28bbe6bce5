/*
 * Builds the PDFs of the report screens. Each get...ReportPrint turns its view's rows into text
 * cells, sums the raw amounts for a totals line, and hands headers and cells to
 * createTabularReport. That method maps header i to template parameter hi and cell i to field ci.
 * getReportStream then exports a filled print as a downloadable PDF. All methods are static and
 * share no state, and every cell is formatted here, so the template only ever receives strings.
 */
package com.pelbeno.siiopa.cloud.client.report;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.SiiopaConsoleUI;
import com.pelbeno.siiopa.cloud.client.report.view.AccountsPayableReportView;
import com.pelbeno.siiopa.cloud.client.report.view.ExpenseReportView;
import com.pelbeno.siiopa.cloud.client.report.view.ItemwisePurchaseReportView;
import com.pelbeno.siiopa.cloud.client.report.view.PaymentReceivedReportView;
import com.pelbeno.siiopa.cloud.client.report.view.PayoutReportView;
import com.telvelix.POSConstants;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryTransactionType;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Outlet;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.User;
import com.telvelix.report.ItemwiseRfReportData;
import com.telvelix.report.PurchaseOrderItemReportModel;
import com.telvelix.report.ReportUtil;
import com.telvelix.report.model.PaymentReceivedReportData;
import com.telvelix.util.NumberUtil;
import com.vaadin.server.StreamResource;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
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

	/**
	 * The template name passed to ReportUtil.getReport.
	 */
	public static final String TABULAR_REPORT = "tabular_report";
	/**
	 * The template's column count; every report below uses at most this many, and the item-wise RF
	 * and inventory transaction reports use all twelve.
	 */
	public static final int MAX_COLUMNS = 12;

	public static StreamResource getReportStream(String reportName, JasperPrint jasperPrint) throws JRException {
		// The PDF is rendered once, here; the stream source gives each download a new
		// ByteArrayInputStream over the same bytes. The file name reads like
		// name_yyyy-MM-dd_HH-mm-ss.pdf.
		byte[] pdf = JasperExportManager.exportReportToPdf(jasperPrint);
		return new StreamResource(() -> new ByteArrayInputStream(pdf), reportName + "_" + getDateAsString() + ".pdf");
	}

	public static String getDateAsString() {
		// A new SimpleDateFormat is made on each call because instances of that class are not
		// thread-safe; the pattern contains no colons or slashes, so it can go into a file name.
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
	}

	/**
	 * Fills the common template. Each row holds one text per column, in the order of the
	 * headers.
	 */
	public static JasperPrint createTabularReport(String title, Date from, Date to, Outlet outlet, String[] headers, List<String[]> rows, String totals)
			throws JRException {
		// ReportUtil fills the store, outlet and date-range header parameters first; reportTitle
		// and totals are then added under the template's own names.
		Map<String, Object> parameters = new HashMap<>();
		ReportUtil.populateRestaurantProperties(parameters, outlet);
		ReportUtil.populateReportHeader(parameters, outlet, from, to, null, false, true);
		parameters.put("reportTitle", title);
		parameters.put("totals", totals);
		// Header i becomes parameter "h" + i: seven headers fill h0 to h6, and h7 to h11 stay
		// unset.
		for (int i = 0; i < headers.length; i++) {
			parameters.put("h" + i, headers[i]);
		}
		List<Map<String, ?>> data = new ArrayList<>();
		// Each row becomes a map with fields c0, c1 and so on. A null cell, or a row shorter than
		// the headers, leaves those fields null, as happens with the one-cell group lines of the
		// inventory transaction report.
		for (String[] row : rows) {
			Map<String, Object> line = new HashMap<>();
			for (int i = 0; i < row.length; i++) {
				line.put("c" + i, row[i]);
			}
			data.add(line);
		}
		return JasperFillManager.fillReport(ReportUtil.getReport(TABULAR_REPORT), parameters, new JRMapCollectionDataSource(data));
	}

	/**
	 * The accounts payable grid's columns, one row per order and the total due.
	 */
	public static JasperPrint getAccountPayableDueReportPrint(Date from, Date to, Outlet outlet, List<PurchaseOrder> purchaseOrders) throws JRException {
		String[] headers = { "P.O No", "Order date", "Vendor", "Project", "Total", "Paid", "Due" };
		List<String[]> rows = new ArrayList<>();
		// Only the due column is summed; orders due 150 and 0 give a total due of 150.
		double due = 0;
		for (PurchaseOrder order : purchaseOrders) {
			rows.add(new String[] { order.getOrderId(), order.getCreatedDateAsString(), order.getVendorDisplay(), order.getProjectNameDisplay(),
					NumberUtil.formatAmount(order.getTotalAmount()), NumberUtil.formatAmount(order.getPaidAmount()), NumberUtil.formatAmount(order.getDueAmount()) });
			due += order.getDueAmount();
		}
		return createTabularReport(AccountsPayableReportView.VIEW_NAME, from, to, outlet, headers, rows,
				"Total due: " + NumberUtil.formatAmount(due));
	}

	/**
	 * The expense grid's columns (with project and sub category in the by-category form), one row
	 * per transaction and the view's total. The other flags and texts add nothing.
	 */
	public static JasperPrint getExpenseReportReportPrint(Date from, Date to, Outlet outlet, List<PosTransaction> transactions, boolean isByzlogicsExpense, boolean b1, String s1, boolean b2, String s2, Double totalAmount)
			throws JRException {
		// The columns are built as lists because the by-category form inserts two more in the
		// middle. That gives 3 + 4 + 3 = ten headers in that form and 3 + 2 + 3 = eight otherwise;
		// each row is built the same way, so cell and header positions match.
		List<String> headers = new ArrayList<>(Arrays.asList("Store / Accounts Manager", "Time", "Event date"));
		headers.addAll(isByzlogicsExpense ? Arrays.asList("Project Name", "Expense Recepient", "Category", "Sub category")
				: Arrays.asList("Expense Recepient", "Category"));
		headers.addAll(Arrays.asList("Note", "Payment type", "Amount"));
		List<String[]> rows = new ArrayList<>();
		for (PosTransaction t : transactions) {
			List<String> row = new ArrayList<>(Arrays.asList(t.getAccountManagerName(), t.getDateDisplayString(), t.getEventTimeDisplay()));
			row.addAll(isByzlogicsExpense ? Arrays.asList(t.getProjectNameDisplay(), t.getRecepientDisplay(), t.getReasonDisplay(), t.getSubReason())
					: Arrays.asList(t.getRecepientDisplay(), t.getReasonDisplay()));
			row.addAll(Arrays.asList(t.getNote(), t.getPaymentTypeDisplayString(), NumberUtil.formatAmount(t.getExpenseAmount())));
			rows.add(row.toArray(new String[0]));
		}
		// The title reuses the menu names, so a PDF carries the name of the screen it came from.
		String title = isByzlogicsExpense ? SiiopaConsoleUI.CATEGORY_EXPENSE_VIEW_NAME
				: ExpenseReportView.VIEW_NAME;
		return createTabularReport(title, from, to, outlet, headers.toArray(new String[0]), rows,
				"Total expense: " + NumberUtil.formatAmount(totalAmount));
	}

	/**
	 * The item-wise purchase grid's columns, one row per model row and the grand total of the
	 * total costs. Only the dates, the model and the outlet count.
	 */
	public static JasperPrint getItemwisePurchaseReportPrint(Date from, Date to, Object arg3, Boolean b1, PurchaseOrderItemReportModel itemReportModel, Object arg6, Boolean showModifierSeparately, Outlet outlet, Boolean showOnlineReport) throws JRException {
		String[] headers = { POSConstants.DATE, POSConstants.NAME, "Unit cost", POSConstants.QTY, POSConstants.UNIT, "Total cost" };
		List<String[]> rows = new ArrayList<>();
		double total = 0;
		// Model columns 0 to 5 are read in header order. Columns 2 and 5 are cast to Double, and
		// column 5 is also added to the total, so it must hold a non-null Double.
		for (int i = 0; i < itemReportModel.getRowCount(); i++) {
			Double cost = (Double) itemReportModel.getValueAt(i, 5);
			rows.add(new String[] { String.valueOf(itemReportModel.getValueAt(i, 0)), String.valueOf(itemReportModel.getValueAt(i, 1)),
					NumberUtil.formatNumber((Double) itemReportModel.getValueAt(i, 2)), String.valueOf(itemReportModel.getValueAt(i, 3)),
					String.valueOf(itemReportModel.getValueAt(i, 4)), NumberUtil.formatNumber(cost) });
			total += cost;
		}
		return createTabularReport(ItemwisePurchaseReportView.VIEW_NAME, from, to, outlet, headers, rows,
				POSConstants.GRAND_TOTAL + ": " + NumberUtil.formatNumber(total));
	}

	/**
	 * The columns of ItemwiseRfReportGrid, and the sums of the amounts in the totals line.
	 */
	public static JasperPrint getItemwiseRFReportPrint(Date from, Date to, Outlet outlet, List<ItemwiseRfReportData> rows) throws JRException {
		// Captions come from the bundle keys ItemwiseRfReportGrid.0 to .9; a key missing from the
		// bundle shows as its own key text.
		Function<String, String> caption = key -> ConsoleMessages.getString("ItemwiseRfReportGrid." + key);
		// The two captions with no bundle key sit at positions 6 and 8, so key n is not always
		// column n: keys 6, 7, 8 and 9 land in columns 7, 9, 10 and 11.
		String[] headers = { caption.apply("0"), caption.apply("1"), caption.apply("2"), caption.apply("3"), caption.apply("4"), caption.apply("5"),
				"RF - Discount", caption.apply("6"), "RF On NetSales", caption.apply("7"), caption.apply("8"), caption.apply("9") };
		// the amount columns: price, discount, tax, rf, rf on net sales, non-rf, lab doctor fee, net
		int[] amountColumns = { 2, 3, 4, 7, 8, 9, 10, 11 };
		// sums[i] adds up amounts[i], and amounts[i] is shown in column amountColumns[i]; the
		// amounts, amountColumns and sums arrays must keep the same order.
		double[] sums = new double[amountColumns.length];
		List<String[]> lines = new ArrayList<>();
		for (ItemwiseRfReportData row : rows) {
			double[] amounts = { row.getItemPrice(), row.getItemDiscount(), row.getItemTax(), row.getRf(), row.getRfOnNetSales(), row.getNonRf(),
					row.getLabDoctorFee(), row.getNet() };
			// Cells are placed by position in a fixed array of twelve. Text goes to 0, 1, 5 and 6,
			// and the loop below fills the eight amount positions, so every cell is set.
			String[] line = new String[12];
			line[0] = row.getOrderId();
			line[1] = row.getItemName();
			line[5] = row.getRfDisplayName();
			// A null flag prints as No.
			line[6] = Boolean.TRUE.equals(row.getApplyDiscountOnRF()) ? "Yes" : "No";
			for (int i = 0; i < amounts.length; i++) {
				line[amountColumns[i]] = NumberUtil.formatAmount(amounts[i]);
				sums[i] += amounts[i];
			}
			lines.add(line);
		}
		// The totals line repeats each amount column's header before its sum, in column order,
		// with three spaces between entries.
		StringBuilder totals = new StringBuilder("Total");
		for (int i = 0; i < sums.length; i++) {
			totals.append("   ").append(headers[amountColumns[i]]).append(": ").append(NumberUtil.formatAmount(sums[i]));
		}
		return createTabularReport(ConsoleMessages.getString("ItemwiseRfReportView.0"), from, to, outlet, headers, lines,
				totals.toString());
	}

	/**
	 * The payment received grid's columns; for due collections (asked by the due collection report
	 * or by the payment received report's check box) the referrer's columns come first. The
	 * receiving user, when one was chosen, goes into the title.
	 */
	public static JasperPrint getPaymentReceivedReportPrint(Date from, Date to, User user, Outlet outlet, List<PaymentReceivedReportData> rows, boolean showDueCollection)
			throws JRException {
		// With due collections the three referrer columns come first, the transaction time moves
		// ahead of the id, and the order date moves after the ticket, giving ten columns;
		// otherwise there are seven. Each row array follows the same order as its header array.
		Function<String, String> caption = ConsoleMessages::getString;
		String[] headers = showDueCollection
				? new String[] { caption.apply("DueReportGrid.0"), caption.apply("DueReportGrid.1"), "Referrer ID", "Received by", caption.apply("PaymentReceivedReportGrid.6"),
						caption.apply("PaymentReceivedReportGrid.2"), caption.apply("PaymentReceivedReportGrid.4"), caption.apply("PaymentReceivedReportGrid.5"),
						caption.apply("PaymentReceivedReportGrid.3"), caption.apply("CreditCardReportGrid.10") }
				: new String[] { "Received by", caption.apply("PaymentReceivedReportGrid.5"), caption.apply("PaymentReceivedReportGrid.6"),
						caption.apply("PaymentReceivedReportGrid.2"), caption.apply("PaymentReceivedReportGrid.4"), caption.apply("PaymentReceivedReportGrid.3"),
						caption.apply("CreditCardReportGrid.10") };
		List<String[]> lines = new ArrayList<>();
		double total = 0;
		for (PaymentReceivedReportData r : rows) {
			lines.add(showDueCollection
					? new String[] { r.getReferralType(), r.getReferralBy(), r.getReferralId(), r.getUserDisplay(), r.getTransactionTimeDisplay(), r.getId(), r.getTicketId(),
							r.getOrderDateDisplay(), r.getPaymentTypeStringDisplay(), r.getAmountDisplay() }
					: new String[] { r.getUserDisplay(), r.getOrderDateDisplay(), r.getTransactionTimeDisplay(), r.getId(), r.getTicketId(), r.getPaymentTypeStringDisplay(),
							r.getAmountDisplay() });
			// Cells show getAmountDisplay, while the total adds up the raw getAmount values and is
			// formatted once at the end.
			total += r.getAmount();
		}
		String title = showDueCollection ? PaymentReceivedReportView.DUE_COLLECTION_VIEW_NAME
				: PaymentReceivedReportView.VIEW_NAME;
		// With no user chosen, the title is left as it is.
		if (user != null) {
			title += " - Received by: " + user.getFullName();
		}
		return createTabularReport(title, from, to, outlet, headers, lines, "Total: " + NumberUtil.formatAmount(total));
	}

	/**
	 * The payout grid's columns, one row per pay-out and the total paid out.
	 */
	public static JasperPrint getPayoutReportReportPrint(Date from, Date to, Outlet outlet, List<PayOutTransaction> rows) throws JRException {
		String[] headers = { "Payout ID", POSConstants.DATE, "Paid by", "Payout Recipient", "Payout Reason", "Note", "Batch No", "Amount" };
		List<String[]> lines = new ArrayList<>();
		double total = 0;
		for (PayOutTransaction t : rows) {
			lines.add(new String[] { t.getId(), t.getDateDisplayString(), t.getUser(), t.getRecepientDisplay(), t.getReasonDisplay(), t.getNote(), t.getBatchNo(),
					NumberUtil.formatAmount(t.getAmount()) });
			total += t.getAmount();
		}
		return createTabularReport(PayoutReportView.VIEW_NAME, from, to, outlet, headers, lines,
				"Total: " + NumberUtil.formatAmount(total));
	}

	/**
	 * The average cost grid's columns; each item's rows follow an "Opening" line with the opening
	 * quantity (in the item's unit), average cost and total cost the view set on them. The search
	 * filters by group only, so only the group goes into the title.
	 */
	public static JasperPrint getInventoryAverageUnitCostReportPrint(Date from, Date to, Outlet outlet, List<InventoryTransaction> rows, MenuCategory category, MenuGroup group)
			throws JRException {
		String[] headers = { "Group", "Item", "SKU", "Date", "Vendor", "Reason", "Qty", "Unit", "Cost", "Total" };
		List<String[]> lines = new ArrayList<>();
		// lastItemId holds the previous row's item, so the Opening line appears once per run of
		// adjacent rows of the same item. Rows of one item must therefore arrive together, or the
		// Opening line repeats.
		String lastItemId = null;
		double total = 0;
		for (InventoryTransaction row : rows) {
			MenuItem item = row.getMenuItem();
			// The Opening line appears only when the item changes and the first row of its run
			// carries an opening quantity; its date and vendor cells stay empty. When the item has
			// no unit object, its unit id is shown instead.
			if (!item.getId().equals(lastItemId) && row.getOpeningQty() != null) {
				String itemUnit = item.getUnit() == null ? item.getUnitId() : item.getUnit().getName();
				lines.add(new String[] { row.getMenuGroupName(), row.getItemName(), row.getSku(), null, null, "Opening", NumberUtil.formatNumber(row.getOpeningQty()),
						itemUnit, NumberUtil.formatAmount(row.getOpeningCost()), NumberUtil.formatAmount(row.getOpeningTotalCost()) });
			}
			lastItemId = item.getId();
			lines.add(new String[] { row.getMenuGroupName(), row.getItemName(), row.getSku(), row.getTransactionDateAsString(), row.getVendor(), row.getReason(),
					NumberUtil.formatNumber(row.getQuantity()), row.getUnitName(), NumberUtil.formatAmount(row.getUnitCost()), NumberUtil.formatAmount(row.getTotal()) });
			// Only transaction rows add to the total; Opening lines do not.
			total += row.getTotal();
		}
		String title = "Inventory average unit cost report" + (group == null ? "" : " - Group: " + group.getName());
		return createTabularReport(title, from, to, outlet, headers, lines, "Total: " + NumberUtil.formatAmount(total));
	}

	/**
	 * The transaction grid's columns, quantity and unit in one; each item and unit's rows follow an
	 * "Opening" line with the quantity the map (keyed "itemId_unit") holds for them. Grouped, the
	 * rows go by group, each group under a line with its name.
	 */
	public static JasperPrint getInventoryTransactionReportPrint(Date from, Date to, Outlet outlet, List<InventoryTransaction> rows, MenuCategory category, MenuGroup group,
			Map<String, Double> openingQuantities, InventoryTransactionType type, Boolean showInGroups) throws JRException {
		String[] headers = { "Group", "Item", "SKU", "Vendor/Ticket", "Location", "Time", "Transaction Type", "Reason", "Qty", "On hand", "Cost", "Total" };
		// A null showInGroups counts as not grouped.
		boolean grouped = Boolean.TRUE.equals(showInGroups);
		// The sort works on a copy, so the caller's list stays as it was. The sort is stable, so
		// rows within a group keep their incoming order, and rows with no group name go last.
		List<InventoryTransaction> sorted = new ArrayList<>(rows);
		if (grouped) {
			sorted.sort(Comparator.comparing(InventoryTransaction::getMenuGroupName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		}
		List<String[]> lines = new ArrayList<>();
		String lastGroup = null;
		String lastKey = null;
		double total = 0;
		for (InventoryTransaction row : sorted) {
			String groupName = row.getMenuGroupName();
			// In grouped mode, a one-cell heading line with the group name starts each group, and
			// later lines leave their group cell empty. The isEmpty check gives the first group a
			// heading even when its name is null, which would otherwise equal the initial
			// lastGroup. For example, rows in groups A, A, B get headings before the first A and
			// before B.
			if (grouped && (lines.isEmpty() || !Objects.equals(groupName, lastGroup))) {
				lines.add(new String[] { groupName });
			}
			lastGroup = groupName;
			String groupCell = grouped ? null : groupName;
			// Opening lines are keyed by item id and unit, as the map is, so an item moved in two
			// units gets two Opening lines. A key missing from the map, or a null map, passes null
			// to formatNumber.
			String key = row.getMenuItem().getId() + "_" + row.getUnit();
			if (!key.equals(lastKey)) {
				Double opening = openingQuantities == null ? null : openingQuantities.get(key);
				// "Opening" sits in the transaction type column and the quantity with its unit in
				// Qty; the array stops there, so On hand, Cost and Total stay empty.
				lines.add(new String[] { groupCell, row.getItemName(), row.getSku(), null, null, null, "Opening", null, NumberUtil.formatNumber(opening) + " " + row.getUnitName() });
			}
			lastKey = key;
			InventoryTransactionType rowType = row.getTransactionType();
			lines.add(new String[] { groupCell, row.getItemName(), row.getSku(), row.getVendorOrTicket(), row.getInventoryLocation(), row.getTransactionDateAsString(),
					rowType == null ? null : rowType.getName(), row.getReason(), NumberUtil.formatNumber(row.getQuantity()) + " " + row.getUnitName(),
					row.getOnHand() == null ? null : NumberUtil.formatNumber(row.getOnHand()), NumberUtil.formatAmount(row.getUnitCost()), NumberUtil.formatAmount(row.getTotal()) });
			// As in the average cost report, only transaction rows count toward the total.
			total += row.getTotal();
		}
		// Each chosen filter adds a suffix in the order group, category, type, so a group and a
		// type give "Inventory transaction report - Group: x - Type: y".
		StringBuilder title = new StringBuilder("Inventory transaction report");
		if (group != null) {
			title.append(" - Group: ").append(group.getName());
		}
		if (category != null) {
			title.append(" - Category: ").append(category.getName());
		}
		if (type != null) {
			title.append(" - Type: ").append(type.getName());
		}
		return createTabularReport(title.toString(), from, to, outlet, headers, lines, "Total: " + NumberUtil.formatAmount(total));
	}
}
