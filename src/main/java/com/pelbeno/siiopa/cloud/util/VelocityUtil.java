package com.pelbeno.siiopa.cloud.util;

import org.apache.velocity.app.VelocityEngine;

// SKELETON
public class VelocityUtil {
	public static VelocityEngine getVelocityEngine() { return null; }
}
