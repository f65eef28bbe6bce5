package com.telvelix.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * A sale of an outlet, with its items. The amounts are stored as the terminal worked them out;
 * calculatePrice works them out again from the items. A ticket may belong to a project and may
 * name a referrer who is owed a fee on its items.
 */
@Entity
@Table(name = "ticket")
public class Ticket {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "outlet_id")
	private String outletId;

	@Column(name = "terminal_id")
	private Integer terminalId;

	@Column(name = "created_by_user_id")
	private String createdByUserId;

	@Column(name = "create_date")
	private Date createDate;

	@Column(name = "online_order")
	private Boolean onlineOrder = Boolean.FALSE;

	@Column(name = "project_id")
	private String projectId;

	@Column(name = "project_name")
	private String projectName;

	@Column(name = "total_amount")
	private Double totalAmount = 0.0;

	@Column(name = "paid_amount")
	private Double paidAmount = 0.0;

	@Column(name = "refund_amount")
	private Double refundAmount = 0.0;

	@Column(name = "due_amount")
	private Double dueAmount = 0.0;

	@Enumerated(EnumType.STRING)
	@Column(name = "shipment_status")
	private ShipmentStatus shipmentStatus;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "referrer_id")
	private Customer referrer;

	@Column(name = "apply_discount_on_referral")
	private Boolean applyDiscountOnReferral = Boolean.FALSE;

	@OneToMany(mappedBy = "ticket", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<TicketItem> ticketItems = new ArrayList<>();

	public String getId() {
		return id;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}

	public String getCreatedByUserId() {
		return createdByUserId;
	}

	public void setCreatedByUserId(String createdByUserId) {
		this.createdByUserId = createdByUserId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setOnlineOrder(Boolean onlineOrder) {
		this.onlineOrder = onlineOrder;
	}

	public String getProjectId() {
		return projectId;
	}

	/**
	 * Keeps the project's id and the name it had then.
	 */
	public void setProject(Project project) {
		this.projectId = project == null ? null : project.getId();
		this.projectName = project == null ? null : project.getNameDisplay();
	}

	public String getProjectNameDisplay() {
		return projectName == null ? "" : projectName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public Double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public Double getDueAmount() {
		return dueAmount;
	}

	public ShipmentStatus getShipmentStatus() {
		return shipmentStatus;
	}

	public void setShipmentStatus(ShipmentStatus shipmentStatus) {
		this.shipmentStatus = shipmentStatus;
	}

	public Customer getReferrer() {
		return referrer;
	}

	public void setReferrer(Customer referrer) {
		this.referrer = referrer;
	}

	/**
	 * True when the referrer's fee is taken on the sale after discount (the referrer bears the
	 * discount), false when it is taken on the price.
	 */
	public boolean isApplyDiscountOnReferral() {
		return Boolean.TRUE.equals(applyDiscountOnReferral);
	}

	public void setApplyDiscountOnReferral(boolean applyDiscountOnReferral) {
		this.applyDiscountOnReferral = applyDiscountOnReferral;
	}

	public List<TicketItem> getTicketItems() {
		return ticketItems;
	}

	public void addTicketItem(TicketItem ticketItem) {
		ticketItem.setTicket(this);
		ticketItems.add(ticketItem);
	}

	/**
	 * Works out every item again and sums the ones not voided; what is not paid (net of refunds)
	 * is due.
	 */
	public void calculatePrice() {
		double total = 0;
		for (TicketItem ticketItem : ticketItems) {
			ticketItem.calculatePrice();
			if (!ticketItem.isVoided()) {
				total += ticketItem.getTotalAmount();
			}
		}
		totalAmount = total;
		dueAmount = total - (paidAmount - refundAmount);
	}
}
