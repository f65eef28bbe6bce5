package com.pelbeno.siiopa.cloud.client;

import com.telvelix.swing.BeanTableModel;
import com.vaadin.ui.Grid;
import java.util.Collection;

// SKELETON
public abstract class BeanGrid<T> extends com.vaadin.ui.Grid {
	public Grid.Column addColumn(String caption, String propertyId) { return null; }
	public Grid.Column addColumn(String caption, String propertyId, Class<?> type) { return null; }
	public Grid.Column addColumn(String propertyId, Class<?> type, DATA_ALIGN align, boolean flag) { return null; }
	public Grid.Column addColumn(String caption, String propertyId, Class<?> type, DATA_ALIGN align, boolean flag) { return null; }
	public Grid.Column addColumn(String caption, String propertyId, Class<?> type, DATA_ALIGN align, BeanTableModel.DataType dataType) { return null; }
	public void removeHeaderSort() {}
	public boolean hidePagination() { return false; }
	public abstract Class getReferenceClass();
	public void setItems(Collection<T> items) {}
	public int getPageSize() { return 0; }
	public void addOrUpdateItem(Object item) {}
	public void removeAll() {}
	public static enum DATA_ALIGN {
		RIGHT_ALIGN;
	}
}
