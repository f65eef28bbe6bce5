/*
 * Fills a two-prompt PaymentReferenceEntryDialog through its layout. With one field blank, done
 * keeps the dialog open and leaves the ref null. With both fields filled, the dialog closes
 * without being canceled. Its ref is then a JSON object mapping each field name to its text,
 * compared as a map so key order does not matter.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.model.InputPromptModel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PaymentReferenceEntryDialogTest {

	@Test
	public void doneRefusesABlankFieldAndKeepsTheEntriesAsJson() {
		UI ui = TestSupport.newUi();
		PaymentReferenceEntryDialog dialog = new PaymentReferenceEntryDialog("Pay by Card", Arrays.asList(prompt("Card no"), prompt("Auth code")));
		dialog.open();
		field(dialog, 0).setValue("4111");
		dialog.btnDone.click();
		assertTrue(ui.getWindows().contains(dialog));
		assertNull(dialog.getPaymentRef());

		field(dialog, 1).setValue("A1");
		dialog.btnDone.click();
		assertFalse(ui.getWindows().contains(dialog));
		assertFalse(dialog.isCanceled());
		Map<String, String> expected = new HashMap<>();
		expected.put("Card no", "4111");
		expected.put("Auth code", "A1");
		assertEquals(expected, new Gson().fromJson(dialog.getPaymentRef(), Map.class));
	}

	/**
	 * A prompt with only its field name set, which becomes the label and the JSON key.
	 */
	private InputPromptModel prompt(String fieldName) {
		InputPromptModel prompt = new InputPromptModel();
		prompt.setFieldName(fieldName);
		return prompt;
	}

	/**
	 * The content panel's first component is a vertical layout holding one FieldSet per prompt, in
	 * the order given. Its text field is the part named "fieldset-content".
	 */
	private SiiopaTextField field(PaymentReferenceEntryDialog dialog, int index) {
		VerticalLayout fieldSets = (VerticalLayout) dialog.getContentPanel().getComponent(0);
		return (SiiopaTextField) ((FieldSet) fieldSets.getComponent(index)).getComponent("fieldset-content");
	}
}
