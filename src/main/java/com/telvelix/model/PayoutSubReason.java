package com.telvelix.model;


// SKELETON
public class PayoutSubReason {
	public String getId() { return null; }
}
