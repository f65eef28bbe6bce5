package com.telvelix.util;

import org.apache.commons.lang.StringUtils;

/** Parses setting texts; a blank text gives null. */
public class POSUtil {

	public static Integer parseInteger(String text) {
		return StringUtils.isBlank(text) ? null : Integer.valueOf(text.trim());
	}

	public static Boolean getBoolean(String text) {
		return StringUtils.isBlank(text) ? null : Boolean.valueOf(text.trim());
	}
}
