package com.telvelix;


// SKELETON
public class POSConstants {
	public static final String ALL = "ALL";
	public static final String CASH = "CASH";
	public static final String COST = "COST";
	public static final String COST_PERCENTAGE = "COST_PERCENTAGE";
	public static final String DATE = "DATE";
	public static final String DISCOUNT = "DISCOUNT";
	public static final String EMPLOYEE = "EMPLOYEE";
	public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
	public static final String FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_ = "FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_";
	public static final String GRAND_TOTAL = "GRAND_TOTAL";
	public static final String GROSS_PROFIT = "GROSS_PROFIT";
	public static final String GROSS_SALES = "GROSS_SALES";
	public static final String GROUP_TOTAL = "GROUP_TOTAL";
	public static final String ID = "ID";
	public static final String ITEMS = "ITEMS";
	public static final String ITEMWISE_SALES_REPORT = "ITEMWISE_SALES_REPORT";
	public static final String ITEM_TOTAL = "ITEM_TOTAL";
	public static final String MODIFIER_TOTAL = "MODIFIER_TOTAL";
	public static final String NAME = "NAME";
	public static final String NET_SALES = "NET_SALES";
	public static final String PROFIT = "PROFIT";
	public static final String QTY = "QTY";
	public static final String RETURN = "RETURN";
	public static final String S_C = "S_C";
	public static final String TAX = "TAX";
	public static final String TOTAL = "TOTAL";
	public static final String UNIT = "UNIT";
	public static final String UNIT_PRICE = "UNIT_PRICE";
}
