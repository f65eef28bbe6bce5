/*
 * Signs in through SiiopaConsoleUI's own form. setUp creates a store and then clears
 * CurrentSession so the form starts signed out. The right schema with PIN 1111 reaches the main
 * screen, shown by a navigator being set, and fills the user, store, schema and selected outlet. A
 * wrong PIN or an unknown store leaves the navigator and the session empty.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.Before;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.telvelix.model.User;
import com.telvelix.model.UserPermission;
import com.telvelix.model.util.DataProvider;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.UI;

public class SiiopaConsoleUITest {

	private User user;
	private String schema;
	private SiiopaConsoleUI ui;

	/** A store to sign in to, and the console's sign-in form on a session nobody signed in to. */
	@Before
	public void setUp() throws Exception {
		user = TestSupport.signedInStore();
		// The schema name is saved before the session is cleared, because the tests sign in to it
		// by name.
		schema = CurrentSession.getCurrentSchema();
		CurrentSession.setCurrentSchema(null);
		CurrentSession.setStore(null);
		CurrentSession.setUser(null);
		ui = new SiiopaConsoleUI();
		ui.setSession(VaadinSession.getCurrent());
		UI.setCurrent(ui);
		// init with a mocked request builds the sign-in form on the current session.
		ui.init(mock(VaadinRequest.class));
	}

	private void signIn(String store, String pin) {
		ui.tfStore.setValue(store);
		ui.pfPin.setValue(pin);
		ui.btnSignIn.click();
	}

	@Test
	public void rightPinReachesTheMainScreenOfTheStore() {
		signIn(schema, "1111");

		assertNotNull(ui.getNavigator());
		assertEquals(user.getId(), CurrentSession.getUser().getId());
		// The user has this permission through TestSupport's type, which holds every
		// UserPermission.
		assertTrue(CurrentSession.getUser().hasPermission(UserPermission.PURCHASE_SUMMARY_REPORT));
		assertEquals("Test store", CurrentSession.getStore().getName());
		assertEquals(schema, CurrentSession.getCurrentSchema());
		// The data provider's outlet and the selected outlet both follow the signed-in user's
		// outlet.
		assertEquals(user.getOutletId(), DataProvider.get().getOutlet().getId());
		assertEquals(user.getOutletId(), CurrentSession.getSelectedOutlet().getId());
	}

	@Test
	public void wrongPinAndUnknownStoreStayOnTheForm() {
		signIn(schema, "2222");
		// Both failures run in one test and only the end state is checked, so neither attempt may
		// leave part of a sign-in behind.
		signIn("no_such_store", "1111");

		assertNull(ui.getNavigator());
		assertNull(CurrentSession.getUser());
		assertNull(CurrentSession.getCurrentSchema());
	}
}
