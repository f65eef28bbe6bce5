package com.telvelix.model.dao;

import com.telvelix.model.PayOutTransaction;
import java.util.Date;
import java.util.List;

// SKELETON
public class PayOutTransactionDAO {
	public static PayOutTransactionDAO getInstance() { return null; }
	public List<PayOutTransaction> findPayoutReport(Date from, Date to, String batchNo, String recipientId, String reasonId, boolean flag, String userId) { return null; }
}
