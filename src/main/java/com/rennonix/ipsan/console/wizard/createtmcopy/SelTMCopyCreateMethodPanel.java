/*
 * Create-method page of the TM copy wizard; Back returns to the timemark selection page.
 */
package com.rennonix.ipsan.console.wizard.createtmcopy;

import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelTMCopyCreateMethodPanel extends SelCreateMethodPanel  {
		public SelTMCopyCreateMethodPanel() {
		super();
    }
		
	public String goBack()	{
		return "SelTimemarkPanel";		
	}	
}
