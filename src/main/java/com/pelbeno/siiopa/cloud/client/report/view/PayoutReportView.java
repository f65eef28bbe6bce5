/*
 * Builds a Vaadin report screen of payout transactions, filtered by outlet, date range, batch
 * number, paying user, recipient and reason. Changes to outlet, user, recipient or reason, plus
 * the search and clear buttons, call updateView, which runs doSearch to fill payoutTransactions
 * from PayOutTransactionDAO and shows them in the grid. The query receives the dates, the batch
 * text and the ids of the selected recipient, reason and user; the selected outlet is passed only
 * to the PDF print call. PDF export uses the list from the last search.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.Outlet;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PayoutReason;
import com.telvelix.model.PayoutRecepient;
import com.telvelix.model.User;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.PayOutTransactionDAO;
import com.telvelix.model.util.DataProvider;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaPayoutReasonCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaRecipientCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.pelbeno.siiopa.cloud.client.SiiopaUserCombobox;
import com.pelbeno.siiopa.cloud.client.curd.grid.PayoutReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class PayoutReportView extends ReportView {
	public static final String VIEW_NAME = "Payout report";
	private OutletCombobox cbOutlet;
	private VerticalLayout gridLayout;
	private List<PayOutTransaction> payoutTransactions;
	private PayoutReportGrid payoutReportGrid;
	private SiiopaTextField tfBatchNumber;
	private SiiopaRecipientCombobox cbRecipient;
	private SiiopaPayoutReasonCombobox cbReason;
	private SiiopaUserCombobox cbUser;

	public PayoutReportView() {
		// Delegates with false, so the screen is checked against PAYOUT_REPORT.
		this(false);
	}

	/**
	 * The flag only chooses the permission and is not stored; the filters, query and title are the
	 * same either way.
	 */
	public PayoutReportView(boolean isShowExpenseOnly) {
		super(isShowExpenseOnly ? UserPermission.EXPENSE_REPORT : UserPermission.PAYOUT_REPORT);
	}

	@Override
	public void initComponents(HorizontalLayout contentLayout) {
		final VerticalLayout mainContainer = new VerticalLayout();
		mainContainer.setSpacing(false);
		mainContainer.setMargin(true);
		mainContainer.setSizeFull();
		mainContainer.addStyleName("padding-bottom_5");

		VerticalLayout reportContainer = new VerticalLayout();
		reportContainer.setSpacing(false);
		reportContainer.setMargin(false);
		reportContainer.setSizeFull();

		CssLayout topLayout = new CssLayout();
		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};

		// The text field has no listener; its text is read only when a search runs.
		tfBatchNumber = new SiiopaTextField();

		cbRecipient = new SiiopaRecipientCombobox();
		cbRecipient.addValueChangeListener(event -> updateView());

		cbReason = new SiiopaPayoutReasonCombobox();
		cbReason.addValueChangeListener(event -> updateView());

		cbUser = new SiiopaUserCombobox();
		cbUser.addValueChangeListener(event -> updateView());

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));
		addDateFilters(topLayout);
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Batch No", tfBatchNumber));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Paid by", cbUser));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Recipient", cbRecipient));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Reason", cbReason));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		gridLayout = new VerticalLayout();
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		gridLayout.setExpandRatio(grid, 2);
		gridLayout.addComponent(btnExportPdf);
		gridLayout.setExpandRatio(btnExportPdf, 0);
		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1);
		// Hidden until a search returns rows.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME),
				CommonUIUtil.getSearchContainer(topLayout));
		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1);
		contentLayout.addComponent(mainContainer);
		// Preselects the current outlet from DataProvider once the layout is built.
		cbOutlet.setValue(DataProvider.get().getOutlet());

	}

	/**
	 * The batch number is reset to an empty string, not null, and that value goes to the query as
	 * it is.
	 */
	protected void doClear() {
		tfBatchNumber.setValue("");
		cbOutlet.setValue(POSConstants.ALL);
		clearDateFields();
		cbRecipient.clear();
		cbReason.clear();
		cbUser.clear();
	}

	/**
	 * Each combobox yields an id only when its value is the expected entity type; the instanceof
	 * test also covers null. Any other value leaves the id null, meaning no filter.
	 */
	protected void doSearch() throws Exception {
		validateDate();
		Date startTime = getFromDate();
		Date endTime = getToDate();

		String recipientId = null;
		Object selectedRecipient = cbRecipient.getValue();
		if (selectedRecipient != null && selectedRecipient instanceof PayoutRecepient) {
			PayoutRecepient payoutRecepient = (PayoutRecepient) selectedRecipient;
			recipientId = payoutRecepient.getId();
		}
		String reasonId = null;
		Object selectedReason = cbReason.getValue();
		if (selectedReason != null && selectedReason instanceof PayoutReason) {
			PayoutReason payoutReason = (PayoutReason) selectedReason;
			reasonId = payoutReason.getId();
		}

		String userId = null;
		Object selectedUser = cbUser.getValue();
		if (selectedUser != null && selectedUser instanceof User) {
			User user = (User) selectedUser;
			userId = user.getId();
		}
		payoutTransactions = PayOutTransactionDAO.getInstance().findPayoutReport(startTime, endTime,
				tfBatchNumber.getValue(), recipientId, reasonId, false, userId);
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	/**
	 * The date check throws outside the try, so it reaches the caller; errors while building the
	 * report are logged and null is returned. The outlet is null when ALL is selected.
	 */
	private StreamResource getStreamResource() {
		Date startTime = getFromDate();
		Date endTime = getToDate();

		if (startTime != null && endTime != null) {
			if (startTime.after(endTime)) {
				throw new PosException(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_);
			}
		}
		Outlet outlet = null;
		if (cbOutlet.getValue() instanceof Outlet) {
			outlet = (Outlet) cbOutlet.getValue();
		}

		StreamResource streamResource = null;
		try {
			JasperPrint jasperPrint = CommonCloudReportService.getPayoutReportReportPrint(startTime, endTime, outlet,
					payoutTransactions);
			streamResource = CommonCloudReportService.getReportStream("payout-report", jasperPrint);

			streamResource.setMIMEType("application/pdf"); //$NON-NLS-1$
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return streamResource;
	}

	@Override
	protected BeanGrid createItemGrid() {
		payoutReportGrid = new PayoutReportGrid();
		return payoutReportGrid;
	}

	@Override
	public void updateView() {
		try {
			grid.removeAll();
			doSearch();
			payoutReportGrid.clearFooterCell();
			if (payoutTransactions == null || payoutTransactions.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage("No data found!");
				return;
			}

			payoutReportGrid.setItems(payoutTransactions);
			gridLayout.setVisible(true);
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
			gridLayout.setVisible(false);
		}
	}

}
