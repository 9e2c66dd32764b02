/*
 * Shows Fibre Channel traffic statistics for one adapter, or for all adapters, as a cumulative
 * text panel beside two stacked time charts. The inner FCStatisticModel owns nine FCStatsDataModel
 * objects, one per statistic type, and the same model objects feed both charts and the text panel.
 * On each reloadDynamicData call the model fetches records newer than its last load time over RPC
 * and pushes them into every data model. The panel repaints only when new data arrived, and
 * cleanup resets the load time so the next reload fetches again.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.GetFCStatsArgs;
import com.rennonix.ipsan.rpc.GetFCStatsRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FCStatisticPanel extends JPanel
{
	public static final int DEBUG_LEVEL = 10;
	
	/**
	 * Sizes the data model array; each index 0 to 8 below becomes the type of one
	 * FCStatsDataModel, so this count must stay in step with the _N constants.
	 */
	public static final int DATA_TYPE_NUM = 9;		// number of data types
	public static final int CHART_NUM = 2;
	
	public static final int BYTE_THROUGHPUT = 0;	// throughput in Kbytes
	public static final int IO_THROUGHPUT = 1;		// throughput in I/O
	public static final int ERROR_STAT = 2;
	
	public static final int READBYTE_N = 0;
	public static final int WRITEBYTE_N = 1;
	public static final int READCMD_N = 2;		
	public static final int WRITECMD_N = 3;		
	public static final int READERROR_N = 4;	
	public static final int WRITEERROR_N = 5;	
	public static final int OTHERERROR_N = 6;	
	public static final int PENDINGREQ_N = 7;	
	public static final int ABORTEDCMD_N = 8;	
	
	/**
	 * Indexed by chart position, so it needs CHART_NUM entries in the same order as chartPanel.
	 */
	public static final String[]	ChartTitle = {
        			XmlNodeStr.Statistic_FCDriveThroughput_title,
        			XmlNodeStr.Statistic_FCIOThroughput_title
        	};
	
	FCStatisticModel m_model = null;
	XNode 	m_dev=null;
	SANHost m_host = null;
	GuiSANBridge m_guisb = null;

	JPanel genericTextPanel = null;
	DynamicTextPanel textPanel = null;
	DynamicChartPanel []chartPanel = null;
	
	public FCStatisticPanel(GuiNode guiNode)
	{
		int row = 0;
		int col = 0;
		setOpaque(false);
		
		m_dev = guiNode.getXNode();
		m_host = (SANHost) GuiUtil.getGuiSANBridge(guiNode).getSANHost();
		m_guisb = GuiUtil.getGuiSANBridge(guiNode);
		
		setLayout(new GridBagLayout());
		
		m_model = new FCStatisticModel(guiNode);
		
		JPanel graphsPanel = new JPanel();
		graphsPanel.setOpaque(false);
		graphsPanel.setLayout( new GridBagLayout() );		
		DynamicDataModel[] models = m_model.getDataModels();
		chartPanel = new DynamicChartPanel[CHART_NUM];		
		// Leaves 25 pixels under every chart except the last one.
		int bottomGap = 25;
        for (int i = 0; i < CHART_NUM; i++) {
            chartPanel[i] = new DynamicChartPanel(ChartTitle[i]);
            if( i == CHART_NUM-1 ) bottomGap = 0;
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each chart fills its whole row
            // and the charts stack vertically.
            graphsPanel.add(chartPanel[i], new GridBagConstraints( 0, i, 0, 1, 1.0, 1.0,
            		GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, bottomGap, 0), 0, 0) );
        }
		
		chartPanel[0].setTimestampDisplayed(true);
		// Chart 0 plots read and write kilobytes and chart 1 plots read and write command counts,
		// reusing the model objects that the text panel also holds.
		chartPanel[0].setDataModels( new DynamicDataModel[] {models[READBYTE_N], models[WRITEBYTE_N]} );
		chartPanel[1].setDataModels( new DynamicDataModel[] {models[READCMD_N], models[WRITECMD_N]} );
		
        textPanel = new DynamicTextPanel(new DynamicDataModel[] { 
                    models[READBYTE_N], 
                    models[WRITEBYTE_N], 
                    models[READCMD_N], 
                    models[WRITECMD_N],
                    models[ABORTEDCMD_N],
                    models[READERROR_N],
                    models[WRITEERROR_N],
                    models[OTHERERROR_N],
                    models[PENDINGREQ_N]
                    } , XmlNodeStr.Statistic_Cumulative_title );
		
		
		row = 0;
		col = 0;

		add( textPanel, new GridBagConstraints( col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE, new Insets( 5, 5, 0, 20), 0, 0) );
		col++;
		add( graphsPanel, new GridBagConstraints( col, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.LAST_LINE_END, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 10), 0, 0) );		
		// This empty area is the only component with a nonzero weighty, so it takes up the
		// leftover height and keeps the text and charts at the top.
		add(new JTextArea(), new GridBagConstraints( 0, row++, 0, 0, 0.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets( 0, 0, 0, 0), 0, 0) ); 
				
	}
	
	public void reloadDynamicData(boolean force)
	{	
		// Skips repainting when the model found nothing new, either because the interval has not
		// passed or because no newer records came back.
		if( !m_model.reloadDynamicData(force) ) return;
		for( int i = 0; i < chartPanel.length; i++ ) chartPanel[i].paintGraph();
		textPanel.paintPanel();
	}
	
	public void cleanup()
	{
		m_model.cleanup();
	}
	   
   public class FCStatisticModel
   {
	   DynamicDataModel []m_dataModels = new DynamicDataModel[DATA_TYPE_NUM];
	   XNode m_dev=null;
	   SANHost m_host = null;
	   GuiSANBridge m_guisb = null;
	   String m_wwpn;
	   int m_interval = 1;
	   int m_lastLoadTime = 0;	
	
	   public FCStatisticModel(GuiNode guiNode)
	   {	
		   m_guisb = GuiUtil.getGuiSANBridge(guiNode);
		   m_host = (SANHost) m_guisb.getSANHost();
		   m_dev = guiNode.getXNode();
		   // A single adapter filters records by its WWPN, while the adapter collection uses an
		   // empty string, which FCStatsDataModel treats as summing all traffic.
		   if( m_dev instanceof XPhysicalAdapter )
			   m_wwpn = ((XPhysicalAdapter) m_dev).getWWPN();
		   else if( m_dev instanceof XPhysicalAdapters )
			   m_wwpn = "";

		   for( int i=0; i < m_dataModels.length; i++ )
		   {
			   m_dataModels[i] = new FCStatsDataModel(i, m_wwpn);
		   }
	   }
	   
	   public void cleanup()
	   {
		   m_lastLoadTime = 0;
		   for( int i = 0; i < m_dataModels.length; i++) m_dataModels[i].cleanup();
	   }

	   public DynamicDataModel []getDataModels()
	   { 
		   return m_dataModels; 
	   }
	   
	   public boolean reloadDynamicData(boolean force)
	   {
		   if( !force && (!needReload()) ) return false;
		
		   // Asks only for records after the last one loaded; for example, a last load time of 100
		   // and a server time of 107 request the range 101 to 107.
		   int startTime = m_lastLoadTime+1;
		   int endTime = (int)m_guisb.getServerTime();
		   GetFCStatsRes res = getFCStatistics(startTime, endTime);
		   // The code treats rec[0] as the newest record, so its timestamp becomes the last load
		   // time; a stale timestamp means no new data.
		   if( (res == null)|| (res.rec.length==0) || (res.rec[0].timestamp <= m_lastLoadTime) ) {
			   return false;
		   }

		   // update the last loaded time;
		   m_lastLoadTime = res.rec[0].timestamp;
		   Debug.out(DEBUG_LEVEL, "FCStatisticPanel","update data------record Num = " + res.rec.length);

		   for (int i = 0; i < m_dataModels.length; i++) {
			m_dataModels[i].updateData(m_dev, res, getInterval() );
		   }


		   return true;
	   }
	   
	   /**
	    * Returns null when the console is not in remote mode, when the RPC throws, or when msgCode
	    * is nonzero, and the caller treats null as no data.
	    */
	   public GetFCStatsRes getFCStatistics(int startTime, int endTime)
	   {
	       if (!Global.isRemoteXML) return null;
		   GetFCStatsRes statsRes = null;
		   
		   Debug.out(DEBUG_LEVEL, "FCStatisticPanel", "rpc call: " + " startTime = " + startTime + ", endTime = " + endTime);
		   GetFCStatsArgs statsArg = new GetFCStatsArgs(m_host.getHandle(), startTime, endTime);
		   try {
			   statsRes = m_host.getRPCServer().SANConsoleRPCGetFCStats_1(statsArg);
				 
			   if (statsRes.msgCode != 0) {
				   Debug.out(DEBUG_LEVEL, "FCStatisticPanel", "failed in getting statistics ");
				   statsRes = null;
				} 				
			} catch (Exception ex) {
				ex.printStackTrace();
				statsRes = null;
			}
			return statsRes;
		}
		
		public boolean needReload()
		{
			// For example, with a last load time of 100 and an interval of 5, a server time of 104
			// gives 4 and no reload, and 105 gives a reload; after cleanup the load time is 0, so
			// a reload follows.
			int currentTime = (int)m_guisb.getServerTime();
			
			if( (currentTime-m_lastLoadTime) >= getInterval() ) {
				Debug.out(DEBUG_LEVEL, "FCStatisticPanel", "need reload-------- ");
				return true;
			}
			Debug.out(DEBUG_LEVEL, "FCStatisticPanel", "not reload----" + currentTime + ", " + m_lastLoadTime );			
			return false;
		}
	   
		public int getInterval() 
		{
			int interval = 1;
			// Reads the interval from the bridge's XSANBridge node, defaults to 1 without one, and
			// raises anything below 1 to 1, so needReload never compares against zero or a
			// negative value.
			if( m_guisb != null && m_guisb.getXNode()!=null ) {
				interval = ((XSANBridge)m_guisb.getXNode()).getStatisticInterval();
			}
			if( interval < 1 ) interval = 1;
			return interval;
		}	   
	}

}
