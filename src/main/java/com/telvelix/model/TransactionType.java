package com.telvelix.model;

/**
 * Direction of a transaction: CREDIT and IN bring money in, DEBIT and OUT take it out.
 */
public enum TransactionType {
	CREDIT, DEBIT, IN, OUT;
}
