/*
 * Maps every kind of money movement onto the one pos_transaction table, where the kind column
 * picks the subclass when a row is loaded. Each row holds an amount, how it was paid, a
 * transaction type name, optional links to a user, an accounts manager, a payout recipient, a
 * reason and a sub reason, and a project copied as an id and a name. Many derived getters turn an
 * absent link into an empty string or a fixed word, so report columns can read them directly.
 * getExpenseAmount reads the transaction type to give the amount its sign.
 */
package com.telvelix.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

import com.telvelix.model.util.DateUtil;

/**
 * Money moved by the store: sale payments and refunds on tickets, payments on purchase orders,
 * expenses and pay-outs. All kinds share one table; the kind is the subclass. The amount is
 * always positive; the transaction type tells money in (CREDIT/IN) from money out (DEBIT/OUT).
 */
@Entity
@Table(name = "pos_transaction")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "kind", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("TRANSACTION")
public class PosTransaction {
	/**
	 * Each constant equals the name of a mapped field below, so callers can name properties by
	 * constant instead of by string literal.
	 */
	public static final String PROP_ID = "id";
	public static final String PROP_TRANSACTION_TIME = "transactionTime";
	public static final String PROP_AMOUNT = "amount";
	public static final String PROP_PAYMENT_TYPE = "paymentType";
	public static final String PROP_TRANSACTION_TYPE = "transactionType";
	public static final String PROP_OUTLET_ID = "outletId";
	public static final String PROP_USER = "user";
	public static final String PROP_TICKET_ID = "ticketId";
	public static final String PROP_ENTITY_ID = "entityId";
	public static final String PROP_ENTITY_NO = "entityNo";
	public static final String PROP_BATCH_NO = "batchNo";
	public static final String PROP_NOTE = "note";
	public static final String PROP_RECEPIENT = "recepient";
	public static final String PROP_REASON = "reason";
	public static final String PROP_PAYOUT_SUB_REASON = "payoutSubReason";
	public static final String PROP_PROJECT_ID = "projectId";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "transaction_time")
	private Date transactionTime;

	/**
	 * A second timestamp kept apart from transactionTime; getEventTimeDisplay and
	 * getOrderDateDisplayString both format this one.
	 */
	@Column(name = "event_time")
	private Date eventTime;

	/**
	 * Starts at 0.0, so a new row has a numeric amount before any setter runs.
	 */
	private Double amount = 0.0;

	@Enumerated(EnumType.STRING)
	@Column(name = "payment_type")
	private PaymentType paymentType;

	@Column(name = "custom_payment_name")
	private String customPaymentName;

	/**
	 * Kept as a string holding an enum constant's name, not as the enum; any value other than
	 * CREDIT or IN, null included, counts as money out in getExpenseAmount.
	 */
	@Column(name = "transaction_type")
	private String transactionType;

	@Column(name = "outlet_id")
	private String outletId;

	/**
	 * The mapping annotations sit on fields, so JPA uses field access, and the String-returning
	 * getUser below does not clash with this User-typed property.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "user_id")
	private User user;

	/**
	 * Has no getter for the entity itself; only getAccountManagerName reads it.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "account_manager_id")
	private User accountManager;

	@Column(name = "ticket_id")
	private String ticketId;

	@Column(name = "entity_id")
	private String entityId;

	@Column(name = "entity_no")
	private String entityNo;

	@Column(name = "batch_no")
	private String batchNo;

	private String note;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "recepient_id")
	private PayoutRecepient recepient;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "reason_id")
	private PayoutReason reason;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "sub_reason_id")
	private PayoutSubReason payoutSubReason;

	@Column(name = "project_id")
	private String projectId;

	@Column(name = "project_name")
	private String projectName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(Date transactionTime) {
		this.transactionTime = transactionTime;
	}

	public Date getEventTime() {
		return eventTime;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * No rounding is kept apart from the amount, so this is the amount.
	 */
	public Double getAmountWithoutRoundingAmount() {
		return amount;
	}

	/**
	 * What the row adds to an expense total: money in (CREDIT or IN, e.g. a vendor's refund)
	 * counts against it.
	 */
	public Double getExpenseAmount() {
		// Compares from the constant's side, so a null type is simply not money in. Both branches
		// unbox to double, so a null amount throws NullPointerException. Example: amount 40.0 with
		// type "IN" gives -40.0, while "DEBIT" or null gives 40.0, so summing rows nets a vendor's
		// refund against expenses.
		boolean moneyIn = TransactionType.CREDIT.name().equals(transactionType) || TransactionType.IN.name().equals(transactionType);
		return moneyIn ? -amount : amount;
	}

	public PaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	public String getCustomPaymentName() {
		return customPaymentName;
	}

	public void setCustomPaymentName(String customPaymentName) {
		this.customPaymentName = customPaymentName;
	}

	/**
	 * The name of a custom payment, else the payment type's display text.
	 */
	public String getPaymentTypeDisplayString() {
		// No payment type yields an empty string rather than null.
		if (paymentType == null) {
			return "";
		}
		// A custom payment with no stored name falls back to the enum's own text, "Custom
		// payment".
		if (paymentType == PaymentType.CUSTOM_PAYMENT && customPaymentName != null) {
			return customPaymentName;
		}
		return paymentType.getDisplayString();
	}

	/**
	 * The name of a {@link TransactionType}.
	 */
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	/**
	 * The name of the user who made the transaction (the report column "user").
	 */
	public String getUser() {
		// Returns the full name, not the entity; getUserId gives the id, and that one is null
		// rather than empty when no user is set.
		return user == null ? "" : user.getFullName();
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return user == null ? null : user.getId();
	}

	public String getServerName() {
		// The same text as getUser, offered under a second property name.
		return getUser();
	}

	public void setAccountManager(User accountManager) {
		this.accountManager = accountManager;
	}

	/**
	 * The accounts manager who paid, or "Store" when the store paid.
	 */
	public String getAccountManagerName() {
		return accountManager == null ? "Store" : accountManager.getFullName();
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getTransTicketIdsDisplay() {
		return ticketId == null ? "" : ticketId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityNo() {
		return entityNo;
	}

	public void setEntityNo(String entityNo) {
		this.entityNo = entityNo;
	}

	public String getEntityNoDisplay() {
		return entityNo == null ? "" : entityNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public PayoutRecepient getRecepient() {
		return recepient;
	}

	public void setRecepient(PayoutRecepient recepient) {
		this.recepient = recepient;
	}

	public String getRecepientDisplay() {
		return recepient == null ? "" : recepient.getName();
	}

	public String getRecepientName() {
		return getRecepientDisplay();
	}

	public String getRecepientId() {
		// Unlike getUserId, an absent recipient gives an empty string here, not null.
		return recepient == null ? "" : recepient.getId();
	}

	public PayoutReason getReason() {
		return reason;
	}

	public void setReason(PayoutReason reason) {
		this.reason = reason;
	}

	public String getReasonDisplay() {
		return reason == null ? "" : reason.getReason();
	}

	public PayoutSubReason getPayoutSubReason() {
		return payoutSubReason;
	}

	public void setPayoutSubReason(PayoutSubReason payoutSubReason) {
		this.payoutSubReason = payoutSubReason;
	}

	/**
	 * The sub reason's name.
	 */
	public String getSubReason() {
		return payoutSubReason == null ? "" : payoutSubReason.getName();
	}

	public String getProjectId() {
		return projectId;
	}

	/**
	 * Keeps the project's id and the name it had then.
	 */
	public void setProject(Project project) {
		// Both fields are written together, and a null project clears both. The name comes from
		// getNameDisplay, so an unnamed project is stored as an empty string, not null.
		this.projectId = project == null ? null : project.getId();
		this.projectName = project == null ? null : project.getNameDisplay();
	}

	public String getProjectNameDisplay() {
		return projectName == null ? "" : projectName;
	}

	public String getDateDisplayString() {
		return DateUtil.formatDateWithBrowserTimeOffset(transactionTime);
	}

	public String getEventTimeDisplay() {
		return DateUtil.formatDateWithBrowserTimeOffset(eventTime);
	}

	/**
	 * The order's date, shown like the payment's date.
	 */
	public String getOrderDateDisplayString() {
		// Reads eventTime, so an order's date must be stored there for this to show it.
		return getEventTimeDisplay();
	}

	/**
	 * The kind in words, e.g. "Expense" for an ExpenseTransaction.
	 */
	public String getClassTypeDislay() {
		// Removes every "Transaction" from the simple class name, so PayOutTransaction gives
		// "PayOut" and a plain PosTransaction row gives "Pos".
		return getClass().getSimpleName().replace("Transaction", "");
	}
}
