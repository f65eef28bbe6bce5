package com.telvelix.model.dao;

import com.telvelix.model.PayoutSubReason;
import java.util.List;

// SKELETON
public class PayoutSubReasonDAO {
	public static PayoutSubReasonDAO getInstance() { return null; }
	public List<PayoutSubReason> findAll() { return null; }
}
