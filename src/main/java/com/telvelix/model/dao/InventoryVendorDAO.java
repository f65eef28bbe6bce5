/*
 * Gives access to inventory vendors through one shared instance and defines no queries of its own.
 */
package com.telvelix.model.dao;

import com.telvelix.model.InventoryVendor;

public class InventoryVendorDAO extends _RootDAO<InventoryVendor> {

	private static final InventoryVendorDAO instance = new InventoryVendorDAO();

	public static InventoryVendorDAO getInstance() {
		return instance;
	}

	@Override
	public Class<InventoryVendor> getReferenceClass() {
		return InventoryVendor.class;
	}
}
