/*
 * Horizontal layout holding from-date and to-date fields for report filters, or only the from-date
 * field in single-date mode. On construction, clearDateFields fills both fields from the server
 * timestamp. It steps the start back by the configured months and days and caps both fields at
 * today unless future dates are allowed. Value changes on either field go to the one registered
 * DateChangeListener. getFromDate and getToDate widen the picked days to their start and end.
 */
package com.pelbeno.siiopa.cloud.client.crud.view;

import com.telvelix.PosLog;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.util.DateUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.SiiopaDateField;
import com.vaadin.event.ShortcutListener;
import com.vaadin.shared.ui.datefield.Resolution;
import com.vaadin.ui.HorizontalLayout;

import java.util.Calendar;
import java.util.Date;

public class DateSelectionView extends HorizontalLayout {
	private SiiopaDateField dfFromDate;
	private SiiopaDateField dfToDate;

	private int dateRangeMonth;
	private int dateRangeDays;
	
	private boolean isAllowFutureDate;
	
	private DateChangeListener dateChangeListener;

	/**
	 * Defaults to zero months and one day back, so both fields start on the same day.
	 */
	public DateSelectionView() {
		this(0, 1, false, false);
	}

	public DateSelectionView(int dateRangeMonth) {
		this(dateRangeMonth, false);
	}

	public DateSelectionView(int dateRangeMonth, boolean isAllowFutureDate) {
		this(dateRangeMonth, 0, isAllowFutureDate);
	}

	public DateSelectionView(int dateRangeMonth, int dateRangeDays, boolean isAllowFutureDate) {
		this(dateRangeMonth, dateRangeDays, isAllowFutureDate, false);
	}
	
	public DateSelectionView(int dateRangeMonth, int dateRangeDays, boolean isAllowFutureDate, boolean isShowSingleDate) {		
		this.dateRangeMonth = dateRangeMonth;
		this.dateRangeDays = dateRangeDays;
		
		this.isAllowFutureDate = isAllowFutureDate;

		setMargin(false);
		setSpacing(false);

		dfFromDate = new SiiopaDateField();
		dfToDate = new SiiopaDateField();
		
		dfFromDate.addValueChangeListener(event -> 
				updateDataFromReportView()
		);
		
		dfToDate.addValueChangeListener(event -> 
				updateDataFromReportView()
		);

		// In single-date mode dfToDate is still created, filled and read by getToDate; it is just
		// not shown.
		if(!isShowSingleDate) {
			addComponent(CustomLayoutComponent.createSpacing());
			addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("VoidItemReportView.3"), dfFromDate));
			addComponent(CustomLayoutComponent.createSpacing());
			addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("VoidItemReportView.4"), dfToDate));
		}
		else {
			addComponent(CustomLayoutComponent.createSpacing());
			addComponent(CustomLayoutComponent.createLayout("Date", dfFromDate));
		}

		// Runs while dateChangeListener is still null, so the first values notify no one.
		clearDateFields();
	}

	public void updateDataFromReportView() {
		// Only one listener is kept, and setDateChangeListener replaces it.
		if (dateChangeListener != null) {
			dateChangeListener.updateData();
		}
	}

	public interface DateChangeListener {
		public void updateData();
	}

	public void addEnterListener(ShortcutListener enterKeyListener) {
		dfFromDate.addShortcutListener(enterKeyListener);
		dfToDate.addShortcutListener(enterKeyListener);
	}

	public void clearDateFields() {
		Date serverTimestamp = StoreDAO.getServerTimestamp();
		
		Calendar cFromDate = Calendar.getInstance();
		
		cFromDate.setTime(serverTimestamp);
		
		// Months and days add up: 1 month and 7 days moves the start back one month, then six
		// days.
		if(dateRangeMonth > 0) {
			cFromDate.add(Calendar.MONTH, -dateRangeMonth);
		}
		
		// The minus one makes the range inclusive: 7 days steps back 6, and 1 day keeps the start
		// on today.
		if(dateRangeDays > 0) {
			cFromDate.add(Calendar.DAY_OF_MONTH, -(dateRangeDays - 1));
		}
		
		Date fromDate = DateUtil.convertServerTimeToBrowserTime(cFromDate.getTime());
				
		Date toDate = DateUtil.convertServerTimeToBrowserTime(serverTimestamp);

		dfFromDate.setValue(fromDate);
		dfToDate.setValue(toDate);

		// Range ends are set only here, so with future dates allowed neither field is capped.
		if(!isAllowFutureDate) {
			fromDateRangeEnd(toDate);
			dfToDate.setRangeEnd(toDate);
		}
	}

	public void fromDateRangeEnd(Date toDate) {
		dfFromDate.setRangeEnd(toDate);
	}
	
	public void toDateRangeEnd(Date toDate) {
		dfToDate.setRangeEnd(toDate);
	}

	/**
	 * Start of the chosen day, converted to browser time; null when the field is empty.
	 */
	public Date getFromDate() {
		if (dfFromDate.getValue() == null)
			return null;
		else
			return DateUtil.convertDateToBrowserTime(DateUtil.startOfDay(dfFromDate.getValue()));
	}

	/**
	 * End of the chosen day, so the whole last day is included.
	 */
	public Date getToDate() {
		if (dfToDate.getValue() == null)
			return null;
		else
			return DateUtil.convertDateToBrowserTime(DateUtil.endOfDay(dfToDate.getValue()));
	}

	/**
	 * Tab 1 switches to picking by month, tab 0 back to picking by day; any other index leaves the
	 * fields unchanged.
	 */
	public void doUpdateUi(int tabIndex) {
		if (tabIndex == 1) {
			dfFromDate.setResolution(Resolution.MONTH);
			dfToDate.setResolution(Resolution.MONTH);

			dfFromDate.setDateFormat("MMM yy");
			dfToDate.setDateFormat("MMM yy");
		} else if (tabIndex == 0) {
			dfFromDate.setResolution(Resolution.DAY);
			dfToDate.setResolution(Resolution.DAY);

			dfFromDate.setDateFormat("MMM dd, yy");
			dfToDate.setDateFormat("MMM dd, yy");
		}
	}

	/**
	 * Checks the raw field values, and logs the day-widened range only if DateUtil.validateDate
	 * does not throw.
	 */
	public void validateDate() throws Exception {
		Date startTime = dfFromDate.getValue();
		Date endTime = dfToDate.getValue();

		DateUtil.validateDate(startTime, endTime);
		
		PosLog.info(this.getClass(), "startTime: " + getFromDate() + " ,endTime: " + getToDate());
	}

	/**
	 * Identity check on the two field instances, for telling whether an event came from one of
	 * them.
	 */
	public boolean isTargetMatch(Object target) {		
		return target == dfFromDate || target == dfToDate;
	}
	
	public void setDfFromDateWidth(String width) {
		dfFromDate.setWidth(width);
	}
	
	public void setDfToDateWidth(String width) {
		dfToDate.setWidth(width);
	}

	/**
	 * Raw field value, not widened to the start or end of the day.
	 */
	public Date getFromDateWithoutFormat() {
		return dfFromDate.getValue();
	}
	
	public Date getToDateWithoutFormat() {
		return dfToDate.getValue();
	}

	public void setDateChangeListener(DateChangeListener dateChangeListener) {
		this.dateChangeListener = dateChangeListener;
	}
}
