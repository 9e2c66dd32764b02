package com.rennonix.ipsan.console.xmlnode;

/**
 * Owns one statistics panel and forwards cleanup and reload calls to it.
 */
public class MemNCPUStatisticsProcessor {

	MemNCPUStatisticPanel m_panel = null;

    public MemNCPUStatisticsProcessor(GuiNode guiNode) {
		m_panel = new MemNCPUStatisticPanel(guiNode);
	}

	public void cleanup() {
		if (m_panel != null) {
			m_panel.cleanup();
		}
	}

	public MemNCPUStatisticPanel getStatisticsPanel() {
		return m_panel;
	}
	
	/**
	 * 
	 * @param force if true, reload from server regardless of the interval;
	 * 		false, reload only when the statistic interval has elapsed
	 */
	public void reloadDynamicData(boolean force) {
		// Whether new data was actually loaded is not reported to the caller.
		m_panel.reloadDynamicData(force);
	}
	

}
