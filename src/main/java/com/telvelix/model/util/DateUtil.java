package com.telvelix.model.util;

import com.pelbeno.siiopa.cloud.server.CloudDataProvider;
import com.telvelix.POSConstants;
import com.telvelix.PosException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers of the screens. Browser time is server time moved by the difference between the
 * browser's offset from UTC and the server's.
 */
public class DateUtil {

	private static long browserMinusServerOffset(Date date) {
		DataProvider provider = DataProvider.get();
		int browserOffset = provider instanceof CloudDataProvider ? ((CloudDataProvider) provider).getTimeZoneOffset() : 0;
		return browserOffset - TimeZone.getDefault().getOffset(date.getTime());
	}

	/**
	 * The instant shown with the browser's wall clock, e.g. 10:00 on a UTC server gives 16:00 for a
	 * browser at UTC+6.
	 */
	public static Date convertServerTimeToBrowserTime(Date date) {
		return date == null ? null : new Date(date.getTime() + browserMinusServerOffset(date));
	}

	/**
	 * Back from a browser wall clock date (as the date fields hold it) to the server instant.
	 */
	public static Date convertDateToBrowserTime(Date date) {
		return date == null ? null : new Date(date.getTime() - browserMinusServerOffset(date));
	}

	public static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date endOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startOfDay(date));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	public static Date endOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return endOfDay(calendar.getTime());
	}

	/**
	 * Refuses a range whose from-day comes after its to-day; the times of day do not count.
	 */
	public static void validateDate(Date from, Date to) {
		if (from != null && to != null && startOfDay(from).after(startOfDay(to))) {
			throw new PosException(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_);
		}
	}

	public static String formatDateWithBrowserTimeOffset(Date date) {
		return format(date, "MMM dd, yyyy hh:mm a");
	}

	public static String formatReportDateWithBrowserTimeOffset(Date date) {
		return format(date, "dd MMM yyyy, hh:mm a");
	}

	private static String format(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(convertServerTimeToBrowserTime(date));
	}
}
