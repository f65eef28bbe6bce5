/*
 * Gives access to multipliers through one shared instance; get narrows the inherited lookup to a
 * String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Multiplier;

public class MultiplierDAO extends _RootDAO<Multiplier> {

	private static final MultiplierDAO instance = new MultiplierDAO();

	public static MultiplierDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Multiplier> getReferenceClass() {
		return Multiplier.class;
	}

	public Multiplier get(String id) {
		return super.get(id);
	}
}
