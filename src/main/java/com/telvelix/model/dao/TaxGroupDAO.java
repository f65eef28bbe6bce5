/*
 * Gives one shared instance for tax groups. Its id lookup matches only within the given outlet, or
 * any outlet when none is given.
 */
package com.telvelix.model.dao;

import com.telvelix.model.TaxGroup;

public class TaxGroupDAO extends _RootDAO<TaxGroup> {

	private static final TaxGroupDAO instance = new TaxGroupDAO();

	public static TaxGroupDAO getInstance() {
		return instance;
	}

	@Override
	public Class<TaxGroup> getReferenceClass() {
		return TaxGroup.class;
	}

	public TaxGroup get(String id, String outletId) {
		return getInOutlet(id, outletId);
	}
}
