package com.telvelix.model.dao;

import com.telvelix.model.Department;

// SKELETON
public class DepartmentDAO {
	public static DepartmentDAO getInstance() { return null; }
	public Department get(String id) { return null; }
}
