package com.telvelix.model.dao;

import java.util.Date;

import org.hibernate.Session;

import com.telvelix.model.Store;

public class StoreDAO extends _RootDAO<Store> {

	private static final StoreDAO instance = new StoreDAO();

	public static StoreDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Store> getReferenceClass() {
		return Store.class;
	}

	/**
	 * The store of the current tenant schema, which holds one store row.
	 */
	public static Store getRestaurant() {
		try (Session session = instance.createNewSession()) {
			return (Store) session.createCriteria(Store.class).setMaxResults(1).uniqueResult();
		}
	}

	/**
	 * The database server's clock, which all stored times follow.
	 */
	public static Date getServerTimestamp() {
		try (Session session = instance.createNewSession()) {
			return (Date) session.createSQLQuery("select localtimestamp").uniqueResult();
		}
	}
}
