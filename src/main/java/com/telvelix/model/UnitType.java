package com.telvelix.model;

/**
 * Which kind of unit a stored unit id names: an InventoryUnit or an InventoryStockUnit.
 */
public enum UnitType {
	UNIT, PACKAGING_UNIT;
}
