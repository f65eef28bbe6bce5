/*
 * Lists the supported database servers, each with a Hibernate dialect class name and a JDBC driver
 * class name. getByProviderName maps a configured provider name to its constant.
 */
package com.telvelix;

/**
 * The database servers the back office can run on, with their Hibernate dialect and driver.
 */
public enum Database {
	POSTGRES("PostgreSQL", "org.hibernate.dialect.PostgreSQL95Dialect", "org.postgresql.Driver");

	private final String providerName;
	private final String hibernateDialect;
	private final String hibernateConnectionDriverClass;

	private Database(String providerName, String hibernateDialect, String hibernateConnectionDriverClass) {
		this.providerName = providerName;
		this.hibernateDialect = hibernateDialect;
		this.hibernateConnectionDriverClass = hibernateConnectionDriverClass;
	}

	/**
	 * Matches the provider name ignoring case, so "postgresql" finds POSTGRES. An unknown name or
	 * null gives null, and callers must handle that.
	 */
	public static Database getByProviderName(String providerName) {
		for (Database database : values()) {
			if (database.providerName.equalsIgnoreCase(providerName)) {
				return database;
			}
		}
		return null;
	}

	public String getHibernateDialect() {
		return hibernateDialect;
	}

	public String getHibernateConnectionDriverClass() {
		return hibernateConnectionDriverClass;
	}
}
