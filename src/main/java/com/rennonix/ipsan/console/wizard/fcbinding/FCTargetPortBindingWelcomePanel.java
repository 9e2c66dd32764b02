/*
 * First wizard page: passes the welcome captions and image to WelcomePanel, names
 * "SetFCTargetPortBindingPanel" as the next page, and returns an empty name for Back.
 */
package com.rennonix.ipsan.console.wizard.fcbinding;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;

public class FCTargetPortBindingWelcomePanel extends WelcomePanel 
{
	public FCTargetPortBindingWelcomePanel() 
	{
		super( FCTargetPortBindingStr.lblWelcome_text, FCTargetPortBindingStr.lblWelcome2_text, FCTargetPortBindingStr.txtpaneInfo_text,
		       "SANResWelcome.gif" );
	}
	
	public String getName() 
	{
		return "FCTargetPortBindingWelcomePanel";
	}
	
	public String goBack() 
	{
		return "";
	}
	
	public String goNext() 
	{
		return "SetFCTargetPortBindingPanel";
	}
}
