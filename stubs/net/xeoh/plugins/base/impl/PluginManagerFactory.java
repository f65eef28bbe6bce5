package net.xeoh.plugins.base.impl;

import net.xeoh.plugins.base.PluginManager;

// SKELETON
public class PluginManagerFactory {
	public static PluginManager createPluginManager() { return null; }
}
