package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A ticket item of a menu item that is sold with modifiers.
 */
@Entity
@DiscriminatorValue("MODIFIABLE")
public class ModifiableTicketItem extends TicketItem {
}
