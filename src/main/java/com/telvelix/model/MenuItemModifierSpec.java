package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A group of modifiers a menu item offers (e.g. "Toppings"); a ticket item modifier names it by
 * its id.
 */
@Entity
@Table(name = "menu_item_modifier_spec")
public class MenuItemModifierSpec {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
