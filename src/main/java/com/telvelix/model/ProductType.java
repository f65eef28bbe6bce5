package com.telvelix.model;

/**
 * What kind of product a menu item is; items keep the constant's name.
 */
public enum ProductType {
	MEDICINE;

	public static boolean match(String productType, ProductType type) {
		return type != null && type.name().equals(productType);
	}
}
