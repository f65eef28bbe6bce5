/*
 * Builds a non-editable outlet selector that lists every outlet for users allowed to view any
 * outlet, and only the current data provider's outlet for other users. An optional "All" string
 * entry comes first when showAll is set. When the selection changes to a real outlet and showAll
 * is off, the chosen outlet is stored in the session and number formats are set from it; after
 * that, subclasses react through outletSelected.
 */
package com.pelbeno.siiopa.cloud.client;

import com.telvelix.model.Outlet;
import com.telvelix.model.Store;
import com.telvelix.model.User;
import com.telvelix.model.UserPermission;
import com.telvelix.model.dao.OutletDAO;
import com.telvelix.model.dao.UserDAO;
import com.telvelix.model.util.DataProvider;
import com.telvelix.util.NumberUtil;
import com.pelbeno.siiopa.cloud.ConsoleMessages;
import com.pelbeno.siiopa.cloud.server.CloudResourceCache;
import com.pelbeno.siiopa.cloud.server.security.CurrentSession;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class OutletCombobox extends SiiopaCombobox {

	private boolean showAll;

	public OutletCombobox() {
		this(false);
	}

	public OutletCombobox(boolean showAll) {
		this.showAll = showAll;
		setTextInputAllowed(false);
		setInputPrompt(ConsoleMessages.getString("OUTLET"));
		// If this combo has an "All" option
		if (showAll) {
			addItem("All");
		}

		if (CurrentSession.getUser().hasPermission(UserPermission.VIEW_ANY_OUTLET)) {
			List<Outlet> outlets = OutletDAO.getInstance().findAll(false);
			for (Outlet outlet : outlets) {
				addItem(outlet);
			}

			setNullSelectionAllowed(false);
		}
		else {
			addItem(DataProvider.get().getOutlet());
		}

		// The listener is added after this initial setValue, so choosing the default outlet does
		// not call valueChanged or outletSelected.
		setValue(DataProvider.get().getOutlet());

		addValueChangeListener(e -> valueChanged());
	}

	protected void valueChanged() {
		Object value = getValue();
		// With showAll on, the session outlet and number formats are left unchanged even when a
		// real outlet is picked, but outletSelected is still called.
		if (!showAll && value != null && value instanceof Outlet) {
			Outlet outlet = (Outlet) value;
			CurrentSession.setSelectedOutletId(outlet.getId());
			NumberUtil.initializeNumberFormats(outlet);
		}
		outletSelected();
	}

	@Override
	public void selectFirstComponent() {
		if (showAll) {
			super.selectFirstComponent();
			return;
		}

		// Tries to reselect the outlet stored in the session by equals; if there is no stored
		// outlet or no item matches, it falls back to the superclass's first-item choice.
		Outlet selectedOutlet = CurrentSession.getSelectedOutlet();
		if (selectedOutlet != null) {
			Collection<?> outlets = getItemIds();
			if (outlets != null && outlets.size() > 0) {
				for (Object object : outlets) {
					if (object instanceof Outlet) {
						Outlet outlet = (Outlet) object;
						if (object.equals(selectedOutlet)) {
							setValue(outlet);
							return;
						}
					}
				}
			}
		}

		super.selectFirstComponent();
	}

	protected abstract void outletSelected();

	@Override
	public boolean isVisible() {
		// Hidden whenever isSiiopa is true or the list holds one item or none; otherwise it is
		// shown only with a multi-outlet subscription, and then the superclass visibility applies.
		if (!CloudResourceCache.get().isSiiopa() && size() > 1) {
			if (!CurrentSession.hasMultioutletSubscription()) {
				return false;
			}
			return super.isVisible();
		}
		return false;
	}

	public List<User> getUserBySelectedOutlet() {
		Outlet outlet = getSelectedOrDefaultOutlet();
		return UserDAO.getInstance().findAllActive(outlet == null ? null : outlet.getId());
	}

	/**
	 * The "All" string maps to null, a selected outlet is returned as it is, and an empty
	 * selection falls back to the store's default outlet id, or null when that id is blank.
	 */
	public Outlet getSelectedOrDefaultOutlet() {
		Object outletObject = super.getValue();
		if (outletObject instanceof String) {
			return null;
		}
		if (outletObject instanceof Outlet) {
			return (Outlet) outletObject;
		}
		Store store = DataProvider.get().getStore();
		String defaultOutletId = store.getDefaultOutletId();
		if (StringUtils.isNotBlank(defaultOutletId)) {
			return OutletDAO.getInstance().get(defaultOutletId);
		}
		return null;
	}
}
