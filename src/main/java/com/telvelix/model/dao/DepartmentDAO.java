/*
 * Gives access to departments through one shared instance; get narrows the inherited lookup to a
 * String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Department;

public class DepartmentDAO extends _RootDAO<Department> {

	private static final DepartmentDAO instance = new DepartmentDAO();

	public static DepartmentDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Department> getReferenceClass() {
		return Department.class;
	}

	public Department get(String id) {
		return super.get(id);
	}
}
