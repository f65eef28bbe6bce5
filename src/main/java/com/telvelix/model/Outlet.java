/*
 * Persists a store branch in the outlet table: address lines, contact and location texts, a
 * currency kept only by its id, a deleted flag, and a free map of named properties stored in
 * outlet_properties. The property map is loaded eagerly with the outlet, so getProperty works
 * after the session closes. Identity goes by id, so an unsaved outlet equals nothing.
 */
package com.telvelix.model;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A branch of the store. Reports and look-ups work on one outlet at a time.
 */
@Entity
@Table(name = "outlet")
public class Outlet {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	@Column(name = "address_line1")
	private String addressLine1;

	@Column(name = "address_line2")
	private String addressLine2;

	@Column(name = "address_line3")
	private String addressLine3;

	private String country;
	private String state;
	private String city;

	@Column(name = "zip_code")
	private String zipCode;

	private String telephone;

	/**
	 * Only the id is kept; there is no getter that returns a Currency object, so code that needs
	 * the currency must look it up by this id.
	 */
	@Column(name = "currency_id")
	private String currencyId;

	/**
	 * Starts as FALSE on an outlet built in code.
	 */
	private Boolean deleted = Boolean.FALSE;

	/**
	 * Each map entry is one outlet_properties row keyed by property_name, and the eager fetch
	 * loads the whole map with the outlet. On a new outlet the map starts empty, not null.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "outlet_properties", joinColumns = @JoinColumn(name = "outlet_id"))
	@MapKeyColumn(name = "property_name")
	@Column(name = "property_value")
	private Map<String, String> properties = new HashMap<>();

	public Outlet() {
	}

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

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	/**
	 * Keeps the currency's id; a currency that was never saved (the session's fallback) leaves
	 * it empty.
	 */
	public void setCurrency(Currency currency) {
		this.currencyId = currency == null ? null : currency.getId();
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it change what Hibernate
	 * saves for the outlet.
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Returns null when the key is absent; no default is applied.
	 */
	public String getProperty(String key) {
		return properties.get(key);
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * An unsaved outlet (null id) equals no outlet, itself included; saved outlets match on id
	 * whatever their other fields hold.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Outlet)) {
			return false;
		}
		return id != null && id.equals(((Outlet) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
