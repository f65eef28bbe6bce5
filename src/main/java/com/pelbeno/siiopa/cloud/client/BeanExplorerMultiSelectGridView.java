/*
 * Provides an abstract Vaadin view that shows a paged grid with New, Edit and Delete buttons,
 * leaving the grid, top bar, extra buttons, data loading and item actions to subclasses. The first
 * enter builds the layout once through initUI, and every enter then asks for page 0. pageRequested
 * sets offset and page size on one shared Pagination, lets updateView fill the grid and row total,
 * then copies that total into both paging controls. updatePagination swaps between the full
 * PaginationBar and the compact PaginationMenuBar by width, copying page and row count across.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.model.MenuItem;
import com.telvelix.model.Pagination;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.page.ViewDataChangeListener;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.util.Collection;

public abstract class BeanExplorerMultiSelectGridView<T> extends CssLayout implements View, PaginationBar.PagingListener, ViewDataChangeListener<T> {

    protected BeanGrid<T> grid;

    private Button btnNew;
    private Button btnEdit;
    private Button btnDelete;

    private PaginationBar paginationBar;
    private PaginationMenuBar paginationMenuBar;
    private HorizontalLayout paginationPanel;
    /**
     * Keeps initUI from rebuilding the layout each time the view is entered again.
     */
    private boolean viewInitialized = false;

    /**
     * Created on the first page request and reused afterwards, so subclasses see the same object
     * on every updateView call.
     */
    private Pagination<T> pagination;

    /**
     * The grid, buttons and paging controls stay null until this runs, so the setters below and
     * pageRequested need it first; enter takes care of that.
     */
    public void initUI() {
        setWidth("100%");
        setHeight("98%");
        addStyleName("crud-view");

        VerticalLayout topLayout = createTopBar();

        grid = createItemGrid();

        VerticalLayout barAndGridLayout = new VerticalLayout();
        barAndGridLayout.addStyleName("barAndGridLayout"); //$NON-NLS-1$
        barAndGridLayout.addComponent(topLayout);
        barAndGridLayout.addComponent(grid);
        barAndGridLayout.setMargin(true);
        barAndGridLayout.setSpacing(true);
        barAndGridLayout.setSizeFull();
        barAndGridLayout.setExpandRatio(grid, 1);

        btnNew = CommonUIUtil.createColorButton(ConsoleMessages.getString("BeanExplorerMultiSelectGridView.0"));
        btnEdit = CommonUIUtil.createColorButton(ConsoleMessages.getString("BeanExplorerMultiSelectGridView.1"));
        btnDelete = CommonUIUtil.createColorButton(ConsoleMessages.getString("BeanExplorerMultiSelectGridView.2"));

        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setWidth("100%");
        horizontalLayout.setSpacing(true);
        horizontalLayout.addComponent(btnNew);
        horizontalLayout.addComponent(btnEdit);
        horizontalLayout.addComponent(btnDelete);

        // Called after Delete is added and before the paging panel, so subclass buttons sit
        // between them.
        addButton(horizontalLayout);

        // Starts at the grid's page size with zero rows; the real count arrives from setRowCount
        // after the first page loads.
        paginationBar = new PaginationBar(this, grid.getPageSize(), 0L);
        paginationPanel = new HorizontalLayout();
        paginationPanel.addComponent(paginationBar);
        paginationBar.setVisible(!grid.hidePagination());

        // The menu bar starts at 20 per page, but updatePagination copies the bar's size into it
        // when it is shown.
        paginationMenuBar = new PaginationMenuBar(this, 20, 0L);
        paginationMenuBar.setVisible(!grid.hidePagination());

        horizontalLayout.addComponent(paginationPanel);
        horizontalLayout.setComponentAlignment(paginationPanel, Alignment.MIDDLE_RIGHT);
        horizontalLayout.setExpandRatio(paginationPanel, 1f);

        barAndGridLayout.addComponent(horizontalLayout);

        addComponent(barAndGridLayout);

        btnNew.addClickListener(e -> doCreateNewItem());
        // Edit gets every selected row, which may be several or none.
        btnEdit.addClickListener(e -> doEditItem(grid.getSelectionModel().getSelectedRows()));
        btnDelete.addClickListener(event -> doDeleteSelectedItem());
    }

    /**
     * Any failure from the subclass delete is replaced by one fixed localized message; the
     * exception itself is neither shown nor logged.
     */
    private void doDeleteSelectedItem() {
        Collection<Object> selectedRows = grid.getSelectionModel().getSelectedRows();

        try {
            doDeleteItems(selectedRows);
        } catch (Exception ex) {
            CloudNotification.showErrorMessageDialog(ConsoleMessages.getString("BeanExplorerMultiSelectGridView.5"));
        }
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        if (!viewInitialized) {
            initUI();
            viewInitialized = true;
        }

        // Runs on every entry, not just the first, so returning to the view reloads page 0.
        pageRequested(0);
    }

    public abstract void updateView(Pagination<T> pagination);

    protected abstract void doCreateNewItem();

    protected abstract void doEditItem(Collection<Object> selectedRows);

    protected abstract void doDeleteItems(Collection<Object> selectedRows);

    protected abstract BeanGrid<T> createItemGrid();

    public abstract VerticalLayout createTopBar();

    protected abstract void addButton(HorizontalLayout buttonPanel);

    public void showError(String msg) {
        CloudNotification.showMessage(msg, Notification.Type.ERROR_MESSAGE);
    }

    public void showSaveNotification(String msg) {
        CloudNotification.showMessage(msg, Notification.Type.TRAY_NOTIFICATION);

    }

    public void setNewProductEnabled(boolean enabled) {
        btnNew.setEnabled(enabled);
    }

    public void setNewProductVisible(boolean visible) {
        btnNew.setVisible(visible);
    }

    public void setEditProductEnabled(boolean enabled) {
        btnEdit.setEnabled(enabled);
    }

    public void setEditProductVisible(boolean visible) {
        btnEdit.setVisible(visible);
    }

    @Override
    public void clearSelection() {
        grid.getSelectionModel().reset();
    }

    public void selectRow(MenuItem row) {
        ((Grid.SelectionModel.Single) grid.getSelectionModel()).select(row);
    }

    @Override
    public void refresh(Object item) {
        if (item == null)
            return;

        grid.addOrUpdateItem(item);
        grid.recalculateColumnWidths();
        grid.clearSortOrder();
    }

    public void reloadPage() {
        // Moves the bar back to page 0 before loading so the shown page number matches the data.
        paginationBar.setCurrentPage(0);
        pageRequested(0);
    }

    public void setRowCount(long numRow) {
        paginationBar.setRowCount(numRow);
        paginationMenuBar.setRowCount(numRow);
    }

    /**
     * The page size always comes from paginationBar, even while the menu bar is shown. Page index
     * 2 with 50 rows per page gives a current row index of 100; the row total is read after
     * updateView so it is the value that call stored.
     */
    @Override
    public void pageRequested(int page) {
        int pageSize = paginationBar.getPageSize();

        if (pagination == null) {
            pagination = new Pagination<T>(page, grid.getPageSize());
        }
        pagination.setPageSize(pageSize);

        pagination.setCurrentRowIndex(page * pageSize);

        updateView(pagination);

        setRowCount(pagination.getNumRows());
    }

    public Pagination<T> getPagination() {
        return pagination;
    }

    /**
     * A width of 600 or less shows the compact menu bar, so 600 goes compact and 601 goes full.
     * Page size is copied only into the menu bar; going back, the full bar keeps its own size.
     */
    public void updatePagination(int width) {
        if (width <= 600) {
            paginationPanel.removeAllComponents();
            paginationPanel.addComponent(paginationMenuBar);

            paginationMenuBar.setPageSize(paginationBar.getPageSize());
            paginationMenuBar.setCurrentPage(paginationBar.getCurrentPage());
            paginationMenuBar.setRowCount(paginationBar.getRowCount());
        } else {
            paginationPanel.removeAllComponents();
            paginationPanel.addComponent(paginationBar);

            paginationBar.setCurrentPage(paginationMenuBar.getCurrentPage());
            paginationBar.setRowCount(paginationMenuBar.getRowCount());
        }
    }

    public void setInlineFormVisible(boolean visible) {
        // Checks the UI and then each parent for a CommonUiContainer; the first whose content is a
        // CommonInlineFormContainer ends the search, whether or not it has a form container to
        // show or hide.
        for (Component c = this.getUI(); c != null; c = c.getParent()) {
            //search and hide or visible inline form layout     
            if (c instanceof CommonUiContainer) {
                Component layout = ((CommonUiContainer) c).getContent();
                if (layout instanceof CommonInlineFormContainer) {
                    Component inlineLayout = ((CommonInlineFormContainer) layout).getGridFormContainer();
                    if (inlineLayout == null)
                        break;
                    inlineLayout.setVisible(visible);
                    break;
                }
            }
        }
    }

    public PaginationBar getPaginationBar() {
        return paginationBar;
    }
}
