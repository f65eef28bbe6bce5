package com.telvelix.model.dao;

import com.telvelix.model.Multiplier;
import java.util.List;

// SKELETON
public class MultiplierDAO {
	public static MultiplierDAO getInstance() { return null; }
	public Multiplier get(String id) { return null; }
	public List<Multiplier> findAll() { return null; }
}
