/*
 * Helpers that save menu groups, categories, items and inventory transactions through their DAOs
 * and return the saved object, so the caller can use its id at once. pdfText turns an exported
 * report resource into plain text, which the view tests search with contains.
 */
package com.telvelix.model;

import com.telvelix.model.dao.InventoryTransactionDAO;
import com.telvelix.model.dao.MenuCategoryDAO;
import com.telvelix.model.dao.MenuGroupDAO;
import com.telvelix.model.dao.MenuItemDAO;

import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import com.vaadin.server.StreamResource;

/**
 * Saves the menu items and inventory transactions the inventory view tests read, and reads the
 * text of an exported PDF.
 */
public final class InventoryFixtures {

	public static MenuGroup group(String name) {
		MenuGroup group = new MenuGroup();
		group.setName(name);
		MenuGroupDAO.getInstance().save(group);
		return group;
	}

	public static MenuCategory category(String name) {
		MenuCategory category = new MenuCategory();
		category.setName(name);
		MenuCategoryDAO.getInstance().save(category);
		return category;
	}

	public static MenuItem item(String name, String sku, MenuGroup group, MenuCategory category, String unitId) {
		MenuItem item = new MenuItem();
		item.setName(name);
		item.setSku(sku);
		item.setMenuGroup(group);
		item.setMenuCategory(category);
		item.setUnitId(unitId);
		MenuItemDAO.getInstance().save(item);
		return item;
	}

	/**
	 * The total is quantity times unit cost, e.g. 4 at 2.5 gives 10. The reason is Purchase for IN
	 * and Sale for every other type.
	 */
	public static InventoryTransaction transaction(MenuItem item, InventoryTransactionType type, double quantity, String unit, double unitCost, Date date) {
		InventoryTransaction transaction = new InventoryTransaction();
		transaction.setMenuItem(item);
		transaction.setTransactionType(type);
		transaction.setQuantity(quantity);
		transaction.setUnit(unit);
		transaction.setUnitCost(unitCost);
		transaction.setTotal(quantity * unitCost);
		transaction.setReason(type == InventoryTransactionType.IN ? "Purchase" : "Sale");
		transaction.setTransactionDate(date);
		InventoryTransactionDAO.getInstance().save(transaction);
		return transaction;
	}

	/**
	 * Reads the whole stream into memory, loads it with PDFBox and returns the text of all pages.
	 * The document is closed afterwards.
	 */
	public static String pdfText(StreamResource resource) throws Exception {
		try (PDDocument document = Loader.loadPDF(IOUtils.toByteArray(resource.getStreamSource().getStream()))) {
			return new PDFTextStripper().getText(document);
		}
	}
}
