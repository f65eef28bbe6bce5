package com.telvelix.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * A ticket item of a combo; the combo's price is on it, its child items come with it.
 */
@Entity
@DiscriminatorValue("COMBO")
public class ComboTicketItem extends TicketItem {

	@OneToMany(mappedBy = "comboParent", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	private List<TicketItem> comboItems = new ArrayList<>();

	@Override
	public boolean isComboItem() {
		return true;
	}

	public List<TicketItem> getComboItems() {
		return comboItems;
	}

	public void addComboItem(TicketItem ticketItem) {
		ticketItem.setComboParent(this);
		comboItems.add(ticketItem);
	}
}
