package com.telvelix.model;


// SKELETON
public class Project {
	public String getId() { return null; }
	public String getNameDisplay() { return null; }
}
