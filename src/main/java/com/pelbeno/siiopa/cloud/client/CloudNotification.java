package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Notification;

// SKELETON
public class CloudNotification {
	public static void showMessage(String message) {}
	public static void showMessage(String message, Notification.Type type) {}
	public static void showErrorMessage(String message) {}
	public static void showErrorMessageDialog(String message) {}
	public static void showErrorMessageDialog(String message, Throwable error) {}
	public static void showErrorMessageDialog(Class<?> source, Throwable error) {}
	public static void showWarningMessageDialog(String message) {}
}
