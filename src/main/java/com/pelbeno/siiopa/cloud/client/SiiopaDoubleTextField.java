/*
 * Text field for non-negative decimal input. Constructors set eager text-change events and a
 * maximum length, and by default attach a converter and a range validator sized by the digits
 * allowed before and after the decimal point. Callers read values through getDouble,
 * getDoubleOrZero or getValidDoubleValue. The last of these re-checks the text and moves focus
 * back to the field when it fails.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.PosException;
import com.telvelix.util.NumberUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.crud.util.CloudNumberUtil;
import com.pelbeno.siiopa.cloud.client.curd.grid.convater.DoubleFormatConverter;
import com.vaadin.data.Property;
import com.vaadin.data.validator.DoubleRangeValidator;
import com.vaadin.ui.TextField;

import org.apache.commons.lang.StringUtils;

public class SiiopaDoubleTextField extends TextField {
	public SiiopaDoubleTextField() {
		super();
		this.setTextChangeEventMode(TextChangeEventMode.EAGER);
		// Length here is fixed at 11 characters rather than derived from the digit counts as in
		// the other constructors.
		this.setMaxLength(11);
		this.addCustomConverter(8, 6);
	}
	
	
	/**
	 * With false, neither the converter nor the range validator is attached; only eager events and
	 * the length limit apply.
	 */
	public SiiopaDoubleTextField(boolean enableInlineValidation) {
		super();
		this.setTextChangeEventMode(TextChangeEventMode.EAGER);
		this.setMaxLength(11);
		this.addCustomConverter(8, 6, enableInlineValidation);
	}

	public SiiopaDoubleTextField(String caption) {
		this(caption, 8, 6);
	}

	public SiiopaDoubleTextField(String caption, int beforeDecimal, int afterDecimal) {
		super(caption);
		this.setTextChangeEventMode(TextChangeEventMode.EAGER);
		// One extra character for the decimal point. For example, 8 and 6 give a limit of 15.
		this.setMaxLength(beforeDecimal + afterDecimal + 1);
		this.addCustomConverter(beforeDecimal, afterDecimal);
	}

	public SiiopaDoubleTextField(Property<?> dataSource) {
		this(dataSource, 8, 6);
	}

	public SiiopaDoubleTextField(Property<?> dataSource, int beforeDecimal, int afterDecimal) {
		super(dataSource);
		this.setTextChangeEventMode(TextChangeEventMode.EAGER);
		this.setMaxLength(beforeDecimal + afterDecimal + 1);
		this.addCustomConverter(beforeDecimal, afterDecimal);
	}

	public SiiopaDoubleTextField(String caption, Property<?> dataSource) {
		this(caption, dataSource, 8, 6);
	}

	public SiiopaDoubleTextField(String caption, Property<?> dataSource, int beforeDecimal, int afterDecimal) {
		super(caption, dataSource);
		this.setTextChangeEventMode(TextChangeEventMode.EAGER);
		this.setMaxLength(beforeDecimal + afterDecimal + 1);
		this.addCustomConverter(beforeDecimal, afterDecimal);
	}

	public SiiopaDoubleTextField(String caption, String value) {
		this(caption, value, 8, 6);
	}

	public SiiopaDoubleTextField(String caption, String value, int beforeDecimal, int afterDecimal) {
		super(caption, value);
		this.setTextChangeEventMode(TextChangeEventMode.EAGER);
		this.setMaxLength(beforeDecimal + afterDecimal + 1);
		this.addCustomConverter(beforeDecimal, afterDecimal);
	}

	private void addCustomConverter(int beforeDecimal, int afterDecimal) {
		addCustomConverter(beforeDecimal, afterDecimal, true);
	}

	/**
	 * The validator accepts values from 0 up to the maximum that CloudNumberUtil builds for the
	 * given digit counts, and shows the localized out-of-range message otherwise.
	 */
	private void addCustomConverter(int beforeDecimal, int afterDecimal, boolean enableInlineValidation) {
		if (enableInlineValidation) {
			this.setConverter(new DoubleFormatConverter(beforeDecimal, afterDecimal));
			String maxValue = CloudNumberUtil.doCreateMaxValue(beforeDecimal, afterDecimal);
			this.addValidator(
					new DoubleRangeValidator(ConsoleMessages.getString("INPUT_IS_OUT_OF_RANGE"), 0d, Double.valueOf(maxValue))); //$NON-NLS-1$
		}

	}

	/**
	 * A blank field yields NaN, so callers can tell "empty" apart from an entered zero. Any other
	 * text goes through NumberUtil.parseOrGetZero.
	 */
	public double getDouble() {
		String text = this.getValue();
		if (StringUtils.isBlank(text)) {
			return Double.NaN;
		}
		Number number = NumberUtil.parseOrGetZero(text);
		return number.doubleValue();
	}

	/**
	 * Unlike getDouble, blank text is passed straight to parseOrGetZero instead of mapping to NaN.
	 */
	public double getDoubleOrZero() {
		Number number = NumberUtil.parseOrGetZero(this.getValue());
		return number.doubleValue();
	}

	public void verifyVaildDoubleInput() throws PosException {
		getValidDoubleValue();
	}

	/**
	 * Checks run in order: format check, parse, then the sign check, so zero passes and -1 fails.
	 * Every failure selects the text and focuses the field before throwing a PosException with a
	 * localized message. A NumberFormatException from parsing is reported with the same message as
	 * a failed format check.
	 */
	public double getValidDoubleValue() throws PosException {
		double doubleValue = 0;
		String value = this.getValue();
		try {
			if (!NumberUtil.isValidDouble(value)) {
				this.selectAll();
				this.focus();
				throw new PosException(ConsoleMessages.getString("InputIsNotValid")); //$NON-NLS-1$
			}

			doubleValue = NumberUtil.parseDouble(value);

			if (doubleValue < 0) {
				this.selectAll();
				this.focus();
				throw new PosException(ConsoleMessages.getString("NegativeValueNotAllowed")); //$NON-NLS-1$
			}
		} catch (NumberFormatException e) {
			this.selectAll();
			this.focus();
			throw new PosException(ConsoleMessages.getString("InputIsNotValid")); //$NON-NLS-1$
		}
		return doubleValue;
	}

	public void setFieldRightAligment() {
		addStyleName("align-right"); //$NON-NLS-1$
	}
}
