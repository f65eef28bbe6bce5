package com.telvelix.report;


// SKELETON
public class PurchaseOrderItemReportModel {
	public int getRowCount() { return 0; }
	public Object getValueAt(int rowIndex, int columnIndex) { return null; }
}
