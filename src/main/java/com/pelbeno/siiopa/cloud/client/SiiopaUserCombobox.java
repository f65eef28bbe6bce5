/*
 * Combo box that loads users through UserDAO.loadUsers as the user types, at most 20 per search.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.model.Pagination;
import com.telvelix.model.dao.UserDAO;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class SiiopaUserCombobox extends SiiopaTypeableSearchCombobox {
	public SiiopaUserCombobox() {
		super();
	}

	public SiiopaUserCombobox(String caption) {
		super(caption);
	}

	public SiiopaUserCombobox(String caption, Collection<?> options) {
		super(caption, options);
	}

	@Override
	public void searchItems(String searchString) {
		Pagination dataModel = new Pagination(0, 20);
		if (StringUtils.isBlank(searchString)) {
			Collection<?> itemIds = getItemIds();
			if(itemIds != null && itemIds.size() > 0) {
				return;
			}
			// Note that loadUsers takes the page first and the search text second, the reverse of
			// the other DAOs.
			UserDAO.getInstance().loadUsers(dataModel, searchString);
			addItems(dataModel.getDataList());
			return;
		}
		// Non-blank text clears every item and then loads the users that match the trimmed text.
		removeAllItems();
		if (StringUtils.isBlank(searchString)) {
			return;
		}
		searchString = searchString.trim();
		UserDAO.getInstance().loadUsers(dataModel, searchString);
		addItems(dataModel.getDataList());
	}
}
