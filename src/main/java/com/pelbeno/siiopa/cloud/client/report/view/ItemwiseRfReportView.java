/*
 * Builds a report screen that lists per-item RF records for an outlet, a date range and an
 * optional order number. updateView clears the grid and calls doSearch, which validates the dates
 * and queries TicketItemDAO with the outlet id, the dates and the order-number text. The resulting
 * list is stored in a field and either handed to the typed grid or, when it is empty, replaced by
 * a message while the grid stays hidden. The PDF export reuses that stored list but reads the
 * dates and outlet from the fields again.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.Outlet;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.TicketItemDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.report.ItemwiseRfReportData;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.pelbeno.siiopa.cloud.client.curd.grid.ItemwiseRfReportGrid;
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

public class ItemwiseRfReportView extends ReportView {

	public static final String VIEW_NAME = ConsoleMessages.getString("ItemwiseRfReportView.0");

	private OutletCombobox cbOutlet;
	private SiiopaTextField tfOrderNo;
	private VerticalLayout gridLayout;
	/**
	 * Result of the last successful query, shared by updateView and the export; the export uses it
	 * even if the filters have changed since that query.
	 */
	private List<ItemwiseRfReportData> itemwiseRfReportDatas;
	/**
	 * The grid is kept with its concrete type so updateView can call setItems on it.
	 */
	private ItemwiseRfReportGrid itemwiseRfReportGrid;

	public ItemwiseRfReportView() {
		super(UserPermission.ITEMWISE_RF_REPORT);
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

		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};
		tfOrderNo = new SiiopaTextField();

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		topLayout.addComponent(
				CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));

		addDateFilters(topLayout, 0, 1, false);
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(CustomLayoutComponent.createLayout("Order No", tfOrderNo));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		gridLayout = new VerticalLayout();
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		gridLayout.setExpandRatio(grid, 2f);
		gridLayout.addComponent(btnExportPdf);
		gridLayout.setExpandRatio(btnExportPdf, 0);

		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1);
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.setWidth("100%");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME),
				CommonUIUtil.getSearchContainer(topLayout));

		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1.0F);
		contentLayout.addComponent(mainContainer);
		// Preselects the outlet from DataProvider only after the layout has been assembled.
		cbOutlet.setValue(DataProvider.get().getOutlet());
	}

	/**
	 * Sets the outlet box to ALL; doSearch then resolves this through getSelectedOrDefaultOutlet,
	 * while the export passes a null outlet.
	 */
	protected void doClear() {
		cbOutlet.setValue(POSConstants.ALL);
		clearDateFields();
		tfOrderNo.clear();
	}

	protected void doSearch() throws Exception {
		validateDate();
		Date startTime = getFromDate();
		Date endTime = getToDate();
		Outlet outlet = cbOutlet.getSelectedOrDefaultOutlet();

		// The order-number text is passed exactly as typed and may be empty.
		itemwiseRfReportDatas = TicketItemDAO.getInstance().findItemWiseRFReportOrders(outlet.getId(), startTime, endTime,
				tfOrderNo.getValue());
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	private StreamResource getStreamResource() {

		StreamResource streamResource = null;

		try {
			validateDate();
			Date startTime = getFromDate();
			Date endTime = getToDate();
			Outlet outlet = null;
			// An Outlet is passed only when the selection is an actual Outlet instance; ALL gives
			// null.
			if (cbOutlet.getValue() instanceof Outlet) {
				outlet = (Outlet) cbOutlet.getValue();
			}
			JasperPrint jasperPrint = CommonCloudReportService.getItemwiseRFReportPrint(startTime, endTime, outlet, itemwiseRfReportDatas);

			streamResource = CommonCloudReportService.getReportStream("itemwise_rf_report", jasperPrint);
			streamResource.setMIMEType("application/pdf");
		} catch (PosException e) {
			CloudNotification.showErrorMessageDialog(e.getMessage());
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return streamResource;

	}

	@Override
	protected BeanGrid createItemGrid() {
		itemwiseRfReportGrid = new ItemwiseRfReportGrid();
		return itemwiseRfReportGrid;
	}

	@Override
	public void updateView() {
		try {
			// Clearing happens inside the try before the search, so any failure leaves an empty,
			// hidden grid.
			grid.removeAll();
			doSearch();

			// A null result and an empty result are handled the same way: the grid is hidden and a
			// message is shown.
			if (itemwiseRfReportDatas == null || itemwiseRfReportDatas.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage(ConsoleMessages.getString("OpenTicketSummaryReportView.16"));
				return;
			}

			itemwiseRfReportGrid.setItems(itemwiseRfReportDatas);
			gridLayout.setVisible(true);

		} catch (PosException e) {
			CloudNotification.showErrorMessageDialog(e.getMessage());
			gridLayout.setVisible(false);

		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(POSConstants.ERROR_MESSAGE, e);
			gridLayout.setVisible(false);
		}
	}
}
