/*
 * Gives one shared instance for printer groups, looked up by String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.PrinterGroup;

public class PrinterGroupDAO extends _RootDAO<PrinterGroup> {

	private static final PrinterGroupDAO instance = new PrinterGroupDAO();

	public static PrinterGroupDAO getInstance() {
		return instance;
	}

	@Override
	public Class<PrinterGroup> getReferenceClass() {
		return PrinterGroup.class;
	}

	/**
	 * This is the base lookup typed to a String id; a null id gives null.
	 */
	public PrinterGroup get(String id) {
		return super.get(id);
	}
}
