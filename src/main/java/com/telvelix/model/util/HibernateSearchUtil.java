package com.telvelix.model.util;

/** Search index settings: the store whose index is worked on by the current thread (null for none). */
public class HibernateSearchUtil {
	private static final ThreadLocal<String> currentStoreId = new ThreadLocal<>();

	public static void setCurrentStoreId(String storeId) {
		currentStoreId.set(storeId);
	}
}
