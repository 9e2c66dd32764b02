/*
 * Callback contract for page loading: each method receives a PageLoadEvent for a request, open,
 * delete or list stage, and verifyPageName answers whether a name is acceptable.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import java.util.EventListener;

public interface PageLoadEventListener extends EventListener {
	
	public void PageRequestReady( PageLoadEvent a_event );
	public void PageRequestProgress( PageLoadEvent a_event );
	public void PageOpenReady( PageLoadEvent a_event );
	
	public void PageDeleteCompleted( PageLoadEvent a_event );
	
	public void PageListDeleteCompleted( PageLoadEvent a_event );
	public void PageListReady( PageLoadEvent a_event );
	public boolean verifyPageName( String pageName );
}
