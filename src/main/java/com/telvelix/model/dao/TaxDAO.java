/*
 * Gives one shared instance for taxes. Lookups are limited to an outlet when one is given, through
 * getInOutlet.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Tax;

public class TaxDAO extends _RootDAO<Tax> {

	private static final TaxDAO instance = new TaxDAO();

	public static TaxDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Tax> getReferenceClass() {
		return Tax.class;
	}

	public Tax get(String id, String outletId) {
		return getInOutlet(id, outletId);
	}
}
