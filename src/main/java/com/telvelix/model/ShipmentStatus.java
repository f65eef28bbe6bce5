package com.telvelix.model;

/**
 * How far the goods of a ticket have left the store on delivery challans; null for a ticket
 * that is not shipped.
 */
public enum ShipmentStatus {
	PENDING, PARTIALLY_SHIPPED, SHIPPED
}
