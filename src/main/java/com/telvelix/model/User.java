/*
 * JPA entity for a member of staff in the users table, with a PIN, an outlet id, active and
 * accounts-manager flags and an eagerly loaded UserType. hasPermission looks up a UserPermission's
 * name among the names the type keeps, so a user with no type holds no permission. Equality and
 * hash code go by id alone, so a user not yet saved, whose id is null, is equal to no user, not
 * even to itself.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A member of staff who signs in with a PIN.
 */
@Entity
@Table(name = "users")
public class User {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "first_name")
	private String firstName;

	@Column(name = "last_name")
	private String lastName;

	private String pin;

	@Column(name = "outlet_id")
	private String outletId;

	private Boolean active = Boolean.TRUE;

	/** Holds money of the store to pay expenses from. */
	@Column(name = "accounts_manager")
	private Boolean accountsManager = Boolean.FALSE;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "user_type_id")
	private UserType type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getAccountsManager() {
		return accountsManager;
	}

	public void setAccountsManager(Boolean accountsManager) {
		this.accountsManager = accountsManager;
	}

	public UserType getType() {
		return type;
	}

	public void setType(UserType type) {
		this.type = type;
	}

	public String getFullName() {
		// With only a last name set, the string starts with a space that trim removes; with
		// neither name set, the result is an empty string.
		String fullName = firstName == null ? "" : firstName;
		if (lastName != null && !lastName.isEmpty()) {
			fullName += " " + lastName;
		}
		return fullName.trim();
	}

	public boolean hasPermission(UserPermission permission) {
		// Compares name strings, so any UserPermission built with the same name matches, not only
		// the shared constants.
		return type != null && type.getPermissions().contains(permission.getName());
	}

	@Override
	public String toString() {
		return getFullName();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof User)) {
			return false;
		}
		// Any subclass instance with the same id also counts as equal, since the check is
		// instanceof rather than an exact class match.
		return id != null && id.equals(((User) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
