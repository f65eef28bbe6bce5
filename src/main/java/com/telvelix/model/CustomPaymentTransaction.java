package com.telvelix.model;


// SKELETON
public class CustomPaymentTransaction extends PosTransaction {
}
