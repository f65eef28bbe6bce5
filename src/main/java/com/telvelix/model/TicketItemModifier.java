/*
 * JPA entity for one modifier line under a ticket item, storing its prices and the amounts last
 * worked out for it. calculatePrice reads the owning item's quantity, discount rate and
 * tax-included flag and reuses TicketItem.taxOf, so the item must be set, through
 * TicketItem.addTicketItemModifier and the package-private setter, before it runs.
 * TicketItem.calculatePrice calls it for each modifier and then adds the stored subtotal, discount
 * and tax into the item's own amounts. getTotalCost also scales by the item's quantity.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A modifier sold with a ticket item, so many per item: its amounts are stored and worked out
 * again from its unit price, its quantity per item, the item's quantity and discount rate and its
 * own tax rate. An info-only modifier is a note with no price; a lab doctor fee modifier carries
 * the part of the price that goes to the lab doctor.
 */
@Entity
@Table(name = "ticket_item_modifier")
public class TicketItemModifier {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ticket_item_id")
	private TicketItem ticketItem;

	@Column(name = "item_id")
	private String itemId;

	private String name;

	@Column(name = "group_id")
	private String groupId;

	@Column(name = "modifier_type")
	private String modifierType;

	@Column(name = "unit_price")
	private Double unitPrice = 0.0;

	@Column(name = "unit_cost")
	private Double unitCost = 0.0;

	@Column(name = "item_quantity")
	private Double itemQuantity = 1.0;

	@Column(name = "tax_rate")
	private Double taxRate = 0.0;

	@Column(name = "subtotal_amount")
	private Double subtotalAmount = 0.0;

	@Column(name = "discount_amount")
	private Double discountAmount = 0.0;

	@Column(name = "tax_amount")
	private Double taxAmount = 0.0;

	@Column(name = "service_charge")
	private Double serviceCharge = 0.0;

	@Column(name = "info_only")
	private Boolean infoOnly = Boolean.FALSE;

	@Column(name = "lab_doctor_fee")
	private Boolean labDoctorFee = Boolean.FALSE;

	public String getId() {
		return id;
	}

	public TicketItem getTicketItem() {
		return ticketItem;
	}

	void setTicketItem(TicketItem ticketItem) {
		this.ticketItem = ticketItem;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getModifierType() {
		return modifierType;
	}

	public void setModifierType(String modifierType) {
		this.modifierType = modifierType;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUnitCost(Double unitCost) {
		this.unitCost = unitCost;
	}

	public Double getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(Double itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public Double getTicketItemQuantity() {
		// Throws NullPointerException when no ticket item is set, and both calculatePrice and
		// getTotalCost go through here.
		return ticketItem.getQuantity();
	}

	public Double getTotalTaxRate() {
		return taxRate;
	}

	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}

	public boolean isInfoOnly() {
		return Boolean.TRUE.equals(infoOnly);
	}

	public void setInfoOnly(boolean infoOnly) {
		this.infoOnly = infoOnly;
	}

	public boolean isLabDoctorFee() {
		return Boolean.TRUE.equals(labDoctorFee);
	}

	public void setLabDoctorFee(boolean labDoctorFee) {
		this.labDoctorFee = labDoctorFee;
	}

	public void calculatePrice() {
		// The item's quantity multiplies in, so the modifier scales with the item: unit price 10,
		// 2 per item and an item quantity of 3 give a subtotal of 60.
		subtotalAmount = unitPrice * itemQuantity * getTicketItemQuantity();
		// The rate is the item's percent, not the modifier's own: at 10 percent the subtotal of 60
		// gives a discount of 6.
		discountAmount = subtotalAmount * ticketItem.getDiscountRate() / 100;
		// Tax is taken on the amount after discount at the modifier's own rate but with the item's
		// tax-included flag: 54 at 5 percent gives 2.70 when tax is added on top, or 54 * 5 / 105,
		// about 2.57, when the price already holds it.
		taxAmount = TicketItem.taxOf(subtotalAmount - discountAmount, taxRate, ticketItem.isTaxIncluded());
	}

	public Double getAdjustedUnitPrice() {
		return unitPrice;
	}

	public Double getSubtotalAmount() {
		return subtotalAmount;
	}

	public Double getAdjustedDiscount() {
		return discountAmount;
	}

	public Double getAdjustedTax() {
		return taxAmount;
	}

	public Double getServiceCharge() {
		return serviceCharge;
	}

	public Double getTotalCost() {
		return unitCost * itemQuantity * getTicketItemQuantity();
	}
}
