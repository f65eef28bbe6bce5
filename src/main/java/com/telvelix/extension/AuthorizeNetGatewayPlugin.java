package com.telvelix.extension;


// SKELETON
public class AuthorizeNetGatewayPlugin extends PaymentGatewayPlugin {
	public AuthorizeNetGatewayPlugin() {
	}
	public String getId() { return null; }
}
