package com.telvelix.report.model;


// SKELETON
public class ByzlogicsProjectReportData {
	public ByzlogicsProjectReportData() {
	}
	public void setDate(String date) {}
	public String getTicketId() { return null; }
	public void setTicketId(String ticketId) {}
	public void setPerformerName(String performerName) {}
	public String getType() { return null; }
	public void setType(String type) {}
	public void setDescription(String description) {}
	public void setProjectName(String projectName) {}
	public String getItemName() { return null; }
	public void setItemName(String itemName) {}
	public void setItemPrice(double itemPrice) {}
	public double getTotalAmount() { return 0; }
	public void setTotalAmount(double totalAmount) {}
	public double getPaidAmount() { return 0; }
	public void setPaidAmount(double paidAmount) {}
	public double getDueAmount() { return 0; }
	public void setDueAmount(double dueAmount) {}
	public void setExpenseRecipient(String expenseRecipient) {}
	public void setCategory(String category) {}
	public void setSubCategory(String subCategory) {}
	public void setChallanNo(String challanNo) {}
	public void setShipped(boolean shipped) {}
}
