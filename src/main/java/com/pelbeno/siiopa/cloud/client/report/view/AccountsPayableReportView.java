/*
 * Lists purchase orders for the accounts payable report in a grid and can export them as a PDF.
 * initComponents builds a filter bar with outlet, P.O. number, vendor and date fields. Picking an
 * outlet or vendor, pressing search, or clearing the filters all call updateView. updateView
 * empties the grid, runs doSearch to reload purchaseOrders from PurchaseOrderDAO, and shows the
 * grid only when rows come back. The export passes the list from the last search to the report
 * service.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.InventoryVendor;
import com.telvelix.model.Outlet;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.InventoryVendorDAO;
import com.telvelix.model.dao.PurchaseOrderDAO;
import com.telvelix.model.util.DataProvider;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.pelbeno.siiopa.cloud.client.curd.grid.AccountsPayableReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class AccountsPayableReportView extends ReportView {

	public static final String VIEW_NAME = "Accounts payable report";
	private OutletCombobox cbOutlet;
	private VerticalLayout gridLayout;
	/**
	 * Holds the result of the last doSearch, which replaces it rather than appending to it. The
	 * PDF export reads this same list.
	 */
	private List<PurchaseOrder> purchaseOrders;
	/**
	 * Typed reference to the grid built in createItemGrid, used for its footer and setItems calls.
	 */
	private AccountsPayableReportGrid accountsPayableReportGrid;
	private SiiopaTextField tfPurchaseOrderNo;
	private SiiopaCombobox cbVendor;

	public AccountsPayableReportView() {
		super(UserPermission.ACCOUNTS_PAYABLE_REPORT);
	}

	@Override
	public void initComponents(HorizontalLayout contentLayout) {
		VerticalLayout mainContainer = new VerticalLayout();
		mainContainer.setSpacing(false);
		mainContainer.setMargin(true);
		mainContainer.setSizeFull();
		mainContainer.addStyleName("padding-bottom_5");

		VerticalLayout reportContainer = new VerticalLayout();
		reportContainer.setSpacing(false);
		reportContainer.setMargin(false);
		reportContainer.setSizeFull();

		CssLayout topLayout = new CssLayout();
		// Anonymous subclass, so picking an outlet reruns the search.
		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};
		tfPurchaseOrderNo = new SiiopaTextField();

		cbVendor = new SiiopaCombobox();
		cbVendor.addItems(InventoryVendorDAO.getInstance().findAll());
		cbVendor.addValueChangeListener(event -> updateView());

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		// The filters are reset before the search, so it runs with no P.O. number or vendor and
		// with cleared dates.
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("P.O No", tfPurchaseOrderNo));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Vendor", cbVendor));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		addDateFilters(topLayout);
		
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		gridLayout = new VerticalLayout();
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		// The grid takes all spare height, while the export button below keeps only its own size.
		gridLayout.setExpandRatio(grid, 2.0F);
		gridLayout.addComponent(btnExportPdf);
		gridLayout.setExpandRatio(btnExportPdf, 0.0F);

		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1.0F);

		// Stays hidden until updateView finds rows.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME), CommonUIUtil.getSearchContainer(topLayout));

		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1F);

		contentLayout.addComponent(mainContainer);

		// This is set last, after gridLayout exists. If this selection reaches outletSelected,
		// updateView runs and needs the layout and grid in place.
		cbOutlet.setValue(DataProvider.get().getOutlet());
	}

	protected void doClear() {
		clearDateFields();
		tfPurchaseOrderNo.setValue("");
		cbVendor.setValue(null);
	}

	protected void doSearch() throws Exception {
		// validateDate may throw; updateView catches the exception and shows its message.
		validateDate();
		Outlet outlet = null;
		// A value that isn't an Outlet, such as no selection, leaves outlet null, and a null id is
		// then passed to the query.
		if (cbOutlet.getValue() instanceof Outlet) {
			outlet = (Outlet) cbOutlet.getValue();
		}

		Date startTime = getFromDate();
		Date endTime = getToDate();
		String poNo = tfPurchaseOrderNo.getValue();

		InventoryVendor vendor = null;

		if (cbVendor.getValue() instanceof InventoryVendor) {
			vendor = (InventoryVendor) cbVendor.getValue();
		}

		purchaseOrders = new ArrayList<>();

		// The new list is filled from the DAO result, so purchaseOrders is not null once doSearch
		// returns normally.
		purchaseOrders.addAll(PurchaseOrderDAO.getInstance().findAccountsPayablePO(outlet == null ? null : outlet.getId(), poNo, vendor, startTime, endTime));
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	private StreamResource getStreamResource() {
		Date startTime = getFromDate();
		Date endTime = getToDate();

		// The date order is checked here as well, because export can run without going through
		// updateView. The check applies only when both dates are set.
		if ((startTime != null && endTime != null) && (startTime.after(endTime))) {
			throw new PosException(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_);
		}

		Outlet outlet = null;
		if (cbOutlet.getValue() instanceof Outlet) {
			outlet = (Outlet) cbOutlet.getValue();
		}

		StreamResource streamResource = null;
		// Report-building failures are logged and null is returned, so the caller gets no stream
		// rather than an exception.
		try {
			JasperPrint jasperPrint = CommonCloudReportService.getAccountPayableDueReportPrint(startTime, endTime, outlet, purchaseOrders);
			streamResource = CommonCloudReportService.getReportStream("account_payable_due_report", jasperPrint);
			streamResource.setMIMEType("application/pdf");
		} catch (Exception e) {
			PosLog.error(this.getClass(), e);
		}

		return streamResource;
	}

	@Override
	protected BeanGrid createItemGrid() {
		accountsPayableReportGrid = new AccountsPayableReportGrid();
		return accountsPayableReportGrid;
	}

	@Override
	public void updateView() {
		try {
			// Old rows and footer values are cleared first, so a failed or empty search never
			// leaves earlier data on screen.
			grid.removeAll();
			accountsPayableReportGrid.clearFooterCell();

			doSearch();

			// An empty result hides the grid and shows a notice instead of an empty table.
			if (purchaseOrders == null || purchaseOrders.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage(ConsoleMessages.getString("OpenTicketSummaryReportView.16"));
				return;
			}

			accountsPayableReportGrid.setItems(purchaseOrders);

			gridLayout.setVisible(true);

		} catch (Exception e) {
			// Any failure, including a bad date range, hides the grid and shows the error text in
			// a dialog.
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
			gridLayout.setVisible(false);
		}
	}

}
