/*
 * JPA entity for the terminal table: a named terminal of an outlet whose Integer key has no
 * generator.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A point-of-sale terminal of an outlet; terminals are numbered, not given uuids.
 */
@Entity
@Table(name = "terminal")
public class Terminal {

	@Id
	private Integer id;

	private String name;

	@Column(name = "outlet_id")
	private String outletId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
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
