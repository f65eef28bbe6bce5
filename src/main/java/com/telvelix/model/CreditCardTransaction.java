package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A credit card transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("CREDIT_CARD")
public class CreditCardTransaction extends PosTransaction {
}
