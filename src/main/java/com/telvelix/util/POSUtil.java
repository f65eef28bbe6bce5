package com.telvelix.util;


// SKELETON
public class POSUtil {
	public static Integer parseInteger(String text) { return null; }
	public static Boolean getBoolean(String text) { return null; }
}
