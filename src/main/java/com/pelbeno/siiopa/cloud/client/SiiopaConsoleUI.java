/*
 * Runs one back-office UI per browser session. init installs the cloud data provider, a
 * right-align cell style and an error handler. signIn then sets the tenant schema, checks the
 * store and the user, and records schema, store, user and outlet in CurrentSession. Only after
 * that does it swap in the main screen, whose menu registers every view with a Navigator over the
 * central container. buildMenu runs within the sign-in request, so its bank account lookup reads
 * the tenant schema that signIn has just set.
 */
package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.client.crud.form.GenerateCloudPinForm;
import com.pelbeno.siiopa.cloud.client.crud.inventory.view.InventoryStockSummaryCrudView;
import com.pelbeno.siiopa.cloud.client.report.view.AccountsPayableReportView;
import com.pelbeno.siiopa.cloud.client.report.view.AverageCostReportView;
import com.pelbeno.siiopa.cloud.client.report.view.ByzExpenseReportView;
import com.pelbeno.siiopa.cloud.client.report.view.DueCollectionReport;
import com.pelbeno.siiopa.cloud.client.report.view.ExpenseReportView;
import com.pelbeno.siiopa.cloud.client.report.view.InventoryTransactionReportView;
import com.pelbeno.siiopa.cloud.client.report.view.ItemwisePurchaseReportView;
import com.pelbeno.siiopa.cloud.client.report.view.ItemwiseRfReportView;
import com.pelbeno.siiopa.cloud.client.report.view.PaymentReceivedReportView;
import com.pelbeno.siiopa.cloud.client.report.view.PayoutReportView;
import com.pelbeno.siiopa.cloud.client.report.view.ProjectReportView;
import com.pelbeno.siiopa.cloud.client.report.view.PurchasePaymentReportView;
import com.pelbeno.siiopa.cloud.client.report.view.PurchaseSummaryReportView;
import com.pelbeno.siiopa.cloud.server.CloudDataProvider;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.telvelix.jdbc.SchemaResolver;
import com.telvelix.model.BankAccount;
import com.telvelix.model.Store;
import com.telvelix.model.User;
import com.telvelix.model.dao.BankAccountDAO;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao.UserDAO;
import com.telvelix.model.util.DataProvider;
import com.vaadin.annotations.Theme;
import com.vaadin.annotations.Title;
import com.vaadin.event.ShortcutAction;
import com.vaadin.navigator.Navigator;
import com.vaadin.navigator.View;
import com.vaadin.server.DefaultErrorHandler;
import com.vaadin.server.VaadinRequest;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

/**
 * The back office: a user signs in to a store (its tenant schema) with a PIN, then a menu opens
 * the report screens and windows, with the footer below. The Vaadin servlet sets the store's
 * schema for every later request of the session (see SiiopaConsoleServlet).
 */
@Theme("valo")
@Title("Siiopa console")
public class SiiopaConsoleUI extends UI {

	/** The expense report in its category mode has no view name of its own. */
	public static final String CATEGORY_EXPENSE_VIEW_NAME = "Expense report by category";

	/**
	 * The sign-in fields are kept as fields so that the click listener reads their current values;
	 * showSignInForm replaces them each time it runs.
	 */
	TextField tfStore;
	PasswordField pfPin;
	Button btnSignIn;

	@Override
	protected void init(VaadinRequest request) {
		// Set first, because signIn later calls DataProvider.get().initialize() on this provider.
		DataProvider.set(new CloudDataProvider());
		// BeanGrid marks number columns and footer totals with this style.
		getPage().getStyles().add(".v-grid-cell.align-right { text-align: right; }");
		// Any uncaught error of this UI is logged under this class and shown as an error dialog;
		// findRelevantThrowable digs the underlying cause out of Vaadin's wrapping exceptions, so
		// the dialog shows the real failure.
		setErrorHandler(event -> CloudNotification.showErrorMessageDialog(getClass(),
				DefaultErrorHandler.findRelevantThrowable(event.getThrowable())));
		showSignInForm();
	}

	private void showSignInForm() {
		tfStore = new TextField("Store");
		pfPin = new PasswordField("PIN");
		btnSignIn = CommonUIUtil.createColorButton("Sign in");
		// The Enter shortcut lets the user sign in from either field without clicking.
		btnSignIn.setClickShortcut(ShortcutAction.KeyCode.ENTER);
		// The store name is trimmed, but the PIN is passed exactly as typed.
		btnSignIn.addClickListener(event -> signIn(tfStore.getValue().trim(), pfPin.getValue()));

		FormLayout form = new FormLayout(tfStore, pfPin, btnSignIn);
		form.setSizeUndefined();
		VerticalLayout layout = new VerticalLayout(form);
		layout.setSizeFull();
		// The form keeps its own size and sits centred in the full-size layout.
		layout.setComponentAlignment(form, Alignment.MIDDLE_CENTER);
		setContent(layout);
		tfStore.focus();
	}

