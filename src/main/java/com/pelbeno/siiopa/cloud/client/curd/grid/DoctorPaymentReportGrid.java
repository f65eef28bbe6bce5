/*
 * Paged grid of payment transactions with a footer summing their amounts. The constructor flag
 * changes only the header text of the first two columns. Property ids stay the same, so the
 * summary row and the column lookup work in both modes.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.PosTransaction;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;

import java.util.Collection;

public class DoctorPaymentReportGrid extends FooterSupportedBeanGrid<PosTransaction> {

	/**
	 * With no explicit super call, the superclass no-argument constructor runs before the columns
	 * are added.
	 */
	public DoctorPaymentReportGrid(boolean isAgentPayment) {
		addColumn(isAgentPayment ? ConsoleMessages.getString("DoctorPaymentReportGrid.0") : ConsoleMessages.getString("DoctorPaymentReportGrid.1"), "recepientName", String.class);
		addColumn(isAgentPayment ? "Referrer ID" : "Doctor ID", "recepientId", String.class);

		addColumn(ConsoleMessages.getString("CloudReportService.77"), "transTicketIdsDisplay", String.class);

		addColumn("Order date", "orderDateDisplayString", String.class);
		addColumn("Payment date", "dateDisplayString", String.class);
		addColumn(ConsoleMessages.getString("DoctorPaymentReportGrid.3"), "paymentTypeDisplayString", String.class);
		addColumn(ConsoleMessages.getString("DoctorPaymentReportGrid.4"), PosTransaction.PROP_AMOUNT, String.class, DATA_ALIGN.RIGHT_ALIGN, true);

		showSummaryRow(PosTransaction.PROP_AMOUNT, "recepientName", "recepientId", "transTicketIdsDisplay", "orderDateDisplayString", "dateDisplayString",
				"paymentTypeDisplayString");
		
		// Fixed width for the ticket id column, looked up by its property id.
		getColumn("transTicketIdsDisplay").setWidth(260);
	}

	@Override
	public void setItems(Collection<PosTransaction> transactions) {
		super.setItems(transactions);
		double total = 0.0;
		// Null or empty input totals 0.0; amounts of 40 and 60 give 100.0.
		if (transactions != null && transactions.size() > 0) {
			for (PosTransaction posTransaction : transactions) {
				total += posTransaction.getAmount();
			}
		}
		super.updateView(total);
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PosTransaction.class;
	}

}
