/*
 * Persists a named recipe in recepie with a generated UUID id, tied to its menu item only by the
 * item's id string.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A recipe that makes a menu item; the item is kept by its id.
 */
@Entity
@Table(name = "recepie")
public class Recepie {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	/**
	 * A plain id, not an entity link, so loading a recipe never loads the item, and nothing here
	 * checks that it exists.
	 */
	@Column(name = "menu_item_id")
	private String menuItemId;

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

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}
}
