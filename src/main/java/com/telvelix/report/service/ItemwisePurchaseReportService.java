package com.telvelix.report.service;

import com.telvelix.model.MenuGroup;
import com.telvelix.model.Outlet;
import com.telvelix.model.Terminal;
import com.telvelix.report.PurchaseOrderItemReportModel;
import java.util.Date;
import java.util.List;

// SKELETON
public class ItemwisePurchaseReportService {
	public ItemwisePurchaseReportService(Date from, Date to, Terminal terminal, List<MenuGroup> groups, Boolean isInventory, boolean showInGroups, boolean includeFreeItems, boolean showModifier, boolean showOnlineTicket, Outlet outlet) {
	}
	public void createModels() {}
	public PurchaseOrderItemReportModel getItemReportModel() { return null; }
	public ItemwisePurchaseReportService() {
	}
}
