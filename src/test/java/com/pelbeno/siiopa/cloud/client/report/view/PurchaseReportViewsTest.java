/*
 * Sets up a main and a second outlet, two vendors, a project and five purchase orders, then drives
 * four purchase report views through their private filter fields, read by reflection. Each test
 * checks grid rows, footer totals and the PDF export, and ends by checking that a reversed date
 * range shows an error and hides the grid. The orders spread across today (PO-1, PO-2, PO-5), ten
 * days back (PO-3) and the second outlet (PO-4), so each filter drops a known order. The helpers
 * keep the order the views need: open enters a view before any field is set, and dates sets the
 * to-date before the from-date.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.telvelix.model.InventoryFixtures.group;
import com.telvelix.model.InventoryFixtures;
import static com.telvelix.model.InventoryFixtures.pdfText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Before;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.ReportView;
import com.telvelix.POSConstants;
import com.telvelix.model.CashTransaction;
import com.telvelix.model.InventoryVendor;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Outlet;
import com.telvelix.model.PaymentType;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.PurchaseOrderItem;
import com.telvelix.model.PurchaseTransaction;
import com.telvelix.model.TransactionType;
import com.telvelix.model.dao.InventoryVendorDAO;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.PosTransactionDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.telvelix.model.dao.PurchaseOrderDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.DateUtil;
import com.vaadin.data.Container;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HasComponents;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

/**
 * The purchase report screens on orders of today (PO-1, PO-2, PO-5), ten days ago (PO-3) and of
 * another outlet (PO-4).
 */
public class PurchaseReportViewsTest {
	/**
	 * Kept as a field so the itemwise test can pick it as the group filter.
	 */
	private MenuGroup drinks;
	/**
	 * Midnight of the current day moved to 10:00, so orders at one or two hours later still fall
	 * on the same date as the rest.
	 */
	private static final Date today = DateUtils.setHours(DateUtils.truncate(new Date(), java.util.Calendar.DATE), 10);

	/**
	 * Ids of the signed-in store's outlet and of the extra outlet, used for orders and payments.
	 */
	private String main;
	private String second;

	/**
	 * Runs before each test, so every test starts from the same five orders.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.signedInStore();
		main = DataProvider.get().getOutlet().getId();
		Outlet outlet = new Outlet();
		outlet.setName("Second");
		OutletDAO.getInstance().save(outlet);
		second = outlet.getId();
		InventoryVendor acme = vendor("Acme");
		InventoryVendor bolt = vendor("Bolt");
		Project tower = new Project();
		tower.setName("Tower");
		ProjectDAO.getInstance().save(tower);
		drinks = group("Drinks");
		MenuItem cola = InventoryFixtures.item("Cola", "C-1", drinks, null, null);
		MenuItem bread = InventoryFixtures.item("Bread", "B-1", group("Food"), null, null);

		// Arguments are status 1, total 100 and paid 40, with cola 5 at 10 and bread 2 at 25.
		// order() has already saved PO-1, so it is saved again after the project is set so that
		// Tower shows in the payable row.
		PurchaseOrder po1 = order("PO-1", acme, main, today, 1, 100, 40, line(cola, 5, 10), line(bread, 2, 25));
		po1.setProject(tower);
		PurchaseOrderDAO.getInstance().save(po1);
		// The statuses differ so each view keeps a different subset. The summary lists PO-1 and
		// PO-2 but not PO-5, and the payable report lists PO-1 and PO-5 but not PO-2.
		order("PO-2", bolt, main, DateUtils.addHours(today, 1), 4, 80, 80, line(cola, 3, 10));
		order("PO-5", bolt, main, DateUtils.addHours(today, 2), 2, 50, 20, line(cola, 1, 12));
		order("PO-3", acme, main, DateUtils.addDays(today, -10), 7, 60, 0, line(bread, 1, 60));
		order("PO-4", acme, second, today, 1, 70, 10, line(cola, 7, 10));
	}

	/**
	 * The default rows are the main outlet's orders of today that still have a due. Their footer
	 * totals 60 + 30 = 90.
	 */
	@Test
	public void accountsPayableShowsTheOrdersWithDueAndExportsThem() throws Exception {
		AccountsPayableReportView view = open(new AccountsPayableReportView());
		// Orders without a project show an empty value, which is why two blanks follow Bolt.
		assertEquals("[PO-1 Acme Tower 100.0 40.0 60.0, PO-5 Bolt  50.0 20.0 30.0]", rows(view, "orderId", "vendorDisplay", "projectNameDisplay", "totalAmount", "paidAmount", "dueAmount"));
		assertTrue(footer(view, "dueAmount").contains("90.00"));

		select(view, "cbVendor", "Acme");
		assertEquals("[PO-1]", rows(view, "orderId"));
		field(view, "cbVendor").setValue(null);
		field(view, "tfPurchaseOrderNo").setValue("PO-5");
		view.updateView();
		assertEquals("[PO-5]", rows(view, "orderId"));
		field(view, "tfPurchaseOrderNo").setValue("");
		// no outlet chosen: the orders of every outlet
		field(view, "cbOutlet").setValue(null);
		assertTrue(rows(view, "orderId"), rows(view, "orderId").contains("PO-4"));
		field(view, "cbOutlet").setValue(DataProvider.get().getOutlet());
		// Widening the range to ten days back adds PO-3, listed first as the oldest, and raises
		// the due to 60 + 60 + 30 = 150.
		dates(view, DateUtils.addDays(today, -10), today);
		assertEquals("[PO-3, PO-1, PO-5]", rows(view, "orderId"));
		assertTrue(footer(view, "dueAmount").contains("150.00"));

		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Test store", "Main", AccountsPayableReportView.VIEW_NAME, "PO-3", "Tower", "Acme", "100.00", "40.00", "60.00", "30.00", "Total due: 150.00" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}
		assertReversedRangeHidesGrid(view);
	}

