/*
 * Builds a Vaadin report screen of payments received, filtered by outlet and date range. In the
 * normal mode it also filters by employee and a due-collection checkbox; in due-collection mode it
 * filters by referrer and referrer type instead. Filter changes, the search button and the clear
 * button all end in updateView, which runs doSearch to fill the transactions list from
 * PosTransactionDAO and then loads the grid and its footer total. PDF export sends that list from
 * the last search to the report service, together with the current dates, outlet and employee.
 * isShowOnlyDueCollection is fixed at construction and chooses the permission, the visible
 * filters, the title and the grid setup.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.AgentTypeEnum;
import com.telvelix.model.Customer;
import com.telvelix.model.Doctor;
import com.telvelix.model.Outlet;
import com.telvelix.model.User;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.dao.UserDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.report.model.PaymentReceivedReportData;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.pelbeno.siiopa.cloud.client.SiiopaCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaReferrerCombobox;
import com.pelbeno.siiopa.cloud.client.SiiopaTypeableCombobox;
import com.pelbeno.siiopa.cloud.client.curd.grid.PaymentReceivedReportGrid;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.vaadin.data.Property;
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

public class PaymentReceivedReportView extends ReportView {
	public static final String VIEW_NAME = ConsoleMessages.getString("PaymentReceivedReportView.1"); //$NON-NLS-1$
	/**
	 * Used as the screen title and the export file name when isShowOnlyDueCollection is true.
	 */
	public static final String DUE_COLLECTION_VIEW_NAME = "Due collection report";
	private OutletCombobox cbOutlet;
	private SiiopaCombobox cbEmployee;
	private CheckBox chkShowDueCollection;
	private VerticalLayout gridLayout;
	private List<PaymentReceivedReportData> transactions;
	/**
	 * Kept in a field so updateView can detach it while it rebuilds the employee list. Without
	 * that, removeAllItems and select would fire nested searches.
	 */
	private Property.ValueChangeListener employeeValueChangeListener;
	/**
	 * Outlet id used by the last successful search. It stays null until a search runs with an
	 * Outlet selected, so the first updateView never reloads employees.
	 */
	private String selectedOutletId;
	private PaymentReceivedReportGrid paymentReceivedReportGrid;
	private boolean isShowOnlyDueCollection;
	private SiiopaReferrerCombobox cbReferrer;
	private SiiopaCombobox cbReferrerType;

	/**
	 * Normal payment report under PAYMENT_DETAIL_REPORT; due collections appear only when the
	 * checkbox is ticked.
	 */
	public PaymentReceivedReportView() {
		super(UserPermission.PAYMENT_DETAIL_REPORT);
	}

	/**
	 * Always checked against DUE_COLLECTION_REPORT, whatever the flag; the flag alone chooses the
	 * filters, title and grid mode.
	 */
	public PaymentReceivedReportView(boolean isShowOnlyDueCollection) {
		super(UserPermission.DUE_COLLECTION_REPORT);
		this.isShowOnlyDueCollection = isShowOnlyDueCollection;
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

		cbEmployee = new SiiopaTypeableCombobox();
		cbEmployee.setNullSelectionAllowed(false);
		cbEmployee.addItem(POSConstants.ALL);
		// The initial ALL selection is made before the listener is attached, so building the
		// combobox starts no search.
		employeeValueChangeListener = event -> updateView();
		cbEmployee.select(POSConstants.ALL);
		cbEmployee.addValueChangeListener(employeeValueChangeListener);

		cbReferrer = new SiiopaReferrerCombobox();
		cbReferrer.setNullSelectionAllowed(false);
		// A referrer change goes through doUpdateReferrerTypeUi, which first syncs the type
		// combobox and then searches.
		cbReferrer.addValueChangeListener(event -> doUpdateReferrerTypeUi());

		cbReferrerType = new SiiopaTypeableCombobox();
		cbReferrerType.addItem(POSConstants.ALL);
		cbReferrerType.setNullSelectionAllowed(false);
		// ALL is selected before the listener is added, for the same reason as the employee
		// combobox.
		cbReferrerType.select(POSConstants.ALL);
		cbReferrerType.addValueChangeListener(event -> updateView());

		chkShowDueCollection = new CheckBox(ConsoleMessages.getString("PaymentReceivedReportView.3")); //$NON-NLS-1$
		// The checkbox has no listener; its value is read only by the next search or export.
		chkShowDueCollection.setValue(Boolean.FALSE);

		Button btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addClickListener(event -> updateView());

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("TransactionReportView.4"));
		btnClear.addClickListener(event -> {
			doClear();
			updateView();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET"), cbOutlet));
		addDateFilters(topLayout, 0, 1, false);
		// Components that are not shown still exist and are still read: in due mode the employee
		// stays at ALL, and in normal mode the referrer stays empty.
		if (!isShowOnlyDueCollection) {
			topLayout.addComponent(CustomLayoutComponent.createSpacing());
			topLayout.addComponent(CustomLayoutComponent.createLayout(POSConstants.EMPLOYEE, cbEmployee));
			topLayout.addComponent(CustomLayoutComponent.createSpacing());
			topLayout.addComponent(CustomLayoutComponent.createLayout("", chkShowDueCollection));
		} else {
			topLayout.addComponent(CustomLayoutComponent.createSpacing());
			topLayout.addComponent(
					CustomLayoutComponent.createLayout(ConsoleMessages.getString("DueReportView.1"), cbReferrer));
			topLayout.addComponent(CustomLayoutComponent.createSpacing());
			topLayout.addComponent(
					CustomLayoutComponent.createLayout(ConsoleMessages.getString("DueReportView.2"), cbReferrerType));
		}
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
		// The grid and export button stay hidden until a search returns at least one row.
		gridLayout.setVisible(false);

		VerticalLayout mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");
		mainTopLayout.addStyleName("margin-bottom-5px");
		mainTopLayout.addComponents(CommonUIUtil
				.createViewNameSection(isShowOnlyDueCollection ? DUE_COLLECTION_VIEW_NAME : VIEW_NAME),
				CommonUIUtil.getSearchContainer(topLayout));
		mainContainer.addComponents(mainTopLayout, reportContainer);
		mainContainer.setExpandRatio(reportContainer, 1);
		contentLayout.addComponent(mainContainer);
		cbOutlet.setValue(DataProvider.get().getOutlet());
		// Loads employees for the selected or default outlet. selectedOutletId is still null here,
		// so updateView's reload logic first takes effect after an outlet change that follows a
		// successful search.
		cbEmployee.addItems(UserDAO.getInstance().getUserByOutletId(cbOutlet.getSelectedOrDefaultOutlet().getId()));

		if (isShowOnlyDueCollection) {
			List<AgentTypeEnum> agentTypes = new ArrayList<>();
			for (AgentTypeEnum agentTypeEnum : AgentTypeEnum.values()) {
				agentTypes.add(agentTypeEnum);
			}
			// The type list becomes ALL followed by every AgentTypeEnum constant in declaration
			// order.
			cbReferrerType.addItems(agentTypes);
		}
	}

	/**
	 * Resets every filter. Setting the outlet to ALL leaves cbOutlet without an Outlet value, so
	 * updateView skips the employee reload and doSearch falls back to the default outlet.
	 */
	protected void doClear() {
		cbOutlet.setValue(POSConstants.ALL);
		cbEmployee.setValue(POSConstants.ALL);
		chkShowDueCollection.setValue(Boolean.FALSE);
		clearDateFields();
		cbReferrer.clear();
		cbReferrerType.setValue(POSConstants.ALL);
		// Re-enabled because choosing a referrer locks the type combobox.
		cbReferrerType.setEnabled(true);
	}

	/**
	 * Throws when the dates are invalid or the query fails; updateView catches this, shows the
	 * message and hides the grid. An ALL selection maps to a null user or agent type, meaning no
	 * filter on that field.
	 */
	protected void doSearch() throws Exception {
		validateDate();
		Date startTime = getFromDate();
		Date endTime = getToDate();

		Outlet outlet = cbOutlet.getSelectedOrDefaultOutlet();

		User user = null;
		Object employee = cbEmployee.getValue();
		if (employee != null && !employee.equals(POSConstants.ALL)) {
			user = (User) employee;
		}
		Customer referrer = (Customer) cbReferrer.getValue();
		AgentTypeEnum agentType = null;

		Object referrerTypeValue = cbReferrerType.getValue();
		if (referrerTypeValue != null && !referrerTypeValue.equals(POSConstants.ALL)) {
			agentType = (AgentTypeEnum) referrerTypeValue;
		}
		// Due-collection mode forces due payments whatever the checkbox holds.
		boolean showDueCollection = isShowOnlyDueCollection || chkShowDueCollection.getValue();
		transactions = PosTransactionDAO.getInstance().findPayments(startTime, endTime, user, outlet, showDueCollection,
				referrer, agentType);
	}

	@Override
	protected StreamResource executeExportButtonAction() {
		return getStreamResource();
	}

	/**
	 * The date check throws outside the try, so a reversed range reaches the caller. Failures
	 * while building the report are only logged, and null is returned. Unlike doSearch, the outlet
	 * is null when ALL is selected, and the referrer filters are not passed.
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
		User user = null;
		Object employee = cbEmployee.getValue();
		if (employee != null && !employee.equals(POSConstants.ALL)) {
			user = (User) employee;
		}
		StreamResource streamResource = null;
		try {
			boolean isShowDueCollection = isShowOnlyDueCollection || chkShowDueCollection.getValue();
			JasperPrint jasperPrint = CommonCloudReportService.getPaymentReceivedReportPrint(startTime, endTime, user,
					outlet, transactions, isShowDueCollection);
			streamResource = CommonCloudReportService
					.getReportStream(isShowOnlyDueCollection ? DUE_COLLECTION_VIEW_NAME : VIEW_NAME, jasperPrint);

			streamResource.setMIMEType("application/pdf"); //$NON-NLS-1$
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return streamResource;
	}

	@Override
	protected BeanGrid createItemGrid() {
		// The reference is kept so updateView can call the grid's own setItems and updateView.
		paymentReceivedReportGrid = new PaymentReceivedReportGrid(isShowOnlyDueCollection);
		return paymentReceivedReportGrid;
	}

	@Override
	public void updateView() {
		try {
			grid.removeAll();

			Outlet outlet = null;
			if (cbOutlet.getValue() instanceof Outlet) {
				outlet = (Outlet) cbOutlet.getValue();
			}
			// reload the employee list when the outlet has changed since the last search
			if (outlet != null && (selectedOutletId != null && !selectedOutletId.equals(outlet.getId()))) {
				cbEmployee.removeValueChangeListener(employeeValueChangeListener);
				cbEmployee.removeAllItems();
				cbEmployee.addItem(POSConstants.ALL);
				cbEmployee.addItems(UserDAO.getInstance().getUserByOutletId(outlet.getId()));
				cbEmployee.select(POSConstants.ALL);
				cbEmployee.addValueChangeListener(employeeValueChangeListener);
			}

			try {
				doSearch();
				// Recorded only after a successful search, so a failed search leaves the previous
				// outlet as the baseline for comparison.
				if (outlet != null)
					selectedOutletId = outlet.getId();
			} catch (Exception e) {
				CloudNotification.showErrorMessageDialog(e.getMessage());
				gridLayout.setVisible(false);
				return;
			}

			if (transactions == null || transactions.size() == 0) {
				gridLayout.setVisible(false);
				CloudNotification.showMessage(ConsoleMessages.getString("OpenTicketSummaryReportView.16")); //$NON-NLS-1$
				return;
			}

			paymentReceivedReportGrid.setItems(transactions);
			// The footer total is the sum of the row amounts; rows of 100.0 and 250.5 give 350.5.
			paymentReceivedReportGrid.updateView(transactions.stream().mapToDouble(data->data.getAmount()).sum());
			gridLayout.setVisible(true);
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
		}
	}

	/**
	 * No referrer re-enables the type filter and resets it to ALL. A Doctor maps to INDOOR_DOCTOR
	 * or OUTDOOR_DOCTOR from its indoor flag. Any other referrer maps its agent type string
	 * through AgentTypeEnum.fromString. The combobox is then locked so type and referrer cannot
	 * disagree.
	 */
	private void doUpdateReferrerTypeUi() {
		try {

			Customer referrer = (Customer) cbReferrer.getValue();
			if (referrer == null) {
				cbReferrerType.setEnabled(true);
				cbReferrerType.setValue(POSConstants.ALL);
				updateView();
				return;
			}
			if (referrer instanceof Doctor) {
				if (referrer.getIndorDoctor()) {
					cbReferrerType.setValue(AgentTypeEnum.INDOOR_DOCTOR);
				} else {
					cbReferrerType.setValue(AgentTypeEnum.OUTDOOR_DOCTOR);
				}
			} else {
				cbReferrerType.setValue(AgentTypeEnum.fromString(referrer.getAgentType()));
			}
			cbReferrerType.setEnabled(false);
			updateView();
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
		}
	}

}
