/*
 * Vaadin validator that accepts null, blank or non-negative numeric text and rejects anything
 * else. Parsing goes through NumberUtil.parseDouble. A negative result raises a localized message.
 * Any other runtime failure raises the constructor's errorMessage, including a parse error or a
 * non-String value failing the cast.
 */
package com.pelbeno.siiopa.cloud.client.crud.util;

import com.telvelix.util.NumberUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.data.Validator;

import org.apache.commons.lang.StringUtils;

public class SiiopaTextFieldValidator implements Validator {

	private String errorMessage;

	public SiiopaTextFieldValidator(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void validate(Object value) throws InvalidValueException {
		try {
			if (value == null)
				return;

			if (value instanceof String) {
				if (StringUtils.isBlank((String) value))
					return;
			}

			double actualDoubleValue = NumberUtil.parseDouble((String) value);

			if (actualDoubleValue < 0)
				throw new InvalidValueException(ConsoleMessages.getString("NegativeValueNotAllowed"));

		} catch (InvalidValueException invalidValueException) {
			// Caught first so the negative-value message is kept and not replaced by errorMessage
			// below.
			throw new InvalidValueException(invalidValueException.getMessage());
		} catch (RuntimeException runtimeException) {
			throw new InvalidValueException(errorMessage);
		} catch (Exception exception) {
			throw new InvalidValueException(exception.getMessage());
		}
	}

}
