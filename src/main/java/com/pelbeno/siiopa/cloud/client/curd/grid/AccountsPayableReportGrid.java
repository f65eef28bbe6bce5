/*
 * Paged grid of purchase orders with total, paid and due columns, and a footer summing the due
 * amounts of the rows passed to setItems.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.PurchaseOrder;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;

import java.util.Collection;

public class AccountsPayableReportGrid extends FooterSupportedBeanGrid<PurchaseOrder> {

	public AccountsPayableReportGrid() {
		super();
		addColumn("P.O No", PurchaseOrder.PROP_ORDER_ID, String.class);
		addColumn("Order date", "createdDateAsString", String.class);
		addColumn("Vendor", "vendorDisplay", String.class);
		addColumn("Project", "projectNameDisplay", String.class);
		addColumn("Total", PurchaseOrder.PROP_TOTAL_AMOUNT, String.class, DATA_ALIGN.RIGHT_ALIGN, true);
		addColumn("Paid", "paidAmount", String.class, DATA_ALIGN.RIGHT_ALIGN, true);
		addColumn("Due", "dueAmount", String.class, DATA_ALIGN.RIGHT_ALIGN, true);
		// The due column is the summed one; every other column is listed after it.
		showSummaryRow("dueAmount",
				PurchaseOrder.PROP_ORDER_ID,
				"vendorDisplay",
				"createdDateAsString",
				PurchaseOrder.PROP_TOTAL_AMOUNT,
				"paidAmount",
				"projectNameDisplay");
	}

	@Override
	public void setItems(Collection<PurchaseOrder> purchaseOrders) {
		super.setItems(purchaseOrders);
		// Null or empty input leaves the total at 0.0, so the footer shows zero; dues of 100 and
		// 25.5 give 125.5.
		double total = 0.0;
		if (purchaseOrders != null && purchaseOrders.size() > 0) {
			for (PurchaseOrder purchaseOrder : purchaseOrders) {
				total += purchaseOrder.getDueAmount();
			}
		}
		// Runs after super.setItems so the footer matches the newly loaded rows.
		super.updateView(total);
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PurchaseOrder.class;
	}

}
