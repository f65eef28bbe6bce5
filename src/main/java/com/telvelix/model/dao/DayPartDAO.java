package com.telvelix.model.dao;

import com.telvelix.model.DayPart;
import java.util.List;

// SKELETON
public class DayPartDAO {
	public static DayPartDAO getInstance() { return null; }
	public List<DayPart> findByOutletId(String outletId) { return null; }
}