	/**
	 * Signs in to the store whose schema is given, with the user of the PIN; an unknown store or
	 * PIN leaves the form up with a message.
	 */
	private void signIn(String schema, String pin) {
		Store store;
		// setTenant must come before the lookup so that StoreDAO reads the typed schema; any
		// exception here counts as an unknown store, just like a null result. The tenant stays set
		// to the typed schema for the rest of this request even on failure, and the servlet sets
		// it afresh on the next request.
		try {
			SchemaResolver.setTenant(schema);
			store = StoreDAO.getRestaurant();
		} catch (Exception e) {
			store = null;
		}
		if (store == null) {
			CloudNotification.showErrorMessage("Unknown store");
			return;
		}
		// The PIN is looked up only after the store is known, with that store's schema as the
		// tenant.
		User user = UserDAO.getInstance().findByPin(pin);
		if (user == null) {
			CloudNotification.showErrorMessage("Wrong PIN");
			return;
		}
		// Session state is written only after both checks pass, so a failed attempt leaves any
		// earlier session values as they were.
		CurrentSession.setCurrentSchema(schema);
		CurrentSession.setStore(store);
		CurrentSession.setUser(user);
		// Initialization follows the session writes, and the outlet id is read from the provider
		// only after it.
		DataProvider.get().initialize();
		// The outlet pickers fall back to the session's outlet (else their first one) on clear.
		CurrentSession.setSelectedOutletId(DataProvider.get().getOutlet().getId());
		showMainScreen();
	}

	/**
	 * Replaces the sign-in form with the menu, the view area and the footer. The Navigator
	 * attaches itself to this UI, so the new instance needs no variable, and getNavigator() finds
	 * it later.
	 */
	private void showMainScreen() {
		CssLayout viewContainer = new CssLayout();
		viewContainer.setSizeFull();
		new Navigator(this, viewContainer);

		MenuBar menuBar = new MenuBar();
		menuBar.setWidth("100%");
		buildMenu(menuBar);

		VerticalLayout layout = new VerticalLayout(menuBar, viewContainer, CommonUIUtil.createFooter());
		layout.setSizeFull();
		// The view area takes all the height that the menu and the footer leave.
		layout.setExpandRatio(viewContainer, 1);
		setContent(layout);
	}

	/**
	 * One entry per screen: views open through the navigator (each is built when it is opened),
	 * windows open on top.
	 */
	private void buildMenu(MenuBar menuBar) {
		MenuBar.MenuItem purchase = menuBar.addItem("Purchase", null);
		addView(purchase, AccountsPayableReportView.VIEW_NAME, AccountsPayableReportView.class);
		addView(purchase, PurchaseSummaryReportView.VIEW_NAME, PurchaseSummaryReportView.class);
		addView(purchase, PurchasePaymentReportView.VIEW_NAME, PurchasePaymentReportView.class);
		addView(purchase, ItemwisePurchaseReportView.VIEW_NAME, ItemwisePurchaseReportView.class);

		MenuBar.MenuItem inventory = menuBar.addItem("Inventory", null);
		addView(inventory, InventoryTransactionReportView.VIEW_NAME, InventoryTransactionReportView.class);
		addView(inventory, AverageCostReportView.VIEW_NAME, AverageCostReportView.class);
		addView(inventory, InventoryStockSummaryCrudView.VIEW_NAME, InventoryStockSummaryCrudView.class);

		MenuBar.MenuItem expense = menuBar.addItem("Expense", null);
		addView(expense, ExpenseReportView.VIEW_NAME, ExpenseReportView.class);
		addView(expense, CATEGORY_EXPENSE_VIEW_NAME, ByzExpenseReportView.class);
		addView(expense, PayoutReportView.VIEW_NAME, PayoutReportView.class);

		MenuBar.MenuItem sales = menuBar.addItem("Sales", null);
		addView(sales, PaymentReceivedReportView.VIEW_NAME, PaymentReceivedReportView.class);
		addView(sales, PaymentReceivedReportView.DUE_COLLECTION_VIEW_NAME, DueCollectionReport.class);
		addView(sales, ItemwiseRfReportView.VIEW_NAME, ItemwiseRfReportView.class);
		addView(sales, ProjectReportView.VIEW_NAME, ProjectReportView.class);

		MenuBar.MenuItem tools = menuBar.addItem("Tools", null);
		// Tools entries open windows on top instead of navigating; each click builds a new form or
		// window.
		tools.addItem("Generate PIN", item -> new GenerateCloudPinForm(new Window("Generate PIN")).openInlineScreen());
		MenuBar.MenuItem addBalance = tools.addItem("Add balance to bank account", null);
		// The bank account submenu is filled once, when the menu is built after sign-in, from the
		// accounts found in the store's schema. Each entry captures its own account, and accounts
		// added later appear only after the next sign-in.
		for (BankAccount account : BankAccountDAO.getInstance().findAll()) {
			addBalance.addItem(account.toString(), item -> new AddBalanceToBankAccountWindow("Add balance to bank account", account).open());
		}
	}

	/**
	 * Registers the view class under its name, so the navigator creates the view when it navigates
	 * there. Then adds a menu entry that navigates by that same name, which therefore serves as
	 * both caption and navigation state.
	 */
	private void addView(MenuBar.MenuItem menu, String viewName, Class<? extends View> viewClass) {
		getNavigator().addView(viewName, viewClass);
		menu.addItem(viewName, item -> getNavigator().navigateTo(viewName));
	}
}
