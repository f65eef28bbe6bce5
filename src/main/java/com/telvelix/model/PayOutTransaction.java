package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A pay out transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("PAY_OUT")
public class PayOutTransaction extends PosTransaction {
}
