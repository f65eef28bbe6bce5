/*
 * Sets up the columns for a grid of inventory stock rows: item name, SKU, outlet, a right-aligned
 * numeric quantity, and unit. The unit column reads unitCodeDisplay, which
 * InventoryStockSummaryCrudView fills in after it converts each row's quantity.
 */
package com.pelbeno.siiopa.cloud.client.crud.inventory.grid;

import com.telvelix.model.InventoryStock;
import com.telvelix.swing.BeanTableModel;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;

public class InventoryStockSummaryGrid extends BeanGrid<InventoryStock> {

	public InventoryStockSummaryGrid() {
		addColumn(ConsoleMessages.getString("Item"), InventoryStock.PROP_ITEM_NAME);
		addColumn(ConsoleMessages.getString("ItemSku"), InventoryStock.PROP_SKU);
		addColumn("Outlet", "outletDisplay");
		addColumn("Qty", InventoryStock.PROP_QUANTITY_IN_HAND, Double.class, BeanGrid.DATA_ALIGN.RIGHT_ALIGN, BeanTableModel.DataType.NUMBER);
		addColumn(ConsoleMessages.getString("ItemUnit"), "unitCodeDisplay");

		// Header sorting is removed once every column has been added.
		this.removeHeaderSort();
	}

	@Override
	public Class getReferenceClass() {
		return InventoryStock.class;
	}

	@Override
	public boolean hidePagination() {
		// Returning false keeps the pagination controls, which match the paged query that the
		// summary view runs.
		return false;
	}

}
