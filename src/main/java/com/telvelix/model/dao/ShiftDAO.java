/*
 * Gives one shared instance for shifts. Lookups are restricted to one outlet through the base
 * class's getInOutlet.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Shift;

public class ShiftDAO extends _RootDAO<Shift> {

	private static final ShiftDAO instance = new ShiftDAO();

	public static ShiftDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Shift> getReferenceClass() {
		return Shift.class;
	}

	public Shift get(String id, String outletId) {
		return getInOutlet(id, outletId);
	}
}
