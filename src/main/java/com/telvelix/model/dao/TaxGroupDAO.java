package com.telvelix.model.dao;

import com.telvelix.model.TaxGroup;

// SKELETON
public class TaxGroupDAO {
	public static TaxGroupDAO getInstance() { return null; }
	public TaxGroup get(String id, String outletId) { return null; }
}
