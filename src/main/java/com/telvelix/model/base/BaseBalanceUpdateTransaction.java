package com.telvelix.model.base;

import java.util.Date;

// SKELETON
public class BaseBalanceUpdateTransaction {
	public Date getTransactionTime() { return null; }
}
