package com.telvelix.model;

/**
 * A unit stock is counted in: an inventory unit (kg, each, dozen) or a packaging unit of one item.
 */
public interface IUnit {
	String getId();

	String getName();
}
