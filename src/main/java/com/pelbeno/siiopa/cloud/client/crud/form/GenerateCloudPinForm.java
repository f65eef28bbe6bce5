/*
 * Builds a popup form inside a window supplied by the caller, where the user types a PIN length,
 * generates a PIN, copies it to the clipboard, and then either accepts it or cancels. The
 * constructor builds the layout at once and sets it as the window's content. The caller then opens
 * the window with openFullScreen or openInlineScreen. After the window closes, the caller reads
 * getGeneratedPin and isCancelWindow to learn the result.
 */
package com.pelbeno.siiopa.cloud.client.crud.form;

import com.telvelix.PosLog;
import com.telvelix.model.util.UserPINGenerationUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.CloudNotification;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.pelbeno.siiopa.cloud.client.CustomLayoutComponent;
import com.vaadin.jsclipboard.JSClipboard;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import org.apache.commons.lang.StringUtils;

public class GenerateCloudPinForm extends CssLayout implements View {

    /**
     * The window belongs to the caller; this form replaces its content and closes it.
     */
    private Window popUpWindow;

    /**
     * Stays null until the use-this-PIN button accepts a non-empty value.
     */
    private String generatedPin;

    /**
     * Only the cancel button sets this; accepting a PIN leaves it false.
     */
    private boolean isCancel;

    protected TextField tfGenPin;

    protected TextField tfPassLength;
    private JSClipboard clipboard;

    /**
     * Calling enter(null) here means the window already has its content before either open method
     * is called.
     */
    public GenerateCloudPinForm(Window popUpWindow) {
        this.popUpWindow = popUpWindow;
        enter(null);
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        initUI();
    }

