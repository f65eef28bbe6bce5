/*
 * Abstract mapped superclass holding the columns of one inventory movement for its entity
 * subclasses: a menu item, a quantity in a unit, the unit cost and total, the stock on hand after
 * it, a numeric transaction type code, and an optional vendor, ticket id, from and to locations,
 * batch number and reference number. The PROP_ constants give the Java property names of several
 * fields, for code that names properties by string. The menu item, vendor and both locations load
 * eagerly with the transaction. Nothing here works out total or onHand; callers set them.
 */
package com.telvelix.model.base;

import com.telvelix.model.InventoryLocation;
import com.telvelix.model.InventoryVendor;
import com.telvelix.model.MenuItem;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * The stored fields of an inventory transaction: a quantity of a menu item in a unit going in,
 * out or between locations, with its cost. tranType holds the InventoryTransactionType code.
 */
@MappedSuperclass
public abstract class BaseInventoryTransaction {
	/**
	 * Each constant must match its field's name exactly; renaming a field without its constant
	 * makes string-based property lookups on it fail.
	 */
	public static final String PROP_ID = "id";
	public static final String PROP_TRANSACTION_DATE = "transactionDate";
	public static final String PROP_MENU_ITEM = "menuItem";
	public static final String PROP_QUANTITY = "quantity";
	public static final String PROP_UNIT = "unit";
	public static final String PROP_UNIT_TYPE = "unitType";
	public static final String PROP_UNIT_COST = "unitCost";
	public static final String PROP_TOTAL = "total";
	public static final String PROP_TRAN_TYPE = "tranType";
	public static final String PROP_REASON = "reason";

	/**
	 * No setter is defined, so the id comes only from the uuid2 generator on first save.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "transaction_date")
	private Date transactionDate;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "menu_item_id")
	private MenuItem menuItem;

	/**
	 * Unlike those in BaseBalanceUpdateTransaction, the numeric fields here have no defaults and
	 * start as null, so unboxing them before they are set throws NullPointerException.
	 */
	private Double quantity;

	/**
	 * Which kind of unit this id names depends on unitType; the two are set separately, so
	 * changing one needs the matching change to the other.
	 */
	private String unit;

	@Column(name = "unit_type")
	private String unitType;

	@Column(name = "unit_cost")
	private Double unitCost;

	/**
	 * Stored as given rather than derived from quantity and unitCost, so it can differ from their
	 * product if only one of them is updated.
	 */
	private Double total;

	@Column(name = "on_hand")
	private Double onHand;

	/**
	 * Stored as a plain integer, so the database does not limit it to known type codes.
	 */
	@Column(name = "tran_type")
	private Integer tranType;

	private String reason;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "vendor_id")
	private InventoryVendor inventoryVendor;

	/**
	 * A plain id string, not a relation, so loading the transaction never loads the ticket.
	 */
	@Column(name = "ticket_id")
	private String ticketId;

	/**
	 * The from and to locations join through separate columns, and either one may be left null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "from_location_id")
	private InventoryLocation fromInventoryLocation;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "to_location_id")
	private InventoryLocation toInventoryLocation;

	/**
	 * Batch number and reference number are free text; nothing in this class checks them.
	 */
	@Column(name = "batch_number")
	private String batchNumber;

	@Column(name = "reference_no")
	private String referenceNo;

	public String getId() {
		return id;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	/**
	 * The unit id: an InventoryUnit code or, by unitType, a packaging unit id.
	 */
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public Double getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(Double unitCost) {
		this.unitCost = unitCost;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	/**
	 * The quantity the item had in stock after this transaction.
	 */
	public Double getOnHand() {
		return onHand;
	}

	public void setOnHand(Double onHand) {
		this.onHand = onHand;
	}

	public Integer getTranType() {
		return tranType;
	}

	public void setTranType(Integer tranType) {
		this.tranType = tranType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InventoryVendor getInventoryVendor() {
		return inventoryVendor;
	}

	public void setInventoryVendor(InventoryVendor inventoryVendor) {
		this.inventoryVendor = inventoryVendor;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public InventoryLocation getFromInventoryLocation() {
		return fromInventoryLocation;
	}

	public void setFromInventoryLocation(InventoryLocation fromInventoryLocation) {
		this.fromInventoryLocation = fromInventoryLocation;
	}

	public InventoryLocation getToInventoryLocation() {
		return toInventoryLocation;
	}

	public void setToInventoryLocation(InventoryLocation toInventoryLocation) {
		this.toInventoryLocation = toInventoryLocation;
	}

	public String getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}
}
