/*
 * Creates the FC statistics panel for a GUI node and passes cleanup and reload calls on to it.
 */
package com.rennonix.ipsan.console.xmlnode;

public class FCStatisticsProcessor
{
	FCStatisticPanel m_panel = null;

	public FCStatisticsProcessor(GuiNode obj)
	{
		m_panel = new FCStatisticPanel(obj);
	}

	public void cleanup()
	{
		if( m_panel != null ) m_panel.cleanup();
	}
	
	public FCStatisticPanel getStatisticsPanel() {
		return m_panel;
	}

	public void reloadDynamicData(boolean force)
	{
		m_panel.reloadDynamicData( force );
	}
}
