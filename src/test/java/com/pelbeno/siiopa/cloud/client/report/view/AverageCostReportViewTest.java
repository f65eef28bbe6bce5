/*
 * Seeds three items with stock moves in two units, then opens AverageCostReportView. It checks
 * each grid row's opening quantity, average cost and total cost, the footer total, the exported
 * PDF text, and the group, category and name-or-SKU filters. The view's grid, filter fields and
 * downloader are reached by name with FieldUtils.readField, so renaming those fields breaks the
 * test. Filters are applied one at a time, with doClear in between.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.telvelix.model.InventoryFixtures.category;
import static com.telvelix.model.InventoryFixtures.group;
import static com.telvelix.model.InventoryFixtures.item;
import static com.telvelix.model.InventoryFixtures.pdfText;
import static com.telvelix.model.InventoryFixtures.transaction;
import static com.telvelix.model.InventoryTransactionType.IN;
import static com.telvelix.model.InventoryTransactionType.OUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.curd.grid.AverageCostReportGrid;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryUnit;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.dao.InventoryUnitDAO;
import com.vaadin.ui.AbstractField;

public class AverageCostReportViewTest {

	@Test
	public void rowsCarryTheOpeningAverageCostInTheItemsUnit() throws Exception {
		TestSupport.signedInStore();
		InventoryUnitDAO.getInstance().save(new InventoryUnit("each", "Each", 1.0));
		// A dozen counts as 12 of the base unit; the Cola expectation below depends on this
		// factor.
		InventoryUnitDAO.getInstance().save(new InventoryUnit("dozen", "Dozen", 12.0));
		MenuCategory all = category("All");
		MenuGroup drinks = group("Drinks");
		MenuItem cola = item("Cola", "C-1", drinks, all, "each");
		MenuCategory bakery = category("Bakery");
		MenuItem bread = item("Bread", "B-1", group("Food"), bakery, "each");
		Date now = new Date();
		transaction(cola, IN, 30, "each", 2, now);
		// Cola: 30 each taken in at 2 gives 60; one dozen out at 24 leaves 30 - 12 = 18 each,
		// worth 60 - 24 = 36, an average of 36 / 18 = 2.
		transaction(cola, OUT, 1, "dozen", 24, now);
		transaction(bread, IN, 5, "each", 2, now);
		// Bread: 5 in at 2 is 10 and 5 out at 3 is 15, so its total is 10 - 15 = -5.
		transaction(bread, OUT, 5, "each", 3, now);
		// received before the previous month's end: the opening carries it
		MenuItem rice = item("Rice", "R-1", group("Grain"), all, "each");
		transaction(rice, IN, 100, "each", 2, DateUtils.addMonths(now, -2));
		transaction(rice, OUT, 10, "each", 2, DateUtils.addMonths(now, -2));
		// Rice: 100 in and 10 out at 2, then 5 in at 2 now, give 95 units worth 200 - 20 + 10 =
		// 190.
		transaction(rice, IN, 5, "each", 2, now);

		AverageCostReportView view = new AverageCostReportView();
		view.enter(null);
		// Kept so it can be compared with the downloader after the second enter call at the end.
		Object shownDownloader = FieldUtils.readField(view, "downloader", true);
		AverageCostReportGrid grid = (AverageCostReportGrid) FieldUtils.readField(view, "grid", true);
		// stock taken in, each with its item's opening quantity, average cost and total cost;
		// Bread's net quantity is 0, so its average cost is 0
		assertEquals("[Bread 0.0 0.0 -5.0, Cola 18.0 2.0 36.0, Rice 95.0 2.0 190.0]", rows(grid));
		assertTrue(grid.getFooterRow(0).getCell(InventoryTransaction.PROP_TOTAL).getHtml().contains("80.00"));

		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "average unit cost", "Opening", "18.00", "36.00", "-5.00", "60.00", "95.00", "190.00", "Total: 80.00" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}

		((AbstractField<Object>) FieldUtils.readField(view, "cbGroup", true)).setValue(drinks);
		assertEquals("[Cola 18.0 2.0 36.0]", rows(grid));
		// Clearing between filters keeps each check down to a single filter.
		view.doClear();
		((AbstractField<Object>) FieldUtils.readField(view, "cbCategory", true)).setValue(bakery);
		assertEquals("[Bread 0.0 0.0 -5.0]", rows(grid));
		view.doClear();
		((AbstractField<Object>) FieldUtils.readField(view, "tfNameAndSku", true)).setValue("R-1");
		// Unlike the combo boxes above, the text field does not refresh the grid by itself, so
		// updateView is called before the rows are read.
		view.updateView();
		assertEquals("[Rice 95.0 2.0 190.0]", rows(grid));

		// entered again: the export button shown keeps the downloader that serves the export
		view.enter(null);
		assertSame(shownDownloader, FieldUtils.readField(view, "downloader", true));
	}

	/**
	 * Lists each row as item name, opening quantity, opening average cost and opening total cost,
	 * in container order.
	 */
	private String rows(AverageCostReportGrid grid) {
		List<String> rows = new ArrayList<>();
		for (Object id : grid.getContainerDataSource().getItemIds()) {
			InventoryTransaction row = (InventoryTransaction) id;
			rows.add(row.getItemName() + " " + row.getOpeningQty() + " " + row.getOpeningCost() + " " + row.getOpeningTotalCost());
		}
		return rows.toString();
	}
}
