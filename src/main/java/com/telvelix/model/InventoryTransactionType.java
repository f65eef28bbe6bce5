package com.telvelix.model;

/**
 * The kinds of inventory transaction. The code is what the tran_type column holds and the sign
 * the quantity takes in stock sums: +1 in, -1 out, 0 for a move between locations.
 */
public enum InventoryTransactionType {
	IN(1, "In"), OUT(-1, "Out"), TRANSFER(0, "Transfer");

	private final Integer type;
	private final String name;

	InventoryTransactionType(Integer type, String name) {
		this.type = type;
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * The type of a tran_type code; null for an unknown code.
	 */
	public static InventoryTransactionType fromType(Integer type) {
		for (InventoryTransactionType transactionType : values()) {
			if (transactionType.type.equals(type)) {
				return transactionType;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