	/**
	 * The footers sum the two listed orders: totals 100 + 80 = 180, paid 40 + 80 = 120 and due 60
	 * + 0 = 60.
	 */
	@Test
	public void purchaseSummaryShowsTheListedStatusesWithTotals() throws Exception {
		PurchaseSummaryReportView view = open(new PurchaseSummaryReportView());
		assertEquals("[PO-1 100.0 40.0 60.0, PO-2 80.0 80.0 0.0]", rows(view, "orderId", "totalAmount", "paidAmount", "dueAmount"));
		assertTrue(footer(view, "totalAmount").contains("180.00"));
		assertTrue(footer(view, "paidAmount").contains("120.00"));
		assertTrue(footer(view, "dueAmount").contains("60.00"));

		select(view, "cbVendor", "Bolt");
		view.updateView();
		assertEquals("[PO-2]", rows(view, "orderId"));
		// doClear drops the Bolt vendor filter, which would otherwise hide PO-1, an Acme order.
		view.doClear();
		field(view, "tfPONo").setValue("PO-1");
		view.updateView();
		assertEquals("[PO-1]", rows(view, "orderId"));
		field(view, "tfPONo").setValue("");
		dates(view, DateUtils.addDays(today, -10), today);
		assertEquals("[PO-3, PO-1, PO-2]", rows(view, "orderId"));
		assertReversedRangeHidesGrid(view);
	}

	/**
	 * Cola lines at cost 10.00 from PO-1 (5) and PO-2 (3) merge into one row of 8.0 worth 80.00,
	 * shown with PO-2's time. PO-5's cola at 12.00 stays a separate row, PO-4 falls outside the
	 * outlet and PO-3 outside the date. The grand total is 80 + 50 + 12 = 142, or 80 + 12 = 92
	 * once the Drinks group filter drops the bread.
	 */
	@Test
	public void itemwisePurchaseMergesItemsByCostAndFiltersByGroup() throws Exception {
		ItemwisePurchaseReportView view = open(new ItemwisePurchaseReportView());
		String cola = DateUtil.formatReportDateWithBrowserTimeOffset(DateUtils.addHours(today, 1)) + " Cola 10.00 8.0 each 80.00";
		String cola12 = DateUtil.formatReportDateWithBrowserTimeOffset(DateUtils.addHours(today, 2)) + " Cola 12.00 1.0 each 12.00";
		assertEquals("[" + cola + ", " + DateUtil.formatReportDateWithBrowserTimeOffset(today) + " Bread 25.00 2.0 each 50.00, " + cola12
				+ ",     Grand total 142.00]", itemRows(view));

		field(view, "cbGroup").setValue(drinks);
		assertEquals("[" + cola + ", " + cola12 + ",     Grand total 92.00]", itemRows(view));
		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Main", ItemwisePurchaseReportView.VIEW_NAME, "Cola", "10.00", "8.0", "80.00", "12.00", "Grand total: 92.00" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}
		assertFalse(text.contains("Bread"));
		assertReversedRangeHidesGrid(view);
	}

