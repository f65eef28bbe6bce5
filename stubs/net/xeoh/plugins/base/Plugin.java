package net.xeoh.plugins.base;


// SKELETON
public interface Plugin {
}
