/*
 * Persists a place where an outlet keeps stock, in inventory_location, with two flags that mark it
 * as the default place for incoming or outgoing stock. The PROP_ constants are the property names
 * that queries use, so they must match the field names. The outlet is held only as its id string,
 * not as a joined entity.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A place of an outlet where stock is kept. One location of an outlet is where stock comes in by
 * default, one where it goes out.
 */
@Entity
@Table(name = "inventory_location")
public class InventoryLocation {
	/**
	 * Each constant must equal its field's name; renaming a field without its constant breaks any
	 * query that names it.
	 */
	public static final String PROP_ID = "id";
	public static final String PROP_OUTLET_ID = "outletId";
	public static final String PROP_DEFAULT_IN_LOCATION = "defaultInLocation";
	public static final String PROP_DEFAULT_OUT_LOCATION = "defaultOutLocation";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	@Column(name = "outlet_id")
	private String outletId;

	/**
	 * Both flags start as FALSE on an object built in code, so a new location is neither default
	 * until one is set.
	 */
	@Column(name = "default_in_location")
	private Boolean defaultInLocation = Boolean.FALSE;

	@Column(name = "default_out_location")
	private Boolean defaultOutLocation = Boolean.FALSE;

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

	public Boolean getDefaultInLocation() {
		return defaultInLocation;
	}

	public void setDefaultInLocation(Boolean defaultInLocation) {
		this.defaultInLocation = defaultInLocation;
	}

	public Boolean getDefaultOutLocation() {
		return defaultOutLocation;
	}

	public void setDefaultOutLocation(Boolean defaultOutLocation) {
		this.defaultOutLocation = defaultOutLocation;
	}

	/**
	 * Returns the name, so a location appears as its name wherever it is turned into text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
