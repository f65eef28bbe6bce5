package com.telvelix.model;


// SKELETON
public class ExpenseTransaction extends PosTransaction {
}
