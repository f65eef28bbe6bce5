package com.telvelix.model.dao;

import com.telvelix.model.MenuShift;
import java.util.List;

// SKELETON
public class MenuShiftDAO {
	public static MenuShiftDAO getInstance() { return null; }
	public List<MenuShift> findByOutletId(String outletId) { return null; }
}
