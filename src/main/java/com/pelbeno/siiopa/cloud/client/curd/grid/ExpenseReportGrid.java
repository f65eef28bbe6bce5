/*
 * Paged expense grid whose columns depend on the constructor flag, which adds project name and sub
 * category columns. The footer shows a labelled total that the caller supplies, not one summed
 * from the rows. All columns expand equally, cannot be sorted and render as HTML except the
 * free-text ones.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.PosTransaction;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

public class ExpenseReportGrid extends FooterSupportedBeanGrid<PosTransaction> {

	public ExpenseReportGrid(boolean isByzlogicsExpense) {
		super();
		setUseNormalFont(true);
		
		addColumn("Store / Accounts Manager", "accountManagerName", String.class);
		addColumn("Time", "dateDisplayString", String.class);
		addColumn("Event date", "eventTimeDisplay", String.class);

		// Both branches keep the same column order, except that project name and sub category
		// appear only when the flag is set.
		if(isByzlogicsExpense) {
			addColumn("Project Name", "projectNameDisplay", String.class);
			addColumn("Expense Recepient", "recepientDisplay", String.class);
			addColumn("Category", "reasonDisplay", String.class);
			addColumn("Sub category", "subReason", String.class);
		}
		else {
			addColumn("Expense Recepient", "recepientDisplay", String.class);
			addColumn("Category", "reasonDisplay", String.class);
		}
		addColumn("Note", "note", String.class);
		addColumn("Payment type", "paymentTypeDisplayString", String.class);
		addColumn("Amount", "expenseAmount", Double.class, DATA_ALIGN.RIGHT_ALIGN, true);

		// Each summary list names every non-amount column that exists in that mode, so it is
		// chosen by the same flag.
		if(isByzlogicsExpense) {
			showCSummaryRow("expenseAmount", "Total expense :", 
			"accountManagerName",
			"dateDisplayString",
			"eventTimeDisplay",
			"projectNameDisplay",
			"recepientDisplay",
			"reasonDisplay",
			"subReason",
			"note",
			"paymentTypeDisplayString");
		}
		else {
			showCSummaryRow("expenseAmount", "Total expense :", 
					"accountManagerName",
					"dateDisplayString",
					"eventTimeDisplay",
					"recepientDisplay",
					"reasonDisplay",
					"note",
					"paymentTypeDisplayString");
		}

		// HtmlRenderer goes on all columns first; the loop then switches the free-text columns to
		// TextRenderer so their values show literally.
		getColumns().forEach(column -> column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		for (String propertyId : new String[] { "accountManagerName", "recepientDisplay", "reasonDisplay", "note", "paymentTypeDisplayString" }) {
			getColumn(propertyId).setRenderer(new TextRenderer());
		}
		// These columns exist only when the flag is set, so their renderers are set only then.
		if (isByzlogicsExpense) {
			getColumn("projectNameDisplay").setRenderer(new TextRenderer());
			getColumn("subReason").setRenderer(new TextRenderer());
		}
		
		getColumn("expenseAmount").setMinimumWidth(180);
		getColumn("dateDisplayString").setMaximumWidth(165);
	}

	/**
	 * Callers must use this form to refresh the footer; the inherited one-argument setItems is not
	 * overridden here and passes no total.
	 */
	public void setItems(Collection<PosTransaction> expenses, double total) {
		super.setItems(expenses);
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
