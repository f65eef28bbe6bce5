/*
 * Converts between text and Double for grid cells. Parsing goes through a locale NumberFormat from
 * getFormat, and display goes through NumberUtil.format. Null or unparseable text becomes 0.0
 * instead of raising an error.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid.convater;

import com.telvelix.util.NumberUtil;
import com.vaadin.data.util.converter.Converter;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

public class DoubleFormatConverter implements Converter<String, Double> {
	private int beforeDecimal;
	private int afterDecimal;

	public DoubleFormatConverter() {
		this(8, 2);
	}

	public DoubleFormatConverter(int intDigit, int fractionDigit) {
		beforeDecimal = intDigit;
		afterDecimal = fractionDigit;
	}

	@Override
	public Double convertToModel(String value, Class<? extends Double> targetType, Locale locale) throws ConversionException {
		if (value == null) {
			return 0.0d;
		}

		value = value.trim();
		// This parse overload returns null on failure instead of throwing. It also stops at the
		// first character it can't use, so "12.5kg" gives 12.5.
		ParsePosition parsePosition = new ParsePosition(0);
		Number parsedValue = getFormat(locale).parse(value, parsePosition);

		if (parsedValue == null) {
			return 0.0d;
		}

		return parsedValue.doubleValue();
	}

	@Override
	public String convertToPresentation(Double value, Class<? extends String> targetType, Locale locale)
			throws ConversionException {
		if (value == null) {
			return "0.00";
		}
		return NumberUtil.format(value);
	}

	@Override public Class<Double> getModelType() {
		return Double.class;
	}

	@Override public Class<String> getPresentationType() {
		return String.class;
	}

	protected NumberFormat getFormat(Locale locale) {
		// Grouping is on, so in an English locale "1,234.5" parses as 1234.5. A null locale falls
		// back to the JVM default.
		if (locale == null) {
			locale = Locale.getDefault();
		}

		NumberFormat format = NumberFormat.getNumberInstance(locale);
		format.setGroupingUsed(true);
		format.setMaximumFractionDigits(afterDecimal);
		format.setParseIntegerOnly(false);
		return format;
	}
}
