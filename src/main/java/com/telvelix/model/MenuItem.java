/*
 * Persists a product that is sold and kept in stock, in menu_item, and joins its group and
 * category eagerly. Its unit is stored only as the unitId string. The unit field is transient and
 * is null on each load until something sets it, so code that needs the unit object must fill it
 * first. Identity goes by id, as it does for the group and category it joins.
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
 * A product the store sells and keeps in stock. Its stock is counted in its own inventory unit
 * (unitId); the unit itself is loaded on demand by MenuItemDAO.initializeUnits.
 */
@Entity
@Table(name = "menu_item")
public class MenuItem {
	/**
	 * Property names for queries; each must match the name of its field.
	 */
	public static final String PROP_ID = "id";
	public static final String PROP_NAME = "name";
	public static final String PROP_SKU = "sku";
	public static final String PROP_MENU_GROUP = "menuGroup";
	public static final String PROP_MENU_CATEGORY = "menuCategory";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	private String sku;

	private Double price;

	@Column(name = "product_type")
	private String productType;

	/**
	 * Eager joins load the group and category with the item, so reading them after the session is
	 * closed does not fail.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "menu_group_id")
	private MenuGroup menuGroup;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "menu_category_id")
	private MenuCategory menuCategory;

	/**
	 * Only this id is a column; setUnit does not change it, so the two can disagree if only one of
	 * them is set.
	 */
	@Column(name = "unit_id")
	private String unitId;

	/**
	 * Transient, so it is never saved or loaded.
	 */
	@Transient
	private InventoryUnit unit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public MenuGroup getMenuGroup() {
		return menuGroup;
	}

	public void setMenuGroup(MenuGroup menuGroup) {
		this.menuGroup = menuGroup;
	}

	public MenuCategory getMenuCategory() {
		return menuCategory;
	}

	public void setMenuCategory(MenuCategory menuCategory) {
		this.menuCategory = menuCategory;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	/**
	 * The item's own unit; null until MenuItemDAO.initializeUnits has run.
	 */
	public InventoryUnit getUnit() {
		return unit;
	}

	public void setUnit(InventoryUnit unit) {
		this.unit = unit;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equal only when both ids are set and match; an unsaved item equals nothing, itself included.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof MenuItem && id != null && id.equals(((MenuItem) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
