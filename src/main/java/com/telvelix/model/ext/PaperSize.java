package com.telvelix.model.ext;


// SKELETON
public class PaperSize {
	public static String getReportNameAccording2Size(String reportName) { return null; }
}
