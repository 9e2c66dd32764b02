/*
 * Shows live CPU and memory/swap figures for the host behind a GUI node: two fixed-size label
 * panels on the left and two DynamicChartPanels on the right. Data is pulled through the inner
 * MemNCPUStatisticModel. The outer reloadDynamicData asks the model to reload. The model decides
 * from the statistic interval whether to query, fetches a GetSystemInfoRes over RPC for the time
 * window since the last load, stores it in memNcpuRes and pushes it into its DynamicDataModels.
 * The panel then repaints both charts and rewrites the labels from that same stored result. The
 * label objects exist from field initialisation, but they are only laid out by the two create
 * methods, which the constructor runs once.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.CPUInfo;
import com.rennonix.ipsan.rpc.GetSystemInfoArgs;
import com.rennonix.ipsan.rpc.GetSystemInfoRes;
import com.rennonix.ipsan.rpc.SystemInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class MemNCPUStatisticPanel extends JPanel{
	
	/**
	 * Preferred sizes returned by the getPreferredSize overrides of the two text panels. The width
	 * is shared, so both panels line up in column 0.
	 */
	public static final int DEFAULT_TEXTPANEL_WIDTH = 200;
	public static final int DEFAULT_CPUPANEL_HEIGHT = 150;
	public static final int DEFAULT_MEMPANEL_HEIGHT = 250;
	
	public static final int DEBUG_LEVEL = 10;
	
	/**
	 * Must equal the number of data-model ids below (0 to 4), because the model allocates one
	 * DynamicDataModel per slot and the ids index that array.
	 */
	public static final int DATA_TYPE_NUM = 5;
	/**
	 * CPU_USAGE and MEMORY_USAGE index chartPanel and ChartTitle, so CHART_NUM must match both.
	 */
	public static final int CHART_NUM = 2;
	
	//chart index
	public static final int CPU_USAGE = 0;
	public static final int MEMORY_USAGE = 1;
	
	//id for DynamicDataModel
	public static final int CPU_USED_N = 0;
	public static final int CPU_USER_N = 1;
	public static final int CPU_SYSTEM_N = 2;
	public static final int MEM_USED_N = 3;
	public static final int SWAP_USED_N = 4;

    //Statistics Panel title
    public static final String[] ChartTitle = {
        XmlNodeStr.Statistic_CPUUsage_title,
        XmlNodeStr.Statistic_MemUsage_title
    };
    
    /**
     * Created in the constructor before the charts, which take their data models from it. Its
     * inner class also writes memNcpuRes.
     */
    MemNCPUStatisticModel m_model = null;
    XNode m_dev = null;
	SANHost m_host = null;
	GuiSANBridge m_guisb = null;
	
	//GUI components
	JPanel cpuInfoTextPanel = null, memInfoTextPanel = null;
	/**
	 * Latest successful RPC result. The inner model sets it only after validating a response, and
	 * reloadDynamicData reads it to refresh the labels.
	 */
	GetSystemInfoRes memNcpuRes = null;
	
	//chart panels 
	DynamicChartPanel[] chartPanel = null;
	
	//Data View
	JLabel lblCPUCount = null, 
				lblCPUUserVal = new JLabel("111"), lblCPUSystemVal = new JLabel(),
				lblCPUIdleVal = new JLabel(), lblCPUNiceVal = new JLabel(),
				lblCPUTotalUsageVal = new JLabel();
	JTextArea txtAreaMemInfo = null, txtAreaSwapInfo = null;
	JLabel lblMemAvailVal = new JLabel(), lblMemUsedVal = new JLabel(), 
				lblMemFreeVal = new JLabel(), lblMemSharedVal = new JLabel(), 
				lblMemBufferVal = new JLabel(),
				lblSwapUsedVal = new JLabel(),
				lblSwapFreeVal = new JLabel(), 
				lblSwapCachedVal = new JLabel(),
				lblSwapAvailVal = new JLabel();
        
    /**
     * Builds a two-column grid. Row 0 holds the CPU labels and CPU chart, row 1 holds the memory
     * labels and memory chart, and row 2 holds a filler. The charts stretch horizontally while the
     * label panels keep their fixed size.
     */
    public MemNCPUStatisticPanel(GuiNode guiNode) {
    	
		int row = 0, col = 0;
               // The host and bridge are resolved here for the panel. The inner model resolves its
               // own copies from the same guiNode.
               m_host = (SANHost)GuiUtil.getGuiSANBridge(
                           guiNode).getSANHost();
               m_guisb =
           GuiUtil.getGuiSANBridge(guiNode);
		
		setLayout(new GridBagLayout());
		setOpaque(false);
		// Must precede the chart setup, since getDataModels returns the array this constructor
		// fills.
		m_model = new MemNCPUStatisticModel(guiNode);
		
		//Create statistics panels
		JPanel graphsPanel = new JPanel();
		graphsPanel.setOpaque(false);
		graphsPanel.setLayout(new GridBagLayout());

		//Create chart Panel
		DynamicDataModel[] models = m_model.getDataModels();
		chartPanel = new DynamicChartPanel[CHART_NUM];
        
        int i = 0; 
		for(i = 0; i < CHART_NUM; i++) {
			chartPanel[i] = new DynamicChartPanel(ChartTitle[i]);
		}
		// Only the CPU chart shows timestamps, and neither chart displays the per-block maximum.
		chartPanel[0].setTimestampDisplayed(true);
		chartPanel[0].setBlockMaxValueDisplayed(false);
		chartPanel[1].setBlockMaxValueDisplayed(false);

		// Each chart plots two series picked by data-model id. CPU uses total-used and system, and
		// memory uses memory-used and swap-used.
		chartPanel[0].setDataModels(
				new DynamicDataModel[]{models[CPU_USED_N], models[CPU_SYSTEM_N]});
		chartPanel[1].setDataModels(
				new DynamicDataModel[]{models[MEM_USED_N], models[SWAP_USED_N]});
		
		createCPUInfoTextPanel();
		createMemInfoTextPanel();
		col = 0; row = 0;
		
		add(cpuInfoTextPanel,
				new GridBagConstraints(col,row,1,1,0,0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
				new Insets(35, 5, 5, 20),0,0));
		
		// gridwidth 0 is GridBagConstraints.REMAINDER and weightx is 1, so the chart takes the
		// rest of the row and absorbs horizontal resizing. row++ moves the memory widgets to row
		// 1.
		add(chartPanel[CPU_USAGE], 
				new GridBagConstraints(
						1,row++,
						0,1,1,0,
						GridBagConstraints.LAST_LINE_START,GridBagConstraints.HORIZONTAL,
						new Insets(20, 5, 5, 10),0,0));
		
		add(memInfoTextPanel,
				new GridBagConstraints(col,row,1,1,
										0,0,
				                        GridBagConstraints.LAST_LINE_START,
				                        GridBagConstraints.NONE,
				                        new Insets(4, 5, 0, 20),0,0));
		
		add(chartPanel[MEMORY_USAGE],
				new GridBagConstraints(
								     1,row++,
								         0,1,
								         1,0,
										 GridBagConstraints.LAST_LINE_START,
										 GridBagConstraints.HORIZONTAL, 
										 new Insets(0, 5, 0, 10),0,0));
		
		// Filler spanning the remaining rows and columns with weighty 1. It soaks up extra
		// vertical space so the two real rows stay packed at the top.
		add(new JTextArea(), new GridBagConstraints(
					   col, row++,0,0,0,1,
					   GridBagConstraints.WEST,GridBagConstraints.VERTICAL,
					   new Insets(0, 0, 0, 0),0,0));
		
    }
    
    /**
     * Lays out five tag/value rows. Tags sit in column 0, and values sit in column 1 with
     * REMAINDER width, weightx 1 and horizontal fill. Because the values are right-aligned, their
     * text ends flush at the panel's right inset.
     */
    public void createCPUInfoTextPanel(){
    	JLabel lblCPUUserTag = new JLabel(XmlNodeStr.CPUUserTag_txt),
				lblCPUSystemTag = new JLabel(XmlNodeStr.CPUSystemTag_txt),
				lblCPUIdleTag = new JLabel(XmlNodeStr.CPUIdleTag_txt),
				lblCPUNiceTag = new JLabel(XmlNodeStr.CPUNiceTag_txt),
				lblCPUTotalUsageTag = new JLabel(XmlNodeStr.CPUTotalUsage_txt);
		// Overriding getPreferredSize pins the panel at 200x150. The outer constraint uses fill
		// NONE, so that is the size it gets.
		cpuInfoTextPanel = new JPanel(){
			@Override
			public Dimension getPreferredSize(){
				return new Dimension(DEFAULT_TEXTPANEL_WIDTH, DEFAULT_CPUPANEL_HEIGHT );
			}
		};
		cpuInfoTextPanel.setBorder(
					new TitledBorder(new EtchedBorder(), 
							XmlNodeStr.Statistic_CPUInfoPanel_title));
		cpuInfoTextPanel.setLayout(new GridBagLayout());
		cpuInfoTextPanel.setOpaque(false);
		Font valFont = ConsoleFontTable.Dialog_Plain_12;
		
		lblCPUUserVal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCPUUserVal.setFont(valFont);
		lblCPUSystemVal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCPUSystemVal.setFont(valFont);
		lblCPUNiceVal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCPUNiceVal.setFont(valFont);
		lblCPUIdleVal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCPUIdleVal.setFont(valFont);
		lblCPUTotalUsageVal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCPUTotalUsageVal.setFont(valFont);
		
		int row = 0;
		cpuInfoTextPanel.add(lblCPUUserTag,
				new GridBagConstraints(0,row,1,1,
						0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));
		cpuInfoTextPanel.add(lblCPUUserVal,
				new GridBagConstraints(1,row++,0,1,1,0,
						 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, 
						 new Insets(4, 10, 0, 4), 0, 0));
		
		cpuInfoTextPanel.add(lblCPUSystemTag,
				new GridBagConstraints(0,row,1,1,
						0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));
		cpuInfoTextPanel.add(lblCPUSystemVal,
				new GridBagConstraints(1,row++,0,1,1,0,
						 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, 
						 new Insets(4, 10, 0, 4), 0, 0));
		cpuInfoTextPanel.add(lblCPUNiceTag,
				new GridBagConstraints(0,row,1,1,
						0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));
		cpuInfoTextPanel.add(lblCPUNiceVal,
				new GridBagConstraints(1,row++,0,1,1,0,
						 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, 
						 new Insets(4, 10, 0, 4), 0, 0));
		cpuInfoTextPanel.add(lblCPUIdleTag,
				new GridBagConstraints(0,row,1,1,
						0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));
		cpuInfoTextPanel.add(lblCPUIdleVal,
				new GridBagConstraints(1,row++,0,1,1,0,
						 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, 
						 new Insets(4, 10, 0, 4), 0, 0));
		
		// The larger top inset (10 instead of 4) separates the total-usage row from the four
		// breakdown rows.
		cpuInfoTextPanel.add(lblCPUTotalUsageTag,
				new GridBagConstraints(0,row,1,1,
						0,0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(10, 4, 0, 0), 0, 0));
		cpuInfoTextPanel.add(lblCPUTotalUsageVal,
				new GridBagConstraints(1,row++,0,1,1,0,
						 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL, 
						 new Insets(10, 10, 0, 4), 0, 0));
    }
    
    /**
     * Formats the last CPUInfo entry of the first record with exactly two decimals, and needs a
     * non-null res whose cpuinfo array is non-empty. The raw fields are scaled by 0.01, so a
     * cpu_user of 1234 shows as 12.34. Total is 100 minus idle, so a cpu_idle of 8750 gives 87.50
     * idle and 12.50 total.
     */
    public void updateCPUInfoTextPanel(GetSystemInfoRes res){
    	NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		SystemInfo record = res.rec[0];
		String text = "";
		CPUInfo cpuinfo=null;
		// Index length-1 selects the final entry; an empty cpuinfo array would make the index -1
		// and throw.
		cpuinfo = record.cpuinfo[record.cpuinfo.length -1];
		String cpuUser = nf.format(0.01f * cpuinfo.cpu_user) + XmlNodeStr.Statistic_Percentage_Symbol;
		String cpuSys = nf.format(0.01f *
				cpuinfo.cpu_sys) + XmlNodeStr.Statistic_Percentage_Symbol;
		String cpuNice = nf.format(0.01f *
				cpuinfo.cpu_nice) + XmlNodeStr.Statistic_Percentage_Symbol;
		String cpuIdle = nf.format(0.01f *
				cpuinfo.cpu_idle) + XmlNodeStr.Statistic_Percentage_Symbol;
		String cpuTotal = nf.format(100f -
				0.01f * cpuinfo.cpu_idle) + XmlNodeStr.Statistic_Percentage_Symbol;
        
		lblCPUUserVal.setText(cpuUser);
		lblCPUSystemVal.setText(cpuSys);
		lblCPUIdleVal.setText(cpuIdle);
		lblCPUNiceVal.setText(cpuNice);
		lblCPUTotalUsageVal.setText(cpuTotal);
    }
    
    /**
     * Same tag/value grid as the CPU panel, fixed at 200x250. It has a Memory heading, five memory
     * rows, then a Swap heading whose 20-pixel top inset opens a gap before four swap rows.
     */
    public void createMemInfoTextPanel(){
    	memInfoTextPanel = new JPanel(){
			@Override
			public Dimension getPreferredSize(){
				return new Dimension(DEFAULT_TEXTPANEL_WIDTH, DEFAULT_MEMPANEL_HEIGHT );
			}
		};
		memInfoTextPanel.setBorder(
                new TitledBorder(new EtchedBorder(), XmlNodeStr.Statistic_MemInfoPanel_title));
		memInfoTextPanel.setLayout(new GridBagLayout());
		memInfoTextPanel.setOpaque(false);
		JLabel 
		lblMemTag = new JLabel(XmlNodeStr.MemoryTag_txt),
				lblMemAvailTag = new JLabel(XmlNodeStr.MemAvailTag_txt), 
				lblMemUsedTag = new JLabel(XmlNodeStr.MemUsedTag_txt),
				lblMemFreeTag = new JLabel(XmlNodeStr.MemFreeTag_txt), 
				lblMemSharedTag = new JLabel(XmlNodeStr.MemSharedTag_txt),
				lblMemBufferTag = new JLabel(XmlNodeStr.MemBufferTag_txt),
				lblSwapTag = new JLabel(XmlNodeStr.SwapTag_txt),
				lblSwapAvailTag = new JLabel(XmlNodeStr.SwapAvailTag_txt), 
				lblSwapUsedTag = new JLabel(XmlNodeStr.SwapUsedTag_txt),
				lblSwapFreeTag = new JLabel(XmlNodeStr.SwapFreeTag_txt), 
				lblSwapCachedTag = new JLabel(XmlNodeStr.SwapCachedTag_txt);

				Font valFont = ConsoleFontTable.Dialog_Plain_12;
				lblMemAvailVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblMemAvailVal.setFont(valFont);
				lblMemUsedVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblMemUsedVal.setFont(valFont);
				lblMemFreeVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblMemFreeVal.setFont(valFont);
				lblMemSharedVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblMemSharedVal.setFont(valFont);
				lblMemBufferVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblMemBufferVal.setFont(valFont);
				lblSwapAvailVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblSwapAvailVal.setFont(valFont);
				lblSwapUsedVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblSwapUsedVal.setFont(valFont);
				lblSwapFreeVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblSwapFreeVal.setFont(valFont);
				lblSwapCachedVal.setHorizontalAlignment(SwingConstants.RIGHT);
				lblSwapCachedVal.setFont(valFont);

				int row = 0;
				// Heading rows use row++ with a single cell, so the next tag/value pair starts on
				// the following row.
				memInfoTextPanel.add(lblMemTag, 
						new GridBagConstraints(0,row++,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(4, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblMemAvailTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblMemAvailVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				memInfoTextPanel.add(lblMemUsedTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblMemUsedVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				
				memInfoTextPanel.add(lblMemFreeTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblMemFreeVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				
				memInfoTextPanel.add(lblMemSharedTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblMemSharedVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				
				memInfoTextPanel.add(lblMemBufferTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblMemBufferVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				
				memInfoTextPanel.add(lblSwapTag, 
						new GridBagConstraints(0,row++,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(20, 4, 0, 0), 0, 0));
				
				memInfoTextPanel.add(lblSwapAvailTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblSwapAvailVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				memInfoTextPanel.add(lblSwapUsedTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblSwapUsedVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				
				memInfoTextPanel.add(lblSwapFreeTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblSwapFreeVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
				
				memInfoTextPanel.add(lblSwapCachedTag, 
						new GridBagConstraints(0,row,1,1,0,0,
								GridBagConstraints.WEST,GridBagConstraints.NONE,
								new Insets(0, 4, 0, 0), 0, 0));
				memInfoTextPanel.add(lblSwapCachedVal, 
						new GridBagConstraints(1,row++,0,1,1,0,
								GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
								new Insets(0, 10, 0, 4), 0, 0));
    }
    
    /**
     * Converts each kilobyte field of the first record to megabytes by dividing by 1024, for
     * example 2097152 KB to 2048. The value then goes through the default-locale DecimalFormat, so
     * grouping separators follow the locale.
     */
    public void updateMemInfoTextPanel(GetSystemInfoRes res){
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	
		lblMemAvailVal.setText(
				df.format(res.rec[0].kb_main_total/ 1024) + XmlNodeStr.MBUnit_text);
		lblMemUsedVal.setText(
				df.format(res.rec[0].kb_main_used/ 1024) + XmlNodeStr.MBUnit_text);
		lblMemFreeVal.setText(
				df.format(res.rec[0].kb_main_free/ 1024) + XmlNodeStr.MBUnit_text);
		lblMemSharedVal.setText(
				df.format(res.rec[0].kb_main_shared/ 1024) + XmlNodeStr.MBUnit_text);
		lblMemBufferVal.setText(
				df.format(res.rec[0].kb_main_buffers/ 1024) + XmlNodeStr.MBUnit_text);
		lblSwapAvailVal.setText(
				df.format(res.rec[0].kb_swap_total/ 1024) + XmlNodeStr.MBUnit_text);
		lblSwapUsedVal.setText(
				df.format(res.rec[0].kb_swap_used/ 1024) + XmlNodeStr.MBUnit_text);
		lblSwapFreeVal.setText(
				df.format(res.rec[0].kb_swap_free/ 1024) + XmlNodeStr.MBUnit_text);
		lblSwapCachedVal.setText(
				df.format(res.rec[0].kb_swap_cached/ 1024) + XmlNodeStr.MBUnit_text);
    }
    
    /**
     * Nothing is repainted unless the model reports a new, valid result. When it does, the model
     * has already replaced memNcpuRes, so the labels show the same data the charts just received.
     */
    public void reloadDynamicData(boolean force){
    	if(m_model.reloadDynamicData(force)){
    		for(int i = 0; i < chartPanel.length; i++) {
    			chartPanel[i].paintGraph();
			}
    		updateCPUInfoTextPanel(memNcpuRes);
			updateMemInfoTextPanel(memNcpuRes);
    	}
	}
	
	public void cleanup() {
		m_model.cleanup();
	}
    
	/**
	 * Holds one DynamicDataModel per data id plus the time of the last accepted record. That time
	 * drives both the reload throttle and the start of the next query window.
	 */
	public class MemNCPUStatisticModel {
		DynamicDataModel[] m_dataModels = new DynamicDataModel[DATA_TYPE_NUM];
		XNode m_xnode = null;
		SANHost m_host = null;
		GuiSANBridge m_guisb = null;
		int m_interval = 1;
		/**
		 * 0 means nothing has loaded yet, so the first query starts at time 1 and needReload
		 * passes as soon as server time reaches the interval.
		 */
		int m_lastLoadTime = 0;
		
		public MemNCPUStatisticModel(GuiNode guiNode) {
			m_guisb = GuiUtil.getGuiSANBridge(guiNode);
			m_host = (SANHost)m_guisb.getSANHost();
			m_xnode = guiNode.getXNode();
			
			// Every data model is created with this same -1 second argument; only the first
			// argument, the data id, differs.
			int id = -1;
			
			for(int i = 0; i < m_dataModels.length; i++) {
				m_dataModels[i] = new MemNCPUStatsDataModel(i, id);
			}
			
		}
		
		/**
		 * Resetting the load time makes the next reload fetch from time 1 again, in addition to
		 * clearing each data model.
		 */
		public void cleanup() {
			m_lastLoadTime = 0;
			for(int i = 0; i < m_dataModels.length; i++) {
				m_dataModels[i].cleanup();
			}
		}
		
		public DynamicDataModel[] getDataModels() {
			return m_dataModels;
		}
		
		/**
		 * Returns true only when new data was stored. For example, with the last load at 1000 and
		 * an interval of 5, an unforced call at server time 1003 skips (3 < 5). At 1005 it queries
		 * 1001 through 1005. Forcing bypasses the interval check but not the response checks.
		 */
		public boolean reloadDynamicData(boolean force){
			
			if (force==false && !needReload() ) {
				return false;
			}
			
			int startTime = m_lastLoadTime + 1;
			int endTime = (int)m_guisb.getServerTime();
			GetSystemInfoRes res = getMemNCPUStatistics(startTime, endTime);
			
			// Rejects a missing or empty result, and one whose first record is not newer than the
			// last load. Stale replies therefore never overwrite memNcpuRes or reach the data
			// models.
			if (res == null || res.rec.length == 0 || res.rec[0].timestamp <= m_lastLoadTime) {
				return false;
			}

			// The next window is computed from the timestamp of the first record, rec[0], not from
			// the request's end time.
			m_lastLoadTime = res.rec[0].timestamp;
			memNcpuRes = res;
			Debug.out(DEBUG_LEVEL, "MemNCPUStatisticPanel", "update data------record Num = "+res.rec.length);
			for(int i = 0; i < m_dataModels.length; i++) {
				m_dataModels[i].updateData(m_xnode, res, getInterval());
			}
			return true;
		}
		
		/**
		 * Returns null in four cases: when Global.isRemoteXML is false, when the host has no RPC
		 * server, when the reply's msgCode is non-zero, or when the call throws. Each case makes
		 * reloadDynamicData return false.
		 */
		public GetSystemInfoRes getMemNCPUStatistics(int startTime, int endTime) {
			if(!Global.isRemoteXML)
				return null;
			
			GetSystemInfoRes statsRes = null;
			Debug.out(DEBUG_LEVEL, "MemNCPUStatisticPanel", "rpc call:  startTime = "+startTime+", endTime = "+endTime);
			GetSystemInfoArgs statsArg = new GetSystemInfoArgs(m_host.getHandle(), startTime, endTime);

			try{
				if ( m_host.getRPCServer() != null ) {
					statsRes = m_host.getRPCServer().SANConsoleRPCGetSystemInfo_1(statsArg);
					if (statsRes.msgCode != 0)
					{
						Debug.out(DEBUG_LEVEL, "MemNCPUStatisticPanel", "failed in getting statistics ");
						statsRes = null;
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
				statsRes = null;
			}

			return statsRes;
		}
		
		/**
		 * Compares the elapsed server time since the last accepted record with the clamped
		 * interval, in whatever units getServerTime uses. Reaching the interval exactly counts as
		 * due.
		 */
		public boolean needReload()
		{
			int currentTime = (int) m_guisb.getServerTime();
			if ((currentTime - m_lastLoadTime) >= getInterval()) {
				Debug.out(DEBUG_LEVEL, "MemNCPUStatisticPanel", "need reload-------- ");
				return true;
			} 
			Debug.out(DEBUG_LEVEL, "MemNCPUStatisticPanel", "not reload----"+currentTime+", "+m_lastLoadTime);
			return false;
		}

		/**
		 * Reads the interval from the bridge's XNode, which is cast to XSANBridge, when both are
		 * present; otherwise it uses 1. Any value below 1, such as 0 or -3, is raised to 1, so
		 * needReload never compares against zero or a negative step.
		 */
		public int getInterval()
		{
			int interval = 1;
			if ((m_guisb != null) && (m_guisb.getXNode() != null)) {
				XSANBridge bridge = (XSANBridge)m_guisb.getXNode();
				interval = bridge.getStatisticInterval();
			} 

			if (interval < 1) interval = 1;
			return interval;
		}

	}

}
