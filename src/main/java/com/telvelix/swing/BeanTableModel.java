package com.telvelix.swing;

/**
 * Holds the kinds of values a bean column shows.
 */
public class BeanTableModel {
	public static enum DataType {
		NUMBER;
	}
}
