package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A cash transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("CASH")
public class CashTransaction extends PosTransaction {
}
