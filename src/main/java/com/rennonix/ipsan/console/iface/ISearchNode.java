/*
 * Contract for a node that holds a search item count and a SearchCriteria, whose setter returns a
 * boolean, and that runs a filter search into a given SearchSplitViewPanel.
 */
package com.rennonix.ipsan.console.iface;

import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.SearchSplitViewPanel;

public interface ISearchNode {
	
	public int getSearchItemCount();
	
	public void setSearchItemCount(int iSearchItemCount);
	
	public SearchCriteria getSearchCriteria();
	
	public boolean setSearchCriteria(SearchCriteria pSearchCriteria);
	
	public void performFilterSearch(SearchSplitViewPanel pSearchSplitViewPanel);
	
}
