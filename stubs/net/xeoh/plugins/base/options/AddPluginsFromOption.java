package net.xeoh.plugins.base.options;


// SKELETON
public interface AddPluginsFromOption {
}
