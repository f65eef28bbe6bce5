package com.telvelix.report.service;

import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItem;
import com.telvelix.model.Outlet;
import com.telvelix.model.PurchaseOrder;
import com.telvelix.model.PurchaseOrderItem;
import com.telvelix.model.Terminal;
import com.telvelix.model.dao.PurchaseOrderDAO;
import com.telvelix.model.util.DateUtil;
import com.telvelix.report.PurchaseOrderItemReportModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the item-wise purchase report from the items of the outlet's purchase orders made within
 * the dates (of the given menu groups when any are given). Items of one menu item bought in one
 * unit at one unit cost make one row, which sums their quantities and costs and shows the date of
 * the latest of those orders. The terminal, inventory, grouping, free item, modifier and online
 * arguments mirror the sales twin's and have no bearing on purchases.
 */
public class ItemwisePurchaseReportService {

	private final Date startDate;
	private final Date toDate;
	private final List<MenuGroup> groups;
	private final Outlet outlet;
	private PurchaseOrderItemReportModel itemReportModel;

	public ItemwisePurchaseReportService(Date from, Date to, Terminal terminal, List<MenuGroup> groups, Boolean isInventory, boolean showInGroups,
			boolean includeFreeItems, boolean showModifier, boolean showOnlineTicket, Outlet outlet) {
		this.startDate = from;
		this.toDate = to;
		this.groups = groups;
		this.outlet = outlet;
	}

	public void createModels() {
		List<PurchaseOrder> orders = PurchaseOrderDAO.getInstance().findBy(null, null, startDate, toDate, null, outlet, null);
		Map<String, Object[]> rows = new LinkedHashMap<>();
		for (PurchaseOrder order : orders) {
			for (PurchaseOrderItem item : order.getOrderItems()) {
				MenuItem menuItem = item.getMenuItem();
				if (groups != null && !groups.isEmpty() && (menuItem == null || !groups.contains(menuItem.getMenuGroup()))) {
					continue;
				}
				String key = (menuItem == null ? item.getName() : menuItem.getId()) + "|" + item.getUnitName() + "|" + item.getUnitCost();
				Object[] row = rows.get(key);
				if (row == null) {
					row = new Object[] { null, item.getName(), item.getUnitCost(), 0.0, item.getUnitName(), 0.0 };
					rows.put(key, row);
				}
				row[0] = DateUtil.formatReportDateWithBrowserTimeOffset(order.getCreatedDate());
				row[3] = (Double) row[3] + item.getQuantity();
				row[5] = (Double) row[5] + item.getSubtotalAmount();
			}
		}
		itemReportModel = new PurchaseOrderItemReportModel(new ArrayList<>(rows.values()));
	}

	public PurchaseOrderItemReportModel getItemReportModel() {
		return itemReportModel;
	}
}
