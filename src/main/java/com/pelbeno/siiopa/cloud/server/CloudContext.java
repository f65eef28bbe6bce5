/*
 * Sets up the web application's shared services when the servlet container starts it, and releases
 * the DAO connection when the container stops it. On startup it logs JVM facts and reads version
 * data from a classpath properties file. It then builds Hibernate settings from servlet init
 * parameters (a PostgreSQL URL, credentials, schema-per-tenant multitenancy and full-text index
 * options) and hands them to DatabaseUtil. After that it selects the public tenant, loads plugins
 * and starts the MQTT client on a background thread. The private helpers for schema updates,
 * ticket repricing and reindexing each select a tenant through SchemaResolver before making DAO
 * calls.
 */
package com.pelbeno.siiopa.cloud.server;

import com.telvelix.Database;
import com.telvelix.PosLog;
import com.telvelix.db.update.UpdateDBTo256;
import com.telvelix.jdbc.SchemaResolver;
import com.telvelix.mailservices.MailService;
import com.telvelix.model.Store;
import com.telvelix.model.Ticket;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao.TicketDAO;
import com.telvelix.model.dao._RootDAO;
import com.telvelix.model.util.HibernateSearchUtil;
import com.telvelix.util.DatabaseUtil;
import com.pelbeno.rest.service.mqtt.OroMqttClient;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.pelbeno.siiopa.common.classes.SiiopaExtensionManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.hibernate.MultiTenancyStrategy;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.search.FullTextSession;
import org.hibernate.search.Search;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;
import org.hibernate.tool.schema.TargetType;

/**
 * The container calls contextInitialized once before serving requests and contextDestroyed at
 * shutdown.
 */
public class CloudContext implements ServletContextListener {

	/**
	 * Assigned on the MQTT background thread, so it keeps its initial value until that thread
	 * reaches the assignment.
	 */
	public static String MQTT_DEVICE_ID = "";

	/**
	 * Set from the "version" key of about.properties; it becomes null if the key is absent.
	 */
	public static String APP_VERSION = "";

