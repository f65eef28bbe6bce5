/*
 * Reads customers by id and pages through referrers by name. Each call opens and closes its own
 * session.
 */
package com.telvelix.model.dao;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Customer;
import com.telvelix.model.Doctor;
import com.telvelix.model.Pagination;

public class CustomerDAO extends _RootDAO<Customer> {

	private static final CustomerDAO instance = new CustomerDAO();

	public static CustomerDAO getInstance() {
		return instance;
	}

	@Override
	public Class<Customer> getReferenceClass() {
		return Customer.class;
	}

	public Customer get(String id) {
		return super.get(id);
	}

	/**
	 * One page of the referrers (doctors and customers with an agent type) whose name holds the
	 * text.
	 */
	public void findReferrer(String searchString, Pagination pagination) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(Customer.class);
			// A restriction on Hibernate's "class" property keeps rows mapped as Doctor. The
			// or-clause also admits any customer whose agent type is set, whatever its class.
			criteria.add(Restrictions.or(Restrictions.eq("class", Doctor.class), Restrictions.isNotNull(Customer.PROP_AGENT_TYPE)));
			// fillPage writes the results into pagination, which is why this method returns
			// nothing.
			fillPage(criteria, Customer.PROP_NAME, searchString, pagination);
		}
	}
}
