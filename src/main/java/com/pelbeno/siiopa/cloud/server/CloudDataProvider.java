/*
 * Supplies a Vaadin web session with its store, outlet, terminal, main currency, number format and
 * lookup entities, mostly by passing ids to DAO singletons. initialize clears the two caches,
 * resolves and refreshes the outlet, stores the outlet's main currency as a Vaadin session
 * attribute, then sets the number formats for that outlet. getMainCurrency only reads the
 * attribute that loadMainCurrencyAndFormats writes, so it returns null until that has run in the
 * session. Before a refresh or currency query, the tenant schema from CurrentSession is handed to
 * SchemaResolver. Most single-entity lookups return null for an empty or null id without querying.
 */
package com.pelbeno.siiopa.cloud.server;

import com.telvelix.jdbc.SchemaResolver;
import com.telvelix.model.ChartOfAccounts;
import com.telvelix.model.Course;
import com.telvelix.model.Currency;
import com.telvelix.model.Customer;
import com.telvelix.model.DayPart;
import com.telvelix.model.Department;
import com.telvelix.model.IUnit;
import com.telvelix.model.InventoryLocation;
import com.telvelix.model.InventoryStockUnit;
import com.telvelix.model.InventoryUnit;
import com.telvelix.model.MenuItem;
import com.telvelix.model.MenuItemInventoryStatus;
import com.telvelix.model.MenuShift;
import com.telvelix.model.Multiplier;
import com.telvelix.model.OrderType;
import com.telvelix.model.Outlet;
import com.telvelix.model.PosPrinters;
import com.telvelix.model.PriceShift;
import com.telvelix.model.PrinterGroup;
import com.telvelix.model.ProductType;
import com.telvelix.model.Recepie;
import com.telvelix.model.ReportGroup;
import com.telvelix.model.SalesArea;
import com.telvelix.model.Shift;
import com.telvelix.model.Store;
import com.telvelix.model.StoreSession;
import com.telvelix.model.Tax;
import com.telvelix.model.TaxGroup;
import com.telvelix.model.Terminal;
import com.telvelix.model.TerminalType;
import com.telvelix.model.UnitType;
import com.telvelix.model.User;
import com.telvelix.model.UserType;
import com.telvelix.model.dao.ChartOfAccountsDAO;
import com.telvelix.model.dao.CourseDAO;
import com.telvelix.model.dao.CurrencyDAO;
import com.telvelix.model.dao.CustomerDAO;
import com.telvelix.model.dao.DayPartDAO;
import com.telvelix.model.dao.DepartmentDAO;
import com.telvelix.model.dao.InventoryLocationDAO;
import com.telvelix.model.dao.InventoryStockUnitDAO;
import com.telvelix.model.dao.InventoryUnitDAO;
import com.telvelix.model.dao.MenuItemInventoryStatusDAO;
import com.telvelix.model.dao.MenuShiftDAO;
import com.telvelix.model.dao.MultiplierDAO;
import com.telvelix.model.dao.OrderTypeDAO;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.PriceShiftDAO;
import com.telvelix.model.dao.PrinterGroupDAO;
import com.telvelix.model.dao.RecepieDAO;
import com.telvelix.model.dao.ReportGroupDAO;
import com.telvelix.model.dao.SalesAreaDAO;
import com.telvelix.model.dao.ShiftDAO;
import com.telvelix.model.dao.StoreDAO;
import com.telvelix.model.dao.TaxDAO;
import com.telvelix.model.dao.TaxGroupDAO;
import com.telvelix.model.dao.TerminalDAO;
import com.telvelix.model.dao.TerminalTypeDAO;
import com.telvelix.model.dao.UserDAO;
import com.telvelix.model.dao.UserTypeDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.model.util.pricecalc.PriceRuleFactory;
import com.telvelix.util.NumberUtil;
import com.telvelix.util.StoreUtil;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.vaadin.server.Page;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.UI;

import java.io.File;
import java.io.Serializable;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;

