package com.telvelix.model.ext;

/**
 * The paper a report is printed on. Reports ship in one size (A4), so a report's name is its
 * template's name.
 */
public class PaperSize {

	public static String getReportNameAccording2Size(String reportName) {
		return reportName;
	}
}
