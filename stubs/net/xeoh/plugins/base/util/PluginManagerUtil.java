package net.xeoh.plugins.base.util;

import java.util.Collection;
import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;

// SKELETON
public class PluginManagerUtil {
	public PluginManagerUtil(PluginManager pluginManager) {
	}
	public Collection<Plugin> getPlugins() { return null; }
	public PluginManagerUtil() {
	}
}
