package com.telvelix.model.dao;

import com.telvelix.model.PrinterGroup;

// SKELETON
public class PrinterGroupDAO {
	public static PrinterGroupDAO getInstance() { return null; }
	public PrinterGroup get(String id) { return null; }
}
