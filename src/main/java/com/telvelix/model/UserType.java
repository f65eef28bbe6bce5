/*
 * JPA entity for a role in user_type whose granted permissions are stored as plain name strings in
 * user_type_permissions, one row per name keyed by user_type_id.
 */
package com.telvelix.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * A role (manager, cashier, ...) with the names of the permissions it grants.
 */
@Entity
@Table(name = "user_type")
public class UserType {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	/**
	 * Loaded eagerly with its own select, so a User's type arrives with its permission names; as a
	 * Set, adding the same name twice keeps a single copy.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@CollectionTable(name = "user_type_permissions", joinColumns = @JoinColumn(name = "user_type_id"))
	@Column(name = "permission")
	private Set<String> permissions = new HashSet<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live set, so callers grant or revoke a permission by adding or removing its name
	 * here.
	 */
	public Set<String> getPermissions() {
		return permissions;
	}
}
