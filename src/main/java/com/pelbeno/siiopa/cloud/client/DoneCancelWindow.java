package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Window;

// SKELETON
public abstract class DoneCancelWindow extends com.vaadin.ui.Window {
	protected Button btnDone;
	protected Button btnCancel;
	public DoneCancelWindow(String title) {
	}
	public HorizontalLayout getContentPanel() { return null; }
	public abstract boolean doOk();
	public abstract void initUI(HorizontalLayout contentPane);
	public void open() {}
	public void setSize(int width, int height) {}
	public boolean isCanceled() { return false; }
	public DoneCancelWindow() {
	}
}
