package com.telvelix.model.dao;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Outlet;
import com.telvelix.model.Project;
import com.telvelix.model.Ticket;

/**
 * Tickets come with their items, modifiers and combo children.
 */
public class TicketDAO extends _RootDAO<Ticket> {

	private static final TicketDAO instance = new TicketDAO();

	public static TicketDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Ticket> getReferenceClass() {
		return Ticket.class;
	}

	/**
	 * The ticket as it is stored now.
	 */
	public Ticket get(Ticket ticket) {
		return super.get(ticket.getId());
	}

	/**
	 * The tickets of a project made within the dates, in one outlet; a missing project or outlet
	 * does not narrow them.
	 */
	public List<Ticket> findTicketsByProject(Outlet outlet, Date from, Date to, Project project) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(Ticket.class);
			if (outlet != null) {
				criteria.add(Restrictions.eq("outletId", outlet.getId()));
			}
			criteria.add(Restrictions.between("createDate", from, to));
			if (project != null) {
				criteria.add(Restrictions.eq("projectId", project.getId()));
			}
			criteria.addOrder(Order.asc("createDate"));
			return list(criteria);
		}
	}

	public List<Ticket> getTicketListByIds(List<String> ids) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(Ticket.class);
			criteria.add(Restrictions.in("id", ids));
			criteria.addOrder(Order.asc("createDate"));
			return list(criteria);
		}
	}

	/**
	 * Reads the ticket again with everything it holds.
	 */
	public void loadFullTicket(Ticket ticket) {
		refresh(ticket);
	}
}
