/*
 * Persists an order type in order_type with a generated UUID id, a name and the outlet it belongs
 * to; the outlet is kept as a plain id string, not as a joined entity.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A kind of order an outlet takes (for example dine in or take out).
 */
@Entity
@Table(name = "order_type")
public class OrderType {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	/**
	 * A plain column, so filtering order types by outlet compares this string.
	 */
	@Column(name = "outlet_id")
	private String outletId;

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

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}
}
