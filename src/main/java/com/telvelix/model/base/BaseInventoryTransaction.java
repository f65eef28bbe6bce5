package com.telvelix.model.base;


// SKELETON
public class BaseInventoryTransaction {
	public String getUnit() { return null; }
	public void setUnit(String unit) {}
}
