package com.telvelix.report;

import java.util.List;
import javax.swing.table.AbstractTableModel;

// SKELETON
public class SalesReportModel extends javax.swing.table.AbstractTableModel {
	public SalesReportModel() {
	}
	public void setItems(List<ReportItem> items) {}
	public List<ReportItem> getItems() { return null; }
	public void calculateGrandTotal() {}
	public double getGndTotalGrossSales() { return 0; }
	public double getGndTotalDiscount() { return 0; }
	public double getGndTotalReturn() { return 0; }
	public double getGndTotalNetSales() { return 0; }
	public double getGndTotalServCharge() { return 0; }
	public double getGndTotalTax() { return 0; }
	public double getGndTotalTotal() { return 0; }
	public double getGndTotalCost() { return 0; }
	public double getGndTotalProfit() { return 0; }
	public int getRowCount() { return 0; }
	public int getColumnCount() { return 0; }
	public Object getValueAt(int rowIndex, int columnIndex) { return null; }
}