public class CloudDataProvider extends DataProvider implements Serializable {

	/**
	 * Set only through setCloudTerminal; getCurrentTerminal and getPrinters read it, so both see
	 * null until it is set.
	 */
	private Terminal terminal;
	
	/**
	 * Cache keyed "taxId_outletId", filled by getTaxById and emptied by initialize; only found
	 * taxes are stored, so an unknown tax is queried again on each call.
	 */
	protected Map<String, Tax> taxMap = new HashMap<>();
	/**
	 * Cache keyed by account code, filled by getCOAFromMap and emptied by initialize; a null
	 * result is stored, but since get then returns null the DAO is asked again next time.
	 */
	private Map<String, ChartOfAccounts> cOAMap = new HashMap<>();

	public CloudDataProvider() {
	}
	
	@Override
	public void initialize() {
		// The caches are cleared before the early returns, so they are emptied even when there is
		// no store or outlet.
		taxMap.clear();
		cOAMap.clear();
		Store store = CurrentSession.getStore();
		if (store == null) {
			return;
		}
		Outlet outlet = refreshAndGetOutlet();
		if (outlet == null) {
			return;
		}
		// The currency goes into the session before the formats are set for the outlet.
		loadMainCurrencyAndFormats(outlet.getId());
		initializeFormatByOutlet(outlet);
	}

	/**
	 * Returns null when getOutlet has none; the outlet is reloaded from the database only when a
	 * tenant schema is known, otherwise it is returned as it was found.
	 */
	private Outlet refreshAndGetOutlet() {
		Outlet outlet = getOutlet();
		if (outlet == null) {
			return null;
		}
		if (CurrentSession.getCurrentSchema() != null) {
			// The tenant must be set first so the refresh reads the current schema.
			SchemaResolver.setTenant(CurrentSession.getCurrentSchema());
			OutletDAO.getInstance().refresh(outlet);
		}
		return outlet;
	}
	
	public void initializeFormatByOutlet(String selectedOutletId) {
		// The looked-up outlet is passed to NumberUtil even when the id matches nothing.
		Outlet outlet = OutletDAO.getInstance().get(selectedOutletId);
		NumberUtil.initializeNumberFormats(outlet);
	}
	
	public void initializeFormatByOutlet(Outlet outlet) {
		NumberUtil.initializeNumberFormats(outlet);
	}

	public void refreshStore() {

	}

	public void refreshCurrentTerminal() {

	}

	public void setStoreSession(StoreSession session) {
	}

	/**
	 * The session comes from StoreUtil, not from this object, so setStoreSession has no effect on
	 * what is returned here.
	 */
	public StoreSession getStoreSession() {
		return StoreUtil.getCurrentStoreSession();
	}

	public Terminal getCurrentTerminal() {
		return terminal;
	}
	
	public void setCloudTerminal(Terminal terminal) {
		this.terminal = terminal;
	}

	public OrderType getOrderType(String orderTypeId, String outletId) {
		if (StringUtils.isEmpty(orderTypeId)) {
			return null;
		}
		return OrderTypeDAO.getInstance().get(orderTypeId, outletId);
	}

	public List<OrderType> getOrderTypes() {
		return OrderTypeDAO.getInstance().findAll();
	}

	public UserType getUserType(String userTypeId) {
		if (StringUtils.isEmpty(userTypeId)) {
			return null;
		}
		return UserTypeDAO.getInstance().get(userTypeId);
	}

	public Currency getCurrency(String currencyId, String outletId) {
		if (StringUtils.isEmpty(currencyId)) {
			return null;
		}
		return CurrencyDAO.getInstance().get(currencyId, outletId);
	}

	public Course getCourse(String courseId) {
		if (StringUtils.isEmpty(courseId)) {
			return null;
		}
		return CourseDAO.getInstance().get(courseId);
	}

	public TerminalType getTerminalType(String terminalTypeId, String outletId) {
		if (StringUtils.isEmpty(terminalTypeId)) {
			return null;
		}
		return TerminalTypeDAO.getInstance().get(terminalTypeId, outletId);
	}

