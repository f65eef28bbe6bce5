package com.telvelix;


// SKELETON
public class Messages {
	public static String getString(String key) { return null; }
}
