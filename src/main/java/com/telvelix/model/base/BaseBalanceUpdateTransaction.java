/*
 * Mapped superclass giving the entities that extend it the columns of one balance change: a UUID
 * key, its time, the account id, the balance before, the amount, a note, the payment type with its
 * detail as a JSON string, the user id and the outlet id. Nothing here computes or checks
 * balances; balance before and amount hold whatever the caller sets.
 */
package com.telvelix.model.base;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

import com.telvelix.model.PaymentType;

/**
 * The columns of a balance update: a change of an account's balance by an amount, with the
 * balance it had before.
 */
@MappedSuperclass
public class BaseBalanceUpdateTransaction {

	/**
	 * No setter is defined, so the id comes only from the uuid2 generator on first save.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "transaction_time")
	private Date transactionTime;

	@Column(name = "account_id")
	private String accountId;

	/**
	 * Defaults to 0.0, so a record saved without it shows a zero balance before the change.
	 */
	@Column(name = "balance_before")
	private Double balanceBefore = 0.0;

	private Double amount = 0.0;

	private String note;

	/**
	 * Stored as the enum constant's name, so renaming a PaymentType constant makes rows already
	 * saved under the old name unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "payment_type")
	private PaymentType paymentType;

	/**
	 * Kept as raw text; nothing in this class parses or checks it.
	 */
	@Column(name = "payment_detail_json")
	private String paymentDetailJson;

	@Column(name = "user_id")
	private String userId;

	@Column(name = "outlet_id")
	private String outletId;

	public String getId() {
		return id;
	}

	public Date getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(Date transactionTime) {
		this.transactionTime = transactionTime;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public Double getBalanceBefore() {
		return balanceBefore;
	}

	public void setBalanceBefore(Double balanceBefore) {
		this.balanceBefore = balanceBefore;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public PaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentDetailJson() {
		return paymentDetailJson;
	}

	public void setPaymentDetailJson(String paymentDetailJson) {
		this.paymentDetailJson = paymentDetailJson;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}
}
