/*
 * Checks that PayoutReportGrid's footer sums the amounts and resets to zero. Also checks that
 * three report grids draw their user-entered columns with a TextRenderer, so that text is not read
 * as HTML.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.PayOutTransaction;
import com.vaadin.ui.Grid;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Arrays;

import org.junit.Test;

public class PayoutReportGridTest {

	@Test
	public void footerShowsTheSumOfTheAmountsAndClearsToZero() {
		TestSupport.newUi();
		PayoutReportGrid grid = new PayoutReportGrid();
		grid.setItems(Arrays.asList(payout(12.5), payout(30.25)));
		assertEquals(2, grid.getContainerDataSource().size());
		// The footer cell is fetched once and read again after the reset, so clearFooterCell is
		// expected to update this same cell rather than replace it.
		Grid.FooterCell total = grid.getFooterRow(0).getCell(PayOutTransaction.PROP_AMOUNT);
		// 12.5 + 30.25 = 42.75.
		assertEquals("<b>42.75</b>", total.getHtml());
		assertEquals("<b>Total</b>", grid.getFooterRow(0).getCell(PayOutTransaction.PROP_NOTE).getHtml());

		grid.removeAll();
		grid.clearFooterCell();
		assertEquals(0, grid.getContainerDataSource().size());
		// After removeAll empties the container, clearFooterCell writes zero with two decimals.
		assertEquals("<b>0.00</b>", total.getHtml());
	}

	@Test
	public void textThatUsersEnterIsShownAsTextNotMarkup() {
		TestSupport.newUi();
		assertText(new PayoutReportGrid(), "user", "recepientDisplay", "reasonDisplay", PayOutTransaction.PROP_NOTE);
		assertText(new ExpenseReportGrid(true), "accountManagerName", "projectNameDisplay", "recepientDisplay", "reasonDisplay", "subReason", "note");
		assertText(new AverageCostReportGrid(), "menuGroupName", "itemName", "sku", "vendor", InventoryTransaction.PROP_REASON, "unitName");
	}

	/**
	 * Fails with the name of the first property whose column renderer is not a TextRenderer.
	 */
	private void assertText(Grid grid, String... propertyIds) {
		for (String propertyId : propertyIds) {
			assertTrue(propertyId, grid.getColumn(propertyId).getRenderer() instanceof TextRenderer);
		}
	}

	private PayOutTransaction payout(double amount) {
		PayOutTransaction payout = new PayOutTransaction();
		payout.setAmount(amount);
		return payout;
	}
}
