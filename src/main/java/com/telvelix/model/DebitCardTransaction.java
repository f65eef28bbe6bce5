package com.telvelix.model;


// SKELETON
public class DebitCardTransaction extends PosTransaction {
}
