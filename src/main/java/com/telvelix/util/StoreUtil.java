package com.telvelix.util;

import com.telvelix.model.StoreSession;

// SKELETON
public class StoreUtil {
	public static StoreSession getCurrentStoreSession() { return null; }
}
