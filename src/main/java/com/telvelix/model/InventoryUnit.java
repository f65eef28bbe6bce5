package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A unit of measure. Its id is its code ("each", "kg", "dozen"), which the stock rows and
 * transactions store; conversionRate is how many base units one of it holds (each 1, dozen 12).
 */
@Entity
@Table(name = "inventory_unit")
public class InventoryUnit implements IUnit {

	@Id
	private String id;

	private String name;

	@Column(name = "conversion_rate")
	private Double conversionRate;

	public InventoryUnit() {
	}

	public InventoryUnit(String id, String name, Double conversionRate) {
		this.id = id;
		this.name = name;
		this.conversionRate = conversionRate;
	}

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

	public Double getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(Double conversionRate) {
		this.conversionRate = conversionRate;
	}

	@Override
	public String toString() {
		return name;
	}
}
