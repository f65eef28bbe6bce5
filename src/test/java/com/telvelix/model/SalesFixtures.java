/*
 * Builds and saves tickets for the report tests. item and init fill a ticket item's name, menu
 * item id, unit price and quantity, and ticket sets the outlet, creation time and referrer. save
 * then adds the items, calculates prices and stores the ticket through TicketDAO.
 */
package com.telvelix.model;

import java.util.Date;

import com.telvelix.model.dao.TicketDAO;
import com.telvelix.model.util.DateUtil;

/**
 * Tickets of the sales and project report tests, saved with their amounts worked out.
 */
public final class SalesFixtures {

	/** Today at the given minute after midnight. */
	public static Date today(int minutes) {
		// The long literal keeps the sum in long arithmetic, so today(70) gives 01:10 today.
		return new Date(DateUtil.startOfDay(new Date()).getTime() + minutes * 60000L);
	}

	public static TicketItem item(String name, double unitPrice, double quantity) {
		return init(new TicketItem(), name, unitPrice, quantity);
	}

	public static <T extends TicketItem> T init(T item, String name, double unitPrice, double quantity) {
		item.setName(name);
		// The menu item id is the lower-cased name, so both Tea items in the tests get "tea".
		item.setMenuItemId(name.toLowerCase());
		item.setUnitPrice(unitPrice);
		item.setQuantity(quantity);
		return item;
	}

	public static Ticket ticket(String outletId, Date createDate, Customer referrer) {
		Ticket ticket = new Ticket();
		ticket.setOutletId(outletId);
		ticket.setCreateDate(createDate);
		ticket.setReferrer(referrer);
		return ticket;
	}

	public static Ticket save(Ticket ticket, TicketItem... items) {
		for (TicketItem item : items) {
			ticket.addTicketItem(item);
		}
		// Prices are calculated before the save, so the stored ticket holds its worked-out
		// amounts.
		ticket.calculatePrice();
		TicketDAO.getInstance().save(ticket);
		return ticket;
	}
}
