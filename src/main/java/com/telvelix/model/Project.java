/*
 * Persists a named project in project with a UUID id generated on first save; purchase orders link
 * to it as an entity, while transactions copy its id and name.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A job that sales, purchases and expenses can be booked to.
 */
@Entity
@Table(name = "project")
public class Project {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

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

	/**
	 * Returns an empty string for an unnamed project, so toString and the name copies taken from
	 * it are never null.
	 */
	public String getNameDisplay() {
		return name == null ? "" : name;
	}

	@Override
	public String toString() {
		return getNameDisplay();
	}
}
