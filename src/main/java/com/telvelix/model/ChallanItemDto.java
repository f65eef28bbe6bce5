package com.telvelix.model;


// SKELETON
public class ChallanItemDto {
	public double getUnitPrice() { return 0; }
	public double getItemQuantity() { return 0; }
	public String getTicketItemName() { return null; }
}
