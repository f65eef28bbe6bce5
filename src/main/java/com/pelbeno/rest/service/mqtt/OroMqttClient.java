package com.pelbeno.rest.service.mqtt;


// SKELETON
public class OroMqttClient {
	public static OroMqttClient getInstance() { return null; }
	public void initMqttClient(String deviceId) {}
}
