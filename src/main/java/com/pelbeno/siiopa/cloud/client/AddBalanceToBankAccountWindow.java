/*
 * Shows a form that adds money to a bank account and records it as a balance update transaction.
 * The constructor stores the account and calls init, which fills the payment type list with cash
 * plus the outlet's active custom payments. When an account is given, init also fills and locks
 * its bank, name and number fields. On Done, doOk checks that a payment type is chosen and the
 * amount is not zero. Then doSave records a cash transaction at once, or for a custom payment
 * builds a JSON record, first collecting reference values in a dialog when the payment defines
 * input prompts.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.telvelix.PosLog;
import com.telvelix.model.BankAccount;
import com.telvelix.model.CustomPayment;
import com.telvelix.model.InputPromptModel;
import com.telvelix.model.PaymentType;
import com.telvelix.model.dao.BalanceUpdateTransactionDAO;
import com.telvelix.model.dao.CustomPaymentDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.util.NumberUtil;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class AddBalanceToBankAccountWindow extends DoneCancelWindow {
    private SiiopaTypeableSearchCombobox cbBankName;
    private SiiopaCombobox cbPaymentMethod;
    private SiiopaTextField tfAccountName;
    private SiiopaTextField tfAccountNumber;
    private SiiopaTextField tfNote;
    private SiiopaDoubleTextField tfAddBalance;

    /**
     * May be null; then the account fields start blank and editable, and null is what reaches the
     * DAO.
     */
    private BankAccount bankAccount;

    public AddBalanceToBankAccountWindow(String caption, BankAccount bankAccount) {
        super(caption);
        this.bankAccount = bankAccount;
        init();
    }

    private void init() {
        FormLayout formLayout = new FormLayout();
        formLayout.addStyleName("custom-width-formlayout");
        formLayout.setSizeFull();
        cbPaymentMethod = new SiiopaCombobox();
        // Only active payments of the current outlet are listed; CASH is added before them, so it
        // is the first entry.
        List<CustomPayment> customPayments = CustomPaymentDAO.getInstance().findAllActive(DataProvider.get().getOutletId());
        cbPaymentMethod.addItem(POSConstants.CASH);
        cbPaymentMethod.addItems(customPayments);
        cbPaymentMethod.setWidth("100%");
        // The box still starts with no value, which is why doOk tests for null.
        cbPaymentMethod.setNullSelectionAllowed(false);

        cbBankName = new SiiopaTypeableSearchCombobox();
        cbBankName.setNullSelectionAllowed(false);
        cbBankName.setWidth("100%");

        tfAccountName = new SiiopaTextField();
        tfAccountNumber = new SiiopaTextField();
        tfAddBalance = new SiiopaDoubleTextField();
        tfNote = new SiiopaTextField();

        // The bank name is added as the only item so setValue can select it; the three account
        // fields are then locked so the account cannot be changed here.
        if(bankAccount != null) {
            cbBankName.addItem(bankAccount.getBankName());
            cbBankName.setValue(bankAccount.getBankName());
            tfAccountNumber.setValue(bankAccount.getAccountNo());
            tfAccountName.setValue(bankAccount.getAccountName());
            cbBankName.setReadOnly(true);
            tfAccountName.setReadOnly(true);
            tfAccountNumber.setReadOnly(true);
        }

        HorizontalLayout bankAccountNameLayout = new HorizontalLayout();
        bankAccountNameLayout.setCaption("Bank name");
        bankAccountNameLayout.setSpacing(true);
        bankAccountNameLayout.setMargin(false);
        bankAccountNameLayout.setWidth("100%");

        HorizontalLayout accountNameLayout = new HorizontalLayout();
        accountNameLayout.setCaption("A/C Name");
        accountNameLayout.setSpacing(true);
        accountNameLayout.setMargin(false);
        accountNameLayout.setWidth("100%");

        HorizontalLayout accountNumberLayout = new HorizontalLayout();
        accountNumberLayout.setCaption("A/C No");
        accountNumberLayout.setSpacing(true);
        accountNumberLayout.setMargin(false);
        accountNumberLayout.setWidth("100%");

        HorizontalLayout balanceLayout = new HorizontalLayout();
        balanceLayout.setCaption("Balance");
        balanceLayout.setSpacing(true);
        balanceLayout.setMargin(false);
        balanceLayout.setWidth("100%");

        HorizontalLayout noteLayout = new HorizontalLayout();
        noteLayout.setCaption("Note");
        noteLayout.setSpacing(true);
        noteLayout.setMargin(false);
        noteLayout.setWidth("100%");

        HorizontalLayout paymentMethodLayout = new HorizontalLayout();
        paymentMethodLayout.setCaption("Add payment type");
        paymentMethodLayout.setSpacing(true);
        paymentMethodLayout.setMargin(false);
        paymentMethodLayout.setWidth("100%");

        btnDone.setTabIndex(3);
        btnCancel.setTabIndex(4);

        HorizontalLayout contentPane = getContentPanel();
        contentPane.setSizeFull();
        contentPane.setMargin(true);
        contentPane.setSpacing(false);

        bankAccountNameLayout.addComponents(cbBankName);
        accountNameLayout.addComponents(tfAccountName);
        accountNumberLayout.addComponents(tfAccountNumber);
        balanceLayout.addComponents(tfAddBalance);
        noteLayout.addComponents(tfNote);
        paymentMethodLayout.addComponents(cbPaymentMethod);

        formLayout.addComponents(paymentMethodLayout, bankAccountNameLayout, accountNameLayout, accountNumberLayout,
                balanceLayout, noteLayout);
        contentPane.addComponents(formLayout);

        // Lets the form take all free space in the content panel.
        contentPane.setExpandRatio(formLayout, 1);
    }

    /**
     * Returns true only when a payment type is chosen, the amount is not zero and doSave finishes
     * without throwing; a PosException is shown to the user, any other exception is only logged,
     * and both cases return false. For a custom payment with prompts, true comes back once the
     * reference dialog is open, before anything is saved.
     */
    @Override
    public boolean doOk() {
        try {
            if(cbPaymentMethod.getValue() == null) {
                CloudNotification.showMessage("Must be select payment type");
                return false;
            }

            if(NumberUtil.isZero(tfAddBalance.getValidDoubleValue())) {
                CloudNotification.showMessage("Must be input balance");
                return false;
            }
            doSave();
            return true;
        } catch (PosException e) {
            CloudNotification.showErrorMessage(e.getMessage());
        } catch (Exception e) {
            PosLog.error(getClass(), e);
        }
        return false;
    }

    /**
     * Chooses the path by the selected value: a CustomPayment goes through
     * doPayByCustomPaymentMethod, anything else, which here is the CASH entry, is saved directly.
     */
    private void doSave() {
        Object paymentMethod = cbPaymentMethod.getValue();
        if (paymentMethod instanceof CustomPayment ) {
            CustomPayment customPayment = (CustomPayment) paymentMethod;

            List<InputPromptModel> inputPromptList = customPayment.getInputPromptList();
            if (inputPromptList != null && !inputPromptList.isEmpty()) {
                PaymentReferenceEntryDialog paymentReferenceEntryDialog = new PaymentReferenceEntryDialog("Pay by " + customPayment.getName(), inputPromptList);

                paymentReferenceEntryDialog.open();
                // Sized after opening; saving is deferred to the close listener, so it happens
                // only when the dialog closes.
                paymentReferenceEntryDialog.setSize(330, 400);
                // A cancelled dialog saves nothing.
                paymentReferenceEntryDialog.addCloseListener(e -> {
                    if (paymentReferenceEntryDialog.isCanceled()) {
                        return;
                    }

                    String paymentRefJson = paymentReferenceEntryDialog.getPaymentRef();
                    doPayByCustomPaymentMethod(customPayment, paymentRefJson);
                });
            } else {
                // No prompts means an empty reference, so the JSON record gets no "ref" key.
                doPayByCustomPaymentMethod(customPayment, "");
            }
        } else {
            // Cash carries no JSON details, hence the empty last argument.
            BalanceUpdateTransactionDAO.getInstance().saveBankAccountAddBalanceTransaction(bankAccount, PaymentType.CASH,
            		tfAddBalance.getDoubleOrZero(), tfNote.getValue(), "");
        }
    }

    /**
     * Packs the payment as JSON with its name under "type", its id and the amount, so an entered
     * 50.0 appears as "amount":50.0 next to the payment's name and id. The DAO receives this
     * string alongside the amount read again with getDoubleOrZero.
     */
    private void doPayByCustomPaymentMethod(CustomPayment customPayment, String paymentRefJson) {
        JSONObject payment = new JSONObject();

        payment.put("type", customPayment.getName());
        payment.put("id", customPayment.getId());

        payment.put("amount", tfAddBalance.getValidDoubleValue());

        // The reference is put as a string, so org.json writes it as an escaped string inside the
        // record, not as a nested object.
        if(StringUtils.isNotBlank(paymentRefJson)) {
            payment.put("ref", paymentRefJson);
        }
        String json = payment.toString();

        BalanceUpdateTransactionDAO.getInstance().saveBankAccountAddBalanceTransaction(bankAccount, PaymentType.CUSTOM_PAYMENT,
        		tfAddBalance.getDoubleOrZero(), tfNote.getValue(), json);
    }

    /**
     * Does nothing; the content is built by init, called from the constructor.
     */
    @Override
    public void initUI(HorizontalLayout contentPanel) {

    }
}
