/*
 * Sends messages to the user in one of three ways. Plain and error texts become Vaadin
 * notifications, and bare dialogs go through CommonUIUtil. A dialog for a throwable first logs it
 * through PosLog, then opens an OkDetailsWindow on the current UI.
 */
package com.pelbeno.siiopa.cloud.client;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

import com.telvelix.PosLog;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

/**
 * Messages to the user of the current UI: short notifications and message dialogs; an error
 * that carries an exception opens a dialog whose details hold the stack trace.
 */
public class CloudNotification {

	public static void showMessage(String message) {
		showMessage(message, Notification.Type.HUMANIZED_MESSAGE);
	}

	public static void showMessage(String message, Notification.Type type) {
		Notification.show(message, type);
	}

	public static void showErrorMessage(String message) {
		showMessage(message, Notification.Type.ERROR_MESSAGE);
	}

	public static void showErrorMessageDialog(String message) {
		CommonUIUtil.showMessageDialog(message);
	}

	public static void showErrorMessageDialog(String message, Throwable error) {
		PosLog.error(CloudNotification.class, message, error);
		showErrorDetails(message, error);
	}

	public static void showErrorMessageDialog(Class<?> source, Throwable error) {
		PosLog.error(source, error);
		showErrorDetails(error.getMessage(), error);
	}

	public static void showWarningMessageDialog(String message) {
		CommonUIUtil.showMessageDialog(message);
	}

	/**
	 * A null message falls back to the throwable's toString, and the heading is HTML-escaped so
	 * that exception text is never read as markup; the stack trace goes into the details.
	 * UI.getCurrent() must be set, so this needs a request thread or UI.access.
	 */
	private static void showErrorDetails(String message, Throwable error) {
		String heading = StringEscapeUtils.escapeHtml(message == null ? error.toString() : message);
		UI.getCurrent().addWindow(new OkDetailsWindow("Error", heading, ExceptionUtils.getStackTrace(error)));
	}
}
