/*
 * Gives one shared instance for user types, with a lookup typed to a String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.UserType;

public class UserTypeDAO extends _RootDAO<UserType> {

	private static final UserTypeDAO instance = new UserTypeDAO();

	public static UserTypeDAO getInstance() {
		return instance;
	}

	@Override
	public Class<UserType> getReferenceClass() {
		return UserType.class;
	}

	/**
	 * A null id gives null without opening a session.
	 */
	public UserType get(String id) {
		return super.get(id);
	}
}
