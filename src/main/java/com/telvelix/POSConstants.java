/*
 * Holds fixed English captions as string literals for screens and reports. Unlike the texts in
 * Messages, they do not go through a resource bundle.
 */
package com.telvelix;

/**
 * Short captions shared by the screens and reports; some also serve as grid column ids.
 */
public class POSConstants {
	/**
	 * Where a caption also serves as a grid column id, changing its text changes the id too, and
	 * lookups by the old text no longer match.
	 */
	public static final String ALL = "All";
	public static final String CASH = "Cash";
	public static final String COST = "Cost";
	public static final String COST_PERCENTAGE = "Cost %";
	public static final String DATE = "Date";
	public static final String DISCOUNT = "Discount";
	public static final String EMPLOYEE = "Employee";
	public static final String ERROR_MESSAGE = "An error has occurred.";
	/**
	 * A full sentence with its period, ready to show as is when a date range's start is later than
	 * its end.
	 */
	public static final String FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_ = "From date cannot be greater than to date.";
	public static final String GRAND_TOTAL = "Grand total";
	public static final String GROSS_PROFIT = "Gross profit";
	public static final String GROSS_SALES = "Gross sales";
	public static final String GROUP_TOTAL = "Group total";
	public static final String ID = "ID";
	public static final String ITEMS = "Items";
	public static final String ITEMWISE_SALES_REPORT = "Itemwise sales report";
	public static final String ITEM_TOTAL = "Item total";
	public static final String MODIFIER_TOTAL = "Modifier total";
	public static final String NAME = "Name";
	public static final String NET_SALES = "Net sales";
	public static final String PROFIT = "Profit";
	public static final String QTY = "Qty";
	public static final String RETURN = "Return";
	public static final String S_C = "S/C";
	public static final String TAX = "Tax";
	public static final String TOTAL = "Total";
	public static final String UNIT = "Unit";
	public static final String UNIT_PRICE = "Unit price";
}
