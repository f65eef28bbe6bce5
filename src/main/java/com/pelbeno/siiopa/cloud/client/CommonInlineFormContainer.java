package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

/**
 * A view with a grid and, beside it, the place of its inline edit form.
 */
public class CommonInlineFormContainer extends HorizontalLayout {
	private final VerticalLayout gridFormContainer = new VerticalLayout();

	public CommonInlineFormContainer() {
		setSizeFull();
		addComponent(gridFormContainer);
	}

	public Component getGridFormContainer() {
		return gridFormContainer;
	}
}
