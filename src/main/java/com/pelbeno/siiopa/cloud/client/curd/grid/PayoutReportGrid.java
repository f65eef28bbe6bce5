/*
 * Lists payout transactions with a numeric, right-aligned amount column and a footer total. The
 * constructor sets up the summary row with showSummaryRow. setItems passes the rows to the parent,
 * sums their amounts, and hands the sum to the parent's updateView, so the footer always matches
 * the last collection given.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.POSConstants;
import com.telvelix.model.PayOutTransaction;
import com.telvelix.model.PosTransaction;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

public class PayoutReportGrid extends FooterSupportedBeanGrid<PayOutTransaction> {

	public PayoutReportGrid() {
		addColumn("Payout ID",PayOutTransaction.PROP_ID,String.class);
		addColumn(POSConstants.DATE,"dateDisplayString",String.class);
		addColumn("Paid by","user",String.class);
		addColumn("Payout Recipient","recepientDisplay",String.class);
		addColumn("Payout Reason","reasonDisplay",String.class);
		addColumn("Note",PayOutTransaction.PROP_NOTE,String.class);
		addColumn("Batch No",PosTransaction.PROP_BATCH_NO,String.class);
		addColumn("Amount",PayOutTransaction.PROP_AMOUNT,Double.class,DATA_ALIGN.RIGHT_ALIGN,false);
		// The amount property comes first, followed by the seven other column ids.
		showSummaryRow(PayOutTransaction.PROP_AMOUNT,PayOutTransaction.PROP_ID,"dateDisplayString","user","recepientDisplay","reasonDisplay",PayOutTransaction.PROP_NOTE,PosTransaction.PROP_BATCH_NO);

		getColumns().forEach(column->column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		// These five free-text columns show plain text; id, date and amount keep the HTML
		// renderer.
		for (String propertyId : new String[] { PayOutTransaction.PROP_NOTE, "user", "recepientDisplay", "reasonDisplay", PosTransaction.PROP_BATCH_NO }) {
			getColumn(propertyId).setRenderer(new TextRenderer());
		}
	}
	
	@Override
	public void setItems(Collection<PayOutTransaction> items) {
		super.setItems(items);
		double totalAmount=0;
		// A null or empty collection leaves the total at 0, so the footer is reset rather than
		// left holding the old sum. For example, amounts 100.0 and 25.5 give 125.5.
		if(items!=null && items.size()>0) {
			for (PosTransaction posTransaction : items) {
				totalAmount=totalAmount+posTransaction.getAmount();
			}
		}
		super.updateView(totalAmount);
	}


	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PayOutTransaction.class;
	}

}