	public Multiplier getMultiplierById(String id) {
		if (StringUtils.isEmpty(id)) {
			return null;
		}
		return MultiplierDAO.getInstance().get(id);
	}
	
	public List<Multiplier> getMultiplierList() {
		return MultiplierDAO.getInstance().findAll();
	}

	public InventoryLocation getDefaultInLocation() {
		return InventoryLocationDAO.getInstance().getDefaultInInventoryLocation(getOutletId());
	}

	public InventoryLocation getDefaultOutLocation() {
		return InventoryLocationDAO.getInstance().getDefaultOutInventoryLocation(getOutletId());
	}
	
	public List<Course> getCourses() {
		return CourseDAO.getInstance().findAll();
	}

	public String getDefaultCourseId() {
		return null;
	}

	public String getRecipeMenuItemName(Recepie recipe) {
		return RecepieDAO.getInstance().getMenuItemName(recipe);
	}

	/**
	 * Never returns null: when no status row exists for the item and current outlet, a new unsaved
	 * status carrying both ids is built. Both menuItem and the current outlet must be non-null.
	 */
	public MenuItemInventoryStatus getMenuItemStockStatus(MenuItem menuItem) {
		MenuItemInventoryStatusDAO dao = MenuItemInventoryStatusDAO.getInstance();
		Outlet outlet = getOutlet();
		MenuItemInventoryStatus stockStatus = dao.get(menuItem.getId(), outlet.getId());
		if (stockStatus == null) {
			stockStatus = new MenuItemInventoryStatus();
			stockStatus.setMenuItemId(menuItem.getId());
			stockStatus.setOutletId(outlet.getId());
		}
		return stockStatus;
	}
	
	public SalesArea getSalesArea(String salesAreaId) {
		if (StringUtils.isEmpty(salesAreaId)) {
			return null;
		}
		return SalesAreaDAO.getInstance().get(salesAreaId);
	}
	
	public Customer getCustomer(String id) {
		if (StringUtils.isEmpty(id)) {
			return null;
		}
		return CustomerDAO.getInstance().get(id);
	}

	/**
	 * A price rule wins when it gives a price; with no rule, a MEDICINE item sold in an
	 * InventoryStockUnit uses that unit's price, and everything else uses the item's own price.
	 * Example: no rule, MEDICINE item priced 10.0, stock unit priced 4.5 gives 4.5; the same item
	 * with a plain InventoryUnit gives 10.0.
	 */
	public Double getPriceFromPriceRule(MenuItem menuItem, OrderType orderType, Department department,
			SalesArea salesArea, Customer customer, IUnit unit) {
		
		// The rule service receives only the unit id, or null when no unit is given.
		Double price = PriceRuleFactory.getPriceRuleService().getPrice(menuItem, orderType, department, salesArea, customer, unit == null ? null : unit.getId());
		if (price == null) {
			if (ProductType.match(menuItem.getProductType(), ProductType.MEDICINE)) {
				if (unit instanceof InventoryStockUnit) {
					InventoryStockUnit inventoryStockUnit = (InventoryStockUnit) unit;
					return inventoryStockUnit.getPrice();
				}
			}
			return menuItem.getPrice();
		}
		return price;
	}

	@Override
	public PosPrinters getPrinters() {
		// Loads printers for the terminal held in this object, which may be null.
		return PosPrinters.load(getCurrentTerminal());
	}

	@Override
	public synchronized Store getStore() {
		return StoreDAO.getRestaurant();
	}

