/*
 * Gives Hibernate a new DriverManager connection on every request, using the URL and credentials
 * read once in configure. For a tenant request it switches the connection's schema to the tenant
 * id first. Release closes the connection, so nothing is pooled. configure must run before any
 * connection is asked for, or the URL is null.
 */
package com.telvelix.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

import org.hibernate.engine.jdbc.connections.spi.MultiTenantConnectionProvider;
import org.hibernate.service.spi.Configurable;

/**
 * Serves JDBC connections whose schema is the tenant's: one schema per store, public for the
 * rest. Connection settings come from the hibernate.connection.* properties.
 */
public class OroMultitenantConnectionProvider implements MultiTenantConnectionProvider, Configurable {

	private String url;
	private String user;
	private String password;

	@Override
	@SuppressWarnings("rawtypes")
	public void configure(Map settings) {
		url = (String) settings.get("hibernate.connection.url");
		user = (String) settings.get("hibernate.connection.username");
		password = (String) settings.get("hibernate.connection.password");
		// Loading the driver class registers it with DriverManager. If no driver setting is given
		// this step is skipped, and an unknown class name makes configuration fail with
		// IllegalStateException.
		String driver = (String) settings.get("hibernate.connection.driver_class");
		try {
			if (driver != null) {
				Class.forName(driver);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Connection getAnyConnection() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}

	@Override
	public void releaseAnyConnection(Connection connection) throws SQLException {
		connection.close();
	}

	@Override
	public Connection getConnection(String tenantIdentifier) throws SQLException {
		Connection connection = getAnyConnection();
		// The tenant id becomes the schema name, e.g. "public" for shared data, so unqualified
		// table names in later statements resolve against that schema.
		connection.setSchema(tenantIdentifier);
		return connection;
	}

	@Override
	public void releaseConnection(String tenantIdentifier, Connection connection) throws SQLException {
		releaseAnyConnection(connection);
	}

	@Override
	public boolean supportsAggressiveRelease() {
		// False tells Hibernate not to release connections after each statement. Every release
		// here closes a real connection.
		return false;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public boolean isUnwrappableAs(Class unwrapType) {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> unwrapType) {
		return null;
	}
}
