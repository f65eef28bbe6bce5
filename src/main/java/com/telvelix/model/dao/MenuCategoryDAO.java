package com.telvelix.model.dao;

import com.telvelix.model.MenuCategory;
import java.util.List;

// SKELETON
public class MenuCategoryDAO {
	public static MenuCategoryDAO getInstance() { return null; }
	public List<MenuCategory> findAll() { return null; }
}
