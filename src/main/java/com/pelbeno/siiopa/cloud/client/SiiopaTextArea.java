/*
 * Text area whose value is always returned trimmed, with null or whitespace-only content reported
 * as an empty string.
 */
package com.pelbeno.siiopa.cloud.client;

import com.vaadin.data.Property;
import com.vaadin.ui.TextArea;

import org.apache.commons.lang3.StringUtils;

public class SiiopaTextArea extends TextArea {

	public SiiopaTextArea() {
		super();
	}

	public SiiopaTextArea(String caption) {
		super(caption);
	}

	public SiiopaTextArea(Property dataSource) {
		super(dataSource);
	}

	public SiiopaTextArea(String caption, Property dataSource) {
		super(caption, dataSource);
	}

	public SiiopaTextArea(String caption, String value) {
		super(caption, value);
	}

	/**
	 * For example, "  note " gives "note", and "   " or null gives "".
	 */
	@Override
	public String getValue() {
		String text = super.getValue();
		if (StringUtils.isBlank(text)) {
			return "";
		}
		return text.trim();
	}

}
