package net.xeoh.plugins.base;

import java.net.URI;
import net.xeoh.plugins.base.options.AddPluginsFromOption;

// SKELETON
public interface PluginManager {
	void addPluginsFrom(URI url, AddPluginsFromOption... options);
}
