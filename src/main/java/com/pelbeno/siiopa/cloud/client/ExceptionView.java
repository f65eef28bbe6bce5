package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

/**
 * Shown in place of a view the signed-in user has no permission for.
 */
public class ExceptionView extends VerticalLayout {

	public ExceptionView() {
		setMargin(true);
		addComponent(new Label("You do not have permission to view this page."));
	}
}
