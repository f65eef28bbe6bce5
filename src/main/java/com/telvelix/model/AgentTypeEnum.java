package com.telvelix.model;


// SKELETON
public enum AgentTypeEnum {
	INDOOR_DOCTOR, OUTDOOR_DOCTOR;
	public static AgentTypeEnum fromString(String agentType) { return null; }
}
