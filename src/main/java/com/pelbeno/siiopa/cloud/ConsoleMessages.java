package com.pelbeno.siiopa.cloud;


// SKELETON
public class ConsoleMessages {
	public static String getString(String key) { return null; }
}
