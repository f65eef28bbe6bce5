package com.telvelix.model.dao;

import com.telvelix.model.Customer;
import com.telvelix.model.Pagination;

// SKELETON
public class CustomerDAO {
	public static CustomerDAO getInstance() { return null; }
	public Customer get(String id) { return null; }
	public void findReferrer(String searchString, Pagination pagination) {}
}
