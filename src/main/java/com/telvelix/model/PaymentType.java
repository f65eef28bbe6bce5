package com.telvelix.model;


// SKELETON
public enum PaymentType {
	CASH, CUSTOM_PAYMENT;
	public String getDisplayString() { return null; }
}
