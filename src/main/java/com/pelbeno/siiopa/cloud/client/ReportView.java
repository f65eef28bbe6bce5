/*
 * Base for report screens. enter checks an optional permission, creates an export button whose
 * file is built on demand, then lets SimpleView build the UI once. Subclasses call one of the
 * addDateFilters variants to create the shared dateSelectionView. The date getters, validation and
 * clearing methods all delegate to that view, so they need that call first. Enter presses in the
 * date fields route to updateView, and executeExportButtonAction supplies the file each time a
 * download is requested.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.PosLog;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.util.DateUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.crud.view.DateSelectionView;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.vaadin.event.ShortcutListener;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.StreamResource;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinResponse;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public abstract class ReportView extends SimpleView implements DateSelectionView.DateChangeListener {

	protected FileDownloader downloader = null;
	protected Button btnExportPdf;
	protected DateSelectionView dateSelectionView;
	/**
	 * Null means any user may open the report; set only through the constructor.
	 */
	protected UserPermission requiredPermission;

	public ReportView() {
		this(null);
	}

	public ReportView(UserPermission userPermission) {
		this.requiredPermission = userPermission;
	}

	@Override
	public void enter(ViewChangeListener.ViewChangeEvent event) {
		// A denied user gets an ExceptionView and the method returns before super.enter, so
		// initUI, the export button and the report components are never created for that entry.
		if (requiredPermission != null) {
			if (!CurrentSession.getUser().hasPermission(requiredPermission)) {
				setWidth("100%");
				addComponent(new ExceptionView());
				return;
			}
		}

		// The button is created once, before super.enter, so it already exists when initComponents
		// runs from the first-entry initUI, and a later entry keeps the button shown there.
		if (btnExportPdf == null) {
			createExportPdfButton();
		}
		super.enter(event);
	}

	private void createExportPdfButton() {
		btnExportPdf = CommonUIUtil.createColorButton(ConsoleMessages.getString("ReportView.0")); //$NON-NLS-1$
		btnExportPdf.addStyleName("margin-top-five"); //$NON-NLS-1$

		// The resource given to the downloader at creation returns zero bytes with an empty file
		// name. The real content is swapped in per request below.
		StreamResource.StreamSource source = new StreamResource.StreamSource() {
			@Override
			public InputStream getStream() {
				return new ByteArrayInputStream(new byte[0]);
			}
		};
		StreamResource resource = new StreamResource(source, ""); //$NON-NLS-1$

		// The actual export resource is built when the download is requested
		downloader = new FileDownloader(resource) {
			@Override
			public boolean handleConnectorRequest(VaadinRequest request, VaadinResponse response, String path)
					throws IOException {
				// The resource is replaced before delegating to super, so each click serves a
				// freshly built export that uses the current date filters. If the subclass returns
				// null, what the download then does is up to FileDownloader.
				downloader.setFileDownloadResource(executeExportButtonAction());
				return super.handleConnectorRequest(request, response, path);
			}
		};
		downloader.extend(btnExportPdf);

	}

	/**
	 * Called on every download request, from the request-handling path of the downloader rather
	 * than from a button click listener.
	 */
	protected abstract StreamResource executeExportButtonAction();

	/**
	 * Each variant replaces dataSource selection with a new DateSelectionView, registers this view
	 * as its change listener, and adds it to topLayout. Calling it twice leaves the earlier view
	 * in the layout but no longer referenced here.
	 */
	public void addDateFilters(CssLayout topLayout) {
		dateSelectionView = new DateSelectionView();
		dateSelectionView.setDateChangeListener(this);
		ShortcutListener enterKeyListener = createKeyPressListener();
		dateSelectionView.addEnterListener(enterKeyListener);

		topLayout.addComponent(dateSelectionView);
	}
	public void addDateFilters(CssLayout topLayout, int dateRangeMonth, int dateRangeDays, boolean isAllowFutureDate) {
		final ShortcutListener enterKeyListener = createKeyPressListener();
		addDateFilters(topLayout, dateRangeMonth, dateRangeDays, isAllowFutureDate, enterKeyListener);
	}

	/**
	 * The caller supplies the Enter listener, so it can react to something other than the default
	 * updateView.
	 */
	public void addDateFilters(CssLayout topLayout, int dateRangeMonth, int dateRangeDays, boolean isAllowFutureDate, final ShortcutListener enterKeyListener) {
		dateSelectionView = new DateSelectionView(dateRangeMonth, dateRangeDays, isAllowFutureDate);
		dateSelectionView.setDateChangeListener(this);
		dateSelectionView.addEnterListener(enterKeyListener);

		topLayout.addComponent(dateSelectionView);
	}

	public void addUserWiseSalesReportDateFilter(CssLayout topLayout) {
		dateSelectionView = new DateSelectionView(0,1,false, true);
		dateSelectionView.setDateChangeListener(this);
		ShortcutListener enterKeyListener = createKeyPressListener();
		dateSelectionView.addEnterListener(enterKeyListener);

		topLayout.addComponent(dateSelectionView);
	}

	public void addAccountingDateFilters(CssLayout topLayout) {
		dateSelectionView = new DateSelectionView(6, true);
		dateSelectionView.setDateChangeListener(this);
		ShortcutListener enterKeyListener = createKeyPressListener();
		dateSelectionView.addEnterListener(enterKeyListener);

		topLayout.addComponent(dateSelectionView);
	}

	/**
	 * Fires updateView only when dateSelectionView reports the shortcut target as one of its own
	 * fields, so Enter in other fields of the window is ignored.
	 */
	private ShortcutListener createKeyPressListener() {
		ShortcutListener shortcutListener = new ShortcutListener("Enter key pressed", com.vaadin.event.ShortcutAction.KeyCode.ENTER, null) { //$NON-NLS-1$
			@Override
			public void handleAction(Object sender, Object target) {
				PosLog.debug(ReportView.class, "date field shortcut listener fired"); //$NON-NLS-1$
				if (dateSelectionView.isTargetMatch(target)) {
					updateView();
				}

			}
		};
		return shortcutListener;
	}

	/**
	 * Requires an addDateFilters call first; before it dateSelectionView is null.
	 */
	public Date getFromDate() {
		return dateSelectionView.getFromDate();
	}

	public Date getToDate() {
		return dateSelectionView.getToDate();
	}

	public Date getFromDateWithoutFormat() {
		return dateSelectionView.getFromDateWithoutFormat();
	}

	public Date getToDateWithoutFormat() {
		return dateSelectionView.getToDateWithoutFormat();
	}

	public void doUpdateUi(int reportType) {
		dateSelectionView.doUpdateUi(reportType);
	}

	public void validateDate() throws Exception {
		dateSelectionView.validateDate();
	}

	public void clearDateFields() {
		dateSelectionView.clearDateFields();
	}

	/**
	 * Sets the end of the range to the end of the month six months after the server time.
	 * Calendar.add clamps the day, so 31 August becomes 28 or 29 February before
	 * DateUtil.endOfMonth is applied.
	 */
	public void clearAccountDateFields() {
		dateSelectionView.clearDateFields();
		Date serverTimestamp = StoreDAO.getServerTimestamp();
		Calendar c = Calendar.getInstance();
		c.setTime(serverTimestamp);
		c.add(Calendar.MONTH, 6);
		dateSelectionView.toDateRangeEnd(DateUtil.endOfMonth(c.getTime()));
	}

	/**
	 * A date change reported by dateSelectionView ends up here and redraws the report through
	 * updateView.
	 */
	@Override
	public void updateData() {
		updateView();
	}

}
