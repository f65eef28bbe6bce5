/*
 * Supplies a two-column table, item and quantity, from a row list of inventory transfers. Any
 * column index other than 0 or 1 yields null.
 */
package com.telvelix.report.model;

import com.telvelix.swing.ListTableModel;
import com.pelbeno.siiopa.cloud.client.crud.inventory.view.InventoryTransfer;

public class InventoryStockTransfersReportModel extends ListTableModel {

	public InventoryStockTransfersReportModel() {
		super(new String[] { "itemName", "qty" });
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		InventoryTransfer data = (InventoryTransfer) rows.get(rowIndex);
		switch (columnIndex) {

		case 0:
			return data.getMenuItem();

		case 1:
			return data.getQuantity();
		}
		return null;
	}

}
