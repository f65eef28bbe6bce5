/*
 * Gives access to order types through one shared instance. get by id within an outlet is handed to
 * the inherited getInOutlet.
 */
package com.telvelix.model.dao;

import com.telvelix.model.OrderType;

public class OrderTypeDAO extends _RootDAO<OrderType> {

	private static final OrderTypeDAO instance = new OrderTypeDAO();

	public static OrderTypeDAO getInstance() {
		return instance;
	}

	@Override
	public Class<OrderType> getReferenceClass() {
		return OrderType.class;
	}

	public OrderType get(String id, String outletId) {
		return getInOutlet(id, outletId);
	}
}
