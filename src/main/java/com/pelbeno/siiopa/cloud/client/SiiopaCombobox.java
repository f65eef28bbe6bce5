/*
 * Combo box base for the client forms: every constructor turns off typing and sets page length 0,
 * which in Vaadin shows all items without paging.
 */
package com.pelbeno.siiopa.cloud.client;

import com.vaadin.data.Container;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Component;

import java.util.Collection;
import java.util.Iterator;

public class SiiopaCombobox extends ComboBox {

	public SiiopaCombobox() {
		super();
		setTextInputAllowed(false);
		setPageLength(0);
	}

	public SiiopaCombobox(String caption) {
		super(caption);
		setTextInputAllowed(false);
		setPageLength(0);
	}

	public SiiopaCombobox(String caption, Collection<?> options) {
		super(caption, options);
		setTextInputAllowed(false);
		setPageLength(0);
	}

	public SiiopaCombobox(String caption, Container dataSource) {
		super(caption, dataSource);
		setTextInputAllowed(false);
		setPageLength(0);
	}

	/**
	 * Selects the first item id in the container's iteration order. It does nothing when there are
	 * no items or the id collection is null.
	 */
	public void selectFirstComponent() {
		Collection<?> itemIds = getItemIds();
		if (itemIds == null) {
			return;
		}
		Iterator<?> iterator = itemIds.iterator();
		if (iterator.hasNext()) {
			Object firstItemId = iterator.next();
			select(firstItemId);
		}
	}

	/**
	 * Empty hook that subclasses or callers may override.
	 */
	public void enterKeyPressed(Component source) {}
}
