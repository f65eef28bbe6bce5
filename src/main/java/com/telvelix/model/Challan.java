/*
 * Maps a delivery challan to the challan table and refers to its ticket, outlet and creating user
 * by id, not by entity reference. Its lines are embedded ChallanItemDto rows in challan_item,
 * keyed by challan_id. They load eagerly with the challan and are changed through the live list
 * that getItems returns, since there is no setter for them. The shipped flag is stored as a
 * Boolean but read and written as a boolean.
 */
package com.telvelix.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A delivery challan: the goods of a ticket that left the store together, with its number and
 * whether they are shipped.
 */
@Entity
@Table(name = "challan")
public class Challan {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "ticket_id")
	private String ticketId;

	@Column(name = "challan_no")
	private String challanNo;

	@Column(name = "create_date")
	private Date createDate;

	/**
	 * Defaults to false, so a new challan reads as not shipped.
	 */
	private Boolean shipped = Boolean.FALSE;

	@Column(name = "created_user_id")
	private String createdUserId;

	@Column(name = "outlet_id")
	private String outletId;

	/**
	 * As an element collection, the lines have no identity of their own and are saved, replaced
	 * and deleted along with the challan.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "challan_item", joinColumns = @JoinColumn(name = "challan_id"))
	private List<ChallanItemDto> items = new ArrayList<>();

	public String getId() {
		return id;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getChallanNo() {
		return challanNo;
	}

	public void setChallanNo(String challanNo) {
		this.challanNo = challanNo;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public boolean isShipped() {
		// Comparing with TRUE makes a null value read as not shipped instead of throwing on
		// unboxing.
		return Boolean.TRUE.equals(shipped);
	}

	public void setShipped(boolean shipped) {
		// The primitive parameter is autoboxed, so this method never sets the field to null.
		this.shipped = shipped;
	}

	public String getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(String createdUserId) {
		this.createdUserId = createdUserId;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public List<ChallanItemDto> getItems() {
		// Returns the mapped list itself, so lines added to it become part of the challan's stored
		// lines.
		return items;
	}
}
