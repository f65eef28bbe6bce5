package com.pelbeno.siiopa.cloud;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the back office, read from the messages bundle beside this class.
 */
public class ConsoleMessages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.pelbeno.siiopa.cloud.messages");

	/**
	 * The text of the key; a key the bundle lacks is given back as it is.
	 */
	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
