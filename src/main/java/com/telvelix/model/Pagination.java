package com.telvelix.model;

import java.util.List;

// SKELETON
public class Pagination<T> {
	public Pagination(int currentPage, int pageSize) {
	}
	public List<T> getDataList() { return null; }
	public void setPageSize(int pageSize) {}
	public void setCurrentRowIndex(int currentRowIndex) {}
	public long getNumRows() { return 0; }
	public Pagination() {
	}
}
