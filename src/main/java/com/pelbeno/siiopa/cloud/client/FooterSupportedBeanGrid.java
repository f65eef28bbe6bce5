package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Grid;

// SKELETON
public abstract class FooterSupportedBeanGrid<T> extends BeanGrid<T> {
	public void showSummaryRow(String propertyId, String... otherPropertyIds) {}
	public void showCSummaryRow(String propertyId, String caption, String... otherPropertyIds) {}
	public void mergeAndshowTotal(String... propertyIds) {}
	public Grid.FooterCell createSummaryCell(String propertyId) { return null; }
	public void updateCellValue(Grid.FooterCell cell, double value) {}
	public void updateAccountingCellValue(Grid.FooterCell cell, double value) {}
	public void updateView(double total) {}
	public void clearFooterCell() {}
	public void setUseNormalFont(boolean useNormalFont) {}
}
