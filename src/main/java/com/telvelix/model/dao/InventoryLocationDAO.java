package com.telvelix.model.dao;

import com.telvelix.model.InventoryLocation;

// SKELETON
public class InventoryLocationDAO {
	public static InventoryLocationDAO getInstance() { return null; }
	public InventoryLocation get(String id, String outletId) { return null; }
	public InventoryLocation getDefaultInInventoryLocation(String outletId) { return null; }
	public InventoryLocation getDefaultOutInventoryLocation(String outletId) { return null; }
}
