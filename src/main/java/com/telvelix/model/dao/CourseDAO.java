/*
 * Gives access to courses through one shared instance; get only narrows the inherited lookup to a
 * String id.
 */
package com.telvelix.model.dao;

import com.telvelix.model.Course;

public class CourseDAO extends _RootDAO<Course> {

	private static final CourseDAO instance = new CourseDAO();

	public static CourseDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Course> getReferenceClass() {
		return Course.class;
	}

	public Course get(String id) {
		return super.get(id);
	}
}
