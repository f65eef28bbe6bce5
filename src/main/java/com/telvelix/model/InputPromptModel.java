package com.telvelix.model;


// SKELETON
public class InputPromptModel {
	public String getFieldName() { return null; }
}
