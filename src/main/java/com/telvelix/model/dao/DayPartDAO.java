/*
 * Gives access to day parts through one shared instance, adding nothing to _RootDAO.
 */
package com.telvelix.model.dao;

import com.telvelix.model.DayPart;

public class DayPartDAO extends _RootDAO<DayPart> {

	private static final DayPartDAO instance = new DayPartDAO();

	public static DayPartDAO getInstance() {
		return instance;
	}

	@Override
	public Class<DayPart> getReferenceClass() {
		return DayPart.class;
	}
}
