/*
 * Builds two live graphs, one for server memory use and one for CPU use, fed by a single
 * RealTimeData source created with the bridge and a 1000 interval. Both graphs get the same
 * display settings except that only the memory graph shows timestamps. The grid type comes from a
 * console property that defaults to 1.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.ConsoleProperty;

public class ServerStatisticsProcessor extends StatisticsProcessor {				
	int nGraphs = 2;
	/**
	 * The array size is read from nGraphs at field initialisation, so nGraphs must be declared and
	 * set before this field.
	 */
	DynamicGraphInfo[] m_dynamicGraphInfo = new DynamicGraphInfo[nGraphs];
	
	RealTimeData m_realtimeData = null;
	MemoryData memData = null;
		
	long m_interval = 1000;
	GuiSANBridge m_guiSANBridge = null;
	
	public ServerStatisticsProcessor(GuiSANBridge guisb) {
		super();
		m_guiSANBridge = guisb;
		
		m_realtimeData = new RealTimeData(m_guiSANBridge, null, m_interval);
		memData = new MemoryData(XmlNodeStr.memory_usage_text, m_realtimeData);
		CPUData cpuData = new CPUData(XmlNodeStr.cpu_usage_text, m_realtimeData);
		
		int gridType = ConsoleProperty.getParameterInt("PerformanceMonitor.GridType", 1);
		
		// Graph 0 is memory and graph 1 is CPU, and each graph gets its own one-element data
		// array.
		for(int i=0; i<nGraphs; i++) {
			RuntimeDataInfo[] m_runtimeDataInfo = new RuntimeDataInfo[1];
			RuntimeDataInfo rData = null;
			
			if (i==0)
				rData = memData;
			else
				rData = cpuData;
			m_runtimeDataInfo[0] = rData;
			
			m_dynamicGraphInfo[i] = new DynamicGraphInfo(
					m_runtimeDataInfo, 
					(i==0) ? XmlNodeStr.memory_usage_text : XmlNodeStr.cpu_usage_text);
			if (i==0)
				m_dynamicGraphInfo[i].setTimestampDisplayed(true);
			m_dynamicGraphInfo[i].setDataBlockGap(10);
			m_dynamicGraphInfo[i].setMouseControlEnabled(false);
			m_dynamicGraphInfo[i].setDataDisplayType(1);
			m_dynamicGraphInfo[i].setGridType(gridType);
		} 
				
		// Only the one shared source is registered, so both graphs are driven by the same polling.
		createStatisticsProcessor(m_dynamicGraphInfo, new RuntimeData[] {m_realtimeData});
		
	}

}
