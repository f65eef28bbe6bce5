package com.telvelix.model.dao;

import com.telvelix.model.Project;
import java.util.List;

// SKELETON
public class ProjectDAO {
	public static ProjectDAO getInstance() { return null; }
	public List<Project> findAll() { return null; }
}
