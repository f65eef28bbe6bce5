/*
 * Payment received report view built by passing true to its superclass constructor.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

public class DueCollectionReport extends PaymentReceivedReportView {

	public DueCollectionReport() {
		super(true);
	}

}
