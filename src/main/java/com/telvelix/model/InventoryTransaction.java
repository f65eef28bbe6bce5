package com.telvelix.model;

import com.telvelix.model.base.BaseInventoryTransaction;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.DateUtil;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * One inventory transaction, with the texts the report grids show and the opening figures the
 * average cost report sets on it.
 */
@Entity
@Table(name = "inventory_transaction")
public class InventoryTransaction extends BaseInventoryTransaction {

	@Transient
	private Double openingQty;

	@Transient
	private Double openingCost;

	@Transient
	private Double openingTotalCost;

	public InventoryTransactionType getTransactionType() {
		return InventoryTransactionType.fromType(getTranType());
	}

	public void setTransactionType(InventoryTransactionType type) {
		setTranType(type == null ? null : type.getType());
	}

	public String getItemName() {
		return getMenuItem() == null ? null : getMenuItem().getName();
	}

	public String getSku() {
		return getMenuItem() == null ? null : getMenuItem().getSku();
	}

	public String getMenuGroupName() {
		MenuGroup group = getMenuItem() == null ? null : getMenuItem().getMenuGroup();
		return group == null ? null : group.getName();
	}

	/**
	 * The unit's name, or the stored unit text where no unit has that id.
	 */
	public String getUnitName() {
		IUnit unit = DataProvider.get().getUnitById(getUnit(), getUnitType());
		return unit == null ? getUnit() : unit.getName();
	}

	public String getVendor() {
		return getInventoryVendor() == null ? null : getInventoryVendor().getName();
	}

	/**
	 * The vendor a stock-in came from, else the ticket a sale took it out on.
	 */
	public String getVendorOrTicket() {
		return getInventoryVendor() != null ? getVendor() : getTicketId();
	}

	public String getFromInventoryLocationDisplayString() {
		return getFromInventoryLocation() == null ? null : getFromInventoryLocation().getName();
	}

	public String getToInventoryLocationDisplayString() {
		return getToInventoryLocation() == null ? null : getToInventoryLocation().getName();
	}

	/**
	 * Where the stock went in, came out, or "from > to" for a move.
	 */
	public String getInventoryLocation() {
		InventoryTransactionType type = getTransactionType();
		if (type == InventoryTransactionType.IN) {
			return getToInventoryLocationDisplayString();
		}
		if (type == InventoryTransactionType.OUT) {
			return getFromInventoryLocationDisplayString();
		}
		return getFromInventoryLocationDisplayString() + " > " + getToInventoryLocationDisplayString();
	}

	public String getTransactionDateAsString() {
		return DateUtil.formatReportDateWithBrowserTimeOffset(getTransactionDate());
	}

	public Double getOpeningQty() {
		return openingQty;
	}

	public void setOpeningQty(Double openingQty) {
		this.openingQty = openingQty;
	}

	public Double getOpeningCost() {
		return openingCost;
	}

	public void setOpeningCost(Double openingCost) {
		this.openingCost = openingCost;
	}

	public Double getOpeningTotalCost() {
		return openingTotalCost;
	}

	public void setOpeningTotalCost(Double openingTotalCost) {
		this.openingTotalCost = openingTotalCost;
	}
}
