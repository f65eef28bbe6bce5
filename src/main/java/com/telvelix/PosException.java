package com.telvelix;

/**
 * Unchecked error of the point-of-sale core whose message is shown to the user.
 */
public class PosException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PosException(String message) {
		super(message);
	}
}
