/*
 * Builds a fixed-width modal message window with an HTML heading, an OK button that closes it, and
 * a Details button that shows or hides a read-only text area holding the full message.
 */
package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.themes.ValoTheme;

import java.io.Serializable;

public class OkDetailsWindow extends Window {

	public OkDetailsWindow(String caption, String heading, String message) {
		super(caption);

		setModal(true);
		setResizable(false);
		// The window is not closable, so the OK button is the only way to dismiss it from the UI.
		center();

		setClosable(false);
		VerticalLayout mainContent = new VerticalLayout();
		Panel mainPanel = new Panel();
		mainPanel.addStyleName(ValoTheme.PANEL_BORDERLESS);

		// With a null heading the panel stays empty but still takes the expanded space above the
		// buttons.
		if (heading != null) {
			Label lblQuestion = new Label(heading, ContentMode.HTML);
			lblQuestion.setWidth("80%");
			lblQuestion.addStyleName("custom-heading");
			mainPanel.setContent(lblQuestion);
		}
		HorizontalLayout buttonPanel = new HorizontalLayout();
		buttonPanel.setSpacing(true);
		buttonPanel.addStyleName("custom-button-margin");
		Button ok = CommonUIUtil.createColorButton(ConsoleMessages.getString("OkDetailsWindow.0"));
		ok.addClickListener(event -> doOk());
		Button details = CommonUIUtil.createColorButton(ConsoleMessages.getString("OkDetailsWindow.1"));
		details.setSizeFull();

		buttonPanel.addComponents(details, ok);
		final TextArea detailsTextArea = new TextArea();
		detailsTextArea.setVisible(false);
		detailsTextArea.addStyleName("custom-heading_2");
		detailsTextArea.setRows(5);
		// The value is set before the area becomes read-only, because a read-only Vaadin field
		// rejects setValue.
		detailsTextArea.setValue(message);
		detailsTextArea.setReadOnly(true);
		mainContent.addComponents(mainPanel, buttonPanel);
		mainContent.addComponents(detailsTextArea);
		mainContent.setExpandRatio(mainPanel, 1);
		mainContent.setComponentAlignment(buttonPanel, Alignment.BOTTOM_RIGHT);

		setContent(mainContent);
		setWidth("50%");
		// The listener captures the final text area, so each click flips that area's visibility;
		// the area starts hidden.
		details.addClickListener(event -> showDetails(detailsTextArea));
	}

	private void showDetails(TextArea detailsTextArea) {
		detailsTextArea.setVisible(!detailsTextArea.isVisible());
	}

	private void doOk() {
		close();
	}
}
