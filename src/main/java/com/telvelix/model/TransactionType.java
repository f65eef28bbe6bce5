package com.telvelix.model;


// SKELETON
public enum TransactionType {
	CREDIT, IN;
}
