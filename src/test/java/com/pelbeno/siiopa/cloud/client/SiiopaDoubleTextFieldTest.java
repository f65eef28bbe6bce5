/*
 * Checks that number input is refused in three places. SiiopaDoubleTextField.getValidDoubleValue
 * throws PosException with a ConsoleMessages text. SiiopaTextFieldValidator throws
 * InvalidValueException with either its constructor message or the negative-value message.
 * CloudNumberUtil.isValidDoubleNumber rejects a number with two separators.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.crud.util.CloudNumberUtil;
import com.pelbeno.siiopa.cloud.client.crud.util.SiiopaTextFieldValidator;
import com.telvelix.PosException;
import com.vaadin.data.Validator;

import org.junit.Test;

public class SiiopaDoubleTextFieldTest {

	@Test
	public void fieldRefusesNegativeAndNonNumericInput() {
		TestSupport.newUi();
		SiiopaDoubleTextField field = new SiiopaDoubleTextField();
		field.setValue("12.5");
		assertEquals(12.5, field.getValidDoubleValue(), 0);
		assertRefused(field, "-3", "NegativeValueNotAllowed");
		// the inline converter turns typed text into a number, so raw text needs a field without it
		assertRefused(new SiiopaDoubleTextField(false), "12a", "InputIsNotValid");
	}

	/**
	 * fail is reached only if no exception is thrown; the message must equal the ConsoleMessages
	 * text for the key.
	 */
	private void assertRefused(SiiopaDoubleTextField field, String text, String messageKey) {
		field.setValue(text);
		try {
			field.getValidDoubleValue();
			fail(text);
		} catch (PosException e) {
			assertEquals(ConsoleMessages.getString(messageKey), e.getMessage());
		}
	}

	@Test
	public void validatorRefusesNegativeAndNonNumericInput() {
		SiiopaTextFieldValidator validator = new SiiopaTextFieldValidator("Enter a number");
		validator.validate("4.5");
		// Empty text passes the validator.
		validator.validate("");
		assertRefused(validator, "-1", ConsoleMessages.getString("NegativeValueNotAllowed"));
		// Non-numeric text gets the message given to the constructor, while a negative number gets
		// the fixed ConsoleMessages text.
		assertRefused(validator, "four", "Enter a number");
	}

	@Test
	public void doubleCheckTakesWholeAndDecimalNumbers() {
		assertTrue(CloudNumberUtil.isValidDoubleNumber("12"));
		assertTrue(CloudNumberUtil.isValidDoubleNumber("12.5"));
		// A second decimal separator is refused.
		assertFalse(CloudNumberUtil.isValidDoubleNumber("1.2.5"));
	}

	/**
	 * Same pattern as the field overload: returning normally is a failure, and the exception's
	 * message must match exactly.
	 */
	private void assertRefused(Validator validator, String text, String message) {
		try {
			validator.validate(text);
			fail(text);
		} catch (Validator.InvalidValueException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
