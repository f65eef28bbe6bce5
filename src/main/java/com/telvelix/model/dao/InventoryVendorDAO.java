package com.telvelix.model.dao;

import com.telvelix.model.InventoryVendor;
import java.util.List;

// SKELETON
public class InventoryVendorDAO {
	public static InventoryVendorDAO getInstance() { return null; }
	public List<InventoryVendor> findAll() { return null; }
}
