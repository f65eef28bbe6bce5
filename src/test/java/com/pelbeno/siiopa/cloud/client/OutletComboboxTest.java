/*
 * Checks which users an OutletCombobox offers when a store has two outlets with one user each. At
 * first only the signed-in outlet's user "Test" is offered. After "All" is selected, users of both
 * outlets are listed, in the order [Test, Zed]. The test overrides outletSelected with an empty
 * body, so changing the selection has no other effect.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;

import java.util.stream.Collectors;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.model.Outlet;
import com.telvelix.model.User;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.UserDAO;

public class OutletComboboxTest {

	@Test
	public void allOutletsGiveTheActiveUsersOfEveryOutlet() throws Exception {
		TestSupport.signedInStore();
		Outlet second = new Outlet();
		second.setName("Second");
		OutletDAO.getInstance().save(second);
		User other = new User();
		other.setFirstName("Zed");
		other.setOutletId(second.getId());
		UserDAO.getInstance().save(other);
		OutletCombobox outlets = new OutletCombobox(true) {
			@Override
			protected void outletSelected() {
			}
		};
		assertEquals("[Test]", names(outlets));

		outlets.setValue("All");
		assertEquals("[Test, Zed]", names(outlets));
	}

	private static String names(OutletCombobox outlets) {
		return outlets.getUserBySelectedOutlet().stream().map(User::getFirstName).collect(Collectors.toList()).toString();
	}
}
