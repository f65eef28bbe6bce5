/*
 * Base for server-side search combo boxes. The client sends typed filter text, changeVariables
 * passes it to searchItems, and subclasses replace the items with database results. Client-side
 * filtering is off, so the list shown is exactly what searchItems loaded.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.PosLog;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.util.SearchableCombo;
import com.vaadin.shared.ui.combobox.FilteringMode;

import java.util.Collection;
import java.util.Map;

public class SiiopaTypeableSearchCombobox extends SiiopaCombobox implements SearchableCombo {
	public SiiopaTypeableSearchCombobox() {
		super();
		update();
	}

	public SiiopaTypeableSearchCombobox(String caption) {
		super(caption);
		update();
	}

	public SiiopaTypeableSearchCombobox(String caption, Collection<?> options) {
		super(caption, options);
		update();
	}

	/**
	 * Filtering OFF keeps the widget from narrowing the list itself. Invalid input is refused, so
	 * only loaded items can be selected.
	 */
	private void update() {
		setInputPrompt(ConsoleMessages.getString("SiiopaTypeableSearchCombobox.0"));
		setTextInputAllowed(true);
		setInvalidAllowed(false);
		setFilteringMode(FilteringMode.OFF);
	}

	@Override
	public void changeVariables(Object source, Map<String, Object> variables) {
		// Super runs first so the selection and filter are applied by ComboBox before any search.
		super.changeVariables(source, variables);
		try {
			// Only search on typed filter text, not on item selection
			Object object = variables.get("selected");
			if (object != null) {
				return;
			}
			// A missing filter reaches searchItems as null, which the subclasses treat as blank.
			String searchString = (String) variables.get("filter");
			searchItems(searchString);
		} catch (Exception e) {
			// Search failures are logged and swallowed, so a database error leaves the current
			// items in place instead of breaking the client request.
			PosLog.error(SiiopaTypeableSearchCombobox.class, e);
		}
	}

	/**
	 * Default does nothing; subclasses load matching items here.
	 */
	@Override
	public void searchItems(String searchString) {
	}

}
