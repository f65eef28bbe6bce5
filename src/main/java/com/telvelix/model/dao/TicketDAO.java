package com.telvelix.model.dao;

import com.telvelix.model.Outlet;
import com.telvelix.model.Project;
import com.telvelix.model.Ticket;
import java.util.Date;
import java.util.List;

// SKELETON
public class TicketDAO {
	public static TicketDAO getInstance() { return null; }
	public Ticket get(Ticket ticket) { return null; }
	public List<Ticket> findAll() { return null; }
	public List<Ticket> findTicketsByProject(Outlet outlet, Date from, Date to, Project project) { return null; }
	public List<Ticket> getTicketListByIds(List<String> ids) { return null; }
	public void loadFullTicket(Ticket ticket) {}
	public void update(Ticket ticket) {}
}
