/*
 * Summarises purchase orders with order and received dates, vendor, location and three numeric
 * amount columns, plus a footer of column totals. The constructor merges the five text columns in
 * the footer and creates one summary cell each for cost, paid and due. setItems passes the rows to
 * the parent and then sums each amount over them. clearFooterCell sets all three cells back to
 * zero.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.PurchaseOrder;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

public class PurchaseSummaryReportGrid extends FooterSupportedBeanGrid<PurchaseOrder> {

	private FooterCell costCell;
	private FooterCell paidCell;
	private FooterCell dueCell;

	public PurchaseSummaryReportGrid() {
		addColumn("PO. No",PurchaseOrder.PROP_ORDER_ID,String.class);
		addColumn("Order date","createdDateAsString",String.class);
		addColumn("Received date","receivedDateAsString",String.class);
		addColumn("Vendor","vendorDisplay",String.class);
		addColumn("Location","locationDisplay",String.class);
		addColumn("Total cost",PurchaseOrder.PROP_TOTAL_AMOUNT,Double.class,DATA_ALIGN.RIGHT_ALIGN,true);
		addColumn("Paid amount",PurchaseOrder.PROP_PAID_AMOUNT,Double.class,DATA_ALIGN.RIGHT_ALIGN,true);
		addColumn("Due amount",PurchaseOrder.PROP_DUE_AMOUNT,Double.class,DATA_ALIGN.RIGHT_ALIGN,true);
		
		getColumns().forEach(column->column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		getColumn("vendorDisplay").setRenderer(new TextRenderer());
		getColumn("locationDisplay").setRenderer(new TextRenderer());
		// The five text columns go to mergeAndshowTotal; the three amount columns are kept for the
		// summary cells created next.
		mergeAndshowTotal(PurchaseOrder.PROP_ORDER_ID,"createdDateAsString","receivedDateAsString","vendorDisplay","locationDisplay");
		costCell=createSummaryCell(PurchaseOrder.PROP_TOTAL_AMOUNT);
		paidCell=createSummaryCell(PurchaseOrder.PROP_PAID_AMOUNT);
		dueCell=createSummaryCell(PurchaseOrder.PROP_DUE_AMOUNT);
	}
	
	@Override
	public void setItems(Collection<PurchaseOrder> items) {
		super.setItems(items);
		// Totals start at 0.00, so a null collection still writes zeros to the footer.
		Double totalCost=0.00;
		Double totalPaid=0.00;
		Double totalDue=0.00;
		// Only null is checked; an empty collection just skips the loop. For example, orders
		// costing 300 and 200 with 100 paid on each give cost 500 and paid 200. Due is the sum of
		// each order's own due amount, not cost minus paid.
		if(items!=null) {
			for (PurchaseOrder purchaseOrder : items) {
				totalCost=totalCost+purchaseOrder.getTotalAmount();
				totalPaid=totalPaid+purchaseOrder.getPaidAmount();
				totalDue=totalDue+purchaseOrder.getDueAmount();
			}
		}
		// All three cells are written after the loop, each from its own running sum.
		updateCellValue(costCell, totalCost);
		updateCellValue(paidCell, totalPaid);
		updateCellValue(dueCell, totalDue);
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PurchaseOrder.class;
	}
	
	@Override
	public void clearFooterCell() {
		// Resets only the footer; the rows already set through setItems stay in the grid.
		updateCellValue(costCell, 0.00);
		updateCellValue(paidCell, 0.00);
		updateCellValue(dueCell, 0.00);
	}

}
