/*
 * In this stub, both buttons only close the window and no choice is recorded, so the listener
 * cannot tell OK from Cancel. The add-on's dialog reports this through isConfirmed.
 */
package org.vaadin.dialogs;

import java.io.Serializable;

import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

/**
 * Small stand-in for the ConfirmDialog add-on (org.vaadin.dialogs): a modal window with the
 * message, OK and Cancel buttons; either button closes it and closing tells the listener.
 */
public class ConfirmDialog extends Window {
	private final Button okButton;
	private final Button cancelButton;

	private ConfirmDialog(String windowCaption, String message, String okCaption, String cancelCaption, Listener listener) {
		super(windowCaption);
		setModal(true);
		setResizable(false);
		okButton = new Button(okCaption, event -> close());
		cancelButton = new Button(cancelCaption, event -> close());
		HorizontalLayout buttons = new HorizontalLayout(okButton, cancelButton);
		buttons.setSpacing(true);
		VerticalLayout content = new VerticalLayout(new Label(message), buttons);
		content.setMargin(true);
		content.setSpacing(true);
		setContent(content);
		addCloseListener(event -> listener.onClose(this));
	}

	public static ConfirmDialog show(UI ui, String windowCaption, String message, String okCaption, String cancelCaption, Listener listener) {
		ConfirmDialog dialog = new ConfirmDialog(windowCaption, message, okCaption, cancelCaption, listener);
		ui.addWindow(dialog);
		dialog.center();
		return dialog;
	}

	public Button getOkButton() {
		return okButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public static interface Listener extends Serializable {
		void onClose(ConfirmDialog dialog);
	}
}
