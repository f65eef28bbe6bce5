package com.telvelix.report;

import java.util.Date;

import com.telvelix.model.Outlet;

/**
 * The filter of a sales figure: a date range, an outlet (all when none) and a project.
 */
public class SalesReportUtil {

	private final Date from;
	private final Date to;
	private Outlet outlet;
	private String projectId;

	public SalesReportUtil(Date from, Date to) {
		this.from = from;
		this.to = to;
	}

	public void setOutlet(Outlet outlet) {
		this.outlet = outlet;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
