package com.telvelix.model;


// SKELETON
public interface IUnit {
	String getId();
	String getName();
}
