/*
 * Gives one shared instance for recipes. It also reads the name of the menu item a recipe points
 * to, selecting just that column.
 */
package com.telvelix.model.dao;

import org.hibernate.Session;

import com.telvelix.model.Recepie;

public class RecepieDAO extends _RootDAO<Recepie> {

	private static final RecepieDAO instance = new RecepieDAO();

	public static RecepieDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Recepie> getReferenceClass() {
		return Recepie.class;
	}

	/**
	 * The name of the menu item the recipe makes, or null.
	 */
	public String getMenuItemName(Recepie recepie) {
		// No session is opened when the recipe has no menu item.
		if (recepie.getMenuItemId() == null) {
			return null;
		}
		try (Session session = createNewSession()) {
			return session.createQuery("select m.name from MenuItem m where m.id = :id", String.class)
					.setParameter("id", recepie.getMenuItemId()).uniqueResult();
		}
	}
}
