package com.pelbeno.siiopa.cloud.client;

import com.telvelix.util.NumberUtil;
import com.vaadin.ui.Grid;

/**
 * BeanGrid with one footer row: named columns merge into one label cell ("Total" unless a caption
 * is given) and summary cells show amounts formatted through NumberUtil, in bold unless
 * setUseNormalFont(true).
 */
public abstract class FooterSupportedBeanGrid<T> extends BeanGrid<T> {
	private Grid.FooterRow footer;
	private Grid.FooterCell summaryCell;
	private boolean useNormalFont;

	private Grid.FooterRow footer() {
		if (footer == null) {
			footer = appendFooterRow();
		}
		return footer;
	}

	private void setCellText(Grid.FooterCell cell, String text) {
		cell.setHtml(useNormalFont ? text : "<b>" + text + "</b>");
	}

	/**
	 * Merges the others into a "Total" label cell; the sum goes to the first column through
	 * updateView.
	 */
	public void showSummaryRow(String propertyId, String... otherPropertyIds) {
		showCSummaryRow(propertyId, "Total", otherPropertyIds);
	}

	public void showCSummaryRow(String propertyId, String caption, String... otherPropertyIds) {
		setCellText(footer().join((Object[]) otherPropertyIds), caption);
		summaryCell = createSummaryCell(propertyId);
	}

	public void mergeAndshowTotal(String... propertyIds) {
		setCellText(footer().join((Object[]) propertyIds), "Total");
	}

	public Grid.FooterCell createSummaryCell(String propertyId) {
		Grid.FooterCell cell = footer().getCell(propertyId);
		cell.setStyleName("align-right");
		return cell;
	}

	public void updateCellValue(Grid.FooterCell cell, double value) {
		setCellText(cell, NumberUtil.formatAmount(value));
	}

	public void updateAccountingCellValue(Grid.FooterCell cell, double value) {
		setCellText(cell, NumberUtil.formatToAccountingAmount(value));
	}

	/**
	 * Shows the total in the summary cell of showSummaryRow or showCSummaryRow.
	 */
	public void updateView(double total) {
		updateCellValue(summaryCell, total);
	}

	public void clearFooterCell() {
		updateView(0);
	}

	public void setUseNormalFont(boolean useNormalFont) {
		this.useNormalFont = useNormalFont;
	}
}
