/*
 * Holds one process-wide provider in a static field. Callers reach the current store, outlet,
 * user, printers, units, currency and other objects through get(), and a concrete subclass
 * supplies each of them.
 */
package com.telvelix.model.util;

import java.io.Serializable;

import com.telvelix.model.Currency;
import com.telvelix.model.IUnit;
import com.telvelix.model.Outlet;
import com.telvelix.model.PosPrinters;
import com.telvelix.model.Store;
import com.telvelix.model.User;

/**
 * Where the core finds the current store, outlet, user and the look-ups it needs. The program
 * installs one provider at start ({@link #set(DataProvider)}).
 */
public abstract class DataProvider {

	/**
	 * This is shared by all threads; set replaces it for every caller.
	 */
	private static DataProvider provider;

	/**
	 * Returns null until set has been called.
	 */
	public static DataProvider get() {
		return provider;
	}

	public static void set(DataProvider dataProvider) {
		provider = dataProvider;
	}

	public abstract void initialize();

	public abstract PosPrinters getPrinters();

	public abstract Store getStore();

	public abstract Outlet getOutlet();

	/**
	 * Derived from getOutlet, so subclasses need not override it; it gives null when there is no
	 * current outlet.
	 */
	public String getOutletId() {
		Outlet outlet = getOutlet();
		return outlet == null ? null : outlet.getId();
	}

	public abstract IUnit getInventoryUnitById(String unitId);

	public abstract IUnit getUnitById(String unitId, String unitType);

	public abstract User getUserById(String userId, String outletId);

	@SuppressWarnings("rawtypes")
	public abstract Object getObjectOf(Class clazz, Serializable id);

	public abstract Currency getMainCurrency();

	public abstract User getCurrentUser();
}
