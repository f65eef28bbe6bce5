/*
 * Loads deployment settings from servlet init parameters and reads email templates and a logo
 * image from /WEB-INF/resources, then hands them out through getters to the rest of the server.
 * The getters return null or false until init has run on the shared instance from get, and the
 * static Stripe key is set by that same call. URL settings lose one trailing slash, some of them
 * get built-in defaults, and the two URI overloads rebuild URLs from the browser's location in
 * standalone mode.
 */
package com.pelbeno.siiopa.cloud.server;

import com.telvelix.PosLog;
import com.telvelix.util.POSUtil;
import com.pelbeno.siiopa.cloud.Constants;
import com.pelbeno.siiopa.cloud.client.CommonUIUtil;
import com.vaadin.server.ThemeResource;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.SecureRandom;

import javax.mail.util.ByteArrayDataSource;
import javax.servlet.ServletContext;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class CloudResourceCache {

	public static final String WEB_INF_RESOURCES = "/WEB-INF/resources/";
	public static final String custCreateConfirmEmailTmplName = "cust-create-confirm-email-template.html";
	public static final String REGISTRATION_EMAIL_TMPL_NAME = "registration-email-template.html";
	public static final String VERIFICATION_EMAIL_TMPL_NAME = "verification-code-email-template.html";
	public static final String SIIOPA_REGISTRATION_EMAIL_TMPL_NAME = "siiopa-registration-email-template.html";
	public static final String resetPasswordEmailTmplName = "reset-password-email-template.html";
	public static final String SIIOPA_LOGO = "title_bar_icon_30.png";

	/**
	 * Static, so getStripeApiKey can be read without the instance; init sets it, and it also
	 * chooses between the test and live store defaults.
	 */
	private static String stripeApiKey;

	private String custCreateConfirmEmailTemplate;
	private String regEmailTemplate;
	private String resetPassTemplate;
	private String verificationEmailTemplate;
	private String emailFromAddrHost;
	private String menugreatUrl;
	private ByteArrayDataSource siiopaLogoDataSource;

	private Integer maxMindUserId;
	private String maxMindApiKey;
	private Boolean maxMindLocalDBEnabled;
	private boolean isMenugreat;
	private String appUrl;
	private String medlogicsUrl;
	private String orostoreUrl;
	private String oroHUBAutoLoginParam;
	private String jwtSecretKey;
	private boolean isStandAlone;
	private String lmServiceUrl;


	private static CloudResourceCache instance;

	/**
	 * Creates the instance on the first call and reuses it afterwards; it does not call init, so a
	 * new instance holds no settings until init is called on it.
	 */
	public static CloudResourceCache get() {
		if (instance == null)
			instance = new CloudResourceCache();
		return instance;
	}

	/**
	 * Settings are read first, then files, all inside one try: the first exception is logged, the
	 * remaining steps are skipped, and their fields stay null, including lmServiceUrl, which is
	 * read last. The exception is not rethrown despite the throws clause.
	 */
	public void init(ServletContext servletContext) throws Exception {
		InputStream emailTemlStream = null;
		InputStream resetPassTemlStream = null;
		InputStream custCreateConfirmTemlStream = null;
		InputStream verificationTemplateStream = null;

		InputStream logoStream = null;

		try {

			String appMode = servletContext.getInitParameter("app.mode");

			// Only the exact value standalone sets the flag; otherwise both URI overloads return
			// the configured URLs.
			if ("standalone".equals(appMode)) {
				isStandAlone = true;
			}
			String system = servletContext.getInitParameter("system.name");
			// Besides setting the flag, this case-insensitive match overwrites the shared
			// Constants app name and host, so code reading Constants afterwards sees these values.
			if ("menugreat".equalsIgnoreCase(system)) {
				isMenugreat = true;
				Constants.appFullName = CommonUIUtil.OROWORKSPACE;

				Constants.host = "https://backoffice.example";
			}
			stripeApiKey = servletContext.getInitParameter("stripe.apikey");

			emailFromAddrHost = servletContext.getInitParameter("email.from_address.host");

			appUrl = servletContext.getInitParameter("app.url");
			if (appUrl != null) {
				// Drops one character only, so a value ending in two slashes keeps one of them.
				if (appUrl.endsWith("/")) {
					appUrl = appUrl.substring(0, appUrl.length() - 1);
				}
			}

			menugreatUrl = servletContext.getInitParameter("menugreat.url");
			if (StringUtils.isNotBlank(menugreatUrl)) {
				if (menugreatUrl.endsWith("/")) {
					// The value ends in '/', so lastIndexOf finds that final slash and this also
					// drops exactly one character; a blank value takes the built-in default
					// instead.
					menugreatUrl = menugreatUrl.substring(0, menugreatUrl.lastIndexOf('/'));
				}
			} else {
				menugreatUrl = "https://menu.example";
			}

			// Unlike menugreat.url, this has no default and stays null or blank when not
			// configured.
			medlogicsUrl = servletContext.getInitParameter("oroposlive.url");
			if (StringUtils.isNotBlank(medlogicsUrl)) {
				if (medlogicsUrl.endsWith("/")) {
					medlogicsUrl = medlogicsUrl.substring(0, medlogicsUrl.lastIndexOf('/'));
				}
			}

			orostoreUrl = servletContext.getInitParameter("orostore.url");
			if (StringUtils.isNotBlank(orostoreUrl)) {
				if (orostoreUrl.endsWith("/")) {
					orostoreUrl = orostoreUrl.substring(0, orostoreUrl.lastIndexOf('/'));
				}
			}
			// Not configured or left as an unresolved placeholder: pick a default by stripe key mode
			if (StringUtils.isBlank(orostoreUrl) || orostoreUrl.startsWith("{")) {
				if(stripeApiKey != null && stripeApiKey.startsWith("sk_test")) {
					orostoreUrl = "https://test.store.example/store";
				}else {
					orostoreUrl = "https://shop.example";
				}
			}
			oroHUBAutoLoginParam = servletContext.getInitParameter("orohub_auto_login_param");
			jwtSecretKey = servletContext.getInitParameter("jwt.key");
			// Without a configured key, tokens are signed with a random key of this start, which
			// nobody outside can know
			if (StringUtils.isBlank(jwtSecretKey)) {
				// 256 random bits written in base 32 give at most 52 digits; init draws a new key
				// each time it runs.
				jwtSecretKey = new BigInteger(256, new SecureRandom()).toString(32);
			}

			initMaxMindProperties(servletContext);

			// Menugreat deployments get the generic registration template and all others the
			// siiopa one; both are exposed through getRegEmailTemplate.
			String emailTemlPath = isMenugreat ? REGISTRATION_EMAIL_TMPL_NAME : SIIOPA_REGISTRATION_EMAIL_TMPL_NAME;

			// getRealPath returns null when the resource is not available on disk; FileInputStream
			// then throws, and the catch below ends all later loading.
			String realPath = servletContext.getRealPath(WEB_INF_RESOURCES + emailTemlPath);
			emailTemlStream = new FileInputStream(realPath);
			regEmailTemplate = IOUtils.toString(emailTemlStream);

			custCreateConfirmTemlStream = new FileInputStream(
					servletContext.getRealPath(WEB_INF_RESOURCES + custCreateConfirmEmailTmplName));
			custCreateConfirmEmailTemplate = IOUtils.toString(custCreateConfirmTemlStream);

			resetPassTemlStream = new FileInputStream(
					servletContext.getRealPath(WEB_INF_RESOURCES + resetPasswordEmailTmplName));
			resetPassTemplate = IOUtils.toString(resetPassTemlStream);

			verificationTemplateStream = new FileInputStream(
					servletContext.getRealPath(WEB_INF_RESOURCES + VERIFICATION_EMAIL_TMPL_NAME));
			verificationEmailTemplate = IOUtils.toString(verificationTemplateStream);

			logoStream = new FileInputStream(servletContext.getRealPath(WEB_INF_RESOURCES + SIIOPA_LOGO));
			// The theme resource only supplies the MIME type, taken from the file name; the bytes
			// come from the WEB-INF copy opened above.
			ThemeResource resource = new ThemeResource("img/" + SIIOPA_LOGO);
			// The constructor reads the whole stream into memory, so the data source stays usable
			// after logoStream is closed in finally.
			siiopaLogoDataSource = new ByteArrayDataSource(logoStream, resource.getMIMEType());
			lmServiceUrl = servletContext.getInitParameter("lm.service.url");
		} catch (Exception e) {
			PosLog.error(getClass(), "could not cache resources", e);
		} finally {
			// closeQuietly ignores null streams, so streams never opened because of an earlier
			// failure are skipped without error.
			IOUtils.closeQuietly(emailTemlStream);
			IOUtils.closeQuietly(resetPassTemlStream);
			IOUtils.closeQuietly(verificationTemplateStream);
			IOUtils.closeQuietly(custCreateConfirmTemlStream);
			IOUtils.closeQuietly(logoStream);
		}
	}

	/**
	 * Runs inside its own try, so a failure here is logged and init goes on to load the templates;
	 * fields set before the failure keep their values.
	 */
	private void initMaxMindProperties(ServletContext servletContext) {
		try {
			maxMindUserId = POSUtil.parseInteger(servletContext.getInitParameter("maxmind.user_id"));
			maxMindApiKey = servletContext.getInitParameter("maxmind.api_key");
			maxMindLocalDBEnabled = POSUtil.getBoolean(servletContext.getInitParameter("maxmind.local"));
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
	}

	public String getAppUrl() {
		return appUrl;
	}
	
	public String getAppUrl(URI locationInBrowser) {
		if(!isStandAlone()) {
			return getAppUrl();
		}
		else {
			try {
				URL location = locationInBrowser.toURL();
				String protocol = location.getProtocol();
				String authority = location.getAuthority();	
				return protocol +"://" +authority +"/medlogicsbo";
			} catch (MalformedURLException e) {
				return getAppUrl();
			}
		}
	}

	public String getMenugreatUrl() {
		return menugreatUrl;
	}

	public String getMedlogicsUrl() {
		return medlogicsUrl;
	}
	
	public String getMedlogicsUrl(URI locationInBrowser) {
		if(!isStandAlone()) {
			return getMedlogicsUrl();
		}
		else {
			try {
				URL location = locationInBrowser.toURL();
				String protocol = location.getProtocol();
				String authority = location.getAuthority();	
				return protocol +"://" +authority +"/medlogics";
			} catch (MalformedURLException e) {
				return getMedlogicsUrl();
			}
		}
	}

	public String getCustCreateConfirmEmailTemplate() {
		return custCreateConfirmEmailTemplate;
	}

	public String getRegEmailTemplate() {
		return regEmailTemplate;
	}

	public String getVerificationEmailTemplate() {
		return verificationEmailTemplate;
	}

	public String getResetPassTemplate() {
		return resetPassTemplate;
	}

	public ByteArrayDataSource getSiiopaLogoDataSource() {
		return siiopaLogoDataSource;
	}

	public String getSiiopaLogoFileName() {
		return SIIOPA_LOGO;
	}

	public Integer getMaxMindUserId() {
		return maxMindUserId;
	}

	public String getMaxMindApiKey() {
		return maxMindApiKey;
	}

	/**
	 * The Boolean can be null when init has not run or failed before this field was set.
	 */
	public Boolean isMaxMindLocalDBEnabled() {
		return maxMindLocalDBEnabled;
	}

	public boolean isMenugreat() {
		return isMenugreat;
	}

	public boolean isStandAlone() {
		return isStandAlone;
	}

	/**
	 * Any deployment not flagged menugreat counts as siiopa, including before init runs.
	 */
	public boolean isSiiopa() {
		return !isMenugreat();
	}

	public static String getStripeApiKey() {
		return stripeApiKey;
	}

	public String getEmailFromAddrHost() {
		return emailFromAddrHost;
	}

	/**
	 * The only setter; it replaces the value init read, for every caller of the shared instance.
	 */
	public void setEmailFromAddrHost(String emailFromAddrHost) {
		this.emailFromAddrHost = emailFromAddrHost;
	}

	/**
	 * Returns either jwt.key or the random key drawn in init, so a deployment without jwt.key gets
	 * a different key each time init runs.
	 */
	public String getJWTSecretKey() {
		return jwtSecretKey;
	}

	public String getOroHubAutoLoginParam() {
		return oroHUBAutoLoginParam;
	}

	/**
	 * After init this is never blank: a missing or placeholder value was replaced by a default.
	 */
	public String getOrostoreUrl() {
		return orostoreUrl;
	}
	
	public String getLmServiceUrl() {
		return lmServiceUrl;
	}
}
