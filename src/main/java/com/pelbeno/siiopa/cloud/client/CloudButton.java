package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Button;

/**
 * The button of the back office's screens.
 */
public class CloudButton extends Button {

	public CloudButton() {
	}

	public CloudButton(String caption) {
		super(caption);
	}

	public void setButtonEnabled(boolean enabled) {
		setEnabled(enabled);
	}
}
