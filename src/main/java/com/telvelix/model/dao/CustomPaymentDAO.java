package com.telvelix.model.dao;

import com.telvelix.model.CustomPayment;
import java.util.List;

// SKELETON
public class CustomPaymentDAO {
	public static CustomPaymentDAO getInstance() { return null; }
	public List<CustomPayment> findAllActive(String outletId) { return null; }
}
