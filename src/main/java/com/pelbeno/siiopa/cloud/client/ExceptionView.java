package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.VerticalLayout;

// SKELETON
public class ExceptionView extends com.vaadin.ui.VerticalLayout {
	public ExceptionView() {
	}
}
