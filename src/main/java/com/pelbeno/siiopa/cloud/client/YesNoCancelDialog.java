/*
 * Shows a modal, fixed-size window with a question and three buttons, and reports which one was
 * pressed to a listener. Every button routes its click to this class's buttonClick, which tells
 * the listener the outcome and then closes the window. Yes gives closed(true), no gives
 * closed(false), and cancel gives canceled(). Button captions can be changed after construction
 * with the setters.
 */
package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.themes.ValoTheme;

public class YesNoCancelDialog extends Window implements Button.ClickListener {
	private YesNoCancelListener listener;

	/**
	 * The buttons are built as field initializers with this dialog as their click listener, so
	 * they exist before the constructor body lays them out.
	 */
	private Button yes = CommonUIUtil.createColorButtonListner(ConsoleMessages.getString("YesNoDialog.0"), this); //$NON-NLS-1$
    private Button no = CommonUIUtil.createColorButtonListner(ConsoleMessages.getString("YesNoDialog.1"), this); //$NON-NLS-1$
    private Button cancel = CommonUIUtil.createColorButtonListner(ConsoleMessages.getString("OkCancelWindow.1"), this); //$NON-NLS-1$

    public void setYesButtonCaption(String caption) {
		yes.setCaption(caption);
	}

	public void setYesButtonCaption(String caption, String style) {
		setYesButtonCaption(caption);

		// A null style leaves the button's current style as it is, so only the caption changes.
		if (style != null) {
			yes.setStyleName(style);
		}
	}

	public void setNoButtonCaption(String caption) {
		no.setCaption(caption);
	}

	public void setCancelButtonCaption(String caption) {
        cancel.setCaption(caption);
    }

    public YesNoCancelDialog(String caption, String question, YesNoCancelListener listener) {
		super(caption);

		this.listener = listener;

		setModal(true);
		setResizable(false);
		center();
		setClosable(false);
		
		setWidth("400px");
		setHeight("200px");

		VerticalLayout mainContent = new VerticalLayout();
		mainContent.setSizeFull();

		Panel mainPanel = new Panel();
		mainPanel.addStyleName(ValoTheme.PANEL_BORDERLESS);
		mainPanel.setHeight("100%");

		// With a null question the panel stays empty but still takes the free height, so the
		// buttons stay at the bottom.
		if (question != null) {

			Label lblQuestion = new Label(question);
			lblQuestion.setWidth("80%");
			lblQuestion.addStyleName("custom-heading");
			mainPanel.setContent(lblQuestion);
		}

		HorizontalLayout buttonPanel = new HorizontalLayout();
		buttonPanel.setWidth("100%");
		buttonPanel.setSpacing(true);
		buttonPanel.addStyleName("custom-button-margin");
		yes.setSizeFull();
		no.setSizeFull();
		cancel.setSizeFull();

		buttonPanel.addComponents(yes, no,cancel);

		mainContent.addComponents(mainPanel, buttonPanel);
		// An expand ratio of 1 gives the panel all leftover height in the 200px window, pushing
		// the button row down.
		mainContent.setExpandRatio(mainPanel, 1f);
		mainContent.setComponentAlignment(buttonPanel, Alignment.BOTTOM_RIGHT);

		setContent(mainContent);
	}

    @Override
	public void buttonClick(Button.ClickEvent event) {
		// Any source other than yes or no, which here can only be cancel, goes to canceled(); the
		// listener must be non-null.
		if (event.getSource().equals(yes)) {
			listener.closed(true);
		}
		else if (event.getSource().equals(no)) {
			listener.closed(false);
		}else{
            listener.canceled();
        }

		// The window closes after the listener has been told, for each of the three buttons.
		close();
	}

	public interface YesNoCancelListener {
		void closed(boolean confirmed);
		void canceled();
	}
}
