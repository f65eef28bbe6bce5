/*
 * Maps one account of the chart of accounts to the chart_of_accounts table, with a generated UUID
 * id, an account code and a name.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * An account of the store's chart of accounts, found by its account code.
 */
@Entity
@Table(name = "chart_of_accounts")
public class ChartOfAccounts {

	/**
	 * Property name used in queries by account code. It must match the accountCode field name,
	 * since queries use the field name and not the account_code column.
	 */
	public static final String PROP_ACCOUNT_CODE = "accountCode";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "account_code")
	private String accountCode;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
