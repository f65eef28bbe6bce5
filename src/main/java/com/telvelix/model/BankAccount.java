/*
 * Maps a store's bank account to the bank_account table. It has a UUID id that Hibernate generates
 * on save, the bank name, account number and account name, and a balance that starts at 0.0.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A bank account of the store and its current balance.
 */
@Entity
@Table(name = "bank_account")
public class BankAccount {

	/**
	 * The uuid2 generator assigns the id when the account is persisted. There is no setter, so a
	 * new account's id stays null until then.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "bank_name")
	private String bankName;

	@Column(name = "account_no")
	private String accountNo;

	@Column(name = "account_name")
	private String accountName;

	/**
	 * Starts at 0.0 for new objects, but setBalance can still store null.
	 */
	private Double balance = 0.0;

	public String getId() {
		return id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	@Override
	public String toString() {
		// Gives a label such as "Bank A - 001". A null field shows as "null".
		return bankName + " - " + accountNo;
	}
}
