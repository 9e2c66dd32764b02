/*
 * Holds graphs built from graph descriptors, together with a set of runtime data workers, and
 * passes lifecycle calls on to each worker. createStatisticsProcessor must run first with two
 * non-null arrays; it builds one DynamicGraph per descriptor, index for index. Each later method
 * loops over the runtime data array and does nothing while that array is null. isCollectingData
 * reads the collecting flag from the first worker only.
 */
package com.rennonix.ipsan.console.xmlnode;

/*
 * Collects the statistic graphs and manages the runtime data objects
 * */

public class StatisticsProcessor
{
	DynamicGraphInfo[] m_dynamicGraphInfo = null;
	DynamicGraph[] m_graphs = null;
	RuntimeData[]  m_runtimeData = null;
	
	/**
	 * If either array is null, nothing is stored, so the state from any earlier call is kept.
	 */
	public void createStatisticsProcessor(DynamicGraphInfo[] dynamicGraphInfo,
	                                      RuntimeData[]      runtimeData)
	{
		if(dynamicGraphInfo == null || runtimeData == null)
			return;
			
		m_dynamicGraphInfo = dynamicGraphInfo;
		m_runtimeData = runtimeData;
		
		m_graphs = new DynamicGraph[m_dynamicGraphInfo.length];
        
		for(int i = 0; i < m_graphs.length ; i++)
		    m_graphs[i] = new DynamicGraph(dynamicGraphInfo[i]);
	}
	
	/**
	 * Returns null if any slot is null. If no successful createStatisticsProcessor call came
	 * first, m_graphs is null and the loop throws NullPointerException.
	 */
	public DynamicGraph[] getDynamicGraphs()
	{
		for(int i = 0; i < m_graphs.length ; i++)
		{
            if(m_graphs[i] == null)
                return null;
		}

		return m_graphs;
	}
	

	
	
	public void stopRumtimeData()
	{
		if(m_runtimeData != null)
		{
			for(int i = 0; i < m_runtimeData.length; i++)
				m_runtimeData[i].stopMe();
		}
	}
	
	public void startRuntimeData()
	{
		if(m_runtimeData != null)
		{
			for(int i = 0; i < m_runtimeData.length;i++)
			{
				// Skips workers that already report alive, so calling this a second time does not
				// start a running worker again.
				if(!m_runtimeData[i].isAlive())
					m_runtimeData[i].start();
			}
		}
	}
	
	public void cleanup()
	{
		if(m_runtimeData == null)
			return;

		for(int i = 0; i < m_runtimeData.length; i++)
			m_runtimeData[i].cleanup();	
	}
	
	/**
	 * Sets the flag on each worker so that all of them agree, which is what isCollectingData
	 * relies on.
	 */
	public void startCollectingData()
	{
		if(m_runtimeData != null)
		{
			for(int i = 0; i < m_runtimeData.length; i++)
				m_runtimeData[i].setIsCollectingData(true);
		}
	}
	
	public void stopCollectingData()
	{
		if(m_runtimeData != null)
		{
			for(int i = 0; i < m_runtimeData.length; i++)
				m_runtimeData[i].setIsCollectingData(false);
		}
	}
	
	public boolean isCollectingData()
	{
		if(m_runtimeData != null)
		{
			// Only the first worker is checked; an empty array throws
			// ArrayIndexOutOfBoundsException.
			return m_runtimeData[0].isCollectingData();
		}
		else
			return false;
	}
}
