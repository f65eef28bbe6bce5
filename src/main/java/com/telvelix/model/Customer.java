package com.telvelix.model;


// SKELETON
public class Customer {
	public Boolean getIndorDoctor() { return null; }
	public String getAgentType() { return null; }
}
