/*
 * Builds DoctorPaymentReportGrid in both modes and fills it with two PosTransaction rows made by
 * payment(). It then reads each row's properties from the container to check the caption switch,
 * the recipient, ticket and order-date display, and the footer sum.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import static org.junit.Assert.assertEquals;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.model.PaymentType;
import com.telvelix.model.PayoutRecepient;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.util.DateUtil;
import com.vaadin.data.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DoctorPaymentReportGridTest {

	@Test
	public void rowsShowRecipientTicketAndOrderDateWithTheTotal() {
		TestSupport.newUi();
		assertEquals("Doctor name", new DoctorPaymentReportGrid(false).getColumn("recepientName").getHeaderCaption());
		// The constructor flag picks the captions: false shows the doctor caption, and true shows
		// the referrer captions checked below.
		DoctorPaymentReportGrid grid = new DoctorPaymentReportGrid(true);
		assertEquals("Referrer name", grid.getColumn("recepientName").getHeaderCaption());
		assertEquals("Referrer ID", grid.getColumn("recepientId").getHeaderCaption());

		Date ordered = new Date(1700000000000L);
		// The second payment has no ticket and no event time, so its row is expected to show both
		// as empty text.
		grid.setItems(Arrays.asList(payment("r1", "Dr. Rahman", "t1", ordered, 12.5), payment("r2", "Dr. Akter", null, null, 30.25)));

		List<String> rows = new ArrayList<>();
		for (Object id : grid.getContainerDataSource().getItemIds()) {
			Item row = grid.getContainerDataSource().getItem(id);
			rows.add(row.getItemProperty("recepientName").getValue() + "|" + row.getItemProperty("recepientId").getValue() + "|"
					+ row.getItemProperty("transTicketIdsDisplay").getValue() + "|" + row.getItemProperty("orderDateDisplayString").getValue());
		}
		String orderDate = DateUtil.formatDateWithBrowserTimeOffset(ordered);
		assertEquals("[Dr. Rahman|r1|t1|" + orderDate + ", Dr. Akter|r2||]", rows.toString());
		// The footer total is 12.5 + 30.25 = 42.75, rendered in bold.
		assertEquals("<b>42.75</b>", grid.getFooterRow(0).getCell(PosTransaction.PROP_AMOUNT).getHtml());
	}

	/**
	 * Builds a cash payment whose recipient has the given id and name; the id comes before the
	 * name in the arguments. The event time is the order date the grid shows, and the transaction
	 * time is set to now.
	 */
	private PosTransaction payment(String recipientId, String recipientName, String ticketId, Date ordered, double amount) {
		PayoutRecepient recipient = new PayoutRecepient();
		recipient.setId(recipientId);
		recipient.setName(recipientName);
		PosTransaction payment = new PosTransaction();
		payment.setRecepient(recipient);
		payment.setTicketId(ticketId);
		payment.setEventTime(ordered);
		payment.setTransactionTime(new Date());
		payment.setPaymentType(PaymentType.CASH);
		payment.setAmount(amount);
		return payment;
	}
}
