/*
 * Builds one project with a partly paid and partly shipped sale, a cash collection on an older
 * sale, a partly paid purchase order and an expense, then opens the project report view. It checks
 * the view's summary text fields, its grid row count and the text of its PDF export. Every money
 * movement goes through pay, which fills the fields all transaction kinds share and saves the
 * transaction. The caller sets only what tells the kinds apart, such as a ticket id, an order id
 * or a note.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.pelbeno.siiopa.cloud.client.report.view.ItemwiseRfReportViewTest.field;
import static com.telvelix.model.SalesFixtures.item;
import static com.telvelix.model.SalesFixtures.save;
import static com.telvelix.model.SalesFixtures.ticket;
import static com.telvelix.model.SalesFixtures.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.telvelix.model.CashTransaction;
import com.telvelix.model.Challan;
import com.telvelix.model.ChallanItemDto;
import com.telvelix.model.ExpenseTransaction;
import com.telvelix.model.InventoryFixtures;
import com.telvelix.model.PaymentType;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.PurchaseOrderItem;
import com.telvelix.model.PurchaseTransaction;
import com.telvelix.model.ShipmentStatus;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.model.User;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.telvelix.model.dao.PurchaseOrderDAO;

public class ProjectReportViewTest {

	/**
	 * Sets the time, cash payment type, outlet, user and project on any PosTransaction subtype and
	 * saves it at once, so the caller must set its own link fields before calling.
	 */
	private static void pay(PosTransaction transaction, double amount, Project project, User user) {
		transaction.setTransactionTime(today(100));
		transaction.setAmount(amount);
		transaction.setPaymentType(PaymentType.CASH);
		transaction.setOutletId(user.getOutletId());
		transaction.setUser(user);
		transaction.setProject(project);
		GenericDAO.getInstance().save(transaction);
	}

	@Test
	public void sumsTheProjectsSalesPurchasesExpensesAndDueCollectionsAndExportsThem() throws Exception {
		User user = TestSupport.signedInStore();
		String outletId = user.getOutletId();
		Project project = new Project();
		project.setName("Bridge");
		ProjectDAO.getInstance().save(project);

		// a sale of 1000 with 600 paid, shipped in part on a challan
		Ticket sale = ticket(outletId, today(60), null);
		sale.setProject(project);
		sale.setCreatedByUserId(user.getId());
		sale.setPaidAmount(600.0);
		sale.setShipmentStatus(ShipmentStatus.PARTIALLY_SHIPPED);
		TicketItem cement = item("Cement", 500, 2);
		save(sale, cement);
		Challan challan = new Challan();
		challan.setTicketId(sale.getId());
		challan.setChallanNo("CH-7");
		challan.setCreateDate(today(90));
		challan.getItems().add(new ChallanItemDto(cement, 1));
		GenericDAO.getInstance().save(challan);
		CashTransaction salePayment = new CashTransaction();
		salePayment.setTicketId(sale.getId());
		pay(salePayment, 600, project, user);
		// 200 collected today on an older sale
		Ticket older = ticket(outletId, new Date(today(0).getTime() - 3 * 86400000L), null);
		older.setProject(project);
		save(older, item("Steel", 500, 1));
		CashTransaction dueCollection = new CashTransaction();
		dueCollection.setTicketId(older.getId());
		pay(dueCollection, 200, project, user);
		// a purchase of 300 with 100 paid, and an expense of 50
		PurchaseOrder order = new PurchaseOrder();
		order.setOrderId("PO-1");
		order.setOutletId(outletId);
		order.setProject(project);
		order.setCreatedDate(today(70));
		order.setSubtotalAmount(300.0);
		order.setTotalAmount(300.0);
		order.setPaidAmount(100.0);
		PurchaseOrderItem sand = new PurchaseOrderItem();
		sand.setName("Sand");
		sand.setSubtotalAmount(300.0);
		order.getOrderItems().add(sand);
		PurchaseOrderDAO.getInstance().save(order);
		PurchaseTransaction purchasePayment = new PurchaseTransaction();
		purchasePayment.setEntityId(order.getId());
		pay(purchasePayment, 100, project, user);
		ExpenseTransaction expense = new ExpenseTransaction();
		expense.setNote("Fuel");
		pay(expense, 50, project, user);

		// Passing a null event to enter is enough for the view to load its data.
		ProjectReportView view = new ProjectReportView();
		view.enter(null);

		// The dues are derived: 1000 sold less 600 paid gives 400, and 300 purchased less 100 paid
		// gives 200. The purchase payment is counted as paid on its own order, so
		// tfPurchaseDueCollection stays 0.00.
		String[][] summary = { { "tfTotalItemSales", "1000.00" }, { "tfTotalItemSalesPaid", "600.00" }, { "tfTotalItemSalesDue", "400.00" },
				{ "tfSalesDueCollection", "200.00" }, { "tfTotalPurchaseSales", "300.00" }, { "tfTotalPurchasePaid", "100.00" },
				{ "tfTotalPurchaseDue", "200.00" }, { "tfPurchaseDueCollection", "0.00" }, { "tfTotalExpense", "50.00" } };
		for (String[] entry : summary) {
			assertEquals(entry[0], entry[1], ((SiiopaTextField) field(view, entry[0])).getValue());
		}
		// the sale, the purchase, the expense and the due collection
		assertEquals(4, ((BeanGrid<?>) field(view, "grid")).getContainerDataSource().size());

		// Collapses whitespace so that labels the PDF breaks over lines still match. 800.00 equals
		// the 600 paid plus the 200 collected, and 650.00 equals 800 less the 100 purchase payment
		// and the 50 expense.
		String pdf = InventoryFixtures.pdfText(view.executeExportButtonAction()).replaceAll("\\s+", " ");
		for (String text : new String[] { "Project: Bridge", "Cement", "Steel", "Sand", "Fuel", "CH-7", "Sales due col.", "800.00", "1000.00", "600.00",
				"400.00", "300.00", "50.00", "650.00" }) {
			assertTrue(text + " in " + pdf, pdf.contains(text));
		}
	}
}
