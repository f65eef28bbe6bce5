/*
 * Lists per-item RF figures from ItemwiseRfReportData rows: order, item, price, discount, tax, RF
 * share, non-RF, lab doctor fee and net. The constructor declares the columns once, mostly with
 * localized captions and right-aligned amounts. Each call to setItems builds a fresh
 * BeanItemContainer, adds applyDiscountOnRF to it, attaches it, and only then gives that column
 * BooleanToFontIconConverter and an HTML renderer.
 */
package com.pelbeno.siiopa.cloud.client.curd.grid;

import com.telvelix.report.ItemwiseRfReportData;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.curd.grid.convater.BooleanToFontIconConverter;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.ui.renderers.HtmlRenderer;
import com.vaadin.ui.renderers.TextRenderer;

import java.util.Collection;

public class ItemwiseRfReportGrid extends BeanGrid<ItemwiseRfReportData> {

	public ItemwiseRfReportGrid() {
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.0"), "orderId"); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.1"), "itemName"); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.2"), "itemPrice", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.3"), "itemDiscount", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.4"), "itemTax", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.5"), "rfDisplayName", String.class,DATA_ALIGN.RIGHT_ALIGN,false); //$NON-NLS-1$
		// No type or alignment is given for this column here; its converter, renderer and width
		// are applied later in setItems.
		addColumn("RF - Discount", "applyDiscountOnRF");
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.6"), "rf", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn("RF On NetSales", "rfOnNetSales", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.7"), "nonRf", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.8"), "labDoctorFee", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		addColumn(ConsoleMessages.getString("ItemwiseRfReportGrid.9"), "net", String.class,DATA_ALIGN.RIGHT_ALIGN,true); //$NON-NLS-1$
		
		// All columns get the HTML renderer first, so the override for itemName below must come
		// after this line.
		getColumns().forEach(column->column.setExpandRatio(1).setSortable(false).setRenderer(new HtmlRenderer()));
		getColumn("itemName").setRenderer(new TextRenderer());
	}

	@Override
	public boolean hidePagination() {
		return false;
	}

	@Override
	public Class getReferenceClass() {
		return ItemwiseRfReportData.class;
	}

	@Override
	public void setItems(Collection<ItemwiseRfReportData> items) {
		// A new container is built on every call, so anything configured on the previous container
		// does not carry over.
		BeanItemContainer<ItemwiseRfReportData> container = new BeanItemContainer<ItemwiseRfReportData>(ItemwiseRfReportData.class ,items);
		// This property is registered on each fresh container before it is attached, so the
		// applyDiscountOnRF column has a property to bind to.
		container.addNestedContainerProperty("applyDiscountOnRF");
		this.setContainerDataSource(container);
		// Runs after setContainerDataSource and on every call, so the column is bound to the new
		// container when it is styled; its width is fixed at 125 pixels.
		getColumn("applyDiscountOnRF").setConverter(new BooleanToFontIconConverter()).setRenderer(new HtmlRenderer()).setWidth(125);
	}
}
