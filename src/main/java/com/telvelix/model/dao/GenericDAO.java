package com.telvelix.model.dao;

/**
 * Sessions for work that is not about one entity class.
 */
public class GenericDAO extends _RootDAO<Object> {

	private static final GenericDAO instance = new GenericDAO();

	public static GenericDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Object> getReferenceClass() {
		return Object.class;
	}
}
