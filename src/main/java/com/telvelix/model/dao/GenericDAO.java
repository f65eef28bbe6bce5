package com.telvelix.model.dao;

import org.hibernate.Session;

// SKELETON
public class GenericDAO {
	public static GenericDAO getInstance() { return null; }
	public Session createNewSession() { return null; }
}
