/*
 * Persists one expense category in payout_reason, identified by a UUID string generated on first
 * save and shown through toString by its reason text.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Why money was paid out (the expense category).
 */
@Entity
@Table(name = "payout_reason")
public class PayoutReason {
	public static final String PROP_REASON = "reason";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String reason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason;
	}

	/**
	 * Equal only to a PayoutReason with the same non-null id, so an unsaved instance, whose id is
	 * null, is equal to no object until it has an id.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof PayoutReason && id != null && id.equals(((PayoutReason) obj).getId());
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
