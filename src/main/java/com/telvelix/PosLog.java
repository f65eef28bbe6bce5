/*
 * Sends log calls to java.util.logging, fetching the logger named after the given class on every
 * call. debug logs at FINE, and each error overload logs at SEVERE.
 */
package com.telvelix;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Static logging facade over java.util.logging, one logger per source class. */
public class PosLog {
	public static void debug(Class<?> source, String message) {
		Logger.getLogger(source.getName()).fine(message);
	}

	public static void info(Class<?> source, String message) {
		Logger.getLogger(source.getName()).info(message);
	}

	public static void error(Class<?> source, String message) {
		Logger.getLogger(source.getName()).severe(message);
	}

	public static void error(Class<?> source, Throwable error) {
		// With no message given, the throwable's toString becomes the log text and its stack trace
		// is attached.
		Logger.getLogger(source.getName()).log(Level.SEVERE, String.valueOf(error), error);
	}

	public static void error(Class<?> source, String message, Throwable error) {
		Logger.getLogger(source.getName()).log(Level.SEVERE, message, error);
	}
}
