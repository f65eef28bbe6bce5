/*
 * Builds the average cost report, a list of InventoryTransaction rows for a date range and the
 * filter bar's values. Each row is tagged with its item's opening quantity, average unit cost and
 * total cost. doSearch loads the rows and loads units once per distinct menu item. It then asks
 * InventoryTransactionDAO for opening balances between the end of the previous month and the end
 * of the start day, and writes them onto the rows. updateView shows the result in the grid. The
 * PDF export passes the same list with the current category, group, dates and the DataProvider
 * outlet.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Project;
import com.telvelix.model.dao.InventoryTransactionDAO;
import com.telvelix.model.dao.MenuCategoryDAO;
import com.telvelix.model.dao.MenuGroupDAO;
import com.telvelix.model.dao.MenuItemDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.DateUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.pelbeno.siiopa.cloud.client.curd.grid.AverageCostReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperPrint;

public class AverageCostReportView extends ReportView {

	public static final String VIEW_NAME = "Average cost report";
	private VerticalLayout gridLayout;
	/**
	 * Rows from the last doSearch, carrying the opening figures written there; the export reads
	 * this same list.
	 */
	private List<InventoryTransaction> transactions;
	/**
	 * Shadows the inherited grid with the typed instance from createItemGrid, so initComponents
	 * and updateView use this one.
	 */
	private AverageCostReportGrid grid;
	private SiiopaTextField tfNameAndSku;
	private SiiopaCombobox cbGroup;
	private SiiopaCombobox cbCategory;
	private SiiopaCombobox cbProject;

	public AverageCostReportView() {
	}

	@Override
	public void enter(ViewChangeListener.ViewChangeEvent event) {
		super.enter(event);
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

		tfNameAndSku = new SiiopaTextField();

		// Each of these combo boxes reruns the search when its value changes.
		cbGroup = new SiiopaCombobox();
		cbGroup.setWidth("200px");
		cbGroup.addItems(MenuGroupDAO.getInstance().findAll());
		cbGroup.addValueChangeListener(event -> updateView());

		cbCategory = new SiiopaCombobox();
		cbCategory.setWidth("200px");
		cbCategory.addItems(MenuCategoryDAO.getInstance().findAll());
		cbCategory.addValueChangeListener(event -> updateView());

		cbProject = new SiiopaCombobox();
		cbProject.setWidth("200px");
		cbProject.addItems(ProjectDAO.getInstance().findAll());
		cbProject.addValueChangeListener(event -> updateView());

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		// The filters are cleared first, so the search then runs over the cleared dates with no
		// name, category or group.
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		addDateFilters(topLayout);
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Name/SKY", tfNameAndSku));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Category", cbCategory));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Group", cbGroup));
		
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		gridLayout = new VerticalLayout();
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		gridLayout.setExpandRatio(grid, 2.0F);
		gridLayout.addComponent(btnExportPdf);
		gridLayout.setExpandRatio(btnExportPdf, 0.0F);

		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1.0F);

		// Hidden until updateView finds rows.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME), CommonUIUtil.getSearchContainer(topLayout));

		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1F);

		contentLayout.addComponent(mainContainer);
	}

	protected void doClear() {
		clearDateFields();
		tfNameAndSku.setValue("");
		cbCategory.setValue(null);
		cbGroup.setValue(null);
	}

	protected void doSearch() throws Exception {
		// Throws on an invalid date range before any query runs; updateView reports the error.
		validateDate();

		Date startTime = getFromDate();
		Date endTime = getToDate();

		// A value of any other type, including null, leaves this filter null.
		Object selectedCategory = cbCategory.getValue();
		MenuCategory category = null;
		if (selectedCategory instanceof MenuCategory) {
			category = (MenuCategory) selectedCategory;
		}

		Object selectedGroup = cbGroup.getValue();
		MenuGroup group = null;
		if (selectedGroup instanceof MenuGroup) {
			group = (MenuGroup) selectedGroup;
		}

		Object selectedProject = cbProject.getValue();
		Project project = null;
		if (selectedProject instanceof Project) {
			project = (Project) selectedProject;
		}

		// The query is filtered by name or SKU, group, category and date range.
		transactions = InventoryTransactionDAO.getInstance().findTransactionsForAvgCosting(tfNameAndSku.getValue(), group, category, startTime, endTime);

		// Keyed by menu item id, so an item that appears in many transactions gets initializeUnits
		// called once and has one entry for the opening-balance lookup.
		Map<String, MenuItem> itemMap = new HashMap<>();

		for (InventoryTransaction trans : transactions) {
			MenuItem menuItem = trans.getMenuItem();
			if (itemMap.get(menuItem.getId()) != null) {
				continue;
			}
			MenuItemDAO.getInstance().initializeUnits(menuItem);
			itemMap.put(menuItem.getId(), menuItem);
		}

		// The lower bound for opening balances is the end of the month before startTime.
		// Subtracting one month and then taking endOfMonth gives that. Calendar clamps a day 31 to
		// a short month's last day, but endOfMonth makes that irrelevant.
		Date date = startTime;

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MONTH, -1);
		date = c.getTime();

		Date endOfPreviousMonth = DateUtil.endOfMonth(date);

		// Returns balances keyed by menu item id, the same keys used in itemMap and in the lookup
		// below.
		Map<String, InventoryTransaction> openingBalanceMap = InventoryTransactionDAO.getInstance().populateOpeningBalance(itemMap, endOfPreviousMonth, DateUtil.endOfDay(startTime));

		if (transactions != null && transactions.size() > 0) {
			Iterator<InventoryTransaction> iterator = transactions.iterator();
			while (iterator.hasNext()) {
				InventoryTransaction trans = iterator.next();

				// Items without an opening balance entry keep whatever opening fields the DAO gave
				// them.
				InventoryTransaction openingBalance = openingBalanceMap.get(trans.getMenuItem().getId());
				if (openingBalance == null) {
					continue;
				}

				// Average unit cost is total divided by quantity; for example, a total of 50 and a
				// quantity of 4 give 12.5. A zero quantity gives 0 instead of the NaN or infinity
				// that double division would produce.
				Double avgCost = openingBalance.getQuantity().doubleValue() == 0d ? 0d
						: (openingBalance.getTotal().doubleValue() / openingBalance.getQuantity().doubleValue());

				// Every transaction of the same item receives the same opening figures.
				trans.setOpeningQty(openingBalance.getQuantity());
				trans.setOpeningCost(avgCost);
				trans.setOpeningTotalCost(openingBalance.getTotal());
			}
		}

	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	private StreamResource getStreamResource() {
		Date startTime = getFromDate();
		Date endTime = getToDate();

		// The date order is checked here as well, because export does not go through validateDate.
		if ((startTime != null && endTime != null) && (startTime.after(endTime))) {
			throw new PosException(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_);
		}

		Object selectedCategory = cbCategory.getValue();
		MenuCategory category = null;
		if (selectedCategory instanceof MenuCategory) {
			category = (MenuCategory) selectedCategory;
		}

		Object selectedGroup = cbGroup.getValue();
		MenuGroup group = null;
		if (selectedGroup instanceof MenuGroup) {
			group = (MenuGroup) selectedGroup;
		}

		StreamResource streamResource = null;
		try {
			// The outlet comes from DataProvider rather than a filter field, and transactions is
			// the list from the last search.
			JasperPrint jasperPrint = CommonCloudReportService.getInventoryAverageUnitCostReportPrint(startTime, endTime, DataProvider.get().getOutlet(), transactions, category, group);
			streamResource = CommonCloudReportService.getReportStream("Inventory-average-unit-cost-report", jasperPrint);
			streamResource.setMIMEType("application/pdf");
		} catch (Exception e) {
			PosLog.error(this.getClass(), e);
		}

		return streamResource;
	}

	@Override
	protected BeanGrid createItemGrid() {
		grid = new AverageCostReportGrid();
		return grid;
	}

	@Override
	public void updateView() {
		try {
			grid.removeAll();
			doSearch();
			// The footer is cleared only after doSearch returns normally.
			grid.clearFooterCell();

			// An empty result hides the grid and shows a notice.
			if (transactions == null || transactions.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage("No data found!");
				return;
			}

			grid.setItems(transactions);
			gridLayout.setVisible(true);

		} catch (Exception e) {
			// Any failure hides the grid and shows the message in a dialog.
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
			gridLayout.setVisible(false);
		}
	}

}
