/*
 * An immutable pair of digit counts, compared by value so that equal bounds match as map keys or
 * set members.
 */
package com.telvelix.model;

import java.util.Objects;

/**
 * The digits allowed before and after the decimal point of a number field.
 */
public class NumberBound {
	private final int beforeDecimal;
	private final int afterDecimal;

	public NumberBound(int beforeDecimal, int afterDecimal) {
		this.beforeDecimal = beforeDecimal;
		this.afterDecimal = afterDecimal;
	}

	public int getBeforeDecimal() {
		return beforeDecimal;
	}

	public int getAfterDecimal() {
		return afterDecimal;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NumberBound)) {
			return false;
		}
		NumberBound other = (NumberBound) obj;
		// Both counts must match; for example, (5, 2) equals (5, 2) but not (5, 3).
		return beforeDecimal == other.beforeDecimal && afterDecimal == other.afterDecimal;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields that equals compares, so equal bounds hash alike.
		return Objects.hash(beforeDecimal, afterDecimal);
	}
}
