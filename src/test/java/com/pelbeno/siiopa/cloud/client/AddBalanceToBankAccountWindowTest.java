/*
 * Drives the add-balance window through the console's real menu against a fresh store. The test
 * signs in with PIN 1111, opens the window for the store's one bank account, and sets the payment
 * method, amount and note through the window's private fields. It then checks the saved balance
 * and the BalanceUpdateTransaction rows. Cash is saved at once. A custom payment with an input
 * prompt first opens PaymentReferenceEntryDialog and is saved only after that dialog is done. A
 * zero amount saves nothing and leaves the window open.
 */
package com.pelbeno.siiopa.cloud.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.json.JSONObject;
import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.telvelix.POSConstants;
import com.telvelix.model.BalanceUpdateTransaction;
import com.telvelix.model.BankAccount;
import com.telvelix.model.CustomPayment;
import com.telvelix.model.InputPromptModel;
import com.telvelix.model.PaymentType;
import com.telvelix.model.dao.BalanceUpdateTransactionDAO;
import com.telvelix.model.dao.BankAccountDAO;
import com.telvelix.model.dao.CustomPaymentDAO;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

public class AddBalanceToBankAccountWindowTest {
	/**
	 * Set by signInToConsole and read by open, so the sign-in has to come first.
	 */
	private SiiopaConsoleUI ui;

	/**
	 * An account holding 100 gets 50 in cash, then 25.50 by a wallet that asks for its transaction
	 * id; a zero amount keeps the window open and saves nothing.
	 */
	@Test
	public void addedBalanceRaisesTheAccountWithOneTransactionEach() throws Exception {
		TestSupport.signedInStore();
		BankAccount account = new BankAccount();
		account.setBankName("City Bank");
		account.setAccountNo("001");
		account.setBalance(100.0);
		BankAccountDAO.getInstance().save(account);
		CustomPayment wallet = new CustomPayment();
		wallet.setName("Wallet");
		wallet.setOutletId(CurrentSession.getUser().getOutletId());
		// A single prompt gives the reference dialog one field set, which is read at index 0
		// below.
		wallet.setInputPromptList(Collections.singletonList(new InputPromptModel("Transaction ID")));
		CustomPaymentDAO.getInstance().save(wallet);
		signInToConsole();

		AddBalanceToBankAccountWindow window = open(POSConstants.CASH, "50");
		window.btnDone.click();
		assertFalse(ui.getWindows().contains(window));
		// 100 + 50 = 150.
		assertEquals(150.0, BankAccountDAO.getInstance().get(account.getId()).getBalance(), 0);
		BalanceUpdateTransaction cash = transactions().get(0);
		// The four values are joined by spaces; 100.0 shows that the row keeps the balance from
		// before the deposit.
		assertEquals("100.0 50.0 CASH deposit", cash.getBalanceBefore() + " " + cash.getAmount() + " " + cash.getPaymentType() + " " + cash.getNote());

		window = open("Wallet", "25.5");
		window.btnDone.click();
		// The wallet payment opens the reference dialog first; at this point nothing is saved
		// beyond the cash row.
		PaymentReferenceEntryDialog dialog = (PaymentReferenceEntryDialog) ui.getWindows().iterator().next();
		assertEquals(1, transactions().size());
		VerticalLayout fieldSets = (VerticalLayout) dialog.getContentPanel().getComponent(0);
		((SiiopaTextField) ((FieldSet) fieldSets.getComponent(0)).getComponent("fieldset-content")).setValue("TX-9");
		dialog.btnDone.click();
		// 150 + 25.5 = 175.5.
		assertEquals(175.5, BankAccountDAO.getInstance().get(account.getId()).getBalance(), 0);
		List<BalanceUpdateTransaction> transactions = transactions();
		assertEquals(2, transactions.size());
		BalanceUpdateTransaction byWallet = transactions.get(1);
		assertEquals(PaymentType.CUSTOM_PAYMENT, byWallet.getPaymentType());
		// The second row's balance before is the 150 left by the cash deposit.
		assertEquals(150.0, byWallet.getBalanceBefore(), 0);
		JSONObject json = new JSONObject(byWallet.getPaymentDetailJson());
		assertEquals("Wallet", json.getString("type"));
		// The ref is the dialog's JSON of entered values, so it is checked with contains rather
		// than equality.
		assertTrue(json.getString("ref").contains("TX-9"));

		window = open(POSConstants.CASH, "0");
		window.btnDone.click();
		// A zero amount is refused: the window stays open and both the row count and the balance
		// keep their earlier values.
		assertTrue(ui.getWindows().contains(window));
		assertEquals(2, transactions().size());
		assertEquals(175.5, BankAccountDAO.getInstance().get(account.getId()).getBalance(), 0);
	}

	/**
	 * Builds a SiiopaConsoleUI on the current session, runs its init with a mocked request, and
	 * signs in using the schema name as the store and the PIN set by TestSupport.
	 */
	private void signInToConsole() {
		String schema = CurrentSession.getCurrentSchema();
		ui = new SiiopaConsoleUI();
		ui.setSession(VaadinSession.getCurrent());
		UI.setCurrent(ui);
		ui.init(mock(VaadinRequest.class));
		ui.tfStore.setValue(schema);
		ui.pfPin.setValue("1111");
		ui.btnSignIn.click();
	}

	/** Opens the window from the menu and enters the payment method (by caption) and amount. */
	private AddBalanceToBankAccountWindow open(String paymentMethod, String amount) throws Exception {
		// The content's first component is the menu bar. The path is Tools, then Add balance to
		// bank account, then one item per account captioned "bank name - account no".
		MenuBar menuBar = (MenuBar) ((VerticalLayout) ui.getContent()).getComponent(0);
		MenuBar.MenuItem tools = menuBar.getItems().stream().filter(item -> item.getText().equals("Tools")).findFirst().get();
		MenuBar.MenuItem addBalance = tools.getChildren().stream().filter(item -> item.getText().equals("Add balance to bank account")).findFirst().get();
		MenuBar.MenuItem accountItem = addBalance.getChildren().get(0);
		assertEquals("City Bank - 001", accountItem.getText());
		accountItem.getCommand().menuSelected(accountItem);
		Window window = ui.getWindows().iterator().next();

		// readField with forceAccess reads private fields. Each get() throws
		// NoSuchElementException when no entry matches.
		AbstractSelect methods = (AbstractSelect) FieldUtils.readField(window, "cbPaymentMethod", true);
		// Picks the item whose toString equals the caption, e.g. POSConstants.CASH or "Wallet".
		methods.setValue(methods.getItemIds().stream().filter(id -> id.toString().equals(paymentMethod)).findFirst().get());
		((SiiopaDoubleTextField) FieldUtils.readField(window, "tfAddBalance", true)).setValue(amount);
		((SiiopaTextField) FieldUtils.readField(window, "tfNote", true)).setValue("deposit");
		return (AddBalanceToBankAccountWindow) window;
	}

	private List<BalanceUpdateTransaction> transactions() {
		// Rows are sorted by transaction time, so index 0 is always the earlier deposit whatever
		// order findAll returns.
		List<BalanceUpdateTransaction> transactions = BalanceUpdateTransactionDAO.getInstance().findAll();
		transactions.sort(java.util.Comparator.comparing(BalanceUpdateTransaction::getTransactionTime));
		return transactions;
	}
}
