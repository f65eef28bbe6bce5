/*
 * Reads delivery challans, looking them up by the ticket they belong to.
 */
package com.telvelix.model.dao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Challan;

public class ChallanDAO extends _RootDAO<Challan> {

	private static final ChallanDAO instance = new ChallanDAO();

	public static ChallanDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Challan> getReferenceClass() {
		return Challan.class;
	}

	/**
	 * The delivery challans of a ticket with their items, oldest first.
	 */
	public List<Challan> getChallansByTicketId(String ticketId) {
		// The session is closed when the method returns, so the challans reach the caller detached
		// from it.
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(Challan.class);
			criteria.add(Restrictions.eq("ticketId", ticketId));
			// Ascending creation date puts the first challan made for the ticket at the head of
			// the list.
			criteria.addOrder(Order.asc("createDate"));
			return list(criteria);
		}
	}
}
