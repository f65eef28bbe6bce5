/*
 * Renders a Boolean grid value as centred 20px HTML holding a Font Awesome icon: a checked square
 * for true, an empty square for false, and an empty string for null. Converting back to a Boolean
 * is not supported.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid.convater;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.data.util.converter.Converter;
import com.vaadin.server.FontAwesome;

import java.util.Locale;

public class BooleanToFontIconConverter implements Converter<String, Boolean> {

	@Override
	public Boolean convertToModel(String value, Class<? extends Boolean> targetType, Locale locale)
			throws ConversionException {
		// Always throws, so this converter only suits read-only display columns.
		throw new ConversionException(ConsoleMessages.getString("BooleanToFontIconConverter.0"));
	}

	@Override
	public String convertToPresentation(Boolean value, Class<? extends String> targetType, Locale locale)
			throws ConversionException {
		if (Boolean.TRUE.equals(value)) {
			return "<div style=width:100%;text-align:center;font-size:20px;>" + FontAwesome.CHECK_SQUARE.getHtml() + "</div>";
		}
		if (Boolean.FALSE.equals(value)) {
			return "<div style=width:100%;text-align:center;font-size:20px;>" + FontAwesome.SQUARE_O.getHtml() + "</div>";
		}

		return "";
	}

	@Override public Class<Boolean> getModelType() {
		return Boolean.class;
	}

	@Override public Class<String> getPresentationType() {
		return String.class;
	}
}
