/*
 * Records one business day as a pair of open and close timestamps in store_session, with a UUID id
 * generated on first save; the two PROP constants give those property names as strings.
 */
package com.telvelix.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A business day of the store, from its opening to its closing; the open one is current.
 */
@Entity
@Table(name = "store_session")
public class StoreSession {

	public static final String PROP_OPEN_TIME = "openTime";
	public static final String PROP_CLOSE_TIME = "closeTime";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "open_time")
	private Date openTime;

	/**
	 * Nullable; nothing in this class requires it to be set or to come after openTime.
	 */
	@Column(name = "close_time")
	private Date closeTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}
}
