/*
 * Builds the purchase summary report screen, which filters purchase orders by outlet, PO number,
 * date range and vendor. initComponents lays out these filters and a grid that starts hidden.
 * Choosing an outlet, pressing search, or pressing clear all call updateView. updateView clears
 * the grid and runs doSearch, which queries PurchaseOrderDAO and hands the orders to reportGrid.
 * When the query fails, the error is shown in a dialog and the grid is hidden again.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.PosException;
import com.telvelix.model.InventoryVendor;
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
import com.pelbeno.siiopa.cloud.client.curd.grid.PurchaseSummaryReportGrid;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.shared.ui.combobox.FilteringMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseSummaryReportView extends ReportView {

	public static final String VIEW_NAME = "Purchase Summary Report";

	private SiiopaTextField tfPONo;
	private OutletCombobox cbOutlet;
	private SiiopaCombobox cbVendor;
	private VerticalLayout gridLayout;
	/**
	 * Typed reference to the grid returned by createItemGrid, so doSearch can pass purchase orders
	 * straight to it.
	 */
	private PurchaseSummaryReportGrid reportGrid;
	private List<PurchaseOrder> purchaseOrders;

	public PurchaseSummaryReportView() {
		super(UserPermission.PURCHASE_SUMMARY_REPORT);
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

		tfPONo = new SiiopaTextField();

		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};

		cbVendor = new SiiopaCombobox();
		// The vendor list is read once, when the view is built, so vendors added later appear only
		// after the view is built again.
		cbVendor.addItems(InventoryVendorDAO.getInstance().findAll());
		cbVendor.setInputPrompt(ConsoleMessages.getString("LedgerEntryInlineForm.3"));
		// Typed text matches anywhere in a vendor's caption, not only at its start.
		cbVendor.setFilteringMode(FilteringMode.CONTAINS);

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> {
			updateView();
		});

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));//$NON-NLS-1$
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(CustomLayoutComponent.createLayout("PO. No", tfPONo));

		super.addDateFilters(topLayout);

		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(CustomLayoutComponent.createLayout("Vendor", cbVendor));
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

		// Stays hidden until doSearch or updateView finishes without an error.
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

	/**
	 * Restores the outlet to the DataProvider outlet that initComponents selected, then empties
	 * the dates, PO number and vendor; the clear button then reruns the query with these values.
	 */
	protected void doClear() {
		cbOutlet.setValue(DataProvider.get().getOutlet());

		super.clearDateFields();
		tfPONo.clear();
		cbVendor.clear();
	}

	protected void doSearch() throws Exception {
		// Any exception from the date check propagates to updateView, which shows it and hides the
		// grid.
		validateDate();

		Date startTime = getFromDate();
		Date endTime = getToDate();
		// With no vendor selected the value is null, and that null is passed to the DAO.
		InventoryVendor vendor = (InventoryVendor) cbVendor.getValue();

		// purchase order status codes included in the report
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(1);
		statusList.add(7);
		statusList.add(4);

		// The PO number is passed exactly as typed, so it may be empty. The outlet is taken
		// through getSelectedOrDefaultOutlet rather than the raw combo value.
		purchaseOrders = PurchaseOrderDAO.getInstance().findBy(tfPONo.getValue(), vendor, startTime, endTime, null, cbOutlet.getSelectedOrDefaultOutlet(), statusList);

		// The grid is shown even when no orders match; unlike the payment report, no message
		// appears for an empty result.
		reportGrid.setItems(purchaseOrders);
		gridLayout.setVisible(true);
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	private StreamResource getStreamResource() {

		//FIXME:need to implement
		return null;
	}

	@Override
	protected BeanGrid createItemGrid() {
		reportGrid = new PurchaseSummaryReportGrid();
		return reportGrid;
	}

	/**
	 * PosException messages are shown on their own, while other exceptions are passed along with
	 * their message for detail. The outer catch covers failures outside doSearch, such as in
	 * grid.removeAll.
	 */
	@Override
	public void updateView() {
		try {
			grid.removeAll();
			try {
				doSearch();
			} catch (PosException e) {
				CloudNotification.showErrorMessageDialog(e.getMessage());//$NON-NLS-1$
				gridLayout.setVisible(false);
				return;
			} catch (Exception e) {
				CloudNotification.showErrorMessageDialog(e.getMessage(),e);//$NON-NLS-1$
				gridLayout.setVisible(false);
				return;
			}
			
			gridLayout.setVisible(true);
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(),e);
			
		}
	}

}
