package com.telvelix.report;


// SKELETON
public class ItemwiseRfReportData {
}
