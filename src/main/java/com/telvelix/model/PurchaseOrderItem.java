/*
 * Persists one order line in purchase_order_item with a UUID id, a name, an eagerly loaded menu
 * item, and a quantity, unit cost, unit name and subtotal set by callers. The line holds no link
 * back to its order; the order's mapping writes purchase_order_id.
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
 * One line of a purchase order: a menu item bought in some unit at a unit cost.
 */
@Entity
@Table(name = "purchase_order_item")
public class PurchaseOrderItem {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "menu_item_id")
	private MenuItem menuItem;

	/**
	 * Defaults, like quantity and subtotal, to 0.0, so a fresh line holds numbers rather than
	 * null.
	 */
	@Column(name = "unit_cost")
	private Double unitCost = 0.0;

	private Double quantity = 0.0;

	@Column(name = "unit_name")
	private String unitName;

	/**
	 * Stored as given and never derived here from unitCost and quantity, so callers keep it in
	 * step: 4.0 units at 2.5 need 10.0.
	 */
	@Column(name = "subtotal_amount")
	private Double subtotalAmount = 0.0;

	/**
	 * Has no setter; the id comes from the uuid2 generator on first save.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public Double getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(Double unitCost) {
		this.unitCost = unitCost;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Double getSubtotalAmount() {
		return subtotalAmount;
	}

	public void setSubtotalAmount(Double subtotalAmount) {
		this.subtotalAmount = subtotalAmount;
	}
}
