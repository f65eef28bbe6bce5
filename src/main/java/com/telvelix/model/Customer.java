package com.telvelix.model;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A customer of the store. A customer with an agent type (see {@link AgentTypeEnum}) refers
 * sales and is owed fees on them; doctors ({@link Doctor}) share the table.
 */
@Entity
@Table(name = "customer")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "kind", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("CUSTOMER")
public class Customer {
	public static final String PROP_NAME = "name";
	public static final String PROP_AGENT_TYPE = "agentType";

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	@Column(name = "agent_type")
	private String agentType;

	@Column(name = "indor_doctor")
	private Boolean indorDoctor = Boolean.FALSE;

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
	 * The name of an {@link AgentTypeEnum}, or null for a plain customer.
	 */
	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public Boolean getIndorDoctor() {
		return indorDoctor;
	}

	public void setIndorDoctor(Boolean indorDoctor) {
		this.indorDoctor = indorDoctor;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Customer && id != null && id.equals(((Customer) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
