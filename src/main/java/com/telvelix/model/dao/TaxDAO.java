package com.telvelix.model.dao;

import com.telvelix.model.Tax;

// SKELETON
public class TaxDAO {
	public static TaxDAO getInstance() { return null; }
	public Tax get(String id, String outletId) { return null; }
}
