package net.xeoh.plugins.base.options;

/** Small stand-in for the JSPF plug-in API (net.xeoh.plugins): options of addPluginsFrom (none are used). */
public interface AddPluginsFromOption {
}
