/*
 * Exercises GenerateCloudPinForm in a window of a current UI. Lengths below four and non-digits
 * leave the PIN field empty and raise the GenerateCloudPinForm.12 warning in a ConfirmDialog.
 * Lengths 4 and 9 give PINs of exactly that many digits. "Use this PIN" keeps the PIN, clears the
 * cancel flag and closes the window, while Cancel sets the flag, leaves no PIN and closes it.
 */
package com.pelbeno.siiopa.cloud.client.crud.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.TestSupport;
import com.vaadin.ui.AbstractOrderedLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.vaadin.dialogs.ConfirmDialog;

public class GenerateCloudPinFormTest {
	private UI ui;
	private Window window;
	private GenerateCloudPinForm form;

	/**
	 * Also called midway through a test to get a fresh window and form after the first was closed.
	 */
	@Before
	public void openForm() {
		ui = TestSupport.newUi();
		window = new Window();
		form = new GenerateCloudPinForm(window);
		ui.addWindow(window);
	}

	@Test
	public void refusesLengthsBelowFourAndNonDigitsAndMakesPinsOfTheGivenLength() {
		// "0" and "3" are below four and "x" is not a number; each leaves the PIN empty and shows
		// the same warning.
		for (String length : new String[] { "0", "3", "x" }) {
			form.tfPassLength.setValue(length);
			form.doSetGeneratedPass();
			assertEquals("", form.tfGenPin.getValue());
			assertEquals(ConsoleMessages.getString("GenerateCloudPinForm.12"), lastWarning());
		}
		for (String length : new String[] { "4", "9" }) {
			form.tfPassLength.setValue(length);
			form.doSetGeneratedPass();
			// \d{n} matches exactly n digits, e.g. \d{9} for length "9".
			assertTrue(form.tfGenPin.getValue().matches("\\d{" + length + "}"));
		}
	}

	private String lastWarning() {
		// Takes the newest ConfirmDialog among the windows and removes it, so the next loop pass
		// reads its own warning. The text is the label that is the dialog's first component.
		ConfirmDialog dialog = (ConfirmDialog) ui.getWindows().stream().filter(w -> w instanceof ConfirmDialog).reduce((a, b) -> b).get();
		ui.removeWindow(dialog);
		return ((Label) ((VerticalLayout) dialog.getContent()).getComponent(0)).getValue();
	}

	@Test
	public void useThisPinKeepsItAndClosesAndCancelCloses() {
		form.doSetGeneratedPass();
		String pin = form.tfGenPin.getValue();
		button(1).click();
		assertEquals(pin, form.getGeneratedPin());
		assertFalse(form.isCancelWindow());
		assertFalse(ui.getWindows().contains(window));

		openForm();
		button(2).click();
		assertTrue(form.isCancelWindow());
		assertNull(form.getGeneratedPin());
		assertFalse(ui.getWindows().contains(window));
	}

	/** Copy, Use this PIN, Cancel. */
	private Button button(int index) {
		// The path is window content, first component, first component; its third component is the
		// row of Copy, Use this PIN and Cancel.
		AbstractOrderedLayout content = (AbstractOrderedLayout) ((AbstractOrderedLayout) window.getContent()).getComponent(0);
		AbstractOrderedLayout formLayout = (AbstractOrderedLayout) content.getComponent(0);
		return (Button) ((AbstractOrderedLayout) formLayout.getComponent(2)).getComponent(index);
	}
}