	/**
	 * Only purchase payments of the chosen outlet and dates are listed, so the 99 cash sale never
	 * appears. A credit is shown negated: 40 − 5 + 20 = 55. A custom payment shows its custom
	 * name. The ten-day range adds PO-3's 60 for 115, and the second outlet shows only PO-4's 10.
	 */
	@Test
	public void purchasePaymentShowsTheOutletsPaymentsSigned() throws Exception {
		payment("PO-1", main, today, PaymentType.CASH, null, TransactionType.DEBIT, 40);
		payment("PO-5", main, DateUtils.addHours(today, 2), PaymentType.CUSTOM_PAYMENT, "Wallet", TransactionType.DEBIT, 20);
		payment("PO-2", main, DateUtils.addHours(today, 1), PaymentType.CASH, null, TransactionType.CREDIT, 5);
		payment("PO-3", main, DateUtils.addDays(today, -10), PaymentType.CASH, null, TransactionType.DEBIT, 60);
		payment("PO-4", second, today, PaymentType.CASH, null, TransactionType.DEBIT, 10);
		PosTransaction sale = new CashTransaction();
		sale.setOutletId(main);
		sale.setTransactionTime(today);
		sale.setAmount(99.0);
		PosTransactionDAO.getInstance().save(sale);

		PurchasePaymentReportView view = open(new PurchasePaymentReportView());
		assertEquals("[PO-1 " + DateUtil.formatDateWithBrowserTimeOffset(today) + " Cash 40.00, PO-2 " + DateUtil.formatDateWithBrowserTimeOffset(DateUtils.addHours(today, 1))
				+ " Cash -5.00, PO-5 " + DateUtil.formatDateWithBrowserTimeOffset(DateUtils.addHours(today, 2)) + " Wallet 20.00]", rows(view));
		assertTrue(footer(view, POSConstants.TOTAL).contains("55.00"));

		dates(view, DateUtils.addDays(today, -10), today);
		assertTrue(rows(view).startsWith("[PO-3 "));
		assertTrue(footer(view, POSConstants.TOTAL).contains("115.00"));
		select(view, "cbOutlet", "Second");
		assertTrue(rows(view).startsWith("[PO-4 ") && footer(view, POSConstants.TOTAL).contains("10.00"));
		assertReversedRangeHidesGrid(view);
	}

	/**
	 * Finds the order by its order number alone, with every other criterion null, and takes the
	 * first match's entity id.
	 */
	private static void payment(String orderId, String outletId, Date time, PaymentType type, String customName, TransactionType direction, double amount) {
		PurchaseTransaction payment = new PurchaseTransaction();
		payment.setEntityId(PurchaseOrderDAO.getInstance().findBy(orderId, null, null, null, null, null, null).get(0).getEntityId());
		payment.setEntityNo(orderId);
		payment.setOutletId(outletId);
		payment.setTransactionTime(time);
		payment.setPaymentType(type);
		payment.setCustomPaymentName(customName);
		payment.setTransactionType(direction.name());
		payment.setAmount(amount);
		PosTransactionDAO.getInstance().save(payment);
	}

	private static InventoryVendor vendor(String name) {
		InventoryVendor vendor = new InventoryVendor();
		vendor.setName(name);
		InventoryVendorDAO.getInstance().save(vendor);
		return vendor;
	}

	/**
	 * The subtotal is quantity times unit cost, e.g. cola 5 × 10 = 50.
	 */
	private static PurchaseOrderItem line(MenuItem menuItem, double quantity, double unitCost) {
		PurchaseOrderItem item = new PurchaseOrderItem();
		item.setMenuItem(menuItem);
		item.setName(menuItem.getName());
		item.setUnitName("each");
		item.setQuantity(quantity);
		item.setUnitCost(unitCost);
		item.setSubtotalAmount(quantity * unitCost);
		return item;
	}

