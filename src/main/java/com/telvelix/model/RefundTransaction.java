package com.telvelix.model;


// SKELETON
public class RefundTransaction extends PosTransaction {
}
