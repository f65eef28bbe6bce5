/*
 * A plain holder whose setters only store values. The numeric amount and amountDisplay are
 * separate fields, and setting one does not update the other, so whoever fills a row sets both to
 * keep the grid and the PDF in agreement.
 */
package com.telvelix.report.model;

/**
 * One row of the payment received and due collection reports: a payment taken on a ticket, with
 * the ticket's date and referrer. The display texts are ready for the grid and the PDF.
 */
public class PaymentReceivedReportData {
	private String id;
	private String ticketId;
	/**
	 * Dates and times are kept only as formatted text, with no Date behind them, so sorting on
	 * these fields follows the text and not the calendar.
	 */
	private String transactionTimeDisplay;
	private String orderDateDisplay;
	private String paymentTypeStringDisplay;
	private String userDisplay;
	private String referralType;
	private String referralBy;
	private String referralId;
	/**
	 * Starts at zero when never set, while amountDisplay stays null until it is set.
	 */
	private double amount;
	private String amountDisplay;

	/**
	 * The payment's transaction id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getTransactionTimeDisplay() {
		return transactionTimeDisplay;
	}

	public void setTransactionTimeDisplay(String transactionTimeDisplay) {
		this.transactionTimeDisplay = transactionTimeDisplay;
	}

	public String getOrderDateDisplay() {
		return orderDateDisplay;
	}

	public void setOrderDateDisplay(String orderDateDisplay) {
		this.orderDateDisplay = orderDateDisplay;
	}

	public String getPaymentTypeStringDisplay() {
		return paymentTypeStringDisplay;
	}

	public void setPaymentTypeStringDisplay(String paymentTypeStringDisplay) {
		this.paymentTypeStringDisplay = paymentTypeStringDisplay;
	}

	public String getUserDisplay() {
		return userDisplay;
	}

	public void setUserDisplay(String userDisplay) {
		this.userDisplay = userDisplay;
	}

	public String getReferralType() {
		return referralType;
	}

	public void setReferralType(String referralType) {
		this.referralType = referralType;
	}

	public String getReferralBy() {
		return referralBy;
	}

	public void setReferralBy(String referralBy) {
		this.referralBy = referralBy;
	}

	public String getReferralId() {
		return referralId;
	}

	public void setReferralId(String referralId) {
		this.referralId = referralId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getAmountDisplay() {
		return amountDisplay;
	}

	public void setAmountDisplay(String amountDisplay) {
		this.amountDisplay = amountDisplay;
	}
}
