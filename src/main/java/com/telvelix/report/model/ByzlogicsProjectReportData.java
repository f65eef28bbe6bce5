/*
 * A plain bean for one row of the project report: every field is set from outside, and no setter
 * changes any other field. The three display getters format the current amounts through
 * NumberUtil.formatAmount each time they are called. The due amount is stored as given and is not
 * derived from the total and paid amounts.
 */
package com.telvelix.report.model;

import com.telvelix.util.NumberUtil;

/**
 * One row of the project report: a sale, a purchase, an expense, a due collection or a delivery
 * challan, with its items and amounts.
 */
public class ByzlogicsProjectReportData {

	/**
	 * The date is kept as ready-made text, so any sorting on it follows the text and not the
	 * calendar.
	 */
	private String date;
	private String ticketId;
	private String performerName;
	private String type;
	private String description;
	private String projectName;
	private String itemName;
	/**
	 * The amounts are primitive doubles that start at zero. A row type that never sets them still
	 * has a value, and its display getter formats zero rather than giving blank.
	 */
	private double itemPrice;
	private double totalAmount;
	private double paidAmount;
	private double dueAmount;
	private String expenseRecipient;
	private String category;
	private String subCategory;
	private String challanNo;
	/**
	 * False until set, for rows of every type.
	 */
	private boolean shipped;

	public ByzlogicsProjectReportData() {
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getPerformerName() {
		return performerName;
	}

	public void setPerformerName(String performerName) {
		this.performerName = performerName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public double getDueAmount() {
		return dueAmount;
	}

	public void setDueAmount(double dueAmount) {
		this.dueAmount = dueAmount;
	}

	public String getExpenseRecipient() {
		return expenseRecipient;
	}

	public void setExpenseRecipient(String expenseRecipient) {
		this.expenseRecipient = expenseRecipient;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getChallanNo() {
		return challanNo;
	}

	public void setChallanNo(String challanNo) {
		this.challanNo = challanNo;
	}

	public boolean isShipped() {
		return shipped;
	}

	public void setShipped(boolean shipped) {
		this.shipped = shipped;
	}

	/**
	 * Formatted on each call, so a later setTotalAmount shows at once.
	 */
	public String getTotalAmountDisplay() {
		return NumberUtil.formatAmount(totalAmount);
	}

	public String getPaidAmountDisplay() {
		return NumberUtil.formatAmount(paidAmount);
	}

	/**
	 * Shows the stored due amount; changing the total or paid amount does not change it.
	 */
	public String getDueAmountDisplay() {
		return NumberUtil.formatAmount(dueAmount);
	}
}
