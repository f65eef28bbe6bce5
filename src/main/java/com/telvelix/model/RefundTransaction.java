package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A refund transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("REFUND")
public class RefundTransaction extends PosTransaction {
}
