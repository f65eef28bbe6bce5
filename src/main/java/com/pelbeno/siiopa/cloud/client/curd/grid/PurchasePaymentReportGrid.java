/*
 * Lays out purchase payment transactions with a PO number, two localized columns and a
 * right-aligned total. The footer total is not computed from the rows: callers set it through
 * updateTotal and reset it through clearFooterCell. The other columns are combined into the footer
 * by mergeAndshowTotal in the constructor.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.POSConstants;
import com.telvelix.model.PosTransaction;
import com.telvelix.model.PurchaseTransaction;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;

public class PurchasePaymentReportGrid extends FooterSupportedBeanGrid<PosTransaction> {

	private FooterCell totalCell;

	public PurchasePaymentReportGrid() {
		addColumn("PO. No", PosTransaction.PROP_ENTITY_NO, String.class);
		addColumn(ConsoleMessages.getString("TransactionReportGrid.0"), String.class);//$NON-NLS-1$
		String displayString = ConsoleMessages.getString("TransactionReportGrid.2");//$NON-NLS-1$
		// This localized string is used both as the header caption and in the mergeAndshowTotal
		// call below, so both uses must stay the same string.
		addColumn(displayString, String.class).setHeaderCaption(displayString);
		addColumn(POSConstants.TOTAL, String.class, DATA_ALIGN.RIGHT_ALIGN, false);
		getColumns().forEach(column -> column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		mergeAndshowTotal(PosTransaction.PROP_ENTITY_NO, "Time", //$NON-NLS-1$ 
				displayString);
		// The footer total sits under the column added with POSConstants.TOTAL.
		totalCell = createSummaryCell(POSConstants.TOTAL);
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PurchaseTransaction.class;
	}

	/**
	 * Shows whatever amount the caller passes; nothing is summed from the grid's rows.
	 */
	public void updateTotal(double totalAmount) {
		updateCellValue(totalCell, totalAmount);
	}

	@Override
	public void clearFooterCell() {
		updateCellValue(totalCell, 0.00);
	}

}
