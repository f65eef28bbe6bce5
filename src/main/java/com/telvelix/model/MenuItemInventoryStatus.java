/*
 * Persists one row per pair of menu item and outlet in menu_item_inventory_status, with both held
 * as plain id strings. The PROP_ constants name those fields for queries that look up a row by
 * item and outlet.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The stock state of one menu item in one outlet.
 */
@Entity
@Table(name = "menu_item_inventory_status")
public class MenuItemInventoryStatus {
	public static final String PROP_MENU_ITEM_ID = "menuItemId";
	public static final String PROP_OUTLET_ID = "outletId";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "menu_item_id")
	private String menuItemId;

	@Column(name = "outlet_id")
	private String outletId;

	/**
	 * There is no setter for the id: Hibernate fills it when the row is saved, so it is null
	 * before that.
	 */
	public MenuItemInventoryStatus() {
	}

	public String getId() {
		return id;
	}

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}
}
