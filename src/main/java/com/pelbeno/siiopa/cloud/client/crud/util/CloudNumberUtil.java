/*
 * Builds and caches number strings and regex patterns in two static concurrent maps, so each
 * result is computed once per key and then shared by all callers. doCreateMaxValue turns a digit
 * count before and after the decimal point into the largest value of that shape. The isValid
 * methods compile their pattern on first use and reuse the stored one afterward.
 */
package com.pelbeno.siiopa.cloud.client.crud.util;

import com.telvelix.model.NumberBound;
import com.telvelix.util.NumberUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class CloudNumberUtil {

	/**
	 * Keyed by NumberBound, so cache hits depend on its equals and hashCode.
	 */
	private static Map<NumberBound, String> maxValues = new ConcurrentHashMap<>();
	/**
	 * Keyed by the fixed names that the public isValid methods pass in, one pattern per name.
	 */
	private static Map<String, Pattern> cloudPatterns = new ConcurrentHashMap<>();

	public static String doCreateMaxValue(int beforeDecimal, int afterDecimal) {
		NumberBound numberBound = new NumberBound(beforeDecimal, afterDecimal);
		return doCreateMaxValue(numberBound);
	}

	private static String doCreateMaxValue(NumberBound numberBound) {
		// This check and the later put are not atomic, so two threads may both build the value,
		// but both store the same string.
		if (!maxValues.containsKey(numberBound)) {
			initMaxValue(numberBound);
		}
		return maxValues.get(numberBound);
	}

	private static void initMaxValue(NumberBound numberBound) {
		StringBuilder str = new StringBuilder();
		int beforeDecimal = numberBound.getBeforeDecimal();
		// Example: bounds 3 and 2 give "999.99"; 0 and 0 give "0"; a negative afterDecimal adds no
		// fraction part.
		if (beforeDecimal < 1) {
			str.append("0");
		} else {
			for (int i = 0; i < beforeDecimal; i++) {
				str.append("9");
			}
		}
		int afterDecimal = numberBound.getAfterDecimal();
		if (afterDecimal >= 1) {
			str.append(".");
			for (int i = 0; i < afterDecimal; i++) {
				str.append("9");
			}
		}
		maxValues.put(numberBound, str.toString());
	}

	public static boolean isValidNumber(String str) {
		return isValidNumber(str, false, false, "validNumber");
	}

	public static boolean isValidDoubleNumber(String str) {
		return isValidNumber(str, true, false, "validDoubleNumber");
	}

	public static boolean isValidPhoneNumber(String str) {
		return isValidNumber(str, false, true, "validPhoneNumber");
	}

	private static boolean isValidNumber(String str, boolean isDouble, boolean isPhoneNo, String key) {
		// The decimal separator is read only when the pattern is first compiled, and the cached
		// pattern keeps it.
		Pattern pattern = cloudPatterns.get(key);
		if (pattern != null) {
			return pattern.matcher(str).matches();
		}

		StringBuilder builder = new StringBuilder();
		if (isPhoneNo) {
			builder.append("^[+]?{1}");
		}
		// Every part is optional, so the empty string matches all three patterns; matches() needs
		// the whole input to fit.
		builder.append("[0-9]*");
		if (isDouble) {
			// The backslash escapes the separator so that a dot matches only itself.
			builder.append("(\\");
			builder.append(NumberUtil.getDecimalSeparator());
			builder.append(")?");
			builder.append("[0-9]*");
		}

		pattern = Pattern.compile(builder.toString());
		cloudPatterns.put(key, pattern);

		return pattern.matcher(str).matches();
	}
}
