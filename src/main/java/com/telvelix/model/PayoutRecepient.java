package com.telvelix.model;


// SKELETON
public class PayoutRecepient {
	public String getId() { return null; }
}
