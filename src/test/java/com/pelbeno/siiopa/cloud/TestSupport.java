/*
 * Gives tests a real PostgreSQL store and a Vaadin request context. Each newStoreSchema call
 * creates a randomly named schema from /db/tenant-schema.sql and makes it Hibernate's tenant. The
 * first initDatabase call registers a shutdown hook that drops every schema recorded in the run.
 * newUi builds a locked session over a mocked service and makes it and a bare UI current.
 * signedInStore chains both calls, saves an outlet, a store, an all-permission user type and a
 * user with PIN 1111, and then fills CurrentSession and DataProvider so console code sees a
 * signed-in user.
 */
package com.pelbeno.siiopa.cloud;

import static org.mockito.Mockito.mock;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.IOUtils;

import com.pelbeno.siiopa.cloud.server.CloudDataProvider;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.telvelix.Database;
import com.telvelix.jdbc.SchemaResolver;
import com.telvelix.model.Outlet;
import com.telvelix.model.Store;
import com.telvelix.model.User;
import com.telvelix.model.UserType;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao.UserDAO;
import com.telvelix.model.dao.UserTypeDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.util.DatabaseUtil;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinService;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.UI;

/**
 * The local PostgreSQL with a fresh store schema made from the shipped SQL file, and a current
 * Vaadin UI and session (only Vaadin's service is mocked).
 */
public final class TestSupport {

	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/postgres";
	public static final String USER = "postgres";

	/**
	 * Set once by initDatabase under its class lock, so Hibernate is set up and the shutdown hook
	 * is added only once per JVM.
	 */
	private static boolean initialized;
	/**
	 * Names created by newStoreSchema, in creation order; dropSchemas walks this list at JVM exit.
	 */
	private static final List<String> schemas = new ArrayList<>();
	/** Vaadin keeps its current instances weakly, so the test holds them. */
	private static UI currentUi;

	/**
	 * Hibernate settings for schema-per-tenant access to the local server. prepareThreshold=0
	 * tells the PostgreSQL driver not to switch to server-side prepared statements.
	 */
	public static Map<String, String> databaseProperties() {
		Database database = Database.getByProviderName("PostgreSQL");
		Map<String, String> properties = new HashMap<>();
		properties.put("hibernate.dialect", database.getHibernateDialect());
		properties.put("hibernate.connection.driver_class", database.getHibernateConnectionDriverClass());
		properties.put("hibernate.connection.url", URL + "?prepareThreshold=0");
		properties.put("hibernate.connection.username", USER);
		properties.put("hibernate.connection.password", "");
		properties.put("hibernate.multiTenancy", "SCHEMA");
		properties.put("hibernate.multi_tenant_connection_provider", "com.telvelix.jdbc.OroMultitenantConnectionProvider");
		properties.put("hibernate.tenant_identifier_resolver", "com.telvelix.jdbc.SchemaResolver");
		properties.put("hibernate.search.autoregister_listeners", "false");
		properties.put("hibernate.search.indexing_strategy", "manual");
		return properties;
	}

	public static synchronized void initDatabase() {
		if (!initialized) {
			DatabaseUtil.initialize(databaseProperties());
			initialized = true;
			// The hook runs at JVM exit, after every test class, so all schemas of the run are
			// dropped in one pass.
			Runtime.getRuntime().addShutdownHook(new Thread(TestSupport::dropSchemas));
		}
	}

	/**
	 * Makes a new schema from the shipped SQL file and makes it the current tenant.
	 */
	public static String newStoreSchema() throws Exception {
		initDatabase();
		// "test_" plus the first 12 of the 32 lowercase hex digits of a random UUID with its
		// dashes removed, so the name is a valid unquoted identifier and is unlikely to clash
		// between runs.
		String schema = "test_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		try (InputStream in = TestSupport.class.getResourceAsStream("/db/tenant-schema.sql");
				Connection connection = DriverManager.getConnection(URL, USER, "");
				Statement statement = connection.createStatement()) {
			statement.execute("create schema " + schema);
			// The search_path applies only to this connection, so the script's unqualified tables
			// are created in the new schema. The whole file is sent as one statement string.
			statement.execute("set search_path to " + schema);
			statement.execute(IOUtils.toString(in, StandardCharsets.UTF_8));
		}
		// The name is recorded only after the script succeeds; a failed script leaves its schema
		// out of the drop list.
		schemas.add(schema);
		SchemaResolver.setTenant(schema);
		return schema;
	}

	private static void dropSchemas() {
		try (Connection connection = DriverManager.getConnection(URL, USER, ""); Statement statement = connection.createStatement()) {
			for (String schema : schemas) {
				// cascade also drops the tables inside the schema. Any failure ends the loop and
				// is swallowed by the catch below.
				statement.execute("drop schema if exists " + schema + " cascade");
			}
		} catch (Exception e) {
			// the schemas stay; each run makes its own
		}
	}

	/**
	 * A current UI and Vaadin session, as a request of the running program has.
	 */
	public static UI newUi() {
		// The session gets its own lock because its service is a mock. Locking it here and keeping
		// it held matches the locked state that Vaadin code expects during a request.
		VaadinSession session = new VaadinSession(mock(VaadinService.class)) {
			private final Lock lock = new ReentrantLock();

			@Override
			public Lock getLockInstance() {
				return lock;
			}
		};
		session.lock();
		VaadinSession.setCurrent(session);
		UI ui = new UI() {
			@Override
			protected void init(VaadinRequest request) {
			}
		};
		ui.setSession(session);
		UI.setCurrent(ui);
		currentUi = ui;
		return ui;
	}

	/**
	 * A new store schema with a store, an outlet and a user holding every permission, signed in
	 * to a current UI with the program's data provider installed.
	 */
	public static User signedInStore() throws Exception {
		String schema = newStoreSchema();
		newUi();
		Outlet outlet = new Outlet();
		outlet.setName("Main");
		OutletDAO.getInstance().save(outlet);
		Store store = new Store();
		store.setName("Test store");
		store.setDefaultOutletId(outlet.getId());
		StoreDAO.getInstance().save(store);
		UserType type = new UserType();
		type.setName("Manager");
		// Reads each public field of UserPermission as a static value (get(null)) and adds its
		// name, so the type holds every permission declared there.
		for (java.lang.reflect.Field field : com.telvelix.model.UserPermission.class.getFields()) {
			type.getPermissions().add(((com.telvelix.model.UserPermission) field.get(null)).getName());
		}
		UserTypeDAO.getInstance().save(type);
		User user = new User();
		user.setFirstName("Test");
		user.setPin("1111");
		user.setOutletId(outlet.getId());
		user.setType(type);
		UserDAO.getInstance().save(user);
		// Runs only after the saves, so the store and user already have ids when they are placed
		// in the session.
		CurrentSession.setCurrentSchema(schema);
		CurrentSession.setStore(store);
		CurrentSession.setUser(user);
		DataProvider.set(new CloudDataProvider());
		return user;
	}
}
