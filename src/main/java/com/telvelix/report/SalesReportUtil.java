package com.telvelix.report;

import com.telvelix.model.Outlet;
import java.util.Date;

// SKELETON
public class SalesReportUtil {
	public SalesReportUtil(Date from, Date to) {
	}
	public void setOutlet(Outlet outlet) {}
	public void setProjectId(String projectId) {}
	public SalesReportUtil() {
	}
}
