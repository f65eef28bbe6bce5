package com.telvelix.model;


// SKELETON
public class PayoutReason {
	public String getId() { return null; }
}
