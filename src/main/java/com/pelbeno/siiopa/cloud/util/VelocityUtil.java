package com.pelbeno.siiopa.cloud.util;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.app.event.implement.EscapeXmlReference;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * The Velocity engine of the printed pages; templates are found on the classpath (e.g.
 * "templates/project_report.vm") and every value they insert is escaped for XML, so the pages stay
 * well-formed XHTML.
 */
public class VelocityUtil {

	private static VelocityEngine engine;

	public static synchronized VelocityEngine getVelocityEngine() {
		if (engine == null) {
			VelocityEngine velocityEngine = new VelocityEngine();
			velocityEngine.setProperty(RuntimeConstants.RESOURCE_LOADERS, "classpath");
			velocityEngine.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
			velocityEngine.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
			velocityEngine.setProperty(RuntimeConstants.EVENTHANDLER_REFERENCEINSERTION, EscapeXmlReference.class.getName());
			velocityEngine.init();
			engine = velocityEngine;
		}
		return engine;
	}
}
