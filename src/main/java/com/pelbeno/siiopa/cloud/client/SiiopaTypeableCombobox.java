/*
 * Combo box that undoes the base class's no-typing setting: typing is allowed, but a value not
 * among the items is rejected.
 */
package com.pelbeno.siiopa.cloud.client;

import java.util.Collection;

public class SiiopaTypeableCombobox extends SiiopaCombobox {

	public SiiopaTypeableCombobox() {
		super();
		update();
	}

	public SiiopaTypeableCombobox(String caption) {
		super(caption);
		update();
	}

	public SiiopaTypeableCombobox(String caption, Collection<?> options) {
		super(caption, options);
		update();
	}

	/**
	 * Runs after the SiiopaCombobox constructor, so setTextInputAllowed(true) overrides the false
	 * set there.
	 */
	private void update() {
		setTextInputAllowed(true);
		setInvalidAllowed(false);
		setPageLength(0);
	}
}
