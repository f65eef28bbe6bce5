package org.vaadin.addons.stackpanel;

import com.vaadin.ui.Panel;

// SKELETON
public class StackPanel {
	public static StackPanel extend(Panel panel) { return null; }
	public void addToggleListener(StackPanel.ToggleListener listener) {}
	public boolean isOpen() { return false; }
	public void close() {}
	public static interface ToggleListener {
		void toggleClick(StackPanel source);
	}
}
