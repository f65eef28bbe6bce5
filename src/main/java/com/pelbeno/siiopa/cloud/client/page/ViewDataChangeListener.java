/*
 * Callback interface: implementers must supply refresh, while clearSelection and addItem default
 * to doing nothing.
 */
package com.pelbeno.siiopa.cloud.client.page;

public interface ViewDataChangeListener<T> {
	public void refresh(T t);

	public default void clearSelection() {}
	
	public default void addItem(T item) {}
}
