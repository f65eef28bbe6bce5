package com.telvelix.model;

import com.telvelix.model.base.BaseBalanceUpdateTransaction;

// SKELETON
public class BalanceUpdateTransaction extends com.telvelix.model.base.BaseBalanceUpdateTransaction {
	public Double getBalanceBefore() { return null; }
	public Double getAmount() { return null; }
}
