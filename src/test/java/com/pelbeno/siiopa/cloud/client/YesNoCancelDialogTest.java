/*
 * For each of three buttons in turn, a new dialog is added to the UI and the button at that index
 * in its content's second component is clicked. The listener records each answer, giving yes, no
 * and cancel in that order, and each dialog closes after its click.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class YesNoCancelDialogTest {

	@Test
	public void tellsTheListenerYesNoOrCancelAndCloses() {
		UI ui = TestSupport.newUi();
		List<String> answers = new ArrayList<>();
		YesNoCancelDialog.YesNoCancelListener listener = new YesNoCancelDialog.YesNoCancelListener() {
			@Override
			public void closed(boolean confirmed) {
				answers.add(confirmed ? "yes" : "no");
			}

			@Override
			public void canceled() {
				answers.add("cancel");
			}
		};
		// Button index 0 answers yes, 1 answers no and 2 cancels, in the order of the button row.
		for (int button = 0; button < 3; button++) {
			YesNoCancelDialog dialog = new YesNoCancelDialog("Save", "Save the changes?", listener);
			ui.addWindow(dialog);
			HorizontalLayout buttons = (HorizontalLayout) ((VerticalLayout) dialog.getContent()).getComponent(1);
			((Button) buttons.getComponent(button)).click();
			assertFalse(ui.getWindows().contains(dialog));
		}
		assertEquals(Arrays.asList("yes", "no", "cancel"), answers);
	}
}
