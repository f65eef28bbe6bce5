/*
 * Provides a compact dropdown pager whose menu offers next and previous entries and whose caption
 * shows the current one-based page number. It shares PaginationBar's listener type and page-count
 * arithmetic, but its page size is fixed unless setPageSize is called.
 */
package com.pelbeno.siiopa.cloud.client;

import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.vaadin.server.FontAwesome;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.MenuBar;

public class PaginationMenuBar extends HorizontalLayout {

	private PaginationBar.PagingListener listener;
	private MenuBar menuBar;
	private long size;
	private int pageSize;
	private int currentPage;
	private int pages;

	private MenuBar.MenuItem itemNext;
	private MenuBar.MenuItem itemPrev;
	private MenuBar.MenuItem mainMenu;

	public PaginationMenuBar(PaginationBar.PagingListener listener, int pageSize, long size) {

		this.listener = listener;
		this.size = size;
		this.pageSize = pageSize;
		this.pages = (int) Math.ceil(((size + 0.0) / (pageSize + 0.0)));

		setWidth("80px");
		initUI();
		updateState();
	}

	public void setRowCount(long rowCount) {
		this.size = rowCount;
		// Uses the same double division as PaginationBar: 45 rows at 20 per page gives 3 pages.
		this.pages = (int) Math.ceil(((size + 0.0) / (pageSize + 0.0)));
		updateState();
	}

	public long getRowCount() {
		return this.size;
	}

	/**
	 * Does not recompute the page count or refresh state, so setRowCount must follow for the new
	 * size to take effect.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private void initUI() {
		MenuBar.Command previousCommand = new MenuBar.Command() {
			@Override
			public void menuSelected(MenuBar.MenuItem selectedItem) {
				currentPage--;
				// The listener is told about the new page before the menu state refreshes, the
				// reverse of PaginationBar's order.
				listener.pageRequested(currentPage);
				updateState();
			}
		};
		MenuBar.Command nextCommand = new MenuBar.Command() {
			@Override
			public void menuSelected(MenuBar.MenuItem selectedItem) {
				currentPage++;
				listener.pageRequested(currentPage);
				updateState();
			}
		};
		menuBar = new MenuBar();
		menuBar.setStyleName("pagination-menu-bar");
		mainMenu = menuBar.addItem(ConsoleMessages.getString("PaginationMenuBar.0"), null, null);
		itemNext = mainMenu.addItem(ConsoleMessages.getString("Next"), null, nextCommand);
		itemNext.setIcon(FontAwesome.FORWARD);
		itemPrev = mainMenu.addItem(ConsoleMessages.getString("PaginationMenuBar.1"), null, previousCommand);
		itemPrev.setIcon(FontAwesome.BACKWARD);

		addComponent(menuBar);
	}

	private void updateState() {
		if (pageSize != 0) {
			boolean hasPrev = currentPage > 0;
			itemPrev.setEnabled(hasPrev);

			// Disabling the ends keeps currentPage within 0 to pages - 1, since the commands
			// themselves do no bounds check.
			boolean hasNext = currentPage < (pages - 1);
			itemNext.setEnabled(hasNext);

			mainMenu.setText(ConsoleMessages.getString("PaginationMenuBar.2") + (currentPage + 1));
		}
		else {
			itemPrev.setEnabled(false);
			itemNext.setEnabled(false);
			mainMenu.setText(ConsoleMessages.getString("PaginationMenuBar.0"));
		}
	}

	/**
	 * Only stores the index; menu items and caption are refreshed on the next setRowCount or menu
	 * command.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

}
