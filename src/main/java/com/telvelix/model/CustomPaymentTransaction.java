package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A custom payment transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("CUSTOM_PAYMENT")
public class CustomPaymentTransaction extends PosTransaction {
}
