package com.telvelix.report;


// SKELETON
public class ReceiptPrintService {
	public static class TransactionDataRow {
		public TransactionDataRow(String paymentType, Double amount) {
		}
		public String getPaymentType() { return null; }
		public TransactionDataRow() {
		}
	}
}
