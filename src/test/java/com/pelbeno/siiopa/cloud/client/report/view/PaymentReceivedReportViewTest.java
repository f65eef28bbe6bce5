/*
 * Checks PaymentReceivedReportView and its DueCollectionReport form against payments saved in
 * setUp: the rows and bold footer total, the PDF text, the due-collection switch, and filtering by
 * referrer and referrer type. rows() reads each row as payment type, amount and receiving user,
 * and referrers() reads it as referral type, referrer and amount. The views' fields are read by
 * name with FieldUtils.readField.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.telvelix.model.InventoryFixtures.pdfText;
import static com.telvelix.model.MoneyFixtures.save;
import static com.telvelix.model.MoneyFixtures.transaction;
import static com.telvelix.model.SalesFixtures.ticket;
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
import com.pelbeno.siiopa.cloud.client.curd.grid.PaymentReceivedReportGrid;
import com.telvelix.model.AgentTypeEnum;
import com.telvelix.model.CashTransaction;
import com.telvelix.model.Customer;
import com.telvelix.model.CustomPaymentTransaction;
import com.telvelix.model.Doctor;
import com.telvelix.model.PaymentType;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.RefundTransaction;
import com.telvelix.model.Ticket;
import com.telvelix.model.TransactionType;
import com.telvelix.model.dao.CustomerDAO;
import com.telvelix.model.dao.TicketDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.report.model.PaymentReceivedReportData;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.CheckBox;

/**
 * Payments taken today: 100 on a ticket of today referred by the indoor doctor Dr Kay, 50.50 by
 * wallet on a ticket of yesterday referred by the agent Ann, 30 on a ticket of yesterday referred
 * by Dr Kay. A refund of today and a payment of yesterday are not payments received in the dates.
 */
public class PaymentReceivedReportViewTest {
	/**
	 * Kept for the referrer filter, which is expected to set the referrer type as well when this
	 * indoor doctor is selected.
	 */
	private Doctor kay;

	@Before
	public void setUp() throws Exception {
		TestSupport.signedInStore();
		// The outlet of the signed-in store; the tickets are placed in it so the report includes
		// them.
		String outletId = DataProvider.get().getOutletId();
		kay = new Doctor();
		kay.setName("Dr Kay");
		kay.setIndorDoctor(true);
		CustomerDAO.getInstance().save(kay);
		Customer ann = new Customer();
		ann.setName("Ann");
		ann.setAgentType(AgentTypeEnum.AGENT.name());
		CustomerDAO.getInstance().save(ann);
		Ticket todays = ticket(outletId, today(30), kay);
		Ticket annsOld = ticket(outletId, today(-600), ann);
		Ticket kaysOld = ticket(outletId, today(-700), kay);
		// Tickets are saved before any payment points at their ids.
		for (Ticket ticket : new Ticket[] { todays, annsOld, kaysOld }) {
			TicketDAO.getInstance().save(ticket);
		}
		payment(new CashTransaction(), todays, today(60), 100);
		// The wallet payment is saved inside payment() and saved again here, because its type and
		// custom name are set after that first save.
		CustomPaymentTransaction wallet = payment(new CustomPaymentTransaction(), annsOld, today(70), 50.5);
		wallet.setPaymentType(PaymentType.CUSTOM_PAYMENT);
		wallet.setCustomPaymentName("Wallet");
		save(wallet);
		payment(new CashTransaction(), kaysOld, today(80), 30);
		// The refund is built without payment(), so it is not marked CREDIT.
		RefundTransaction refund = transaction(new RefundTransaction(), today(90), 10);
		refund.setTicketId(todays.getId());
		save(refund);
		payment(new CashTransaction(), annsOld, today(-500), 40);
	}

	/**
	 * Fills in time and amount through the fixture, marks the transaction CREDIT, ties it to the
	 * ticket and saves it. The generic type lets callers keep setting subclass fields on the
	 * result.
	 */
	private <T extends PosTransaction> T payment(T payment, Ticket ticket, java.util.Date time, double amount) {
		transaction(payment, time, amount);
		payment.setTransactionType(TransactionType.CREDIT.name());
		payment.setTicketId(ticket.getId());
		return save(payment);
	}

