package com.telvelix.model.dao;

import com.telvelix.model.Terminal;

// SKELETON
public class TerminalDAO {
	public static TerminalDAO getInstance() { return null; }
	public Terminal get(Integer id, String outletId) { return null; }
}
