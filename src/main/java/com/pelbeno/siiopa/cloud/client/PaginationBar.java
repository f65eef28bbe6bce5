/*
 * Builds a paging control with a page-size combo, first/previous/next/last buttons and a
 * "current/total" status label. It keeps the total row count, the page size, a zero-based current
 * page and the derived page count. Each navigation click or page-size change updates these values,
 * refreshes which buttons are enabled, then reports the new page index to the PagingListener.
 */
package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.server.FontAwesome;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import java.util.Collection;

public class PaginationBar extends HorizontalLayout {

	private PagingListener listener;
	private long size;
	private int pageSize;
	private int currentPage;
	private int pages;

	private CloudButton first;
	private CloudButton last;
	private CloudButton next;
	private CloudButton previous;

	private final Label status = new Label();

	private Label lblPageSize;

	private SiiopaCombobox cbPageSize;

	public PaginationBar(PagingListener listener, int pageSize, long size) {

		addStyleName("pagination-bar");
		this.listener = listener;
		this.size = size;
		this.pageSize = pageSize;
		// Dividing as doubles avoids integer truncation: 45 rows at 20 per page gives ceil(2.25) =
		// 3 pages.
		this.pages = (int) Math.ceil(((size + 0.0) / (pageSize + 0.0)));

		initButtons();
		updateState();

		// The handler field is already initialized at this point, because field initializers run
		// before the constructor body.
		addComponents(lblPageSize, cbPageSize, first, previous, status, next, last);
		setComponentAlignment(lblPageSize, Alignment.MIDDLE_CENTER);
		setComponentAlignment(cbPageSize, Alignment.MIDDLE_CENTER);
		setComponentAlignment(first, Alignment.MIDDLE_CENTER);
		setComponentAlignment(status, Alignment.MIDDLE_CENTER);
		setSizeFull();
	}

	public void setRowCount(long rowCount) {
		this.size = rowCount;
		// Reads the page size again from the combo but keeps the current page index, so the caller
		// must reset it if the new count has fewer pages.
		pageSize = getPageSize();
		this.pages = (int) Math.ceil(((size + 0.0) / (pageSize + 0.0)));
		updateState();
	}

	public long getRowCount() {
		return this.size;
	}

	private void initButtons() {
		setSpacing(true);

		lblPageSize = new Label(ConsoleMessages.getString("PaginatedBar.0"));
		cbPageSize = new SiiopaCombobox();
		cbPageSize.setWidth("80px");
		cbPageSize.setNullSelectionAllowed(false);
		cbPageSize.setTextInputAllowed(false);

		addPageItem();
		setPageSizeComboVisible(true);

		first = CommonUIUtil.createColorButton("");
		first.setIcon(FontAwesome.FAST_BACKWARD);
		last = CommonUIUtil.createColorButton("");
		last.setIcon(FontAwesome.FAST_FORWARD);
		next = CommonUIUtil.createColorButton("");
		next.setIcon(FontAwesome.FORWARD);
		previous = CommonUIUtil.createColorButton("");
		previous.setIcon(FontAwesome.BACKWARD);
		setFirstLastVisible(false);

		// Added after addPageItem has made its initial selection, so building the bar does not
		// fire a page request.
		cbPageSize.addValueChangeListener(e -> doUpdateUiState());

		first.addClickListener(handler);
		last.addClickListener(handler);
		next.addClickListener(handler);
		previous.addClickListener(handler);

	}

	private void doUpdateUiState() {
		pageSize = getPageSize();
		pages = (int) Math.ceil(((size + 0.0) / (pageSize + 0.0)));

		// Changing the page size always returns to the first page, because the old index may not
		// exist under the new page count.
		currentPage = 0;

		updateState();
		listener.pageRequested(currentPage);
	}

	public long getSize() {
		return size;
	}

	/**
	 * While the combo does not yet exist during construction, or has no value, the constructor's
	 * page size is used; a String value yields 0, which updateState treats as unpaged.
	 */
	public int getPageSize() {
		if (cbPageSize == null) {
			return pageSize;
		}
		if (cbPageSize.getValue() instanceof String) {
			return 0;
		}
		return cbPageSize.getValue() == null ? pageSize : (int) cbPageSize.getValue();
	}

	private void setPageSizeComboVisible(boolean isVisiable) {
		lblPageSize.setVisible(isVisiable);
		cbPageSize.setVisible(isVisiable);
	}

	public void setFirstLastVisible(boolean isVisiable) {
		first.setVisible(isVisiable);
		last.setVisible(isVisiable);
	}

	private void addPageItem() {
		Collection<?> itemIds = cbPageSize.getItemIds();

		if (itemIds.isEmpty()) {
			cbPageSize.addItem(20);
			cbPageSize.addItem(50);
			cbPageSize.addItem(100);
			cbPageSize.addItem(200);
			cbPageSize.addItem(500);
			cbPageSize.addItem(1000);
		}
		// Selects the page size given to the constructor, even when the items already existed.
		setDefaultPageSize(pageSize);
	}

	public void setDefaultPageSize(int pageSize) {
		cbPageSize.select(pageSize);
	}

	public PagingListener getListener() {
		return listener;
	}

	public void setListener(PagingListener listener) {
		this.listener = listener;
	}

	private Button.ClickListener handler = new Button.ClickListener() {

		@Override
		public void buttonClick(Button.ClickEvent event) {
			if (event.getButton() == first) {
				currentPage = 0;
			}
			else if (event.getButton() == last) {
				// Page indexes are zero-based, so with 3 pages "last" jumps to index 2.
				currentPage = pages - 1;
			}
			else if (event.getButton() == next) {
				// Next and previous do no bounds check of their own; updateState disables them at
				// the ends, which keeps currentPage between 0 and pages - 1.
				currentPage++;
			}
			else if (event.getButton() == previous) {
				currentPage--;
			}

			updateState();
			listener.pageRequested(currentPage);
		}

	};

	private void updateState() {
		// A page size of 0 disables every button and shows "1/1".
		if (getPageSize() != 0) {
			boolean hasPrev = currentPage > 0;
			first.setButtonEnabled(hasPrev);
			previous.setButtonEnabled(hasPrev);

			boolean hasNext = currentPage < (pages - 1);
			last.setButtonEnabled(hasNext);
			next.setButtonEnabled(hasNext);

			// Shows the page as one-based: index 0 of 3 pages reads "1/3".
			status.setValue((currentPage + 1) + "/" + pages);
		}
		else {
			first.setButtonEnabled(false);
			previous.setButtonEnabled(false);
			last.setButtonEnabled(false);
			next.setButtonEnabled(false);
			status.setValue("1/1");
		}
	}

	/**
	 * Only stores the index; buttons and status are not refreshed until the next setRowCount,
	 * page-size change or navigation click.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public Label getStatus() {
		return status;
	}

	public interface PagingListener {
		void pageRequested(int page);
	}
}
