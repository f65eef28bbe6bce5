package com.telvelix.swing;

import java.util.List;
import javax.swing.table.AbstractTableModel;

// SKELETON
public abstract class ListTableModel extends javax.swing.table.AbstractTableModel {
	protected List rows;
	public ListTableModel(String[] columnNames) {
	}
	public int getRowCount() { return 0; }
	public int getColumnCount() { return 0; }
	public ListTableModel() {
	}
}
