/*
 * Lists the ways a transaction can be paid, each paired with the text shown for it in reports and
 * screens.
 */
package com.telvelix.model;

/**
 * How a transaction was paid.
 */
public enum PaymentType {
	CASH("Cash"), CREDIT_CARD("Credit card"), DEBIT_CARD("Debit card"), CUSTOM_PAYMENT("Custom payment");

	private final String displayString;

	PaymentType(String displayString) {
		this.displayString = displayString;
	}

	public String getDisplayString() {
		return displayString;
	}
}
