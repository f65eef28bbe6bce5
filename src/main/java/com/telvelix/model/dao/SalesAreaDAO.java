package com.telvelix.model.dao;

import com.telvelix.model.SalesArea;

// SKELETON
public class SalesAreaDAO {
	public static SalesAreaDAO getInstance() { return null; }
	public SalesArea get(String id) { return null; }
}
