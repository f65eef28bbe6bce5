/*
 * Checks that DateSelectionView.validateDate accepts the view's starting dates, then throws a
 * PosException carrying the from-after-to message once the to-date is moved one day before the
 * from-date.
 */
package com.pelbeno.siiopa.cloud.client.crud.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.telvelix.POSConstants;
import com.telvelix.PosException;
import com.vaadin.ui.AbstractOrderedLayout;
import com.vaadin.ui.DateField;

import java.util.Date;

import org.junit.Test;

public class DateSelectionViewTest {

	@Test
	public void refusesAReversedRange() throws Exception {
		TestSupport.signedInStore();
		DateSelectionView view = new DateSelectionView();
		view.validateDate();
		Date from = view.getFromDateWithoutFormat();
		// The to-date field is found by position, as the second child of the fourth component, so
		// reordering the view's layout breaks this cast.
		DateField toField = (DateField) ((AbstractOrderedLayout) view.getComponent(3)).getComponent(1);
		// 24 * 3600 * 1000L is one day in milliseconds; the long suffix keeps the product in long
		// arithmetic.
		toField.setValue(new Date(from.getTime() - 24 * 3600 * 1000L));
		try {
			view.validateDate();
			fail();
		} catch (PosException e) {
			assertEquals(POSConstants.FROM_DATE_CANNOT_BE_GREATER_THAN_TO_DATE_, e.getMessage());
		}
	}
}
