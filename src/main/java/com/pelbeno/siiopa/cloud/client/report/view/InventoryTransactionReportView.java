/*
 * Builds an inventory transaction report screen. A row of filters for date, name/SKU, transaction
 * type, category and group drives a search that loads matching transactions into a grid and can
 * export them as a PDF. updateView clears the grid, runs doSearch, and then shows the grid or a
 * "No data found!" message. doSearch fills two shared fields: the sorted transaction list, and a
 * map of opening quantities per item and unit summed from rows dated before the start date. The
 * PDF export reads both fields, so its rows come from the last search and not from the filter
 * values shown now.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryTransactionType;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Project;
import com.telvelix.model.base.BaseInventoryTransaction;
import com.telvelix.model.dao.InventoryTransactionDAO;
import com.telvelix.model.dao.MenuCategoryDAO;
import com.telvelix.model.dao.MenuGroupDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.report.InventoryStockData;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.pelbeno.siiopa.cloud.client.curd.grid.InventoryTransactionReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DoubleType;
import org.hibernate.type.Type;

public class InventoryTransactionReportView extends ReportView {
	public static final String VIEW_NAME = "Inventory transaction report";

	/**
	 * Holds the grid and the export button; it is hidden until a search returns at least one row.
	 */
	private VerticalLayout gridLayout;
	/**
	 * Result of the last doSearch, sorted, with blank units set to "ea"; null before the first
	 * search.
	 */
	private List<InventoryTransaction> transactions;

	private InventoryTransactionReportGrid grid;
	private SiiopaTextField tfNameAndSku;
	private SiiopaCombobox cbTransactionType;
	private SiiopaCombobox cbGroup;
	private SiiopaCombobox cbCategory;
	private SiiopaCombobox cbProject;
	private CheckBox chkShowInGroups;
	/**
	 * Maps "menuItemId_unit" to the quantity summed from transactions dated before the from date;
	 * filled by doSearch and passed to the PDF export.
	 */
	private Map<String, Double> previousInventoryTransactionsMap;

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

		cbTransactionType = new SiiopaCombobox();
		cbTransactionType.setWidth("200px");
		cbTransactionType.addItems(InventoryTransactionType.values());
		// Each filter change re-runs the search at once.
		cbTransactionType.addValueChangeListener(event -> updateView());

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

		chkShowInGroups = new CheckBox();

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		// Filters are reset before the search runs, so the grid then shows the query with cleared
		// values.
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		addDateFilters(topLayout);

		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Name/SKY", tfNameAndSku));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Transaction type", cbTransactionType));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Category", cbCategory));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Group", cbGroup));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		gridLayout = new VerticalLayout();
		// Relies on createItemGrid having already assigned grid; otherwise a null component would
		// be added here.
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		// The grid takes all spare height, and ratio 0 keeps the export button at its natural size
		// beneath it.
		gridLayout.setExpandRatio(grid, 2.0f);
		gridLayout.addComponent(btnExportPdf);
		gridLayout.setExpandRatio(btnExportPdf, 0.0f);

		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1.0f);
		gridLayout.setVisible(false);

		{
			VerticalLayout mainTopLayout = new VerticalLayout();
			mainTopLayout.setWidth("100%");
			mainTopLayout.addStyleName("margin-bottom-5px");
			mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME),
					CommonUIUtil.getSearchContainer(topLayout));

			mainContainer.addComponents(mainTopLayout, reportContainer);
			mainContainer.setExpandRatio(reportContainer, 1.0f);
		}

		contentLayout.addComponent(mainContainer);
	}

	protected void doClear() {
		clearDateFields();
		tfNameAndSku.setValue("");
		cbTransactionType.setValue(null);
		cbCategory.setValue(null);
		cbGroup.setValue(null);
	}

	/**
	 * Any exception thrown here, such as one raised by validateDate, is caught by updateView and
	 * shown as an error dialog.
	 */
	protected void doSearch() throws Exception {

		validateDate();

		Date startTime = getFromDate();
		Date endTime = getToDate();

		Object selectedCategory = cbCategory.getValue();
		MenuCategory category = null;
		// A null selection, or any value that is not a MenuCategory, leaves category null.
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

		// The box holds only InventoryTransactionType values. A selection is sent as a one-element
		// list of its type code, and no selection is sent as null.
		InventoryTransactionType selectedTransactionType = (InventoryTransactionType) cbTransactionType.getValue();
		transactions = InventoryTransactionDAO.getInstance().findTransactionsByType(tfNameAndSku.getValue(),
				selectedTransactionType == null ? null : Arrays.asList(selectedTransactionType.getType()), group,
				category, startTime, endTime);

		// Orders rows by item name and then by unit, both case-insensitive, with nulls last. For
		// example, (apple, kg), (Apple, ea) and (null, ea) sort as Apple/ea, apple/kg, then the
		// null name.
		Comparator<InventoryTransaction> comparator = Comparator
				.comparing(InventoryTransaction::getItemName,
						Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER))
				.thenComparing(BaseInventoryTransaction::getUnit,
						Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));

		transactions.sort(comparator);

		// The "ea" default is applied after sorting, so a row with no unit sorts after the other
		// units of its item even though it shows "ea". It also changes the transaction objects
		// themselves.
		for (InventoryTransaction inventoryTransaction : transactions) {

			String unit = inventoryTransaction.getUnit();
			if (StringUtils.isBlank(unit)) {
				inventoryTransaction.setUnit("ea");
			}
		}

		// Uses the same filters but only the start date, because it totals everything before the
		// period.
		previousInventoryTransactionsMap = populatePreviousInventoryTransactionsMap(tfNameAndSku.getValue(),
				selectedTransactionType == null ? null : Arrays.asList(selectedTransactionType.getType()), group,
				category, startTime);
	}

	/**
	 * Builds the DAO's report criteria with the given filters, keeps rows dated strictly before
	 * fromDate, and sums quantity times tran_type for each item id and unit. For example, a row of
	 * 10 with tran_type 1 and a row of 4 with tran_type -1 give 6. The key uses the stored unit,
	 * so a row with no unit yields a key ending in "_null", not "_ea".
	 */
	public Map<String, Double> populatePreviousInventoryTransactionsMap(String menuItemNameOrSku,
			List<Integer> transactionTypes, MenuGroup menuGroup, MenuCategory menuCategory, Date fromDate) {

		Map<String, Double> previousInventoryTransactionMap = new HashMap<String, Double>();

		InventoryTransactionDAO instance = InventoryTransactionDAO.getInstance();
		// try-with-resources closes the session once the rows are read.
		try (Session session = instance.createNewSession()) {
			Criteria criteria = instance.buildCriteriaForTransactionReport(session, menuItemNameOrSku,
					transactionTypes, menuGroup, menuCategory);
			criteria.add(Restrictions.lt(InventoryTransaction.PROP_TRANSACTION_DATE, fromDate));

			ProjectionList projectionList = Projections.projectionList();
			// Raw SQL over the quantity and tran_type columns; the alias must equal the
			// InventoryStockData property name for aliasToBean to fill it.
			projectionList.add(Projections.sqlProjection(
			// sql alias name
					"sum(quantity*tran_type) AS " + InventoryStockData.PROP_QUANTITY_IN_HAND,
					new String[] { InventoryStockData.PROP_QUANTITY_IN_HAND },
					new Type[] { new DoubleType() }));
			// Grouping by item id and by unit gives one summed row per pair.
			projectionList.add(Projections.groupProperty("menuItem." + MenuItem.PROP_ID),
					InventoryStockData.PROP_MENU_ITEM_ID);
			projectionList.add(Projections.groupProperty(InventoryTransaction.PROP_UNIT),
					InventoryStockData.PROP_UNIT);
			criteria.setProjection(projectionList);
			// Copies each result column into the InventoryStockData property with the same alias.
			criteria.setResultTransformer(Transformers.aliasToBean(InventoryStockData.class));
			List<InventoryStockData> stockDatas = criteria.list();
			if (stockDatas != null) {
				for (InventoryStockData inventoryStockData : stockDatas) {

					String key = inventoryStockData.getMenuItemId() + "_" + inventoryStockData.getUnit();

					// If a key repeats, only its first quantity is kept.
					Double qtyValue = previousInventoryTransactionMap.get(key);
					if (qtyValue == null) {
						previousInventoryTransactionMap.put(key, inventoryStockData.getQuantityInHand());
					}
				}
			}
		}

		return previousInventoryTransactionMap;
	}

	@Override
	protected StreamResource executeExportButtonAction() {

		return getStreamResource();
	}

	/**
	 * Repeats the date order check on its own, because the export can run without a fresh search.
	 * An exception from building the report is logged, and null is returned.
	 */
	private StreamResource getStreamResource() {

		Date startTime = getFromDate();
		Date endTime = getToDate();

		// Checked only when both dates are set; a from date later than the to date aborts the
		// export with a PosException.
		if (startTime != null && endTime != null && startTime.after(endTime)) {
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

		InventoryTransactionType selectedTransactionType = (InventoryTransactionType) cbTransactionType.getValue();

		try {
			// The transaction rows and opening quantities come from the last doSearch, while the
			// category, group, type and checkbox are read from the controls now.
			JasperPrint jasperPrint = CommonCloudReportService.getInventoryTransactionReportPrint(startTime, endTime,
					DataProvider.get().getOutlet(), transactions, category, group, previousInventoryTransactionsMap,
					selectedTransactionType, chkShowInGroups.getValue());

			streamResource = CommonCloudReportService.getReportStream("Inventory-transaction-report", jasperPrint);
			// The stream is labelled as a PDF so the browser handles it as one.
			streamResource.setMIMEType("application/pdf");
		} catch (Exception e) {
			// On failure streamResource stays null, and that null is returned.
			PosLog.error(getClass(), e);
		}

		return streamResource;
	}

	@Override
	protected BeanGrid createItemGrid() {
		// Kept in a field so initComponents and updateView work on this same instance.
		grid = new InventoryTransactionReportGrid();
		return grid;
	}

	@Override
	public void updateView() {
		try {
			// The grid is emptied before searching, so a failed search leaves no stale rows.
			grid.removeAll();
			doSearch();
			grid.clearFooterCell();
			// An empty or null result hides the grid and export button instead of showing an empty
			// table.
			if (transactions == null || transactions.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage("No data found!");
				return;
			}
			grid.setItems(transactions);
			gridLayout.setVisible(true);
		} catch (Exception e) {
			// Shows the exception message in a dialog and hides the results area.
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
			gridLayout.setVisible(false);
		}
	}

}
