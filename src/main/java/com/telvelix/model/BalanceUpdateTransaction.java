package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.Table;

import com.telvelix.model.base.BaseBalanceUpdateTransaction;

/**
 * A recorded change of a bank account's balance.
 */
@Entity
@Table(name = "balance_update_transaction")
public class BalanceUpdateTransaction extends BaseBalanceUpdateTransaction {
}
