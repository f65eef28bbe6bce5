package com.telvelix.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * A line of a ticket: a menu item sold at a unit price and quantity, with its modifiers. The
 * amounts (subtotal, discount, tax, total) include the modifiers' and are stored; calculatePrice
 * works them out again from the unit prices, the quantity, the discount rate and the tax rate.
 * No ticket-wide discount is spread over the items, so the "adjusted" amounts are the item's own.
 * A combo's child items hang on the combo item, not on the ticket.
 */
@Entity
@Table(name = "ticket_item")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "item_type")
@DiscriminatorValue("ITEM")
public class TicketItem {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ticket_id")
	private Ticket ticket;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "combo_parent_id")
	private TicketItem comboParent;

	private String name;

	@Column(name = "menu_item_id")
	private String menuItemId;

	@Column(name = "group_id")
	private String groupId;

	@Column(name = "group_name")
	private String groupName;

	@Column(name = "unit_name")
	private String unitName;

	@Column(name = "unit_price")
	private Double unitPrice = 0.0;

	@Column(name = "unit_cost")
	private Double unitCost = 0.0;

	private Double quantity = 1.0;

	@Column(name = "discount_rate")
	private Double discountRate = 0.0;

	@Column(name = "tax_rate")
	private Double taxRate = 0.0;

	@Column(name = "tax_included")
	private Boolean taxIncluded = Boolean.FALSE;

	@Column(name = "subtotal_amount")
	private Double subtotalAmount = 0.0;

	@Column(name = "discount_amount")
	private Double discountAmount = 0.0;

	@Column(name = "tax_amount")
	private Double taxAmount = 0.0;

	@Column(name = "service_charge")
	private Double serviceCharge = 0.0;

	@Column(name = "total_amount")
	private Double totalAmount = 0.0;

	/** Percent of the price owed to the ticket's referrer; zero when no fee is owed. */
	@Column(name = "referrer_fee_rate")
	private Double referrerFeeRate = 0.0;

	@Column(name = "inventory_item")
	private Boolean inventoryItem = Boolean.FALSE;

	private Boolean returned = Boolean.FALSE;

	private Boolean voided = Boolean.FALSE;

	@OneToMany(mappedBy = "ticketItem", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<TicketItemModifier> ticketItemModifiers = new ArrayList<>();

	public String getId() {
		return id;
	}

	public Ticket getTicket() {
		return ticket;
	}

	void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	void setComboParent(TicketItem comboParent) {
		this.comboParent = comboParent;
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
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

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(Double discountRate) {
		this.discountRate = discountRate;
	}

	public Double getTotalTaxRate() {
		return taxRate;
	}

	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}

	public boolean isTaxIncluded() {
		return Boolean.TRUE.equals(taxIncluded);
	}

	public void setTaxIncluded(boolean taxIncluded) {
		this.taxIncluded = taxIncluded;
	}

	public void setReferrerFeeRate(Double referrerFeeRate) {
		this.referrerFeeRate = referrerFeeRate;
	}

	public void setInventoryItem(boolean inventoryItem) {
		this.inventoryItem = inventoryItem;
	}

	/** A line that takes goods back; its quantity and amounts are negative. */
	public boolean isReturned() {
		return Boolean.TRUE.equals(returned);
	}

	public boolean isItemReturned() {
		return isReturned();
	}

	public void setReturned(boolean returned) {
		this.returned = returned;
	}

	public boolean isVoided() {
		return Boolean.TRUE.equals(voided);
	}

	public void setVoided(boolean voided) {
		this.voided = voided;
	}

	public boolean isComboItem() {
		return false;
	}

	public boolean isComboChild() {
		return comboParent != null;
	}

	public List<TicketItemModifier> getTicketItemModifiers() {
		return ticketItemModifiers;
	}

	public void addTicketItemModifier(TicketItemModifier modifier) {
		modifier.setTicketItem(this);
		ticketItemModifiers.add(modifier);
	}

	public boolean isHasModifiers() {
		return !ticketItemModifiers.isEmpty();
	}

	/**
	 * Tax of an amount after discount at a rate; a price that includes tax holds it already.
	 */
	static double taxOf(double taxableAmount, double taxRate, boolean taxIncluded) {
		return taxIncluded ? taxableAmount * taxRate / (100 + taxRate) : taxableAmount * taxRate / 100;
	}

	public void calculatePrice() {
		double subtotal = unitPrice * quantity;
		double discount = subtotal * discountRate / 100;
		double tax = taxOf(subtotal - discount, taxRate, isTaxIncluded());
		for (TicketItemModifier modifier : ticketItemModifiers) {
			modifier.calculatePrice();
			subtotal += modifier.getSubtotalAmount();
			discount += modifier.getAdjustedDiscount();
			tax += modifier.getAdjustedTax();
		}
		subtotalAmount = subtotal;
		discountAmount = discount;
		taxAmount = tax;
		totalAmount = subtotal - discount + (isTaxIncluded() ? 0 : tax) + serviceCharge;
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

	public Double getTotalAmount() {
		return totalAmount;
	}

	public Double getTotalCost() {
		double cost = unitCost * quantity;
		for (TicketItemModifier modifier : ticketItemModifiers) {
			cost += modifier.getTotalCost();
		}
		return cost;
	}

	public Double getSubtotalAmountWithoutModifiers() {
		double amount = subtotalAmount;
		for (TicketItemModifier modifier : ticketItemModifiers) {
			amount -= modifier.getSubtotalAmount();
		}
		return amount;
	}

	public Double getAdjustedDiscountWithoutModifiers() {
		double amount = discountAmount;
		for (TicketItemModifier modifier : ticketItemModifiers) {
			amount -= modifier.getAdjustedDiscount();
		}
		return amount;
	}

	public Double getAdjustedTaxWithoutModifiers() {
		double amount = taxAmount;
		for (TicketItemModifier modifier : ticketItemModifiers) {
			amount -= modifier.getAdjustedTax();
		}
		return amount;
	}

	public Double getServiceChargeWithoutModifiers() {
		double amount = serviceCharge;
		for (TicketItemModifier modifier : ticketItemModifiers) {
			amount -= modifier.getServiceCharge();
		}
		return amount;
	}

	public Double getTotalCostWithoutModifiers() {
		return unitCost * quantity;
	}

	/**
	 * The price of the lab doctor fee modifiers, which goes to the lab doctor.
	 */
	public Double getLabDoctorFee() {
		double fee = 0;
		for (TicketItemModifier modifier : ticketItemModifiers) {
			if (modifier.isLabDoctorFee()) {
				fee += modifier.getSubtotalAmount();
			}
		}
		return fee;
	}

	private double getReferrerFeeBase() {
		return subtotalAmount - getLabDoctorFee();
	}

	/**
	 * The referrer's fee on the price (without the lab doctor fee), when the ticket does not apply
	 * its discount on the referral.
	 */
	public Double getReferrerFeeOnReport() {
		if (referrerFeeRate == 0 || ticket.isApplyDiscountOnReferral()) {
			return 0.0;
		}
		return getReferrerFeeBase() * referrerFeeRate / 100;
	}

	/**
	 * The referrer's fee on the sale after discount, when the ticket applies its discount on the
	 * referral.
	 */
	public Double getReferrerFeeOnNetSales() {
		if (referrerFeeRate == 0 || !ticket.isApplyDiscountOnReferral()) {
			return 0.0;
		}
		return (getReferrerFeeBase() - discountAmount) * referrerFeeRate / 100;
	}
}
