package com.telvelix.model;


// SKELETON
public class ModifiableTicketItem extends TicketItem {
}
