package com.telvelix.model;


// SKELETON
public enum UnitType {
	UNIT, PACKAGING_UNIT;
}
