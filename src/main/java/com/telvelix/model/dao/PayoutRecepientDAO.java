package com.telvelix.model.dao;

import com.telvelix.model.Pagination;

// SKELETON
public class PayoutRecepientDAO {
	public static PayoutRecepientDAO getInstance() { return null; }
	public void findByName(String name, Pagination pagination) {}
}