	/**
	 * Saves the order before returning, so any change made after the call needs another save, as
	 * with PO-1's project.
	 */
	private static PurchaseOrder order(String orderId, InventoryVendor vendor, String outletId, Date created, int status, double total, double paid,
			PurchaseOrderItem... items) {
		PurchaseOrder order = new PurchaseOrder();
		order.setOrderId(orderId);
		order.setVendor(vendor);
		order.setOutletId(outletId);
		order.setCreatedDate(created);
		order.setStatus(status);
		order.setSubtotalAmount(total);
		order.setTotalAmount(total);
		order.setPaidAmount(paid);
		for (PurchaseOrderItem item : items) {
			order.getOrderItems().add(item);
		}
		PurchaseOrderDAO.getInstance().save(order);
		return order;
	}

	/**
	 * Returns the same view with its type kept, after enter has loaded it.
	 */
	private static <V extends ReportView> V open(V view) {
		view.enter(null);
		return view;
	}

	@SuppressWarnings("unchecked")
	private static AbstractField<Object> field(Object owner, String name) throws Exception {
		return (AbstractField<Object>) FieldUtils.readField(owner, name, true);
	}

	private static Grid grid(ReportView view) throws Exception {
		return (Grid) FieldUtils.readField(view, "grid", true);
	}

	/**
	 * Sets the to-date first, so that the from-date's search already sees the whole range.
	 */
	private static void dates(ReportView view, Date from, Date to) throws Exception {
		Object dateSelection = FieldUtils.readField(view, "dateSelectionView", true);
		field(dateSelection, "dfToDate").setValue(to);
		field(dateSelection, "dfFromDate").setValue(from);
	}

	/**
	 * The rows of the grid, each as the given properties' values (else every column's) joined
	 * with blanks.
	 */
	private static String rows(ReportView view, Object... propertyIds) throws Exception {
		Container container = grid(view).getContainerDataSource();
		if (propertyIds.length == 0) {
			propertyIds = grid(view).getColumns().stream().map(Grid.Column::getPropertyId).toArray();
		}
		List<String> rows = new ArrayList<>();
		for (Object id : container.getItemIds()) {
			List<Object> values = new ArrayList<>();
			for (Object propertyId : propertyIds) {
				values.add(container.getItem(id).getItemProperty(propertyId).getValue());
			}
			rows.add(StringUtils.join(values, " "));
		}
		return rows.toString();
	}

	/**
	 * Strips HTML tags, which the itemwise grid puts into some cells such as the grand total row.
	 */
	private static String itemRows(ReportView view) throws Exception {
		return rows(view).replaceAll("<[^>]+>", "");
	}

	/**
	 * Matches items by their toString. If none match, the value stays as it was; if several match,
	 * the last one wins.
	 */
	private static void select(ReportView view, String field, String caption) throws Exception {
		AbstractSelect select = (AbstractSelect) field(view, field);
		for (Object item : select.getItemIds()) {
			if (caption.equals(item.toString())) {
				select.setValue(item);
			}
		}
	}

	/**
	 * Reads the first footer row's cell as HTML, so callers check with contains and not equality.
	 */
	private static String footer(ReportView view, String propertyId) throws Exception {
		return grid(view).getFooterRow(0).getCell(propertyId).getHtml();
	}

	/**
	 * Sets the from-date one day after the to-date. It then gathers the text of every Label in
	 * every open window and expects the date error among it and the grid's container hidden.
	 */
	private static void assertReversedRangeHidesGrid(ReportView view) throws Exception {
		dates(view, today, DateUtils.addDays(today, -1));
		StringBuilder text = new StringBuilder();
		for (Window window : UI.getCurrent().getWindows()) {
			labels(window, text);
		}
		assertTrue(text.toString(), text.toString().contains(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_));
		assertFalse(grid(view).getParent().isVisible());
	}

	/**
	 * Walks the component tree depth-first, appending each label's value on its own line.
	 */
	private static void labels(Component component, StringBuilder text) {
		if (component instanceof Label) {
			text.append(((Label) component).getValue()).append('\n');
		}
		if (component instanceof HasComponents) {
			for (Component child : (HasComponents) component) {
				labels(child, text);
			}
		}
	}
}
