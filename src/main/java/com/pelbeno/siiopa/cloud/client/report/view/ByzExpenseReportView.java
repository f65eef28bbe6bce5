/*
 * Expense report view whose only difference from its superclass is passing true to the
 * ExpenseReportView constructor.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

public class ByzExpenseReportView extends ExpenseReportView {

	public ByzExpenseReportView() {
		super(true);
	}
}
