package com.telvelix.model;


// SKELETON
public class PurchaseOrderItem {
	public String getName() { return null; }
	public Double getSubtotalAmount() { return null; }
}
