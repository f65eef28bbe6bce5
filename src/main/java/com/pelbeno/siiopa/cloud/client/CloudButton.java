package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Button;

// SKELETON
public class CloudButton extends com.vaadin.ui.Button {
	public CloudButton() {
	}
	public CloudButton(String caption) {
	}
	public void setButtonEnabled(boolean enabled) {}
}