	@Test
	public void paymentsOfTheDatesAndTheDueCollectionsAmongThem() throws Exception {
		PaymentReceivedReportView view = new PaymentReceivedReportView();
		view.enter(null);
		PaymentReceivedReportGrid grid = (PaymentReceivedReportGrid) FieldUtils.readField(view, "grid", true);
		// All three payments fall on today, so all show; the total is 100 + 50.5 + 30 = 180.50.
		assertEquals("[Cash 100.00 Test, Wallet 50.50 Test, Cash 30.00 Test]", rows(grid));
		assertEquals("<b>180.50</b>", grid.getFooterRow(0).getCell("amountDisplay").getHtml());
		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Payment", "Wallet", "100.00", "50.50", "Total: 180.50" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}

		((CheckBox) FieldUtils.readField(view, "chkShowDueCollection", true)).setValue(true);
		// The check box takes effect only through updateView. With it on, only the payments on
		// older tickets stay, giving 50.5 + 30 = 80.50.
		view.updateView();
		assertEquals("[Wallet 50.50 Test, Cash 30.00 Test]", rows(grid));
		assertEquals("<b>80.50</b>", grid.getFooterRow(0).getCell("amountDisplay").getHtml());
		// the PDF keeps the screen's receiving user next to the referrer
		text = pdfText(view.executeExportButtonAction());
		assertTrue(text, text.contains("Received by") && text.contains("Dr Kay") && text.contains("Total: 80.50"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void dueCollectionsByReferrerAndReferrerType() throws Exception {
		PaymentReceivedReportView view = new DueCollectionReport();
		view.enter(null);
		PaymentReceivedReportGrid grid = (PaymentReceivedReportGrid) FieldUtils.readField(view, "grid", true);
		// The due collection form is expected to list only payments on older tickets, each with
		// its referrer's type.
		assertEquals("[Agent Ann 50.50, Indoor doctor Dr Kay 30.00]", referrers(grid));
		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Due collection report", "Dr Kay", "Indoor doctor", "Total: 80.50" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}

		SiiopaTypeableSearchCombobox referrers = (SiiopaTypeableSearchCombobox) FieldUtils.readField(view, "cbReferrer", true);
		// searchItems loads the matching referrers into the combo box before the value is set.
		referrers.searchItems("kay");
		referrers.setValue(kay);
		AbstractField<Object> types = (AbstractField<Object>) FieldUtils.readField(view, "cbReferrerType", true);
		// Choosing an indoor doctor as referrer is expected to fill in the referrer type filter.
		assertEquals(AgentTypeEnum.INDOOR_DOCTOR, types.getValue());
		assertEquals("[Indoor doctor Dr Kay 30.00]", referrers(grid));

		// With the referrer cleared, the type filter alone keeps the agent's payment.
		referrers.clear();
		types.setValue(AgentTypeEnum.AGENT);
		assertEquals("[Agent Ann 50.50]", referrers(grid));
	}

	/**
	 * Formats each row as payment type, amount and receiving user.
	 */
	private String rows(PaymentReceivedReportGrid grid) {
		List<String> rows = new ArrayList<>();
		for (Object id : grid.getContainerDataSource().getItemIds()) {
			PaymentReceivedReportData row = (PaymentReceivedReportData) id;
			rows.add(row.getPaymentTypeStringDisplay() + " " + row.getAmountDisplay() + " " + row.getUserDisplay());
		}
		return rows.toString();
	}

	/**
	 * Formats each row as referral type, referrer and amount.
	 */
	private String referrers(PaymentReceivedReportGrid grid) {
		List<String> rows = new ArrayList<>();
		for (Object id : grid.getContainerDataSource().getItemIds()) {
			PaymentReceivedReportData row = (PaymentReceivedReportData) id;
			rows.add(row.getReferralType() + " " + row.getReferralBy() + " " + row.getAmountDisplay());
		}
		return rows.toString();
	}
}
