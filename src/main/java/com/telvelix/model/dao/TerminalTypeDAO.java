package com.telvelix.model.dao;

import com.telvelix.model.TerminalType;

// SKELETON
public class TerminalTypeDAO {
	public static TerminalTypeDAO getInstance() { return null; }
	public TerminalType get(String id, String outletId) { return null; }
}
