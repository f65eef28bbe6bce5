package com.telvelix.util;


// SKELETON
public class CurrencyUtil {
	public static String getCurrencySymbolWithBracket() { return null; }
}
