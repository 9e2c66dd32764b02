/*
 * Shows I/O statistics for a device as one cumulative text panel and two time charts, all fed from
 * nine data models held by the inner DeviceStatisticModel. The model asks the host over RPC for
 * records of one virtual device ID, and only when Global.isRemoteXML is set. It keeps the newest
 * record timestamp so each fetch asks only for later data. Callers refresh through
 * reloadDynamicData, which repaints the charts and text only when the model reports new data.
 * cleanup resets that timestamp so the next load starts from time 1. createGenericTextPanel
 * separately fills genericTextPanel with the device ID and size.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.GetVDevStatsArgs;
import com.rennonix.ipsan.rpc.GetVDevStatsRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings("unchecked")
public class DeviceStatisticPanel extends JPanel
{
    public static final int DEBUG_LEVEL = 10;

    /**
     * Data-type indices 0 to 8 (READBYTE_N through PENDINGCMD_N) index the model array, which has
     * DATA_TYPE_NUM entries.
     */
    public static final int DATA_TYPE_NUM = 9;
    public static final int CHART_NUM = 2;
    public static final int BYTE_THROUGHPUT = 0;
    public static final int IO_THROUGHPUT = 1;
    public static final int ERROR_STAT = 2;

    public static final int READBYTE_N = 0;
    public static final int WRITEBYTE_N = 1;
    public static final int READCMD_N = 2;
    public static final int WRITECMD_N = 3;
    public static final int OTHERCMD_N = 4;
    public static final int READERROR_N = 5;
    public static final int WRITEERROR_N = 6;
    public static final int OTHERERROR_N = 7;
    public static final int PENDINGCMD_N = 8;


    /**
     * Holds one title per chart, indexed by chart number. It must have at least CHART_NUM entries.
     */
    public static final String[] ChartTitle 
                = {
                     XmlNodeStr.Statistic_DevDriveThroughput_title,
                     XmlNodeStr.Statistic_DevIOThroughput_title
                    };

    DeviceStatisticModel  m_model = null;
    XNode m_dev = null;
    SANHost m_host = null;
    GuiSANBridge m_guisb = null;

    JPanel genericTextPanel = null;  // general info of virtual/physical device
    DynamicTextPanel textPanel = null;  // statistics info of the device
    DynamicChartPanel[] chartPanel = null;

/**
 * DeviceStatisticPanel constructor comment.
 */
