package com.telvelix.report.model;


// SKELETON
public class PaymentReceivedReportData {
	public double getAmount() { return 0; }
}
