package com.telvelix.model.dao;

import com.telvelix.model.InventoryStock;
import com.telvelix.model.Pagination;

// SKELETON
public class InventoryStockDAO {
	public static InventoryStockDAO getInstance() { return null; }
	public void getInventoryStockSummary(Pagination<InventoryStock> pagination, String nameOrSku, String menuItemId, String outletId) {}
}
