package com.telvelix.model;

/**
 * The printers of a terminal. The back office prints through the browser, so a terminal has none
 * here.
 */
public class PosPrinters {

	public static PosPrinters load(Terminal terminal) {
		return new PosPrinters();
	}
}
