package com.telvelix.util;

import com.telvelix.model.Outlet;
import com.vaadin.server.VaadinSession;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Number text of the screens and reports. The count of decimal places comes from the outlet's
 * "decimal.place" property (2 without it) and is kept per Vaadin session as its default number
 * format; amounts are written with a '.' separator, e.g. 1234.5 gives "1234.50".
 */
public class NumberUtil {
	private static final String FORMAT_ATTRIBUTE = "default_number_format";
	private static final int DEFAULT_DECIMAL_PLACES = 2;
	private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);
	private static final Pattern DOUBLE = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

	public static void initializeNumberFormats(Outlet outlet) {
		int decimalPlaces = DEFAULT_DECIMAL_PLACES;
		String decimalPlace = outlet == null ? null : outlet.getProperty("decimal.place");
		if (StringUtils.isNotBlank(decimalPlace)) {
			try {
				decimalPlaces = Integer.parseInt(decimalPlace.trim());
			} catch (NumberFormatException e) {
				decimalPlaces = DEFAULT_DECIMAL_PLACES;
			}
		}
		VaadinSession session = VaadinSession.getCurrent();
		if (session != null) {
			session.setAttribute(FORMAT_ATTRIBUTE, createFormat(decimalPlaces, false));
		}
	}

	private static NumberFormat createFormat(int decimalPlaces, boolean grouping) {
		DecimalFormat format = new DecimalFormat("#,##0", SYMBOLS);
		format.setMinimumFractionDigits(decimalPlaces);
		format.setMaximumFractionDigits(decimalPlaces);
		format.setRoundingMode(RoundingMode.HALF_UP);
		format.setGroupingUsed(grouping);
		return format;
	}

	private static NumberFormat getFormat(boolean grouping) {
		VaadinSession session = VaadinSession.getCurrent();
		Object format = session == null ? null : session.getAttribute(FORMAT_ATTRIBUTE);
		int decimalPlaces = format instanceof NumberFormat ? ((NumberFormat) format).getMaximumFractionDigits() : DEFAULT_DECIMAL_PLACES;
		return createFormat(decimalPlaces, grouping);
	}

	private static double valueOf(Double value) {
		return value == null ? 0 : value;
	}

	/**
	 * Plain number text that Double.valueOf reads back, e.g. "1234.50"; null counts as zero.
	 */
	public static String formatAmount(Double value) {
		return getFormat(false).format(valueOf(value));
	}

	public static String format(Double value) {
		return formatAmount(value);
	}

	public static String formatNumber(Double value) {
		return formatAmount(value);
	}

	/**
	 * With thousands grouping, e.g. "1,234.50".
	 */
	public static String getCurrencyFormatWithoutCurrencySymbol(Double value) {
		return getFormat(true).format(valueOf(value));
	}

	/**
	 * Grouped, with a negative amount in brackets, e.g. -1234.5 gives "(1,234.50)".
	 */
	public static String formatToAccountingAmount(double value) {
		String text = getFormat(true).format(Math.abs(value));
		return value < 0 ? "(" + text + ")" : text;
	}

	public static char getDecimalSeparator() {
		return SYMBOLS.getDecimalSeparator();
	}

	/**
	 * Digits with at most one decimal separator and an optional sign, e.g. "-12.5" or ".5".
	 */
	public static boolean isValidDouble(String text) {
		return text != null && DOUBLE.matcher(text.trim()).matches();
	}

	public static boolean isZero(double value) {
		return Math.abs(value) < 1E-6;
	}

	/**
	 * Throws NumberFormatException for text that isValidDouble refuses.
	 */
	public static double parseDouble(String text) {
		if (!isValidDouble(text)) {
			throw new NumberFormatException("Not a number: " + text);
		}
		return Double.parseDouble(text.trim());
	}

	public static Number parseOrGetZero(String text) {
		return isValidDouble(text) ? parseDouble(text) : 0d;
	}
}
