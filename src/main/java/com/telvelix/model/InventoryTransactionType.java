package com.telvelix.model;


// SKELETON
public enum InventoryTransactionType {
	;
	public Integer getType() { return null; }
	public String getName() { return null; }
}
