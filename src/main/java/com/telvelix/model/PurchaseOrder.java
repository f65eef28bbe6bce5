package com.telvelix.model;

import java.util.Date;
import java.util.List;

// SKELETON
public class PurchaseOrder {
	public static final String PROP_ORDER_ID = "orderId";
	public static final String PROP_TOTAL_AMOUNT = "totalAmount";
	public static final String PROP_PAID_AMOUNT = "paidAmount";
	public static final String PROP_DUE_AMOUNT = "dueAmount";
	public String getEntityId() { return null; }
	public String getOrderId() { return null; }
	public String getOutletId() { return null; }
	public String getCreatedByUserId() { return null; }
	public Date getCreatedDate() { return null; }
	public String getProjectNameDisplay() { return null; }
	public List<PurchaseOrderItem> getOrderItems() { return null; }
	public Double getTotalAmount() { return null; }
	public Double getSubtotalAmount() { return null; }
	public Double getPaidAmount() { return null; }
	public Double getDueAmount() { return null; }
}
