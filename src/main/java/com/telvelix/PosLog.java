package com.telvelix;


// SKELETON
public class PosLog {
	public static void debug(Class<?> source, String message) {}
	public static void info(Class<?> source, String message) {}
	public static void error(Class<?> source, String message) {}
	public static void error(Class<?> source, Throwable error) {}
	public static void error(Class<?> source, String message, Throwable error) {}
}
