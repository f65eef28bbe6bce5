package com.telvelix.extension;


// SKELETON
public abstract class PaymentGatewayPlugin implements FloreantPlugin {
}
