/*
 * Text field that trims its value on read and offers a right-alignment style and an empty
 * Enter-key hook.
 */
package com.pelbeno.siiopa.cloud.client;

import com.vaadin.data.Property;
import com.vaadin.ui.Component;
import com.vaadin.ui.TextField;

public class SiiopaTextField extends TextField {
	public SiiopaTextField() {
		super();
	}

	public SiiopaTextField(String caption) {
		super(caption);
	}

	public SiiopaTextField(Property dataSource) {
		super(dataSource);
	}

	public SiiopaTextField(String caption, Property dataSource) {
		super(caption, dataSource);
	}

	public SiiopaTextField(String caption, String value) {
		super(caption, value);
	}

	/**
	 * Trimming the internal value as well means code inside the field sees the trimmed text. A
	 * null value stays null.
	 */
	@Override
	protected String getInternalValue() {
		return super.getInternalValue() == null ? null : super.getInternalValue().trim();
	}

	/**
	 * Unlike SiiopaTextArea, null is returned as null rather than as an empty string.
	 */
	@Override
	public String getValue() {
		String text = super.getValue();
		if (text != null) {
			text = text.trim();
		}

		return text;
	}
	public void enterKeyPressed(Component source) {}

	public void setFieldRightAligment() {
		addStyleName("align-right"); //$NON-NLS-1$
	}
}
