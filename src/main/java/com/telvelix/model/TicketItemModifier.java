package com.telvelix.model;


// SKELETON
public class TicketItemModifier {
	public Object getId() { return null; }
	public String getName() { return null; }
	public String getItemId() { return null; }
	public String getGroupId() { return null; }
	public Object getModifierType() { return null; }
	public Double getUnitPrice() { return null; }
	public void setUnitPrice(Double unitPrice) {}
	public void setUnitCost(Double unitCost) {}
	public void calculatePrice() {}
	public boolean isInfoOnly() { return false; }
	public boolean isLabDoctorFee() { return false; }
	public TicketItem getTicketItem() { return null; }
	public Double getTotalTaxRate() { return null; }
	public Double getAdjustedUnitPrice() { return null; }
	public Double getTotalCost() { return null; }
	public Double getItemQuantity() { return null; }
	public Double getTicketItemQuantity() { return null; }
	public Double getAdjustedDiscount() { return null; }
	public Double getAdjustedTax() { return null; }
	public Double getServiceCharge() { return null; }
	public Double getSubtotalAmount() { return null; }
}
