package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Panel;
import com.vaadin.ui.themes.ValoTheme;

/**
 * The area of the main screen that holds the open view (getContent); a list view looks it up to
 * show or hide its inline form.
 */
public class CommonUiContainer extends Panel {

	public CommonUiContainer() {
		addStyleName(ValoTheme.PANEL_BORDERLESS);
		setSizeFull();
	}
}
