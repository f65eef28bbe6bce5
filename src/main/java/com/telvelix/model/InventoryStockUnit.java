/*
 * Persists a packaging unit of one menu item in inventory_stock_unit. It implements IUnit, so
 * stock rows and transactions can name it by id the same way they name an inventory unit. The base
 * InventoryUnit is joined eagerly, while the menu item is kept only as its id.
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

import org.hibernate.annotations.GenericGenerator;

/**
 * A packaging unit of one menu item, e.g. a box holding conversionValue of the inventory unit
 * `unit`; it may have its own selling price.
 */
@Entity
@Table(name = "inventory_stock_unit")
public class InventoryStockUnit implements IUnit {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	@Column(name = "menu_item_id")
	private String menuItemId;

	/**
	 * Eager, so the base unit is already loaded along with the packaging unit.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "unit_id")
	private InventoryUnit unit;

	/**
	 * A nullable Double with no default here, so code that multiplies by it must handle null.
	 */
	@Column(name = "conversion_value")
	private Double conversionValue;

	/**
	 * The package's own selling price; it is null when none is set, and nothing here falls back to
	 * the item's price.
	 */
	private Double price;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}

	public InventoryUnit getUnit() {
		return unit;
	}

	public void setUnit(InventoryUnit unit) {
		this.unit = unit;
	}

	public Double getConversionValue() {
		return conversionValue;
	}

	public void setConversionValue(Double conversionValue) {
		this.conversionValue = conversionValue;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return name;
	}
}
