package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.client.curd.grid.convater.DoubleFormatConverter;
import com.telvelix.swing.BeanTableModel;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.ui.Grid;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ClassUtils;

/**
 * Grid of report and list screens. Columns named by a caption and a bean property take the
 * property's type from the reference class; setItems then shows beans through a BeanItemContainer
 * of that class. Columns added by id alone stay in the grid's own container, which addRow fills.
 * Double values are shown through NumberUtil, right-aligned columns get the style "align-right".
 */
public abstract class BeanGrid<T> extends Grid {
	private static final int PAGE_SIZE = 100;

	private BeanItemContainer<T> beans;
	private final Set<Object> rightAligned = new HashSet<>();

	public BeanGrid() {
		setCellStyleGenerator(cell -> rightAligned.contains(cell.getPropertyId()) ? "align-right" : null);
	}

	public static enum DATA_ALIGN {
		RIGHT_ALIGN;
	}

	public abstract Class getReferenceClass();

	public boolean hidePagination() {
		return false;
	}

	public int getPageSize() {
		return PAGE_SIZE;
	}

	private BeanItemContainer<T> beans() {
		if (beans == null) {
			beans = new BeanItemContainer<T>(getReferenceClass());
		}
		return beans;
	}

	/**
	 * A column of a bean property (a path like "a.b" for a nested one); the declared type counts
	 * only where the reference class lacks the property.
	 */
	public Grid.Column addColumn(String caption, String propertyId, Class<?> type) {
		if (propertyId.contains(".")) {
			beans().addNestedContainerProperty(propertyId);
		}
		Class<?> beanType = beans().getType(propertyId);
		Class<?> columnType = beanType == null ? type : ClassUtils.primitiveToWrapper(beanType);
		Grid.Column column = addColumn((Object) propertyId, columnType);
		column.setHeaderCaption(caption);
		if (Double.class.equals(columnType)) {
			column.setConverter(new DoubleFormatConverter());
		}
		return column;
	}

	public Grid.Column addColumn(String caption, String propertyId) {
		return addColumn(caption, propertyId, String.class);
	}

	/**
	 * The flag marks a number shown as an amount; Double columns are always shown that way.
	 */
	public Grid.Column addColumn(String caption, String propertyId, Class<?> type, DATA_ALIGN align, boolean flag) {
		return align(addColumn(caption, propertyId, type), align);
	}

	public Grid.Column addColumn(String caption, String propertyId, Class<?> type, DATA_ALIGN align, BeanTableModel.DataType dataType) {
		return align(addColumn(caption, propertyId, type), align);
	}

	/**
	 * A column of the grid's own container, filled by addRow; the id is also the header.
	 */
	public Grid.Column addColumn(String propertyId, Class<?> type, DATA_ALIGN align, boolean flag) {
		return align(addColumn(propertyId, type), align);
	}

	private Grid.Column align(Grid.Column column, DATA_ALIGN align) {
		if (align == DATA_ALIGN.RIGHT_ALIGN) {
			rightAligned.add(column.getPropertyId());
		}
		return column;
	}

	public void removeHeaderSort() {
		getColumns().forEach(column -> column.setSortable(false));
	}

	public void setItems(Collection<T> items) {
		beans().removeAllItems();
		if (items != null) {
			beans.addAll(items);
		}
		showBeans();
	}

	/**
	 * Shows the bean again where it already is a row, else adds it at the end.
	 */
	public void addOrUpdateItem(Object item) {
		int index = beans().indexOfId(item);
		if (index < 0) {
			beans.addBean((T) item);
		}
		else {
			beans.removeItem(item);
			beans.addItemAt(index, item);
		}
		showBeans();
	}

	private void showBeans() {
		if (getContainerDataSource() != beans) {
			setContainerDataSource(beans);
		}
	}

	public void removeAll() {
		getContainerDataSource().removeAllItems();
	}
}
