/*
 * Shows a per-outlet stock summary. A top bar holds an outlet combo, a name filter and search and
 * clear buttons. Enter, the search button, an outlet change and clear all lead to reloadPage.
 * updateView asks InventoryStockDAO for one page, filtered by name, the optional menuitemId and
 * the outlet. It converts each row's quantity into its menu item's unit and merges rows that share
 * a menu item and outlet by summing them. Create and delete do nothing, editing only hides the
 * inline form, and the base button area is emptied.
 */
package com.pelbeno.siiopa.cloud.client.crud.inventory.view;

import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.IUnit;
import com.telvelix.model.InventoryStock;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Outlet;
import com.telvelix.model.Pagination;
import com.telvelix.model.UnitType;
import com.telvelix.model.dao.InventoryStockDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.InventoryUnitConvertionUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.BeanExplorerMultiSelectGridView;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.pelbeno.siiopa.cloud.client.OutletCombobox;
import com.pelbeno.siiopa.cloud.client.crud.inventory.grid.InventoryStockSummaryGrid;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.FontAwesome;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class InventoryStockSummaryCrudView extends BeanExplorerMultiSelectGridView<InventoryStock> {
	private OutletCombobox cbOutlet;
	private TextField tfNameField;
	private Button btnSearch;
	private VerticalLayout mainTopLayout;
	public static final String VIEW_NAME = "Stock summary";
	private String menuitemId;

	public InventoryStockSummaryCrudView() {
		super();
	}

	@Override
	public VerticalLayout createTopBar() {
		CssLayout topLayout = new CssLayout();
		mainTopLayout = new VerticalLayout();
		mainTopLayout.setWidth("100%");

		// The Enter shortcut is registered on btnSearch, and the target check limits the search to
		// firings delivered for that button.
		ShortcutListener shortcutListener = new ShortcutListener(ConsoleMessages.getString("ShopTableCrudView.1"), KeyCode.ENTER, null) { //$NON-NLS-1$
			@Override
			public void handleAction(Object sender, Object target) {
				PosLog.debug(InventoryStockSummaryCrudView.class, "button shortcut listener fired");
				if (target == btnSearch) {
					doSearch();
				}
			}
		};

		// Picking an outlet searches at once, so the grid follows the combo without a button
		// press.
		cbOutlet = new OutletCombobox() {
			@Override
			protected void outletSelected() {
				doSearch();
			}
		};
		tfNameField = new TextField();
		// The filter text is capped at 120 characters and passed unchanged as the name argument of
		// getInventoryStockSummary.
		tfNameField.setMaxLength(120);
		tfNameField.setInputPrompt(ConsoleMessages.getString("InventoryStockCrudView.0"));

		Button btnClear = CommonUIUtil.createColorButton(ConsoleMessages.getString("MenuModifierCrudView.6"));

		btnSearch = CommonUIUtil.createColorButton("");
		btnSearch.setIcon(FontAwesome.SEARCH);
		btnSearch.addShortcutListener(shortcutListener);
		btnSearch.addClickListener(event -> {
			doSearch();
		});

		topLayout.addComponent(CustomLayoutComponent.createLayout(ConsoleMessages.getString("OUTLET") + " :", cbOutlet));
		// The spacer is added only when the outlet combo is visible, so a hidden combo leaves no
		// gap.
		if (cbOutlet.isVisible())
			topLayout.addComponent(CustomLayoutComponent.createSpacing());

		topLayout.addComponent(CustomLayoutComponent.createLayout("", tfNameField));
		topLayout.addComponent(CustomLayoutComponent.createSpacing());
		topLayout.addComponent(CustomLayoutComponent.createButtonLayout(btnSearch, btnClear));

		// Clear empties only the name filter and keeps the outlet choice, then searches again.
		btnClear.addClickListener(event -> {
			doClear();
			doSearch();
		});

		// The result is kept in mainTopLayout so setVisibleTopLayout can hide the whole bar later.
		mainTopLayout.addComponents(CommonUIUtil.createViewNameSection(VIEW_NAME), CommonUIUtil.getSearchContainer(topLayout));

		return mainTopLayout;
	}

	private void doClear() {
		tfNameField.setValue("");
	}

	/**
	 * Every search trigger ends here.
	 */
	private void doSearch() {
		reloadPage();
	}

	@Override
	public void clearSelection() {
		grid.getSelectionModel().reset();
	}

	/**
	 * Returns the first selected stock row, or null when nothing is selected.
	 */
	public InventoryStock getSelectedRow() {
		List<InventoryStock> selectedInventoryStocks = getSelectedInventoryStocks();
		return selectedInventoryStocks.isEmpty() ? null : selectedInventoryStocks.get(0);
	}

	@Override
	protected void doCreateNewItem() {
	}

	@Override
	protected void doEditItem(Collection<Object> selectedRows) {
		// No editor opens: the inline form is hidden whatever rows are selected.
		setInlineFormVisible(false);
	}

	@Override
	protected void doDeleteItems(Collection<Object> selectedRows) {
	}

	@Override
	protected BeanGrid createItemGrid() {
		InventoryStockSummaryGrid inventoryStockGrid = new InventoryStockSummaryGrid();
		inventoryStockGrid.addStyleName("custom-grid-cell-focus");
		return inventoryStockGrid;
	}

	@Override
	protected void addButton(HorizontalLayout buttonLayout) {
		// Empties the layout the base class passes in, so this view adds no buttons there.
		buttonLayout.removeAllComponents();
	}

	public List<InventoryStock> getSelectedInventoryStocks() {
		List<InventoryStock> inventoryStocks = new ArrayList<>();
		// A null selection gives an empty list, and selected objects that are not InventoryStock
		// are skipped.
		Collection<Object> selectedRows = grid.getSelectedRows();
		if (selectedRows == null) {
			return inventoryStocks;
		}
		for (Object object : selectedRows) {
			if (object instanceof InventoryStock) {
				inventoryStocks.add((InventoryStock) object);
			}
		}
		return inventoryStocks;
	}

	@Override
	public void updateView(Pagination<InventoryStock> pagination) {
		try {
			// When no outlet is returned, an empty outlet id is sent. menuitemId stays null unless
			// setMenuitemId was called.
			String name = tfNameField.getValue();
			// Caches units by id for this call only, so rows that share a unit do not repeat the
			// DataProvider lookup.
			Map<String, IUnit> unitMap = new HashMap<>();
			String outletId = getSelectedOutlet() == null ? "" : getSelectedOutlet().getId();
			// The DAO fills the given pagination, and its rows are read back from getDataList
			// below.
			InventoryStockDAO.getInstance().getInventoryStockSummary(pagination, name, menuitemId, outletId);

			List<InventoryStock> dataList = pagination.getDataList();
			Map<String, InventoryStock> dataMap = new HashMap<>();
			for (InventoryStock inventoryStock : dataList) {
				// Rows for the same menu item at the same outlet share a key, for example item
				// "m1" at outlet "o2" becomes "m1_o2", and they merge into one grid row.
				String key = inventoryStock.getMenuItemId() + "_" + inventoryStock.getOutletId();
				String unitId = inventoryStock.getUnit();
				String unitType = inventoryStock.getUnitType();
				// A row with no unit is treated as being counted in "each".
				if (StringUtils.isBlank(unitId)) {
					unitId = "each";
				}
				// The target unit is the menu item's own unit, or "each" when there is no menu
				// item or its unit is blank.
				String destInvUnitId = "each";
				MenuItem menuItem = inventoryStock.getMenuItem();
				if (menuItem != null && StringUtils.isNotBlank(menuItem.getUnitId())) {
					destInvUnitId = menuItem.getUnitId();
				}
				IUnit destInvUnit = unitMap.get(destInvUnitId);

				if (destInvUnit == null) {
					// The target unit is looked up as UnitType.UNIT, while the source uses the
					// row's own unit type. If the lookup finds nothing, unitCodeDisplay stays
					// unset.
					destInvUnit = DataProvider.get().getUnitById(destInvUnitId, UnitType.UNIT.name());
					if (destInvUnit != null) {
						unitMap.put(destInvUnit.getId(), destInvUnit);
						inventoryStock.setUnitCodeDisplay(destInvUnit.getName());
					}
				}
				else {
					inventoryStock.setUnitCodeDisplay(destInvUnit.getName());
				}
				IUnit sourceInvUnit = unitMap.get(unitId);
				if (sourceInvUnit == null) {
					sourceInvUnit = DataProvider.get().getUnitById(unitId, unitType);
					if (sourceInvUnit != null) {
						unitMap.put(sourceInvUnit.getId(), sourceInvUnit);
					}

				}
				InventoryStock mapInventoryStock = dataMap.get(key);

				// The first row for a key becomes the merged row and its quantity is overwritten
				// with the converted value. Later rows add to it. Example: 2 with factor 12 gives
				// 24, then 5 with factor 1 gives 29.
				if (mapInventoryStock == null) {
					double convertQtyToEach = convertQtyToEach(inventoryStock, sourceInvUnit, destInvUnit);
					inventoryStock.setQuantityInHand(convertQtyToEach);
					dataMap.put(key, inventoryStock);
				}
				else {
					double convertQtyToEach = convertQtyToEach(inventoryStock, sourceInvUnit, destInvUnit);
					mapInventoryStock.setQuantityInHand(mapInventoryStock.getQuantityInHand() + convertQtyToEach);
				}
			}

			// Merged rows come from HashMap values, so their order is not the DAO's order. Merging
			// can also leave fewer rows than the page held.
			grid.setItems(new ArrayList<>(dataMap.values()));
		}
		catch (PosException e) {
			CloudNotification.showErrorMessageDialog(e.getMessage());
		}
		catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
		}
	}

	private double convertQtyToEach(InventoryStock sourceInvStock, IUnit sourceInvUnit, IUnit destInvUnit) {
		// The result is the quantity in hand times the factor from getUnitQuantity for the source
		// and target units, for example 3 × 0.5 = 1.5.
		double unitQty = InventoryUnitConvertionUtil.getUnitQuantity(sourceInvUnit, destInvUnit, sourceInvStock.getMenuItem());
		return sourceInvStock.getQuantityInHand() * unitQty;
	}

	public Outlet getSelectedOutlet() {
		// The combo may return a default outlet when none is picked, and updateView still handles
		// null.
		return cbOutlet.getSelectedOrDefaultOutlet();
	}

	public void setVisibleTopLayout(boolean visible) {
		// mainTopLayout is built in createTopBar, which must have run before this call.
		mainTopLayout.setVisible(visible);
	}

	public void setMenuitemId(String menuitemId) {
		// The value is passed unchanged to getInventoryStockSummary on every later updateView.
		this.menuitemId = menuitemId;
	}

}
