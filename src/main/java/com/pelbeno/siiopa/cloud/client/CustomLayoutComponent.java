package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Button;
import com.vaadin.ui.Component;

// SKELETON
public class CustomLayoutComponent {
	public static Component createLayout(String caption, Component component) { return null; }
	public static Component createSpacing() { return null; }
	public static Component createButtonLayout(Button first, Button second) { return null; }
}
