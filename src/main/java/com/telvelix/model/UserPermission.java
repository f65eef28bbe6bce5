/*
 * Named permission value; each constant is a shared instance, and User.hasPermission compares
 * permissions by name string, since this class defines no equals of its own.
 */
package com.telvelix.model;

/**
 * A right a user type may hold; a user type keeps the names of the permissions it grants.
 */
public class UserPermission {

	public static final UserPermission VIEW_ANY_OUTLET = new UserPermission("VIEW_ANY_OUTLET");
	public static final UserPermission ACCOUNTS_PAYABLE_REPORT = new UserPermission("ACCOUNTS_PAYABLE_REPORT");
	public static final UserPermission DUE_COLLECTION_REPORT = new UserPermission("DUE_COLLECTION_REPORT");
	public static final UserPermission EXPENSE_REPORT = new UserPermission("EXPENSE_REPORT");
	public static final UserPermission ITEMWISE_PURCHASE_REPORT = new UserPermission("ITEMWISE_PURCHASE_REPORT");
	public static final UserPermission ITEMWISE_RF_REPORT = new UserPermission("ITEMWISE_RF_REPORT");
	public static final UserPermission PAYMENT_DETAIL_REPORT = new UserPermission("PAYMENT_DETAIL_REPORT");
	public static final UserPermission PAYOUT_REPORT = new UserPermission("PAYOUT_REPORT");
	public static final UserPermission PROJECT_REPORT = new UserPermission("PROJECT_REPORT");
	public static final UserPermission PURCHASE_PAYMENT_REPORT = new UserPermission("PURCHASE_PAYMENT_REPORT");
	public static final UserPermission PURCHASE_SUMMARY_REPORT = new UserPermission("PURCHASE_SUMMARY_REPORT");

	private final String name;

	/**
	 * The public constructor lets code make permissions beyond the listed constants; a user type
	 * grants one by storing the same name string.
	 */
	public UserPermission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
