package com.telvelix.model.dao;

import com.telvelix.model.Course;
import java.util.List;

// SKELETON
public class CourseDAO {
	public static CourseDAO getInstance() { return null; }
	public Course get(String id) { return null; }
	public List<Course> findAll() { return null; }
}
