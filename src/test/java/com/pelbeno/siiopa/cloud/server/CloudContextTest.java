/*
 * Starts the web application's context listener on web.xml's context parameters, with the database
 * name switched to postgres. Before the start, a gateway plug-in class file is placed where the
 * plug-in scan looks. A ServletContext mock answers parameter lookups from that map and resolves
 * real paths under src/main/webapp. The class-level start runs once and records the tenant left
 * after start-up. The tests then check the resource cache, the discovered plug-ins, the new
 * session factory and how a payment gateway is chosen by an outlet or store property. The test's
 * own session factory is put back after the class so later tests use it.
 */
package com.pelbeno.siiopa.cloud.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.common.classes.SiiopaExtensionManager;
import com.telvelix.extension.AuthorizeNetGatewayPlugin;
import com.telvelix.extension.FloreantPlugin;
import com.telvelix.extension.PaymentGatewayPlugin;
import com.telvelix.jdbc.SchemaResolver;
import com.telvelix.main.Application;
import com.telvelix.model.Outlet;
import com.telvelix.model.Store;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao._RootDAO;
import com.telvelix.util.DatabaseUtil;

/**
 * The start-up listener on the context parameters of web.xml (database "postgres"), with a
 * payment-gateway plug-in put for the scan where the plug-ins are looked for.
 */
public class CloudContextTest {

	/** A plug-in the scan finds: its class file is copied to the scanned code location. */
	public static class CardGateway extends PaymentGatewayPlugin {
		/**
		 * Its id is the value the gateway test sets in the card gateway property.
		 */
		@Override
		public String getId() {
			return "test-gateway";
		}
	}

	/**
	 * Saved before start-up replaces it, so that the after-class step can restore it.
	 */
	private static SessionFactory testFactory;
	/**
	 * The tenant is set to store1 before start-up, so reading it here shows whether start-up
	 * switched to the public tenant.
	 */
	private static String tenantAfterStart;
	private static ServletContext context;

	@BeforeClass
	public static void start() throws Exception {
		TestSupport.initDatabase();
		testFactory = _RootDAO.getSessionFactory();
		Map<String, String> parameters = webXmlParameters();
		parameters.put("jdbc.database_name", "postgres");
		context = mock(ServletContext.class);
		when(context.getInitParameter(anyString())).thenAnswer(call -> parameters.get(call.getArgument(0)));
		// Real paths resolve under the web application folder, so the cache can read files such as
		// the logo.
		when(context.getRealPath(anyString())).thenAnswer(call -> new File("src/main/webapp", call.getArgument(0)).getPath());

		// Turns the class name into its class file path, e.g. dots become slashes and .class is
		// added to CloudContextTest$CardGateway.
		String pluginFile = CardGateway.class.getName().replace('.', '/') + ".class";
		Path scanned = Paths.get(Application.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(pluginFile);
		// Files.copy without REPLACE_EXISTING throws if the file is already there. The finally
		// block deletes the copy even when start-up fails.
		Files.copy(Paths.get(CardGateway.class.getResource("/" + pluginFile).toURI()), scanned);
		try {
			SchemaResolver.setTenant("store1");
			new CloudContext().contextInitialized(new ServletContextEvent(context));
			tenantAfterStart = SchemaResolver.getTenant();
		} finally {
			Files.delete(scanned);
		}
	}

	/**
	 * Start-up installs its own session factory, so the test's factory is put back for the classes
	 * that run later.
	 */
	@AfterClass
	public static void restoreTestFactory() {
		_RootDAO.setSessionFactory(testFactory);
	}

	/**
	 * Takes each context-param's first param-name and param-value. A name given twice keeps its
	 * last value.
	 */
	private static Map<String, String> webXmlParameters() throws Exception {
		NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"))
				.getElementsByTagName("context-param");
		Map<String, String> parameters = new HashMap<>();
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			parameters.put(param.getElementsByTagName("param-name").item(0).getTextContent(), param.getElementsByTagName("param-value").item(0).getTextContent());
		}
		return parameters;
	}

	@Test
	public void startReachesDatabasePublicTenantResourcesAndPlugins() throws Exception {
		assertEquals(SchemaResolver.PUBLIC_TENANT, tenantAfterStart);
		assertNotEquals("", CloudContext.APP_VERSION);
		assertTrue(CloudResourceCache.get().isSiiopa());
		// the logo is the last resource the cache reads
		assertNotNull(CloudResourceCache.get().getSiiopaLogoDataSource());
		// web.xml sets no token key: each start signs with a key of its own
		String key = CloudResourceCache.get().getJWTSecretKey();
		// A second init gives a different key, since no fixed key is configured.
		CloudResourceCache.get().init(context);
		assertNotEquals(key, CloudResourceCache.get().getJWTSecretKey());

		// sorted by class name: the test's gateway, then the program's own
		List<FloreantPlugin> plugins = SiiopaExtensionManager.initPlugins();
		// Exactly two plug-ins, ordered by class name.
		assertEquals(2, plugins.size());
		assertTrue(plugins.get(0) instanceof CardGateway);
		assertTrue(plugins.get(1) instanceof AuthorizeNetGatewayPlugin);

		// Start-up has installed its own session factory. A store saved through it in a fresh
		// schema reads back by name.
		assertNotSame(testFactory, _RootDAO.getSessionFactory());
		TestSupport.newStoreSchema();
		Store store = new Store();
		store.setName("Started");
		StoreDAO.getInstance().save(store);
		assertEquals("Started", StoreDAO.getRestaurant().getName());
	}

	/**
	 * A configured id equal to a discovered plug-in's id returns that same instance. With no id or
	 * an unknown id, an Authorize.Net gateway is returned; for the unknown id it is not the
	 * discovered instance.
	 */
	@Test
	public void paymentGatewayIsTheDiscoveredPluginWithTheConfiguredIdElseTheDefault() {
		Outlet outlet = new Outlet();
		outlet.getProperties().put("online_order.payment.card.gateway", "test-gateway");
		assertSame(SiiopaExtensionManager.initPlugins().get(0), SiiopaExtensionManager.getPaymentGateway(outlet));

		Store store = new Store();
		assertTrue(SiiopaExtensionManager.getPaymentGateway(store) instanceof AuthorizeNetGatewayPlugin);
		store.getProperties().put("online_order.payment.card.gateway", "authorize.net");
		assertSame(SiiopaExtensionManager.initPlugins().get(1), SiiopaExtensionManager.getPaymentGateway(store));
		store.getProperties().put("online_order.payment.card.gateway", "other-gateway");
		assertTrue(SiiopaExtensionManager.getPaymentGateway(store) instanceof AuthorizeNetGatewayPlugin);
		assertNotSame(SiiopaExtensionManager.initPlugins().get(1), SiiopaExtensionManager.getPaymentGateway(store));
	}
}
