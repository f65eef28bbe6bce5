/*
 * Combo box that loads payout reasons from PayoutReasonDAO as the user types, one page of up to 20
 * results per search.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.model.Pagination;
import com.telvelix.model.dao.PayoutReasonDAO;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class SiiopaPayoutReasonCombobox extends SiiopaTypeableSearchCombobox {
	public SiiopaPayoutReasonCombobox() {
		super();
	}

	public SiiopaPayoutReasonCombobox(String caption) {
		super(caption);
	}

	public SiiopaPayoutReasonCombobox(String caption, Collection<?> options) {
		super(caption, options);
	}

	@Override
	public void searchItems(String searchString) {
		// The first page, starting at row 0, with at most 20 rows.
		Pagination dataModel = new Pagination(0, 20);
		// For blank input, the items already loaded are kept. Only an empty box is filled, using
		// the untrimmed blank string as the search.
		if (StringUtils.isBlank(searchString)) {
			Collection<?> itemIds = getItemIds();
			if(itemIds != null && itemIds.size() > 0) {
				return;
			}
			PayoutReasonDAO.getInstance().findByName(searchString, dataModel);
			addItems(dataModel.getDataList());
			return;
		}
		// Non-blank input replaces all items with the matches for the trimmed text.
		removeAllItems();
		
		if (StringUtils.isBlank(searchString)) {
			return;
		}
		searchString = searchString.trim();
		PayoutReasonDAO.getInstance().findByName(searchString, dataModel);
		addItems(dataModel.getDataList());
	}
}
