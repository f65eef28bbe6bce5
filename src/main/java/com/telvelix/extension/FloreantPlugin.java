package com.telvelix.extension;

/** An extension of the point-of-sale core, known by its id. */
public interface FloreantPlugin {
	String getId();
}
