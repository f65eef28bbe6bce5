/*
 * Paged grid of inventory transactions with vendor or ticket, location, type and on-hand columns,
 * and a footer summing getTotal over the loaded rows. All columns expand equally and cannot be
 * sorted.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.InventoryTransaction;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

public class InventoryTransactionReportGrid extends FooterSupportedBeanGrid<InventoryTransaction> {

	public InventoryTransactionReportGrid() {
		super();
		addColumn("Group", "menuGroupName", String.class);
		addColumn("Item", "itemName", String.class);
		addColumn("SKU", "sku", String.class);
		addColumn("Vendor/Ticket", "vendorOrTicket", String.class);
		addColumn("Location", "inventoryLocation", String.class);
		addColumn("Time", "transactionDateAsString", String.class);
		addColumn("Transaction Type", "transactionType", String.class);
		addColumn("Reason", InventoryTransaction.PROP_REASON, String.class);
		addColumn("Qty", InventoryTransaction.PROP_QUANTITY, String.class);
		addColumn("Unit", "unitName", String.class);
		addColumn("On hand", "onHand", String.class);
		addColumn("Cost", InventoryTransaction.PROP_UNIT_COST, Double.class, DATA_ALIGN.RIGHT_ALIGN, false);
		addColumn("Total", InventoryTransaction.PROP_TOTAL, Double.class, DATA_ALIGN.RIGHT_ALIGN, false);
		showSummaryRow(InventoryTransaction.PROP_TOTAL,
				"menuGroupName", 
				"itemName",
				"sku",
				"vendorOrTicket",
				"inventoryLocation",
				"transactionDateAsString",
				"transactionType",
				InventoryTransaction.PROP_REASON,
				InventoryTransaction.PROP_QUANTITY,
				"unitName",
				"onHand",
				InventoryTransaction.PROP_UNIT_COST
				);
		
		// Order matters: HtmlRenderer goes on all columns first, then the listed text columns
		// switch to TextRenderer. Time, transaction type, quantity, on hand, cost and total stay
		// rendered as HTML.
		getColumns().forEach(column -> column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		for (String propertyId : new String[] { "menuGroupName", "itemName", "sku", "vendorOrTicket", "inventoryLocation", InventoryTransaction.PROP_REASON, "unitName" }) {
			getColumn(propertyId).setRenderer(new TextRenderer());
		}
	}

	@Override
	public void setItems(Collection<InventoryTransaction> inventoryItems) {
		super.setItems(inventoryItems);
		double total = 0.0;
		// Null or empty input leaves the footer at 0.0; totals of 3.0 and 4.5 give 7.5.
		if (inventoryItems != null && inventoryItems.size() > 0) {
			for (InventoryTransaction transaction : inventoryItems) {
				total += transaction.getTotal();
			}
		}
		super.updateView(total);
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return InventoryTransaction.class;
	}

}
