/*
 * Builds the Vaadin widgets and page resources that the console's views share: styled buttons and
 * fields, message dialogs, logo headers, footers, collapsible filter panels, colour pickers and an
 * upload receiver. Most methods are stateless factories that create a fresh component, apply CSS
 * style names and return it for the caller to place. Colours are applied by appending CSS rules to
 * the current Page's styles. These rules are keyed on a style name that the picker component also
 * carries, so picker factories and the set*Background helpers must be given the same class names.
 * Logo choice branches on CloudResourceCache.get().isMenugreat(), and image files are resolved
 * from the Vaadin base directory. Methods that use UI.getCurrent(), Page.getCurrent(),
 * VaadinService or JavaScript need a current Vaadin request or UI.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.PosLog;
import com.ibm.icu.text.SimpleDateFormat;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.client.crud.view.TextPreviewDialog;
import com.pelbeno.siiopa.cloud.server.CloudContext;
import com.pelbeno.siiopa.cloud.server.CloudResourceCache;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.ExternalResource;
import com.vaadin.server.FileResource;
import com.vaadin.server.FontAwesome;
import com.vaadin.server.Page;
import com.vaadin.server.Resource;
import com.vaadin.server.Sizeable;
import com.vaadin.server.VaadinService;
import com.vaadin.server.VaadinServlet;
import com.vaadin.shared.ui.colorpicker.Color;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ColorPicker;
import com.vaadin.ui.Component;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Image;
import com.vaadin.ui.JavaScript;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.components.colorpicker.ColorChangeEvent;
import com.vaadin.ui.components.colorpicker.ColorChangeListener;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.vaadin.addons.stackpanel.StackPanel;
import org.vaadin.dialogs.ConfirmDialog;

public class CommonUIUtil {
	private static final String LOGO_NAME_PNG = "medlogics_logo.png";
	/**
	 * These captions are resolved once, when the class is loaded, and every later call reuses
	 * them.
	 */
	private static final String CONSOLE = ConsoleMessages.getString("CONSOLE");
	private static final String RESELLER = ConsoleMessages.getString("RESELLER");
	private static final String ORDER_MANAGER = ConsoleMessages.getString("ORDER_MANAGER");
	public static final String OROWORKSPACE = ConsoleMessages.getString("UIUtil.0"); //$NON-NLS-1$

	/**
	 * An empty or null label produces a button with no caption rather than one with an empty
	 * caption; the other button factories below make the same choice.
	 */
	public static Button createWhiteButton(String label) {
		Button whiteButton;
		if (StringUtils.isEmpty(label)) {
			whiteButton = new CloudButton();
		} else {
			whiteButton = new CloudButton(label);
		}
		whiteButton.addStyleName("white-background-button");
		whiteButton.addStyleName("no-box-shadow");
		whiteButton.setResponsive(true);
		return whiteButton;
	}

	public static CloudButton createGreyButton(String label) {
		CloudButton colorButton;
		if (StringUtils.isEmpty(label)) {
			colorButton = new CloudButton();
		} else {
			colorButton = new CloudButton(label);
		}
		colorButton.setResponsive(true);
		colorButton.addStyleName("grey-color-background-button");
		colorButton.addStyleName("no-box-shadow");
		return colorButton;
	}

	/**
	 * Filled colour button used as the primary action style; showMessageDialog applies the same
	 * two classes to its OK button.
	 */
	public static CloudButton createColorButton(String label) {
		CloudButton colorButton;
		if (StringUtils.isEmpty(label)) {
			colorButton = new CloudButton();
		} else {
			colorButton = new CloudButton(label);
		}
		colorButton.setResponsive(true);
		colorButton.addStyleName("color-background-button");
		colorButton.addStyleName("no-box-shadow");
		return colorButton;
	}

	public static CloudButton createColorButtonListner(String label, Button.ClickListener listener) {
		CloudButton colorButton;
		if (StringUtils.isEmpty(label)) {
			colorButton = new CloudButton();
		} else {
			colorButton = new CloudButton(label);
		}
		colorButton.addClickListener(listener);
		colorButton.setResponsive(true);
		colorButton.addStyleName("color-background-button");
		colorButton.addStyleName("no-box-shadow");
		return colorButton;
	}

	/**
	 * Unlike the three-argument overload, this one passes the label to the constructor even when
	 * it is blank, and it sets no maximum length.
	 */
	public static TextField createTextField(String label, boolean required) {
		TextField textField = new TextField(label);
		textField.setRequired(required);
		// Shows a null property value as an empty box instead of the text "null".
		textField.setNullRepresentation(""); //$NON-NLS-1$
		textField.setResponsive(true);
		textField.setWidth("100%");
		return textField;
	}

	/**
	 * Optional field capped at 128 characters.
	 */
	public static TextField createTextField(String label) {
		return createTextField(label, false, 128);
	}

	public static TextField createTextField(String label, boolean required, int maxLength) {
		TextField textField;
		if (StringUtils.isNotBlank(label)) {
			textField = new TextField(label);
		} else {
			textField = new TextField();
		}
		textField.setRequired(required);
		textField.setNullRepresentation(""); //$NON-NLS-1$
		textField.setResponsive(true);
		textField.setWidth("100%");
		textField.setMaxLength(maxLength);
		return textField;
	}
	
	/**
	 * Text areas keep the default width, unlike the text field factories, which stretch to 100%.
	 */
	public static TextArea createTextArea(String label, boolean required) {
		TextArea textArea = new TextArea(label);
		textArea.setRequired(required);
		textArea.setNullRepresentation(""); //$NON-NLS-1$
		return textArea;
	}
	
	public static TextArea createTextArea(String label, boolean required, int maxLength) {
		TextArea textArea = new TextArea(label);
		textArea.setRequired(required);
		textArea.setNullRepresentation(""); //$NON-NLS-1$
		textArea.setMaxLength(maxLength);
		return textArea;
	}

	/**
	 * Supplies a listener that does nothing, so the dialog simply closes on OK.
	 */
	public static void showMessageDialog(String info) {
		showMessageDialog(info, new ConfirmDialog.Listener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClose(ConfirmDialog dialog) {
			}
		});
	}

	public static void showMessageDialog(String info, ConfirmDialog.Listener listener) {
		ConfirmDialog d = ConfirmDialog.show(UI.getCurrent(), ConsoleMessages.getString("UIUtil.5"), //$NON-NLS-1$
				info,
				ConsoleMessages.getString("UIUtil.6"), "", listener); //$NON-NLS-1$ //$NON-NLS-2$
		// With the close box off and the cancel button hidden, OK is the only way to dismiss the
		// dialog, so the listener is always reached through it.
		d.setClosable(false);
		Button cancelButton = d.getCancelButton();
		cancelButton.setVisible(false);
		Button okButton = d.getOkButton();
		// Guards against the dialog not having created an OK button.
		if (okButton != null) {
			okButton.setResponsive(true);
			okButton.addStyleName("color-background-button");
			okButton.addStyleName("no-box-shadow");
		}
	}

	/**
	 * This method and createNavigationLayoutZeroTop differ only in the style class that sets the
	 * top offset.
	 */
	public static HorizontalLayout createViewNameSection(String viewName) {
		HorizontalLayout layout = new HorizontalLayout();
		layout.setSpacing(false);
		layout.addStyleName("navigation-layout-minus-one-top");

		Label label = new Label(viewName);
		layout.addComponent(label);
		layout.setComponentAlignment(label, Alignment.MIDDLE_CENTER);

		return layout;
	}

	public static Component createNavigationLayoutZeroTop(String viewName) {
		HorizontalLayout layout = new HorizontalLayout();
		layout.setSpacing(false);
		layout.addStyleName("navigation-layout-zero-top");

		Label label = new Label(viewName);
		layout.addComponent(label);
		layout.setComponentAlignment(label, Alignment.MIDDLE_CENTER);

		return layout;
	}

	/**
	 * The picker carries only the button style name, but a chosen colour is written as a
	 * background rule for both names, so any component tagged with cssStyleTextColor follows the
	 * same colour.
	 */
	public static ColorPicker createColorPickerComponent(String cssStyleButtonColor,
			String cssStyleTextColor) {
		ColorPicker textColor = new ColorPicker() {
			@Override
			protected void showPopup(boolean small) {
				if (small) {
					setVisibleGlassPane(true);
				}
				super.showPopup(small);
			}

			@Override
			public void windowClose(Window.CloseEvent e) {
				super.windowClose(e);
				setVisibleGlassPane(false);
			}
		};
		textColor.addColorChangeListener(new ColorChangeListener() {
			@Override
			public void colorChanged(ColorChangeEvent event) {
				setColorPickerBackground(cssStyleButtonColor, event.getColor().getCSS());
				setColorPickerBackground(cssStyleTextColor, event.getColor().getCSS());
			}
		});
		textColor.addStyleName(cssStyleButtonColor);
		return textColor;
	}

	/**
	 * Each call appends a new rule rather than replacing the previous one; because every rule uses
	 * !important with the same selector, the last one added wins. For example, name "btn-a" and
	 * css "#102030" give ".btn-a { background:#102030 !important; }".
	 */
	public static void setColorPickerBackground(String cssStyleName, String css) {
		Page.Styles styles = Page.getCurrent().getStyles();
		styles.add("." + cssStyleName + " { background:" + css + " !important; }"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Unlike createColorPickerComponent, a chosen colour changes only the caption colour of the
	 * picker's own class, not a background.
	 */
	public static ColorPicker createTextColorPickerComponent(String cssStyleName) {
		ColorPicker textColor = new ColorPicker("Color") { //$NON-NLS-1$
			@Override
			protected void showPopup(boolean small) {
				if (small) {
					setVisibleGlassPane(true);
				}
				super.showPopup(small);
			}

			@Override
			public void windowClose(Window.CloseEvent e) {
				super.windowClose(e);
				setVisibleGlassPane(false);
			}
		};
		textColor.addColorChangeListener(new ColorChangeListener() {
			@Override
			public void colorChanged(ColorChangeEvent event) {
				setTextColorPickerBackground(cssStyleName, event.getColor().getCSS());
			}
		});
		textColor.addStyleName(cssStyleName);
		return textColor;
	}

	/**
	 * The overlay is found again only by its element id, so a hide call must follow a show call.
	 * Showing twice adds two elements with the same id, and one hide removes only the first of
	 * them.
	 */
	public static void setVisibleGlassPane(boolean visible) {
		if (visible) {
			// Covers the whole body with a translucent layer at z-index 2000, so the page behind
			// the popup is dimmed and cannot be clicked.
			JavaScript.getCurrent().execute("var body = window.document.body; " + //$NON-NLS-1$
					"var div=document.createElement('DIV'); " + //$NON-NLS-1$
					"div.id = 'glasspane'; " + //$NON-NLS-1$
					"body.appendChild(div);" + //$NON-NLS-1$
					"div.style.zIndex= '2000';" + //$NON-NLS-1$
					"div.style.background = 'rgba(0, 0, 0, 0.4)';" + //$NON-NLS-1$
					"div.style.top = '0';" + //$NON-NLS-1$
					"div.style.right = '0';" + //$NON-NLS-1$
					"div.style.bottom = '0';" + //$NON-NLS-1$
					"div.style.left = '0';" + //$NON-NLS-1$
					"div.style.position = 'absolute';" + //$NON-NLS-1$
					"div.style.animation = '0.2s lumo-overlay-backdrop-enter both';"); //$NON-NLS-1$
		} else {
			JavaScript.getCurrent().execute(" var div=document.getElementById('glasspane');" + //$NON-NLS-1$
					"document.body.removeChild(div);"); //$NON-NLS-1$
		}
	}

	/**
	 * Targets the caption inside the button wrapper, so the rule colours the button text rather
	 * than its background; the margin and font size also move and resize that caption.
	 */
	public static void setTextColorPickerBackground(String cssStyleName, String css) {
		Page.Styles styles = Page.getCurrent().getStyles();
		styles.add("." + cssStyleName + " .v-button-wrap .v-button-caption { color: " + css //$NON-NLS-1$ //$NON-NLS-2$
				+ " !important; margin: -28px; font-size: 12px; display: block;}"); //$NON-NLS-1$
	}

	/**
	 * Resets a pair of picker classes to fixed default background and caption colours by appending
	 * rules that override earlier ones.
	 */
	public static void setDefaultButtonColor(String cssButtonColor, String cssTextColor) {
		setColorPickerBackground(cssButtonColor, new Color(0xFFFFFFFF).getCSS());
		setColorPickerBackground(cssTextColor, new Color(0xFFFFFFFF).getCSS());
		setTextColorPickerBackground(cssTextColor, new Color(0xFF000000).getCSS());
	}

	/**
	 * A null code falls back to the same default background that setDefaultButtonColor uses; the
	 * returned Color lets the caller preset the picker.
	 */
	public static Color setButtonColorCode(Integer buttonColorCode, String cssStyleName) {
		Color color;
		if (buttonColorCode != null) {
			color = new Color(buttonColorCode);
		} else {
			color = new Color(0xFFFFFFFF);
		}
		setColorPickerBackground(cssStyleName, color.getCSS());
		return color;
	}

	/**
	 * Writes both rules to the one style name: the background from the button code and the caption
	 * colour from the text code, each falling back to its default when null. Only the text colour
	 * is returned.
	 */
	public static Color setTextColorCodeWithButtonColor(Integer buttonColorCode,
			Integer textColorCode, String cssStyleName) {
		Color color;
		if (buttonColorCode != null) {
			color = new Color(buttonColorCode);
		} else {
			color = new Color(0xFFFFFFFF);
		}
		setColorPickerBackground(cssStyleName, color.getCSS());
		Color colorText = null;
		if (textColorCode != null) {
			colorText = new Color(textColorCode);
		} else {
			colorText = new Color(0xFF000000);
		}
		setTextColorPickerBackground(cssStyleName, colorText.getCSS());
		return colorText;
	}

	/**
	 * The default file name is replaced by the LOGO_NAME_PNG file when isMenugreat() is true.
	 */
	public static FileResource headerLogo(boolean showSmallLogo) {
		String logoName = "siiopa-console-logo.png"; //$NON-NLS-1$
		if (CloudResourceCache.get().isMenugreat()) {
			logoName = LOGO_NAME_PNG;
		} 
		return getImage(logoName);
	}

	/**
	 * Files under WEB-INF are not served directly by the servlet container, so the image is
	 * wrapped in a FileResource that Vaadin streams to the browser. Whether the file exists is not
	 * checked here.
	 */
	public static FileResource getImage(String logoName) {
		String path = VaadinService.getCurrent().getBaseDirectory().getAbsolutePath()
				+ "/WEB-INF/resources/images/" + logoName;
		return new FileResource(new File(path));
	}

	/**
	 * Icons are read from the theme's img folder under the base directory, also as server-side
	 * files.
	 */
	public static FileResource getIconResource(String iconName) {
		String path = VaadinService.getCurrent().getBaseDirectory().getAbsolutePath()
				+ "/VAADIN/themes/orocloudtheme/img/" + iconName;
		return new FileResource(new File(path));
	}

	public static Image headerLogoLabel() {
		return headerLogoLabel(false);
	}

	public static Image headerLogoLabel(boolean showSmallLogo) {
		Image logo = new Image(null, headerLogo(showSmallLogo));
		logo.addStyleName("console-logo");
		logo.addStyleName("logo-height");
		return logo;
	}

	/**
	 * An image that is already buffered is returned as is; any other image is drawn onto a new
	 * ARGB canvas. Width and height are read with a null observer, so the image must be fully
	 * loaded: an unloaded AWT image reports -1, which the BufferedImage constructor rejects.
	 */
	public static BufferedImage getBufferedImage(java.awt.Image img) {
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
		// Draw the image on to the buffered image
		Graphics2D bGr = bimage.createGraphics();
		bGr.drawImage(img, 0, 0, null);
		bGr.dispose();
		return bimage;
	}

	/**
	 * Encodes the image as PNG and embeds it in a data URI, so the browser needs no separate
	 * request. Returns null for a null image, or when encoding fails after the error message has
	 * been logged.
	 */
	public static ExternalResource getImageIcon(java.awt.Image img) {
		if (img == null) {
			return null;
		}
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
			BufferedImage bufferedImage = getBufferedImage(img);
			ImageIO.write(bufferedImage, "png", baos); //$NON-NLS-1$
			byte[] bdata = baos.toByteArray();
			String base64 = Base64.getEncoder().encodeToString(bdata);
			return new ExternalResource("data:image/png;base64," + base64); //$NON-NLS-1$
		} catch (IOException e) {
			PosLog.error(CommonUIUtil.class, e.getMessage());
		}
		return null;
	}

	public static HorizontalLayout requiredHorizontalLayout(String stringCaption,
			boolean spacingEnabled) {
		HorizontalLayout layout = new HorizontalLayout();
		layout.addStyleName("custom-horizontal-required");
		layout.setCaption(stringCaption);
		layout.setSpacing(spacingEnabled);
		return layout;
	}

	public static Component createLogoWithConsoleTitle() {
		return createLogoWithTitle("", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns the logo with the OROWORKSPACE title below it for the Menugreat
	 * edition, otherwise the logo without a title.
	 */
	public static Component createLogoWithConsoleTitleVertically() {

		if (!CloudResourceCache.get().isMenugreat()) {
			return createLogoWithTitleVertically( //$NON-NLS-1$
					"");
		} else {
			return createLogoWithTitleVertically(OROWORKSPACE); 
		}

	}

	/**
	 * Always passes an empty title, so only the logo shows, beside an empty label that expands.
	 */
	public static Component createLogoWithOroWorkspaceTitleHorizontally() {

		return createLogoWithPelbenoWorkspaceTitleHorizontally("");

	}

	
	/**
	 * Except when isMenugreat() is true, the logo is fixed at 90px wide; the title label takes all
	 * remaining width through its expand ratio of 1.
	 */
	private static Component createLogoWithPelbenoWorkspaceTitleHorizontally(String title) {
		HorizontalLayout headerLayout = new HorizontalLayout();
		headerLayout.setStyleName("login-form-header-layout");
		Image image = headerLogoLabel();
		if (!CloudResourceCache.get().isMenugreat()) {
			image.setWidth("90px");
		}
		
		Label label = new Label(title);
		label.addStyleName("cloud_logo_title");
		
		headerLayout.addComponents(image, label);
		headerLayout.setExpandRatio(label, 1f);
		return headerLayout;
		
	}

	public static Component createLogoWithAdminTitleVertically() {
		return createLogoWithTitleVertically("admin");
	}

	public static Component createLogoWithOrderMgmtTitle() {
		return createLogoWithTitleVertically(ORDER_MANAGER);
	}

	public static Component createLogoWithResellerTitle() {
		return createLogoWithTitleVertically(RESELLER);
	}

	/**
	 * When isMenugreat() is true, the logo is 18px tall and its label gets no title style;
	 * otherwise it is 16px tall and styled.
	 */
	public static Component createSmallLogoWithConsoleTitleAndSize() {
		if (CloudResourceCache.get().isMenugreat()) {
			return createLogo("", "18px", true); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			return createLogo("", "16px", false); //$NON-NLS-1$ //$NON-NLS-2$

		}
	}

	public static Component createLogoWithConsoleTitleAndSize() {
		return createLogoWithConsoleTitleAndSize("24px"); //$NON-NLS-1$
	}

	/**
	 * The height argument applies only when isMenugreat() is true; otherwise 16px is used.
	 */
	public static Component createLogoWithConsoleTitleAndSize(String height) {
		if (CloudResourceCache.get().isMenugreat()) {
			return createLogoWithTitle("", height); //$NON-NLS-1$
		} else {
			return createLogoWithTitle("", "16px"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static Component createLogoWithAdminTitleAndSize() {
		return createLogoWithTitle("", "16px"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Component createLogoWithResellerTitleAndSize() {
		return createLogoWithTitle(RESELLER, "18px"); //$NON-NLS-1$
	}

	public static Component createLogoWithOrderMgmnTitleAndSize() {
		return createLogoWithTitle(ORDER_MANAGER, "18px"); //$NON-NLS-1$
	}

	private static Component createLogoWithTitle(String title, String height) {
		return createLogo(title, height, false);
	}

	/**
	 * A non-empty height switches the image to undefined width, so it scales by height alone. The
	 * title style is added unless showSmallLogo is set, with or without a height. A blank title
	 * gives the empty label 60% height and the row 100%. For example,
	 * createSmallLogoWithConsoleTitleAndSize() with isMenugreat() true gives an 18px logo, an
	 * unstyled 60% label and a full-height row.
	 */
	private static Component createLogo(String title, String height, boolean showSmallLogo) {
		HorizontalLayout logoLayout = new HorizontalLayout();
		logoLayout.addStyleName("login-form-header-layout");
		Image image = headerLogoLabel(showSmallLogo);

		Label label = new Label(title);
		if (!StringUtils.isEmpty(height)) {
			image.setWidthUndefined();
			image.setHeight(height);
			if (!showSmallLogo) {
				label.addStyleName("cloud_logo_title");
			}
		} else {
			if (!showSmallLogo) {
				label.addStyleName("cloud_logo_title");
			}
		}

		if (StringUtils.isBlank(title)) {				
			label.setHeight("60%");
			logoLayout.setHeight("100%");	
		}
		logoLayout.addComponents(image, label);
		return logoLayout;
	}

	/**
	 * Logo and title are stacked and centred. The label stays in the layout but is hidden when the
	 * title is blank, which is how createLogoWithConsoleTitleVertically can pass an empty title.
	 */
	public static Component createLogoWithTitleVertically(String title) {
		VerticalLayout headerLayout = new VerticalLayout();
		Image image = headerLogoLabel();
		image.removeStyleName("v-margin-top");
		image.removeStyleName("v-margin-bottom");

		
		Label label = new Label(title);
		label.setWidthUndefined();
		label.setStyleName("cloud_logo_title");
		
		headerLayout.addComponents(image, label);
		headerLayout.setComponentAlignment(image, Alignment.MIDDLE_CENTER);
		headerLayout.setComponentAlignment(label, Alignment.MIDDLE_CENTER);
		label.setVisible(StringUtils.isNotBlank(title));

		return headerLayout;
	}

	/**
	 * Adds a leading space, so "Admin" becomes " (Admin)"; a null text gives " (null)".
	 */
	public static String getTextWithBracket(String text) {
		return " (" + text + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static void makeEnableIfEditableOnCloud(AbstractComponent... components) {
	}

	public static void makeVisibleIfEditableOnCloud(AbstractComponent... components) {
	}
	
	/**
	 * Matching is exact and case-sensitive; any other brand, including UnionPay, gets the generic
	 * card icon. A null brand throws NullPointerException from the string switch.
	 */
	public static Resource getCreditCardIcon(String brand) {
		switch (brand) {
			case "Visa": //$NON-NLS-1$
				return FontAwesome.CC_VISA;
			case "American Express": //$NON-NLS-1$
				return FontAwesome.CC_AMEX;
			case "MasterCard": //$NON-NLS-1$
				return FontAwesome.CC_MASTERCARD;
			case "Discover": //$NON-NLS-1$
				return FontAwesome.CC_DISCOVER;
			case "Diners Club": //$NON-NLS-1$
				return FontAwesome.CC_DINERS_CLUB;
			case "JCB": //$NON-NLS-1$
				return FontAwesome.CC_JCB;
			case "UnionPay": //$NON-NLS-1$
				return FontAwesome.CREDIT_CARD; 
			default:
				return FontAwesome.CREDIT_CARD;
		}
	}
	
	public static HorizontalLayout createFooter() {
		return createFooter(null);
	}
	
	public static HorizontalLayout createFooter(CssLayout footerNotificationLayout) {
		HorizontalLayout footer = new HorizontalLayout();
		footer.setWidth("100%"); //$NON-NLS-1$
		footer.setHeight("40px"); //$NON-NLS-1$
		footer.setMargin(false);
		
		if(footerNotificationLayout != null) {
			footer.addComponent(footerNotificationLayout);
		}
		
		Label lblCopyright = new Label();
		footer.addComponent(lblCopyright);
		
		// The year comes from the server clock at the moment the footer is built, not when it is
		// displayed.
		Date now = new Date();
	    SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
	    String currentYear = yearFormatter.format(now);
		// The label shows the current year followed by CloudContext.APP_VERSION.
		lblCopyright.setValue("Copyright \u00a9" + currentYear + ", ACMEWARE. Version " + CloudContext.APP_VERSION); //$NON-NLS-1$ //$NON-NLS-2$
		lblCopyright.setWidthUndefined();
		lblCopyright.addStyleName("footer-copyright"); //$NON-NLS-1$
		
		footer.setComponentAlignment(lblCopyright, Alignment.MIDDLE_LEFT);
		
		footer.setStyleName("footer-layout"); //$NON-NLS-1$
		footer.setExpandRatio(lblCopyright, 1.0f);
		
		// A click anywhere in the footer, not only on the label, opens the changelog dialog.
		footer.addLayoutClickListener(e -> {
			doOpenChangelog();
		});
		
		return footer;
	}

	/**
	 * Any failure while opening the dialog is shown in an error dialog instead of reaching the
	 * click handler.
	 */
	private static void doOpenChangelog() {
		try {
			TextPreviewDialog previewDialog = new TextPreviewDialog();
			previewDialog.openFullScreen();
		} catch (Exception e) {
			CloudNotification.showErrorMessageDialog(e.getMessage(), e);
		}
	}
	
	public static VerticalLayout createDivider() {
		VerticalLayout vDivider = new VerticalLayout();
		vDivider.setSpacing(false);
		vDivider.setMargin(false);
		vDivider.setWidth(2.0f, Sizeable.Unit.PIXELS);
		vDivider.addStyleName("left-divider-bar");
		return vDivider;
	}
	
	public static HorizontalLayout createHorizontalDivider() {
		HorizontalLayout hDivider = new HorizontalLayout();
		hDivider.setSpacing(false);
		hDivider.setMargin(true);
		hDivider.setWidth(85.0f, Sizeable.Unit.PERCENTAGE);
		hDivider.addStyleName("horizontal-divider-bar");
		return hDivider;
	}
	
	public static Component getSearchContainer(Component component) {
		return getFieldSetContainer("Search", component);
	}
	
	/**
	 * The panel starts with the open class. The toggle listener swaps the open and close classes
	 * so the styling follows the collapsed state, while the search-filter-panel base class stays.
	 */
	public static Component getFieldSetContainer(String legendText, Component component) {
		Panel panel = new Panel(component);
		panel.addStyleName("search-filter-panel search-filter-panel-open");
		panel.setCaption(legendText);
		
		StackPanel stackPanel = StackPanel.extend(panel);
		stackPanel.addToggleListener(new StackPanel.ToggleListener() {
			
			@Override
			public void toggleClick(StackPanel source) {
				boolean open = source.isOpen();
				if(open) {
					panel.removeStyleName("search-filter-panel-close");
					panel.addStyleName("search-filter-panel-open");
				} else {
					panel.removeStyleName("search-filter-panel-open");
					panel.addStyleName("search-filter-panel-close");
				}
			}
		});
		// A window narrower than 600px starts collapsed. For example, at 480px wide the panel is
		// closed at once and the close class is set here directly.
		int windowWidth = Page.getCurrent().getBrowserWindowWidth();
		if(windowWidth < 600) {
			stackPanel.close();
			panel.removeStyleName("search-filter-panel-open");
			panel.addStyleName("search-filter-panel-close");
		}
		return panel;
	}

	/**
	 * Reads the width through the current UI's page, so a current UI is required.
	 */
	public static int getCurrentWindowWidth() {
		return UI.getCurrent().getPage().getBrowserWindowWidth();
	}

	public static Component createOrohubLargeLogoTitleHorizontally(String title) {
		HorizontalLayout horizontalLayout = new HorizontalLayout();
		horizontalLayout.setStyleName("login-form-header-layout");
		
		Image logo = getOrohubLargeLogo();
		
		Label label = new Label(title);
		label.addStyleName("cloud_logo_title");
		
		horizontalLayout.addComponents(logo, label);
		horizontalLayout.setExpandRatio(label, 1f);
		return horizontalLayout;
	}

	public static Image getOrohubLargeLogo() {
		Image logo = new Image(null, getOrohubLargeLogoResource());
		logo.addStyleName("about_logo");
		return logo;
	}
	
	/**
	 * Makes the same file choice as headerLogo; getOrohubLargeLogo then styles the image as a
	 * large logo.
	 */
	private static FileResource getOrohubLargeLogoResource() {
		String logoName = ""; //$NON-NLS-1$
		if (CloudResourceCache.get().isMenugreat()) {
			logoName = LOGO_NAME_PNG;
		} else {
			logoName = "siiopa-console-logo.png";
		} 
		return getImage(logoName);
	}
	
	/**
	 * Zero size and a tab index of -1 keep the field out of sight and out of the keyboard focus
	 * order, while it still exists in the page.
	 */
	public static Component createHiddenPasswordField() {
		PasswordField hiddenPasswordField = new PasswordField();
		hiddenPasswordField.setWidth("0px"); //$NON-NLS-1$
		hiddenPasswordField.setHeight("0px"); //$NON-NLS-1$
		hiddenPasswordField.setTabIndex(-1);
		hiddenPasswordField.addStyleName("hidden-field");

		return hiddenPasswordField;
	}
	
	/**
	 * Fires for plain Enter with no modifier keys. The target is the component that had focus;
	 * only SiiopaTextField and SiiopaCombobox targets are forwarded to their enterKeyPressed, and
	 * any other target is ignored.
	 */
	public static ShortcutListener createEnterShortCutListener() {
		ShortcutListener shortcutListener = new ShortcutListener("Enter key pressed", ShortcutAction.KeyCode.ENTER, null) {

			@Override
			public void handleAction(Object sender, Object target) {
				if (target instanceof SiiopaTextField) {
					SiiopaTextField field = (SiiopaTextField) target;
					field.enterKeyPressed((Component) target);
				} else if (target instanceof SiiopaCombobox) {
					SiiopaCombobox combobox = (SiiopaCombobox) target;
					combobox.enterKeyPressed((Component) target);
				}
				
			}
		};
		return shortcutListener;
	}
	
	public static Upload createImportButton() {
		// The receiver is called for each upload with the client's file name and must return the
		// stream that the bytes are written to.
		Upload btnSelectfileToImport = new Upload(null, new Upload.Receiver() {
			@Override
			public OutputStream receiveUpload(String filename, String mimeType) {
				try {
					// An empty file name raises a localized error, which the catch below shows to
					// the user before returning null.
					if (StringUtils.isEmpty(filename)) {
						throw new RuntimeException(ConsoleMessages.getString("MenuItemCrudView.31")); //$NON-NLS-1$
					}
					ServletContext context = VaadinServlet.getCurrent().getServletContext();
					// Only the base name is used, in the container's private temporary folder, so the
					// upload can neither leave that folder nor reach the served web root
					File file = new File((File) context.getAttribute(ServletContext.TEMPDIR), new File(filename).getName());

					// An existing file with the same base name is reused, and opening a
					// FileOutputStream truncates it, so a newer upload with that name replaces the
					// older content.
					if (!file.exists()) {
						file.createNewFile();
					}
					return new FileOutputStream(file);
				} catch (Exception e) {
					CloudNotification.showErrorMessageDialog(e.getMessage(), e);
					return null;
				}
			}
		});
		btnSelectfileToImport.addStyleName("color-background-button");
		// Immediate mode starts the upload as soon as a file is chosen, with no separate submit
		// button.
		btnSelectfileToImport.setImmediate(true);
		return btnSelectfileToImport;
	}

	/**
	 * An empty label whose height comes from the verticalSpaceHeight style.
	 */
	public static Component createVerticalSpace() {
		Label verticalSpace =new Label();
		verticalSpace.addStyleName("verticalSpaceHeight");
		return verticalSpace;
	}
}
