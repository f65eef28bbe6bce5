package com.telvelix.extension;

/** A card-payment service, chosen by its id in the store or outlet settings. */
public abstract class PaymentGatewayPlugin implements FloreantPlugin {
}
