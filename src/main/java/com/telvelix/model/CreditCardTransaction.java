package com.telvelix.model;


// SKELETON
public class CreditCardTransaction extends PosTransaction {
}
