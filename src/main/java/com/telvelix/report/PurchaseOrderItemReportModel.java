package com.telvelix.report;

import java.util.List;

/**
 * Rows of the item-wise purchase report. Columns: 0 date, 1 item name, 2 unit cost (Double),
 * 3 quantity (Double), 4 unit name, 5 total cost (Double).
 */
public class PurchaseOrderItemReportModel {

	private final List<Object[]> rows;

	public PurchaseOrderItemReportModel(List<Object[]> rows) {
		this.rows = rows;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return rows.get(rowIndex)[columnIndex];
	}
}
