/*
 * Gives one shared instance for terminals, whose ids are Integers. Lookups are limited to an
 * outlet when one is given.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Terminal;

public class TerminalDAO extends _RootDAO<Terminal> {

	private static final TerminalDAO instance = new TerminalDAO();

	public static TerminalDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Terminal> getReferenceClass() {
		return Terminal.class;
	}

	public Terminal get(Integer id, String outletId) {
		return getInOutlet(id, outletId);
	}
}
