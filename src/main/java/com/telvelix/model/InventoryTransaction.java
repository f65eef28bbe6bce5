package com.telvelix.model;

import com.telvelix.model.base.BaseInventoryTransaction;

// SKELETON
public class InventoryTransaction extends com.telvelix.model.base.BaseInventoryTransaction {
	public static final String PROP_QUANTITY = "quantity";
	public static final String PROP_REASON = "reason";
	public static final String PROP_TOTAL = "total";
	public static final String PROP_UNIT_COST = "unitCost";
	public static final String PROP_UNIT = "unit";
	public static final String PROP_TRANSACTION_DATE = "transactionDate";
	public Double getQuantity() { return null; }
	public Double getTotal() { return null; }
	public String getItemName() { return null; }
	public String getUnitType() { return null; }
	public String getBatchNumber() { return null; }
	public String getReferenceNo() { return null; }
	public String getTransactionDateAsString() { return null; }
	public String getFromInventoryLocationDisplayString() { return null; }
	public String getToInventoryLocationDisplayString() { return null; }
	public MenuItem getMenuItem() { return null; }
	public InventoryTransactionType getTransactionType() { return null; }
	public void setOpeningQty(Double openingQty) {}
	public void setOpeningCost(Double openingCost) {}
	public void setOpeningTotalCost(Double openingTotalCost) {}
}
