package com.telvelix.model;

/**
 * Kinds of referrer: doctors working inside or outside the store, and other agents.
 */
public enum AgentTypeEnum {
	INDOOR_DOCTOR("Indoor doctor"), OUTDOOR_DOCTOR("Outdoor doctor"), AGENT("Agent");

	private final String displayString;

	AgentTypeEnum(String displayString) {
		this.displayString = displayString;
	}

	/**
	 * The type of this name (as a customer keeps it) or display text, or null.
	 */
	public static AgentTypeEnum fromString(String agentType) {
		for (AgentTypeEnum type : values()) {
			if (type.name().equalsIgnoreCase(agentType) || type.displayString.equalsIgnoreCase(agentType)) {
				return type;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return displayString;
	}
}
