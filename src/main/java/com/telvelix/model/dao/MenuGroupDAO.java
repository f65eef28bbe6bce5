package com.telvelix.model.dao;

import com.telvelix.model.MenuGroup;
import java.util.List;

// SKELETON
public class MenuGroupDAO {
	public static MenuGroupDAO getInstance() { return null; }
	public List<MenuGroup> findAll() { return null; }
}
