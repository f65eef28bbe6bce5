package org.vaadin.addons.stackpanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.vaadin.ui.Panel;

/**
 * Small server-side stand-in for the StackPanel add-on: a click on the panel's caption (above its
 * content) shows or hides the content and tells the toggle listeners.
 */
public class StackPanel implements Serializable {
	private final Panel panel;
	private final List<ToggleListener> listeners = new ArrayList<>();

	private StackPanel(Panel panel) {
		this.panel = panel;
		// the click position is relative to the content, so the caption lies above it
		panel.addClickListener(event -> {
			if (event.getRelativeY() < 0) {
				toggle();
			}
		});
	}

	public static StackPanel extend(Panel panel) {
		return new StackPanel(panel);
	}

	public void addToggleListener(StackPanel.ToggleListener listener) {
		listeners.add(listener);
	}

	public boolean isOpen() {
		return panel.getContent().isVisible();
	}

	public void close() {
		panel.getContent().setVisible(false);
	}

	private void toggle() {
		panel.getContent().setVisible(!isOpen());
		for (ToggleListener listener : listeners) {
			listener.toggleClick(this);
		}
	}

	public static interface ToggleListener extends Serializable {
		void toggleClick(StackPanel source);
	}
}
