package com.telvelix.model;

import java.util.List;

// SKELETON
public class TicketItem {
	public Double getUnitPrice() { return null; }
	public void setUnitPrice(Double unitPrice) {}
	public void setUnitCost(Double unitCost) {}
	public String getGroupId() { return null; }
	public void setGroupId(String groupId) {}
	public String getGroupName() { return null; }
	public void setGroupName(String groupName) {}
	public List<TicketItemModifier> getTicketItemModifiers() { return null; }
	public void calculatePrice() {}
	public String getMenuItemId() { return null; }
	public String getName() { return null; }
	public String getUnitName() { return null; }
	public boolean isTaxIncluded() { return false; }
	public boolean isHasModifiers() { return false; }
	public boolean isComboItem() { return false; }
	public boolean isComboChild() { return false; }
	public boolean isItemReturned() { return false; }
	public boolean isReturned() { return false; }
	public boolean isVoided() { return false; }
	public Ticket getTicket() { return null; }
	public Double getTotalTaxRate() { return null; }
	public Double getAdjustedUnitPrice() { return null; }
	public Double getQuantity() { return null; }
	public Double getAdjustedTax() { return null; }
	public Double getAdjustedTaxWithoutModifiers() { return null; }
	public Double getAdjustedDiscount() { return null; }
	public Double getAdjustedDiscountWithoutModifiers() { return null; }
	public Double getTotalCost() { return null; }
	public Double getTotalCostWithoutModifiers() { return null; }
	public Double getServiceCharge() { return null; }
	public Double getServiceChargeWithoutModifiers() { return null; }
	public Double getSubtotalAmount() { return null; }
	public Double getSubtotalAmountWithoutModifiers() { return null; }
	public Double getReferrerFeeOnReport() { return null; }
	public Double getReferrerFeeOnNetSales() { return null; }
	public Double getLabDoctorFee() { return null; }
}
