package com.telvelix.model;


// SKELETON
public class MenuItemModifierSpec {
	public String getName() { return null; }
}
