package com.telvelix.model.util.pricecalc;

import com.telvelix.model.Customer;
import com.telvelix.model.Department;
import com.telvelix.model.MenuItem;
import com.telvelix.model.OrderType;
import com.telvelix.model.SalesArea;

// SKELETON
public class PriceRuleFactory {
	public static PriceRuleFactory.PriceRuleService getPriceRuleService() { return null; }
	public static interface PriceRuleService {
		Double getPrice(MenuItem menuItem, OrderType orderType, Department department, SalesArea salesArea, Customer customer, String unitId);
	}
}
