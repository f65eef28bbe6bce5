package com.telvelix.model.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.MenuGroup;
import com.telvelix.model.Outlet;
import com.telvelix.model.Terminal;
import com.telvelix.model.TicketItem;
import com.telvelix.report.ItemwiseRfReportData;

/**
 * Ticket items of the tickets made within a date range; voided items are left out. A combo's
 * child items are not on a ticket themselves, they come with their combo item.
 */
public class TicketItemDAO extends _RootDAO<TicketItem> {

	private static final TicketItemDAO instance = new TicketItemDAO();

	public static TicketItemDAO getInstance() {
		return instance;
	}

	@Override
	public Class<TicketItem> getReferenceClass() {
		return TicketItem.class;
	}

	private Criteria createItemCriteria(Session session, Date from, Date to, String orderNo) {
		Criteria criteria = session.createCriteria(TicketItem.class);
		criteria.createAlias("ticket", "t");
		criteria.add(Restrictions.between("t.createDate", from, to));
		criteria.add(Restrictions.eq("voided", Boolean.FALSE));
		if (StringUtils.isNotBlank(orderNo)) {
			criteria.add(Restrictions.eq("t.id", orderNo.trim()));
		}
		criteria.addOrder(Order.asc("t.createDate"));
		criteria.addOrder(Order.asc("t.id"));
		return criteria;
	}

	/**
	 * One row per item of the outlet's tickets within the dates (of the one ticket when an order
	 * number is given) on which the ticket's referrer is owed a fee.
	 */
	public List<ItemwiseRfReportData> findItemWiseRFReportOrders(String outletId, Date from, Date to, String orderNo) {
		try (Session session = createNewSession()) {
			Criteria criteria = createItemCriteria(session, from, to, orderNo);
			criteria.add(Restrictions.eq("t.outletId", outletId));
			criteria.add(Restrictions.isNotNull("t.referrer"));
			criteria.add(Restrictions.gt("referrerFeeRate", 0.0));
			List<ItemwiseRfReportData> rows = new ArrayList<>();
			for (TicketItem ticketItem : list(criteria)) {
				rows.add(new ItemwiseRfReportData(ticketItem, ticketItem.getTicket().getReferrer().getName()));
			}
			return rows;
		}
	}

	/**
	 * The items of the outlet's tickets (of all outlets when none is given) within the dates,
	 * narrowed by terminal, menu groups, inventory flag, online orders and order number when
	 * given.
	 */
	public List<TicketItem> findTicketItemWithinDate(Date from, Date to, Terminal terminal, List<MenuGroup> groups, Boolean isInventory, Outlet outlet,
			boolean showOnlineTicket, Object arg8, String orderNo) {
		try (Session session = createNewSession()) {
			Criteria criteria = createItemCriteria(session, from, to, orderNo);
			if (outlet != null) {
				criteria.add(Restrictions.eq("t.outletId", outlet.getId()));
			}
			if (terminal != null) {
				criteria.add(Restrictions.eq("t.terminalId", terminal.getId()));
			}
			if (groups != null && !groups.isEmpty()) {
				List<String> groupIds = new ArrayList<>();
				for (MenuGroup group : groups) {
					groupIds.add(group.getId());
				}
				criteria.add(Restrictions.in("groupId", groupIds));
			}
			if (isInventory != null) {
				criteria.add(Restrictions.eq("inventoryItem", isInventory));
			}
			if (showOnlineTicket) {
				criteria.add(Restrictions.eq("t.onlineOrder", Boolean.TRUE));
			}
			return list(criteria);
		}
	}
}
