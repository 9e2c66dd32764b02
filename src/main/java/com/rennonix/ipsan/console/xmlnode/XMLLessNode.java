/*
 * Contract for a node exposing a class name, get and set search criteria, a tape count, and
 * deletion of selected tapes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.view.SearchCriteria;

public interface XMLLessNode
{
	public String getClassName2();
	public boolean setSearchCriteria( SearchCriteria searchCriteria );		// set search options
	public SearchCriteria getSearchCriteria();						// get current search options
	public int getTapeCount();
	public void deleteSelectedTapes();
}
