/*
 * Checks ExpenseReportView and its ByzExpenseReportView form against data saved in setUp: the rows
 * and footer shown, the exported PDF text, and narrowing by recipient, reason, project and sub
 * category. setUp runs before each test and saves a fresh data set through the fixtures after
 * signing in a store. The tests then read the view's grid and filters by field name with
 * FieldUtils.readField.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.telvelix.model.InventoryFixtures.pdfText;
import static com.telvelix.model.MoneyFixtures.paidOut;
import static com.telvelix.model.MoneyFixtures.reason;
import static com.telvelix.model.MoneyFixtures.recipient;
import static com.telvelix.model.MoneyFixtures.save;
import static com.telvelix.model.MoneyFixtures.transaction;
import static com.telvelix.model.SalesFixtures.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.Before;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.SiiopaTypeableSearchCombobox;
import com.pelbeno.siiopa.cloud.client.curd.grid.ExpenseReportGrid;
import com.telvelix.model.ExpenseTransaction;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PayoutReason;
import com.telvelix.model.PayoutRecepient;
import com.telvelix.model.PayoutSubReason;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseTransaction;
import com.telvelix.model.TransactionType;
import com.telvelix.model.dao.PayoutSubReasonDAO;
import com.telvelix.model.dao.ProjectDAO;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.AbstractSelect;

/**
 * Expenses of today to Ali (rent, project Tower, sub category Office) and Bob (food), a purchase
 * payment of today, and an expense of yesterday and a pay-out of today that the report leaves out.
 */
public class ExpenseReportViewTest {
	/**
	 * Kept from setUp because the tests filter by them.
	 */
	private PayoutRecepient ali;
	private PayoutReason food;
	private PayoutSubReason office;

	@Before
	public void setUp() throws Exception {
		TestSupport.signedInStore();
		ali = recipient("Ali");
		PayoutReason rent = reason("Rent");
		food = reason("Food");
		office = new PayoutSubReason();
		office.setName("Office");
		PayoutSubReasonDAO.getInstance().save(office);
		Project tower = new Project();
		tower.setName("Tower");
		ProjectDAO.getInstance().save(tower);

		// Only this expense carries a sub reason and a project, so it is the single row the
		// project and sub category filters should leave.
		ExpenseTransaction expense = paidOut(new ExpenseTransaction(), today(60), 10, ali, rent);
		expense.setPayoutSubReason(office);
		expense.setProject(tower);
		save(expense);
		save(paidOut(new ExpenseTransaction(), today(70), 25.5, recipient("Bob"), food));
		save(transaction(new PurchaseTransaction(), today(80), 4.5));
		// A purchase payment marked CREDIT is expected to show as a negative expense, -1.5, in the
		// rows.
		PurchaseTransaction vendorRefund = transaction(new PurchaseTransaction(), today(85), 1.5);
		vendorRefund.setTransactionType(TransactionType.CREDIT.name());
		save(vendorRefund);
		save(paidOut(new ExpenseTransaction(), today(-600), 100, ali, rent));
		save(paidOut(new PayOutTransaction(), today(90), 7, ali, rent));
	}

	@Test
	public void expensesAndPurchasePaymentsOfTheDatesByRecipientAndReason() throws Exception {
		ExpenseReportView view = new ExpenseReportView();
		view.enter(null);
		ExpenseReportGrid grid = (ExpenseReportGrid) FieldUtils.readField(view, "grid", true);
		// Purchase payments have no recipient, so their rows start with an empty display; the
		// total is 10 + 25.5 + 4.5 - 1.5 = 38.5.
		assertEquals("[Ali 10.0, Bob 25.5,  4.5,  -1.5]", rows(grid));
		// Unlike the pay-out grids, this footer cell holds the bare amount without bold markup.
		assertEquals("38.50", grid.getFooterRow(0).getCell("expenseAmount").getHtml());

		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Expense report", "Ali", "Rent", "10.00", "25.50", "4.50", "-1.50", "Total expense: 38.50" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}

		SiiopaTypeableSearchCombobox recipients = (SiiopaTypeableSearchCombobox) FieldUtils.readField(view, "cbRecipient", true);
		// Searching loads the matching recipients into the combo box, and only one recipient name
		// contains "al". Setting the value then narrows the grid and its footer without an
		// updateView call.
		recipients.searchItems("al");
		assertEquals(1, recipients.size());
		recipients.setValue(ali);
		assertEquals("[Ali 10.0]", rows(grid));
		assertEquals("10.00", grid.getFooterRow(0).getCell("expenseAmount").getHtml());

		// The recipient filter is cleared first so that the reason filter alone decides the rows.
		recipients.clear();
		SiiopaTypeableSearchCombobox reasons = (SiiopaTypeableSearchCombobox) FieldUtils.readField(view, "cbReason", true);
		reasons.searchItems("foo");
		reasons.setValue(food);
		assertEquals("[Bob 25.5]", rows(grid));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void byCategoryFormNarrowsByProjectAndSubCategory() throws Exception {
		ExpenseReportView view = new ByzExpenseReportView();
		view.enter(null);
		ExpenseReportGrid grid = (ExpenseReportGrid) FieldUtils.readField(view, "grid", true);
		AbstractSelect projects = (AbstractSelect) FieldUtils.readField(view, "cbProject", true);
		// The first item of the project combo box is the only saved project.
		projects.setValue(projects.getItemIds().iterator().next());
		assertEquals("[Ali 10.0]", rows(grid));
		PosTransaction row = (PosTransaction) grid.getContainerDataSource().getIdByIndex(0);
		assertEquals("Tower Office", row.getProjectNameDisplay() + " " + row.getSubReason());

		// With the project filter dropped, the sub category filter alone is expected to keep the
		// same row.
		projects.setValue(null);
		((AbstractField<Object>) FieldUtils.readField(view, "cbSubCategory", true)).setValue(office);
		assertEquals("[Ali 10.0]", rows(grid));
		assertTrue(pdfText(view.executeExportButtonAction()).contains("Tower"));
	}

	/**
	 * Lists each row as recipient display and expense amount.
	 */
	private String rows(ExpenseReportGrid grid) {
		List<String> rows = new ArrayList<>();
		for (Object id : grid.getContainerDataSource().getItemIds()) {
			PosTransaction row = (PosTransaction) id;
			rows.add(row.getRecepientDisplay() + " " + row.getExpenseAmount());
		}
		return rows.toString();
	}
}
