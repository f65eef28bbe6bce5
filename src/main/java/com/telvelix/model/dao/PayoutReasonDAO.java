package com.telvelix.model.dao;

import com.telvelix.model.Pagination;

// SKELETON
public class PayoutReasonDAO {
	public static PayoutReasonDAO getInstance() { return null; }
	public void findByName(String name, Pagination pagination) {}
}
