package com.telvelix.model.dao;

import com.telvelix.model.PriceShift;
import java.util.List;

// SKELETON
public class PriceShiftDAO {
	public static PriceShiftDAO getInstance() { return null; }
	public List<PriceShift> findByOutletId(String outletId) { return null; }
}
