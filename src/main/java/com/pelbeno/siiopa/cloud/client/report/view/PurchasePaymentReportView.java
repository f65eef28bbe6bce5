/*
 * Builds the purchase payment report screen: an outlet picker, the date filters inherited from
 * ReportView, search and clear buttons, and a grid that stays hidden until a search finds rows.
 * Choosing an outlet, pressing search, or pressing clear all lead to updateView. updateView runs
 * doSearch to load the shared transactions field, then turns each transaction into a grid row and
 * keeps a running signed total. updateView and doSearch work through purchasePaymentReportGrid
 * directly, so createItemGrid must have run before either is called.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.model.Outlet;
import com.telvelix.model.PaymentType;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.TransactionType;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.DateUtil;
import com.telvelix.util.NumberUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.curd.grid.PurchasePaymentReportGrid;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PurchasePaymentReportView extends ReportView {
	

	public static final String VIEW_NAME = "Purchase Payment Report";
	private OutletCombobox cbOutlet;
	private List<PosTransaction> transactions;
	private VerticalLayout gridLayout;
	private PurchasePaymentReportGrid purchasePaymentReportGrid;
	

	public PurchasePaymentReportView() {
		super(UserPermission.PURCHASE_PAYMENT_REPORT);
	}

	@Override
	public void initComponents(HorizontalLayout contentLayout) {
		final VerticalLayout mainContainer = new VerticalLayout();
		mainContainer.setSpacing(false);
		mainContainer.setMargin(true);
		mainContainer.setSizeFull();
		mainContainer.addStyleName("padding-bottom_5");

		final VerticalLayout reportContainer = new VerticalLayout();
		reportContainer.setSpacing(false);
		reportContainer.setMargin(false);
		reportContainer.setSizeFull();

		CssLayout topLayout = new CssLayout();

		// Each outlet change triggers a fresh query, so the report follows the combo without
		// pressing search.
		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> {
			updateView();
		});

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));//$NON-NLS-1$
		btnClear.addClickListener(event -> {
			// The clear handler resets the filters first and then reruns the query with the reset
			// values.
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET") + " :", cbOutlet));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		addDateFilters(topLayout);
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		gridLayout = new VerticalLayout();
		gridLayout.addComponent(grid);

		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		gridLayout.setExpandRatio(grid, 2);

		HorizontalLayout buttonLayout = new HorizontalLayout();
		buttonLayout.setMargin(false);
		buttonLayout.setSpacing(true);

		gridLayout.addComponent(buttonLayout);
		gridLayout.setExpandRatio(buttonLayout, 0);

		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1);

		// Starts hidden; updateView shows it only after a search returns at least one transaction.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME), CommonUIUtil.getSearchContainer(topLayout));

		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1);

		contentLayout.addComponent(mainContainer);

		cbOutlet.setValue(DataProvider.get().getOutlet());
	}


	@Override
	protected StreamResource executeExportButtonAction() {
		// Exports whatever the last successful search left in transactions.
		return getStreamResource(transactions);
	}

	/**
	 * Resets the outlet to the combo's first entry rather than the DataProvider outlet chosen at
	 * startup, hides the grid and empties the date fields.
	 */
	protected void doClear() {
		grid.removeAll();
		cbOutlet.selectFirstComponent();
		gridLayout.setVisible(false);
		clearDateFields();
	}

	/**
	 * A from date later than the to date raises PosException; if either date is null the check is
	 * skipped and both are passed to the DAO as they are.
	 */
	private void doSearch() throws Exception {
		final Date from = getFromDate();
		final Date to = getToDate();

		if (from != null && to != null) {
			if (from.after(to)) {
				throw new PosException(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_);
			}
		}

		Outlet outlet = null;
		// Any combo value that is not an Outlet, such as no selection, leaves outlet null for the
		// DAO call.
		if (cbOutlet.getValue() instanceof Outlet) {
			outlet = (Outlet) cbOutlet.getValue();
		}
		transactions = PosTransactionDAO.getInstance().findPurchaseTransaction(outlet, from, to);
	}

	@Override
	protected BeanGrid createItemGrid() {
		purchasePaymentReportGrid = new PurchasePaymentReportGrid();
		return purchasePaymentReportGrid;
	}

	public StreamResource getStreamResource(List<PosTransaction> transactions) {
		Outlet outlet = null;
		if (cbOutlet.getValue() instanceof Outlet) {
			outlet = (Outlet) cbOutlet.getValue();
		}

		StreamResource streamResource = null;

		//FIXME:need to implement
		return streamResource;
	}

	@Override
	public void updateView() {
		// Rows are removed before searching, so a failed or empty search never leaves results from
		// an earlier query on screen.
		purchasePaymentReportGrid.removeAll();
		try {
			doSearch();
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage());//$NON-NLS-1$
			gridLayout.setVisible(false);
			return;
		}

		// A null or empty result hides the grid and shows a message instead of an empty table.
		if (transactions == null || transactions.isEmpty()) {
			gridLayout.setVisible(false);
			CloudNotification.showMessage(ConsoleMessages.getString("TransactionReportView.2"));//$NON-NLS-1$
			return;
		}

		Double sumOfTotal = 0.0;
		for (PosTransaction transaction : transactions) {
			String time = DateUtil.formatDateWithBrowserTimeOffset(transaction.getTransactionTime());

			// A blank entity number is shown as an empty string.
			String poNo = StringUtils.isBlank(transaction.getEntityNo()) ? "" : transaction.getEntityNo();

			String paymentTypeDisplay = "";
			PaymentType paymentType = transaction.getPaymentType();
			if (paymentType != null) {
				// Custom payments show the name stored on the transaction; when that name is empty
				// the cell value is null rather than an empty string.
				if (paymentType.equals(PaymentType.CUSTOM_PAYMENT)) {
					String customPaymentName = transaction.getCustomPaymentName();
					paymentTypeDisplay = StringUtils.isEmpty(customPaymentName) ? null : customPaymentName;

				} else {
					paymentTypeDisplay = paymentType.getDisplayString();
				}
			}

			String total = null;
			Double amount = null;
			String transactionType = transaction.getTransactionType();
			// CREDIT and IN amounts are negated and all others are kept as stored. For example, a
			// DEBIT of 100.0 and an IN of 30.0 show as 100.00 and -30.00, and the total becomes
			// 70.0.
			if (Arrays.asList(TransactionType.CREDIT.name(), TransactionType.IN.name()).contains(transactionType)) {
				amount = transaction.getAmount() * -1;
				total = NumberUtil.getCurrencyFormatWithoutCurrencySymbol(amount);
				sumOfTotal += amount;
			} else {
				amount = transaction.getAmount();
				total = NumberUtil.getCurrencyFormatWithoutCurrencySymbol(amount);
				sumOfTotal += amount;
			}

			purchasePaymentReportGrid.addRow(poNo, time, paymentTypeDisplay, total);
		}
		// The grid receives the signed sum of all rows once the loop ends.
		purchasePaymentReportGrid.updateTotal(sumOfTotal);
		gridLayout.setVisible(true);
	}
}
