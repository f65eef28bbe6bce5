package com.telvelix.model.util;


// SKELETON
public class UserPINGenerationUtil {
	public UserPINGenerationUtil() {
	}
	public String createPIN(String length) { return null; }
}
