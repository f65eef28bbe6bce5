package com.telvelix.extension;

import net.xeoh.plugins.base.Plugin;

/** An extension of the point-of-sale core, known by its id. */
public interface FloreantPlugin extends Plugin {
	String getId();
}
