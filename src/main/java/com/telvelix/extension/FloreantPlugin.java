package com.telvelix.extension;


// SKELETON
public interface FloreantPlugin {
	String getId();
}
