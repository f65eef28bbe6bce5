package com.pelbeno.siiopa.common.classes;

import com.telvelix.PosLog;
import com.telvelix.extension.AuthorizeNetGatewayPlugin;
import com.telvelix.extension.FloreantPlugin;
import com.telvelix.extension.PaymentGatewayPlugin;
import com.telvelix.main.Application;
import com.telvelix.model.Outlet;
import com.telvelix.model.Store;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.impl.PluginManagerFactory;
import net.xeoh.plugins.base.options.AddPluginsFromOption;
import net.xeoh.plugins.base.util.PluginManagerUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Responsible for managing siiopa extensions
 * This classes contains static methods those who wants to use it from application context
 * use it statically
 */
public class SiiopaExtensionManager {
	private List<FloreantPlugin> plugins;
	private static SiiopaExtensionManager instance;

	/**
	 * A plugin is an extension to the existing system. Discovers payment gateway plugins
	 * from the code source location of the application
	 */
	private synchronized void initializePlugins() {
		PluginManager pluginManager = PluginManagerFactory.createPluginManager();
		
		// If the location cannot be turned into a URI, the error is only logged and a null uri is
		// still passed on below.
		URI uri = null;
		try {
			uri = Application.class.getProtectionDomain().getCodeSource()
					.getLocation().toURI();
		} catch (URISyntaxException e) {
			PosLog.info(getClass(), e.getMessage());
		}

		pluginManager.addPluginsFrom(uri, new AddPluginsFromOption[0]);
		PluginManagerUtil pmUtil = new PluginManagerUtil(pluginManager);

		List<Plugin> allPlugins = (List<Plugin>) pmUtil.getPlugins();
		// Sorting by class name, ignoring case, fixes the order of discovered plugins, so the
		// first id match below is the same on every run.
		Collections.sort(allPlugins, new Comparator<Plugin>() {
			@Override
			public int compare(Plugin o1, Plugin o2) {
				return o1.getClass().getName()
						.compareToIgnoreCase(o2.getClass().getName());
			}

		});

		List<FloreantPlugin> floreantPlugins = new ArrayList<>();
		for (Plugin plugin : allPlugins) {
			// Only payment gateway plugins are kept; all other discovered plugins are dropped.
			if (plugin instanceof PaymentGatewayPlugin) {
				floreantPlugins.add((PaymentGatewayPlugin) plugin);
			}
		}
		
		// Callers of initPlugins get this list itself, so it is made read-only.
		plugins = Collections.unmodifiableList(floreantPlugins);
	}
	
	/**
	 * Return the payment gateway plugin that configured in store properties or
	 * default gateway if store contains no property of payment gateway
	 * @param store the store whose gateway property is read
	 * @return the configured gateway plugin or the default one
	 */
	public static PaymentGatewayPlugin getPaymentGateway(Store store) {
		if(store == null) {
			// Each fallback builds a new default gateway, while a matched plugin is the single
			// discovered instance shared by all callers.
			return new AuthorizeNetGatewayPlugin();
		}
		
		String gatewayId = store.getProperty("online_order.payment.card.gateway");
		if(StringUtils.isBlank(gatewayId))
			return new AuthorizeNetGatewayPlugin();
		
		List<FloreantPlugin> plugins = SiiopaExtensionManager.getPlugins(PaymentGatewayPlugin.class);
		for (FloreantPlugin plugin : plugins) {
			// Ids must match exactly, case included; a blank id has already returned the default.
			if(gatewayId != null && gatewayId.equals(plugin.getId())){
				return (PaymentGatewayPlugin) plugin;
			}
		}
		
		return new AuthorizeNetGatewayPlugin();
	}
	
	/**
	 * Return the payment gateway plugin that configured in outlet properties or
	 * default gateway if outlet contains no property of payment gateway
	 * @param outlet the outlet whose gateway property is read
	 * @return the configured gateway plugin or the default one
	 */
	public static PaymentGatewayPlugin getPaymentGateway(Outlet outlet) {
		if(outlet == null) {
			return new AuthorizeNetGatewayPlugin();
		}
		
		String gatewayId = outlet.getProperty("online_order.payment.card.gateway");
		if(StringUtils.isBlank(gatewayId))
			return new AuthorizeNetGatewayPlugin();
		
		List<FloreantPlugin> plugins = SiiopaExtensionManager.getPlugins(PaymentGatewayPlugin.class);
		for (FloreantPlugin plugin : plugins) {
			if(gatewayId != null && gatewayId.equals(plugin.getId())){
				return (PaymentGatewayPlugin) plugin;
			}
		}
		
		return new AuthorizeNetGatewayPlugin();
	}

	/**
	 * @param pluginClass the plugin type to filter by
	 * @return List of object of that plugin
	 */
	public static List<FloreantPlugin> getPlugins(Class pluginClass) {
		// A fresh list on each call, so callers may change it freely.
		List<FloreantPlugin> list = new ArrayList<>();
		for (FloreantPlugin floreantPlugin : getInstance().plugins) {
			if (pluginClass.isAssignableFrom(floreantPlugin.getClass()))
				list.add(floreantPlugin);
		}
		return list;
	}


	/**
	 * Get the instance of this class as it is singleton
	 * @return return all plugin list
	 */
	public static List<FloreantPlugin> initPlugins(){
		return getInstance().plugins;
	}
	
	/**
	 * Lazy, synchronized creation: the plugin scan runs on the first call only, and later calls
	 * reuse its result.
	 */
	private static synchronized SiiopaExtensionManager getInstance(){
		if(instance == null){
			instance = new SiiopaExtensionManager();
			instance.initializePlugins();
		}
		return instance;
	}
}
