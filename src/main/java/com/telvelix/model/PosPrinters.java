package com.telvelix.model;


// SKELETON
public class PosPrinters {
	public static PosPrinters load(Terminal terminal) { return null; }
}
