package org.vaadin.dialogs;

import com.vaadin.ui.Button;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

// SKELETON
public class ConfirmDialog extends com.vaadin.ui.Window {
	public static ConfirmDialog show(UI ui, String windowCaption, String message, String okCaption, String cancelCaption, ConfirmDialog.Listener listener) { return null; }
	public Button getOkButton() { return null; }
	public Button getCancelButton() { return null; }
	public static interface Listener {
		void onClose(ConfirmDialog dialog);
	}
}
