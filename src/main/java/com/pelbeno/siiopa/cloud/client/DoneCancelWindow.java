package com.pelbeno.siiopa.cloud.client;

import com.vaadin.ui.Button;

/**
 * OkCancelWindow under the names its later dialogs use: btnDone and btnCancel are its OK and
 * Cancel buttons, and the title comes through the constructor.
 */
public abstract class DoneCancelWindow extends OkCancelWindow {
	protected Button btnDone = ok;
	protected Button btnCancel = cancel;

	public DoneCancelWindow(String title) {
		super(title);
	}

	/**
	 * Only OkCancelWindow's no-argument constructor asks for it; the title comes with super(title).
	 */
	@Override
	public String getHeaderDisplayString() {
		return null;
	}
}
