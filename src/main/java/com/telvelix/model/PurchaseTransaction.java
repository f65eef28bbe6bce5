package com.telvelix.model;


// SKELETON
public class PurchaseTransaction extends PosTransaction {
}
