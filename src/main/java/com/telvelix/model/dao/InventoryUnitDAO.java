package com.telvelix.model.dao;

import com.telvelix.model.InventoryUnit;

// SKELETON
public class InventoryUnitDAO {
	public static InventoryUnitDAO getInstance() { return null; }
	public InventoryUnit get(String id) { return null; }
}