	/**
	 * Resolves the outlet in this order: the outlet selected in CurrentSession, the store's
	 * default outlet id, the first non-deleted outlet, and finally a newly created outlet. The
	 * last two cases save their outlet's id as the store default, so later calls stop at the
	 * second step. getStore must not return null.
	 */
	@Override
	public Outlet getOutlet() {
		OutletDAO outletDAO = OutletDAO.getInstance();

		Outlet selectedOutlet = CurrentSession.getSelectedOutlet();
		if (selectedOutlet != null)
			return selectedOutlet;

		Store store = getStore();
		String defaultOutletId = store.getDefaultOutletId();
		if (StringUtils.isNotBlank(defaultOutletId)) {
			Outlet outlet = outletDAO.get(defaultOutletId);
			if (outlet != null)
				return outlet;
		}
		
		// A fresh Hibernate session is opened here and closed by try-with-resources on every path
		// out of the block.
		try (Session session = outletDAO.createNewSession();) {
			Criteria criteria = session.createCriteria(Outlet.class);
			// Only one row is needed; no ordering is set, so which outlet comes back is up to the
			// database.
			criteria.setMaxResults(1);
			// Keeps outlets marked deleted out of the result.
			outletDAO.addDeletedFilter(criteria);
			@SuppressWarnings("unchecked")
			List<Outlet> outlets = criteria.list();

			if (outlets.size() > 0) {
				Outlet outlet = outlets.get(0);
				store.setDefaultOutletId(outlet.getId());
				StoreDAO.getInstance().update(store);
				return outlet;
			}
			
			// The fallback outlet named "Main" copies the store's address and takes the session's
			// main currency, which is null if none has been loaded yet.
			Outlet defaultOutlet = new Outlet();
			defaultOutlet.setName("Main");
			defaultOutlet.setAddressLine1(store.getAddressLine1());
			defaultOutlet.setAddressLine2(store.getAddressLine2());
			defaultOutlet.setAddressLine3(store.getAddressLine3());
			defaultOutlet.setCountry(store.getCountry());
			defaultOutlet.setState(store.getState());
			defaultOutlet.setCity(store.getCity());
			defaultOutlet.setZipCode(store.getZipCode());
			defaultOutlet.setCurrency(getMainCurrency());
			
			
			outletDAO.save(defaultOutlet);
			
			// The id is read only after save so the store points at the stored outlet.
			store.setDefaultOutletId(defaultOutlet.getId());
			StoreDAO.getInstance().update(store);

			return defaultOutlet;
		}
	}

	@Override
	public InventoryUnit getInventoryUnitById(String unitId) {
		if (StringUtils.isEmpty(unitId)) {
			return null;
		}
		return InventoryUnitDAO.getInstance().get(unitId);
	}

	@Override
	public IUnit getUnitById(String unitId, String unitType) {
		if (StringUtils.isEmpty(unitId)) {
			return null;
		}
		// Only an exact match with the PACKAGING_UNIT name selects stock units; any other value,
		// null included, falls through to the inventory unit table.
		if (UnitType.PACKAGING_UNIT.name().equals(unitType)) {
			return InventoryStockUnitDAO.getInstance().get(unitId);
		}
		return InventoryUnitDAO.getInstance().get(unitId);
	}

	public TaxGroup getTaxGroupById(String taxGroupId) {
		if (StringUtils.isEmpty(taxGroupId)) {
			return null;
		}
		// Scopes the group to the current outlet's id, or null when there is no outlet.
		return TaxGroupDAO.getInstance().get(taxGroupId,getOutlet() == null ? null : getOutlet().getId());
	}

	public ReportGroup getReportGroupById(String reportGroupId) {
		if (StringUtils.isEmpty(reportGroupId)) {
			return null;
		}
		return ReportGroupDAO.getInstance().get(reportGroupId); 
	}

	public PrinterGroup getPrinterGroupById(String printerGroupId) {
		if (StringUtils.isEmpty(printerGroupId)) {
			return null;
		}
		return PrinterGroupDAO.getInstance().get(printerGroupId);
	}

	public Department getDepartmentById(String departmentId) {
		if (StringUtils.isEmpty(departmentId)) {
			return null;
		}
		return DepartmentDAO.getInstance().get(departmentId);
	}

	public OrderType getOrderTypeById(String orderTypeId, String outletId) {
		if (StringUtils.isEmpty(orderTypeId)) {
			return null;
		}
		return OrderTypeDAO.getInstance().get(orderTypeId,outletId);
	}

