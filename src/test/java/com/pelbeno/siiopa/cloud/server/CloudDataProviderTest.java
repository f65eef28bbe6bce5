/*
 * Checks that the provider's outlet is the store's default outlet even when another outlet exists.
 * In a fresh schema with no outlet, asking for the outlet creates one named Main, makes it the
 * store default and leaves exactly one outlet.
 */
package com.pelbeno.siiopa.cloud.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.model.Outlet;
import com.telvelix.model.Store;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.StoreDAO;

public class CloudDataProviderTest {

	@Test
	public void outletFallsBackToTheStoreDefaultAndElseMakesAMainOne() throws Exception {
		TestSupport.signedInStore();
		Outlet other = new Outlet();
		other.setName("Other");
		OutletDAO.getInstance().save(other);
		CloudDataProvider provider = new CloudDataProvider();
		assertEquals(StoreDAO.getRestaurant().getDefaultOutletId(), provider.getOutlet().getId());

		// The same provider instance is reused on the new schema, so the outlet is looked up again
		// and not kept from the first store.
		TestSupport.newStoreSchema();
		Store store = new Store();
		store.setName("Empty store");
		StoreDAO.getInstance().save(store);
		Outlet made = provider.getOutlet();
		assertEquals("Main", made.getName());
		assertEquals(made.getId(), StoreDAO.getRestaurant().getDefaultOutletId());
		assertEquals(1, OutletDAO.getInstance().findAll().size());
	}
}
