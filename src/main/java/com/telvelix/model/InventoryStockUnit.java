package com.telvelix.model;


// SKELETON
public class InventoryStockUnit implements IUnit {
	public String getId() { return null; }
	public String getName() { return null; }
	public Double getPrice() { return null; }
}
