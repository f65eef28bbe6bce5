package com.telvelix.model.dao;

import com.telvelix.model.MenuGroup;
import com.telvelix.model.Outlet;
import com.telvelix.model.Terminal;
import com.telvelix.model.TicketItem;
import com.telvelix.report.ItemwiseRfReportData;
import java.util.Date;
import java.util.List;

// SKELETON
public class TicketItemDAO {
	public static TicketItemDAO getInstance() { return null; }
	public List<ItemwiseRfReportData> findItemWiseRFReportOrders(String outletId, Date from, Date to, String orderNo) { return null; }
	public List<TicketItem> findTicketItemWithinDate(Date from, Date to, Terminal terminal, List<MenuGroup> groups, Boolean isInventory, Outlet outlet, boolean showOnlineTicket, Object arg8, String orderNo) { return null; }
}
