package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Component;
import com.vaadin.ui.CustomLayout;
import com.vaadin.ui.Label;

/**
 * An HTML fieldset whose legend and content sit at the locations "fieldset-legend" and
 * "fieldset-content".
 */
public class FieldSet extends CustomLayout {

	public FieldSet() {
		setTemplateContents("<fieldset><legend location=\"fieldset-legend\"></legend><div location=\"fieldset-content\"></div></fieldset>");
		setWidth("100%");
	}

	public void addLegend(Label legend) {
		addComponent(legend, "fieldset-legend");
	}

	public void addContent(Component content) {
		addComponent(content, "fieldset-content");
	}
}
