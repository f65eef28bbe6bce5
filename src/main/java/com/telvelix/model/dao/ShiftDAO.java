package com.telvelix.model.dao;

import com.telvelix.model.Shift;

// SKELETON
public class ShiftDAO {
	public static ShiftDAO getInstance() { return null; }
	public Shift get(String id, String outletId) { return null; }
}
