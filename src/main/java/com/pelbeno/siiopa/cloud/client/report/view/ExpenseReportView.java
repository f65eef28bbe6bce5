/*
 * Drives a filterable expense report screen: outlet, date, recipient, reason and, when
 * isByzlogicsExpense is set, project and sub-category filters each trigger updateView on change.
 * updateView zeroes the running total, calls doSearch to load matching transactions through
 * PosTransactionDAO and sum their expense amounts, then hands both to the grid and reveals the
 * grid and footer. The export button reuses the same stored transactions and total to build a PDF
 * through CommonCloudReportService. The list and total live in fields shared by the search, grid
 * and export paths.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.BalanceUpdateTransaction;
import com.telvelix.model.Outlet;
import com.telvelix.model.PayoutReason;
import com.telvelix.model.PayoutRecepient;
import com.telvelix.model.PayoutSubReason;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.UserPermission;
import com.telvelix.model.base.BaseBalanceUpdateTransaction;
import com.telvelix.model.dao.PayoutSubReasonDAO;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.telvelix.model.dao.UserDAO;
import com.telvelix.model.util.DataProvider;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaPayoutReasonCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaRecipientCombobox;
import com.pelbeno.siiopa.cloud.client.curd.grid.ExpenseReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class ExpenseReportView extends ReportView {
	public static final String VIEW_NAME = "Expense report";
	private OutletCombobox cbOutlet;
	private VerticalLayout gridLayout;
	/**
	 * Result of the most recent doSearch; the grid and the PDF export both read it.
	 */
	private List<PosTransaction> expenseTransactions;
	private ExpenseReportGrid grid;
	private SiiopaRecipientCombobox cbRecipient;
	private SiiopaPayoutReasonCombobox cbReason;
	private SiiopaCombobox cbProject;
	private SiiopaCombobox cbSubCategory;
	private boolean isByzlogicsExpense;
	private double balanceAfterExpense;
	/**
	 * Running sum of getExpenseAmount over expenseTransactions; doSearch only adds to it, so
	 * updateView must reset it to 0.0 first.
	 */
	private Double totalAmount = 0.0;
	private HorizontalLayout footerLayout;
	private VerticalLayout formLayout;

	public ExpenseReportView() {
		this(false);
	}

	/**
	 * The flag decides which filters are laid out, the label of the reason box, which users
	 * updateAccountManagersCombo gathers, and is passed on to the grid and the report.
	 */
	public ExpenseReportView(boolean isByzlogicsExpense) {
		super(UserPermission.EXPENSE_REPORT);
		this.isByzlogicsExpense = isByzlogicsExpense;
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

			// On an outlet change the user list is rebuilt first, then the report reloads with the
			// new outlet.
			protected void outletSelected() {
				updateAccountManagersCombo();
				updateView();
			}
		};

		cbRecipient = new SiiopaRecipientCombobox();
		cbRecipient.addValueChangeListener(event -> updateView());

		cbReason = new SiiopaPayoutReasonCombobox();
		cbReason.addValueChangeListener(event -> updateView());

		cbProject = new SiiopaCombobox();
		cbProject.addItems(ProjectDAO.getInstance().findAll());
		cbProject.setWidth("400px");
		cbProject.addValueChangeListener(event -> updateView());

		cbSubCategory = new SiiopaCombobox();
		cbSubCategory.addItems(PayoutSubReasonDAO.getInstance().findAll());
		cbSubCategory.setWidth("400px");
		cbSubCategory.addValueChangeListener(event -> updateView());

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());
		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		// Clearing resets every filter and then searches again, so the grid matches the emptied
		// filters.
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));
		addDateFilters(topLayout);
		// Project and sub-category boxes are laid out only in the isByzlogicsExpense mode;
		// doSearch still reads them in both modes.
		if (isByzlogicsExpense) {
			topLayout.addComponent(CustomLayoutComponent.createSpacing());
			topLayout.addComponent(CustomLayoutComponent.createLayout("Project", cbProject));
		}
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout("Recipient", cbRecipient));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createLayout(isByzlogicsExpense ? "Category" : "Reason", cbReason));
		if (isByzlogicsExpense) {
			topLayout.addComponent(CustomLayoutComponent.createSpacing());
			topLayout.addComponent(CustomLayoutComponent.createLayout("Sub category", cbSubCategory));
		}
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		formLayout = new VerticalLayout();
		formLayout.addStyleName("bold");

		gridLayout = new VerticalLayout();
		// Relies on grid having been assigned by createItemGrid before this method runs.
		gridLayout.addComponent(grid);
		gridLayout.setMargin(false);
		gridLayout.setSpacing(false);
		gridLayout.setSizeFull();
		gridLayout.setExpandRatio(grid, 3f);

		footerLayout = new HorizontalLayout();
		footerLayout.setWidth("100%");
		Label space = new Label();
		btnExportPdf.setWidthUndefined();
		space.setWidth("100%");
		formLayout.setWidthUndefined();
		// The export button sits on the left, the full-width label pushes formLayout to the right
		// edge.
		footerLayout.addComponents(btnExportPdf, space, formLayout);
		footerLayout.setComponentAlignment(formLayout, Alignment.MIDDLE_RIGHT);
		gridLayout.addComponent(footerLayout);
		reportContainer.addComponents(gridLayout);
		reportContainer.setExpandRatio(gridLayout, 1f);
		// The report area stays hidden until a search succeeds; updateView shows it again.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME), CommonUIUtil.getSearchContainer(topLayout));

		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1f);
		contentLayout.addComponent(mainContainer);

		cbOutlet.setValue(DataProvider.get().getOutlet());
	}

	/**
	 * Takes the outlet id from the combo when it holds an Outlet, otherwise falls back to the
	 * current outlet from DataProvider. In the default mode the list is "Store" followed by that
	 * outlet's account managers; in the isByzlogicsExpense mode it is the expense users for the
	 * current user, with no outlet filter.
	 */
	public void updateAccountManagersCombo() {
		ArrayList<Object> filterList = new ArrayList<>();

		String outletId = null;
		Object value = cbOutlet.getValue();

		if (value instanceof Outlet) {
			Outlet outlet = (Outlet) value;
			outletId = outlet.getId();
		}
		else {
			outletId = DataProvider.get().getOutletId();
		}

		if (!isByzlogicsExpense) {
			filterList.add("Store");
			filterList.addAll(UserDAO.getInstance().findAccountsManager(outletId));
		}
		else {
			filterList.addAll(UserDAO.getInstance().getExpenseUsers(DataProvider.get().getCurrentUser(), true));
		}
	}

	protected void doClear() {
		// The outlet box is set to the ALL constant instead of being emptied, so getStreamResource
		// finds no Outlet and passes null.
		cbOutlet.setValue(POSConstants.ALL);
		clearDateFields();
		cbRecipient.clear();
		cbReason.clear();
		cbSubCategory.clear();
		cbProject.clear();
	}

	/**
	 * validateDate may throw, and updateView turns that into an error dialog. Each filter id stays
	 * null unless its box holds an object of the expected model type. Precondition: totalAmount
	 * must already be 0.0, since the loop only adds to it.
	 */
	protected void doSearch() throws Exception {
		validateDate();

		Date startTime = getFromDate();
		Date endTime = getToDate();

		String  recipientId = null;
		Object selectedRecipient = cbRecipient.getValue();
		if (selectedRecipient != null && selectedRecipient instanceof PayoutRecepient) {
			PayoutRecepient payoutRecepient = (PayoutRecepient) selectedRecipient;
			recipientId = payoutRecepient.getId();
		}

		String categoryId = null;
		Object selectedReason = cbReason.getValue();
		if (selectedReason != null && selectedReason instanceof PayoutReason) {
			PayoutReason payoutReason = (PayoutReason) selectedReason;
			categoryId = payoutReason.getId();
		}

		String projectId = null;
		Object selectedProject = cbProject.getValue();
		if (selectedProject != null && selectedProject instanceof Project) {
			Project project = (Project) selectedProject;
			projectId = project.getId();
		}
		
		String subCategoryId = null;
		Object selectedSubCategory = cbSubCategory.getValue();
		if (selectedSubCategory != null && selectedSubCategory instanceof PayoutSubReason) {
			PayoutSubReason subPayoutReason = (PayoutSubReason) selectedSubCategory;
			subCategoryId = subPayoutReason.getId();
		}

		expenseTransactions = PosTransactionDAO.getInstance().loadAllExpenseAndPurchaseTransaction(startTime, endTime, recipientId,
				categoryId, projectId,subCategoryId);
		

		// A null or empty result leaves totalAmount unchanged, so after updateView's reset it
		// stays 0.0. Example: amounts 10.5 and 4.5 give 0.0, then 10.5, then 15.0.
		if(expenseTransactions != null && expenseTransactions.size() > 0 ) {
			for (PosTransaction posTransaction : expenseTransactions) {
				totalAmount = totalAmount + posTransaction.getExpenseAmount();
			}
		}

	}

	/**
	 * Sorts the given list in place by transaction time and takes the latest entry, returning its
	 * balance before plus its amount. Example: latest entry with balanceBefore 100.0 and amount
	 * -30.0 gives 70.0. A null or empty list gives 0.0.
	 */
	private double getBalanceAfterExpense(List<BalanceUpdateTransaction> transactions) {
		if (transactions == null || transactions.isEmpty())
			return 0.0;

		transactions.sort(Comparator.comparing(BaseBalanceUpdateTransaction::getTransactionTime));

		BalanceUpdateTransaction lastTransaction = transactions.get(transactions.size() - 1);
		return lastTransaction.getBalanceBefore() + lastTransaction.getAmount();
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	/**
	 * Uses expenseTransactions and totalAmount from the last updateView, so the PDF shows
	 * the last search even if filters changed since then.
	 */
	private StreamResource getStreamResource() {
		Date startTime = getFromDate();
		Date endTime = getToDate();

		// The date order is checked again here because export does not pass through validateDate;
		// a from date after the to date throws PosException to the caller.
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
		// Any failure while building or streaming the report is logged and null is returned
		// instead of a resource.
		try {
			JasperPrint jasperPrint = CommonCloudReportService.getExpenseReportReportPrint(startTime, endTime, outlet, expenseTransactions,
					isByzlogicsExpense,false,"",false,"",totalAmount);
			streamResource = CommonCloudReportService.getReportStream("expense-report", jasperPrint);
			streamResource.setMIMEType("application/pdf");
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}

		return streamResource;
	}

	@Override
	protected BeanGrid createItemGrid() {
		grid = new ExpenseReportGrid(isByzlogicsExpense);
		return grid;
	}

	/**
	 * Order matters: the grid is emptied and the total zeroed before doSearch accumulates into it,
	 * and the footer cell is cleared before new items and the new total are set. Any exception
	 * shows an error dialog and hides the report area.
	 */
	public void updateView() {
		try {
			grid.removeAll();
			totalAmount = 0.0;
			doSearch();
			grid.clearFooterCell();
			grid.setItems(expenseTransactions,totalAmount);
			gridLayout.setVisible(true);
			updateFooter();
		}

		catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
			gridLayout.setVisible(false);
		}

	}

	/**
	 * Shows the bold summary area and gives the footer a fixed 80px height.
	 */
	private void updateFooter() {
		
		formLayout.setVisible(true);
		footerLayout.setHeight("80px");
		
		
	}

}
