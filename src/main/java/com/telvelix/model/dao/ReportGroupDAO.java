/*
 * Gives one shared instance for report groups, with a lookup typed to a String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.ReportGroup;

public class ReportGroupDAO extends _RootDAO<ReportGroup> {

	private static final ReportGroupDAO instance = new ReportGroupDAO();

	public static ReportGroupDAO getInstance() {
		return instance;
	}

	@Override
	public Class<ReportGroup> getReferenceClass() {
		return ReportGroup.class;
	}

	/**
	 * A null id gives null without opening a session.
	 */
	public ReportGroup get(String id) {
		return super.get(id);
	}
}
