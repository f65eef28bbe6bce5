/*
 * Lists received payments from PaymentReceivedReportData in one of two column layouts, chosen once
 * at construction. Due-collection mode puts referral type, referrer name and referrer ID ahead of
 * the payment columns. The normal mode shows the receiving user and the transaction ID. Both
 * layouts end in a right-aligned amountDisplay column whose footer cell holds a total. The grid
 * does not sum that total itself: callers push it through updateView, and clearFooterCell resets
 * it to zero.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.PosTransaction;
import com.telvelix.report.model.PaymentReceivedReportData;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

public class PaymentReceivedReportGrid extends FooterSupportedBeanGrid<PaymentReceivedReportData> {
	
	/**
	 * Footer cell under amountDisplay, created at the end of initColumn; updateView and
	 * clearFooterCell both write to it.
	 */
	private FooterCell amountDisplayCell;
	/**
	 * Fixed by the constructor and read by initColumn to pick the column layout; changing it later
	 * does not rebuild the columns.
	 */
	private boolean isShowOnlyDueCollection;
	
	public PaymentReceivedReportGrid() {
		// Defaults to the normal layout, without referral columns.
		this(false);
	}
	
	public PaymentReceivedReportGrid(boolean isShowOnlyDueCollection) {
		// Must be assigned before initColumn runs, because initColumn branches on it.
		this.isShowOnlyDueCollection=isShowOnlyDueCollection;
		initColumn();
	}

	private void initColumn() {
		if(isShowOnlyDueCollection) {
			addColumn(ConsoleMessages.getString("DueReportGrid.0"), "referralType", String.class); //$NON-NLS-1$
			addColumn(ConsoleMessages.getString("DueReportGrid.1"), "referralBy", String.class); //$NON-NLS-1$
			addColumn("Referrer ID", "referralId", String.class);
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.6"), "transactionTimeDisplay", String.class); //$NON-NLS-1$
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.4"), "ticketId", String.class);
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.5"), "orderDateDisplay", String.class); //$NON-NLS-1$
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.3"), "paymentTypeStringDisplay", String.class); //$NON-NLS-1$
			addColumn(ConsoleMessages.getString("CreditCardReportGrid.10"), //$NON-NLS-1$
					"amountDisplay", String.class, DATA_ALIGN.RIGHT_ALIGN, false); //$NON-NLS-1$
		}
		else {
			addColumn("Received by", "userDisplay", String.class);
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.5"), "orderDateDisplay", String.class); //$NON-NLS-1$ //$NON-NLS-2$
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.6"), "transactionTimeDisplay", String.class); //$NON-NLS-1$ //$NON-NLS-2$
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.2"), PosTransaction.PROP_ID, String.class); //$NON-NLS-1$
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.4"), "ticketId", String.class); //$NON-NLS-1$ //$NON-NLS-2$
			addColumn(ConsoleMessages.getString("PaymentReceivedReportGrid.3"), "paymentTypeStringDisplay", String.class); //$NON-NLS-1$ //$NON-NLS-2$
			addColumn(ConsoleMessages.getString("CreditCardReportGrid.10"), "amountDisplay", String.class, DATA_ALIGN.RIGHT_ALIGN, false); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// amountDisplay exists in both layouts, so this lookup works in either mode.
		getColumn("amountDisplay").setWidth(120);
		getColumns().forEach(column->column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		// Only the name column for the chosen mode and the payment-type column switch to plain
		// text; the other columns keep the HTML renderer set just above.
		for (String propertyId : new String[] { isShowOnlyDueCollection ? "referralBy" : "userDisplay", "paymentTypeStringDisplay" }) {
			getColumn(propertyId).setRenderer(new TextRenderer());
		}
		if(isShowOnlyDueCollection) {
			// Each mode passes all of its columns except amountDisplay, which leaves that column
			// free for the summary cell created below.
			mergeAndshowTotal("referralType", "referralBy","referralId","transactionTimeDisplay","ticketId",  "orderDateDisplay", "paymentTypeStringDisplay"); //$NON-NLS-1$
		}
		else {
			mergeAndshowTotal("userDisplay", "orderDateDisplay","transactionTimeDisplay", PosTransaction.PROP_ID, "ticketId", "paymentTypeStringDisplay"); //$NON-NLS-1$
		}
		amountDisplayCell=createSummaryCell("amountDisplay");
		
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PaymentReceivedReportData.class;
	}

	/**
	 * Writes the supplied value as given, for example updateView(1250.5) puts 1250.5 in the footer
	 * whatever rows are shown.
	 */
	public void updateView(double amountDisplay) {
		updateCellValue(amountDisplayCell, amountDisplay);
	}

	@Override
	public void clearFooterCell() {
		updateCellValue(amountDisplayCell, 0.00);

	}
	
}
