/*
 * Gives one shared instance for sales areas, with a lookup typed to a String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.SalesArea;

public class SalesAreaDAO extends _RootDAO<SalesArea> {

	private static final SalesAreaDAO instance = new SalesAreaDAO();

	public static SalesAreaDAO getInstance() {
		return instance;
	}

	@Override
	public Class<SalesArea> getReferenceClass() {
		return SalesArea.class;
	}

	/**
	 * A null id gives null without opening a session.
	 */
	public SalesArea get(String id) {
		return super.get(id);
	}
}
