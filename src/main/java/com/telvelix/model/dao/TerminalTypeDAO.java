/*
 * Gives one shared instance for terminal types. The id lookup checks the outlet too, through
 * getInOutlet, unless the outlet id is null.
 */
package com.telvelix.model.dao;

import com.telvelix.model.TerminalType;

public class TerminalTypeDAO extends _RootDAO<TerminalType> {

	private static final TerminalTypeDAO instance = new TerminalTypeDAO();

	public static TerminalTypeDAO getInstance() {
		return instance;
	}

	@Override
	public Class<TerminalType> getReferenceClass() {
		return TerminalType.class;
	}

	public TerminalType get(String id, String outletId) {
		return getInOutlet(id, outletId);
	}
}
