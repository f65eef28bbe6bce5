package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A purchase transaction (a kind of PosTransaction, same table).
 */
@Entity
@DiscriminatorValue("PURCHASE")
public class PurchaseTransaction extends PosTransaction {
}
