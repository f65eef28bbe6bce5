package com.telvelix.model;


// SKELETON
public class NumberBound {
	public NumberBound(int beforeDecimal, int afterDecimal) {
	}
	public int getBeforeDecimal() { return 0; }
	public int getAfterDecimal() { return 0; }
	public NumberBound() {
	}
}
