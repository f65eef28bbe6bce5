package com.telvelix.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of row objects with fixed column names; subclasses give the cell
 * values.
 */
public abstract class ListTableModel extends AbstractTableModel {
	private final String[] columnNames;
	protected List rows = new ArrayList();

	public ListTableModel(String[] columnNames) {
		this.columnNames = columnNames;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}
}
