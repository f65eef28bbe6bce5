package com.telvelix.model.util;

import com.telvelix.model.IUnit;
import com.telvelix.model.MenuItem;

// SKELETON
public class InventoryUnitConvertionUtil {
	public static double getUnitQuantity(IUnit sourceUnit, IUnit destinationUnit, MenuItem menuItem) { return 0; }
}
