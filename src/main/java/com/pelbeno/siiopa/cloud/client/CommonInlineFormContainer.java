package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Component;

// SKELETON
public class CommonInlineFormContainer {
	public Component getGridFormContainer() { return null; }
}
