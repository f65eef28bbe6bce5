package com.telvelix.model.util;

import java.security.SecureRandom;

/**
 * Makes random numeric PINs for users.
 */
public class UserPINGenerationUtil {
	private static final SecureRandom random = new SecureRandom();

	/**
	 * A PIN of as many random digits as the length text says, e.g. "4" gives "0382".
	 */
	public String createPIN(String length) {
		int digits = Integer.parseInt(length);
		StringBuilder pin = new StringBuilder(digits);
		for (int i = 0; i < digits; i++) {
			pin.append(random.nextInt(10));
		}
		return pin.toString();
	}
}
