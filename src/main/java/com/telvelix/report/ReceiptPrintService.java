package com.telvelix.report;

/**
 * Holds the rows of money by payment type that printed reports list.
 */
public class ReceiptPrintService {

	/**
	 * The amount taken (or paid back) with one payment type.
	 */
	public static class TransactionDataRow {
		private final String paymentType;
		private final Double amount;

		public TransactionDataRow(String paymentType, Double amount) {
			this.paymentType = paymentType;
			this.amount = amount;
		}

		public String getPaymentType() {
			return paymentType;
		}

		public Double getAmount() {
			return amount;
		}
	}
}
