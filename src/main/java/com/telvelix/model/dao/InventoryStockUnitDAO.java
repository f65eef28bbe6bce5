package com.telvelix.model.dao;

import com.telvelix.model.InventoryStockUnit;

// SKELETON
public class InventoryStockUnitDAO {
	public static InventoryStockUnitDAO getInstance() { return null; }
	public InventoryStockUnit get(String id) { return null; }
}
