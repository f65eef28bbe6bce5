/*
 * Builds stock rows in two outlets and checks the paged summary grid. Twenty plain items hold 1
 * each in the main outlet. Zeta has rows in each, dozen and a 6-each box in the main outlet, plus
 * 5 each in the second. The view merges an item's rows per outlet into the item's unit. The test
 * checks the row count, the page status, the merged Zeta row on page 2, and that the menu bar
 * shown in a narrow window picks up the count of later reloads.
 */
package com.pelbeno.siiopa.cloud.client.crud.inventory.view;

import static com.telvelix.model.InventoryFixtures.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.PaginationBar;
import com.pelbeno.siiopa.cloud.client.PaginationMenuBar;
import com.telvelix.model.InventoryStock;
import com.telvelix.model.InventoryStockUnit;
import com.telvelix.model.InventoryUnit;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Outlet;
import com.telvelix.model.UnitType;
import com.telvelix.model.dao.InventoryStockDAO;
import com.telvelix.model.dao.InventoryStockUnitDAO;
import com.telvelix.model.dao.InventoryUnitDAO;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.util.DataProvider;
import com.vaadin.ui.Button;

public class InventoryStockSummaryCrudViewTest {

	@Test
	public void pagesMergeTheRowsOfAnItemAndOutletInTheItemsUnit() throws Exception {
		TestSupport.signedInStore();
		Outlet main = DataProvider.get().getOutlet();
		Outlet second = new Outlet();
		second.setName("Second");
		OutletDAO.getInstance().save(second);
		// Conversion values: each is 1 and dozen is 12, both relative to each.
		InventoryUnit each = new InventoryUnit("each", "Each", 1.0);
		InventoryUnitDAO.getInstance().save(each);
		InventoryUnitDAO.getInstance().save(new InventoryUnit("dozen", "Dozen", 12.0));
		// i from 10 to 29 gives the 20 items "Item 10" to "Item 29", each with 1 in the main
		// outlet and no unit.
		for (int i = 10; i < 30; i++) {
			stock(item("Item " + i, null, null, null, null), main, 1, null, null);
		}
		MenuItem zeta = item("Zeta", "Z-1", null, null, "each");
		InventoryStockUnit box = new InventoryStockUnit();
		box.setName("Box");
		box.setMenuItemId(zeta.getId());
		box.setUnit(each);
		// One box holds 6 each, stored as a packaging unit identified by its id.
		box.setConversionValue(6.0);
		InventoryStockUnitDAO.getInstance().save(box);
		stock(zeta, main, 2, "each", UnitType.UNIT);
		stock(zeta, main, 1, "dozen", UnitType.UNIT);
		stock(zeta, main, 1, box.getId(), UnitType.PACKAGING_UNIT);
		stock(zeta, second, 5, "each", UnitType.UNIT);

		InventoryStockSummaryCrudView view = new InventoryStockSummaryCrudView();
		view.enter(null);
		PaginationBar bar = view.getPaginationBar();
		// The page size is set before rows are read, so the first page holds 20 of them.
		bar.setDefaultPageSize(20);
		assertEquals(20, rows(view).size());
		assertTrue(rows(view).contains("Item 10 1.0 Each"));
		assertEquals(23, bar.getRowCount());
		assertEquals("1/2", bar.getStatus().getValue());

		// the next button
		((Button) bar.getComponent(5)).click();
		// 2 each + 1 dozen + 1 box of 6
		assertEquals("[Zeta 20.0 Each]", rows(view).toString());
		assertEquals("2/2", bar.getStatus().getValue());

		// in a narrow window the menu bar is shown, and it takes the row count of later requests
		view.updatePagination(500);
		stock(item("Item 30", null, null, null, null), main, 1, null, null);
		view.reloadPage();
		// A new item and a reload raise the menu bar's count from the 23 seen above to 24.
		assertEquals(24, ((PaginationMenuBar) FieldUtils.readField(view, "paginationMenuBar", true)).getRowCount());
	}

	/**
	 * Saves one stock row. unit is a unit code or, for a packaging unit, the stock unit's id, and
	 * the unit type is stored by its enum name or as null.
	 */
	private static void stock(MenuItem item, Outlet outlet, double quantity, String unit, UnitType unitType) {
		InventoryStock stock = new InventoryStock();
		stock.setMenuItem(item);
		stock.setOutlet(outlet);
		stock.setQuantityInHand(quantity);
		stock.setUnit(unit);
		stock.setUnitType(unitType == null ? null : unitType.name());
		InventoryStockDAO.getInstance().save(stock);
	}

	/**
	 * Reads the private grid's item ids as merged stock rows and formats each as "name quantity
	 * unit display", e.g. "Item 10 1.0 Each".
	 */
	private static List<String> rows(InventoryStockSummaryCrudView view) throws Exception {
		List<String> rows = new ArrayList<>();
		for (Object id : ((BeanGrid<?>) FieldUtils.readField(view, "grid", true)).getContainerDataSource().getItemIds()) {
			InventoryStock row = (InventoryStock) id;
			rows.add(row.getItemName() + " " + row.getQuantityInHand() + " " + row.getUnitCodeDisplay());
		}
		return rows;
	}
}
