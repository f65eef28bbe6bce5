package net.xeoh.plugins.base;

import java.net.URI;

import net.xeoh.plugins.base.options.AddPluginsFromOption;

/** Small stand-in for the JSPF plug-in API (net.xeoh.plugins): loads the plug-ins found at a location. */
public interface PluginManager {
	void addPluginsFrom(URI url, AddPluginsFromOption... options);
}
