package com.telvelix.model;


// SKELETON
public class MenuItem {
	public static final String PROP_ID = "id";
	public String getId() { return null; }
	public String getName() { return null; }
	public String getUnitId() { return null; }
	public Double getPrice() { return null; }
	public String getProductType() { return null; }
}