	public InventoryLocation getInventoryLocationById(String inventoryLocationId) {
		return getInventoryLocationById(inventoryLocationId,null);
	}

	public InventoryLocation getInventoryLocationById(String inventoryLocationId, String outletId) {
		if (StringUtils.isEmpty(inventoryLocationId)) {
			return null;
		}
		return InventoryLocationDAO.getInstance().get(inventoryLocationId,outletId);
	}

	public User getUserById(String userId) {
		return getUserById(userId,null);
	}

	@Override
	public User getUserById(String userId, String outletId) {
		if (StringUtils.isEmpty(userId)) {
			return null;
		}
		return UserDAO.getInstance().get(userId,  outletId);
	}

	public Terminal getTerminalById(Integer terminalId) {
		if (terminalId == null)
			return null;
		// The outlet is left out here, so the DAO is asked with a null outlet id.
		return TerminalDAO.getInstance().get(terminalId,null);
	}
	
	public Terminal getTerminalById(Integer terminalId, String outletId) {
		// Unlike the one-argument form, this returns null when either id is missing.
		if (terminalId == null || outletId == null)
			return null;
		return TerminalDAO.getInstance().get(terminalId,outletId);
	}

	@Override
	public Object getObjectOf(Class clazz, Serializable id) {
		// The object is fetched in its own short session and returned after that session closes,
		// so it is detached.
		try (Session session = StoreDAO.getInstance().createNewSession();) {
			return session.get(clazz, id);
		}
	}

	public Shift getShiftById(String shiftId) {
		return getShiftById(shiftId,null);
	}
	
	public Shift getShiftById(String shiftId,String outletId) {
		if (StringUtils.isEmpty(shiftId)) {
			return null;
		}
		return ShiftDAO.getInstance().get(shiftId,outletId);
	}

	public List<DayPart> getDayPartShifts() {
		// These three shift lookups need getOutlet to return an outlet; they use its id directly.
		return DayPartDAO.getInstance().findByOutletId(getOutlet().getId());
	}

	public List<PriceShift> getPriceShifts() {
		return PriceShiftDAO.getInstance().findByOutletId(getOutlet().getId());
	}
	
	public List<MenuShift> getMenuShifts() {
		return MenuShiftDAO.getInstance().findByOutletId(getOutlet().getId());
	}

	public File getAppConfigFileLocation() {
		// Builds the path to a prefs folder under the user's home; the folder is not created or
		// checked here.
		String userHome = System.getProperty("user.home");
		File prefDir = new File(userHome + "/prefs");
		return prefDir;
	}

	@Override
	public Currency getMainCurrency() {
		// Returns null when no Vaadin session is bound to the thread or no currency has been
		// stored in it.
		VaadinSession session = VaadinSession.getCurrent();
		if(session == null) {
			return null;
		}
		return session.getAttribute(Currency.class);
	}

	public List<Currency> getCurrencies(String outletId) {
		return CurrencyDAO.getInstance().findByOutletId(outletId);
	}

	public int getTimeZoneOffset() {
		Page page = Page.getCurrent();
		// Falls back to a zero offset when no Page is current or the UI has no session.
		if(page != null && UI.getCurrent().getSession() != null) {
			return page.getWebBrowser().getTimezoneOffset();
		}
		return 0;
	}
	
