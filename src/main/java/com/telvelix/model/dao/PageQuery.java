package com.telvelix.model.dao;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import com.telvelix.model.Pagination;

/**
 * Fills a Pagination from a criteria: the rows whose name property holds the search text (any
 * case; all rows for a blank text), ordered by that name, one page of them.
 */
final class PageQuery {

	private PageQuery() {
	}

	@SuppressWarnings("unchecked")
	static void fill(Criteria criteria, String nameProperty, String searchString, Pagination pagination) {
		if (StringUtils.isNotBlank(searchString)) {
			criteria.add(Restrictions.ilike(nameProperty, searchString.trim(), MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc(nameProperty));
		criteria.setFirstResult(pagination.getCurrentRowIndex());
		criteria.setMaxResults(pagination.getPageSize());
		pagination.setDataList(criteria.list());
	}
}
