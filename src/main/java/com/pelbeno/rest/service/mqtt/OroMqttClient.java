/*
 * Keeps one process-wide MQTT connection: callers take the shared instance and call initMqttClient
 * with a client id before anything uses the connection. The connection points at the configured
 * broker and keeps its session state in memory only.
 */
package com.pelbeno.rest.service.mqtt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import com.telvelix.PosLog;

/**
 * The back office's connection to the MQTT broker; the broker address is the system property
 * mqtt.broker.url (default tcp://127.0.0.1:1883).
 */
public class OroMqttClient {
	private static final OroMqttClient instance = new OroMqttClient();

	private MqttClient client;

	public static OroMqttClient getInstance() {
		return instance;
	}

	/**
	 * Each call builds and connects a new client under the given id; a failed connect throws
	 * MqttException, and the log line is written only after a successful one.
	 */
	public void initMqttClient(String deviceId) throws MqttException {
		String brokerUrl = System.getProperty("mqtt.broker.url", "tcp://127.0.0.1:1883");
		client = new MqttClient(brokerUrl, deviceId, new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		// With automatic reconnect the client restores a lost connection itself after this first
		// connect succeeds.
		options.setAutomaticReconnect(true);
		client.connect(options);
		PosLog.info(getClass(), "connected to MQTT broker " + brokerUrl);
	}
}
