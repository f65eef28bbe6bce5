/*
 * Popup date picker whose text box is disabled, so dates can only be chosen from the calendar
 * popup. Each constructor reads the display format from the store returned by DataProvider.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.model.util.DataProvider;
import com.vaadin.data.Property;
import com.vaadin.ui.PopupDateField;

import java.util.Date;

public class SiiopaDateField extends PopupDateField {

	public SiiopaDateField() {
		super();
		setTextFieldEnabled(false);
		// The format is read once, at construction. A later change to the store format does not
		// affect fields already built.
		setDateFormat(DataProvider.get().getStore().getDateFormat());
	}

	public SiiopaDateField(Property dataSource) throws IllegalArgumentException {
		super(dataSource);
		setTextFieldEnabled(false);
		setDateFormat(DataProvider.get().getStore().getDateFormat());
	}

	public SiiopaDateField(String caption) {
		super(caption);
		setTextFieldEnabled(false);
		setDateFormat(DataProvider.get().getStore().getDateFormat());
	}

	public SiiopaDateField(String caption, Date value) {
		super(caption, value);
		setTextFieldEnabled(false);
		setDateFormat(DataProvider.get().getStore().getDateFormat());
	}

	public SiiopaDateField(String caption, Property dataSource) {
		super(caption, dataSource);
		setTextFieldEnabled(false);
		setDateFormat(DataProvider.get().getStore().getDateFormat());
	}

}
