package com.telvelix.extension;

/**
 * Stand-in for the default card-payment service: a plain gateway that charges nothing and talks
 * to no payment provider.
 */
public class AuthorizeNetGatewayPlugin extends PaymentGatewayPlugin {
	public AuthorizeNetGatewayPlugin() {
	}

	@Override
	public String getId() {
		return "authorize.net";
	}
}
