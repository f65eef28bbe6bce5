package com.telvelix.report;

import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;

/**
 * One row of the itemwise RF report: a ticket item on which the ticket's referrer is owed a fee.
 * The part without fee is what is left of the sale after discount and the referrer's fee; the net
 * is that without the lab doctor fee and without tax.
 */
public class ItemwiseRfReportData {

	private String orderId;
	private String itemName;
	private double itemPrice;
	private double itemDiscount;
	private double itemTax;
	private String rfDisplayName;
	private Boolean applyDiscountOnRF;
	private double rf;
	private double rfOnNetSales;
	private double nonRf;
	private double labDoctorFee;
	private double net;

	public ItemwiseRfReportData(TicketItem ticketItem, String referrerName) {
		Ticket ticket = ticketItem.getTicket();
		orderId = ticket.getId();
		itemName = ticketItem.getName();
		itemPrice = ticketItem.getSubtotalAmount();
		itemDiscount = ticketItem.getAdjustedDiscount();
		itemTax = ticketItem.getAdjustedTax();
		rfDisplayName = referrerName;
		applyDiscountOnRF = ticket.isApplyDiscountOnReferral();
		rf = ticketItem.getReferrerFeeOnReport();
		rfOnNetSales = ticketItem.getReferrerFeeOnNetSales();
		labDoctorFee = ticketItem.getLabDoctorFee();
		nonRf = itemPrice - itemDiscount - rf - rfOnNetSales;
		net = nonRf - labDoctorFee - (ticketItem.isTaxIncluded() ? itemTax : 0);
	}

	public String getOrderId() {
		return orderId;
	}

	public String getItemName() {
		return itemName;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public double getItemDiscount() {
		return itemDiscount;
	}

	public double getItemTax() {
		return itemTax;
	}

	public String getRfDisplayName() {
		return rfDisplayName;
	}

	public Boolean getApplyDiscountOnRF() {
		return applyDiscountOnRF;
	}

	public double getRf() {
		return rf;
	}

	public double getRfOnNetSales() {
		return rfOnNetSales;
	}

	public double getNonRf() {
		return nonRf;
	}

	public double getLabDoctorFee() {
		return labDoctorFee;
	}

	public double getNet() {
		return net;
	}
}
