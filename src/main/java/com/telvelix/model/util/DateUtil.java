package com.telvelix.model.util;

import java.util.Date;

// SKELETON
public class DateUtil {
	public static Date convertServerTimeToBrowserTime(Date date) { return null; }
	public static Date convertDateToBrowserTime(Date date) { return null; }
	public static Date startOfDay(Date date) { return null; }
	public static Date endOfDay(Date date) { return null; }
	public static Date endOfMonth(Date date) { return null; }
	public static void validateDate(Date from, Date to) {}
	public static String formatDateWithBrowserTimeOffset(Date date) { return null; }
	public static String formatReportDateWithBrowserTimeOffset(Date date) { return null; }
}
