/*
 * Paged grid of inventory transactions showing unit cost and line totals, with a footer holding
 * the sum of getTotal over the loaded rows. All columns expand equally and cannot be sorted.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.model.InventoryTransaction;
import com.pelbeno.siiopa.cloud.client.FooterSupportedBeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

public class AverageCostReportGrid extends FooterSupportedBeanGrid<InventoryTransaction> {

	public AverageCostReportGrid() {
		super();
		addColumn("Group", "menuGroupName", String.class);
		addColumn("Item", "itemName", String.class);
		addColumn("SKU", "sku", String.class);
		addColumn("Date", "transactionDateAsString", String.class);
		addColumn("Vendor", "vendor", String.class);
		addColumn("Reason", InventoryTransaction.PROP_REASON, String.class);
		addColumn("Qty", InventoryTransaction.PROP_QUANTITY, String.class);
		addColumn("Unit", "unitName", String.class);
		addColumn("Cost", InventoryTransaction.PROP_UNIT_COST, Double.class, DATA_ALIGN.RIGHT_ALIGN, false);
		addColumn("Total", InventoryTransaction.PROP_TOTAL, Double.class, DATA_ALIGN.RIGHT_ALIGN, false);
		showSummaryRow(InventoryTransaction.PROP_TOTAL,
				"menuGroupName", 
				"itemName",
				"sku",
				"transactionDateAsString",
				"vendor",
				InventoryTransaction.PROP_REASON,
				InventoryTransaction.PROP_QUANTITY,
				"unitName",
				InventoryTransaction.PROP_UNIT_COST);
		
		// Every column first gets an HtmlRenderer. The loop below then switches the listed text
		// columns to TextRenderer, so their values show literally. Only date, quantity, cost and
		// total stay rendered as HTML, which needs this line to run before that loop.
		getColumns().forEach(column -> column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		for (String propertyId : new String[] { "menuGroupName", "itemName", "sku", "vendor", InventoryTransaction.PROP_REASON, "unitName" }) {
			getColumn(propertyId).setRenderer(new TextRenderer());
		}
	}

	@Override
	public void setItems(Collection<InventoryTransaction> transactions) {
		super.setItems(transactions);
		double total = 0.0;
		// Null or empty input gives a 0.0 footer; totals of 12.5 and 7.5 give 20.0.
		if (transactions != null && transactions.size() > 0) {
			for (InventoryTransaction transaction : transactions) {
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
