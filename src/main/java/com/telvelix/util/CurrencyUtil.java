package com.telvelix.util;

import com.telvelix.model.Currency;
import com.telvelix.model.util.DataProvider;

import org.apache.commons.lang.StringUtils;

/**
 * Currency text for reports.
 */
public class CurrencyUtil {

	/**
	 * The symbol of the outlet's main currency in brackets, e.g. "($)"; empty without a symbol.
	 */
	public static String getCurrencySymbolWithBracket() {
		Currency currency = DataProvider.get().getMainCurrency();
		if (currency == null || StringUtils.isEmpty(currency.getSymbol())) {
			return "";
		}
		return "(" + currency.getSymbol() + ")";
	}
}
