/*
 * Gives one shared instance for price shifts. All its queries and saves come from the base class.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PriceShift;

public class PriceShiftDAO extends _RootDAO<PriceShift> {

	private static final PriceShiftDAO instance = new PriceShiftDAO();

	public static PriceShiftDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PriceShift> getReferenceClass() {
		return PriceShift.class;
	}
}
