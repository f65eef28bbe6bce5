/*
 * Under a current UI, a PaginationBar built with page size 50 and given 250 rows keeps that size
 * and shows "1/5", because 250 / 50 = 5 pages.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;

public class PaginationBarTest {

	@Test
	public void pagesAreCountedByThePageSizeGiven() {
		TestSupport.newUi();
		PaginationBar bar = new PaginationBar(page -> {
		}, 50, 0L);
		bar.setRowCount(250);
		assertEquals(50, bar.getPageSize());
		assertEquals("1/5", bar.getStatus().getValue());
	}
}
