package com.telvelix.model.util.pricecalc;

import com.telvelix.model.Customer;
import com.telvelix.model.Department;
import com.telvelix.model.MenuItem;
import com.telvelix.model.OrderType;
import com.telvelix.model.SalesArea;

/**
 * Gives the price-rule service. The back office defines no price rules, so its service finds no
 * rule price (null) and callers use the item's own price.
 */
public class PriceRuleFactory {

	private static final PriceRuleService service = (menuItem, orderType, department, salesArea, customer, unitId) -> null;

	public static PriceRuleFactory.PriceRuleService getPriceRuleService() {
		return service;
	}

	public static interface PriceRuleService {
		Double getPrice(MenuItem menuItem, OrderType orderType, Department department, SalesArea salesArea, Customer customer, String unitId);
	}
}
