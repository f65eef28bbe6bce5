package com.telvelix.model;

import java.util.Date;
import java.util.List;

// SKELETON
public class Challan {
	public String getId() { return null; }
	public Date getCreateDate() { return null; }
	public String getTicketId() { return null; }
	public String getChallanNo() { return null; }
	public boolean isShipped() { return false; }
	public String getCreatedUserId() { return null; }
	public String getOutletId() { return null; }
	public List<ChallanItemDto> getItems() { return null; }
}
