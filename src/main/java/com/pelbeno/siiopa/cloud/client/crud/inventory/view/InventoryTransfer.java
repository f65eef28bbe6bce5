/*
 * Presents an InventoryTransaction as a bean of display values for transfer listings. Each getter
 * reads from the wrapped transaction on every call. Unit ids become unit names through
 * DataProvider, and the menu item and transaction type become their names. The constructor is
 * package-private, so instances are made inside this package.
 */
package com.pelbeno.siiopa.cloud.client.crud.inventory.view;

import com.telvelix.model.IUnit;
import com.telvelix.model.InventoryTransaction;
import com.telvelix.model.util.DataProvider;

import org.apache.commons.lang.StringUtils;

public class InventoryTransfer {
	InventoryTransaction inventoryTransaction;
	String referenceNo;
	String menuItem;
	String transactionDateAsString;
	Double quantity;
	String unit;
	String toInventoryLocation;
	String fromInventoryLocation;
	String batchNumber;

	InventoryTransfer(InventoryTransaction inventoryTransaction) {
		this.inventoryTransaction = inventoryTransaction;
	}

	public String getTransactionDateAsString() {
		return inventoryTransaction.getTransactionDateAsString();
	}

	public void setTransactionDateAsString(String transactionDateAsString) {

	}

	public Double getQuantity() {
		return inventoryTransaction.getQuantity();
	}

	public void setQuantity(Double quantity) {

	}

	public String getUnit() {
		// A blank unit id returns null without a lookup. Otherwise the unit is looked up by id and
		// by the transaction's own unit type, and its name is returned.
		String unitId = inventoryTransaction.getUnit();
		if (StringUtils.isBlank(unitId)) {
			return null;
		}

		String unitType = inventoryTransaction.getUnitType();

		IUnit unit = DataProvider.get().getUnitById(unitId, unitType);
		return unit.getName();
	}

	public void setUnit(String unit) {

	}

	public void setToInventoryLocation(String location) {

	}

	public String getToInventoryLocation() {
		return inventoryTransaction.getToInventoryLocationDisplayString();
	}

	public void setFromInventoryLocation(String location) {

	}

	public String getFromInventoryLocation() {
		return inventoryTransaction.getFromInventoryLocationDisplayString();
	}

	public String getMenuItem() {
		// Gives the menu item's name rather than the item itself, so it can be shown as text.
		return inventoryTransaction.getMenuItem().getName();
	}

	public void setMenuItem(String menuItem) {

	}

	public String getBatchNumber() {
		return inventoryTransaction.getBatchNumber();
	}

	public void setBatchNumber(String batch) {

	}

	public String getType() {
		// The transaction type is shown by its name.
		return inventoryTransaction.getTransactionType().getName();
	}

	public void setType(String type) {

	}

	public InventoryTransaction getInventoryTranscation() {
		// Returns the wrapped transaction itself, so callers can reach data that this bean does
		// not expose.
		return inventoryTransaction;
	}

	public String getReferenceNo() {
		return inventoryTransaction.getReferenceNo();
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

}
