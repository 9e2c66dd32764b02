/*
 * Wraps a DeviceStatisticPanel built from a GUI node, passing cleanup and dynamic-data reload
 * requests to it and giving callers access to it.
 */
package com.rennonix.ipsan.console.xmlnode;

public class DeviceStatisticsProcessor {
	
	DeviceStatisticPanel m_panel = null;
	
	public DeviceStatisticsProcessor(GuiNode guiNode)  {
		m_panel = new DeviceStatisticPanel( guiNode); 
			
	}
	
	public void cleanup()
	{
		if ( m_panel != null) m_panel.cleanup();
		  
	}
	
	public DeviceStatisticPanel getStatisticsPanel()
	{
		return m_panel;
	}
	
	
	public void reloadDynamicData( boolean force)
	{
		m_panel.reloadDynamicData( force);
		
	}
	


	
	
}
