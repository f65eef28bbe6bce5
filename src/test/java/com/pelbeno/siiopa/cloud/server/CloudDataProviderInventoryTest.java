/*
 * Checks the cloud data provider's inventory lookups on the signed-in store's outlet. It covers
 * the default in and out locations, location lookup by id and outlet, the per-item stock status
 * and the price rule for medicines sold by a packaging unit. The locations are saved with one flag
 * set and the other cleared, so each is a default for exactly one direction.
 */
package com.pelbeno.siiopa.cloud.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.model.InventoryFixtures;
import com.telvelix.model.InventoryLocation;
import com.telvelix.model.InventoryStockUnit;
import com.telvelix.model.MenuItem;
import com.telvelix.model.MenuItemInventoryStatus;
import com.telvelix.model.ProductType;
import com.telvelix.model.dao.InventoryLocationDAO;
import com.telvelix.model.dao.InventoryStockUnitDAO;
import com.telvelix.model.dao.MenuItemInventoryStatusDAO;
import com.telvelix.model.util.DataProvider;

public class CloudDataProviderInventoryTest {

	@Test
	public void inventoryLookupsWorkOnTheCurrentOutlet() throws Exception {
		TestSupport.signedInStore();
		CloudDataProvider provider = (CloudDataProvider) DataProvider.get();
		String outletId = provider.getOutletId();
		// Another outlet also has a default in location, which the lookups must ignore.
		location("Elsewhere", "other-outlet", true);
		InventoryLocation store = location("Store room", outletId, true);
		InventoryLocation shop = location("Shop", outletId, false);
		assertEquals(store.getId(), provider.getDefaultInLocation().getId());
		assertEquals(shop.getId(), provider.getDefaultOutLocation().getId());
		assertEquals("Shop", provider.getInventoryLocationById(shop.getId(), outletId).getName());
		// An id from the current outlet, asked for under another outlet, gives null.
		assertNull(provider.getInventoryLocationById(shop.getId(), "other-outlet"));

		MenuItem pills = InventoryFixtures.item("Pills", "P-1", null, null, null);
		// Before any status is saved, the provider returns a new status with no id, already tied
		// to the item.
		MenuItemInventoryStatus status = provider.getMenuItemStockStatus(pills);
		assertNull(status.getId());
		assertEquals(pills.getId(), status.getMenuItemId());
		MenuItemInventoryStatusDAO.getInstance().save(status);
		// Once the status is saved, the same lookup returns the saved one.
		assertEquals(status.getId(), provider.getMenuItemStockStatus(pills).getId());

		// a medicine sold by a packaging unit takes the unit's price, else the item's
		pills.setPrice(1.0);
		InventoryStockUnit strip = new InventoryStockUnit();
		strip.setPrice(9.0);
		InventoryStockUnitDAO.getInstance().save(strip);
		// The unit price of 9 applies only after the item becomes a medicine; before that the
		// item's own price of 1 is used.
		assertEquals(1.0, provider.getPriceFromPriceRule(pills, null, null, null, null, strip), 0);
		pills.setProductType(ProductType.MEDICINE.name());
		assertEquals(9.0, provider.getPriceFromPriceRule(pills, null, null, null, null, strip), 0);
	}

	/**
	 * The flag marks the location as the default in location when true, otherwise as the default
	 * out location.
	 */
	private static InventoryLocation location(String name, String outletId, boolean in) {
		InventoryLocation location = new InventoryLocation();
		location.setName(name);
		location.setOutletId(outletId);
		location.setDefaultInLocation(in);
		location.setDefaultOutLocation(!in);
		InventoryLocationDAO.getInstance().save(location);
		return location;
	}
}
