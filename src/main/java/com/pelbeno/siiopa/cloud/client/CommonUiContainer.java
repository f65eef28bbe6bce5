package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Component;

// SKELETON
public class CommonUiContainer {
	public Component getContent() { return null; }
}
