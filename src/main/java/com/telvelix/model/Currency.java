/*
 * Maps a currency that an outlet accepts to the currency table. It holds the outlet id, name,
 * code, symbol, exchange rate and a main flag, and refers to the outlet by id only.
 */
package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A currency an outlet takes; one of an outlet's currencies is its main currency.
 */
@Entity
@Table(name = "currency")
public class Currency {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	@Column(name = "outlet_id")
	private String outletId;

	private String name;
	private String code;
	private String symbol;

	/**
	 * Has no default, so a new currency's rate is null until set, and unboxing it to a double
	 * before then throws NullPointerException.
	 */
	@Column(name = "exchange_rate")
	private Double exchangeRate;

	/**
	 * Defaults to false, so a new currency is not the main one until set. The getter returns the
	 * Boolean as stored, and a null passed to the setter reaches callers.
	 */
	private Boolean main = Boolean.FALSE;

	/**
	 * Hibernate needs this no-argument constructor to build instances from rows.
	 */
	public Currency() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public Boolean getMain() {
		return main;
	}

	public void setMain(Boolean main) {
		this.main = main;
	}
}
