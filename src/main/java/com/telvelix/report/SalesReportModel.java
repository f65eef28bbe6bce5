/*
 * A Swing table model over a list of ReportItem, whose getValueAt maps each column index to one
 * getter in COLUMNS order. The grand totals are fields that only calculateGrandTotal fills.
 * setItems does not refresh them, so callers run calculateGrandTotal after setItems, and after
 * calling calculate on each item, because profit is summed from the items.
 */
package com.telvelix.report;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a sales report as a table: the column names are the field names of the report
 * template that shows it. calculateGrandTotal sums the rows.
 */
public class SalesReportModel extends AbstractTableModel {

	/**
	 * The order must match the switch in getValueAt. A name added here without a matching case
	 * falls into the default and shows profit.
	 */
	private static final String[] COLUMNS = { "barcode", "name", "groupName", "unit", "price", "quantity", "grossSale", "discount", "returnAmount",
			"netTotal", "serviceCharge", "taxTotal", "grossTotal", "cost", "costPercentage", "profit" };

	/**
	 * setItems keeps the list it is given, not a copy, so later changes to that list show in the
	 * table; a null list makes getRowCount throw.
	 */
	private List<ReportItem> items = new ArrayList<>();

	private double gndTotalGrossSales;
	private double gndTotalDiscount;
	private double gndTotalReturn;
	private double gndTotalNetSales;
	private double gndTotalServCharge;
	private double gndTotalTax;
	private double gndTotalTotal;
	private double gndTotalCost;
	private double gndTotalProfit;

	public SalesReportModel() {
	}

	public void setItems(List<ReportItem> items) {
		this.items = items;
		// Tells listening tables to redraw; the grand totals keep their old values.
		fireTableDataChanged();
	}

	public List<ReportItem> getItems() {
		return items;
	}

	/**
	 * Each total is reset to zero first, so running this again does not count twice; an empty list
	 * leaves every total at zero.
	 */
	public void calculateGrandTotal() {
		gndTotalGrossSales = 0;
		gndTotalDiscount = 0;
		gndTotalReturn = 0;
		gndTotalNetSales = 0;
		gndTotalServCharge = 0;
		gndTotalTax = 0;
		gndTotalTotal = 0;
		gndTotalCost = 0;
		gndTotalProfit = 0;
		for (ReportItem item : items) {
			gndTotalGrossSales += item.getGrossSale();
			gndTotalDiscount += item.getDiscount();
			gndTotalReturn += item.getReturnAmount();
			gndTotalNetSales += item.getNetTotal();
			gndTotalServCharge += item.getServiceCharge();
			gndTotalTax += item.getTaxTotal();
			gndTotalTotal += item.getGrossTotal();
			gndTotalCost += item.getCost();
			// This adds each item's stored profit, which is zero unless that item's calculate has
			// run. Cost percentage has no grand total, since percentages cannot be added.
			gndTotalProfit += item.getProfit();
		}
	}

	public double getGndTotalGrossSales() {
		return gndTotalGrossSales;
	}

	public double getGndTotalDiscount() {
		return gndTotalDiscount;
	}

	public double getGndTotalReturn() {
		return gndTotalReturn;
	}

	public double getGndTotalNetSales() {
		return gndTotalNetSales;
	}

	public double getGndTotalServCharge() {
		return gndTotalServCharge;
	}

	public double getGndTotalTax() {
		return gndTotalTax;
	}

	public double getGndTotalTotal() {
		return gndTotalTotal;
	}

	public double getGndTotalCost() {
		return gndTotalCost;
	}

	public double getGndTotalProfit() {
		return gndTotalProfit;
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ReportItem item = items.get(rowIndex);
		switch (columnIndex) {
			case 0:
				return item.getBarcode();
			case 1:
				return item.getName();
			case 2:
				return item.getGroupName();
			case 3:
				return item.getUnit();
			case 4:
				return item.getPrice();
			case 5:
				// The primitive quantity and amounts are boxed to Double for the cell.
				return item.getQuantity();
			case 6:
				return item.getGrossSale();
			case 7:
				return item.getDiscount();
			case 8:
				return item.getReturnAmount();
			case 9:
				return item.getNetTotal();
			case 10:
				return item.getServiceCharge();
			case 11:
				return item.getTaxTotal();
			case 12:
				return item.getGrossTotal();
			case 13:
				return item.getCost();
			case 14:
				return item.getCostPercentage();
			// Column 15 and any other index not listed above return profit.
			default:
				return item.getProfit();
		}
	}
}
