package com.telvelix.model.dao;

import com.telvelix.model.OrderType;
import java.util.List;

// SKELETON
public class OrderTypeDAO {
	public static OrderTypeDAO getInstance() { return null; }
	public OrderType get(String id, String outletId) { return null; }
	public List<OrderType> findAll() { return null; }
}
