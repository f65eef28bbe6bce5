/*
 * Gives access to inventory stock units through one shared, eagerly created instance. get only
 * narrows the inherited lookup to a String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.InventoryStockUnit;

/**
 * Packaging units of the menu items.
 */
public class InventoryStockUnitDAO extends _RootDAO<InventoryStockUnit> {

	private static final InventoryStockUnitDAO instance = new InventoryStockUnitDAO();

	public static InventoryStockUnitDAO getInstance() {
		return instance;
	}

	@Override
	public Class<InventoryStockUnit> getReferenceClass() {
		return InventoryStockUnit.class;
	}

	public InventoryStockUnit get(String id) {
		return super.get(id);
	}
}
