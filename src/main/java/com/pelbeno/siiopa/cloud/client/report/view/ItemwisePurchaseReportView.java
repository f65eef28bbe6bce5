/*
 * Builds a report screen that lists purchase-order items filtered by outlet, menu group and date
 * range, and ends the list with a bold grand-total row. Changing the outlet or group, pressing
 * Enter in the group box, the search button and the clear button all lead to updateView.
 * updateView runs doSearch, which fills itemReportModel through ItemwisePurchaseReportService, and
 * then copies that model's rows into the grid. The PDF export passes the same stored model to
 * CommonCloudReportService but reads the dates and outlet from the fields again, so it reflects
 * the last search together with the current field values.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.Outlet;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.MenuGroupDAO;
import com.telvelix.report.PurchaseOrderItemReportModel;
import com.telvelix.report.service.ItemwisePurchaseReportService;
import com.telvelix.util.NumberUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTypeableCombobox;
import com.pelbeno.siiopa.cloud.client.curd.grid.ItemwisePurchaseReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.pelbeno.siiopa.cloud.server.CloudResourceCache;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class ItemwisePurchaseReportView extends ReportView {

	public static final String VIEW_NAME = "Itemwise purchase report";
	private SiiopaCombobox cbGroup;
	private OutletCombobox cbOutlet;
	private VerticalLayout gridLayout;
	/**
	 * Result of the most recent completed doSearch; null until the first search succeeds, and
	 * unchanged when a later search throws, so updateView and the export then still see the
	 * earlier model.
	 */
	private PurchaseOrderItemReportModel itemReportModel;
	private CheckBox chkShowModifierSeparately;
	private CheckBox chkShowOnlineReport;

	public ItemwisePurchaseReportView() {
		super(UserPermission.ITEMWISE_PURCHASE_REPORT);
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
		topLayout.setSizeUndefined();

		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				updateView();
			}
		};

		cbGroup = new SiiopaTypeableCombobox();
		// The POSConstants.ALL entry goes first so it can be the default selection; doSearch
		// treats it as meaning no group filter.
		List<Object> groups = new ArrayList<>();
		groups.add(POSConstants.ALL);
		List<MenuGroup> menuGroups = MenuGroupDAO.getInstance().findAll();
		groups.addAll(menuGroups);
		cbGroup.addItems(groups);
		// With null selection disabled, the box always holds either ALL or a MenuGroup, which is
		// what doSearch's cast relies on.
		cbGroup.setNullSelectionAllowed(false);
		cbGroup.select(POSConstants.ALL);

		ShortcutListener shortcutListener = new ShortcutListener("Enter key pressed", KeyCode.ENTER, null) {

			@Override
			public void handleAction(Object sender, Object target) {
				PosLog.debug(ItemwisePurchaseReportView.class, "group shortcut listener fired");

				// The listener is attached to cbGroup, but the check on target keeps Enter from
				// reloading the report when the event comes from any other component.
				if (target == cbGroup) {
					updateView();
				}
			}
		};
		cbGroup.addShortcutListener(shortcutListener);
		// Every selection change reruns the search, including the reset to ALL that doClear makes.
		cbGroup.addValueChangeListener(event -> {
			updateView();
		});

		this.chkShowModifierSeparately = new CheckBox(ConsoleMessages.getString("ItemwiseSalesReportView.0"));
		this.chkShowModifierSeparately.setValue(Boolean.FALSE);

		chkShowOnlineReport = new CheckBox(ConsoleMessages.getString("show_online_report_only"));
		chkShowOnlineReport.setValue(Boolean.FALSE);

		if (CloudResourceCache.get().isSiiopa()) {
			chkShowOnlineReport.setVisible(false);
		}

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> {
			updateView();
		});

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("InventoryItemSalesReportView.3"));
		btnClear.addClickListener(event -> {
			// Filters are reset before the search, so the refresh runs with group ALL, the first
			// outlet and cleared dates.
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET") + " :", cbOutlet));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(
				CustomLayoutComponent.createLayout(ConsoleMessages.getString("InventoryItemSalesReportView.4"),
						cbGroup));

		addDateFilters(topLayout);
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());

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
		// The grid and export button stay hidden until updateView completes a search.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME),
				CommonUIUtil.getSearchContainer(topLayout));

		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1.0F);
		contentLayout.addComponent(mainContainer);
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource(itemReportModel);
	}

	@Override
	protected BeanGrid createItemGrid() {

		ItemwisePurchaseReportGrid itemwisePurchaseReportGrid = new ItemwisePurchaseReportGrid();
		itemwisePurchaseReportGrid.addStyleName("InventoryItemSalesReportGrid");
		return itemwisePurchaseReportGrid;
	}

	/**
	 * Empties and hides the grid first, then returns each filter to its default value.
	 */
	private void doClear() {
		grid.removeAll();
		gridLayout.setVisible(false);
		cbGroup.setValue(POSConstants.ALL);
		this.chkShowOnlineReport.setValue(Boolean.FALSE);
		cbOutlet.selectFirstComponent();
		clearDateFields();
		this.chkShowModifierSeparately.setValue(Boolean.FALSE);
	}

	/**
	 * Builds the PDF from the given model. A PosException, for example from validateDate, is shown
	 * in a dialog; any other error is only logged. In both cases the method returns null.
	 */
	private StreamResource getStreamResource(PurchaseOrderItemReportModel itemReportModel) {

		StreamResource streamResource = null;

		try {
			validateDate();
			Date startTime = getFromDate();
			Date endTime = getToDate();
			Outlet outlet = null;

			// An Outlet is passed only when the combo value is an actual Outlet; for ALL the
			// report gets null, whereas doSearch resolves ALL through getSelectedOrDefaultOutlet.
			if (cbOutlet.getValue() instanceof Outlet) {
				outlet = (Outlet) cbOutlet.getValue();
			}

			JasperPrint jasperPrint = CommonCloudReportService.getItemwisePurchaseReportPrint(startTime, endTime, null,
					Boolean.FALSE, itemReportModel, null, chkShowModifierSeparately.getValue(), outlet, chkShowOnlineReport.getValue());

			streamResource = CommonCloudReportService.getReportStream("itemwise_purchase_report", jasperPrint);
			streamResource.setMIMEType("application/pdf");
		} catch (PosException e) {
			CloudNotification.showErrorMessageDialog(e.getMessage());
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return streamResource;

	}

	private void doSearch() throws Exception {
		List<MenuGroup> groupList = new ArrayList<>();
		Object menuGroup = cbGroup.getValue();
		// ALL or null leaves the list empty, so no group restriction is passed to the service.
		if (menuGroup != null && !menuGroup.equals(POSConstants.ALL)) {
			groupList.add((MenuGroup) menuGroup);
		}
		Outlet outlet = cbOutlet.getSelectedOrDefaultOutlet();
		boolean isShowModifierSeparately = this.chkShowModifierSeparately.getValue();
		validateDate();
		Date startTime = getFromDate();
		Date endTime = getToDate();

		ItemwisePurchaseReportService itemwisePurchaseReportService = new ItemwisePurchaseReportService(startTime,
				endTime, null, groupList, null, Boolean.FALSE, Boolean.TRUE, isShowModifierSeparately,
				chkShowOnlineReport.getValue(), outlet);
		// createModels must run before getItemReportModel; if either call throws, the field keeps
		// its previous value.
		itemwisePurchaseReportService.createModels();
		itemReportModel = itemwisePurchaseReportService.getItemReportModel();

	}

	/**
	 * Wraps the text in an 18px strong tag, for example "12.50" becomes <strong
	 * style="font-size:18px">12.50</strong>.
	 */
	private String getBoldText(String text) {
		StringBuilder builder = new StringBuilder();
		builder.append("<strong style=\"font-size:18px\">");
		builder.append(text);
		builder.append("</strong>");
		return builder.toString();
	}

	/**
	 * The int cast truncates toward zero, so 3.9 gives "3" and -2.7 gives "-2". A null argument
	 * throws on unboxing; that exception is caught and logged, and the method returns "".
	 */
	private String getValueAsIntegerString(Double number) {
		try {
			double doubleValue = number;
			int integerValue = (int) doubleValue;
			return String.valueOf(integerValue);
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return "";
	}

	@Override
	public void updateView() {
		// The grid is cleared before searching, so a failed search leaves it empty as well as
		// hidden.
		grid.removeAll();
		try {
			doSearch();
		} catch (PosException e) {
			CloudNotification.showErrorMessageDialog(e.getMessage());
			gridLayout.setVisible(false);
			return;
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(getClass(), e);
			gridLayout.setVisible(false);
			return;
		}

		// Model columns are read by index: 0 date, 1 name, 2 unit cost, 3 quantity, 4 unit name, 5
		// net total. Columns 2 and 5 must hold Double values for the casts to succeed.
		if (itemReportModel != null && itemReportModel.getRowCount() > 0) {
			Double sumOfNetTotal = 0D;
			for (int i = 0; i < itemReportModel.getRowCount(); i++) {

				String date = String.valueOf(itemReportModel.getValueAt(i, 0));
				String name = String.valueOf(itemReportModel.getValueAt(i, 1));
				String unitCost = NumberUtil.formatNumber((Double) itemReportModel.getValueAt(i, 2));
				String quantity = String.valueOf(itemReportModel.getValueAt(i, 3));
				String unitName = String.valueOf(itemReportModel.getValueAt(i, 4));
				String netTotal = NumberUtil.formatNumber((Double) itemReportModel.getValueAt(i, 5));

				// The sum uses the raw Double values, not the formatted text; for example, net
				// totals 10.5 and 4.25 give 14.75, which is formatted once after the loop.
				sumOfNetTotal = sumOfNetTotal + (Double) itemReportModel.getValueAt(i, 5);

				grid.addRow(date, name, unitCost, quantity, unitName, netTotal);
			}

			// grand total row under the net total column
			String sumOfNetTotalText = NumberUtil.formatNumber(sumOfNetTotal);
			sumOfNetTotalText = getBoldText(sumOfNetTotalText);
			// The grand-total label goes in the unit-name column and the sum in the net-total
			// column, with the other cells left null.
			grid.addRow(null, null, null, null, getBoldText(POSConstants.GRAND_TOTAL), sumOfNetTotalText);
		}
		// The grid is reached and shown only after a successful search; when the model is null or
		// has no rows, it appears empty.
		gridLayout.setVisible(true);

	}

}
