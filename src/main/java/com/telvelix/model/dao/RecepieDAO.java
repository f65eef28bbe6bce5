package com.telvelix.model.dao;

import com.telvelix.model.Recepie;

// SKELETON
public class RecepieDAO {
	public static RecepieDAO getInstance() { return null; }
	public String getMenuItemName(Recepie recepie) { return null; }
}