	public void loadMainCurrencyAndFormats(String outletId) {
		VaadinSession session = VaadinSession.getCurrent();
		// Does nothing without a Vaadin session or a tenant schema, leaving any earlier currency
		// attribute in place.
		if (session == null) {
			return;
		}
		if(CurrentSession.getCurrentSchema() == null) {
			return;
		}
		// Set so the currency query runs against the current tenant's schema.
		SchemaResolver.setTenant(CurrentSession.getCurrentSchema());
		Currency mainCurrencyByOutletId = CurrencyDAO.getInstance().getMainCurrencyByOutletId(outletId);
		if (mainCurrencyByOutletId == null) {
			// With no main currency for the outlet, an unsaved US dollar currency with rate 1.0 is
			// placed in the session instead.
			mainCurrencyByOutletId = new Currency();
			mainCurrencyByOutletId.setName("US Dollar");
			mainCurrencyByOutletId.setCode("USD");
			mainCurrencyByOutletId.setSymbol("$");
			mainCurrencyByOutletId.setExchangeRate(1.0);
			mainCurrencyByOutletId.setMain(true);
		}
		// Keyed by the Currency class, replacing any earlier value for the session.
		session.setAttribute(Currency.class, mainCurrencyByOutletId);
	}
	
	public Tax getTaxById(String taxId, String outletId) {
		// Both ids are needed because the cache key and the DAO query use them together.
		if (StringUtils.isEmpty(taxId) || StringUtils.isEmpty(outletId)) {
			return null;
		}
		// Example: tax "T1" at outlet "O2" is cached under "T1_O2", so the same tax at another
		// outlet gets its own entry.
		String key = taxId + "_" + outletId;
		Tax tax = taxMap.get(key);
		if (tax == null) {
			tax = TaxDAO.getInstance().get(taxId, outletId);
			if (tax != null) {
				taxMap.put(key, tax);
			}
		}
		return tax;	
	}

	public String getMqttDeviceId() {
		return CloudContext.MQTT_DEVICE_ID;
	}

	public NumberFormat getDefaultNumberFormat() {
		VaadinSession vaadinSession = VaadinSession.getCurrent();
		if (vaadinSession == null) {
			// Without a session, a default-locale format is returned without the outlet's decimal
			// settings and is not cached.
			return NumberFormat.getNumberInstance();
		}
		// Built once per session and reused, so later changes to the outlet's decimal.place aren't
		// picked up within that session.
		NumberFormat numberFormat = (NumberFormat) vaadinSession.getAttribute("default_number_format");
		if (numberFormat == null) {

			numberFormat = NumberFormat.getNumberInstance();

			// Two decimal places is the default, used when the property is blank or fails to
			// parse.
			int decimalPlaceInt = 2;

			String decimalPlace = getOutlet().getProperty("decimal.place");
			if (StringUtils.isNotBlank(decimalPlace)) {
				try {
					decimalPlaceInt = Integer.parseInt(decimalPlace);
				} catch (Exception e) {
					decimalPlaceInt = 2;
				}
			}

			// Min and max are equal so every value shows exactly that many decimals; with "3",
			// 1.2345 formats as 1.235 under HALF_UP.
			numberFormat.setMinimumFractionDigits(decimalPlaceInt);
			numberFormat.setMaximumFractionDigits(decimalPlaceInt);
			numberFormat.setRoundingMode(RoundingMode.HALF_UP);
			// Grouping is off, so 12345.6 with two places formats as 12345.60 without separators.
			numberFormat.setGroupingUsed(false);

			vaadinSession.setAttribute("default_number_format", numberFormat);
		}

		return numberFormat;
	}

	public Date getServerTimestamp() {
		// Uses the server JVM's clock, not the browser's.
		return new Date();
	}

	@Override
	public User getCurrentUser() {
		return CurrentSession.getUser();
	}
	
	public ChartOfAccounts getCOAFromMap(String code, Session session) {
		// Uses true for isInsertCOA, which is passed through to the DAO.
		return getCOAFromMap(code, session, true);
	}

	public ChartOfAccounts getCOAFromMap(String code, Session session, boolean isInsertCOA) {
		ChartOfAccounts chartOfAccounts = cOAMap.get(code);
		if(chartOfAccounts == null) {
			// The lookup runs in the caller's Hibernate session.
			chartOfAccounts = ChartOfAccountsDAO.getInstance().findByAcountCode(code, session, isInsertCOA);
			cOAMap.put(code, chartOfAccounts);
		}
		return chartOfAccounts;
	}
}
