package com.telvelix.model;


// SKELETON
public enum ProductType {
	MEDICINE;
	public static boolean match(String productType, ProductType type) { return false; }
}
