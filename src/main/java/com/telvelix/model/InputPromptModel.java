package com.telvelix.model;

/**
 * One value a custom payment asks for, named by its field name (e.g. "Transaction ID").
 */
public class InputPromptModel {
	private String fieldName;

	public InputPromptModel() {
	}

	public InputPromptModel(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
