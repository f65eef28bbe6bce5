package com.telvelix.model.dao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Pagination;
import com.telvelix.model.User;

public class UserDAO extends _RootDAO<User> {

	private static final UserDAO instance = new UserDAO();

	public static UserDAO getInstance() {
		return instance;
	}

	@Override
	public Class<User> getReferenceClass() {
		return User.class;
	}

	public User get(String id, String outletId) {
		return super.get(id);
	}

	/**
	 * The active user who signs in with this PIN, or null.
	 */
	public User findByPin(String pin) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(User.class);
			criteria.add(Restrictions.eq("pin", pin));
			criteria.add(Restrictions.eq("active", Boolean.TRUE));
			criteria.setMaxResults(1);
			return (User) criteria.uniqueResult();
		}
	}

	/**
	 * The outlet's active users, or every outlet's when the id is null.
	 */
	public List<User> findAllActive(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(User.class);
			if (outletId != null) {
				criteria.add(Restrictions.eq("outletId", outletId));
			}
			criteria.add(Restrictions.eq("active", Boolean.TRUE));
			criteria.addOrder(Order.asc("firstName"));
			return list(criteria);
		}
	}

	public List<User> getUserByOutletId(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(User.class);
			criteria.add(Restrictions.eq("outletId", outletId));
			criteria.addOrder(Order.asc("firstName"));
			return list(criteria);
		}
	}

	/**
	 * The outlet's active accounts managers, who pay expenses from money of the store they hold.
	 */
	public List<User> findAccountsManager(String outletId) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(User.class);
			criteria.add(Restrictions.eq("outletId", outletId));
			criteria.add(Restrictions.eq("active", Boolean.TRUE));
			criteria.add(Restrictions.eq("accountsManager", Boolean.TRUE));
			criteria.addOrder(Order.asc("firstName"));
			return list(criteria);
		}
	}

	/**
	 * The users whose expenses the user sees: the user, and with the flag also the accounts
	 * managers of the user's outlet.
	 */
	public List<User> getExpenseUsers(User user, boolean includeAccountsManagers) {
		List<User> users = new ArrayList<>();
		users.add(user);
		if (includeAccountsManagers) {
			for (User accountsManager : findAccountsManager(user.getOutletId())) {
				if (!accountsManager.equals(user)) {
					users.add(accountsManager);
				}
			}
		}
		return users;
	}

	/**
	 * One page of the users whose first name holds the text, into the pagination's data list.
	 */
	public void loadUsers(Pagination pagination, String searchString) {
		try (Session session = createNewSession()) {
			fillPage(session.createCriteria(User.class), "firstName", searchString, pagination);
		}
	}
}
