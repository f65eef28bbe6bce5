package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.themes.ValoTheme;

import org.apache.commons.lang.StringUtils;

/**
 * Pieces of the filter bars: a field under its caption, a gap, and a pair of buttons that line up
 * with the fields.
 */
public class CustomLayoutComponent {

	/**
	 * An empty caption still takes its line, so the fields of a bar stay level.
	 */
	public static Component createLayout(String caption, Component component) {
		Label label = new Label(StringUtils.isEmpty(caption) ? "\u00a0" : caption);
		label.addStyleName(ValoTheme.LABEL_SMALL);
		VerticalLayout layout = new VerticalLayout(label, component);
		layout.setSizeUndefined();
		layout.addStyleName("custom-layout-component");
		return layout;
	}

	public static Component createSpacing() {
		Label spacing = new Label();
		spacing.setWidth("10px");
		return spacing;
	}

	public static Component createButtonLayout(Button first, Button second) {
		HorizontalLayout buttons = new HorizontalLayout(first, second);
		buttons.setSpacing(true);
		return createLayout("", buttons);
	}
}
