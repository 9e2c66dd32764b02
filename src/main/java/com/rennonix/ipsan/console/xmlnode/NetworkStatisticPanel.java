/*
 * Shows network interface statistics for a host as two live charts beside a text panel of
 * cumulative counters, fed by nine NicStatsDataModel instances held in the inner
 * NetworkStatisticModel. A caller invokes reloadDynamicData repeatedly. The model asks the host's
 * RPC server for records newer than the last loaded timestamp and hands the result to every data
 * model. The panel then repaints its charts and text panel, but only when new records arrived.
 * cleanup resets the load time so the next reload fetches from the start again, and the NIC info
 * panel is built by createNicInfoTextPanel and filled by updateNicInfoTextPanel.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.GetNetStatsArgs;
import com.rennonix.ipsan.rpc.GetNetStatsRes;
import com.rennonix.ipsan.rpc.NetInterface;
import com.rennonix.ipsan.rpc.NetInterfaceRecord;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class NetworkStatisticPanel extends JPanel
{  	  	
  	static final public int DEBUG_LEVEL = 10;
    
	
	/**
	 * Count of data models, one per index constant below; the constructors and the text panel rely
	 * on indexes 0 to 8 all existing.
	 */
	static final public int DATA_TYPE_NUM = 9;
	static final public int CHART_NUM = 2;
	static final public int BYTE_THROUGHPUT = 0;
    static final public int PACKAGE_THROUGHPUT = 1;
    static final public int ERROR_STAT = 2;
    static final public int RECEIVEBYTE_N = 0;
    static final public int SENDBYTE_N = 1;
    static final public int RECEIVEPACKAGE_N = 2;
    static final public int SENDPACKAGE_N = 3;
    static final public int RECEIVEDROPPED_N = 4;
    static final public int SENDDROPPED_N = 5;
    static final public int RECEIVEERROR_N = 6;
    static final public int SENDERROR_N = 7;
    static final public int OTHERERROR_N = 8;
    /**
     * Titles for the two charts, indexed by chart number, so its length has to match CHART_NUM.
     */
    static final public String[] ChartTitle= {
    	XmlNodeStr.Statistic_NicThroughput_title,
    	XmlNodeStr.Statistic_NicPackageRate_title
    };	
    
    
      
  	NetworkStatisticModel m_model = null;
  	XNode m_dev = null;  	
  	SANHost m_host = null;
  	GuiSANBridge m_guisb = null;
  	JPanel nicInfoTextPanel = null;
  
  	/**
  	 * Last accepted statistics result, written by the inner model each time a reload brings new
  	 * records.
  	 */
  	GetNetStatsRes netRes = null;
	DynamicTextPanel textPanel = null;
	DynamicChartPanel[] chartPanel = null;
	JLabel lblNicCount = null;
	JTextArea txtAreaNicInfo = null;
	
		
	public class NetworkStatisticModel {
		
		/**
		 * Slot i always holds a model built with data type i, so the index constants address the
		 * right counter.
		 */
		DynamicDataModel[] m_dataModels = new DynamicDataModel[DATA_TYPE_NUM];
				
		XNode m_dev = null;  		
  		SANHost m_host = null;
  		GuiSANBridge m_guisb= null;  		
  		
		int m_interval = 1;
  		/**
  		 * Server timestamp of the newest record already loaded; zero means nothing loaded yet, so
  		 * needReload passes once server time reaches the interval.
  		 */
  		int m_lastLoadTime = 0;
  		
  		public NetworkStatisticModel(GuiNode guiNode) {  			
  			m_guisb = GuiUtil.getGuiSANBridge(guiNode);
  			m_host = (SANHost)(m_guisb.getSANHost());
  			m_dev = guiNode.getXNode();
  			// Id -1 makes each data model sum all NICs outside an IP trunk group into one series.
  			int id = -1;
  			for (int i=0; i<m_dataModels.length; i++) {
  				m_dataModels[i] = new NicStatsDataModel(i, id);  				
  			}
  		}
  		
  		public void cleanup() {
  			m_lastLoadTime = 0;
  			for (int i=0; i<m_dataModels.length; i++) {
  				m_dataModels[i].cleanup();
  			}
  		}
  		  		
  		public DynamicDataModel[] getDataModels() {
  			return m_dataModels;
  		}  		
  		
  		public boolean reloadDynamicData(boolean force) {
  			if (!force && !needReload()) {
  				return false;
  			}
  			// Asks only for records after the last one loaded, up to the current server time; for
  			// example, a last load at 100 and server time 107 requests 101 to 107.
  			int startTime = m_lastLoadTime + 1;
  			int endTime = (int)m_guisb.getServerTime();
  			GetNetStatsRes res = getNetworkStatistics(startTime, endTime);
  			// rec[0] is taken as the newest record: if its timestamp is not past the last loaded
  			// one, nothing new arrived and the data models are left untouched.
  			if (res == null || res.rec.length == 0 
  					|| res.rec[0].timestamp <= m_lastLoadTime) {	  				
  				return false;
  			}
  			m_lastLoadTime = res.rec[0].timestamp;
  			//to set ui netStats data 
  			netRes = res; 
  			Debug.out(DEBUG_LEVEL, "NetworkStatisticPanel", "update data------record Num = " + res.rec.length);
  			for (int i=0; i<m_dataModels.length; i++) {
  				 // Every model gets the same result and interval and picks out its own counter
  				 // from it.
  				 m_dataModels[i].updateData(m_dev, res, getInterval());
  			} 	
  			return true;
  		}
  		
  		public GetNetStatsRes getNetworkStatistics(int startTime, int endTime) {
  			// Outside remote XML mode there is no server to ask, so every reload reports no new
  			// data.
  			if (!Global.isRemoteXML) {
  				return null;
  			}
  			GetNetStatsRes statsRes = null;
  			
  			Debug.out(DEBUG_LEVEL, "NetworkStatisticPanel", 
  					"rpc call:  startTime = " + startTime + ", endTime = " + endTime);
  			GetNetStatsArgs statsArg = new GetNetStatsArgs(m_host.getHandle(), startTime, endTime);
  			try {
  				if (m_host.getRPCServer() != null) {
  					statsRes =
  						m_host.getRPCServer().SANConsoleRPCGetNetStats_1(statsArg);
  					// A nonzero message code is treated like a missing result, so callers see null
  					// for any failure, as they do for a null RPC server or a thrown exception.
  					if (statsRes.msgCode != 0) {
  						Debug.out(DEBUG_LEVEL, "NetworkStatisticPanel", "failed in getting statistics ");
  						statsRes = null;
  					} 
  				}
  			}
  			catch (Exception ex) { 
  				ex.printStackTrace(); 
  				statsRes = null; 
  			}
  			return statsRes;
  		} 		
  		
  		public boolean needReload() {  			
  			int currentTime = (int)m_guisb.getServerTime();
  			// With an interval of 5, a last load at 100 and server time 103 give 3, so no reload;
  			// at 105 the difference reaches 5 and a reload is due.
  			if (currentTime - m_lastLoadTime >= getInterval()) {
  				Debug.out(DEBUG_LEVEL, "NetworkStatisticPanel", "need reload-------- ");
  				return true;
  			} else {
  				Debug.out(DEBUG_LEVEL, "NetworkStatisticPanel", 
  						"not reload----" + currentTime + ", " + m_lastLoadTime);
  			}
  			return false;
  		}
  		
  		public int getInterval() {
  			int interval = 1;
  			if (m_guisb != null && m_guisb.getXNode() != null) {
  				interval = ((XSANBridge)m_guisb.getXNode()).getStatisticInterval();
  			}
  			// A missing bridge or a configured value below 1 both yield 1, so needReload never
  			// compares against zero or a negative interval.
  			interval = (interval < 1) ? 1 : interval;
  			return interval;  			
  		}  		  		 		    	
  	}
  		
  	public NetworkStatisticPanel(GuiNode guiNode) {
  		super();
  		
  		m_dev = guiNode.getXNode();
  		m_host = (SANHost)GuiUtil.getGuiSANBridge(guiNode).getSANHost();
  		m_guisb = GuiUtil.getGuiSANBridge(guiNode);
  		
  		setLayout(new GridBagLayout());
  		setOpaque(false);
  		
  		m_model = new NetworkStatisticModel(guiNode);
  		
  		JPanel graphsPanel = new JPanel();
  		graphsPanel.setOpaque(false);
  		graphsPanel.setLayout(new GridBagLayout());
  		
  		DynamicDataModel[] models = m_model.getDataModels();
  		
  		chartPanel = new DynamicChartPanel[CHART_NUM];
  		int i = 0;
  		// Gap below each chart except the last, which gets none so the stack ends flush.
  		int bottomGap = 25;
  		for (i = 0; i < CHART_NUM; i++) {
			chartPanel[i] = new DynamicChartPanel(ChartTitle[i]);
			if(i == (CHART_NUM - 1)){
				bottomGap = 0;
			}
			graphsPanel.add(chartPanel[i], 
					new GridBagConstraints(0, i, 0, 1, 1.0, 1.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.BOTH,
							new Insets(0, 0, bottomGap, 0), 0,
							0));
		}
		// Only the top chart shows timestamps.
		chartPanel[0].setTimestampDisplayed(true);
		
		// The top chart pairs receive and send bytes (models 0 and 1), and the lower chart pairs
		// receive and send packets (models 2 and 3).
		chartPanel[0].setDataModels(new DynamicDataModel[] { models[0], models[1] });
		chartPanel[1].setDataModels(new DynamicDataModel[] { models[2], models[3] });
		
		textPanel = new DynamicTextPanel(
				new DynamicDataModel[] 
					{ models[0], models[1], models[2],
					  models[3], models[4], models[5], 
					  models[6], models[7], models[8] }, 
				XmlNodeStr.Statistic_Cumulative_title);
		
		int row = 0;
		this.add(textPanel,				
				new GridBagConstraints(0, row, 1, 1, 0.0, 0, 
						GridBagConstraints.LAST_LINE_START,
						GridBagConstraints.NONE,
						new Insets(5, 5, 0, 20), 0, 0));
		
		// gridwidth 0 is GridBagConstraints.REMAINDER, so the charts take the rest of row 0 and
		// stretch horizontally.
		this.add(graphsPanel,
				new GridBagConstraints(1, row++, 0, 1, 1.0, 0,
						GridBagConstraints.LAST_LINE_START,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10),
						0, 0));
		
		// Empty filler spanning the remaining rows and columns with vertical weight 1.0 takes up
		// the spare height, keeping the statistics at the top.
		this.add(new JTextArea(), 
				new GridBagConstraints(0, row++, 0, 0, 0, 1.0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.VERTICAL, 
						new Insets(0, 0, 0, 0),0,0));
  	}
  	
  	/**
  	 * Must run before updateNicInfoTextPanel, which writes into the label and text area created
  	 * here.
  	 */
  	public void createNicInfoTextPanel() {  		
  		nicInfoTextPanel = new JPanel();
  		nicInfoTextPanel.setBorder(new TitledBorder(new EtchedBorder(), XmlNodeStr.Statistic_NicInfoPanel_title));
  		nicInfoTextPanel.setLayout(new GridBagLayout());
  		nicInfoTextPanel.setOpaque(false);

  		lblNicCount = new JLabel();  		
  		txtAreaNicInfo = new JTextArea("");
  		txtAreaNicInfo.setEditable(false);
  		txtAreaNicInfo.setOpaque(false);
  		
  		int row = 0;
  		nicInfoTextPanel.add(lblNicCount,
  				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, 
  						GridBagConstraints.WEST, GridBagConstraints.NONE, 
  						new Insets(0, 0, 0, 0), 0, 0));
  		
  		nicInfoTextPanel.add(txtAreaNicInfo,
  				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, 
  						GridBagConstraints.WEST, GridBagConstraints.NONE, 
  						new Insets(0, 0, 0, 0), 0, 0));
  		
  	}
  	
  	public void updateNicInfoTextPanel(GetNetStatsRes res) {  		
  		  		
		// Only the first record is read, so res must hold at least one record.
		NetInterfaceRecord record = res.rec[0];
		lblNicCount.setText(Util.formatMessage(
				XmlNodeStr.Statistic_NicCount_text, (record.nic.length+""), "\t"));
		String str = "";
		NetInterface nic = null;
		for (int i=0; i<record.nic.length; i++) {	
			nic = record.nic[i];
			String addr = nic.addr[0] + "." + nic.addr[1] + "." + 
							nic.addr[2] + "." +	nic.addr[3];
			String hwaddr = "";
			for (int j=0; j<6; j++) {
				// Masking with 0xFF turns a signed byte into 0..255 before hex conversion; no zero
				// padding is added, so a byte of 0x0A prints as a, not 0a.
				hwaddr += Integer.toHexString((nic.hwaddr[j])&0xFF);
				if (j != 5) {
					hwaddr += ":";
				}
			}
			str = str + (new String(nic.name)) + ": " + 
				"mtu " + nic.mtu + " inet " + addr + 
				"\n      mac " + hwaddr + "\n";
				
		}		
		txtAreaNicInfo.setText(str);	
  	}
  	
  	public void reloadDynamicData(boolean force) {
  		// Repaints only when the model accepted new records, so a reload that fetches nothing
  		// leaves the display unchanged.
  		if (m_model.reloadDynamicData(force) == true) {
  			for (int i=0; i<chartPanel.length; i++) {
  				chartPanel[i].paintGraph();
  			} 
  			textPanel.paintPanel();  			
  		}
  	}  	
	
  	public void cleanup() {
  		// Resets the load time and clears every data model, so the next reload requests records
  		// from time 1 onward.
  		m_model.cleanup();
  	}	
}
