package com.telvelix.model.dao;

import com.telvelix.model.Challan;
import java.util.List;

// SKELETON
public class ChallanDAO {
	public static ChallanDAO getInstance() { return null; }
	public List<Challan> getChallansByTicketId(String ticketId) { return null; }
}
