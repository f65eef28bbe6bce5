package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A line of a delivery challan: how much of a ticket item left with it, at the item's unit price.
 */
@Embeddable
public class ChallanItemDto {

	@Column(name = "ticket_item_id")
	private String ticketItemId;

	@Column(name = "ticket_item_name")
	private String ticketItemName;

	@Column(name = "unit_price")
	private double unitPrice;

	@Column(name = "item_quantity")
	private double itemQuantity;

	public ChallanItemDto() {
	}

	public ChallanItemDto(TicketItem ticketItem, double itemQuantity) {
		this.ticketItemId = ticketItem.getId();
		this.ticketItemName = ticketItem.getName();
		this.unitPrice = ticketItem.getUnitPrice();
		this.itemQuantity = itemQuantity;
	}

	public String getTicketItemName() {
		return ticketItemName;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public double getItemQuantity() {
		return itemQuantity;
	}
}
