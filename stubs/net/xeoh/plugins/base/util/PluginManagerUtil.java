package net.xeoh.plugins.base.util;

import java.util.ArrayList;
import java.util.Collection;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.impl.PluginManagerFactory;

/** Small stand-in for the JSPF plug-in API (net.xeoh.plugins): lists the plug-ins a manager has loaded. */
public class PluginManagerUtil {
	private final PluginManager pluginManager;

	public PluginManagerUtil(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}

	/** A new list each call. */
	public Collection<Plugin> getPlugins() {
		return new ArrayList<>(((PluginManagerFactory.ClassPluginManager) pluginManager).plugins);
	}
}
