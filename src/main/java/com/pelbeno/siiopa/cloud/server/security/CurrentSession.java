/*
 * Keeps the signed-in user, store, tenant schema name and selected outlet id as attributes of the
 * current VaadinSession, so each static getter and setter works on the session bound to the
 * calling thread. Reads go through getAttribute, which gives null when no Vaadin session is bound.
 * Writes go through setAttribute, which needs one. The outlet is stored by id only and is looked
 * up through OutletDAO whenever getSelectedOutlet is called.
 */
package com.pelbeno.siiopa.cloud.server.security;

import com.telvelix.model.Outlet;
import com.telvelix.model.Store;
import com.telvelix.model.User;
import com.telvelix.model.dao.OutletDAO;
import com.vaadin.server.VaadinSession;

/**
 * What the signed-in session holds: its user, store, tenant schema and chosen outlet, kept as
 * attributes of the current Vaadin session.
 */
public class CurrentSession {

	/**
	 * Attribute keys. Renaming one leaves values already stored under the old key out of reach of
	 * the getters.
	 */
	private static final String USER = "current_user";
	private static final String STORE = "current_store";
	private static final String SCHEMA = "current_schema";
	private static final String OUTLET_ID = "selected_outlet_id";

	/**
	 * Static, so this flag is a single value for the whole JVM, not one per Vaadin session like
	 * the attributes.
	 */
	private static boolean visibleActionButtons;

	private static Object getAttribute(String name) {
		VaadinSession session = VaadinSession.getCurrent();
		// Gives null instead of failing when called with no Vaadin session on the thread, e.g.
		// from a background thread.
		return session == null ? null : session.getAttribute(name);
	}

	private static void setAttribute(String name, Object value) {
		// There is no null check here, unlike getAttribute, so calling any setter with no current
		// Vaadin session throws NullPointerException.
		VaadinSession.getCurrent().setAttribute(name, value);
	}

	public static User getUser() {
		return (User) getAttribute(USER);
	}

	public static void setUser(User user) {
		setAttribute(USER, user);
	}

	public static Store getStore() {
		return (Store) getAttribute(STORE);
	}

	public static void setStore(Store store) {
		setAttribute(STORE, store);
	}

	public static String getCurrentSchema() {
		return (String) getAttribute(SCHEMA);
	}

	public static void setCurrentSchema(String schema) {
		setAttribute(SCHEMA, schema);
	}

	public static Outlet getSelectedOutlet() {
		String outletId = (String) getAttribute(OUTLET_ID);
		// Only the id is kept in the session, and each call hands it to OutletDAO.get. With no id
		// stored, it returns null without a lookup.
		return outletId == null ? null : OutletDAO.getInstance().get(outletId);
	}

	public static void setSelectedOutletId(String outletId) {
		setAttribute(OUTLET_ID, outletId);
	}

	/**
	 * Stands for the paid multi-outlet subscription, which this program cannot buy: it answers
	 * unpaid.
	 */
	public static boolean hasMultioutletSubscription() {
		return false;
	}

	public static void setVisibleActionButtons(boolean visible) {
		visibleActionButtons = visible;
	}
}
