package net.xeoh.plugins.base.impl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.options.AddPluginsFromOption;

/**
 * Small stand-in for the JSPF plug-in API (net.xeoh.plugins): makes a manager that scans a folder
 * of classes or a jar for concrete classes implementing Plugin and makes one instance of each.
 */
public class PluginManagerFactory {

	public static PluginManager createPluginManager() {
		return new ClassPluginManager();
	}

	public static class ClassPluginManager implements PluginManager {
		public final List<Plugin> plugins = new ArrayList<>();

		@Override
		public void addPluginsFrom(URI url, AddPluginsFromOption... options) {
			File location = new File(url);
			try {
				if (location.isDirectory()) {
					Path root = location.toPath();
					try (Stream<Path> files = Files.walk(root)) {
						files.map(path -> root.relativize(path).toString()).forEach(this::addPlugin);
					}
				}
				else {
					try (JarFile jar = new JarFile(location)) {
						for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
							addPlugin(entries.nextElement().getName());
						}
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read plug-ins from " + url, e);
			}
		}

		/** Makes one instance if the file is a concrete Plugin class; other classes are skipped. */
		private void addPlugin(String fileName) {
			if (!fileName.endsWith(".class")) {
				return;
			}
			String className = fileName.substring(0, fileName.length() - 6).replace(File.separatorChar, '.').replace('/', '.');
			try {
				Class<?> type = Class.forName(className, false, PluginManagerFactory.class.getClassLoader());
				if (Plugin.class.isAssignableFrom(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
					plugins.add((Plugin) type.getDeclaredConstructor().newInstance());
				}
			} catch (ReflectiveOperationException | LinkageError e) {
				// not a loadable plug-in class
			}
		}
	}
}