    private void initUI() {

        VerticalLayout mainLayout = new VerticalLayout();
        mainLayout.setSpacing(true);
        mainLayout.addStyleName("padding-left-5");

        VerticalLayout contentLayout = new VerticalLayout();
        contentLayout.setSpacing(true);
        contentLayout.setMargin(true);

        FormLayout formLayout = new FormLayout();
        formLayout.setSpacing(true);

        clipboard = new JSClipboard();

        CssLayout pinLengthLayout = new CssLayout();
        pinLengthLayout.setCaption(getPinLenght());
        tfPassLength = new TextField();
        // A maximum length of 1 allows a single character, so together with the checks in
        // doSetGeneratedPass only the digits 4 to 9 are accepted.
        tfPassLength.setMaxLength(1);
        tfPassLength.setValue(ConsoleMessages.getString("GenerateCloudPinForm.1")); //$NON-NLS-1$
        Button btnGeneratePin = CommonUIUtil.createColorButton(ConsoleMessages.getString("GenerateCloudPinForm.2")); //$NON-NLS-1$
        pinLengthLayout.addComponent(CustomLayoutComponent.createLayout("", tfPassLength)); //$NON-NLS-1$
        pinLengthLayout.addComponent(CustomLayoutComponent.createSpacing());
        pinLengthLayout.addComponent(CustomLayoutComponent.createLayout("", btnGeneratePin)); //$NON-NLS-1$
        pinLengthLayout.addComponent(CustomLayoutComponent.createSpacing());
        formLayout.addComponent(pinLengthLayout);


        tfGenPin = new TextField(getGeneratePin());
        // Read-only keeps the user from editing the PIN; doSetGeneratedPass unlocks it only for
        // the moment it writes.
        tfGenPin.setReadOnly(true);
        tfGenPin.setId("tfGenPin"); //$NON-NLS-1$
        formLayout.addComponent(tfGenPin);

        HorizontalLayout buttomButtonLayout = new HorizontalLayout();
        buttomButtonLayout.setSpacing(true);

        Button btnCopy = CommonUIUtil.createColorButton(ConsoleMessages.getString("GenerateCloudPinForm.4")); //$NON-NLS-1$
        Button btnUseThisPass = CommonUIUtil.createColorButton(getUseThisPin());
        Button btnCencal = CommonUIUtil.createColorButton(ConsoleMessages.getString("GenerateCloudPinForm.6")); //$NON-NLS-1$


        btnGeneratePin.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                doSetGeneratedPass();
            }

        });

        // The copy is done in the browser from the PIN field's text; the listeners below only
        // report how it went.
        clipboard.apply(btnCopy, tfGenPin);

        clipboard.addSuccessListener(new JSClipboard.SuccessListener() {
            public void onSuccess() {

                // Copying an empty field can still succeed, so the empty case is checked here and
                // shown as a warning instead.
                if (tfGenPin.getValue().length() == 0) {
                    CloudNotification.showWarningMessageDialog(ConsoleMessages.getString("GenerateCloudPinForm.7")); //$NON-NLS-1$
                    return;
                }

                CloudNotification.showMessage(ConsoleMessages.getString("GenerateCloudPinForm.8")); //$NON-NLS-1$
            }
        });

        clipboard.addErrorListener(new JSClipboard.ErrorListener() {
            public void onError() {
                CloudNotification.showWarningMessageDialog(ConsoleMessages.getString("GenerateCloudPinForm.9")); //$NON-NLS-1$
            }
        });

        btnUseThisPass.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                doUseThisPass();
            }
        });

        btnCencal.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                // The flag is set before the window closes, so a caller that checks isCancelWindow
                // once the window closes sees true.
                isCancel = true;
                doCloseWindow();
            }
        });

        buttomButtonLayout.addComponents(btnCopy, btnUseThisPass, btnCencal);

        formLayout.addComponents(buttomButtonLayout);

        contentLayout.addComponents(formLayout);
        contentLayout.setExpandRatio(formLayout, 1);

        mainLayout.addComponent(contentLayout);
        mainLayout.setComponentAlignment(contentLayout, Alignment.MIDDLE_LEFT);
        // The layout goes into the popup window, not into this CssLayout, which is never given any
        // children.
        popUpWindow.setContent(mainLayout);
    }

    public String getUseThisPin() {
        return "Use this PIN"; //$NON-NLS-1$
    }

    public String getGeneratePin() {
        return "Generated PIN"; //$NON-NLS-1$
    }


    public String getPinLenght() {
        return "PIN length"; //$NON-NLS-1$
    }

    protected void doSetGeneratedPass() {
        try {
            // lengths below 4 are rejected
            if (tfPassLength.getValue().equals("0") || tfPassLength.getValue().equals("1") //$NON-NLS-1$ //$NON-NLS-2$
                    || tfPassLength.getValue().equals("2") || tfPassLength.getValue().equals("3")) { //$NON-NLS-1$ //$NON-NLS-2$
                CloudNotification.showWarningMessageDialog(ConsoleMessages.getString("GenerateCloudPinForm.12")); //$NON-NLS-1$
                return;
            }
            String value = tfPassLength.getValue();
            // Non-digit input such as "a" fails this check and falls through to the same warning
            // as a short length. For example, "6" passes and is handed to createPIN.
            if (StringUtils.isNumeric(value)) {
                tfGenPin.setReadOnly(false);
                tfGenPin.setValue(createPIN(value));
                tfGenPin.selectAll();
                tfGenPin.setReadOnly(true);
                return;
            }

            CloudNotification.showWarningMessageDialog(ConsoleMessages.getString("GenerateCloudPinForm.12")); //$NON-NLS-1$
            return;
        } catch (Exception e) {
            PosLog.error(GenerateCloudPinForm.class, e.getMessage(), e);
        }
    }

    /**
     * A new generator is made on each call, and the length text is passed on as typed.
     */
    public String createPIN(String value) throws Exception {
        UserPINGenerationUtil passwordService = new UserPINGenerationUtil();
        return passwordService.createPIN(value);
    }

    protected void doCloseWindow() {
        popUpWindow.close();
    }

    /**
     * Unlike openInlineScreen, this sets no modality and no centering.
     */
    public void openFullScreen() {
        popUpWindow.setSizeFull();
        UI.getCurrent().addWindow(popUpWindow);
    }

    public void openInlineScreen() {
        popUpWindow.setResizable(false);
        popUpWindow.center();
        popUpWindow.setModal(true);

        int browserWindowWidth = UI.getCurrent().getPage().getBrowserWindowWidth();

        // A browser 1024px wide gets the fixed 400x200 window; one exactly 800px wide gets the
        // full-size window.
        if (browserWindowWidth > 800) {
            popUpWindow.setWidth("400px");
            popUpWindow.setHeight("200px");
        } else {
            popUpWindow.setSizeFull();
        }

        popUpWindow.addStyleName("inline_form_editor_window"); //$NON-NLS-1$
        UI.getCurrent().addWindow(popUpWindow);
    }

    private void doUseThisPass() {
        try {
            // With no PIN generated yet, the warning shows and the window stays open.
            if (tfGenPin.getValue().length() == 0) {
                CloudNotification.showWarningMessageDialog(ConsoleMessages.getString("GenerateCloudPinForm.7")); //$NON-NLS-1$
                return;
            }
            // The PIN is stored before closing, so it can be read as soon as the window has
            // closed.
            generatedPin = tfGenPin.getValue();
            doCloseWindow();
        } catch (Exception e) {
            PosLog.error(GenerateCloudPinForm.class, e.getMessage(), e);
        }
    }

    /**
     * Null if the user cancelled or the window closed without accepting a PIN.
     */
    public String getGeneratedPin() {
        return generatedPin;
    }

    public boolean isCancelWindow() {
        return isCancel;
    }

}
