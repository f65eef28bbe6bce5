/*
 * Shows a project ledger of mixed transaction rows with three amount columns: total, paid and due.
 * A footer holds a signed total for each. setItems hands the rows to the parent and then calls
 * calculateTotalAmount. That method subtracts rows typed Purchase, Expense or Purchase due paid
 * and adds every other row. Totals are written with updateAccountingCellValue, while
 * clearFooterCell writes zeros with updateCellValue.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.report.model.ByzlogicsProjectReportData;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class ProjectReportGrid extends FooterSupportedBeanGrid<ByzlogicsProjectReportData> {
	
	/**
	 * Footer cells under the total, paid and due columns. The constructor creates them, and
	 * calculateTotalAmount and clearFooterCell write to them.
	 */
	private FooterCell totalAmountCell;
	private FooterCell totalPaidAmountCell;
	private FooterCell totalDueAmountCell;
	public ProjectReportGrid() {
		addColumn("Time", "date", String.class);
		addColumn("Performed by","performerName",String.class);
		addColumn("Type","type",String.class);
		addColumn("Project","projectName",String.class);
		addColumn("Recipient","expenseRecipient",String.class);
		addColumn("Category","category",String.class);
		addColumn("Sub category","subCategory",String.class);
		addColumn("Description","description",String.class);
		addColumn("Total","totalAmountDisplay",String.class,DATA_ALIGN.RIGHT_ALIGN,false);
		addColumn("Paid amount","paidAmountDisplay",String.class,DATA_ALIGN.RIGHT_ALIGN,false);
		addColumn("Due amount","dueAmountDisplay",String.class,DATA_ALIGN.RIGHT_ALIGN,false);
		// The eight text columns go to showSummaryRow; the three amount columns are kept for the
		// summary cells created next.
		showSummaryRow("date","performerName","type","projectName","expenseRecipient","category","subCategory","description");
		totalAmountCell=createSummaryCell("totalAmountDisplay");
		totalPaidAmountCell=createSummaryCell("paidAmountDisplay");
		totalDueAmountCell=createSummaryCell("dueAmountDisplay");
		getColumns().forEach(column->column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		// These six descriptive columns show plain text; time, type and the amounts keep the HTML
		// renderer.
		for (String propertyId : new String[] { "performerName", "projectName", "expenseRecipient", "category", "subCategory", "description" }) {
			getColumn(propertyId).setRenderer(new TextRenderer());
		}
	}
	
	@Override
	public void setItems(Collection<ByzlogicsProjectReportData> items) {
		super.setItems(items);
		calculateTotalAmount(items);
	}

	/**
	 * Public, so a caller can recompute the footer from any collection. Null or empty input writes
	 * zero to all three cells.
	 */
	public void calculateTotalAmount(Collection<ByzlogicsProjectReportData> projectReportDataList) {
		
		double totalAmount = 0d;
		double totalPaidAmount = 0d;
		double totalDueAmount = 0d;
		
		if(projectReportDataList != null && projectReportDataList.size() > 0) {
			for (ByzlogicsProjectReportData projectReportData : projectReportDataList) {
				String type = projectReportData.getType();
				
				// Type matching ignores case, and a null or blank type falls into the adding
				// branch.
				if(StringUtils.isNotBlank(type) && 
					(type.equalsIgnoreCase("Purchase") || 
						type.equalsIgnoreCase("Expense") || 
						type.equalsIgnoreCase("Purchase due paid"))) {
					
					// For example, a row of another type with total 500 and a Purchase row with
					// total 200 give a footer total of 300. If the Purchase were 700, the footer
					// would show -200.
					totalAmount -= projectReportData.getTotalAmount();
					totalPaidAmount -= projectReportData.getPaidAmount();
					totalDueAmount -= projectReportData.getDueAmount();
				}
				else {
					totalAmount += projectReportData.getTotalAmount();
					totalPaidAmount += projectReportData.getPaidAmount();
					totalDueAmount += projectReportData.getDueAmount();
				}
			}
		}
		// The three sums are written only after the loop finishes, so the footer never shows a
		// partial total.
		updateAccountingCellValue(totalAmountCell, totalAmount);
		updateAccountingCellValue(totalPaidAmountCell, totalPaidAmount);
		updateAccountingCellValue(totalDueAmountCell, totalDueAmount);
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return ByzlogicsProjectReportData.class;
	}
	
	@Override
	public void clearFooterCell() {
		updateCellValue(totalAmountCell, 0.00);
		updateCellValue(totalPaidAmountCell, 0.00);
		updateCellValue(totalDueAmountCell, 0.00);
	}

}
