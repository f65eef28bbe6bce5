/*
 * Saves pay-outs in two batches by two users and opens PayoutReportView. It checks the rows, the
 * bold footer total, the PDF text, and the batch-number and user filters, reading the view's grid
 * and filters by field name with FieldUtils.readField.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.telvelix.model.InventoryFixtures.pdfText;
import static com.telvelix.model.MoneyFixtures.paidOut;
import static com.telvelix.model.MoneyFixtures.reason;
import static com.telvelix.model.MoneyFixtures.recipient;
import static com.telvelix.model.MoneyFixtures.save;
import static com.telvelix.model.SalesFixtures.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.SiiopaTypeableSearchCombobox;
import com.pelbeno.siiopa.cloud.client.curd.grid.PayoutReportGrid;
import com.telvelix.model.ExpenseTransaction;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PayoutReason;
import com.telvelix.model.PayoutRecepient;
import com.telvelix.model.User;
import com.telvelix.model.dao.UserDAO;
import com.vaadin.ui.TextField;

public class PayoutReportViewTest {

	/**
	 * Pay-outs of today in batches B1 (by the signed-in user) and B2 (by Rita), and an expense of
	 * today and a pay-out of yesterday that the report leaves out.
	 */
	@Test
	public void payoutsOfTheDatesByBatchAndPayingUser() throws Exception {
		User user = TestSupport.signedInStore();
		// A second user in the same outlet; the expected rows show this user as the payer of the
		// second batch.
		User rita = new User();
		rita.setFirstName("Rita");
		rita.setOutletId(user.getOutletId());
		UserDAO.getInstance().save(rita);
		PayoutRecepient ali = recipient("Ali");
		PayoutReason tips = reason("Tips");
		PayOutTransaction first = paidOut(new PayOutTransaction(), today(60), 20, ali, tips);
		first.setBatchNo("B1");
		// Markup in a note is expected to come out as literal text in the PDF.
		first.setNote("<b>cash</b>");
		save(first);
		PayOutTransaction second = paidOut(new PayOutTransaction(), today(70), 30.25, ali, tips);
		second.setBatchNo("B2");
		second.setUser(rita);
		save(second);
		save(paidOut(new ExpenseTransaction(), today(80), 5, ali, tips));
		save(paidOut(new PayOutTransaction(), today(-600), 100, ali, tips));

		PayoutReportView view = new PayoutReportView();
		view.enter(null);
		PayoutReportGrid grid = (PayoutReportGrid) FieldUtils.readField(view, "payoutReportGrid", true);
		assertEquals("[B1 Test 20.0, B2 Rita 30.25]", rows(grid));
		// The footer total is 20 + 30.25 = 50.25, in bold.
		assertEquals("<b>50.25</b>", grid.getFooterRow(0).getCell(PayOutTransaction.PROP_AMOUNT).getHtml());
		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Payout report", "Rita", "Tips", "B2", "<b>cash</b>", "30.25", "Total: 50.25" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}

		((TextField) FieldUtils.readField(view, "tfBatchNumber", true)).setValue("B2");
		// The batch text field needs updateView before the grid changes.
		view.updateView();
		assertEquals("[B2 Rita 30.25]", rows(grid));

		((TextField) FieldUtils.readField(view, "tfBatchNumber", true)).setValue("");
		// The batch field is emptied first so that the user filter alone decides the rows; the
		// user combo box refreshes the grid as soon as its value is set.
		SiiopaTypeableSearchCombobox users = (SiiopaTypeableSearchCombobox) FieldUtils.readField(view, "cbUser", true);
		// searchItems loads the users matching "te" into the combo box so that the signed-in user
		// can be selected.
		users.searchItems("te");
		users.setValue(user);
		assertEquals("[B1 Test 20.0]", rows(grid));
	}

	/**
	 * Lists each row as batch number, user and amount; the user part relies on the user's string
	 * form.
	 */
	private String rows(PayoutReportGrid grid) {
		List<String> rows = new ArrayList<>();
		for (Object id : grid.getContainerDataSource().getItemIds()) {
			PayOutTransaction row = (PayOutTransaction) id;
			rows.add(row.getBatchNo() + " " + row.getUser() + " " + row.getAmount());
		}
		return rows.toString();
	}
}
