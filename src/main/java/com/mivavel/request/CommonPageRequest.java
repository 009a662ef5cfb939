/*
 * Adds a page number and a page size to the shared request fields; both are plain ints that stay
 * zero until set.
 */
package com.mivavel.request;

/**
 * 分页查询
 */
public class CommonPageRequest extends BaseRequest {

	private int pageNum;//页码

	private int numPerPage;//每页条数

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getNumPerPage() {
		return numPerPage;
	}

	public void setNumPerPage(int numPerPage) {
		this.numPerPage = numPerPage;
	}
}
