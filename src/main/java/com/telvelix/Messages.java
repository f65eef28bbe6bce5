package com.telvelix;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the point-of-sale core, read from the messages bundle beside this class.
 */
public class Messages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.telvelix.messages");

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
