package net.xeoh.plugins.base;

/** Small stand-in for the JSPF plug-in API (net.xeoh.plugins): marks a class the plug-in manager makes one instance of. */
public interface Plugin {
}
