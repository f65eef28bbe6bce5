package com.telvelix.swing;


// SKELETON
public class BeanTableModel {
	public static enum DataType {
		NUMBER;
	}
}
