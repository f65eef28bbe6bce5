/*
 * Builds the itemwise sales Jasper report. createModels loads ticket items for the date range and
 * filters, folds them into per-item and per-modifier ReportItem rows keyed by identity and price,
 * and wraps each list in a SalesReportModel. createJasperPrint calls createModels first, then
 * passes both models as table data sources to the master report, along with labels, the title and
 * the combined grand totals as parameters. When modifiers are shown separately, item rows take
 * amounts without modifiers, so modifier amounts are counted only in the modifier section. Both
 * models live in fields and stay null until createModels has run.
 */
package com.telvelix.report.service;

import com.telvelix.Messages;
import com.telvelix.POSConstants;
import com.telvelix.PosLog;
import com.telvelix.model.ComboTicketItem;
import com.telvelix.model.IUnit;
import com.telvelix.model.MenuGroup;
import com.telvelix.model.MenuItemModifierSpec;
import com.telvelix.model.ModifiableTicketItem;
import com.telvelix.model.Outlet;
import com.telvelix.model.Terminal;
import com.telvelix.model.TicketItem;
import com.telvelix.model.TicketItemModifier;
import com.telvelix.model.dao.MenuItemModifierSpecDAO;
import com.telvelix.model.dao.TicketItemDAO;
import com.telvelix.model.ext.PaperSize;
import com.telvelix.model.util.DataProvider;
import com.telvelix.report.ReportItem;
import com.telvelix.report.ReportUtil;
import com.telvelix.report.SalesReportModel;
import com.telvelix.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class ItemwiseSalesReportService {

	/**
	 * Item rows, rebuilt on every createModels call; the item sub-report and the grand totals read
	 * from it.
	 */
	private SalesReportModel itemReportModel;
	private SalesReportModel modifierReportModel;
	
	private Date startDate;
	private Date toDate;
	private Terminal terminal;
	private List<MenuGroup> groups;
	
	/**
	 * Three states: null adds no suffix to the report title, while true and false each append a
	 * different localized suffix. The value is also handed to the ticket item query unchanged.
	 */
	private Boolean isInventory;
	
	private boolean showInGroups;
	private boolean includeFreeItems;
	/**
	 * Switches the item rows to amounts that exclude modifiers and fills the separate modifier
	 * section.
	 */
	private boolean isShowModifier;
	private boolean isShowOnlineTicket;
	
	private Outlet outlet;
	
	private String orderNo;
	
	public ItemwiseSalesReportService(Date startDate, Date toDate, Terminal terminal, List<MenuGroup> groups, Boolean isInventory,
			boolean showInGroups, boolean includeFreeItems, boolean showModifier, boolean isShowOnlineTicket, Outlet outlet) {
		// Delegates to the full constructor with orderNo given as an empty string.
		this(startDate, toDate, terminal, groups, isInventory, showInGroups, includeFreeItems, showModifier, isShowOnlineTicket, outlet, "");
	}
	public ItemwiseSalesReportService(Date startDate, Date toDate, Terminal terminal, List<MenuGroup> groups, Boolean isInventory,
			boolean showInGroups, boolean includeFreeItems, boolean showModifier, boolean isShowOnlineTicket, Outlet outlet, String orderNo) {
		this.startDate = startDate;
		this.toDate = toDate;
		this.terminal = terminal;
		this.groups = groups;
		
		this.isInventory = isInventory;
		
		this.showInGroups = showInGroups;
		this.includeFreeItems = includeFreeItems;
		this.isShowModifier = showModifier;
		this.isShowOnlineTicket = isShowOnlineTicket;
		
		this.outlet = outlet;
		
		this.orderNo = orderNo;
	}

	public JasperPrint createJasperPrint() throws JRException {
		HashMap<String, Object> map = new HashMap<>();

		ReportUtil.populateRestaurantProperties(map, outlet);
		ReportUtil.populateReportHeader(map, outlet, startDate, toDate, null, false, true);

		// Must run before the data sources and populateGrandTotal below, because both read the
		// models it assigns.
		createModels();
		
		JasperReport itemReport = ReportUtil.getReport(PaperSize.getReportNameAccording2Size("itemwise_sales_sub_report"));
		JasperReport modifierReport = ReportUtil.getReport(PaperSize.getReportNameAccording2Size("itemwise_sales_sub_report"));
		
		String reportTitle = POSConstants.ITEMWISE_SALES_REPORT;
		if(isInventory != null) {
			reportTitle = isInventory.booleanValue() ? reportTitle + Messages.getString("ItemwiseSalesReportService.0") : reportTitle + Messages.getString("ItemwiseSalesReportService.1");
		}
		
		map.put("reportTitle", reportTitle);
		map.put("itemDataSource", new JRTableModelDataSource(itemReportModel));
		map.put("modifierDataSource", new JRTableModelDataSource(modifierReportModel));
		map.put("currencySymbol", CurrencyUtil.getCurrencySymbolWithBracket());
		map.put("itemReport", itemReport);
		map.put("isShowGroup", showInGroups);
		map.put("isShowModifier", isShowModifier);
		map.put("modifierReport", modifierReport);
		
		map.put("colId", ReportUtil.reportLabelWithBoldTag(POSConstants.ID));
		map.put("colName", ReportUtil.reportLabelWithBoldTag(POSConstants.NAME));
		map.put("colQty", ReportUtil.reportLabelWithBoldTag(POSConstants.QTY));
		map.put("colUnit", ReportUtil.reportLabelWithBoldTag(POSConstants.UNIT));
		map.put("colSales", ReportUtil.reportLabelWithBoldTag(POSConstants.UNIT_PRICE));
		map.put("colDiscount", ReportUtil.reportLabelWithBoldTag(POSConstants.DISCOUNT));
		map.put("colCost", ReportUtil.reportLabelWithBoldTag(POSConstants.COST));
		map.put("colCostPer", ReportUtil.reportLabelWithBoldTag(POSConstants.COST_PERCENTAGE));
		map.put("colNetTotal", ReportUtil.reportLabelWithBoldTag(POSConstants.NET_SALES));
		map.put("colTax", ReportUtil.reportLabelWithBoldTag(POSConstants.TAX));
		map.put("colSC", ReportUtil.reportLabelWithBoldTag(POSConstants.S_C));
		map.put("colGrossT", ReportUtil.reportLabelWithBoldTag(POSConstants.TOTAL));
		map.put("groupTotal", ReportUtil.reportLabelWithBoldTag(POSConstants.GROUP_TOTAL));
		map.put("lblItemTotal", ReportUtil.reportLabelWithBoldTag(POSConstants.ITEM_TOTAL + ": "));
		map.put("lblModifierTotal", ReportUtil.reportLabelWithBoldTag(POSConstants.MODIFIER_TOTAL + ": "));
		map.put("lblGrandTotal", ReportUtil.reportLabelWithBoldTag(POSConstants.GRAND_TOTAL));
		
		map.put("lblGrossSales", ReportUtil.reportLabelWithBoldTag(POSConstants.GROSS_SALES));
		map.put("lblServiceCharge", ReportUtil.reportLabelWithBoldTag(Messages.getString("SalesReportService.0")));
		map.put("lblReturnAmount", ReportUtil.reportLabelWithBoldTag(POSConstants.RETURN));
		map.put("lblProfit", ReportUtil.reportLabelWithBoldTag(POSConstants.GROSS_PROFIT));
		map.put("lblProfitPer", ReportUtil.reportLabelWithBoldTag(POSConstants.PROFIT + " %"));
		map.put("itemSection", POSConstants.ITEMS);
		
		// The modifier section heading is set only when at least one modifier row exists, so the
		// template receives no value for it otherwise.
		if(modifierReportModel.getItems().size() > 0) {
			map.put("modifierSection", Messages.getString("SalesReportService.5"));
		}
		
		populateGrandTotal(map);

		JasperReport masterReport = ReportUtil.getReport(PaperSize.getReportNameAccording2Size("itemwise_sales_report"));

		// All content reaches the master report through parameters and sub-report data sources, so
		// an empty data source is enough to drive a single fill pass.
		return JasperFillManager.fillReport(masterReport, map, new JREmptyDataSource());
	}

	/**
	 * Rebuilds both models from scratch. Item rows are merged in populateReportTicketItemToMap,
	 * and modifier rows are merged in the loop below. LinkedHashMap keeps rows in first-seen order
	 * until they are sorted.
	 */
	public void createModels() {
		
		HashMap<String, ReportItem> itemMap = new LinkedHashMap<>();
		HashMap<String, ReportItem> modifierMap = new LinkedHashMap<>();
		
		PosLog.info(getClass(), "Start time: " + startDate + " ,End time: " + toDate);
		
		List<TicketItem> ticketItems = TicketItemDAO.getInstance().findTicketItemWithinDate(startDate, toDate, terminal, groups, isInventory, outlet, isShowOnlineTicket, null, orderNo);
		List<TicketItemModifier> ticketModifierItems = new ArrayList<>();
		for (TicketItem ticketItem : ticketItems) {
			// Free items are dropped by unit price before anything else is done. Combo children
			// are zeroed only after this check, so they are still reported even when free items
			// are excluded.
			if(!includeFreeItems && ticketItem.getUnitPrice() == 0)
				continue;
			
			populateReportTicketItemToMap(ticketItem, null, itemMap);
			// Modifiers are only collected at this point and are aggregated after all items, in
			// the modifier loop further down.
			populateModifiers(ticketItem, ticketModifierItems, false);

			if (ticketItem.isComboItem() && ticketItem instanceof ComboTicketItem) {
				ComboTicketItem comboTicketItem = (ComboTicketItem) ticketItem;
				List<TicketItem> comboItems = comboTicketItem.getComboItems();
				if (comboItems != null && comboItems.size() > 0) {
					for (TicketItem comboChildTicketItem : comboItems) {
						comboChildTicketItem.setUnitPrice(0.0);//combo child items are reported at zero price
						comboChildTicketItem.setUnitCost(0.0);
						
						// Children take the parent's group so that, with grouping on, they sort
						// and total together with the combo parent.
						comboChildTicketItem.setGroupId(ticketItem.getGroupId());
						comboChildTicketItem.setGroupName(ticketItem.getGroupName());
						
						List<TicketItemModifier> ticketItemModifiers = comboChildTicketItem.getTicketItemModifiers();
						if(ticketItemModifiers != null && ticketItemModifiers.size() > 0) {
							for(TicketItemModifier ticketItemModifier : ticketItemModifiers) {
								ticketItemModifier.setUnitPrice(0.0);
								ticketItemModifier.setUnitCost(0.0);
							}
						}
						
						// Recomputes the child's totals from the zeroed prices before they are
						// accumulated into its row.
						comboChildTicketItem.calculatePrice();
						populateReportTicketItemToMap(comboChildTicketItem, ticketItem, itemMap);
						
					}
				}
			}
		}
		
		ArrayList<ReportItem> items = new ArrayList<>(itemMap.values());
		
		if (showInGroups) {
			// Collections.sort is stable, so rows within a group keep their first-seen order. Rows
			// with a null group name sort after all named groups.
			Collections.sort(items, new Comparator<ReportItem>() {
				@Override
				public int compare(ReportItem o1, ReportItem o2) {
					if (o1.getGroupName() == o2.getGroupName())
						return 0;

					if (o1.getGroupName() == null)
						return 1;

					if (o2.getGroupName() == null)
						return -1;

					return o1.getGroupName().compareTo(o2.getGroupName());
				}
			});
		}
		
		this.itemReportModel = new SalesReportModel();
		this.itemReportModel.setItems(items);
		// Grand totals are computed once here, after every row has finished accumulating.
		this.itemReportModel.calculateGrandTotal();
		
		for(TicketItemModifier modifier : ticketModifierItems) {
			
			// Info-only modifiers carry no sales and never appear in the modifier section.
			if(modifier.isInfoOnly())
				continue;
			
			String itemId = modifier.getItemId();
			// Identity, type and price together decide which row a modifier joins, and the name is
			// used when there is no item id. For example, itemId "C7" at unit price 1.5 gives
			// "C7-<type>-1.5", so the same modifier sold at another price gets its own row.
			String key = (itemId == null ? modifier.getName() : itemId) + "-" + modifier.getModifierType() + "-" + modifier.getUnitPrice();
			ReportItem modifierReportItem = modifierMap.get(key);
			
			if(modifierReportItem == null) {
				modifierReportItem = new ReportItem();
				modifierReportItem.setId(itemId);
				modifierReportItem.setPrice(modifier.getUnitPrice());
				modifierReportItem.setName(modifier.getName());
				
				if(modifier.getGroupId() != null) {
					// The modifier group name is looked up only when a key is first seen. An empty
					// name is used when no spec is found for the group id.
					MenuItemModifierSpec modifierGroup = MenuItemModifierSpecDAO.getInstance().get(modifier.getGroupId());
					modifierReportItem.setGroupName(modifierGroup != null ? modifierGroup.getName() : "");
				}
				modifierReportItem.setTaxRate(modifier.getTotalTaxRate());
				modifierReportItem.setAdjustedPrice(modifier.getAdjustedUnitPrice());
				modifierReportItem.calculate();
				
				modifierMap.put(key, modifierReportItem);
			}
			
			modifierReportItem.setCost(modifierReportItem.getCost() + modifier.getTotalCost());
			// The count is the per-item modifier quantity times the absolute parent quantity, so
			// returned items still add positive quantities. For example, 2 per item on an item
			// with quantity -3 adds 6.
			modifierReportItem.setQuantity(modifierReportItem.getQuantity() + modifier.getItemQuantity() * Math.abs(modifier.getTicketItemQuantity()));
			modifierReportItem.setDiscount(modifierReportItem.getDiscount() + modifier.getAdjustedDiscount());
			modifierReportItem.setTaxTotal(modifierReportItem.getTaxTotal() + modifier.getAdjustedTax());
			modifierReportItem.setServiceCharge(modifierReportItem.getServiceCharge() + modifier.getServiceCharge());
			
			Double subtotalAmount = modifier.getSubtotalAmount();
			TicketItem ticketItem = modifier.getTicketItem();
			// For tax-included items the tax is removed from the subtotal, so gross sale and
			// return exclude tax, matching the item rows.
			if(ticketItem.isTaxIncluded()) {
				subtotalAmount -= modifier.getAdjustedTax();
			}
			
			if (ticketItem.isItemReturned()) {
				modifierReportItem.setReturnAmount(modifierReportItem.getReturnAmount() + subtotalAmount);
			} else {
				modifierReportItem.setGrossSale(modifierReportItem.getGrossSale() + subtotalAmount);
			}
			// Net and gross totals are recomputed from the running sums after each modifier, so
			// the row stays consistent at every step. Return amounts are added with whatever sign
			// their subtotal carries.
			double netTotal = modifierReportItem.getGrossSale() - modifierReportItem.getDiscount() + modifierReportItem.getReturnAmount();
			modifierReportItem.setNetTotal(netTotal);
			modifierReportItem.setGrossTotal(netTotal + modifierReportItem.getServiceCharge() + modifierReportItem.getTaxTotal());
			modifierReportItem.calculate();
		}
		
		this.modifierReportModel = new SalesReportModel();
		
		ArrayList<ReportItem> modifiers = new ArrayList<>(modifierMap.values());
		modifiers.sort(Comparator.comparing(ReportItem::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		
		this.modifierReportModel.setItems(modifiers);
		this.modifierReportModel.calculateGrandTotal();
 	}
	
	/**
	 * Each grand total is the item model's total plus the modifier model's total. This relies on
	 * item rows excluding modifier amounts whenever the modifier section is filled.
	 */
	private void populateGrandTotal(HashMap<String, Object> map) {
		map.put("gndTotalGrossSales",itemReportModel.getGndTotalGrossSales() + modifierReportModel.getGndTotalGrossSales());
		map.put("gndTotalDiscount",itemReportModel.getGndTotalDiscount() + modifierReportModel.getGndTotalDiscount());
		map.put("gndTotalReturn",itemReportModel.getGndTotalReturn() + modifierReportModel.getGndTotalReturn());
		map.put("gndTotalNetSales",itemReportModel.getGndTotalNetSales() + modifierReportModel.getGndTotalNetSales());
		map.put("gndTotalServCharge",itemReportModel.getGndTotalServCharge() + modifierReportModel.getGndTotalServCharge());
		map.put("gndTotalTax",itemReportModel.getGndTotalTax() + modifierReportModel.getGndTotalTax());
		map.put("gndTotalTotal",itemReportModel.getGndTotalTotal() + modifierReportModel.getGndTotalTotal());
		map.put("gndTotalCost",itemReportModel.getGndTotalCost() + modifierReportModel.getGndTotalCost());
		map.put("gndTotalProfit",itemReportModel.getGndTotalProfit() + modifierReportModel.getGndTotalProfit());
	}

	/**
	 * Adds a ticket item's modifiers to the list when modifiers are shown separately (else the item
	 * rows hold their amounts), zeroing their price and cost first when comboModifier is true. Lab
	 * doctor fee modifiers are left out.
	 */
	private void populateModifiers(TicketItem ticketItem, List<TicketItemModifier> modifiableItems,
			boolean comboModifier) {
		// Items that are not ModifiableTicketItem fall back to the base getter. A null list ends
		// the method without adding anything.
		List<TicketItemModifier> ticketItemModifiers = null;
		if (ticketItem instanceof ModifiableTicketItem) {
			ticketItemModifiers = ((ModifiableTicketItem) ticketItem).getTicketItemModifiers();
		} else {
			ticketItemModifiers = ticketItem.getTicketItemModifiers();
		}

		if (ticketItemModifiers == null) {
			return;
		}
		
		if (isShowModifier && ticketItemModifiers != null && ticketItemModifiers.size() > 0) {
			for (TicketItemModifier ticketItemModifier : ticketItemModifiers) {
				if(ticketItemModifier.isLabDoctorFee())
					continue;
				
				if (comboModifier) {
					ticketItemModifier.setUnitPrice(0.0);
					ticketItemModifier.setUnitCost(0.0);
					ticketItemModifier.calculatePrice();
				}
				modifiableItems.add(ticketItemModifier);
			}
		}
	}

	/**
	 * Merges one ticket item into its report row, creating the row on first sight, then
	 * accumulates quantity, discount, cost, tax, service charge, fees and sale or return amount.
	 * When parentTicketItem is non-null, the item is treated as a combo child and is keyed and
	 * named under its parent.
	 */
	private void populateReportTicketItemToMap(TicketItem ticketItem, TicketItem parentTicketItem, HashMap<String, ReportItem> itemMap) {
		String menuItemId = ticketItem.getMenuItemId();
		Double unitPrice = ticketItem.getUnitPrice();
		if(ticketItem.isTaxIncluded()) {
			// The key uses the net unit price for tax-included items. For example, price 10.0,
			// adjusted tax 1.5 and quantity 3 give 9.5, so the key becomes "M1_Tea_9.5" for menu
			// item M1 named Tea.
			unitPrice -= ticketItem.getAdjustedTax() / ticketItem.getQuantity();
		}

		String key = menuItemId + "_" + ticketItem.getName() + "_" + unitPrice;
		if (parentTicketItem != null) {
			String parentMenuItemId = parentTicketItem.getMenuItemId();
			if(ticketItem.isTaxIncluded()) {
				unitPrice -= parentTicketItem.getAdjustedTax();
			}
			// Adding the parent's identity keeps the same child under different combos, or combos
			// at different prices, on separate rows.
			key += "_" + parentMenuItemId + "_" + parentTicketItem.getName() + "_" + parentTicketItem.getUnitPrice();
			
			// With modifiers shown, each modifier id is appended to the key, so children that
			// carry modifiers are not merged with one another.
			if(isShowModifier && ticketItem.isHasModifiers() && ticketItem instanceof ModifiableTicketItem) {
				List<TicketItemModifier> ticketItemModifiers = ((ModifiableTicketItem) ticketItem).getTicketItemModifiers();
				if (ticketItemModifiers != null) {
					for (TicketItemModifier ticketItemModifier : ticketItemModifiers) {
						key += "_" + ticketItemModifier.getId();
					}
				}
			}
		}
		
		ReportItem reportItem = itemMap.get(key);
		if (reportItem == null) {
			reportItem = new ReportItem();
			reportItem.setId(key);
			reportItem.setPrice(unitPrice);
			
			// Combo children are indented and marked with "#". When modifiers are shown, each
			// modifier name follows on its own line prefixed with "--".
			String itemName = "";
			if(parentTicketItem != null) {
				if(isShowModifier && ticketItem.isHasModifiers()) {
					itemName = "    #" + ticketItem.getName();
					if(ticketItem instanceof ModifiableTicketItem) {
						List<TicketItemModifier> ticketItemModifiers = ((ModifiableTicketItem) ticketItem).getTicketItemModifiers();
						if (ticketItemModifiers != null) {
							for (TicketItemModifier ticketItemModifier : ticketItemModifiers) {
								itemName += "\n     --" + ticketItemModifier.getName();
							}
						}
					}
				}
				else {
					itemName = "    #" + ticketItem.getName();
				}
			}
			else {
				itemName = ticketItem.getName();
			}
			
			reportItem.setName(itemName);
			String unitCode = ticketItem.getUnitName();
			// The unit name is used as the id for the inventory unit lookup, and the unit column
			// is left blank when no unit matches.
			IUnit inventoryUnit = DataProvider.get().getInventoryUnitById(unitCode);
			if (inventoryUnit != null) {
				reportItem.setUnit(inventoryUnit.getName());
			}
			else {
				reportItem.setUnit("");
			}
			reportItem.setTaxRate(ticketItem.getTotalTaxRate());
			reportItem.setGroupName(ticketItem.getGroupName());
			reportItem.setBarcode(menuItemId);
			reportItem.setAdjustedPrice(ticketItem.getAdjustedUnitPrice());
			// The row's display fields are set only on first sight of the key, and later items
			// with the same key just add to the totals.
			reportItem.setComboChildItem(parentTicketItem != null);
			reportItem.calculate();
			
			itemMap.put(key, reportItem);
		}
		
		reportItem.setQuantity(reportItem.getQuantity() + ticketItem.getQuantity());
		
        double discount = 0, totalCost = 0, totalServiceCharge = 0, totalTax = 0;
		// With the modifier section on, the modifier-free figures are used so that modifier
		// amounts are not counted in both sections.
		if(isShowModifier) {
			discount = ticketItem.getAdjustedDiscountWithoutModifiers();
			totalCost = ticketItem.getTotalCostWithoutModifiers();
			totalServiceCharge = ticketItem.getServiceChargeWithoutModifiers();
			totalTax = ticketItem.getAdjustedTaxWithoutModifiers();
		}
		else {
			discount = ticketItem.getAdjustedDiscount();
			totalCost = ticketItem.getTotalCost();
			totalServiceCharge = ticketItem.getServiceCharge();
			totalTax = ticketItem.getAdjustedTax();
		}
        reportItem.setDiscount(reportItem.getDiscount() + discount);
        reportItem.setCost(reportItem.getCost() + totalCost);
        reportItem.setTaxTotal(reportItem.getTaxTotal() + totalTax);
        reportItem.setServiceCharge(reportItem.getServiceCharge() + totalServiceCharge);
        
		// The agent fee is always accumulated. The referral fee on net sales is added only for
		// items that are not combo children, on tickets that apply discount on referral.
		if(!ticketItem.isComboChild() && ticketItem.getTicket().isApplyDiscountOnReferral()) {
			reportItem.setAgentFeeAmount(reportItem.getAgentFeeAmount() + ticketItem.getReferrerFeeOnReport());
			reportItem.setRfOnNetsalesAmount(reportItem.getRfOnNetsalesAmount() + ticketItem.getReferrerFeeOnNetSales());
		}
		else {
			reportItem.setAgentFeeAmount(reportItem.getAgentFeeAmount() + ticketItem.getReferrerFeeOnReport());
		}
		
        reportItem.setLabDoctorFeeAmount(reportItem.getLabDoctorFeeAmount() + ticketItem.getLabDoctorFee());
		
		Double amount = 0.0;
		
		// Tax is taken out of tax-included subtotals so that gross sale and return amounts are
		// always pre-tax.
		if(isShowModifier) {
			if (ticketItem.isTaxIncluded()) {
				amount = ticketItem.getSubtotalAmountWithoutModifiers() - ticketItem.getAdjustedTaxWithoutModifiers();
			} else {
				amount = ticketItem.getSubtotalAmountWithoutModifiers();
			}
		}
		else {
			if (ticketItem.isTaxIncluded()) {
				amount = ticketItem.getSubtotalAmount() - ticketItem.getAdjustedTax();
			} else {
				amount = ticketItem.getSubtotalAmount();
			}
		}
		if (ticketItem.isItemReturned()) {
			reportItem.setReturnAmount(reportItem.getReturnAmount() + amount);
		} 
		else {
			reportItem.setGrossSale(reportItem.getGrossSale() + amount);
		}
        
		// Net total is gross sale minus discount plus return amount, minus all fees. For example,
		// gross 100, discount 10, return -20 and fees 5 give 65. Gross total then adds service
		// charge and tax, giving 65 + 3 + 7 = 75.
		double netTotal = reportItem.getGrossSale() - reportItem.getDiscount() + reportItem.getReturnAmount() - (reportItem.getAgentFeeAmount() + reportItem.getRfOnNetsalesAmount() + reportItem.getLabDoctorFeeAmount());
		reportItem.setNetTotal(netTotal);
		reportItem.setGrossTotal(netTotal + reportItem.getServiceCharge() + reportItem.getTaxTotal());
		reportItem.calculate();
	}

	/**
	 * Returns null until createModels has run, and a rebuilt model after each later call.
	 */
	public SalesReportModel getItemReportModel() {
		return itemReportModel;
	}

	public SalesReportModel getModifierReportModel() {
		return modifierReportModel;
	}
}
