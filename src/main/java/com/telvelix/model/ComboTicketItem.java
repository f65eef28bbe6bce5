package com.telvelix.model;

import java.util.List;

// SKELETON
public class ComboTicketItem extends TicketItem {
	public List<TicketItem> getComboItems() { return null; }
}
