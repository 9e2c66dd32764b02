package com.rennonix.ipsan.console.xmlnode;

/**
 * Holds the network statistics panel and forwards
 * reload and cleanup calls to it.
 */
public class NetworkStatisticsProcessor {	
	
	NetworkStatisticPanel m_panel = null;
	
	public NetworkStatisticsProcessor(GuiNode guiNode) {
		m_panel = new NetworkStatisticPanel(guiNode);		
	}
	
	public void cleanup() {
		if (m_panel != null) {
			m_panel.cleanup();
		}
	}
	
	public NetworkStatisticPanel getStatisticsPanel() {
		return m_panel;
	}
	
	/**
	 * There is no null check here, unlike in cleanup; the constructor always sets m_panel.
	 */
	public void reloadDynamicData(boolean force) {
		m_panel.reloadDynamicData(force);
	}
	
}
