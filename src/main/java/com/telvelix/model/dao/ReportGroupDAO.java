package com.telvelix.model.dao;

import com.telvelix.model.ReportGroup;

// SKELETON
public class ReportGroupDAO {
	public static ReportGroupDAO getInstance() { return null; }
	public ReportGroup get(String id) { return null; }
}
