/*
 * Holds the string keys used to look up the service URL and the Stripe, Twilio and resend
 * settings; only the key names live here, not their values.
 */
package com.pelbeno.siiopa.cloud.util;

public interface ConfigConstants {
	String SERVICE_URL = "service.url";
	String STRIPE_APIKEY = "stripe.apikey";
	String STRIPE_SIGNING_SECRET = "stripe.signing.secret";
	String STRIPE_SUBSCRIPTION_TRIAL_TIME = "stripe.subscription.trial.time";
	String TWILIO_ACCOUNT_SID = "twilio.account.sid";
	String TWILIO_APIKEY = "twilio.api.token";
	String TWILIO_API_MOBILE = "twilio.api.mobile";
	/**
	 * This key and the next begin with a dot, unlike the others.
	 */
	String TWILIO_REGITRATION_TOKEN = ".regitration.token";
	String TWILIO_REGITRATION_TOKEN_TIMEOUT = ".regitration.token.timeout";
	String RESEND = "resend";
}
