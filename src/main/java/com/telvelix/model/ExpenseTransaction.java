package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A expense transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("EXPENSE")
public class ExpenseTransaction extends PosTransaction {
}
