package com.telvelix.model;


// SKELETON
public class PayOutTransaction extends PosTransaction {
	public static final String PROP_NOTE = "note";
}
