package com.telvelix.model.dao;

import com.telvelix.model.InventoryVendor;
import com.telvelix.model.Outlet;
import com.telvelix.model.Project;
import com.telvelix.model.PurchaseOrder;
import java.util.Date;
import java.util.List;

// SKELETON
public class PurchaseOrderDAO {
	public static PurchaseOrderDAO getInstance() { return null; }
	public List<PurchaseOrder> findAccountsPayablePO(String outletId, String orderNo, InventoryVendor vendor, Date from, Date to) { return null; }
	public List<PurchaseOrder> findBy(String orderNo, InventoryVendor vendor, Date from, Date to, Object arg5, Outlet outlet, List<Integer> statusList) { return null; }
	public List<PurchaseOrder> findPurchaseOrderListByProject(Outlet outlet, Date from, Date to, Project project) { return null; }
	public List<PurchaseOrder> getPurchaseOrderListByIds(List<String> ids) { return null; }
}
