/*
 * Shows purchase order items in a read-only grid with six columns: date, name, unit cost,
 * quantity, unit and total cost, with the two cost columns right-aligned.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.POSConstants;
import com.telvelix.model.PurchaseOrderItem;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

public class ItemwisePurchaseReportGrid extends BeanGrid<PurchaseOrderItem> {

	public ItemwisePurchaseReportGrid() {
		addColumn(POSConstants.DATE, String.class);
		addColumn(POSConstants.NAME, String.class);
		addColumn("Unit cost",String.class,DATA_ALIGN.RIGHT_ALIGN,false);
		addColumn(POSConstants.QTY, String.class);
		addColumn(POSConstants.UNIT, String.class);
		addColumn("Total cost",String.class,DATA_ALIGN.RIGHT_ALIGN,false);
		
		// Every column is made unsortable, given an equal expand ratio and drawn as HTML.
		getColumns().forEach(column->column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		// The name column is then switched back to plain text, so item names appear literally and
		// are not read as markup.
		getColumn(POSConstants.NAME).setRenderer(new TextRenderer());
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return PurchaseOrderItem.class;
	}

}
