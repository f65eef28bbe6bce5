/*
 * Checks the itemwise sales report for today's tickets at the signed-in store's outlet. The first
 * test renders the PDF and compares its rows and totals. The second test checks prices after
 * included tax. The third test checks that modifiers get a model of their own. Each test saves its
 * tickets through SalesFixtures, builds the service for the span from midnight to the end of the
 * day, then reads the service's report models.
 */
package com.telvelix.report.service;

import static com.telvelix.model.SalesFixtures.init;
import static com.telvelix.model.SalesFixtures.item;
import static com.telvelix.model.SalesFixtures.save;
import static com.telvelix.model.SalesFixtures.ticket;
import static com.telvelix.model.SalesFixtures.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import com.pelbeno.siiopa.cloud.TestSupport;
import com.pelbeno.siiopa.cloud.client.report.CommonCloudReportService;
import com.telvelix.model.ComboTicketItem;
import com.telvelix.model.InventoryFixtures;
import com.telvelix.model.Outlet;
import com.telvelix.model.TicketItem;
import com.telvelix.model.TicketItemModifier;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.DateUtil;
import com.telvelix.report.ReportItem;
import com.telvelix.report.SalesReportModel;

public class ItemwiseSalesReportServiceTest {

	@Test
	public void printsItemsByPriceWithComboChildrenAtZeroAndTheGrandTotals() throws Exception {
		TestSupport.signedInStore();
		Outlet outlet = DataProvider.get().getOutlet();
		// The two Tea tickets have different unit prices, 10 and 12, and the asserts below expect
		// a separate row for each price.
		save(ticket(outlet.getId(), today(60), null), item("Tea", 10, 2));
		save(ticket(outlet.getId(), today(70), null), item("Tea", 12, 1));
		ComboTicketItem combo = init(new ComboTicketItem(), "Breakfast", 100, 1);
		combo.addComboItem(item("Egg", 30, 1));
		combo.addComboItem(item("Toast", 20, 1));
		save(ticket(outlet.getId(), today(80), null), combo);

		ItemwiseSalesReportService service = new ItemwiseSalesReportService(today(0), DateUtil.endOfDay(today(0)), null, null, null, false, true,
				false, false, outlet);
		// Whitespace runs are collapsed to single spaces, so "Gross sales 132.00" matches however
		// the PDF text breaks its lines.
		String pdf = InventoryFixtures.pdfText(CommonCloudReportService.getReportStream("itemwise_sales_report", service.createJasperPrint()))
				.replaceAll("\\s+", " ");

		List<ReportItem> rows = service.getItemReportModel().getItems();
		// Combo children follow their parent, named with four spaces and a '#' prefix, and have a
		// price and gross sale of 0.
		String[] names = { "Tea", "Tea", "Breakfast", "    #Egg", "    #Toast" };
		double[] prices = { 10, 12, 100, 0, 0 };
		double[] quantities = { 2, 1, 1, 1, 1 };
		double[] sales = { 20, 12, 100, 0, 0 };
		assertEquals(names.length, rows.size());
		for (int i = 0; i < names.length; i++) {
			ReportItem row = rows.get(i);
			assertEquals(names[i], row.getName());
			assertEquals(prices[i], row.getPrice(), 0.001);
			assertEquals(quantities[i], row.getQuantity(), 0.001);
			assertEquals(sales[i], row.getGrossSale(), 0.001);
		}
		SalesReportModel model = service.getItemReportModel();
		// 132 = 10×2 + 12×1 + 100; Egg and Toast add nothing to it.
		assertEquals(132, model.getGndTotalGrossSales(), 0.001);
		assertEquals(132, model.getGndTotalTotal(), 0.001);

		assertTrue(pdf, pdf.contains("Itemwise sales report") && pdf.contains("Breakfast") && pdf.contains("#Egg"));
		assertTrue(pdf, pdf.contains("Gross sales 132.00") && pdf.contains("Grand total"));
	}

	@Test
	public void leavesOutFreeItemsOnlyAndNetsTheIncludedTaxOfOneUnit() throws Exception {
		TestSupport.signedInStore();
		Outlet outlet = DataProvider.get().getOutlet();
		TicketItem cake = item("Cake", 50, 2);
		cake.setTaxRate(5.0);
		cake.setTaxIncluded(true);
		// Water has a price of 0 and Tea has no tax set, so only Cake's price should change.
		save(ticket(outlet.getId(), today(60), null), item("Water", 0, 1), item("Tea", 10, 1), cake);

		ItemwiseSalesReportService service = new ItemwiseSalesReportService(today(0), DateUtil.endOfDay(today(0)), null, null, null, false, false,
				false, false, outlet);
		service.createModels();
		Map<String, Double> prices = new TreeMap<>();
		for (ReportItem row : service.getItemReportModel().getItems()) {
			// Rounding to cents turns 47.619… into Math.round(4761.9)/100.0 = 47.62. Tea's 10
			// prints as 10.0.
			prices.put(row.getName(), Math.round(row.getPrice() * 100) / 100.0);
		}
		// 50.00 with 5 % included is 47.62 before tax, whatever the quantity
		assertEquals("{Cake=47.62, Tea=10.0}", prices.toString());
	}

	@Test
	public void modifiersShownSeparatelyGetRowsOfTheirOwn() throws Exception {
		TestSupport.signedInStore();
		Outlet outlet = DataProvider.get().getOutlet();
		TicketItem tea = item("Tea", 10, 2);
		TicketItemModifier sugar = new TicketItemModifier();
		sugar.setName("Sugar");
		sugar.setUnitPrice(1.0);
		tea.addTicketItemModifier(sugar);
		save(ticket(outlet.getId(), today(60), null), tea);

		// This call differs from the first test only in the eighth argument, which is true here.
		ItemwiseSalesReportService service = new ItemwiseSalesReportService(today(0), DateUtil.endOfDay(today(0)), null, null, null, false, true,
				true, false, outlet);
		service.createModels();
		// Gross sales stay at 20 (10 × 2), the tea alone. The sugar is counted in the modifier
		// model instead.
		assertEquals(20, service.getItemReportModel().getGndTotalGrossSales(), 0.001);
		List<ReportItem> modifiers = service.getModifierReportModel().getItems();
		assertEquals(1, modifiers.size());
		assertEquals("Sugar", modifiers.get(0).getName());
		// The sugar modifier gets no quantity of its own, yet the report gives it 2, the tea's
		// quantity. That makes its gross 2 × 1.0 = 2.
		assertEquals(2, modifiers.get(0).getQuantity(), 0.001);
		assertEquals(2, modifiers.get(0).getGrossSale(), 0.001);
	}
}
