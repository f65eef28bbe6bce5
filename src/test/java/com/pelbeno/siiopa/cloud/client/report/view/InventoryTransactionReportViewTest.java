/*
 * Seeds two items with moves of today and of ten days back, and opens
 * InventoryTransactionReportView in setUp. The tests check the rows for the report dates, the
 * footer total, the opening balances the view keeps per item and unit, each filter, and the
 * grouped PDF export. The view's fields are reached by name with FieldUtils.readField through
 * grid() and field().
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
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Before;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.curd.grid.InventoryTransactionReportGrid;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.InventoryUnit;
import com.telvelix.model.MenuCategory;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.dao.InventoryUnitDAO;
import com.vaadin.ui.AbstractField;

public class InventoryTransactionReportViewTest {
	private MenuGroup food;
	private MenuCategory beverage;
	private MenuItem cola;
	private InventoryTransactionReportView view;

	@Before
	public void setUp() throws Exception {
		TestSupport.signedInStore();
		InventoryUnitDAO.getInstance().save(new InventoryUnit("each", "Each", 1.0));
		beverage = category("Beverage");
		food = group("Food");
		cola = item("Cola", "C-1", group("Drinks"), beverage, "each");
		// Bread has no unit, and its rows are expected to show the unit name "ea".
		MenuItem bread = item("Bread", "B-1", food, category("Bakery"), null);
		Date now = new Date();
		// Moves dated ten days back fall outside the rows but feed the opening balance.
		Date earlier = DateUtils.addDays(now, -10);
		transaction(cola, IN, 10, "each", 2, now);
		transaction(cola, OUT, 3, "each", 2, now);
		transaction(bread, IN, 5, null, 1, now);
		transaction(cola, IN, 4, "each", 2, earlier);
		transaction(cola, OUT, 1, "each", 2, earlier);
		view = new InventoryTransactionReportView();
		view.enter(null);
	}

	@Test
	public void searchShowsTheFilteredRowsAndOpeningBalances() throws Exception {
		// Only today's three moves become rows. The footer total 31 is 10 × 2 + 3 × 2 + 5 × 1,
		// with the in and out amounts added together.
		assertEquals("[Bread ea, Cola Each, Cola Each]", rows());
		assertTrue(grid().getFooterRow(0).getCell(InventoryTransaction.PROP_TOTAL).getHtml().contains("31.00"));
		// The opening map is keyed by item id, an underscore and the unit name; Cola's earlier 4
		// in less 1 out gives 3.
		assertEquals(Collections.singletonMap(cola.getId() + "_each", 3.0), FieldUtils.readField(view, "previousInventoryTransactionsMap", true));

		field("tfNameAndSku").setValue("B-1");
		view.updateView();
		assertEquals("[Bread ea]", rows());
		field("tfNameAndSku").setValue("col");
		view.updateView();
		assertEquals("[Cola Each, Cola Each]", rows());

		// With the OUT type, only today's out move stays, and the opening balance counts only the
		// earlier out move, giving -1.
		field("cbTransactionType").setValue(OUT);
		assertEquals("[Cola Each]", rows());
		assertEquals(Collections.singletonMap(cola.getId() + "_each", -1.0), FieldUtils.readField(view, "previousInventoryTransactionsMap", true));

		// Bread reappears under the group filter even though "col" was typed earlier, so doClear
		// must drop the name and type filters too.
		view.doClear();
		field("cbGroup").setValue(food);
		assertEquals("[Bread ea]", rows());
		field("cbGroup").setValue(null);
		field("cbCategory").setValue(beverage);
		assertEquals("[Cola Each, Cola Each]", rows());

		// A search with no match leaves the grid empty rather than failing.
		field("tfNameAndSku").setValue("nothing");
		view.updateView();
		assertEquals("[]", rows());
	}

	@Test
	public void pdfHoldsTheRowsByGroupWithOpeningQuantities() throws Exception {
		// In the grouped export, opening quantities print with their unit names and the groups
		// print in order.
		field("chkShowInGroups").setValue(true);
		String text = pdfText(view.executeExportButtonAction());
		for (String expected : new String[] { "Test store", "Main", "Inventory transaction report", "Drinks", "Food", "Opening", "3.00 Each", "0.00 ea",
				"10.00 Each", "20.00", "Total: 31.00" }) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}
		// Group order is checked by where each name first appears in the text.
		assertTrue(text.indexOf("Drinks") < text.indexOf("Food"));
	}

	private InventoryTransactionReportGrid grid() throws Exception {
		return (InventoryTransactionReportGrid) FieldUtils.readField(view, "grid", true);
	}

	@SuppressWarnings("unchecked")
	private AbstractField<Object> field(String name) throws Exception {
		return (AbstractField<Object>) FieldUtils.readField(view, name, true);
	}

	/**
	 * Lists each row as item name and unit name.
	 */
	private String rows() throws Exception {
		List<String> rows = new ArrayList<>();
		for (Object row : grid().getContainerDataSource().getItemIds()) {
			rows.add(((InventoryTransaction) row).getItemName() + " " + ((InventoryTransaction) row).getUnitName());
		}
		return rows.toString();
	}
}
