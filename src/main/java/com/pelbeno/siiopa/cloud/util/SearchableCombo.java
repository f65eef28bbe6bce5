package com.pelbeno.siiopa.cloud.util;

/**
 * <p>
 * It is used with {@code javax.swing.JComboBox} to search as we type anything for the drop down list.
 */
public interface SearchableCombo {

	/**
	 * It will be called whenever any key pressed on JComboBox.
	 * 
	 * @param keyword
	 *            All typed letters.
	 */
	void searchItems(String keyword);
}