	public static String APP_BUILD_TIMESTAMP = "";

	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		_RootDAO.releaseConnection();
	}

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		// Any exception is logged and swallowed, so the web application still starts; steps after
		// the failing one are skipped.
		try {
			PosLog.info(getClass(), "java version: " + System.getProperty("java.version")); //$NON-NLS-1$ //$NON-NLS-2$
			PosLog.info(getClass(), "java vendor: " + System.getProperty("java.vendor")); //$NON-NLS-1$ //$NON-NLS-2$
			PosLog.info(getClass(), "home directory: " + System.getProperty("user.home")); //$NON-NLS-1$ //$NON-NLS-2$
			PosLog.info(getClass(), "current directory: " + new File(".").getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$

			ServletContext servletContext = servletContextEvent.getServletContext();

			// An IOException while reading is ignored, which leaves APP_VERSION and
			// APP_BUILD_TIMESTAMP unchanged.
			try (InputStream infoStream = getClass().getResourceAsStream("/about.properties")) {
				Properties properties = new Properties();
				properties.load(infoStream);

				APP_VERSION = properties.getProperty("version");
				APP_BUILD_TIMESTAMP = properties.getProperty("build_timestamp");
			} catch (IOException e) {
				//ignore
			}

			// Must run first, because the isSiiopa and isMenugreat checks below and in the MQTT
			// thread read this cache.
			CloudResourceCache.get().init(servletContext);

			String dbProvider = servletContext.getInitParameter("jdbc.databaseProvider");
			String dbHost = servletContext.getInitParameter("jdbc.database_host");
			String dbPort = servletContext.getInitParameter("jdbc.database_port");

			String path = String.format("jdbc:postgresql://%s:%s/", dbHost, dbPort);

			String dbName = servletContext.getInitParameter("jdbc.database_name");
			String user = servletContext.getInitParameter("jdbc.database_user");
			String password = servletContext.getInitParameter("jdbc.database_password");

			String luceneEnableStr = servletContext.getInitParameter("lucene.enable");
			// Indexing is on by default; only a non-blank value overrides it, and any text other
			// than a case-insensitive "true" turns it off.
			boolean luceneEnable = true;
			if (StringUtils.isNotBlank(luceneEnableStr)) {
				luceneEnable = Boolean.parseBoolean(luceneEnableStr);
			}

			String hostmailaddress = servletContext.getInitParameter("email.from_address.host");
			// The sender address is changed only when this parameter is given.
			if (StringUtils.isNotBlank(hostmailaddress)) {
				MailService.setSenderEmail("noreply@" + hostmailaddress);
			}

			Database database = Database.getByProviderName(dbProvider);

			String visibleActionButtons = servletContext.getInitParameter("system.visibleActionButtons");
			// Boolean.valueOf returns false for a missing parameter or any text other than "true".
			CurrentSession.setVisibleActionButtons(Boolean.valueOf(visibleActionButtons));

			// prepareThreshold=0 stops the PostgreSQL JDBC driver from switching to server-side
			// prepared statements.
			String connectString = path + dbName + "?prepareThreshold=0";
			PosLog.info(getClass(), "connectString: " + connectString);

			Map<String, String> properties = new HashMap<>();
			properties.put("hibernate.dialect", database.getHibernateDialect());
			properties.put("hibernate.connection.driver_class", database.getHibernateConnectionDriverClass());
			properties.put("hibernate.connection.url", connectString);
			properties.put("hibernate.connection.username", user);
			properties.put("hibernate.connection.password", password);
			properties.put("hibernate.show_sql", "true");
			// Each tenant is a database schema. Hibernate instantiates the provider and resolver
			// classes by their names, so those strings must match the real classes.
			properties.put("hibernate.multiTenancy", MultiTenancyStrategy.SCHEMA.name());
			properties.put("hibernate.multi_tenant_connection_provider", "com.telvelix.jdbc.OroMultitenantConnectionProvider");
			properties.put("hibernate.tenant_identifier_resolver", "com.telvelix.jdbc.SchemaResolver");
			properties.put("hibernate.search.default.locking_strategy", "none");
			properties.put("hibernate.search.default.directory_provider", "filesystem");
			// Three outcomes are possible. Enabled with isSiiopa gives one index path with manual
			// indexing and no listeners. Enabled otherwise gives the other path with Hibernate's
			// default listeners. Disabled gives manual indexing with no indexBase set.
			if (luceneEnable) {
				if (CloudResourceCache.get().isSiiopa()) {
					properties.put("hibernate.search.default.indexBase", "/opt/siiopa_lucene_index");
					properties.put("hibernate.search.autoregister_listeners", "false");
					properties.put("hibernate.search.indexing_strategy", "manual");
				}
				else {
					properties.put("hibernate.search.default.indexBase", "/opt/menugreat_lucene_index");
				}
			}
			else {
				properties.put("hibernate.search.autoregister_listeners", "false");
				properties.put("hibernate.search.indexing_strategy", "manual");
			}
			DatabaseUtil.initialize(properties);

			PosLog.info(getClass(), "initialize db properties");

			// Runs after DatabaseUtil.initialize, so the calls that follow resolve to the public
			// schema.
			SchemaResolver.setPublicTenant();

			PosLog.info(getClass(), "public sehema selected");

			SiiopaExtensionManager.initPlugins();

			// Returns at once, so "System initialized" may be logged before the MQTT client has
			// connected.
			initializeMqtt();

			PosLog.info(getClass(), " System initialized.");
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
	}

	/**
	 * The body catches every exception inside the thread, so nothing from the client setup reaches
	 * the caller.
	 */
	private void initializeMqtt() throws Exception, MqttException {
		new Thread(new Runnable() {
			public void run() {
				try {
					OroMqttClient oroMqttClient = OroMqttClient.getInstance();

					String mqttClientID = "siiopa-console";
					if (CloudResourceCache.get().isMenugreat())
						mqttClientID = "menugreat-console";

					// The random UUID suffix gives each server start a distinct client id. Under
					// MQTT, a broker drops an existing connection when a new one uses the same id.
					MQTT_DEVICE_ID = mqttClientID + "-" + UUID.randomUUID();

					PosLog.debug(getClass(), "Mqtt client id: " + MQTT_DEVICE_ID);

					oroMqttClient.initMqttClient(MQTT_DEVICE_ID);
				} catch (Exception e) {
					PosLog.error(getClass(), e);
				}
			}
		}).start();
	}

	private void updateDbVersion() {
		PosLog.info(getClass(), "updateing db version");
		// Requires getRestaurant to return a store; a null result would throw here.
		Store store = StoreDAO.getRestaurant();
		// Writes the same version number that updateSchema writes.
		store.setDatabaseVersion(408);

		StoreDAO.getInstance().update(store);
		PosLog.info(getClass(), "db version updated");
	}

	/**
	 * Reads tenant ids from siiopa_customer over a plain JDBC connection, then reprices every
	 * ticket of each tenant. A failure in one tenant is logged and the loop moves on, and the
	 * method returns true in every case.
	 */
	private boolean updateDbIfNeeded(String connectString, Database database, String user, String password) throws Exception {
		List<String> storeIdList = new ArrayList<>();
		try (
				Connection connection = DriverManager.getConnection(connectString, user, password);
				Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery("select store_id from siiopa_customer")) {
			while (rs.next()) {
				String tenantName = rs.getString(1);
				// Null or empty store_id values are skipped.
				if (StringUtils.isNotEmpty(tenantName)) {
					storeIdList.add(tenantName);
				}
			}
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}

		try {
			for (String storeId : storeIdList) {
				try {
					// The tenant must be set before the DAO calls so they read and write that
					// tenant's schema.
					SchemaResolver.setTenant(storeId);
					List<Ticket> tickets = TicketDAO.getInstance().findAll();
					PosLog.debug(getClass(), "Total tickets for " + storeId + ": " + tickets.size());
					for (Ticket ticket : tickets) {
						// Loads the ticket fully before calculatePrice, so the price is computed
						// from the complete ticket.
						TicketDAO.getInstance().loadFullTicket(ticket);
						ticket.calculatePrice();
						TicketDAO.getInstance().update(ticket);
					}
				} catch (Exception e) {
					PosLog.error(getClass(), e);
				}
			}
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		PosLog.info(getClass(), "Db updated");
		return true;
	}

	/**
	 * Builds a separate Hibernate registry from cloudpos.hibernate.cfg.xml, bound to one schema
	 * through default_schema. It uses this registry to bring the tables up to date and then to set
	 * the store's version through a temporary session factory.
	 */
	private void updateSchema(Database database, String connectString, String schema, String user, String password) throws Exception {
		PosLog.info(getClass(), "updating schema: " + schema);
		StandardServiceRegistryBuilder registryBuilder = new StandardServiceRegistryBuilder().configure("cloudpos.hibernate.cfg.xml");

		registryBuilder.applySetting("hibernate.dialect", database.getHibernateDialect());
		registryBuilder.applySetting("hibernate.connection.driver_class", database.getHibernateConnectionDriverClass());
		registryBuilder.applySetting("hibernate.connection.url", connectString);
		registryBuilder.applySetting("hibernate.connection.username", user);
		registryBuilder.applySetting("hibernate.connection.password", password);

		registryBuilder.applySetting("hibernate.max_fetch_depth", "3");
		// Passes the JDBC constant for READ_UNCOMMITTED as its numeric string.
		registryBuilder.applySetting("hibernate.connection.isolation", String.valueOf(Connection.TRANSACTION_READ_UNCOMMITTED));
		registryBuilder.applySetting("hibernate.cache.use_second_level_cache", "false");
		registryBuilder.applySetting("hibernate.default_schema", schema);
		registryBuilder.applySetting("hibernate.search.default.indexBase", "/opt/menugreat_lucene_index");
		registryBuilder.applySetting("hibernate.search.autoregister_listeners", "false");//disable listener. Need to register manually
		registryBuilder.applySetting("hibernate.search.indexing_strategy", "manual");

		StandardServiceRegistry standardRegistry = registryBuilder.build();
		Metadata metaData = new MetadataSources(standardRegistry).getMetadataBuilder().build();

		SchemaUpdate schemaUpdate = new SchemaUpdate();
		EnumSet<TargetType> enumSet = EnumSet.of(TargetType.DATABASE, TargetType.STDOUT);
		// SchemaUpdate adds missing tables and columns and does not drop existing ones. The DDL
		// goes to both the database and stdout.
		schemaUpdate.execute(enumSet, metaData);

		SessionFactory sessionFactory = metaData.buildSessionFactory();
		// DAO calls below, such as StoreDAO.getRestaurant, go through this schema-bound factory.
		_RootDAO.setSessionFactory(sessionFactory);

		Store store = StoreDAO.getRestaurant();
		if (store != null) {
			Integer tenantDbVersion = store.getDatabaseVersion();
			// A null version counts as older than 256. For example, version 200 runs UpdateDBTo256
			// and version 300 skips it; both then get the version set to 408.
			if (tenantDbVersion == null || tenantDbVersion.intValue() < 256) {
				PosLog.debug(DatabaseUtil.class, "updating db to 256");
				UpdateDBTo256 dataConvertionUtil = new UpdateDBTo256(connectString, user, password);
				dataConvertionUtil.update();
			}
			store.setDatabaseVersion(408);
			StoreDAO.getInstance().update(store);
		}

		// Closing the factory and destroying the registry releases the connections opened for this
		// schema.
		sessionFactory.close();
		StandardServiceRegistryBuilder.destroy(standardRegistry);

		PosLog.info(getClass(), schema + " schema update complete.");
	}

	private void createLuceneIndex() throws InterruptedException {
		// Lists the schemas through the public tenant, then rebuilds the full-text index for each
		// remaining schema.
		SchemaResolver.setPublicTenant();

		List<String> tenantNames = null;
		try (Session session = StoreDAO.getInstance().createNewSession()) {
			SQLQuery sqlQuery = session.createSQLQuery("SELECT schema_name FROM information_schema.schemata");
			tenantNames = sqlQuery.list();
		}

		// Only these five exact names are removed; every other schema, including public, is
		// reindexed.
		tenantNames.removeAll(Arrays.asList("pg_toast", "pg_temp_1", "pg_toast_temp_1", "pg_catalog", "information_schema"));

		for (String schema : tenantNames) {
			SchemaResolver.setTenant(schema);
			HibernateSearchUtil.setCurrentStoreId(schema);

			try (FullTextSession fullTextSession = Search.getFullTextSession(StoreDAO.getInstance().createNewSession())) {
				// startAndWait blocks until the whole index for this tenant is rebuilt, which is
				// why the method declares InterruptedException.
				fullTextSession.createIndexer().startAndWait();
			}
		}

		// Clears the store id so later code does not keep the last tenant's id.
		HibernateSearchUtil.setCurrentStoreId(null);
	}
}