public DeviceStatisticPanel(GuiNode guiNode) {
	super();
    int row=0, col=0;
    setOpaque(false);
	m_dev = guiNode.getXNode();
    m_host = (SANHost)(GuiUtil.getGuiSANBridge(guiNode)).getSANHost();
    m_guisb = GuiUtil.getGuiSANBridge(guiNode);

    setLayout(new GridBagLayout());

    // set up data model first. Need to share this one among several GUI components
    m_model = new DeviceStatisticModel(guiNode);

    JPanel graphsPanel = new JPanel();
    graphsPanel.setOpaque(false);
    graphsPanel.setLayout(new GridBagLayout());
    // By the index constants, chart 0 gets the read and write byte models (0 and 1), chart 1 gets
    // the read and write command models (2 and 3), and the text panel gets all nine. Because the
    // panels share model objects, one reload feeds them all.
    DynamicDataModel[] models = m_model.getDataModels();
	chartPanel = new DynamicChartPanel[CHART_NUM];
	// Each chart has a 25-pixel gap below it except the last, which gets 0.
	int bottomGap=25;
    for(int i = 0; i < CHART_NUM ; i++)
    {
		chartPanel[i] = new DynamicChartPanel(ChartTitle[i]);
        if(i==CHART_NUM-1) bottomGap=0;
		graphsPanel.add(chartPanel[i], new GridBagConstraints
                       (0, i, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					   GridBagConstraints.BOTH,new Insets(0, 0, bottomGap, 0), 0, 0));
    }
    chartPanel[0].setTimestampDisplayed(true);
    chartPanel[0].setDataModels(new DynamicDataModel[]{models[0], models[1]});
    chartPanel[1].setDataModels(new DynamicDataModel[]{models[2], models[3]});

	textPanel = new DynamicTextPanel(
			                new DynamicDataModel[] {models[0], models[1],
                                  models[2], models[3], models[4],
                                  models[5], models[6], models[7], models[8]},
                             XmlNodeStr.Statistic_Cumulative_title);

    row=0;col=0;
	add(textPanel, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                      GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE,
                      new Insets(5, 5, 0, 20), 0, 0));

	// The graphs sit in column 1 with a width of REMAINDER and take all the extra horizontal
	// space, while the text panel keeps its natural size in column 0.
	add(graphsPanel, new GridBagConstraints(col+1, row++, 0, 1, 1.0, 0.0,
                     GridBagConstraints.LAST_LINE_END, GridBagConstraints.HORIZONTAL,
                     new Insets(5, 5, 0, 10), 0, 0));
    // An empty text area on the next row with weight y 1.0 and a height of REMAINDER takes up the
    // extra vertical space, which keeps the text panel and graphs at the top.
    add(new JTextArea(), new GridBagConstraints
        (0, row++, 0, 0, 0.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
}

public void createGenericTextPanel()
{
	Font valFont=ConsoleFontTable.Dialog_Plain_12;
    String labelStr;
	genericTextPanel = new JPanel();
    genericTextPanel.setOpaque(false);
    genericTextPanel.setLayout(new GridBagLayout());
    genericTextPanel.setBorder(new TitledBorder
                                (new EtchedBorder(), 
                                XmlNodeStr.Statistic_GeneralPanel_title));
    genericTextPanel.setFont(valFont);

    String name="";
    if (m_dev instanceof XVirtualDev)
        name = ((XVirtualDev)m_dev).getName();
    else if (m_dev instanceof XPhysicalDev)     
    	name = ((XPhysicalDev)m_dev).getName();
    JLabel labelName = new JLabel(name);

    int vid = 0;
    long size = 0;
    // A device that is not an XVirtualDev shows ID 0 and size "0", without the MB unit.
    if (m_dev instanceof XVirtualDev)
    {
        vid = ((XVirtualDev)m_dev).getID();
    }
    labelStr = XmlNodeStr.Statistic_tagDeviceID_text;
    JLabel labelDeviceID = new JLabel(labelStr);
    JLabel labelID = new JLabel(vid+"");

    labelStr = XmlNodeStr.Statistic_tagDeviceSize_text;
    JLabel labelSize = new JLabel(labelStr);

    String szSize = "0";
    if (m_dev instanceof XVirtualDev)
    {
        size = ((XVirtualDev)m_dev).getSize();
        szSize = Util.toMB(size) + " " + XmlNodeStr.Statistic_MBUnit_text;
    }
    JLabel labelDeviceSize = new JLabel(szSize);

	int row=0;

    genericTextPanel.add(labelDeviceID, new GridBagConstraints
        (0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
    genericTextPanel.add(labelID, new GridBagConstraints
        (1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.EAST,
		GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));

    genericTextPanel.add(labelSize, new GridBagConstraints
        (0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
    genericTextPanel.add(labelDeviceSize, new GridBagConstraints
        (1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.EAST,
		GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
}

public void reloadDynamicData(boolean force)
{
	// Passing force skips the interval check. The panels repaint only when the model loaded newer
	// records.
	if(m_model.reloadDynamicData(force)) 
	{
		for(int i = 0; i < chartPanel.length; i++)
			chartPanel[i].paintGraph();
			
		textPanel.paintPanel();
	}
}

public void cleanup()
{
 	m_model.cleanup();
}

/**
 * Owns the nine data models and the fetch state. m_lastLoadTime is the first record's timestamp
 * from the last successful load, and 0 before any load or after cleanup.
 */
public class DeviceStatisticModel
{
    DynamicDataModel[] m_dataModels = new DynamicDataModel[DATA_TYPE_NUM];
    XNode m_dev = null;
    SANHost m_host = null;
    GuiSANBridge m_guisb = null;
    int m_vid;
    int m_interval=1;
    int m_lastLoadTime = 0;

public DeviceStatisticModel(GuiNode guiNode)
{
    m_guisb = GuiUtil.getGuiSANBridge(guiNode);
    m_host = (SANHost)m_guisb.getSANHost();
	m_dev = guiNode.getXNode();
    // m_vid is the device ID for a virtual device and -1 for logical resources. Any other node
    // keeps 0.
    m_vid=0;
    if (m_dev instanceof XVirtualDev)
    	m_vid = ((XVirtualDev)m_dev).getID();
    else if (m_dev instanceof XLogicalResources)
    	m_vid = -1;

    // Creates one DeviceStatsDataModel per data-type index, each bound to the same m_vid.
    for(int i = 0; i < DATA_TYPE_NUM; i++) 
    	m_dataModels[i] = new DeviceStatsDataModel(i, m_vid);
}

public void cleanup()
{
    m_lastLoadTime = 0;
    for(int i = 0; i < DATA_TYPE_NUM; i++)
    	m_dataModels[i].cleanup();
}

public DynamicDataModel[] getDataModels(){
	return m_dataModels;
}

public boolean reloadDynamicData(boolean force)
{
	if(!force)
    {
        if ( !needReload()) return false;
    }
    GetVDevStatsRes res = null;

    // For example, with m_lastLoadTime 100, an interval of 5 and server time 105, needReload
    // passes (105 - 100 >= 5) and records from 101 to 105 are requested. At 103 an unforced call
    // returns false before any RPC.
    int startTime = m_lastLoadTime + 1;
    int endTime = (int)m_guisb.getServerTime();

    res = getVDevStatistics(startTime, endTime);

    // A null result, an empty result or a first record no newer than the last load leaves
    // m_lastLoadTime unchanged and reports no new data.
    if(res == null  || res.rec.length == 0 || res.rec[0].timestamp <= m_lastLoadTime) {
    	return false;
    }
    
    // The first record's timestamp becomes the new lower bound, so the next request starts one
    // past it.
    m_lastLoadTime = res.rec[0].timestamp;
    Debug.out(DEBUG_LEVEL, "DeviceStatisticPanel","update data------record Num = "+res.rec.length);

    for(int i = 0; i < DATA_TYPE_NUM; i++)
    	m_dataModels[i].updateData(m_dev, res, getInterval());
    
    return true;
}

public GetVDevStatsRes getVDevStatistics(int startTime, int endTime)
{
    // Returns null when Global.isRemoteXML is false, when the reply's msgCode is nonzero, or when
    // the call throws, after printing the stack trace. Callers treat all three cases as "no data".
    if (Global.isRemoteXML==false)
    {
        return null;
    }

    GetVDevStatsRes statsRes = null;

	Debug.out(DEBUG_LEVEL, "DeviceStatisticPanel",
                        "rpc call:  startTime = "+startTime+", endTime = "+ endTime);
    GetVDevStatsArgs statsArg = new GetVDevStatsArgs(m_host.getHandle(), startTime, endTime, m_vid);

    try {
    	statsRes = m_host.getRPCServer().SANConsoleRPCGetVDevStats_1(statsArg);
    	if (statsRes.msgCode != 0) {
    		Debug.out(DEBUG_LEVEL, "DeviceStatisticPanel","failed in getting statistics ");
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
	// Server time is cast to int so it can be compared with the int record timestamps.
	int currentTime=(int)m_guisb.getServerTime();
	if((currentTime - m_lastLoadTime) >= getInterval()) 
	{		
		Debug.out(DEBUG_LEVEL, "DeviceStatisticPanel","need reload-------- ");
		return true;
	}
	Debug.out(DEBUG_LEVEL, "DeviceStatisticPanel","not reload----"+currentTime+", "+m_lastLoadTime);
	return false;
}
    
/**
 * get statistic interval from the related SAN bridge, using 1
 * as the default and minimum value
 */
    public int getInterval()
    {
    	int interval = 1;
    	if(m_guisb != null && m_guisb.getXNode() != null)
    		interval = ((XSANBridge)m_guisb.getXNode()).getStatisticInterval();
    	// Clamping to at least 1 means a configured value of 0 or less cannot make needReload pass
    	// on every call without time moving. For example, a configured 0 becomes 1.
    	if (interval < 1) interval = 1;
    	return interval;
    }    
}
}
