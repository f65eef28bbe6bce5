package com.telvelix.model;


// SKELETON
public class InventoryUnit implements IUnit {
	public String getId() { return null; }
	public String getName() { return null; }
}
