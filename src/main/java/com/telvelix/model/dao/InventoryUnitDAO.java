/*
 * Holds the shared instance for reading inventory units. MenuItemDAO.initializeUnits calls
 * get(String) to load an item's own unit.
 */
package com.telvelix.model.dao;

import com.telvelix.model.InventoryUnit;

/**
 * Inventory units, found by their code.
 */
public class InventoryUnitDAO extends _RootDAO<InventoryUnit> {

	private static final InventoryUnitDAO instance = new InventoryUnitDAO();

	public static InventoryUnitDAO getInstance() {
		return instance;
	}

	@Override
	public Class<InventoryUnit> getReferenceClass() {
		return InventoryUnit.class;
	}

	public InventoryUnit get(String id) {
		return super.get(id);
	}
}
