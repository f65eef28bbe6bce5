package com.telvelix.report;

import com.telvelix.model.Outlet;
import java.util.Date;
import java.util.Map;
import net.sf.jasperreports.engine.JasperReport;

// SKELETON
public class ReportUtil {
	public static void populateRestaurantProperties(Map<String, Object> map, Outlet outlet) {}
	public static void populateReportHeader(Map<String, Object> map, Outlet outlet, Date from, Date to, Object arg5, boolean b1, boolean b2) {}
	public static JasperReport getReport(String reportName) { return null; }
	public static String reportLabelWithBoldTag(String label) { return null; }
}
