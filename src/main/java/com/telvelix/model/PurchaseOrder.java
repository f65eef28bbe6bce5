/*
 * Persists a vendor order in purchase_order with its lines in purchase_order_item, and the lines
 * are saved, loaded and deleted together with the order. Vendor, project and inventory location
 * are entity links loaded with the order, while the outlet and the creating user are plain id
 * strings. Callers set the subtotal, total and paid amounts; only getDueAmount derives a value
 * from them. getEntityId exposes the id under the name a PosTransaction uses to point back at the
 * order.
 */
package com.telvelix.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

import com.telvelix.model.util.DateUtil;

/**
 * An order of goods from a vendor for an outlet, optionally booked to a project. What is still
 * due is the total less what has been paid; purchase payments point at the order by its id.
 */
@Entity
@Table(name = "purchase_order")
public class PurchaseOrder {
	/**
	 * Each constant names a bean property; all but PROP_DUE_AMOUNT are mapped fields, while
	 * dueAmount exists only through getDueAmount and has no column.
	 */
	public static final String PROP_ID = "id";
	public static final String PROP_ORDER_ID = "orderId";
	public static final String PROP_VENDOR = "vendor";
	public static final String PROP_OUTLET_ID = "outletId";
	public static final String PROP_PROJECT = "project";
	public static final String PROP_CREATED_DATE = "createdDate";
	public static final String PROP_STATUS = "status";
	public static final String PROP_TOTAL_AMOUNT = "totalAmount";
	public static final String PROP_PAID_AMOUNT = "paidAmount";
	public static final String PROP_DUE_AMOUNT = "dueAmount";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	/**
	 * A second identifier kept apart from the generated UUID id; nothing in this class fills it or
	 * makes it unique.
	 */
	@Column(name = "order_id")
	private String orderId;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "vendor_id")
	private InventoryVendor vendor;

	@Column(name = "outlet_id")
	private String outletId;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "project_id")
	private Project project;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "inventory_location_id")
	private InventoryLocation inventoryLocation;

	@Column(name = "created_date")
	private Date createdDate;

	@Column(name = "received_date")
	private Date receivedDate;

	/**
	 * Nullable integer; this class gives its values no meaning.
	 */
	private Integer status;

	/**
	 * Defaults, like the total and paid amounts, to 0.0, and none of them is computed from the
	 * lines here.
	 */
	@Column(name = "subtotal_amount")
	private Double subtotalAmount = 0.0;

	@Column(name = "total_amount")
	private Double totalAmount = 0.0;

	@Column(name = "paid_amount")
	private Double paidAmount = 0.0;

	@Column(name = "created_by_user_id")
	private String createdByUserId;

	/**
	 * The order owns the link through purchase_order_id on the item table, which may not be null,
	 * so each line belongs to one order. orphanRemoval deletes a line's row once it leaves this
	 * list, and SUBSELECT loads the lines of all orders fetched by one query with a single extra
	 * query instead of one per order.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "purchase_order_id", nullable = false)
	@Fetch(FetchMode.SUBSELECT)
	private List<PurchaseOrderItem> orderItems = new ArrayList<>();

	/**
	 * Has no setter: the id comes only from the uuid2 generator on first save, so it is null until
	 * then.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the same UUID as getId, under the name that matches PosTransaction's entityId.
	 */
	public String getEntityId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public InventoryVendor getVendor() {
		return vendor;
	}

	public void setVendor(InventoryVendor vendor) {
		this.vendor = vendor;
	}

	public String getVendorDisplay() {
		return vendor == null ? "" : vendor.getName();
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public String getProjectNameDisplay() {
		return project == null ? "" : project.getNameDisplay();
	}

	public InventoryLocation getInventoryLocation() {
		return inventoryLocation;
	}

	public void setInventoryLocation(InventoryLocation inventoryLocation) {
		this.inventoryLocation = inventoryLocation;
	}

	public String getLocationDisplay() {
		return inventoryLocation == null ? "" : inventoryLocation.getName();
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getCreatedDateAsString() {
		return DateUtil.formatReportDateWithBrowserTimeOffset(createdDate);
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public String getReceivedDateAsString() {
		return DateUtil.formatReportDateWithBrowserTimeOffset(receivedDate);
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Double getSubtotalAmount() {
		return subtotalAmount;
	}

	public void setSubtotalAmount(Double subtotalAmount) {
		this.subtotalAmount = subtotalAmount;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}

	/**
	 * Both amounts unbox, so a null one throws NullPointerException. Example: total 150.0 and paid
	 * 100.0 give 50.0, while paid 160.0 gives -10.0, since nothing caps payments at the total.
	 */
	public Double getDueAmount() {
		return totalAmount - paidAmount;
	}

	public String getCreatedByUserId() {
		return createdByUserId;
	}

	public void setCreatedByUserId(String createdByUserId) {
		this.createdByUserId = createdByUserId;
	}

	public List<PurchaseOrderItem> getOrderItems() {
		return orderItems;
	}

	/**
	 * On a managed order, change the contents of the list from getOrderItems instead of passing a
	 * new list here, because Hibernate rejects a replaced orphan-removal collection at flush.
	 */
	public void setOrderItems(List<PurchaseOrderItem> orderItems) {
		this.orderItems = orderItems;
	}
}
