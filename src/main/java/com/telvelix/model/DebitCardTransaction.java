package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A debit card transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("DEBIT_CARD")
public class DebitCardTransaction extends PosTransaction {
}
