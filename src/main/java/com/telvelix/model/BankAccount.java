package com.telvelix.model;


// SKELETON
public class BankAccount {
	public String getBankName() { return null; }
	public String getAccountNo() { return null; }
	public String getAccountName() { return null; }
}
