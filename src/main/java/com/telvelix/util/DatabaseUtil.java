package com.telvelix.util;

import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;

import com.telvelix.model.dao._RootDAO;

public class DatabaseUtil {

	public static final String HIBERNATE_CONFIG = "cloudpos.hibernate.cfg.xml";

	/**
	 * Builds the session factory from the mapping file and the given connection properties and
	 * hands it to the DAOs.
	 */
	public static void initialize(Map<String, String> properties) {
		StandardServiceRegistry registry = new StandardServiceRegistryBuilder().configure(HIBERNATE_CONFIG).applySettings(properties).build();
		SessionFactory sessionFactory = new MetadataSources(registry).buildMetadata().buildSessionFactory();
		_RootDAO.setSessionFactory(sessionFactory);
	}
}
