package com.telvelix.model.util;

import com.telvelix.model.IUnit;
import com.telvelix.model.InventoryStockUnit;
import com.telvelix.model.InventoryUnit;
import com.telvelix.model.MenuItem;

/**
 * Converts between units through their size in base units: an inventory unit holds
 * conversionRate base units, a packaging unit conversionValue of its inventory unit.
 */
public class InventoryUnitConvertionUtil {

	/**
	 * How many destination units one source unit holds, e.g. 12 from dozen to each; 1 for the
	 * same unit or where either unit is unknown.
	 */
	public static double getUnitQuantity(IUnit sourceUnit, IUnit destinationUnit, MenuItem menuItem) {
		if (sourceUnit == null || destinationUnit == null || sourceUnit.getId().equals(destinationUnit.getId())) {
			return 1;
		}
		return getBaseQuantity(sourceUnit) / getBaseQuantity(destinationUnit);
	}

	private static double getBaseQuantity(IUnit unit) {
		if (unit instanceof InventoryStockUnit) {
			InventoryStockUnit stockUnit = (InventoryStockUnit) unit;
			return valueOrOne(stockUnit.getConversionValue()) * getBaseQuantity(stockUnit.getUnit());
		}
		if (unit instanceof InventoryUnit) {
			return valueOrOne(((InventoryUnit) unit).getConversionRate());
		}
		return 1;
	}

	private static double valueOrOne(Double value) {
		return value == null ? 1 : value;
	}
}
