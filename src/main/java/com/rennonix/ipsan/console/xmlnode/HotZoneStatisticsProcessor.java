/*
 * Wraps a hot-zone statistics graph built from a GUI node and passes cleanup and reload requests
 * straight to it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.XVirtualDev;

public class HotZoneStatisticsProcessor {
	HotZoneStatisticGraph m_graph = null;
	
	XVirtualDev m_xvd = null;
	
	public HotZoneStatisticsProcessor(GuiNode guin) {
		// Throws ClassCastException if the node's XNode is not an XVirtualDev.
		m_xvd = (XVirtualDev) guin.getXNode();
		
		m_graph = new HotZoneStatisticGraph(guin);
	}
	
	public void cleanup() {
		if (m_graph != null)
			m_graph.cleanup();
	}
	
	public HotZoneStatisticGraph getStatisticsGraph() {
		return m_graph;
	}

	/**
	 * Reloads the data shown by the statistics graph.
	 * 
	 * @param force
	 */
	public void reloadGraphData(boolean force) {
		m_graph.reloadGraphData(force);
	}


}
