package com.telvelix.model;

import java.util.Date;
import java.util.List;

// SKELETON
public class Ticket {
	public String getId() { return null; }
	public String getOutletId() { return null; }
	public String getCreatedByUserId() { return null; }
	public Date getCreateDate() { return null; }
	public String getProjectNameDisplay() { return null; }
	public Double getPaidAmount() { return null; }
	public Double getRefundAmount() { return null; }
	public Double getDueAmount() { return null; }
	public List<TicketItem> getTicketItems() { return null; }
	public ShipmentStatus getShipmentStatus() { return null; }
	public boolean isApplyDiscountOnReferral() { return false; }
	public void calculatePrice() {}
}
