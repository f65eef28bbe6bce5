/*
 * Gives one shared instance for projects. Reads and saves come from the base class.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Project;

public class ProjectDAO extends _RootDAO<Project> {

	private static final ProjectDAO instance = new ProjectDAO();

	public static ProjectDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Project> getReferenceClass() {
		return Project.class;
	}
}
