/*
 * Builds a project report screen that filters by outlet, project and date range, turns matching
 * tickets, purchase orders and payment transactions into report rows and summary totals, shows
 * those rows in a grid and exports them as a PDF. Filter changes and the search and clear buttons
 * all call updateView, which empties the grid, runs doSearch and then fills the grid with
 * reportGridDataList. doSearch resets the shared maps, lists and running totals, then lets
 * getSalesDataMap, getPurchaseDataMap and getExpenseDataList add into those fields before it
 * writes the summary text fields. The PDF export rebuilds nothing from the database except
 * challans: it reads the state left by the last doSearch, including values parsed back from the
 * summary fields, so a search must run before an export.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.CashTransaction;
import com.telvelix.model.Challan;
import com.telvelix.model.ChallanItemDto;
import com.telvelix.model.CreditCardTransaction;
import com.telvelix.model.CustomPaymentTransaction;
import com.telvelix.model.DebitCardTransaction;
import com.telvelix.model.ExpenseTransaction;
import com.telvelix.model.Outlet;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.PurchaseOrderItem;
import com.telvelix.model.PurchaseTransaction;
import com.telvelix.model.RefundTransaction;
import com.telvelix.model.ShipmentStatus;
import com.telvelix.model.Store;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.model.User;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.ChallanDAO;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.telvelix.model.dao.PurchaseOrderDAO;
import com.telvelix.model.dao.TicketDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.DateUtil;
import com.telvelix.report.ReceiptPrintService.TransactionDataRow;
import com.telvelix.report.SalesReportUtil;
import com.telvelix.report.model.ByzlogicsProjectReportData;
import com.telvelix.util.NumberUtil;
import com.itextpdf.html2pdf.HtmlConverter;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.pelbeno.siiopa.cloud.client.curd.grid.ProjectReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.pelbeno.siiopa.cloud.util.VelocityUtil;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.hibernate.Session;

public class ProjectReportView extends ReportView {
	/**
	 * Labels written into each row's type column: SALES and PURCHASE mark ticket and purchase
	 * order rows, and the two due labels mark payments whose ticket or order falls outside the
	 * searched set.
	 */
	public static final String VIEW_NAME = "Project report";
	public static final String SALES = "Sales";
	public static final String PURCHASE = "Purchase";
	public static final String SALES_DUE_COL = "Sales due col.";
	public static final String PURCHASE_DUE_PAID = "Purchase due paid";

	private OutletCombobox cbOutlet;
	private VerticalLayout gridLayout;

	/**
	 * Transactions from the last search; doSearch replaces the list on each run and scans it
	 * twice, once for expense rows and once for the per-payment-type maps.
	 */
	private List<PosTransaction> transactions;
	/**
	 * Rows shown in the grid: the searched sales, purchase and expense rows plus the due
	 * collection rows, in that order; the details of tickets and orders found only through due
	 * payments are left out of it.
	 */
	private List<ByzlogicsProjectReportData> reportGridDataList = new ArrayList<ByzlogicsProjectReportData>();
	private ProjectReportGrid grid;
	private SiiopaCombobox cbProject;
	private SiiopaTextField tfTotalItemSales;
	private SiiopaTextField tfSalesDueCollection;
	private SiiopaTextField tfPurchaseDueCollection;
	private SiiopaTextField tfTotalItemSalesPaid;
	private SiiopaTextField tfTotalItemSalesDue;
	private SiiopaTextField tfTotalPurchaseSales;
	private SiiopaTextField tfTotalPurchasePaid;
	private SiiopaTextField tfTotalPurchaseDue;
	private SiiopaTextField tfTotalExpense;
	/**
	 * Running totals keyed by payment type display string; refunds go into salesMap under the type
	 * name plus " refund" and are stored as negative values so the export can sort them to the
	 * end.
	 */
	private Map<String, Double> salesMap = new HashMap<>();
	private Map<String, Double> purchaseMap = new HashMap<>();
	private Map<String, Double> expenseMap = new HashMap<>();
	/**
	 * Detail rows passed to the PDF; salesDataList and purchaseDataList also receive the tickets
	 * and orders found only through due payments.
	 */
	private List<ByzlogicsProjectReportData> salesDataList = new ArrayList<>();
	private List<ByzlogicsProjectReportData> purchaseDataList = new ArrayList<>();
	private List<ByzlogicsProjectReportData> expenseDataList = new ArrayList<>();
	/**
	 * Totals built up by the helper methods only when their isCalculateAmount flag is true, so
	 * rows added for due payments never change them.
	 */
	private double totalSalesAmount;
	private double grandTotalPurchaseSales;
	private double grandTotalExpense;
	/**
	 * Net cash for the project: sales paid less refunds is added, while purchase order payments
	 * and expense amounts are subtracted.
	 */
	private double totalProjectPaidAmount;
	private double totalSalesPaidAmount;
	private double totalPurchaseOrderPaidAmount;
	/**
	 * Tickets from the last search, reused by getChallanDataList during export without reloading.
	 */
	private List<Ticket> ticketList;

	public ProjectReportView() {
		super(UserPermission.PROJECT_REPORT);
	}

	@Override
	public void initComponents(HorizontalLayout contentLayout) {
// this container contains the top layout and the result layout 
		VerticalLayout mainContainer = new VerticalLayout();
		mainContainer.setSpacing(false);
		mainContainer.setMargin(true);
		mainContainer.setSizeFull();
		mainContainer.addStyleName("padding-bottom_5");

// this layout will hold the report grid and the export button
		VerticalLayout reportContainer = new VerticalLayout();
		reportContainer.setSpacing(false);
		reportContainer.setMargin(false);
		reportContainer.setSizeFull();
// this layout holds the search filters
		CssLayout topLayout = new CssLayout();

		// Picking an outlet reruns the search at once, as do the project combobox and both buttons
		// below.
		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};
		cbProject = new SiiopaCombobox();
		cbProject.addItems(ProjectDAO.getInstance().findAll());
		cbProject.setWidth("400px");
		cbProject.setNullSelectionAllowed(false);
		// A project is always preselected and null selection is refused, so the first search is
		// narrowed to one project.
		cbProject.selectFirstComponent();
		cbProject.addValueChangeListener(event -> {
			updateView();
		});
		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> {
			updateView();
		});
		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		// Clearing resets every filter before searching again, so the grid shows the default
		// result instead of going stale.
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});
		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Project", cbProject));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		addDateFilters(topLayout);
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

