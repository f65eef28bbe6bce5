package com.telvelix.model;

import java.util.Date;

// SKELETON
public class PosTransaction {
	public static final String PROP_ID = "id";
	public static final String PROP_AMOUNT = "amount";
	public static final String PROP_BATCH_NO = "batchNo";
	public static final String PROP_ENTITY_NO = "entityNo";
	public Double getAmount() { return null; }
	public Double getAmountWithoutRoundingAmount() { return null; }
	public Double getExpenseAmount() { return null; }
	public String getClassTypeDislay() { return null; }
	public String getDateDisplayString() { return null; }
	public String getEntityId() { return null; }
	public String getEntityNo() { return null; }
	public String getEntityNoDisplay() { return null; }
	public String getNote() { return null; }
	public String getPaymentTypeDisplayString() { return null; }
	public String getProjectNameDisplay() { return null; }
	public String getReasonDisplay() { return null; }
	public String getRecepientDisplay() { return null; }
	public String getServerName() { return null; }
	public String getSubReason() { return null; }
	public String getTicketId() { return null; }
	public String getCustomPaymentName() { return null; }
	public PaymentType getPaymentType() { return null; }
	public Date getTransactionTime() { return null; }
	public String getTransactionType() { return null; }
}
