/*
 * Dialog with an OK button only, showing the classpath resource /changelog.txt as a styled label.
 * initUI stores the content pane, and the constructor then reads the resource as UTF-8 and adds
 * its text to that pane.
 */
package com.pelbeno.siiopa.cloud.client.crud.view;

import com.telvelix.PosLog;
import com.pelbeno.siiopa.cloud.client.OkCancelWindow;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class TextPreviewDialog extends OkCancelWindow {

    public static final String VERSION_CHANGE_INFO = "/changelog.txt";
    private HorizontalLayout contentPane;

    public TextPreviewDialog() {
        setCancelButtonVisible(false);

        // Needs contentPane already set by initUI; otherwise adding the label fails and the
        // failure is only logged.
        initComponants();
    }

    private void initComponants() {
        try {
            // The leading slash makes the resource name absolute from the classpath root, and
            // try-with-resources closes the stream.
            try (InputStream changeLogStream = this
                    .getClass().getResourceAsStream(VERSION_CHANGE_INFO)) {

                String changeLogText = IOUtils.toString(changeLogStream,
                        Charset.forName("UTF-8"));

                Label lblVersionChangeInfo = new Label(changeLogText);
                lblVersionChangeInfo.addStyleName("version_change_info");
                lblVersionChangeInfo.setCaptionAsHtml(true);

                contentPane.addComponent(lblVersionChangeInfo);
            }
        } catch (Exception e) {
            // Any failure here, such as a missing resource or a read error, is logged and leaves
            // the pane without the label.
            PosLog.error(this.getClass(), e);
        }
    }

    @Override
    public void initUI(HorizontalLayout contentPane) {
        this.setWidth("0px");
        this.setHeight("0px");

        contentPane.setHeight("100%");
        contentPane.setSizeFull();

        this.contentPane = contentPane;
    }

    /**
     * The dialog holds nothing to save, so OK just reports success.
     */
    @Override
    public boolean doOk() {

        return true;
    }

    @Override
    public String getHeaderDisplayString() {
        return "Change log";
    }
}
