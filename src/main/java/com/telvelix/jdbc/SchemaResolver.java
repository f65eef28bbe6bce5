package com.telvelix.jdbc;

import org.hibernate.context.spi.CurrentTenantIdentifierResolver;

/**
 * Holds the tenant (the store's database schema) of the current thread. Hibernate asks it for
 * the tenant of every session it opens.
 */
public class SchemaResolver implements CurrentTenantIdentifierResolver {

	public static final String PUBLIC_TENANT = "public";

	private static final ThreadLocal<String> currentTenant = new ThreadLocal<>();

	public static void setPublicTenant() {
		setTenant(PUBLIC_TENANT);
	}

	public static void setTenant(String tenantId) {
		currentTenant.set(tenantId);
	}

	public static String getTenant() {
		String tenant = currentTenant.get();
		return tenant == null ? PUBLIC_TENANT : tenant;
	}

	@Override
	public String resolveCurrentTenantIdentifier() {
		return getTenant();
	}

	@Override
	public boolean validateExistingCurrentSessions() {
		return false;
	}
}
