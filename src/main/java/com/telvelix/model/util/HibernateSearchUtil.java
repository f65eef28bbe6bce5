package com.telvelix.model.util;


// SKELETON
public class HibernateSearchUtil {
	public static void setCurrentStoreId(String storeId) {}
}
