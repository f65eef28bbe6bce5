package com.telvelix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a query: the views set where the page starts and how many rows it holds, the DAOs
 * put the rows of the page and the count of all matching rows.
 */
public class Pagination<T> {
	private int currentRowIndex;
	private int pageSize;
	private long numRows;
	private List<T> dataList = new ArrayList<>();

	public Pagination(int currentPage, int pageSize) {
		this.pageSize = pageSize;
		this.currentRowIndex = currentPage * pageSize;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentRowIndex() {
		return currentRowIndex;
	}

	public void setCurrentRowIndex(int currentRowIndex) {
		this.currentRowIndex = currentRowIndex;
	}

	public long getNumRows() {
		return numRows;
	}

	public void setNumRows(long numRows) {
		this.numRows = numRows;
	}
}
