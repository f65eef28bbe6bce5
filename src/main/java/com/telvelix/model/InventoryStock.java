/*
 * Persists the stock of one menu item at one outlet in inventory_stock, and joins both eagerly so
 * a loaded row already holds them. The quantity is counted in whatever unit the unit and unitType
 * strings name. The derived getters (item id, name, SKU, outlet id and name) read through the
 * joined entities and give null when a join is missing. unitCodeDisplay is never stored, so code
 * that shows the row sets it after loading.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * The quantity of a menu item an outlet holds in one unit (an InventoryUnit id or, by unitType, a
 * packaging unit id). The stock summary shows it with the unit text it sets in unitCodeDisplay.
 */
@Entity
@Table(name = "inventory_stock")
public class InventoryStock {
	/**
	 * Property names used when building queries; menuItem and outlet name the eager joins.
	 */
	public static final String PROP_ITEM_NAME = "itemName";
	public static final String PROP_SKU = "sku";
	public static final String PROP_QUANTITY_IN_HAND = "quantityInHand";
	public static final String PROP_MENU_ITEM = "menuItem";
	public static final String PROP_OUTLET = "outlet";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	/**
	 * EAGER loads the item with the row, so getItemName and getSku never need a lazy fetch.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "menu_item_id")
	private MenuItem menuItem;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "outlet_id")
	private Outlet outlet;

	private String unit;

	@Column(name = "unit_type")
	private String unitType;

	@Column(name = "quantity_in_hand")
	private Double quantityInHand;

	/**
	 * Transient, not a column, so it is null on every loaded row until it is set.
	 */
	@Transient
	private String unitCodeDisplay;

	public String getId() {
		return id;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public String getMenuItemId() {
		return menuItem == null ? null : menuItem.getId();
	}

	public String getItemName() {
		return menuItem == null ? null : menuItem.getName();
	}

	public String getSku() {
		return menuItem == null ? null : menuItem.getSku();
	}

	public Outlet getOutlet() {
		return outlet;
	}

	public void setOutlet(Outlet outlet) {
		this.outlet = outlet;
	}

	public String getOutletId() {
		return outlet == null ? null : outlet.getId();
	}

	public String getOutletDisplay() {
		return outlet == null ? null : outlet.getName();
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	/**
	 * A null quantity reads as 0.0, so sums and displays never see null; the field itself stays
	 * null until it is set.
	 */
	public Double getQuantityInHand() {
		return quantityInHand == null ? 0 : quantityInHand;
	}

	public void setQuantityInHand(Double quantityInHand) {
		this.quantityInHand = quantityInHand;
	}

	public String getUnitCodeDisplay() {
		return unitCodeDisplay;
	}

	public void setUnitCodeDisplay(String unitCodeDisplay) {
		this.unitCodeDisplay = unitCodeDisplay;
	}
}
