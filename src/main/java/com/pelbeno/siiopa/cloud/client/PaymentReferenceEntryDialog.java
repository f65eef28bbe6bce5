/*
 * Collects one text value for each input prompt and serializes the results to a JSON object keyed
 * by field name. The stored result is read later through getPaymentRef. The fields are built in
 * init after the superclass constructor returns, which is why initUI is left empty. On
 * confirmation, doOk walks the same layout back in order to read each field's legend and value.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.InputPromptModel;
import com.google.gson.Gson;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PaymentReferenceEntryDialog extends DoneCancelWindow {
	private String paymentRef;

	public PaymentReferenceEntryDialog(String title, List<InputPromptModel> inputPromptList) {

		super(title);

		init(inputPromptList);
	}

	private void init(List<InputPromptModel> inputPromptList) {
		VerticalLayout mainLayout = new VerticalLayout();

		// Each prompt becomes a fieldset whose legend text is the field name; doOk later uses that
		// text as the JSON key.
		for (InputPromptModel inputPromptModel : inputPromptList) {
			FieldSet fieldSet = new FieldSet();
			Label legendHeader = new Label(inputPromptModel.getFieldName());
			fieldSet.addLegend(legendHeader);

			SiiopaTextField textField = new SiiopaTextField();
			textField.setWidth("100%");
			fieldSet.addContent(textField);
			mainLayout.addComponents(fieldSet);
		}

		HorizontalLayout contentPane = getContentPanel();
		contentPane.setSizeFull();
		contentPane.setMargin(true);
		contentPane.setSpacing(false);
		contentPane.addComponents(mainLayout);
		contentPane.setExpandRatio(mainLayout, 1);
	}

	@Override
	public boolean doOk() {
		try {
			Map<String, String> inputPromptMap = new HashMap<String, String>();
			// Relies on init having added the field layout as the content panel's first component,
			// and on every child being a FieldSet.
			VerticalLayout verticalLayout = (VerticalLayout) getContentPanel().getComponent(0);
			for (int i = 0; i < verticalLayout.getComponentCount(); i++) {
				FieldSet fieldSet = (FieldSet) verticalLayout.getComponent(i);
				Label lbl = (Label) fieldSet.getComponent("fieldset-legend");
				SiiopaTextField textField = (SiiopaTextField) fieldSet.getComponent("fieldset-content");

				String propertyName = lbl.getValue();
				String value = textField.getValue();

				// The first blank field stops validation: its name is shown in the message, it
				// receives focus, and nothing is stored.
				if (StringUtils.isBlank(value)) {
					CloudNotification.showMessage(String.format("%s can't be empty. Please enter %s", propertyName, propertyName.toLowerCase()));
					textField.focus();
					return false;
				}
				// A HashMap is used, so a repeated field name keeps only the later value, and key
				// order in the JSON is not fixed.
				inputPromptMap.put(propertyName, value);
			}
			// For example, "Card No" = "1234" and "Auth" = "A9" give {"Card
			// No":"1234","Auth":"A9"}, with the keys in any order.
			setPaymentRef(new Gson().toJson(inputPromptMap));
			return true;
		}
		catch (PosException e) {
			CloudNotification.showErrorMessage(e.getMessage());
		}
		catch (Exception e) {
			// Any other exception is only logged, and the method returns false.
			PosLog.error(getClass(), e);
		}
		return false;
	}

	@Override
	public void initUI(HorizontalLayout contentPane) {

	}

	public String getPaymentRef() {
		return paymentRef;
	}

	public void setPaymentRef(String paymentRef) {
		this.paymentRef = paymentRef;
	}
}
