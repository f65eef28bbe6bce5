/*
 * Base view that builds its UI on the first entry only. It creates the optional grid, adds a
 * full-size horizontal content layout, calls initComponents on it, then runs updateView once.
 * Later entries change nothing unless a subclass overrides enter.
 */
package com.pelbeno.siiopa.cloud.client;

import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;

public abstract class SimpleView extends CssLayout implements View {
	protected BeanGrid<Object> grid;
	/**
	 * Set after initUI completes. If initUI throws, the flag stays false and the next enter tries
	 * again.
	 */
	private boolean viewInitialized = false;

	
	public SimpleView() {
		
	}
	@Override
	public void enter(ViewChangeListener.ViewChangeEvent event) {
		
		if (!this.viewInitialized) {
			initUI();
			viewInitialized = true;
		}
	}

  private void initUI() {
    this.setSizeFull();
    addStyleName("crud-view");

    // The grid is created before initComponents, so subclasses can place it in the content layout
    // there.
    grid = createItemGrid();
    if (grid != null) {
      grid.setSizeFull();
    }
    HorizontalLayout contentLayout = new HorizontalLayout();
    contentLayout.setSizeFull();
    addComponent(contentLayout);

    initComponents(contentLayout);
    // The first data load happens only after all components exist.
    updateView();
  }

  public abstract void initComponents(HorizontalLayout contentLayout);

  /**
   * The default of null means no grid; initUI then skips sizing it.
   */
  protected BeanGrid createItemGrid() {
    return null;
  }

  public void updateView() {

  }
}
