package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Component;
import com.vaadin.ui.Label;

// SKELETON
public class FieldSet extends com.vaadin.ui.CustomLayout {
	public FieldSet() {
	}
	public void addLegend(Label legend) {}
	public void addContent(Component content) {}
}