// grid container
		gridLayout = new VerticalLayout();
		// grid must already be set by createItemGrid when this runs; the grid takes the free
		// height and the export button keeps its natural size.
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		gridLayout.setExpandRatio(grid, 2.0f);
		gridLayout.addComponent(btnExportPdf);
		gridLayout.setExpandRatio(btnExportPdf, 0.0f);
		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1.0f);
		// Kept hidden until updateView finds at least one row.
		gridLayout.setVisible(false);

// this layout holds the top view name and the top layout
		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME),
				CommonUIUtil.getSearchContainer(topLayout));
		mainContainer.addComponents(mainTopLayout, addProjectSummaryLayout(), reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1.0f);
		contentLayout.addComponent(mainContainer);
		// The outlet is set last, so any search this selection sets off finds the grid and every
		// summary field already built.
		cbOutlet.setValue(DataProvider.get().getOutlet());
	}

	/**
	 * Creates the nine read-only summary fields in the order doSearch fills them and lays them out
	 * with their captions.
	 */
	private Component addProjectSummaryLayout() {
		CssLayout summaryLayout = new CssLayout();
		summaryLayout.addStyleName("margin-bottom-5px");
		tfTotalItemSales = createTextField();
		tfSalesDueCollection = createTextField();
		tfTotalItemSalesPaid = createTextField();
		tfTotalItemSalesDue = createTextField();
		tfTotalPurchaseSales = createTextField();
		tfTotalPurchasePaid = createTextField();
		tfTotalPurchaseDue = createTextField();
		tfPurchaseDueCollection = createTextField();
		tfTotalExpense = createTextField();
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Sales: ", tfTotalItemSales));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Sales Paid: ", tfTotalItemSalesPaid));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Sales Due: ", tfTotalItemSalesDue));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Sales Due Collection: ", tfSalesDueCollection));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Purchase Cost: ", tfTotalPurchaseSales));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Purchase Paid: ", tfTotalPurchasePaid));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Purchase Due: ", tfTotalPurchaseDue));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(
				CustomLayoutComponent.createLayout("Purchase Due Collection: ", tfPurchaseDueCollection));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		summaryLayout.addComponent(CustomLayoutComponent.createLayout("Expense: ", tfTotalExpense));
		summaryLayout.addComponent(CustomLayoutComponent.createSpacing());
		return summaryLayout;
	}

	/**
	 * Disabled fields keep users from typing totals, while the style names keep the text readable
	 * even though the field is disabled.
	 */
	private SiiopaTextField createTextField() {
		SiiopaTextField textField = new SiiopaTextField();
		textField.setFieldRightAligment();
		textField.setEnabled(false);
		textField.addStyleName("remove-opacity");
		textField.addStyleName("quick-menuitem-txtfield-cost");
		return textField;
	}

	/**
	 * Sets the outlet to ALL, which doSearch treats as no outlet filter because that value is not
	 * an Outlet.
	 */
	protected void doClear() {
		cbOutlet.setValue(POSConstants.ALL);
		cbProject.selectFirstComponent();
		clearDateFields();
	}

	protected void doSearch() throws Exception {
		// Every collection and total is cleared first because the helpers only ever add to them;
		// without this each search would stack on the one before.
		salesMap.clear();
		purchaseMap.clear();
		expenseMap.clear();
		salesDataList.clear();
		purchaseDataList.clear();
		expenseDataList.clear();
		reportGridDataList.clear();
		totalSalesAmount = 0;
		grandTotalPurchaseSales = 0;
		grandTotalExpense = 0;
		totalProjectPaidAmount = 0;
		totalSalesPaidAmount = 0;
		totalPurchaseOrderPaidAmount = 0;
		// Validation runs before any query, so a bad date range stops the search before the totals
		// or summary fields change.
		validateDate();
		Date startTime = getFromDate();
		Date endTime = getToDate();
		Project project = null;
		Object selectedProject = cbProject.getValue();
		// Any value that is not a Project leaves project null, and the DAO calls get null as the
		// project filter.
		if (selectedProject != null && selectedProject instanceof Project) {
			project = (Project) selectedProject;
		}
		Outlet outlet = null;
		if (cbOutlet.getValue() instanceof Outlet) {
			outlet = (Outlet) cbOutlet.getValue();
		}

		transactions = PosTransactionDAO.getInstance().findProjectTransaction(outlet, startTime, endTime, project);
		ticketList = TicketDAO.getInstance().findTicketsByProject(outlet, startTime, endTime, project);

// collect tickets (sales)
		Map<String, ByzlogicsProjectReportData> ticketDataMap = getSalesDataMap(ticketList, true);
		salesDataList.addAll(ticketDataMap.values());
		if (!salesDataList.isEmpty()) {
			reportGridDataList.addAll(salesDataList);
		}

// collect purchase orders (purchase)
		List<PurchaseOrder> purchaseOrderList = PurchaseOrderDAO.getInstance()
				.findPurchaseOrderListByProject(outlet, startTime, endTime, project);
		// Keyed by the order's entity id, which is matched against each purchase transaction's
		// entity id in the loop below.
		Map<String, ByzlogicsProjectReportData> purchaseDataMap = getPurchaseDataMap(purchaseOrderList, true);
		purchaseDataList.addAll(purchaseDataMap.values());
		if (!purchaseDataList.isEmpty()) {
			reportGridDataList.addAll(purchaseDataList);
		}
// collect expenses (expenses)
		expenseDataList = getExpenseDataList(transactions);
		if (!expenseDataList.isEmpty()) {
			reportGridDataList.addAll(expenseDataList);
		}
		double expense = 0;
		List<ByzlogicsProjectReportData> dueColTransList = new ArrayList<>();
		ArrayList<String> duePurchaseOrderIdList = new ArrayList<>();
		ArrayList<String> dueSalesIdList = new ArrayList<>();
		double salesDueCollectionAmount = 0;
		double purchaseDueCollectionAmount = 0;
		// Groups every transaction by payment type into the three maps and spots payments whose
		// ticket or purchase order is not among the searched ones.
		for (PosTransaction posTransaction : transactions) {
			if (posTransaction instanceof PurchaseTransaction) {
				String key = posTransaction.getPaymentTypeDisplayString();
				Double totalAmount = purchaseMap.get(key);
				if (totalAmount == null) {
					totalAmount = posTransaction.getAmountWithoutRoundingAmount();
				} else {
					totalAmount = totalAmount + posTransaction.getAmountWithoutRoundingAmount();
				}
				purchaseMap.put(key, totalAmount);
// check transactions are related to purchase entity records
				String entityId = posTransaction.getEntityId();
				ByzlogicsProjectReportData byzProjectReportData = purchaseDataMap.get(entityId);
				// No matching order in this search means the payment settles an order outside the
				// set, so it counts as purchase due collection and gets its own row with zero
				// total and due.
				if (byzProjectReportData == null) {
					purchaseDueCollectionAmount += posTransaction.getAmount();
					addDueColDataFromTransaction(posTransaction, dueColTransList, PURCHASE_DUE_PAID);
					duePurchaseOrderIdList.add(entityId);
				}
			}
			if (posTransaction instanceof ExpenseTransaction) {
				expense += posTransaction.getAmountWithoutRoundingAmount();
				String key = posTransaction.getPaymentTypeDisplayString();
				Double totalAmount = expenseMap.get(key);
				if (totalAmount == null) {
					totalAmount = posTransaction.getAmountWithoutRoundingAmount();
				} else {
					totalAmount = totalAmount + posTransaction.getAmountWithoutRoundingAmount();
				}
				expenseMap.put(key, totalAmount);
			}
			// Cash, card and custom payments count as sales receipts; a refund is handled
			// separately below.
			if (posTransaction instanceof CashTransaction || posTransaction instanceof CreditCardTransaction
					|| posTransaction instanceof DebitCardTransaction
					|| posTransaction instanceof CustomPaymentTransaction) {
				String key = posTransaction.getPaymentTypeDisplayString();
				Double totalAmount = salesMap.get(key);
				if (totalAmount == null) {
					totalAmount = posTransaction.getAmountWithoutRoundingAmount();
				} else {
					totalAmount = totalAmount + posTransaction.getAmountWithoutRoundingAmount();
				}
				salesMap.put(key, totalAmount);
// check transactions are related to sales records
				String ticketId = posTransaction.getTicketId();
				ByzlogicsProjectReportData byzProjectReportData = ticketDataMap.get(ticketId);
				// A payment on a ticket outside the searched set, for example 200 paid on a ticket
				// created before the date range, adds 200 to the sales due collection, adds a
				// SALES_DUE_COL row and queues that ticket id to be loaded.
				if (byzProjectReportData == null) {
					salesDueCollectionAmount += posTransaction.getAmount();
					addDueColDataFromTransaction(posTransaction, dueColTransList, SALES_DUE_COL);
					dueSalesIdList.add(ticketId);
				}
			}
			if (posTransaction instanceof RefundTransaction) {
				String key = posTransaction.getPaymentTypeDisplayString();
				String refundKey = key + " refund";
				Double totalAmount = salesMap.get(refundKey);
				if (totalAmount == null) {
					totalAmount = posTransaction.getAmountWithoutRoundingAmount();
				} else {
					// Keeps the refund entry a single negative total: refunds of 30 then 20 store
					// -30 and then abs(-30) + abs(20) = 50 negated, so -50.
					totalAmount = Math.abs(totalAmount) + Math.abs(posTransaction.getAmountWithoutRoundingAmount());
				}
				salesMap.put(refundKey, totalAmount * -1);
			}
		}
// add due collection items
		if (!dueColTransList.isEmpty()) {
			reportGridDataList.addAll(dueColTransList);
		}
// add due paid purchase orders
		if (!duePurchaseOrderIdList.isEmpty()) {
			List<PurchaseOrder> duePurchaseOrderList = PurchaseOrderDAO.getInstance()
					.getPurchaseOrderListByIds(duePurchaseOrderIdList);
			Map<String, ByzlogicsProjectReportData> duePurchaseDataMap = getPurchaseDataMap(duePurchaseOrderList,
					false);
			if (!duePurchaseDataMap.isEmpty()) {
				purchaseDataList.addAll(duePurchaseDataMap.values());
			}
		}
// add due paid sales
		if (!dueSalesIdList.isEmpty()) {
			List<Ticket> dueColTicketList = TicketDAO.getInstance().getTicketListByIds(dueSalesIdList);
			Map<String, ByzlogicsProjectReportData> dueTicketDataMap = getSalesDataMap(dueColTicketList, false);
			if (!dueTicketDataMap.isEmpty()) {
				salesDataList.addAll(dueTicketDataMap.values());
			}
		}
		// Opened read-only for the duration of the summary update and closed by try-with-resources
		// even if formatting throws.
		try (Session session = GenericDAO.getInstance().createNewSession()) {
			session.setDefaultReadOnly(true);

			SalesReportUtil salesReportUtil = new SalesReportUtil(startTime, endTime);
			salesReportUtil.setOutlet(outlet);
			salesReportUtil.setProjectId(project == null ? null : project.getId());

			double ticketItemSales = totalSalesAmount;
			tfTotalItemSales.setValue(NumberUtil.formatAmount(ticketItemSales));
			tfTotalItemSalesPaid.setValue(NumberUtil.formatAmount(totalSalesPaidAmount));
			// Sales due is total sales minus sales paid, e.g. 1500 sales with 1200 paid shows 300.
			tfTotalItemSalesDue.setValue(NumberUtil.formatAmount(ticketItemSales - totalSalesPaidAmount));
			tfTotalPurchaseSales.setValue(NumberUtil.formatAmount(grandTotalPurchaseSales));
			tfTotalPurchasePaid.setValue(NumberUtil.formatAmount(totalPurchaseOrderPaidAmount));
			// Purchase due is cost minus paid in the same way, so 800 cost with 500 paid shows
			// 300.
			tfTotalPurchaseDue
					.setValue(NumberUtil.formatAmount((grandTotalPurchaseSales - totalPurchaseOrderPaidAmount)));
			// Uses the local expense sum, built from amounts without rounding, rather than
			// grandTotalExpense, which getExpenseDataList built from getAmount.
			tfTotalExpense.setValue(NumberUtil.formatAmount(expense));
		}
		// Set outside the session block; the export later parses these two values back with
		// Double.valueOf.
		tfSalesDueCollection.setValue(NumberUtil.formatAmount(salesDueCollectionAmount));
		tfPurchaseDueCollection.setValue(NumberUtil.formatAmount(purchaseDueCollectionAmount));
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	/**
	 * Returns null when any step throws, after logging it; the exception is not passed on to the
	 * caller.
	 */
	private StreamResource getStreamResource() {
		StreamResource streamResource = null;
		try {
			Date startTime = getFromDate();
			Date endTime = getToDate();
			// Checked only when both dates are set; an open-ended range passes straight through.
			if (startTime != null && endTime != null) {
				if (startTime.after(endTime)) {
					throw new PosException(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_);
				}
			}
			Outlet outlet = null;
			if (cbOutlet.getValue() instanceof Outlet) {
				outlet = (Outlet) cbOutlet.getValue();
			}

			Project project = null;
			Object selectedProject = cbProject.getValue();
			if (selectedProject != null && selectedProject instanceof Project) {
				project = (Project) selectedProject;
			}

			// Sorts rows by payment type ignoring case, with a null type placed last.
			Comparator<TransactionDataRow> comparator = Comparator.comparing(TransactionDataRow::getPaymentType,
					Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
			List<TransactionDataRow> salesTransRows = new ArrayList<>();
			List<TransactionDataRow> salesRefundTransRows = new ArrayList<>();
			Set<String> salesKeySet = salesMap.keySet();
			for (String salesKey : salesKeySet) {
				Double amount = salesMap.get(salesKey);
				TransactionDataRow transactionDataRow = new TransactionDataRow(salesKey, amount);
// keeps the refund transactions to the end, which are negative values
				if (amount < 0) {
					salesRefundTransRows.add(transactionDataRow);
				} else {
					salesTransRows.add(transactionDataRow);
				}
			}
			salesTransRows.sort(comparator);
			salesRefundTransRows.sort(comparator);
			salesTransRows.addAll(salesRefundTransRows);

			List<TransactionDataRow> purchaseTransRows = new ArrayList<>();
			Set<String> keySet = purchaseMap.keySet();
			for (String key : keySet) {
				Double amount = purchaseMap.get(key);
				purchaseTransRows.add(new TransactionDataRow(key, amount));
			}
			purchaseTransRows.sort(comparator);
			List<TransactionDataRow> expenseTransRows = new ArrayList<>();
			Set<String> expenseKeySet = expenseMap.keySet();
			for (String key : expenseKeySet) {
				Double amount = expenseMap.get(key);
				expenseTransRows.add(new TransactionDataRow(key, amount));
			}
			expenseTransRows.sort(comparator);

			// Detail rows are ordered by ticket or order id, then by item name; both lists are
			// sorted in place, so the stored lists keep this order afterward.
			Comparator<ByzlogicsProjectReportData> idComparator = Comparator
					.comparing(ByzlogicsProjectReportData::getTicketId, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER))
					.thenComparing(ByzlogicsProjectReportData::getItemName,
							Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
			salesDataList.sort(idComparator);
			purchaseDataList.sort(idComparator);

			// Loads challans for the tickets of the last search on every export.
			List<ByzlogicsProjectReportData> challanReportDataList = getChallanDataList();
			// Parses the due collection totals back out of the summary fields, so the text
			// produced by NumberUtil.formatAmount must be something Double.valueOf accepts.
			double purchaseColvalue = Double.valueOf(tfPurchaseDueCollection.getValue());
			double salesColvalue = Double.valueOf(tfSalesDueCollection.getValue());
			double calculateTotalPaidAmount = totalProjectPaidAmount;

			// Project result is sales minus purchase cost and expense; a negative result is shown
			// in parentheses, so -150 becomes "(" + the formatted 150 + ")".
			double totalAmount = totalSalesAmount - (grandTotalPurchaseSales + grandTotalExpense);
			String totalProjectAmount = "0.00";
			if (totalAmount < 0) {
				totalProjectAmount = "(" + NumberUtil.formatAmount(totalAmount * -1) + ")";
			} else {
				totalProjectAmount = NumberUtil.formatAmount(totalAmount);
			}

			// Due amount is the project result less net cash; with a result of 400 and net cash of
			// 250 the due is 150.
			double totalDueAmount = totalAmount - calculateTotalPaidAmount;
			String totalProjectDueAmount = "0.00";
			if (totalDueAmount < 0) {
				totalProjectDueAmount = "(" + NumberUtil.formatAmount(totalDueAmount * -1) + ")";
			} else {
				totalProjectDueAmount = NumberUtil.formatAmount(totalDueAmount);
			}
			// Adds the net of due collections after the due figure is taken: with net cash 1000,
			// sales collection 200 and purchase collection 50 the printed total becomes 1150.
			calculateTotalPaidAmount = calculateTotalPaidAmount + (salesColvalue - purchaseColvalue);

			Map<String, Object> data = new HashMap<>();
			// The utility classes are put into the context so the template can call their static
			// methods.
			data.put("StringUtils", StringUtils.class);
			data.put("NumberUtil", NumberUtil.class);
			data.put("DateUtil", DateUtil.class);

			Store store = DataProvider.get().getStore();
			data.put("restaurantName", store.getName());
			// Address and phone keys are left out when no single outlet is chosen or a line is
			// blank, so the template must handle missing keys.
			if (outlet != null) {
				data.put("addressLine1", outlet.getAddressLine1());
				if (StringUtils.isNotBlank(outlet.getAddressLine2())) {
					data.put("addressLine2", outlet.getAddressLine2());
				}
				if (StringUtils.isNotBlank(outlet.getAddressLine3())) {
					data.put("addressLine3", outlet.getAddressLine3());
				}
				if (StringUtils.isNotBlank(outlet.getTelephone())) {
					data.put("phone", outlet.getTelephone());
				}
			}

			data.put("reportName", project != null ? "Project: " + project.getNameDisplay() : null);
			data.put("reportDate", new Date());
			data.put("fromDate", startTime);
			data.put("toDate", endTime);
			data.put("projectName", cbProject.getValue());
			data.put("salesTransList", salesTransRows);
			data.put("purchaseTransList", purchaseTransRows);
			data.put("expenseTransList", expenseTransRows);
			data.put("projectData", reportGridDataList);
			data.put("salesDetails", salesDataList);
			data.put("purchaseDetails", purchaseDataList);
			data.put("expenseDetails", expenseDataList);
			data.put("challanReportDataList", challanReportDataList);
			data.put("totalItemSales", tfTotalItemSales.getValue());
			data.put("salesPaid", tfTotalItemSalesPaid.getValue());
			data.put("salesDue", tfTotalItemSalesDue.getValue());
			data.put("purchaseSales", tfTotalPurchaseSales.getValue());
			data.put("purchasePaid", tfTotalPurchasePaid.getValue());
			data.put("purchaseDue", tfTotalPurchaseDue.getValue());
			data.put("totalExpense", tfTotalExpense.getValue());
			data.put("totalProjectAmount", totalProjectAmount);
			data.put("totalProjectDueAmount", totalProjectDueAmount);
			data.put("totalAmount", NumberUtil.formatToAccountingAmount(calculateTotalPaidAmount));

			// The template is merged right away into HTML held in the writer, so the report shows
			// the data at the time of the click.
			StringWriter writer = new StringWriter();
			VelocityEngine engine = VelocityUtil.getVelocityEngine();
			String templateFile = "templates/project_report.vm";
			Template template = engine.getTemplate(templateFile);
			VelocityContext context = new VelocityContext(data);
			template.merge(context, writer);

			String reportOutputFilename = "Project_report_" + CommonCloudReportService.getDateAsString() + ".pdf";
			// The PDF conversion is put off until the stream is read and runs again on each read;
			// a failed conversion is logged and returns a null stream.
			streamResource = new StreamResource(new StreamResource.StreamSource() {
				@Override
				public InputStream getStream() {
					try (ByteArrayOutputStream pdfBuffer = new ByteArrayOutputStream()) {
						HtmlConverter.convertToPdf(writer.toString(), pdfBuffer);
						return new ByteArrayInputStream(pdfBuffer.toByteArray());
					} catch (Exception e) {
						PosLog.error(getClass(), e);
						return null;
					}
				}
			}, reportOutputFilename);
			streamResource.setMIMEType("application/pdf");
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return streamResource;
	}

	/**
	 * Returns the creator's full name, or an empty string when the order has no creator id or no
	 * user is found for it in the order's outlet.
	 */
	private String getPurchaseOrderPerformerName(PurchaseOrder purchaseOrder) {
		String userId = purchaseOrder.getCreatedByUserId();
		if (StringUtils.isNotBlank(userId)) {
			User user = DataProvider.get().getUserById(userId, purchaseOrder.getOutletId());
			if (user != null) {
				return user.getFullName();
			}
		}
		return "";
	}

	/**
	 * Builds one row per ticket id; with isCalculateAmount true it also adds the ticket to the
	 * running sales and project totals.
	 */
	private Map<String, ByzlogicsProjectReportData> getSalesDataMap(List<Ticket> ticketList,
			boolean isCalculateAmount) {
		Map<String, ByzlogicsProjectReportData> salesDataMap = new HashMap<>();

		for (Ticket ticket : ticketList) {
			// Each ticket is reloaded through the DAO, and a ticket that loads as null is skipped
			// with no row and no totals.
			ticket = TicketDAO.getInstance().get(ticket);
			if (ticket == null) {
				continue;
			}
			String key = ticket.getId();
			ByzlogicsProjectReportData byzProjectReportData = salesDataMap.get(key);
			double totalItemAmount = 0;
			if (byzProjectReportData == null) {
				byzProjectReportData = new ByzlogicsProjectReportData();
				byzProjectReportData.setDate(DateUtil.formatReportDateWithBrowserTimeOffset(ticket.getCreateDate()));
				byzProjectReportData.setTicketId(key);
				byzProjectReportData.setPerformerName(getSalesPerformerName(ticket));
				byzProjectReportData.setType(SALES);
				byzProjectReportData.setDescription(ticket.getId());
				byzProjectReportData.setProjectName(ticket.getProjectNameDisplay());
				Double paidAmount = ticket.getPaidAmount();
				Double refundAmount = ticket.getRefundAmount();
				// Paid amount is shown net of refunds, so 130 paid with 20 refunded gives 110.
				double paidAmountWithoutRefund = (paidAmount - refundAmount);
				byzProjectReportData.setPaidAmount(paidAmountWithoutRefund);
				byzProjectReportData.setDueAmount(ticket.getDueAmount());
				if (isCalculateAmount) {
					totalProjectPaidAmount = totalProjectPaidAmount + paidAmountWithoutRefund;
					totalSalesPaidAmount = totalSalesPaidAmount + paidAmountWithoutRefund;
					// Refunds lower the sales total, and a negative due amount is added too, which
					// lowers it further by that amount.
					totalSalesAmount = totalSalesAmount - refundAmount;
					Double dueAmount = ticket.getDueAmount();
					if (dueAmount < 0) {
						totalSalesAmount = totalSalesAmount + ticket.getDueAmount();
					}
				}
				String itemName = "";
				double itemPrice = 0;
				List<TicketItem> ticketItems = ticket.getTicketItems();
				double returnAmount = 0;
				for (TicketItem ticketItem : ticketItems) {
					// Only items neither returned nor voided add to sales and the item list; the
					// rest add their absolute subtotal to returnAmount, which is taken off the
					// row's total and price.
					if (!ticketItem.isReturned() && !ticketItem.isVoided()) {
						totalItemAmount += ticketItem.getSubtotalAmount();
						if (isCalculateAmount) {
							totalSalesAmount = totalSalesAmount + ticketItem.getSubtotalAmount();
						}
						if (StringUtils.isNotBlank(itemName)) {
							itemName = itemName + ", ";
						}
						itemName = itemName + ticketItem.getName();
						itemPrice = itemPrice + ticketItem.getSubtotalAmount();
					} else {
						returnAmount += Math.abs(ticketItem.getSubtotalAmount());
					}
				}
				// Items of 100 and 50 with one returned item of 20 give a row total and item price
				// of 150 - 20 = 130.
				byzProjectReportData.setTotalAmount(totalItemAmount - returnAmount);
				// The joined item names are cut to 50 characters at most for display.
				itemName = getFormattedNameDisplay(itemName, 50);
				byzProjectReportData.setItemName(itemName);
				byzProjectReportData.setItemPrice(itemPrice - returnAmount);
				salesDataMap.put(key, byzProjectReportData);
			}
		}
		return salesDataMap;
	}

	/**
	 * Builds one row per purchase order entity id, skipping repeats; with isCalculateAmount true
	 * the order's cost and paid amount go into the purchase totals and its paid amount is taken
	 * off net project cash.
	 */
	private Map<String, ByzlogicsProjectReportData> getPurchaseDataMap(List<PurchaseOrder> purchseOrderList,
			boolean isCalculateAmount) {
		Map<String, ByzlogicsProjectReportData> reportDataMap = new HashMap<>();
		for (PurchaseOrder purchaseOrder : purchseOrderList) {
			String entityId = purchaseOrder.getEntityId();
			ByzlogicsProjectReportData byzProjectReportData = reportDataMap.get(entityId);
			if (byzProjectReportData == null) {
				byzProjectReportData = new ByzlogicsProjectReportData();
				byzProjectReportData
						.setDate(DateUtil.formatReportDateWithBrowserTimeOffset(purchaseOrder.getCreatedDate()));
				// The order id is stored in the ticket id column so the shared id comparator
				// orders purchase rows too.
				byzProjectReportData.setTicketId(purchaseOrder.getOrderId());
				byzProjectReportData.setPerformerName(getPurchaseOrderPerformerName(purchaseOrder));
				byzProjectReportData.setPaidAmount(purchaseOrder.getPaidAmount());
				byzProjectReportData.setDueAmount(purchaseOrder.getDueAmount());
				byzProjectReportData.setTotalAmount(purchaseOrder.getSubtotalAmount());
				byzProjectReportData.setType(PURCHASE);
				byzProjectReportData.setDescription(purchaseOrder.getOrderId());
				byzProjectReportData.setProjectName(purchaseOrder.getProjectNameDisplay());
				if (isCalculateAmount) {
					grandTotalPurchaseSales = grandTotalPurchaseSales + purchaseOrder.getSubtotalAmount();
					totalProjectPaidAmount = totalProjectPaidAmount - purchaseOrder.getPaidAmount();
					totalPurchaseOrderPaidAmount = totalPurchaseOrderPaidAmount + purchaseOrder.getPaidAmount();
				}
				String itemName = "";
				double itemPrice = 0;
				List<PurchaseOrderItem> purchaseOrderItems = purchaseOrder.getOrderItems();
				// Item name and price are set inside the loop, so an order with no items keeps
				// them unset; the name is cut to 40 characters after each item is appended.
				for (Iterator<PurchaseOrderItem> iterator = purchaseOrderItems.iterator(); iterator.hasNext();) {
					PurchaseOrderItem orderItem = iterator.next();
					itemPrice = itemPrice + orderItem.getSubtotalAmount();
					itemName = itemName + orderItem.getName();
					if (iterator.hasNext()) {
						itemName = itemName + ", ";
					}
					itemName = getFormattedNameDisplay(itemName, 40);
					byzProjectReportData.setItemName(itemName);
					byzProjectReportData.setItemPrice(itemPrice);
				}
				reportDataMap.put(entityId, byzProjectReportData);
			}
		}
		return reportDataMap;
	}

	/**
	 * Builds a payment-only row for a due collection: paid is the transaction amount, total and
	 * due are zero, and the type is the label passed in.
	 */
	private void addDueColDataFromTransaction(PosTransaction posTransaction,
			List<ByzlogicsProjectReportData> dueColTransList, String type) {
		ByzlogicsProjectReportData byzProjectData = new ByzlogicsProjectReportData();
		byzProjectData.setDate(posTransaction.getDateDisplayString());
		byzProjectData.setPerformerName(posTransaction.getServerName());
		byzProjectData.setType(posTransaction.getClassTypeDislay());
		byzProjectData.setProjectName(posTransaction.getProjectNameDisplay());
		byzProjectData.setDescription(posTransaction.getEntityNoDisplay());
		byzProjectData.setPaidAmount(posTransaction.getAmount());
		// This second setType replaces the class display type set above, so the row shows the due
		// label passed by the caller.
		byzProjectData.setType(type);
		byzProjectData.setDueAmount(0.0);
		byzProjectData.setTotalAmount(0.0);
		dueColTransList.add(byzProjectData);
	}

	/**
	 * Turns every expense transaction into a row whose total and paid amount equal the transaction
	 * amount, and updates grandTotalExpense and totalProjectPaidAmount as a side effect.
	 */
	private List<ByzlogicsProjectReportData> getExpenseDataList(List<PosTransaction> transactions) {
		List<ByzlogicsProjectReportData> expenseRows = new ArrayList<>();
		for (PosTransaction posTransaction : transactions) {
			if (posTransaction instanceof ExpenseTransaction) {
				ByzlogicsProjectReportData byzProjectReportData = new ByzlogicsProjectReportData();
				byzProjectReportData.setDate(posTransaction.getDateDisplayString());
				byzProjectReportData.setPerformerName(posTransaction.getServerName());
				byzProjectReportData.setType(posTransaction.getClassTypeDislay());
				byzProjectReportData.setProjectName(posTransaction.getProjectNameDisplay());
				byzProjectReportData.setDescription(posTransaction.getNote());
				byzProjectReportData.setPaidAmount(posTransaction.getAmount());
				byzProjectReportData.setExpenseRecipient(posTransaction.getRecepientDisplay());
				byzProjectReportData.setCategory(posTransaction.getReasonDisplay());
				byzProjectReportData.setSubCategory(posTransaction.getSubReason());

				byzProjectReportData.setDueAmount(0.0);
				byzProjectReportData.setTotalAmount(posTransaction.getAmount());
				expenseRows.add(byzProjectReportData);
				grandTotalExpense = grandTotalExpense + posTransaction.getAmount();
				totalProjectPaidAmount = totalProjectPaidAmount - posTransaction.getAmount();
			}
		}
		return expenseRows;
	}

	/**
	 * Builds one row per challan, skipping repeats, for the searched tickets that have a shipment
	 * status; tickets without one add no challan rows.
	 */
	private List<ByzlogicsProjectReportData> getChallanDataList() {
		Map<String, ByzlogicsProjectReportData> challanDataMap = new HashMap<>();
		for (Ticket ticket : ticketList) {
			if (ticket == null) {
				continue;
			}
			ShipmentStatus shipmentStatus = ticket.getShipmentStatus();
			if (shipmentStatus != null) {
				// A null challan list is treated as no challans.
				List<Challan> challanList = ChallanDAO.getInstance().getChallansByTicketId(ticket.getId());
				if (challanList != null) {
					for (Challan challan : challanList) {
						String chalanId = challan.getId();
						ByzlogicsProjectReportData challanData = challanDataMap.get(chalanId);
						if (challanData == null) {
							challanData = new ByzlogicsProjectReportData();
							challanData
									.setDate(DateUtil.formatReportDateWithBrowserTimeOffset(challan.getCreateDate()));
							challanData.setTicketId(challan.getTicketId());
							challanData.setChallanNo(challan.getChallanNo());
							challanData.setShipped(challan.isShipped());
							String userId = challan.getCreatedUserId();
							if (StringUtils.isNotBlank(userId)) {
								User user = DataProvider.get().getUserById(userId, challan.getOutletId());
								if (user != null) {
									challanData.setPerformerName(user.getFullName());
								}
							}
							String itemName = "";
							double itemPrice = 0;
							List<ChallanItemDto> challanItems = challan.getItems();
							for (Iterator<ChallanItemDto> iterator = challanItems.iterator(); iterator.hasNext();) {
								ChallanItemDto challanItem = iterator.next();
								// Each item's price is unit price times quantity, so 2 units at
								// 12.5 add 25.
								itemPrice = itemPrice + (challanItem.getUnitPrice() * challanItem.getItemQuantity());
								itemName = itemName + challanItem.getTicketItemName();
								if (iterator.hasNext()) {
									itemName = itemName + ", ";
								}
								// The joined names are cut to 40 characters after each item, and
								// name and price stay unset for a challan with no items.
								itemName = getFormattedNameDisplay(itemName, 40);
								challanData.setItemName(itemName);
								challanData.setItemPrice(itemPrice);
							}
							challanDataMap.put(chalanId, challanData);
						}
					}
				}
			}
		}
		return new ArrayList<ByzlogicsProjectReportData>(challanDataMap.values());
	}
	
	@Override
	protected BeanGrid createItemGrid() {
		grid = new ProjectReportGrid();
		return grid;
	}
	
	@Override
	public void updateView() {
		try {
			// The old rows go before the search runs, so a failed search leaves the grid empty
			// rather than stale.
			grid.removeAll();
			doSearch();
			grid.clearFooterCell();
			
			// An empty result hides the grid and export button and shows a message instead of an
			// empty table.
			if(reportGridDataList == null || reportGridDataList.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage("No data found!");
				return;
			}
			grid.setItems(reportGridDataList);
			
			gridLayout.setVisible(true);
		} catch (Exception e) {
			// Any failure, including a bad date range from validateDate, shows the error and hides
			// the grid.
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
			gridLayout.setVisible(false);
		}
	}
	/**
	 * Returns the ticket creator's full name, or an empty string when there is no creator id or
	 * the user is not found in the ticket's outlet.
	 */
	private String getSalesPerformerName(Ticket ticket) {
		String userId = ticket.getCreatedByUserId();
		if (StringUtils.isNotBlank(userId)) {
			User user = DataProvider.get().getUserById(userId, ticket.getOutletId());
			if (user != null) {
				return user.getFullName();
			}
		}
		return "";
	}

	/**
	 * Cuts a label to maxLength characters with "..." at the end: a 60-character label with
	 * maxLength 50 keeps its first 47 characters plus "...", 50 in all.
	 */
	private static String getFormattedNameDisplay(String label, int maxLength) {

		if (label.length() <= maxLength) {
			return label;
		}

		return label.substring(0, maxLength - 3) + "...";
	}
	
}
