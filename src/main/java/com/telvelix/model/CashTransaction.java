package com.telvelix.model;


// SKELETON
public class CashTransaction extends PosTransaction {
}
