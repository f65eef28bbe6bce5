/*
 * Wraps a full-size modal window with a title header holding OK and Cancel buttons above a content
 * area that each subclass fills in initUI. The constructor builds the header first, then the
 * content area, and calls the abstract hooks while the object is still being built. The OK button
 * closes the window only when doOk returns true, and marks the window as not canceled before
 * closing it. Callers read isCanceled after the window closes to learn which button ended it. The
 * open methods pick full-screen or fixed sizing from the browser size before adding the window to
 * the current UI.
 */
package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.Constants;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.themes.ValoTheme;

public abstract class OkCancelWindow extends Window {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts true and is set to false only by a successful OK, so closing through Cancel or any
	 * other close path reads as canceled.
	 */
	protected boolean canceled = true;

	/**
	 * Field initializers run before the constructor body, so both buttons already exist when
	 * createHeaderPanel places them in the header.
	 */
	protected Button ok = CommonUIUtil.createWhiteButton(ConsoleMessages.getString("OkCancelWindow.0"));
	protected Button cancel = CommonUIUtil.createWhiteButton(ConsoleMessages.getString("OkCancelWindow.1"));

	private HorizontalLayout content;

	private HorizontalLayout buttonPannel;

	public OkCancelWindow() {

		addStyleName("ok-cancel-window");
		setClosable(false);
		setResizable(false);
		setModal(true);
		setSizeFull();

		// getHeaderDisplayString and initUI run from the superclass constructor, before subclass
		// field initializers, so overrides must not depend on the subclass's own instance fields.
		String title = getHeaderDisplayString();
		initContentUi(title);

		center();
	}

	public OkCancelWindow(String title) {

		addStyleName("ok-cancel-window");
		setClosable(false);
		setResizable(false);
		setModal(true);
		setSizeFull();

		initContentUi(title);
		center();
	}

	/**
	 * Builds the header before the content row and hands initUI a content layout that is already
	 * full size and unmargined; the expand ratio of 1 gives the content all the height the header
	 * does not use.
	 */
	private void initContentUi(String title) {
		HorizontalLayout topHeader = new HorizontalLayout();
		topHeader.setStyleName("top-header");
		createHeaderPanel(topHeader, title);

		VerticalLayout container = new VerticalLayout();
		container.setSizeFull();
		container.addStyleName("main-content");
		container.setMargin(false);

		content = new HorizontalLayout();
		content.setMargin(false);
		content.setSizeFull();
		content.setStyleName("content");
		initUI(content);
		
		container.addComponents(topHeader, content);
		container.setExpandRatio(content, 1);
		setContent(container);
	}

	private void createHeaderPanel(HorizontalLayout topHeader, String title) {

		topHeader.setWidth("100%");
		Label lblTitle = new Label(title);
		lblTitle.addStyleName(ValoTheme.LABEL_SMALL);
		lblTitle.addStyleName("colored");
		lblTitle.addStyleName("window-title");

		buttonPannel = new HorizontalLayout();
		buttonPannel.setSpacing(true);
		buttonPannel.addComponents(ok, cancel);

		topHeader.addComponents(lblTitle, buttonPannel);
		topHeader.setComponentAlignment(lblTitle, Alignment.TOP_CENTER);
		topHeader.setComponentAlignment(buttonPannel, Alignment.TOP_RIGHT);

		ok.addClickListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// A false result from doOk keeps the window open with canceled still true, so the
				// subclass can show a validation message and let the user correct the input.
				if (!doOk())
					return;

				setCanceled(false);
				close();
			}
		});
		cancel.addClickListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				close();
			}
		});
	}

	public HorizontalLayout getButtonPannel() {
		return buttonPannel;
	}

	public HorizontalLayout getContentPanel() {
		return content;
	}

	public void setOkButtonText(String text) {
		ok.setCaption(text);
	}

	public void setOkButtonVisible(Boolean visible) {
		ok.setVisible(visible);
	}

	public void setOkButtonEnabled(Boolean enabled) {
		ok.setEnabled(enabled);
	}

	public void setCancelButtonVisible(Boolean visible) {
		cancel.setVisible(visible);
	}

	/**
	 * Converts pixel counts to CSS sizes, for example 600 and 400 become "600px" and "400px".
	 */
	public void setSize(int w, int h) {
		setWidth(w + "px");
		setHeight(h + "px");
	}

	public void setSize(String w, String h) {
		setWidth(w);
		setHeight(h);

	}

	/**
	 * Below the maximum width the window is forced to full screen; otherwise it opens at its
	 * current size, which stays full size from the constructor unless setSize was called.
	 */
	public void open() {
		int browserWindowWidth = UI.getCurrent().getPage().getBrowserWindowWidth();
		if (browserWindowWidth < Constants.MAXIMUM_WINDOW_WIDTH) {
			openFullScreen();
		}
		else {
			UI.getCurrent().addWindow(this);
		}
	}

	public void openFullScreen() {
		setSizeFull();
		UI.getCurrent().addWindow(this);
	}

	public void openInlineScreen() {
		setResizable(false);
		center();
		setModal(true);

		int browserWindowWidth = UI.getCurrent().getPage().getBrowserWindowWidth();
		int browserWindowHeight = UI.getCurrent().getPage().getBrowserWindowHeight();

		// Both width and height must reach the maximums to get the 800px by 85% window; if either
		// is smaller, the window fills the browser.
		if (browserWindowWidth >= Constants.MAXIMUM_WINDOW_WIDTH && browserWindowHeight >= Constants.MAXIMUM_WINDOW_HEIGHT) {
			setWidth("800px");
			setHeight("85%");
		}
		else {
			setSizeFull();
		}
		addStyleName("inline_form_editor_window");

		UI.getCurrent().addWindow(this);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public abstract boolean doOk();

	public abstract void initUI(HorizontalLayout contentPane);

	public abstract String getHeaderDisplayString();
}
