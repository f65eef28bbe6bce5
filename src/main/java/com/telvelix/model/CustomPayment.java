package com.telvelix.model;

import java.util.List;

// SKELETON
public class CustomPayment {
	public String getId() { return null; }
	public String getName() { return null; }
	public List<InputPromptModel> getInputPromptList() { return null; }
}
