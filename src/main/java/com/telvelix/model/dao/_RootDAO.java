package com.telvelix.model.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import org.apache.commons.lang.StringUtils;

import com.telvelix.model.Pagination;

/**
 * Base of the DAOs: holds the one session factory of the application and the plain
 * get/find/save calls. Every session opened here works on the tenant schema that
 * {@link com.telvelix.jdbc.SchemaResolver} holds for the current thread.
 */
public abstract class _RootDAO<T> {

	private static SessionFactory sessionFactory;

	public static void setSessionFactory(SessionFactory sessionFactory) {
		_RootDAO.sessionFactory = sessionFactory;
	}

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public static void releaseConnection() {
		if (sessionFactory != null) {
			sessionFactory.close();
			sessionFactory = null;
		}
	}

	public abstract Class<T> getReferenceClass();

	public Session createNewSession() {
		return sessionFactory.openSession();
	}

	public T get(Serializable id) {
		if (id == null) {
			return null;
		}
		try (Session session = createNewSession()) {
			return session.get(getReferenceClass(), id);
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> findAll() {
		try (Session session = createNewSession()) {
			return session.createCriteria(getReferenceClass()).list();
		}
	}

	@SuppressWarnings("unchecked")
	protected List<T> list(Criteria criteria) {
		return criteria.list();
	}

	/**
	 * For entities that belong to one outlet (an outletId property): the entity with this id in
	 * this outlet; with no outlet given, in any outlet.
	 */
	@SuppressWarnings("unchecked")
	protected T getInOutlet(Serializable id, String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(getReferenceClass());
			criteria.add(Restrictions.idEq(id));
			if (outletId != null) {
				criteria.add(Restrictions.eq("outletId", outletId));
			}
			return (T) criteria.uniqueResult();
		}
	}

	/**
	 * For entities that belong to one outlet: all of the outlet's.
	 */
	public List<T> findByOutletId(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(getReferenceClass());
			criteria.add(Restrictions.eq("outletId", outletId));
			return list(criteria);
		}
	}

	/**
	 * Narrows the criteria to the property's dates from one to the other; a null end stays open.
	 */
	protected static void addDateRange(Criteria criteria, String property, Date from, Date to) {
		if (from != null) {
			criteria.add(Restrictions.ge(property, from));
		}
		if (to != null) {
			criteria.add(Restrictions.le(property, to));
		}
	}

	/**
	 * Fills a Pagination from a criteria: the rows whose name property holds the search text
	 * (any case; all rows for a blank text), ordered by that name, one page of them.
	 */
	@SuppressWarnings("unchecked")
	protected static void fillPage(Criteria criteria, String nameProperty, String searchString, Pagination pagination) {
		if (StringUtils.isNotBlank(searchString)) {
			criteria.add(Restrictions.ilike(nameProperty, searchString.trim(), MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc(nameProperty));
		criteria.setFirstResult(pagination.getCurrentRowIndex());
		criteria.setMaxResults(pagination.getPageSize());
		pagination.setDataList(criteria.list());
	}

	public void save(T object) {
		saveOrUpdate(object);
	}

	public void update(T object) {
		saveOrUpdate(object);
	}

	public void saveOrUpdate(T object) {
		try (Session session = createNewSession()) {
			Transaction tx = session.beginTransaction();
			session.saveOrUpdate(object);
			tx.commit();
		}
	}

	public void refresh(T object) {
		try (Session session = createNewSession()) {
			session.refresh(object);
		}
	}

	public void delete(T object) {
		try (Session session = createNewSession()) {
			Transaction tx = session.beginTransaction();
			session.delete(object);
			tx.commit();
		}
	}
}
