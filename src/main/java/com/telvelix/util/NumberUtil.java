package com.telvelix.util;

import com.telvelix.model.Outlet;

// SKELETON
public class NumberUtil {
	public static String format(Double value) { return null; }
	public static String formatAmount(Double value) { return null; }
	public static String formatNumber(Double value) { return null; }
	public static String formatToAccountingAmount(double value) { return null; }
	public static String getCurrencyFormatWithoutCurrencySymbol(Double value) { return null; }
	public static char getDecimalSeparator() { return ' '; }
	public static void initializeNumberFormats(Outlet outlet) {}
	public static boolean isValidDouble(String text) { return false; }
	public static boolean isZero(double value) { return false; }
	public static double parseDouble(String text) { return 0; }
	public static Number parseOrGetZero(String text) { return null; }
}
