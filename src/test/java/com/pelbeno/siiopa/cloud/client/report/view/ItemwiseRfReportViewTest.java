/*
 * Saves tickets with referrer fee items, opens ItemwiseRfReportView, and checks that only
 * qualifying items become rows. It also checks each row's fee figures, the sums in the exported
 * PDF, and the order number filter. field() reads fields up the class hierarchy, and rows() copies
 * the grid's item ids, which are the ItemwiseRfReportData rows.
 */
package com.pelbeno.siiopa.cloud.client.report.view;

import static com.telvelix.model.SalesFixtures.item;
import static com.telvelix.model.SalesFixtures.save;
import static com.telvelix.model.SalesFixtures.ticket;
import static com.telvelix.model.SalesFixtures.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.BeanGrid;
import com.pelbeno.siiopa.cloud.client.SiiopaTextField;
import com.telvelix.model.Customer;
import com.telvelix.model.InventoryFixtures;
import com.telvelix.model.Ticket;
import com.telvelix.model.TicketItem;
import com.telvelix.model.TicketItemModifier;
import com.telvelix.model.dao.GenericDAO;
import com.telvelix.report.ItemwiseRfReportData;

public class ItemwiseRfReportViewTest {

	/**
	 * Walks from the object's class up through each superclass, since getDeclaredField sees only
	 * fields declared on that exact class. It returns the first match and throws
	 * NoSuchFieldException once no class declares the name.
	 */
	static Object field(Object target, String name) throws Exception {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * A one-unit item with a 10 percent discount rate and the given fee rate.
	 */
	private static TicketItem feeItem(String name, double price, double feeRate) {
		TicketItem item = item(name, price, 1);
		item.setDiscountRate(10.0);
		item.setReferrerFeeRate(feeRate);
		return item;
	}

	@SuppressWarnings("unchecked")
	private static List<ItemwiseRfReportData> rows(ItemwiseRfReportView view) throws Exception {
		return new ArrayList<>((java.util.Collection<ItemwiseRfReportData>) ((BeanGrid<?>) field(view, "grid")).getContainerDataSource().getItemIds());
	}

	@Test
	public void listsTheOutletsItemsOwingAReferrerFeeWithTheirSums() throws Exception {
		String outletId = TestSupport.signedInStore().getOutletId();
		Customer doctor = new Customer();
		doctor.setName("Dr Rahman");
		GenericDAO.getInstance().save(doctor);

		// fee on the price without the lab doctor fee: 20% of 1000
		TicketItem cbc = feeItem("CBC", 1000, 20);
		TicketItemModifier labFee = new TicketItemModifier();
		labFee.setName("Pathologist");
		labFee.setUnitPrice(200.0);
		labFee.setLabDoctorFee(true);
		cbc.addTicketItemModifier(labFee);
		// The X-ray item has no fee rate, so it is not expected as a row.
		save(ticket(outletId, today(60), doctor), cbc, item("X-ray", 300, 1));
		// fee on the sale after discount: 10% of 450
		Ticket onNetSales = ticket(outletId, today(120), doctor);
		onNetSales.setApplyDiscountOnReferral(true);
		save(onNetSales, feeItem("Lipid", 500, 10));
		// left out: an older ticket, another outlet's, one without a referrer
		save(ticket(outletId, new Date(today(0).getTime() - 3 * 86400000L), doctor), feeItem("Old", 100, 10));
		save(ticket("elsewhere", today(60), doctor), feeItem("Elsewhere", 100, 10));
		save(ticket(outletId, today(60), null), feeItem("Walk-in", 100, 10));

		ItemwiseRfReportView view = new ItemwiseRfReportView();
		view.enter(null);

		List<ItemwiseRfReportData> rows = rows(view);
		assertEquals(2, rows.size());
		ItemwiseRfReportData first = rows.get(0);
		assertEquals("CBC", first.getItemName());
		assertEquals("Dr Rahman", first.getRfDisplayName());
		assertEquals(Boolean.FALSE, first.getApplyDiscountOnRF());
		// CBC: price 1000 + 200 lab fee = 1200, discount 10% = 120, fee 20% of 1000 = 200, non-fee
		// 1200 - 120 - 200 = 880, and net 880 - 200 lab fee = 680.
		double[] expected = { 1200, 120, 0, 200, 0, 880, 200, 680 };
		double[] actual = { first.getItemPrice(), first.getItemDiscount(), first.getItemTax(), first.getRf(), first.getRfOnNetSales(), first.getNonRf(),
				first.getLabDoctorFee(), first.getNet() };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], actual[i], 0.001);
		}
		ItemwiseRfReportData second = rows.get(1);
		assertEquals("Lipid", second.getItemName());
		assertEquals(Boolean.TRUE, second.getApplyDiscountOnRF());
		assertEquals(0, second.getRf(), 0.001);
		// Lipid: 500 less the 10% discount is 450. The fee goes to the net-sales column as 45, and
		// net is 450 - 45 = 405.
		assertEquals(45, second.getRfOnNetSales(), 0.001);
		assertEquals(405, second.getNet(), 0.001);

		// Runs of whitespace are collapsed so that phrases split across lines in the PDF text
		// still match.
		String pdf = InventoryFixtures.pdfText(view.executeExportButtonAction()).replaceAll("\\s+", " ");
		assertTrue(pdf, pdf.contains("Itemwise RF report") && pdf.contains("Lipid") && pdf.contains("Dr Rahman"));
		// the sums of price, discount, rf, rf on net sales, non-rf, lab doctor fee and net
		for (String sum : new String[] { "1700.00", "170.00", "200.00", "45.00", "1285.00", "1085.00" }) {
			assertTrue(sum + " in " + pdf, pdf.contains(sum));
		}

		((SiiopaTextField) field(view, "tfOrderNo")).setValue(onNetSales.getId());
		// The order number field takes effect only after updateView, and the Lipid ticket's id
		// leaves that one row.
		view.updateView();
		rows = rows(view);
		assertEquals(1, rows.size());
		assertEquals("Lipid", rows.get(0).getItemName());
	}
}
