/*
 * Contract for a panel that loads, returns and clears a SearchCriteria and reports whether its
 * input is valid.
 */
package com.rennonix.ipsan.console.iface;

import com.rennonix.ipsan.console.view.SearchCriteria;

public interface ISearchCriteriaPanel {
	
	public void loadSearchCriteria(SearchCriteria pSearchCriteria);
	
	public SearchCriteria getSearchCriteria();
	
	public void clearAllCriteria();
	
	public boolean isValidInput();

}
