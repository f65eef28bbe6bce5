/*
 * Both populate methods only add keys to the caller's parameter map, and both can write outletName
 * and phone. The later call wins: populateReportHeader writes "All" for a null outlet, where
 * populateRestaurantProperties leaves the key alone. Compiled templates live in a static map for
 * the life of the class loader.
 */
package com.telvelix.report;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.telvelix.model.Outlet;
import com.telvelix.model.Store;
import com.telvelix.model.Terminal;
import com.telvelix.model.dao.StoreDAO;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Loads the report templates (src/main/resources/reports/NAME.jrxml, compiled once on first use)
 * and puts the header every report shows into its parameter map.
 */
public class ReportUtil {

	/**
	 * Keyed by the report name as passed, so "sales" and "/reports/sales.jrxml" share one entry.
	 */
	private static final Map<String, JasperReport> reports = new ConcurrentHashMap<>();

	public static final String REPORT_DATE_FORMAT = "dd MMM yyyy";

	/**
	 * The store's name and address and the outlet's name and telephone.
	 */
	public static void populateRestaurantProperties(Map<String, Object> map, Outlet outlet) {
		// With no store the store keys are never put, so templates get null for them.
		Store store = StoreDAO.getRestaurant();
		if (store != null) {
			map.put("restaurantName", store.getName());
			map.put("addressLine1", store.getAddressLine1());
			map.put("addressLine2", store.getAddressLine2());
			map.put("addressLine3", store.getAddressLine3());
			map.put("phone", store.getTelephone());
		}
		if (outlet != null) {
			map.put("outletName", outlet.getName());
			// The outlet's telephone replaces the store's only when it has one; otherwise the
			// store's phone stays.
			if (outlet.getTelephone() != null) {
				map.put("phone", outlet.getTelephone());
			}
		}
	}

	/**
	 * The outlet, the terminal when asked for, the date range when asked for and the time the
	 * report was made.
	 */
	public static void populateReportHeader(Map<String, Object> map, Outlet outlet, Date from, Date to, Terminal terminal, boolean showTerminal,
			boolean showDateRange) {
		// A new formatter on each call, because SimpleDateFormat keeps mutable state and must not
		// be shared between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(REPORT_DATE_FORMAT);
		map.put("outletName", outlet == null ? "All" : outlet.getName());
		if (showTerminal && terminal != null) {
			map.put("terminal", terminal);
		}
		// Both dates are needed: with only one of them, all three range keys are left out.
		if (showDateRange && from != null && to != null) {
			map.put("fromDate", dateFormat.format(from));
			map.put("toDate", dateFormat.format(to));
			map.put("dateRange", dateFormat.format(from) + " - " + dateFormat.format(to));
		}
		// The time the report was made uses the server clock and default zone, not the browser
		// offset that DateUtil applies, with a 12-hour clock and AM/PM.
		map.put("reportTime", new SimpleDateFormat(REPORT_DATE_FORMAT + " hh:mm a").format(new Date()));
	}

	public static JasperReport getReport(String reportName) throws JRException {
		JasperReport report = reports.get(reportName);
		if (report == null) {
			try (InputStream in = ReportUtil.class.getResourceAsStream("/reports/" + reportName + ".jrxml")) {
				// A missing resource comes back as null, not as an exception, so it is turned into
				// a JRException that names the report.
				if (in == null) {
					throw new JRException("Report template not found: " + reportName);
				}
				report = JasperCompileManager.compileReport(in);
			} catch (java.io.IOException e) {
				throw new JRException(e);
			}
			// Only a successful compile is cached; a failed one throws before this line and is
			// tried again on the next call.
			reports.put(reportName, report);
		}
		return report;
	}

	public static String reportLabelWithBoldTag(String label) {
		return "<b>" + label + "</b>";
	}
}
