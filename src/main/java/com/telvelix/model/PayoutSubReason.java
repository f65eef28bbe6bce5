/*
 * Persists one expense sub category in payout_sub_reason, identified by a UUID string generated on
 * first save and shown through toString by its name.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A finer category of an expense under its reason.
 */
@Entity
@Table(name = "payout_sub_reason")
public class PayoutSubReason {
	public static final String PROP_NAME = "name";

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

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Equal only to a PayoutSubReason with the same non-null id, so an unsaved instance, whose id
	 * is null, is equal to no object until it has an id.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof PayoutSubReason && id != null && id.equals(((PayoutSubReason) obj).getId());
	}

	/**
	 * Every unsaved instance hashes to 0; saved ones hash by id, which keeps equal objects on
	 * equal hashes.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
