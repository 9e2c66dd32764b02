/*
 * Draws a bar chart of hot-zone I/O statistics for one virtual device, fetched by RPC from the SAN
 * host, and lets the user move through the logged time periods. Four pattern models (hourly,
 * daily, weekly, monthly) each cache HZRecords keyed by record time in milliseconds, plus a sorted
 * set of every loaded time; m_hzPattern is the one on screen and is swapped by the time-unit
 * combo. The points of the record at the current chart time are grouped into columns by
 * getOutLogRecord, scaled to percentages of the pattern's y maximum in setChartData, and drawn by
 * a Chart inside MyChartPanel. Navigation buttons, a play thread, brief and detail views and a
 * position slider all feed changeChartByTime or changeChartByZoom, while reloadGraphData follows
 * new server data only in real-time mode. An hourly background thread can page older days to a
 * per-device file, read back one day at a time when navigation reaches them.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ChartData;
import com.rennonix.ipsan.console.chart.ChartDataItem;
import com.rennonix.ipsan.console.chart.ChartDataItems;
import com.rennonix.ipsan.console.chart.ChartLegend;
import com.rennonix.ipsan.console.chart.ChartLegends;
import com.rennonix.ipsan.console.chart.ChartTitle;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.rpc.GetHotZoneLogStartTimeArgs;
import com.rennonix.ipsan.rpc.GetHotZoneLogStartTimeRes;
import com.rennonix.ipsan.rpc.GetHotZoneRecordArgs;
import com.rennonix.ipsan.rpc.GetHotZoneRecordRes;
import com.rennonix.ipsan.rpc.GetHotZoneStatisticArgs;
import com.rennonix.ipsan.rpc.GetHotZoneStatisticRes;
import com.rennonix.ipsan.rpc.HZPoint;
import com.rennonix.ipsan.rpc.HZRecord;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * The panel is its own slider ChangeListener, so slider moves reach stateChanged directly. The
 * constructor builds the models, the chart and all controls; from then on the chart is redrawn
 * only through changeChartByTime, changeChartByZoom or stateChanged, each of which reads the
 * shared m_hzPattern, outputData and x-scale fields.
 */
public class HotZoneStatisticGraph extends JPanel implements ChangeListener
{
    /**
     * Holds one pattern model per time unit; m_hzPattern below is whichever one the combo
     * selected, and nearly every chart calculation reads from it.
     */
    HotZoneStatisticGraphModel m_hzGraphModel = null;
    HotZoneStatisticPatternModel m_hzPattern = null;
    static final int DEBUG_LEVEL = 10;
    static final int MAX_LOG_RECORDS = 48;
    static final int DEFAULT_WIDTH  = 700;
    static final int DEFAULT_HEIGHT = 400;
    static final int DEFAULT_MIN_WIDTH  = 300; 
    static final int DEFAULT_MIN_HEIGHT = 200;
    static final int DEFAULT_BASE_UNITS = 1000;
    static final int DEFAULT_IOCMDS     = 200;
    static final int DEFAULT_MAX_Y = 10000;
    static final int SLIDER_MAX_VALUE     = 100;
    static final int SLIDER_MINOR_TICK    = 2;
    static final int SLIDER_MAJOR_TICK    = 20;
    static final int DEFAULT_XSCALE_DISPLAY_LEVEL = 20;
    /**
     * Values of displayType; MyChartPanel.paint uses it to know which control panel occupies the
     * bottom row when sizing the chart.
     */
    static final int BRIEF_DISPLAY  = 0;
    static final int DETAIL_DISPLAY = 1;
    static final int DEFAULT_SCREEN_POINTS = 100;
    static final int SLIDER_BLOCK_JUMP_PARAMETER = 10;
 
    /**
     * Directions passed to displayOneView and getViewTime: forward seeks the next later record
     * time, backward the next earlier one.
     */
    static final int FORWARD_PLAY   = 0;
    static final int BACKWARD_PLAY  = 1;
    
    /**
     * Pattern indexes double as combo indexes and as positions in patternModelList, so their order
     * must match timeUnitList.
     */
    static final int PATTERN_NUM = 4;
    static final int HOURLY = 0; 
    static final int DAILY = 1;
    static final int WEEKLY = 2; 
    static final int MONTHLY = 3;
   
    static final int DEFAULT_PATTERN = HOURLY;
   
    /**
     * Number of time units each pattern asks for in one batch; it becomes max_onceLoad_count and
     * the range passed to loadHotZoneRecords when the combo switches patterns.
     */
    static final int DEFAULT_HOUR_LOAD_COUNT = 24;
    static final int DEFAULT_DAY_LOAD_COUNT = 7;
    static final int DEFAULT_WEEK_LOAD_COUNT = 4;
    static final int DEFAULT_MONTH_LOAD_COUNT = 12;  
    
    private boolean firstDisplay = true;
    private int     displayType = BRIEF_DISPLAY;
    /**
     * Used to build the ./HotZone/<hostname> path shared by writeLogsToFile, reloadLogsFromFile
     * and clearHotZoneFile.
     */
    String separator = System.getProperty("file.separator");
    
    //Chart parameters
    int m_maxYValue = DEFAULT_MAX_Y;
    int m_nWidth  = DEFAULT_WIDTH;
    int m_nHeight = DEFAULT_HEIGHT;
   
    //Chart parameters for displaying
    int m_baseUnits = DEFAULT_BASE_UNITS;
    /**
     * X layout: m_baseUnits is how many points one record divides the device into, m_xunits how
     * many chart columns cover the whole device, m_xzoom how many points fall into one column, and
     * m_xscreenUnits how many columns are visible at once.
     */
    int m_xscreenUnits = DEFAULT_SCREEN_POINTS;
    int m_yscreenUnits = 10;
    int m_xunits = m_xscreenUnits;
    int m_yunits = 10;
    /**
     * Field initializers run top to bottom, so m_xunits is already 100 here and the starting zoom
     * is 1000 / 100 = 10 points per column.
     */
    int m_xzoom = m_baseUnits / m_xunits;
    int m_yzoom = 1;
    /**
     * Left edge of the visible x range in sectors, kept equal to m_xstartPoint times the sectors
     * per column by stateChanged; m_xstartPoint is the first visible column index.
     */
    long m_screenMinXScale = 0;
    int  m_xstartPoint = 0;
    
    String m_strXScaleTitle = XmlNodeStr.HZGraph_XScaleTitle_text;
    String m_strYScaleTitle = XmlNodeStr.HZGraph_YScaleTitle_text;
    ChartData m_chartData = null;
    ChartLegends m_chartLegends = null;
    ChartTitle   m_chartTitle = null;
    Chart m_chart = null;
    
    JPanel chartPanel = null;
    JPanel detailCtlPanel = null;
    JPanel briefCtlPanel = null;
    JPanel displayPanel = null;
    JPanel distrDataPanel = null;

    /**
     * OnePointData columns for the record at the current chart time, m_xunits + 1 of them;
     * setChartData copies only the visible window into the chart.
     */
    Vector outputData = null;
    /**
     * Six values from getDistributionData, or null when the current record has none, in which case
     * getDistrDataDesc yields an empty string.
     */
    long[] m_distrDataList = null;
    XVirtualDev m_xvd = null;
    SANHost m_host = null;
    
    //Controls
    JComboBox  comboTimeUnit = new JComboBox();
    
    /**
     * The combo index is used directly as the pattern index, so entries must stay in HOURLY,
     * DAILY, WEEKLY, MONTHLY order.
     */
    String[] timeUnitList = { 
              XmlNodeStr.HZGraph_TM_Hourly, XmlNodeStr.HZGraph_TM_Daily, 
              XmlNodeStr.HZGraph_TM_Weekly, XmlNodeStr.HZGraph_TM_Monthly };
    
    /**
     * Handed to Chart.setYScales in createChart.
     */
    long[] m_YScales = { 1, 2, 4, 5, 10, 20, 30, 40, 50, 60, 70, 80, 100 };
    
    //controls in detailCtlPanel
    JButton btnBrief = null; 
    JSlider xcontrolSlider = null;
    /**
     * Last slider value, kept so switching back to the detail view restores the scroll position;
     * cleanup resets it to 0.
     */
    int lastPosition = 0;
    
    //buttons in briefCtlPanel
    JButton btnDetail = null;
    JButton btnPlay = null;
    JButton btnStop = null;
    JButton btnPrev = null;
    JButton btnNext = null;
    JButton btnFirst = null;
    JButton btnLast = null;
    JButton btnRealTime = null;
    
    /**
     * Thread started by the play button; it clears this field when interrupted, and the pattern
     * model cleanup interrupts it as well.
     */
    Thread autoDspThread = null;
    
    DateTimeUtil m_dateTimeUtil = null;
    JTextArea dataTextArea;
    /**
     * While true, reloadGraphData follows the newest data; any manual navigation or play sets it
     * false, and btnRealTime is enabled only while it is false.
     */
    boolean isRealTime = true;
   
    /**
     * Order matters here: m_xvd and m_host must be set before clearHotZoneFile builds its path,
     * and m_dateTimeUtil before the pattern model's initModel, which calls getDayTime. Data is
     * loaded and outputData computed before createChart, because createChart pulls the chart data,
     * title and scale from them.
     */
    public HotZoneStatisticGraph(GuiNode guiNode)
    {
        int row = 0, col = 0;
        m_xvd = (XVirtualDev)guiNode.getXNode(); 
        m_host =(SANHost)GuiUtil.getGuiSANBridge(guiNode).getSANHost();
        setLayout(new GridBagLayout());
        m_dateTimeUtil = ((ServerDateTime)GuiUtil.getGuiSANBridge(guiNode).getServerDateTime()).getDateTimeUtil();
        // Deletes the device's log file so reloadLogsFromFile only finds days written by this
        // panel's background loader.
        clearHotZoneFile();
        
        //initial model
        m_hzGraphModel = new HotZoneStatisticGraphModel(guiNode);
        m_hzPattern = m_hzGraphModel.getPattern(DEFAULT_PATTERN);
        m_hzPattern.initModel();
        // The cache is empty at this point, and reloadData refuses to load into an empty cache
        // unless force is true.
        m_hzPattern.reloadData(true);
        
        // Requests m_xunits + 1 columns; with the defaults that is 101 columns of 10 points each.
        outputData = m_hzPattern.getOutLogRecord(m_xzoom, m_xunits + 1);  
        
        
        //get distribution data
        m_distrDataList = m_hzPattern.getDistributionData();  
       
        //create m_chart panel
        createChart();
        // MyChartPanel paints m_chart, so the chart has to exist before this panel can be shown.
        chartPanel = new MyChartPanel();
        
        //create distribution data
        distrDataPanel = new JPanel();
        distrDataPanel.setBorder(BorderFactory.createEmptyBorder());
        distrDataPanel.setLayout(new GridBagLayout());
        distrDataPanel.setBackground(ColorTable.getColor("white"));
        // Shows getDistrDataDesc for the current record and is rewritten by changeChartByTime
        // whenever the chart time changes.
        dataTextArea = new JTextArea (getDistrDataDesc());
        distrDataPanel.add(dataTextArea, 
	         new GridBagConstraints(0, 0, 1, 0, 1.0, 0.0,
	         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
	         new Insets(0, 10, 0, 0), 0, 0));
       
  
        //control panel 
        detailCtlPanel = new JPanel();
        detailCtlPanel.setLayout(new GridBagLayout()); 
       
        btnBrief= new JButton(XmlNodeStr.HZGraph_btnBriefView_text);
    
        JLabel lblslider = new JLabel(XmlNodeStr.HZGraph_lblSlider_text);
        lblslider.setFont(ConsoleFontTable.Dialog_Plain_12);
        
        // Range 0..100: stateChanged treats the value as a percentage of m_xunits when choosing
        // the first visible column.
        xcontrolSlider = new JSlider(JSlider.HORIZONTAL, 
                                        0, SLIDER_MAX_VALUE, 0);
        xcontrolSlider.setMajorTickSpacing(SLIDER_MAJOR_TICK);
        xcontrolSlider.setMinorTickSpacing(SLIDER_MINOR_TICK);
        xcontrolSlider.setPaintTicks(false);
        xcontrolSlider.setPaintLabels(false);
        xcontrolSlider.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // MySliderUI makes clicks on the track jump by a tenth of the range instead of the default
        // block step.
        xcontrolSlider.setUI(new MySliderUI(xcontrolSlider));
        
        row = 0; col = 0;
        detailCtlPanel.add(lblslider, 
           new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, 
           new Insets(0, 10, 0, 0), 0, 0));
    
       
        detailCtlPanel.add(xcontrolSlider, 
           new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
           new Insets(0, 4, 0, 0), 0, 0));
        
        // detailCtlPanel is built but not added here; btnDetail_actionPerformed swaps it into grid
        // row 2 in place of briefCtlPanel.
        detailCtlPanel.add(btnBrief, 
           new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
           GridBagConstraints.EAST, GridBagConstraints.NONE, 
           new Insets(0, 4, 0, 0), 0, 0));
     
        briefCtlPanel = new JPanel();
        briefCtlPanel.setLayout(new GridBagLayout());
         
        btnDetail= new JButton(XmlNodeStr.HZGraph_btnDetailView_text);
        
        ImageIcon btnPlayIcon = Gallery.getImageIcon("vcr_play.jpg");
        btnPlay = new JButton(btnPlayIcon);
        setBtnProperties(btnPlay);
        
        ImageIcon btnStopIcon = Gallery.getImageIcon("vcr_stop.jpg");
        btnStop = new JButton(btnStopIcon);
        setBtnProperties(btnStop);
        
        ImageIcon btnNextIcon = Gallery.getImageIcon("vcr_next.jpg");
        btnNext = new JButton(btnNextIcon);
        setBtnProperties(btnNext);
        
        ImageIcon btnPrevIcon = Gallery.getImageIcon("vcr_prev.jpg");
        btnPrev = new JButton(btnPrevIcon);
        setBtnProperties(btnPrev);
        
        ImageIcon btnFirstIcon = Gallery.getImageIcon("vcr_first.jpg");
        btnFirst = new JButton(btnFirstIcon);
        setBtnProperties(btnFirst);
        
        ImageIcon btnLastIcon = Gallery.getImageIcon("vcr_last.jpg");
        btnLast = new JButton(btnLastIcon); 
        setBtnProperties(btnLast);
        
        btnRealTime = new JButton(XmlNodeStr.HZGraph_btnRealTime_text);
        // Starting in real-time mode disables the real-time button, since pressing it would change
        // nothing.
        setRealTime(true);
        
        JLabel lblTimeUnit = new JLabel(XmlNodeStr.HZGraph_lblTimeUnit_text);
        
        //add time units to the combo box
        for(int i = 0; i < timeUnitList.length; i++)
        {
        	comboTimeUnit.addItem(timeUnitList[i]);
        }
        
        //controls in brief controls
        row = 0; col = 0;
        briefCtlPanel.add(btnFirst, 
            new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 2, 0, 0), 0, 0));
        briefCtlPanel.add(btnPrev, 
            new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 6, 0, 0), 0, 0));
        briefCtlPanel.add(btnPlay, 
            new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 6, 0, 0), 0, 0));
        briefCtlPanel.add(btnStop, 
            new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 6, 0, 0), 0, 0));
        briefCtlPanel.add(btnNext, 
            new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 6, 0, 0), 0, 0));
        briefCtlPanel.add(btnLast, 
            new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 6, 0, 0), 0, 0));   
        briefCtlPanel.add(btnRealTime, 
                new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(0, 10, 0, 0), 0, 0));
        briefCtlPanel.add(lblTimeUnit, 
                new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(0, 20, 0, 0), 0, 0));
        briefCtlPanel.add(comboTimeUnit, 
                new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(0, 0, 0, 0), 0, 0));   
       
        // Grid width 0 (REMAINDER) with weight 1.0 and EAST anchoring pushes the detail button to
        // the right end of the row.
        briefCtlPanel.add(btnDetail, 
                new GridBagConstraints(col++, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, 
                new Insets(0, 4, 0, 0), 0, 0));
        
        //add panels
        row = 0; col = 0;
        // Row 0 holds the chart and takes all extra height; row 1 is the distribution text; row 2
        // is the control row whose panel the brief and detail buttons swap.
        add(new FSJScrollPane(chartPanel),
            new GridBagConstraints(col, row++, 0, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
       
        add(distrDataPanel, 
            new GridBagConstraints(col, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 5, 0, 0), 0, 0));
        
        //add buttons
        add(briefCtlPanel,
                new GridBagConstraints(col, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, 0, 0, 0), 0, 0));
        
        //Set button actions
        BtnActionProcess btnAction = new BtnActionProcess();
        btnPlay.addActionListener(btnAction);
        btnStop.addActionListener(btnAction);
        btnPrev.addActionListener(btnAction);
        btnNext.addActionListener(btnAction);
        btnFirst.addActionListener(btnAction);
        btnLast.addActionListener(btnAction);
        btnRealTime.addActionListener(btnAction);
        
        comboTimeUnit.addActionListener(btnAction);
        btnBrief.addActionListener(btnAction);
        btnDetail.addActionListener(btnAction);
        
        //set slide listener
        xcontrolSlider.addChangeListener(this);
    }
    
    /**
     * Flat 25x25 buttons so only the play-control icons show.
     */
    private void setBtnProperties(JButton btn) {
    	btn.setPreferredSize(new Dimension(25, 25));
    	btn.setOpaque(false);
    	btn.setBorderPainted(false);
    	btn.setFocusPainted(false);
    }
  
    /**
     * Returns to the hourly unit and real-time mode and clears the cache of every pattern model;
     * the slider position is forgotten as well.
     */
    public void cleanup()
    {
        comboTimeUnit.setSelectedIndex(HOURLY);
        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", "clean up graph data");
        lastPosition = 0;
        m_hzGraphModel.cleanup();
        isRealTime = true;
    }

    /**
     * Chart time is kept per pattern model, so this always targets the pattern currently shown.
     */
    public void setCurrentChartTime(long t)
    {
        m_hzPattern.setCurrentChartTime(t);
    }
    
    /**
     * Refreshes from the server only in real-time mode. Locking the pattern keeps the refresh from
     * interleaving with a combo switch, which loads while holding the same monitor, and reloadData
     * and loadHotZoneRecords are synchronized on that model too.
     */
    public void reloadGraphData(boolean force)
    {
    	if(!isRealTime)
    		return;
    	
        synchronized(m_hzPattern) {
        
        // Returns when less than one reload interval has passed since the newest loaded record;
        // see the pattern's needReload.
        if( !needReload() ) return;
        
        //load data
        long t = m_hzPattern.getLastReloadTime();
        // reloadData returns false when nothing new was fetched; the last-reload comparison after
        // it also skips redrawing when records arrived without advancing the newest time.
        if (!m_hzPattern.reloadData(force))
            return;
        
        //check whether reload is needed
        if (t == m_hzPattern.getLastReloadTime()) return;   
        
        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", "need reload graph");
        
        // New data moves the view to the newest record, so real-time mode always shows the latest
        // period.
        setCurrentChartTime(m_hzPattern.getLatestViewTime());
        
        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", m_hzPattern.getCurrentChartTime()+"");
        changeChartByTime();
        
        repaint();
        }
    }
    
    private boolean needReload()
    {
        return m_hzPattern.needReload();
    }
     
    /**
     * Built lazily on first use, which is createChart; later refreshes go through setChartData.
     */
    public ChartData getChartData() 
    {
		if(m_chartData == null)
			setChartData();

		return m_chartData;
	}
    
    public void setXStartPoint(int start) 
    {
    	// Keeps at least 100 columns (the value of DEFAULT_SCREEN_POINTS) to the right of the
    	// start: with m_xunits 1000, a request for 950 becomes 900. When there are 100 columns or
    	// fewer, as in the brief view, the start is always 0.
    	if(m_xunits - 100 > 0)
    		m_xstartPoint = (start > m_xunits - 100 ? m_xunits -100 : start);
    	else
    		m_xstartPoint = 0;
	}
    
    public int getXStartPoint() 
    {
		return m_xstartPoint;
	}
    
	/**
	 * Fills the chart with one bar per visible column, each as a percentage of the pattern's y
	 * maximum. The existing ChartData is emptied rather than replaced because createChart gave
	 * this same instance to the Chart.
	 */
	public void setChartData() 
	{
    	long ymax = 1, percent;
		if (m_chartData == null)
			m_chartData = new ChartData();
		else
			m_chartData.removeAll();
		
		// m_ymax only grows as records are added, so bars stay comparable across every record
		// loaded into this pattern.
		ymax = m_hzPattern.getYMax();
 
    	int start = getXStartPoint();
		// The window is one screen plus one column, clipped to the data: start 900 with 1001
		// columns gives columns 900 to 1000.
		int end = start + m_xscreenUnits + 1;
		if (end > outputData.size())
			end = outputData.size();

		Debug.out(11, "HotZoneStatisticGraph", "start point= " + start + ", end point=" + end);

		for (int i = start; i < end; i++) {
			ChartDataItems chartItems = new ChartDataItems();
			
			// Height uses only the averaged read and write I/O counts; for example score 250
			// against ymax 1000 gives 25, and a zero ymax gives 0 instead of dividing by zero.
			long score = ((OnePointData) outputData.elementAt(i)).getIOScore();
			if(ymax == 0)
				percent = 0;
			else
				percent = score * 100 / ymax;
			
			Debug.out(11, "HotZoneStatisticGraph", score + ", ");

			chartItems.add(new ChartDataItem(new Long(percent)));

			m_chartData.add(chartItems);
		}
		Debug.out(11, "HotZoneStatisticGraph", "");
	}
	
    public ChartLegends getChartLegends() 
    {
		if (m_chartLegends == null)
			setChartLegends();

		return m_chartLegends;
	}

	/**
	 * One legend entry for the y-axis title, left-aligned with no margins.
	 */
	public void setChartLegends() 
	{
		m_chartLegends = new ChartLegends();

		m_chartLegends.add(new ChartLegend(m_strYScaleTitle,
				new Color(19, 105, 143)));

		m_chartLegends.setAlignment(0);
		m_chartLegends.setDisplayEntries(0);
		m_chartLegends.setLegendSpacing(6);

		// space between top edge of chart and title
		m_chartLegends.setTopMargin(0);

		// space between left edge of chart and title
		m_chartLegends.setLeftMargin(0);
	}
	
    public ChartTitle getChartTitle() {
		if (m_chartTitle == null)
			setChartTitle();

		return m_chartTitle;
	}

	/**
	 * Builds the initial title from the latest loaded record time; it stays empty when nothing has
	 * loaded yet. Later titles are set by changeChartByTime.
	 */
	public void setChartTitle() {
		String[] strTitles = new String[1];
		Font[] titleFonts = new Font[1];
		Color[] titleColors = new Color[1];

		long t = m_hzPattern.getLatestViewTime();
		if(t > 0)
			strTitles[0] = XmlNodeStr.HZGraph_lblShowView_text + " "
				+ getDateOrTimeStr(t, m_hzPattern.pattern);
		else 
			strTitles[0] = "";
		
		titleFonts[0] = new Font("Serif", Font.BOLD, 12);
		titleColors[0] = ColorTable.getColor("darkslateblue");

		m_chartTitle = new ChartTitle(strTitles, titleFonts, titleColors);
		m_chartTitle.setPadingLines(0);
	}

    public long getXScaleUnit() 
    {
    	// Sectors per column, rounded up so the columns cover the whole device: 1,000,001 sectors
    	// over 100 columns gives 10,000 remainder 1, so 10,001.
    	long unit = ( m_xvd.getSectors() / m_xunits) ;
    	if(m_xvd.getSectors() % m_xunits != 0)
    		unit++;
    	
    	return unit;
    }
    
    public  long getYScaleUnit() 
    {
    	// With the defaults 10000 / 10 gives a y step of 1000; any remainder rounds the step up.
    	long unit = ((long)m_maxYValue / (long)m_yunits) ;
    	if(m_maxYValue % m_yunits != 0)
    		unit++;
    	
		return unit;
    }
    
    public long getScreenMinXScale() 
    {
    		return m_screenMinXScale;
    }   
    
    public long getScreenMaxXScale() {
        // The right edge, in sectors like the left: the start plus at most one screen of units,
        // plus one. For example, start 900 with xunits 1000 gives (900+100+1) x-unit sectors.
        int endPoint = (m_xunits - getXStartPoint() < m_xscreenUnits ? 
        		m_xunits - getXStartPoint() : m_xscreenUnits);  	
    	// In the brief view with 100 columns and start 0, endPoint is 100 and the right edge is
    	// 101 column widths.
    	return (getXStartPoint() + endPoint  + 1) * getXScaleUnit();
    }
    
    public void setXScaleLegends() {
		// Reads back the scale last set on the chart, so callers must update min, max and unit
		// first. A range of 101 columns is over 20, so one label per 20 columns gives (100 / 20) +
		// 1 = 6 labels.
		int nUnitsX = (int)((m_chart.getMaxXScale() -  m_chart.getMinXScale())/ 
				m_chart.getXScaleUnit());
		
		int inc = (nUnitsX > DEFAULT_XSCALE_DISPLAY_LEVEL ? DEFAULT_XSCALE_DISPLAY_LEVEL : 1);
		int len = ((nUnitsX - 1)/ inc + 1);

		m_chart.setXScaleDisplayValueLevel(inc);
		
		String[] legends = new String[len];
		int i = getXStartPoint();
		
		for (int j = 0; j < legends.length; j++) {
			// Each label is the column index times sectors per column, divided by 2048; column 20
			// at 10,001 sectors per column gives 200,020 / 2048 = 97.
			long size = i
					* getXScaleUnit() / 2048; 
			
			legends[j] = Long.toString(size);
			i += inc;
		}	
		
		m_chart.setXScaleLegends(legends);
	}
    
    public void setScreenMinXScale(long min) 
    {
    	m_screenMinXScale = min;
    }  
    
    public String getDistrDataDesc()
    {    	
    	//get distribution data and source size
    	String titleStr = "";
    	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
    	// The values are joined by tabs and given to Util.formatMessage with the tab delimiter;
    	// without distribution data the text stays empty.
    	if(m_distrDataList != null )
            titleStr = Util.formatMessage(XmlNodeStr.HZGraph_DiskSizeInfo_WithDistribution_text
            		, m_distrDataList[0] + "\t" + (m_distrDataList[4]*2) 
            		+ "\t" + m_distrDataList[1] + "\t" + (m_distrDataList[4]*1.5)
            		+ "\t" + m_distrDataList[2] + "\t" + (m_distrDataList[4]*1.25)
            		+ "\t" + m_distrDataList[3] + "\t" + (m_distrDataList[4]*1)
            		+ "\t" + m_distrDataList[5]
            		, "\t");
            
        return titleStr;
    }

    public String getXScaleTitle() {
    	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
    	// Fills the message with the device size passed through Util.toMBDG and the sector count
    	// (size divided by sector size), grouped by the default DecimalFormat; createChart sets it
    	// only once.
    	String titleStr = Util.formatMessage(XmlNodeStr.HZGraph_DiskSizeInfo_text
    			, "" + Util.toMBDG(m_xvd.getSize())
    			+ "\t" + df.format(m_xvd.getSize()/m_xvd.getSectorSize())
    			, "\t"
			);   		
		return titleStr;
	}
    
    private void createChart() 
    {
		// The getters create the data, legends and title on first use. Scale settings come from
		// the current unit fields, and setXScaleLegends must run after min, max and unit are set
		// because it reads them back from the chart.
		m_chart = new Chart(this, getChartData(), getChartLegends(),
				getChartTitle());
		// Sets the type of chart
		m_chart.setChartType(2);
		m_chart.setMaxYScale(m_maxYValue);
		m_chart.setMinYScale(0);
		m_chart.setYScaleUnit(getYScaleUnit());
		m_chart.setYScaleUnitText(XmlNodeStr.HZGraph_lblYScaleUnit_text);
		m_chart.setMinXScale(getScreenMinXScale());
		m_chart.setMaxXScale(getScreenMaxXScale());
		m_chart.setXScaleUnit(getXScaleUnit());
		m_chart.setXScaleUnitText(XmlNodeStr.HZGraph_lblXScaleUnit_text);
		
		setXScaleLegends();
		
		m_chart.setXScaleTitle(getXScaleTitle());
		
		m_chart.setY2ScaleValueDisplayed(false);
		
		m_chart.setWidth(m_nWidth);
		m_chart.setHeight(m_nHeight);
		
		m_chart.setBackground(getBackground());
		
		m_chart.setScaleBackground(getScaleBackground());
		
		// Sets the gap between bars in a bar chart, measured in percent of bar
		// width
		m_chart.setBarGapRatio(40);
		
		// Sets the space between groups of bars in a bar chart, measured in
		// percent of bar width
		m_chart.setBarSpaceRatio(6);
		
		m_chart.setXScaleValueDisplayed(true);
		
		m_chart.setXScaleDisplayValueLevel(DEFAULT_XSCALE_DISPLAY_LEVEL);
		
		m_chart.setGraphOutline(ColorTable.getColor("darkgray"));
		
		m_chart.setChartDataDisplayType(2);
		
		m_chart.setYScales(m_YScales);
		m_chart.setScaleType(2);
	}
    
    /**
     * Both the panel and the chart scale area are forced to white; createChart copies these into
     * the chart.
     */
    @Override
    public Color getBackground() {
		return Color.white;
	}

	public Color getScaleBackground() {
		return Color.white;
	}

    public void setBaseUnits(int num) {
    	m_baseUnits = num;
    	// When a record has fewer points than there are columns, the columns shrink to match so
    	// each column holds at least one point; base 50 with 100 columns gives 50 columns and zoom
    	// 1.
    	if(m_baseUnits < m_xunits)
    		setXUnits(m_baseUnits);
	
    	resetXZoom();
	}
    
    public void setXUnits(int units) {
		m_xunits = units;
	}

    public void resetXZoom()
    {
    	// Integer division: base 1000 over 100 columns gives 10, while base 150 over 100 gives 1.
    	// A zero result is raised to 1 because getOutLogRecord divides by multiples of the zoom.
    	m_xzoom = m_baseUnits / m_xunits;
    	
    	if(m_xzoom == 0)
    		m_xzoom = 1;
    }
    
    /**
     * One pattern model per time unit, created eagerly so switching units keeps each unit's own
     * cache.
     */
    class HotZoneStatisticGraphModel
    {
        Vector patternModelList = new Vector(PATTERN_NUM);
        
        public HotZoneStatisticGraphModel(GuiNode guiNode)
        {
            for( int i = 0; i < PATTERN_NUM; i++)
            {
                patternModelList.add(new HotZoneStatisticPatternModel(guiNode, i));
            }
        }
        
        public HotZoneStatisticPatternModel getPattern(int i)
        {
            // A negative index falls back to the hourly model.
            if(i < 0 || i > PATTERN_NUM)
                i = HOURLY;
            
            return (HotZoneStatisticPatternModel) patternModelList.elementAt(i);
        }
        

        public void cleanup() 
        {
            for( int i = 0; i < PATTERN_NUM; i++)
            {
                HotZoneStatisticPatternModel pattern = getPattern(i);
                pattern.cleanup();
            }
        }
    }
    
    /**
     * Caches and navigates the records of one time unit. Live server records sit in
     * m_logRawDataList, every loaded time (including days only on disk) sits in viewTimeList, and
     * m_prevLogsBuffer holds the single day last read back from the file.
     */
    class HotZoneStatisticPatternModel
    {
        /**
         * Pattern index (HOURLY to MONTHLY); it is also sent to the server in getHotZoneRecords
         * and picks the title format.
         */
        int pattern;
        boolean initFlag = false;
        int max_onceLoad_count;
        /**
         * Length of one time unit in seconds; monthly counts 30 days. reloadData and needReload
         * compare it with server times in seconds.
         */
        int m_timeUnit;
        boolean showDate = true;
        /**
         * Times in milliseconds: lastReloadTime is the newest loaded record, or the start of today
         * once getLastReloadTime fills it in; latestViewTime is the newest record time;
         * currentChartTime is the record shown, with 0 meaning unset.
         */
        long lastReloadTime;
        long latestViewTime;    
        long currentChartTime;  
        XVirtualDev m_xvd = null;
        GuiNode m_guivd = null;
        
        //data container to store the data loaded from server
        Hashtable m_logRawDataList = new Hashtable();   
        
        //times of the loaded log records, used for seeking
        TreeSet viewTimeList = new TreeSet();
        
        //m_ymax records the max y length
        long m_ymax = 0;
        
        Vector lastRecords = new Vector();
        Thread bgLoadThread = null;
        /**
         * Start of the earliest day known to be available. getViewTime treats anything older as
         * missing, and the background loader works backward from it.
         */
        long oldestLogDate = 0;
        long m_logStartTime;
        /**
         * A dedicated object used as the monitor around reading and writing the log file.
         */
        Boolean lock = new Boolean(true);
        /**
         * Set once the background loader stops on missing data or a write error, so
         * startBgLoadEngine will not start it again.
         */
        boolean findOldestLog = false;
        
        //data temporary storage for the log files. It's used for timesection 
        //seeking within one log file.
        Hashtable m_prevLogsBuffer = new Hashtable();  
        Vector timeOptionList = null;
        
        public HotZoneStatisticPatternModel(GuiNode guiNode, int pattern)
        {
            this.pattern = pattern;
            
            lastReloadTime = 0;
            latestViewTime = 0;
            currentChartTime = 0;
               
            // An index outside the four patterns leaves the count and unit at zero.
            if(pattern == HOURLY)
            {
                max_onceLoad_count = DEFAULT_HOUR_LOAD_COUNT;
                m_timeUnit = 3600;
            }
            else if(pattern == DAILY)
            {
                max_onceLoad_count = DEFAULT_DAY_LOAD_COUNT;
                m_timeUnit = 86400;
            }
            else if(pattern == WEEKLY)
            {
                max_onceLoad_count = DEFAULT_WEEK_LOAD_COUNT;
                m_timeUnit = 604800;
            }
            else if(pattern == MONTHLY)
            {
                max_onceLoad_count = DEFAULT_MONTH_LOAD_COUNT;
                m_timeUnit = 2592000;
            }
            
            m_guivd = guiNode;
            m_xvd = (XVirtualDev)guiNode.getXNode();
       }
        
        public void initModel()
        {   
            if(!initFlag)
            {
                // Runs once per model. With no reload yet, getLastReloadTime yields today's start,
                // so the oldest known day begins as today.
                oldestLogDate = getDayTime(getLastReloadTime());
                m_logStartTime = getLogStartTime();
                // A zero start time, returned when not remote or when the query fails, falls back
                // to the current server time so the option list still covers today.
                if(m_logStartTime <= 0)
                {
                    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                    m_logStartTime = guisb.getServerTime() * 1000L;
                }
                
                timeOptionList = getChosenTimeList();
                
                Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                        "Log start time--- "
                            + getDateOrTimeStr(m_logStartTime)
                            );
                
                initFlag = true;
            }         
        }
        
        public boolean hasRecords()
        {
            return m_logRawDataList.size() > 0;
        }
        
        /**
         * Lists candidate start times, newest first, by stepping back one day at a time from today
         * to the log start day. Hourly and daily keep every day; a log starting three days ago
         * gives four entries.
         */
        public Vector getChosenTimeList()
        {
            Vector tmList = new Vector();
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
            long currDay = getDayTime(guisb.getServerTime() * 1000L);
            long startDay = getDayTime(m_logStartTime);
            long tm = currDay;
            long wday, wLastDay, mday;
            switch(pattern)
            {
                case HOURLY:
                case DAILY:
                    while(tm >= startDay)
                    {
                        tmList.add(new Long(tm));
                        tm -= 86400000L;
                    }
                    break;
                case WEEKLY:
                    while(tm >= startDay)
                    {
                        // getFirstDayOfWeek returns 0 except on the first weekday, and 0 fails the
                        // wday >= startDay test, so only week starts are kept, and only weeks
                        // ending before today.
                        wday = getFirstDayOfWeek(tm);
                        wLastDay = wday + 604800000L;
                        if(wLastDay <  currDay && wday >= startDay 
                                && !tmList.contains(new Long(wday)))
                            tmList.add(new Long(wday));
                        tm -= 86400000L;
                    }
                    break;
                
                case MONTHLY:
                    while(tm >= startDay)
                    {
                        // Every day of a month maps to the same first day, so the contains check
                        // keeps one entry per month.
                        mday = getFirstDayOfMonth(tm);
                        if(!tmList.contains(new Long(mday)))
                            tmList.add(new Long(mday));
                        tm -= 86400000L;
                    }
                    break;
            }  
            return tmList;
        }
        
        public long getLogStartTime()
        {
            long tm = 0;
            int vid = m_xvd.getID();
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
            
            // Without a remote configuration there is no server to ask, and the 0 returned leads
            // initModel to use the current server time.
            if (!Global.isRemoteXML)
                return tm;

            int ret = -1;
            
            SANHost sanHost = guisb.getHost();
            GetHotZoneLogStartTimeRes ghztmr = null;
            GetHotZoneLogStartTimeArgs ghzarg = new 
                    GetHotZoneLogStartTimeArgs(sanHost.getHandle(), vid);

           try
            {
                ghztmr = sanHost.getRPCServer()
                        .SANConsoleRPCGetHotZoneLogStartTime_1(ghzarg);
                
                if(ghztmr.msgCode == 0)
                {
                    // Widened to long before multiplying so a seconds value near the int limit
                    // cannot overflow.
                    tm = (long) ghztmr.startTime * 1000; 
                }
                else
                {
                    Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                            "failed in getting hotzone startTime--- " 
                                + ghztmr.startTime);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
                          
            return tm;
        }
        
        public void stopBgLoadEngine()
        {
            // The thread clears bgLoadThread itself only when the interrupt surfaces as
            // InterruptedException.
            if(bgLoadThread != null)
                bgLoadThread.interrupt();
        }
        
        public void startBgLoadEngine()
        {
            // Only the hourly model pages older days to disk; it starts nothing if it already gave
            // up or a thread is running.
            if(pattern != HOURLY)
                return;
            //terminate if didn't find records before
            if(findOldestLog)
                return;
            
            //if thread is running, return;
            if(bgLoadThread != null)
                return;           
            
            Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
            "start background load engine");
            
            // Walks backward one day per pass: fetches that day's statistics, appends them to the
            // file, publishes their times in viewTimeList, then steps oldestLogDate back a day and
            // waits two seconds. Records go only to the file, not to m_logRawDataList, so
            // getViewTime reads them back when navigation reaches them.
            bgLoadThread = new Thread(new Runnable(){
                public void run()
                {       
                    GetHotZoneStatisticRes hzStatistics = null;
                    try {
                    while(true)
                    {
                      Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                            "get one previous day logs--------" 
                                + getDateOrTimeStr(oldestLogDate)
                                );
                        
                        // The day start is sent to the server in seconds.
                        hzStatistics = getHotZoneStatistics
                        (
                            (int)(oldestLogDate/1000) );
                                                
                        if(hzStatistics == null)
                        {
                            // No data for this day: oldestLogDate moves forward again to the last
                            // day actually fetched, so getViewTime does not look for the empty
                            // day.
                            oldestLogDate += 86400000L;
                            findOldestLog = true;
                            
                            Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                                    " terminate the background load engine");
                            return;
                        }
                        
                        Hashtable oneDayLogs = new Hashtable();
                        
                        for(int i = 0; i < hzStatistics.hzRecord.length; i++)
                        {
                            HZRecord oneRecord = hzStatistics.hzRecord[i];
                            // Keyed in milliseconds, the same way as m_logRawDataList, so
                            // getViewTime and getCurrentLogRecord can look up either map with one
                            // key.
                            oneDayLogs.put(new Long(oneRecord.time * 1000L), oneRecord);
                        }
                        
                        if( 
                            !writeLogsToFile(oneDayLogs
                                    , oldestLogDate, true) )
                        {
                           //error happens, stop current thread
                            oldestLogDate += 86400000L;
                            findOldestLog = true;
                            
                            Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                                    " terminate the background load engine" +
                                    " because writting file error");
                            
                            return;
                        }
                        
                        Enumeration enumIS = oneDayLogs.keys();
                        // getViewTime and getFirstChartTime read the set on the event thread, so
                        // additions from this thread take the same lock.
                        synchronized(viewTimeList) {
                            while(enumIS.hasMoreElements())
                            {
                                Long time = (Long) enumIS.nextElement();
                                viewTimeList.add(time);
                            }
                        }
                       
                        oldestLogDate -= 86400000L;
                        Thread.currentThread();
                        // Checks the interrupt flag before sleeping; an interrupt arriving during
                        // the sleep throws as well, and both paths end in the catch below.
                        if(java.lang.Thread.interrupted())
                                  throw new InterruptedException();
                        Thread.sleep(2000);
                        
                    }
                    }
                    catch(InterruptedException ex)
                    { 
                        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                        "interrupted the background load engine");
                    	bgLoadThread = null;
                        return;
                    }
                }});
            bgLoadThread.start();
        }
        
        /**
         * Appends one entry per call: a Vector holding the day start and that day's records,
         * written through a new ObjectOutputStream. Each entry therefore carries its own stream
         * header, which reloadLogsFromFile relies on. Returns false when the directory or file
         * cannot be created or the write fails.
         */
        private boolean writeLogsToFile(Hashtable oneDayLogs, long time, boolean append)
        {
            Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", "write logs to file");
            
            long daytime = getDayTime(time);
            Vector pair = new Vector(2);
            pair.add(new Long(daytime));
            pair.add(oneDayLogs);
            
            // Files live under ./HotZone/<hostname>, relative to the working directory, named by
            // the log prefix plus the device id.
            String path = "." + separator + "HotZone"  + separator + m_host.getHostname();
            File dir = new  File(path);
            if(!dir.exists())
            {
                //create directory
                try
                {
                    if(!dir.mkdirs())
                    {
                        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                                "(writeLogsToFile) creating directory failed");
                        
                        return false;
                    }                
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                    Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", e.getMessage() + "******");
                    return false;
                }
            }
            
            String filename = path + separator + XmlNodeStr.HZGraph_HZLogFile_prefix + m_xvd.getID();
            File file = new File(filename);
            
            if(!file.exists())
            {
                try
                {
                    if(!file.createNewFile())
                    {
                        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                        "(writeLogsToFile) creating the log storing file failed");
                        return false;
                    }  
            }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            
            synchronized(lock) {
                try
                {
                    // Append mode keeps the days written earlier in this session.
                    FileOutputStream ostream = new FileOutputStream(file, append);
                    ObjectOutputStream objectStream = new ObjectOutputStream(ostream);   
                    objectStream.writeObject(pair);
        
                    objectStream.flush();
                    
                    objectStream.close();
                    ostream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        
        /**
         * Scans the file entry by entry for the day containing time and makes that day the only
         * contents of m_prevLogsBuffer, raising the y maximum for each record. If no entry
         * matches, reading stops at end of file and the buffer is left as it was.
         */
        private void reloadLogsFromFile(long time)
        {
            long dayTime = getDayTime(time);    
            String filename = "." + separator + "HotZone"  + separator 
                + m_host.getHostname() 
                + separator + XmlNodeStr.HZGraph_HZLogFile_prefix
                + m_xvd.getID();
            File file = new File(filename);
            if(!file.exists())
                return;
            
            Vector oneDaylogs = null;  
            
            synchronized(lock) { 
            FileInputStream istream = null;
            ObjectInputStream objectStream = null;
            try
            {
                istream = new FileInputStream(filename);
                
                //each day is stored as its own object stream; read until the wanted day
                while(true)
                {
                    // A fresh ObjectInputStream per entry matches the fresh stream header each
                    // write produced.
                    objectStream = new ObjectInputStream(istream);
                    oneDaylogs = (Vector) objectStream.readObject();
                    long t = ((Long) oneDaylogs.elementAt(0)).longValue();
                    if(t == dayTime )
                        break;
                }
                
                m_prevLogsBuffer = (Hashtable)oneDaylogs.elementAt(1);
                    
                HZRecord oneRecord;     
                Enumeration enumIS = m_prevLogsBuffer.elements();            
                while(enumIS.hasMoreElements())
                {
                    oneRecord = (HZRecord) enumIS.nextElement();
                    setYMax(oneRecord);
                }
                
                objectStream.close();
                istream.close();
            }
            catch(EOFException e){
            }   
            catch(ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(istream != null)
                {
                    try
                    {
                        istream.close();
                    }
                    catch(IOException e)
                    {
                    }
                }
            }
            
            }
        }

        /**
         * Finds the loaded record time after (forward) or before (backward) currTime and makes
         * sure its record is in memory, or returns -1. With times 10:00, 11:00 and 12:00 and
         * current 11:00, forward gives 12:00 and backward 10:00; forward from 12:00 finds nothing
         * and stays -1.
         */
        protected long getViewTime(long currTime, int playDir) 
        { 	
    		long displayTime = - 1;
    		Long currTm = new Long(currTime);
    		SortedSet subSet = null;
    		Iterator iter = null;
    		
    		synchronized(viewTimeList) {
    			//Next button
    			if (playDir == FORWARD_PLAY) {
    				// tailSet includes currTime itself, so the loop skips it to return a strictly
    				// later time; headSet below already excludes it.
    				subSet = viewTimeList.tailSet(currTm);
    				if (subSet.size() > 0) {
    					iter = subSet.iterator();
    					while (iter.hasNext()) {
    						Long t = (Long) iter.next();
    						
    						if (t.compareTo(currTm) > 0) {
    							displayTime = t.longValue();
    							break;
    						}
    					}
    				}
    			//Prev button
    			} else {
    				subSet = viewTimeList.headSet(currTm);
    				if (subSet.size() > 0)
    					displayTime = ((Long) subSet.last()).longValue();
    			}
    			
    			// Times before oldestLogDate are treated as unavailable, as is -1 from an empty
    			// search.
    			if (displayTime >= oldestLogDate) {
    				Long viewTime = new Long(displayTime);
    				if (m_logRawDataList.get(viewTime) == null
    						&& m_prevLogsBuffer.get(viewTime) == null) {
    					Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph",
    							"not in buffer------"
    							+ getDateOrTimeStr(displayTime));
    							
    					// A time published by the background loader may exist only on disk; if the
    					// day's file entry does not contain it either, the seek fails.
    					reloadLogsFromFile(displayTime);
    					
    					if (m_prevLogsBuffer.get(viewTime) == null)
    						displayTime = -1;
    				}
    			} else
    				displayTime = -1;
    		}
    		
    		return displayTime;
    	}
            
        /**
         * Interrupts the play thread and the loader and drops the cached records and times; zero
         * reload and oldest times make the next load start again from today.
         */
        public void cleanup() {
        	if (autoDspThread != null)
        		autoDspThread.interrupt();
        	
        	if (bgLoadThread != null)
        		bgLoadThread.interrupt();
        	
            m_logRawDataList.clear();
            viewTimeList.clear();
            setLastReloadTime(0);
            currentChartTime = 0;
            oldestLogDate = 0;
            m_ymax = 0;
            lastRecords.clear();
    	}
	   
            /**
             * Decides where the next server read begins and loads from there until now (range 0).
             * An empty cache is loaded only when force is true; otherwise the read continues after
             * the newest loaded record.
             */
            public synchronized boolean reloadData(boolean force)
            {
                if(!force && m_logRawDataList.size() == 0)
                    return false;
                
                int startTime, freq;
                if (m_logRawDataList.size() == 0)
                {
                    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                    long currentTime = guisb.getServerTime() * 1000L;
                    long currentDayTime = getDayTime(currentTime);

                    if (pattern == HOURLY)
                    {
                        // Whole days covering max_onceLoad_count hours: 24 hours gives one day, so
                        // the read starts at today's start; 30 hours would give two days.
                        int daynum = max_onceLoad_count / 24 
                                    + (max_onceLoad_count % 24 > 0? 1 : 0);
                        startTime = (int)(currentDayTime/1000) - 86400 * (daynum - 1); 
                    }
                    else
                    {
                        // Other units go back count units from today: daily with 7 gives today
                        // minus 604,800 seconds.
                        startTime = (int)(currentDayTime/1000) - 
                        									m_timeUnit * max_onceLoad_count;
                    }
                }
                else if (pattern == MONTHLY)
                {
                    // Monthly units differ in length, so the next month's first day is used
                    // instead of adding a fixed unit.
                    startTime = (int)(getFirstDayOfNextMonth(getLastReloadTime())/1000);                
                }
                else
                {
                    // Hourly logs sampled more often than hourly continue after one log interval:
                    // an interval of 1200 seconds gives the newest record time plus 1200.
                    freq = getHotZoneLogInterval();
                    
                    //check if need to get last one
                    if( (pattern == HOURLY) 
                            && (m_timeUnit > freq))
                        startTime = (int)(getLastReloadTime()/1000 ) + freq; 
                    else
                        startTime = (int)(getLastReloadTime()/1000 ) + m_timeUnit; 
                    
                }
                
                return loadHotZoneRecords( startTime, 0 );
            }
            
                        
            /**
             * Returns one day of statistics from startTime (server seconds), or null when not
             * remote or when the server reports a nonzero code; an exception from the call leaves
             * it null as well.
             */
            public GetHotZoneStatisticRes getHotZoneStatistics(int startTime) 
            {              
                int vid = m_xvd.getID();
                GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                
                if (!Global.isRemoteXML)
                    return null;

                int ret = -1;
                
                SANHost sanHost = guisb.getHost();
                GetHotZoneStatisticRes ghzsr = null;
                GetHotZoneStatisticArgs ghzarg = new 
                        GetHotZoneStatisticArgs(sanHost.getHandle(), vid, startTime );

               try
                {
                    ghzsr = sanHost.getRPCServer()
                            .SANConsoleRPCGetHotZoneStatistic_1(ghzarg);
                    
                    if(ghzsr.msgCode == 0)
                    {
                        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                                "success in getting hotzone statistic--- " 
                                    + vid);
                    }
                    else
                    {
                        ghzsr = null;
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                              
                return ghzsr;
            }

            
            public void setLatestViewTime(long t)
            {
                latestViewTime = t;
            }
            
            public long getLatestViewTime()
            {
                return latestViewTime;
            }

            public long getLastChartTime()
            {
                return getLatestViewTime();
            }
            
            /**
             * Earliest known time, including days loaded only to disk; 0 when nothing has been
             * loaded.
             */
            public long getFirstChartTime()
            {
                synchronized(viewTimeList) {
                    if (viewTimeList.size() < 1)
                        return 0;
                    
                    return ((Long) viewTimeList.first()).longValue();
                }
            }
            
            public long getCurrentChartTime()
            {
                // An unset chart time falls back to the newest loaded record time, read from the
                // field directly, so it can still be 0 before any reload.
                if(currentChartTime == 0)
                    currentChartTime = lastReloadTime; 
                
                return currentChartTime;
            }
            
            public void setCurrentChartTime(long t)
            {
                currentChartTime = t;
            }
            
            public Vector getCurrentLogRecord()
            {   
                Vector currentHZLogRecord = new Vector();
                
                // The live cache is checked first, then the day read back from the file.
                HZRecord oneRecord = (HZRecord)m_logRawDataList.get(new Long(getCurrentChartTime()));
                if(oneRecord == null)
                {
                	oneRecord = (HZRecord)m_prevLogsBuffer.get(new Long(getCurrentChartTime()));
                }
                
                if( oneRecord != null)
                {               
                    // The last point is left out: per getDistributionData it holds the record's
                    // totals, not a device region. An empty vector comes back when no record
                    // matches.
                    for(int i = 0; i < oneRecord.totalPoints - 1; i++)
                    {
                        currentHZLogRecord.add(oneRecord.point[i]);
                    }
                }
                else
                    Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                    "didn't find the log record at " 
                    + getDateOrTimeStr(currentChartTime)
                    );
                
                return currentHZLogRecord;
            }
            
            /**
             * Returns the totals from the current record's last point as six values, or null when
             * the record is missing, has no points, has a zero zone size, or its last point's num
             * is not 1000.
             */
            public long[] getDistributionData()
            {
                HZRecord oneRecord = (HZRecord)m_logRawDataList.get(new Long(getCurrentChartTime()));
                if(oneRecord == null)
                	oneRecord = (HZRecord)m_prevLogsBuffer.get(new Long(getCurrentChartTime()));
                
                if(oneRecord == null || oneRecord.totalPoints < 1 
                        || oneRecord.point.length < 1)
                    return null;
                
                long zoneSize = oneRecord.zoneSize;
                // resourceSize and the counts arrive as two 32-bit halves, combined by Int64toLong
                // before use.
                long hzSourceSize = Int64toLong(oneRecord.resourceSize) / (1024* 1024);
                long totalCount = Int64toLong(oneRecord.totalCount);
                // Hit percentage with integer division: 30 hits of 120 accesses gives 25; a zero
                // total leaves it 0.
                long hitRatio = 0;
                if(totalCount > 0)
                	hitRatio = Int64toLong(oneRecord.hitCount)* 100 / Int64toLong(oneRecord.totalCount); 
                long accessedArea = 0, quater1 = 0, half = 0, quater3 = 0;
                
                //the last point holds the totals of the record
                HZPoint lastPoint = oneRecord.point[oneRecord.totalPoints - 1];
                if(zoneSize > 0 && lastPoint.num == 1000)
                {
                	long[] list = new long[6];
                	list[0] = lastPoint.kBWrite;
                	list[1] = lastPoint.kBRead;
                	list[2] = lastPoint.numOfWriteIO;
                	list[3] = lastPoint.numOfReadIO;
                	list[4] = hzSourceSize;
                	list[5] = hitRatio;
                    return list;
                }
                else
                    return null;
            }
            
            public Vector getOutLogRecord(int xzoom, int xunits)
            {
                Vector currentHZLogRecord = getCurrentLogRecord();
                
                return getOutLogRecord(xzoom, xunits, currentHZLogRecord);
            }
            
            /**
             * Groups points into xunits columns and averages each column. Points are consumed in
             * order, with j carried across columns, so the grouping relies on points arriving in
             * ascending num. With xzoom 10, column 0 takes num 0 to 9 and column 1 num 10 to 19.
             */
            public Vector getOutLogRecord( int xzoom, int xunits
                                            , Vector currentHZLogRecord)
            {
                //call the function only when data changes
                
                int j = 0;
                Vector out = new Vector();      
                int count = 0;
                
                for(int i = 0; i < xunits; i++)
                {
                    OnePointData newPoint = new OnePointData(i);
                    count = 0;
                    
                    for(; j < currentHZLogRecord.size(); j++)
                    {
                        HZPoint onePoint = 
                            (HZPoint)currentHZLogRecord.elementAt(j);
                       
                        // For non-negative values this is num >= (i + 1) * xzoom, the first point
                        // belonging to a later column.
                        if(onePoint.num / ((i + 1) * xzoom) >= 1)
                            break;
                       
                        newPoint.ioRead += onePoint.numOfReadIO;
                        newPoint.ioWrite += onePoint.numOfWriteIO;
                        newPoint.byteRead += onePoint.kBRead;
                        newPoint.byteWrite += onePoint.kBWrite;
                        
                        count++;                      
                    }
                    // Integer averages: read I/O counts of 4, 5 and 6 give 5. Columns with no
                    // points stay all zero.
                    if(count > 0)
                    {
                        newPoint.ioRead /= count;
                        newPoint.ioWrite /= count;
                        newPoint.byteRead /= count;
                        newPoint.byteWrite /= count;
                    }
                    
                    out.add(newPoint);
                }
               
                return out;
            }
            
            /**
             * True once a full interval has passed since the newest loaded record; server time is
             * in seconds, so lastReloadTime is divided down. With an hourly interval, last reload
             * at 10:00 and now 10:59, it is still false.
             */
            private boolean needReload()
            {
                GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                
                long currentTime = guisb.getServerTime();
                int interval = m_timeUnit;
                int freq = getHotZoneLogInterval();
                // Hourly logs sampled more often than hourly become due after one log interval
                // instead of an hour.
                if((pattern == HOURLY) && (interval > freq))
                	interval = freq;
                
                if((currentTime - lastReloadTime/ 1000) >= interval)
                {
                    return true;
                }
                
                return false;
            }
            
            public void setLastReloadTime(long t)
            {
                lastReloadTime = t;
            }
            public long getLastReloadTime()
            {
                // A zero reload time is replaced by the start of today, which later reads then
                // build on.
                if(lastReloadTime == 0)
                {
                    //get current time
                    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                    long currentTime = guisb.getServerTime() * 1000L;
                    lastReloadTime = getDayTime(currentTime);   
                }
                
                return lastReloadTime;
            }
                    
           public synchronized void setYMax(HZRecord hzRecord)
           {
               // Records with fewer than two points have no region points beyond the totals point
               // and are skipped.
               if(hzRecord.totalPoints < 2 || hzRecord.point.length < 2)
                   return;
               
               for(int i = 0; i < hzRecord.totalPoints - 1; i ++)
               {
                   HZPoint onePoint = hzRecord.point[i];
                   // The y maximum adds read and write I/O counts and kB, and excludes the final
                   // totals point; it only grows until cleanup.
                   long temp = onePoint.numOfReadIO 
                               + onePoint.numOfWriteIO 
                               + onePoint.kBRead
                               + onePoint.kBWrite;
                   if(m_ymax < temp)
                       m_ymax = temp;
               }
            }
             
              public long getYMax()
              {
                  return m_ymax;
              }
              
              /**
               * Runs every queued record through getOutLogRecord at one point per column and
               * returns the larger of ymax and the highest I/O score, emptying lastRecords
               * afterwards.
               */
              private  long findYMax(long ymax)
              {
                  long max = ymax;
                  
                  synchronized(lastRecords) {
                  for(int i = 0; i < lastRecords.size(); i ++)
                  {  
                      Vector logRecord = new Vector();
                      HZRecord hzRecord = (HZRecord)lastRecords.elementAt(i);
                      
                      if(hzRecord != null)
                      {
                        for(int z = 0; z < hzRecord.totalPoints; z++)
                            logRecord.add(hzRecord.point[z]);
                             
                        Vector oneRecord = getOutLogRecord(1, 
                                m_baseUnits + 1, logRecord);
                       
                        for(int j = 0; j < oneRecord.size(); j ++)
                        {
                            OnePointData onePoint = (OnePointData)oneRecord.elementAt(j);
                            
                            long temp = onePoint.getIOScore();
                            if(max < temp)
                                max = temp;
                        }
                      }
                  }
                       
                  lastRecords.clear();
                  }
                   
                  return max;
              }
              
              /**
               * Picks a start time (seconds) a batch back from the newest option, clipped to the
               * oldest option: daily with 10 options and count 7 takes index 6, six days ago.
               * Returns 0 when there are no options.
               */
              public int getDefaultStartTime()
              {
            	  timeOptionList = getChosenTimeList();
                  if(timeOptionList.size() > 0)
                  {
                      int offset;
                      if (pattern == HOURLY)
                      {
                          int daynum = max_onceLoad_count / 24 
                                      + (max_onceLoad_count % 24) > 0? 1 : 0;
                          offset = (timeOptionList.size() < daynum)? 
                        		  timeOptionList.size() - 1 : daynum - 1;
                      }  
                      else
                    	  offset = (timeOptionList.size() < max_onceLoad_count? 
                        		  timeOptionList.size() - 1 : max_onceLoad_count - 1);
                      
                      Long tm = (Long)timeOptionList.elementAt(offset);
                      return (int)(tm/1000);
                  }
                  else
                	  return 0;
              }
              
              
              /**
               * A loaded time counts for recordTime when it lies from recordTime to one log
               * interval after it. With a 1200-second interval, a record time between 10:00 and
               * 10:20 inclusive marks 10:00 as loaded. The set is scanned linearly.
               */
              private boolean isBeenLoaded(TreeSet set, long recordTime)
              {
                  Iterator iter = set.iterator();
                  long freq = 1000L * getHotZoneLogInterval();                    
                  while(iter.hasNext())
                  {
                      long itemTime = ((Long)iter.next()).longValue();
                      long offset =  itemTime - recordTime;
                      if( offset >= 0 && offset <= freq )
                      {
                          return true;
                      }
                  }
                  
                  return false;
              }
              
              /**
               * Range 0 means no count limit: the walk runs until the current server time.
               */
              public synchronized boolean loadHotZoneRecords(int time,
                                                        int range)
              {                
                  return loadHotZoneRecords(time, range, false);
              }
              
              /**
               * Walks unit by unit from the requested start, skipping periods already loaded, and
               * fetches from the first missing period that is not in the future. With 08:00 and
               * 09:00 loaded and range 5, the walk stops at 10:00 and asks for the remaining 3
               * records. Returns true only when records were stored.
               */
              public synchronized boolean loadHotZoneRecords(int time,
                                                        int range, boolean resetCurrentView)
              {            
                  // Widened before multiplying so the seconds value cannot overflow int.
                  long startTime = time * 1000L;
                  int counter = range;
                  
                  // After cleanup the oldest day is rebuilt from today. A start of 0 is replaced
                  // by a point count-1 units before the oldest day, unless that day is earlier
                  // than the log start, in which case nothing loads.
                  if(oldestLogDate == 0)
                      oldestLogDate = getDayTime(getLastReloadTime());
                  
                  //check if didnot find out startTime
                  if(startTime == 0)
                  {
                      //find out the start day
                      if( oldestLogDate < getDayTime(m_logStartTime) )
                          return false;
                      
                      else
                          startTime = oldestLogDate
                                              - (long)m_timeUnit * (max_onceLoad_count-1);
                  }
               
                  // toTm is the time probed for the current period; fromTm steps to the next
                  // period's start.
                  boolean needReload = false;
                  long toTm = startTime, fromTm = startTime;        
                  GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                  long currentTime = guisb.getServerTime() * 1000L;
                  
                  //check the continuous readpoints(counter)
                  while( fromTm < currentTime && (counter > 0 || range == 0))
                  {
                      // startTime follows the walk so that, on leaving the loop, it marks the
                      // first missing period.
                      startTime = fromTm;
                      toTm = fromTm ;
                     
                      // A weekly period is probed at its sixth day, six days after its start.
                      if(pattern == WEEKLY){
                          //last day of the week starting at fromTm
                          toTm = fromTm + 518400000L;
                          fromTm += m_timeUnit * 1000L;
                      }
                      else if(pattern == MONTHLY){
                          // Monthly periods are probed at the month's last day, and the next
                          // period begins on the first of the next month.
                          toTm = getLastDayOfMonth(fromTm);
                          fromTm = getFirstDayOfNextMonth(fromTm);
                      }
                     
                      else{
                          fromTm += m_timeUnit * 1000L;
                      }
                      
                      if(pattern != HOURLY)
                      {
                          // Coarser units count as loaded only when the exact probe time is in the
                          // set.
                          if(!viewTimeList.contains(new Long(toTm)))
                          {
                              //check if is reloadable
                              if(toTm <= currentTime)
                              {
                                  needReload = true;      
                              }  
                              // The walk stops at the first missing period whether or not it can
                              // be fetched; a future period is not fetched.
                              break;
                          }
                          
                      }
                      else
                      {
                          // Hourly record times can drift from the computed slot, so the probe
                          // accepts any loaded time up to one log interval after it.
                          if(!isBeenLoaded(viewTimeList, toTm))
                          {
                              if(toTm <= currentTime)
                              {
                                  needReload = true;
                              }
                              break;
                          }
                          
                      }
                   
                      Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                          ",  to = " + getDateOrTimeStr(toTm)
                      );
                  
                      // counter is decremented after each loaded period, so on leaving the loop it
                      // equals the periods still wanted, including the missing one.
                      if(range > 0)
                          counter--;
                  }
               
                  
                  if(!needReload)
                  {
                      // With nothing to fetch, a combo switch still moves the view to the last
                      // period probed, which is already loaded.
                      if(resetCurrentView)
                            setCurrentChartTime(toTm);
                      return false;
                  }
                  
                  Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                          pattern 
                          + ":  loadHotZoneRecords---------oldestLogDate="
                          + getDateOrTimeStr(getDayTime(oldestLogDate))
                          + ", startDay =" 
                          + getDateOrTimeStr(startTime)
                          );
                  
                  // With range 0 the counter stays 0, which is passed on as the read count.
                  GetHotZoneRecordRes recordList = getHotZoneRecords(
                          (int)(startTime/1000), counter);
                  
                  // A failed or empty read leaves the cache and chart time untouched.
                  if (recordList == null || recordList.hzRecord.length == 0)
                      return false;
                  
                  HZRecord oneRecord = null;
                  Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                    "get merged HZ records------" + recordList.hzRecord.length);
                  for(int i = 0; i <  recordList.hzRecord.length; i++)
                  {
                	  oneRecord = recordList.hzRecord[i];
                      m_logRawDataList.put(new Long
                                  (oneRecord.time * 1000L), 
                                  oneRecord);   
                      setYMax(oneRecord);

                      //update oldest log date
                      if(i == 0)
                      {
                          // The first record of a batch is taken as the oldest, so the oldest
                          // known day is lowered when the batch reaches further back.
                          long tm = getDayTime(oneRecord.time * 1000L);
                          if( tm < oldestLogDate)
                              oldestLogDate = tm;
                      }
                      // Guarded because the event thread iterates the set in getViewTime.
                      synchronized(viewTimeList) {
                          viewTimeList.add(new Long(oneRecord.time * 1000L));
                      }
                  }
                  
                  long tm = 0;
                  if(oneRecord != null)
                  {
                      // The last record of the batch is taken as the newest and moves both the
                      // reload time and the latest view forward, never back.
                      tm = oneRecord.time * 1000L;
                      if(tm > getLastReloadTime())
                          setLastReloadTime(tm);
                      if(tm > getLatestViewTime())
                          setLatestViewTime(tm);
                      
                      long deviceSize = m_xvd.getSectors() ;
                      if(oneRecord.pointSize > 0)
                      {
                        // Points per record is the sector count over the point size, rounded up:
                        // 1,000,000 sectors at 1000 gives 1000, while 1,000,500 gives 1001. This
                        // resizes the x axis for every later chart rebuild.
                        int baseUnits = (int)(deviceSize % oneRecord.pointSize != 0? 
                                deviceSize/oneRecord.pointSize + 1 : 
                                deviceSize/oneRecord.pointSize) ;
                        
                        Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", "base units = " + baseUnits);
                      
                        setBaseUnits(baseUnits);
                      }
                  }
                  
                  // The view jumps to the newest record just loaded.
                  if(tm > 0)
                      setCurrentChartTime(tm);
                  else
                      setCurrentChartTime( getLatestViewTime());
                
                  Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                    m_hzPattern.getCurrentChartTime() + "");
                  
                  return true;
        }
              
              /**
               * Reads up to range records from startTime (server seconds) for this pattern's unit.
               * Returns null when not remote or when the server reports a nonzero code; an
               * exception from the call leaves it null as well.
               */
              public GetHotZoneRecordRes getHotZoneRecords(int startTime
                                                	, int range)
              {                   
                  int vid = m_xvd.getID();
                  GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
                  
                  if (!Global.isRemoteXML)
                      return null;

                  int ret = -1;
                  
                  SANHost sanHost = guisb.getHost();
                  GetHotZoneRecordRes ghzrr = null;
                  GetHotZoneRecordArgs ghzarg = new 
                          GetHotZoneRecordArgs(sanHost.getHandle(), vid
                            , startTime , range, pattern);

                 try
                  {
                      ghzrr = sanHost.getRPCServer()
                              .SANConsoleRPCGetHotZoneRecord_1(ghzarg);
                      
                      if(ghzrr.msgCode == 0)
                      {
                          Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                                  "success in getting merged hotzone record for vid("
                                      + vid + ")"
                                      );
                      }
                      else
                      {
                          ghzrr = null;
                      }
                  }
                  catch(Exception ex)
                  {
                      ex.printStackTrace();
                  }
                                
                return ghzrr;
            }
        }
    
    
    /**
     * One chart column: integer totals of the points in it, divided down to averages by
     * getOutLogRecord. pointNum is the column index, and getIOScore is the value the chart draws.
     */
    class OnePointData
    {
        public int pointNum = 0;
        public int ioRead = 0;
        public int ioWrite = 0;
        public int byteRead = 0;
        public int byteWrite = 0;
        
        public OnePointData()
        {
            this(0);
        }
        
        public OnePointData(int pointNum)
        {
            this.pointNum = pointNum;
        }
        
        public long getIOScore()
        {
            return (long)ioRead + ioWrite;
        }
        
        public long getByteScore()
        {
            return (long)byteRead + byteWrite;
        }
        
        public long getScore()
        {
            return (long)ioRead + ioWrite + byteRead + byteWrite;
        }
    }
    
   
    /**
     * Draws m_chart to fill the outer panel minus the control and distribution rows.
     */
    class MyChartPanel extends JPanel
    {
        private int maxUnitIncrement = 1;

        public MyChartPanel() 
        {
          super();
          setBackground(ColorTable.getColor("white"));
          setPreferredSize(new Dimension(300, 300));
        }
        
        @Override
        public void paint(Graphics g)
        {   		
    		super.paint(g);
    		
        	// The bottom row holds the brief panel unless the detail view is active, so its height
        	// is taken from whichever panel is showing.
        	int ctlPanelHeight = briefCtlPanel.getHeight();
        	int distrDataPanelHeight = distrDataPanel.getHeight();
           if(displayType == DETAIL_DISPLAY)
        	   ctlPanelHeight = detailCtlPanel.getHeight();
        	
        	int w = HotZoneStatisticGraph.this.getWidth();
    		int h = HotZoneStatisticGraph.this.getHeight() - ctlPanelHeight - distrDataPanelHeight;
    		
    		// Keeps the chart at least 300x200 even when the window is smaller; the scroll pane
    		// then scrolls it.
    		w = (w > DEFAULT_MIN_WIDTH ? w : DEFAULT_MIN_WIDTH);
    		h = (h > DEFAULT_MIN_HEIGHT ? h : DEFAULT_MIN_HEIGHT);
    		
    		m_chart.setWidth(w);
    		m_chart.setHeight(h);
    		
    		m_chart.draw(g, 0, 0);
        }
        
        // The preferred size of the viewport.   
        public Dimension getPreferredScrollableViewportSize() 
        { 
          return getPreferredSize(); 
        }    
        
        // The block increment for the scrollable view.
        // visibleRect.width and visibleRect.height are 
        // the viewport's view width and height.
        public int getScrollableBlockIncrement( Rectangle visibleRect, 
                                                int orientation, 
                                                int direction )
        { 
          if ( orientation == SwingConstants.HORIZONTAL )
            return visibleRect.width - maxUnitIncrement;

          return visibleRect.height - maxUnitIncrement;
        }
      
        public boolean getScrollableTracksViewportWidth() 
        { 
          return false;
        }
        
        public boolean getScrollableTracksViewportHeight() 
        { 
    	  return false;
        }
        
        // Set the maximum unit increment. This is the maximum number
        // of pixels to scroll when you click the left or right arrows.
        public void setMaxUnitIncrement(int pixels) 
        { 
          maxUnitIncrement = pixels; 
        }
        
        public int getScrollableUnitIncrement( Rectangle visibleRect, 
                                               int orientation, 
                                               int direction )
        {
          int currentPosition = 0;
          // visibleRect.x and visibleRect.y are the current positions of the
          // viewport, relative to the row header (x) and the column header (y)
          if ( orientation == SwingConstants.HORIZONTAL )
            currentPosition = visibleRect.x;
          else
            currentPosition = visibleRect.y;
      
          // Return the number of pixels between currentPosition
          // and the nearest maxUnitIncrement boundary.
          if ( direction < 0 )
          {
            // Scrolling up or left
            int newPosition = currentPosition - 
                              ( currentPosition / maxUnitIncrement ) * 
                              maxUnitIncrement;
            // With an increment of 10 at position 37, scrolling left returns 7 and scrolling right
            // returns 3; on a boundary a full increment is used.
            return ( newPosition == 0 ) ? maxUnitIncrement : newPosition;
          }
          else
          {
            // Scrolling down or right
            return ( ( currentPosition / maxUnitIncrement ) + 1 ) * 
                     maxUnitIncrement - currentPosition;
          }
        }
    }
    
    /**
     * Routes every control event by comparing the source with each control.
     */
    class BtnActionProcess implements ActionListener
    {
	    public void actionPerformed(ActionEvent event)
	    {
	       Object object = event.getSource();
	       if (object == btnPlay)
	           btnPlay_actionPerformed( );
	       else if(object == btnStop)
	           btnStop_actionPerformed();
	       else if (object == btnNext)
	    	   btnNext_actionPerformed();
	       else if (object == btnPrev)
	    	   btnPrev_actionPerformed();
	       else if (object == btnFirst)
	    	   btnFirst_actionPerformed();
	       else if (object == btnLast)
	    	   btnLast_actionPerformed();
	       else if (object == btnRealTime)
	    	   setRealTime(true);
	       else if(object == btnBrief)
	           btnBrief_actionPerformed();
	       else if(object == btnDetail)
	           btnDetail_actionPerformed();
	       else if (object == comboTimeUnit)
	           comboTimeUnit_actionPerformed();
	    }
	}
    
    /**
     * Switches the shown time unit and loads a batch for it. The previous chart time, unit and
     * record state are captured before m_hzPattern is replaced, because they decide where the new
     * unit starts. Choosing the current unit again does nothing.
     */
    private void comboTimeUnit_actionPerformed()
    {  
        int displayRange = 0;
        int startTime = 0;
        long prevChartTime = m_hzPattern.getCurrentChartTime();
        
        int pattern = comboTimeUnit.getSelectedIndex();
        
        int prevPattern = m_hzPattern.pattern;
        boolean prevHasRecord = m_hzPattern.hasRecords();
        
        //if not changed, return;
        if(prevPattern == pattern)
            return;
        
        m_hzPattern = m_hzGraphModel.getPattern(pattern);
        // Held while loading so reloadGraphData cannot load into the same model at the same time.
        synchronized(m_hzPattern) {
            m_hzPattern.initModel();
            
            displayRange = m_hzPattern.max_onceLoad_count;
            
            //reset up start time
            //if changed from bigger unit to smaller unit,
            //reload data from current view to latest view
            if(prevPattern > pattern)
            {
                // Moving to a finer unit starts at the period previously shown. A previous unit
                // with no records gives -1, which skips loading entirely.
                if(!prevHasRecord)
                    startTime = -1;
                else
                {
                    if(prevPattern == MONTHLY)
                    {
                        startTime = (int) (getFirstDayOfMonth(prevChartTime)/1000);
                    }
                    else if(prevPattern == WEEKLY)
                    {
                            // A weekly time marks the sixth day of its week, so the week began six
                            // days (518,400,000 ms) earlier.
                            startTime = (int)( (prevChartTime-518400000)/1000); 
                    }
                    else
                    {
                        startTime = (int) (prevChartTime/1000);
                    }
                    
                    Debug.out(DEBUG_LEVEL, "HotZoneStatisticGraph", 
                            prevPattern 
                            + ":  currentViewLogDate="
                             + getDateOrTimeStr(getDayTime(prevChartTime))
                            );
                }
            }
            else
            {
                //setup default start time 
                startTime = m_hzPattern.getDefaultStartTime();
            }
         
            // Moving to a coarser unit uses getDefaultStartTime, which can be 0;
            // loadHotZoneRecords then derives its own start. Passing true moves the view even when
            // everything was already cached.
            if(startTime >= 0) 
                m_hzPattern.loadHotZoneRecords(startTime, displayRange, true); 
            
            changeChartByTime();
            repaint();
        }
    }
    
    /**
     * Disables navigation and enables Stop, leaves real-time mode, and starts a thread that shows
     * one view every three seconds until no further view exists or Stop interrupts it.
     */
    private void btnPlay_actionPerformed()
    {
    	resetCtlButtons(true);
    	setRealTime(false);
    	
        autoDspThread = new Thread(new Runnable(){
            public void run()
            {
                // At the newest view there is nothing later, so play runs backward through older
                // records.
                int playDirection = FORWARD_PLAY;
                //if at the latest view, play backwards
                if(m_hzPattern.getCurrentChartTime() == m_hzPattern.getLatestViewTime())
                	playDirection = BACKWARD_PLAY;
                
                try   {
                  while(true)
                  {
                	  // Each step runs on the event thread and reports whether a view was shown;
                	  // false ends the loop.
                	  if (!displayOneViewOnEdt(playDirection))
                		  break;
                	  
                      Thread.currentThread();
                      if(java.lang.Thread.interrupted())
                                throw new InterruptedException();
                      Thread.sleep(3000);
                  }
                  }
                catch(InterruptedException ex)
                {
                	// Both endings fall through to the block below, which re-enables the controls
                	// and real-time mode on the event thread.
                	autoDspThread = null;
                }
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        resetCtlButtons(false);
                        setRealTime(true);
                    }});
            }});
        autoDspThread.start();
    }
    
    /**
     * Runs displayOneView on the event thread, because it updates Swing components, and waits for
     * the result. If the step throws, the trace is printed and false is returned; an interrupt
     * while waiting propagates and ends play.
     */
    private boolean displayOneViewOnEdt(final int playDir) throws InterruptedException
    {
        final boolean[] shown = new boolean[1];
        try
        {
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run()
                {
                    shown[0] = displayOneView(m_hzPattern.getCurrentChartTime(), playDir);
                }});
        }
        catch(InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return shown[0];
    }
       
    /**
     * Controls are re-enabled at once; the play thread also resets them when it exits.
     */
    private void btnStop_actionPerformed()
    {
        resetCtlButtons(false);
        if(autoDspThread != null) 
        	autoDspThread.interrupt();
    }
    
    /**
     * Leaving real-time mode keeps reloadGraphData from jumping the view back to the latest
     * record; at the oldest record nothing changes.
     */
    private void btnPrev_actionPerformed()
    {
    	setRealTime(false);
    	displayOneView(m_hzPattern.getCurrentChartTime(), BACKWARD_PLAY);
    }
    
    private void btnNext_actionPerformed()
    {
    	setRealTime(false);
    	displayOneView(m_hzPattern.getCurrentChartTime(), FORWARD_PLAY);
    }
    
    /**
     * Jumps to the earliest known time or to the newest record; the earliest may be a day held
     * only on disk.
     */
    private void btnFirst_actionPerformed()
    {
    	setRealTime(false);
    	setCurrentChartTime(m_hzPattern.getFirstChartTime());
    	changeChartByTime();
    }
    
    private void btnLast_actionPerformed()
    {
    	setRealTime(false);
    	setCurrentChartTime(m_hzPattern.getLastChartTime());
    	changeChartByTime();
    }
    
    /**
     * The real-time button is enabled only when it would change the mode.
     */
    private void setRealTime(boolean flag)
    {	
    	btnRealTime.setEnabled(!flag);
    	
    	if(isRealTime == flag)
    		return;
    	
    	isRealTime = flag;
    }
    
    /**
     * Shows at most one screen of columns: 1000 points gives 100 columns of 10 points each, while
     * 50 points gives 50 columns of one. The brief panel returns to grid row 2.
     */
    private void btnBrief_actionPerformed()
    {
    	displayType = BRIEF_DISPLAY;
        int xunits = (m_baseUnits < m_xscreenUnits ? m_baseUnits : m_xscreenUnits) ;
    
    	remove(detailCtlPanel);
    	add(briefCtlPanel, 
    			new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
               new Insets(0, 0, 0, 0), 0, 0));
    	
    	revalidate();

    	btnPlay.setEnabled(true);
    	btnStop.setEnabled(false);
    		
        // The zoom change resets the start to the first column, so the brief view always starts at
        // the beginning of the device.
        changeChartByZoom(xunits);
        
        repaint();
    }
    
    private void btnDetail_actionPerformed()
    {
    	displayType = DETAIL_DISPLAY;
        // One column per point, scrolled with the slider.
        int xunits = m_baseUnits;
    	
    	remove(briefCtlPanel);
    	add(detailCtlPanel, 
    			new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
               new Insets(0, 0, 0, 0), 0, 0));
    	
    	revalidate();
    	
        changeChartByZoom( xunits);
		
        //restore the slider point
		xcontrolSlider.setValue(lastPosition);
        // setValue fires no change event when the value is unchanged, yet changeChartByZoom just
        // reset the start to 0, so the handler is run directly to reapply the saved position.
        stateChanged(new ChangeEvent( xcontrolSlider ));
        
        repaint();
    }
    
    /**
     * True means playing: every navigation control is disabled except Stop. False re-enables them
     * and disables Stop.
     */
    private void resetCtlButtons(boolean enablePlay)
    {
    	btnPlay.setEnabled(!enablePlay);
    	
    	btnPrev.setEnabled(!enablePlay);
    	btnNext.setEnabled(!enablePlay);
    	
    	btnFirst.setEnabled(!enablePlay);
    	btnLast.setEnabled(!enablePlay);
    	
    	btnDetail.setEnabled(!enablePlay);	
    	
    	comboTimeUnit.setEnabled(!enablePlay);
    	
    	btnStop.setEnabled(enablePlay);
    }

    /**
     * Rebuilds everything that depends on the current chart time: title, distribution text,
     * columns, bars and labels. The title stays empty when there is no time or no cached record.
     */
    private void changeChartByTime()
    {  
    	long t = m_hzPattern.getCurrentChartTime();
    	   
    	String[] title = new String[1];
    	if(t > 0 && m_hzPattern.hasRecords())  
    	{
    	  title[0]= XmlNodeStr.HZGraph_lblShowView_text + " "
    	                    + getDateOrTimeStr(t, m_hzPattern.pattern)
    	                    ;
    	}
    	else
    	  title[0]= "";
    	 
        m_chartTitle.setTitles(title);
               
        m_distrDataList = m_hzPattern.getDistributionData();
        dataTextArea.setText(getDistrDataDesc());
        
        outputData = m_hzPattern.getOutLogRecord(
                m_xzoom, m_xunits + 1);
        
        setChartData();
        setXScaleLegends();
        
        chartPanel.repaint();
     }
    
    /**
     * Applies a new column count and returns to the first column. The chart scale is updated
     * before setXScaleLegends, which reads it back.
     */
    private void changeChartByZoom(int xunits)
    {
    	setXUnits(xunits);
    	resetXZoom();
    	setXStartPoint(0);   
    	setScreenMinXScale(0);
      
    	m_chart.setMinXScale(getScreenMinXScale());
        m_chart.setMaxXScale(getScreenMaxXScale());
        m_chart.setXScaleUnit(getXScaleUnit());
        
        outputData = m_hzPattern.getOutLogRecord(
                m_xzoom, m_xunits + 1);
        
        setChartData();
        setXScaleLegends();
   }
    
    private boolean displayOneView(long currViewTm, int playDir)
    {
    	long displayTime = 0;
    	
    	// At the newest view there is nothing later to show, so forward play stops here.
    	if ((currViewTm == m_hzPattern.getLatestViewTime()) && (playDir == FORWARD_PLAY)) 
    		return false;
    	
       	displayTime = m_hzPattern.getViewTime(currViewTm, playDir);
    	
    	// -1 means no loaded record in that direction, or one that could not be brought into
    	// memory; the view stays as it is.
    	if (displayTime < 0)
    		return false;
    		
        setCurrentChartTime(displayTime);
        changeChartByTime();
        
        return true;
    }
    
    /**
     * Replaces the default block step with a tenth of the maximum: with a 0..100 range, clicking
     * the track at 35 moves the value to 45, and JSlider keeps it within 0..100.
     */
    class MySliderUI extends BasicSliderUI
    {
        public MySliderUI(JSlider c) {
            super(c);
          }
        
        @Override
        public void scrollByBlock(int direction)  
        {  
        	synchronized (slider) {
	            int oldValue = slider.getValue();  
	            int blockIncrement = (slider.getMaximum()/SLIDER_BLOCK_JUMP_PARAMETER);  
	            int delta = blockIncrement*(( direction > 0 ) ? 1 : -1);  
	            slider.setValue( oldValue + delta );  
        	}
        }  
    }
    
    
    /**
     * Maps the slider value to a starting column as a percentage of all columns: value 50 with
     * 1000 columns asks for 500, while value 95 asks for 950 and is clamped to 900. In the brief
     * view the start always stays 0.
     */
    public void stateChanged(ChangeEvent e) 
    {
       JSlider source = (JSlider)e.getSource();
       
       int fps = source.getValue();
       
       lastPosition = fps;
       
       float percent = ((float) fps)/SLIDER_MAX_VALUE;
       
       setXStartPoint((int)( m_xunits * percent ));
       // The left edge in sectors follows the start column, so the chart's x range and labels move
       // with it.
       setScreenMinXScale(getXStartPoint() * getXScaleUnit() );
       
       m_chart.setMinXScale(getScreenMinXScale());
       m_chart.setMaxXScale(getScreenMaxXScale());

       setChartData();
       setXScaleLegends();  
       
       chartPanel.repaint();
    }
    
    //helper functions
    public long getDayTime(long time)
    {
        // Rebuilds the time from only its month, date and year, so every time within one day maps
        // to the same day value used as cache and file keys.
        return  m_dateTimeUtil.getTime( m_dateTimeUtil.getMonth(time)
                                                    , m_dateTimeUtil.getDate(time)
                                                    , m_dateTimeUtil.getYear(time));
    }
    
    public long getFirstDayOfMonth(long time)
    {
        int year = m_dateTimeUtil.getYear(time);
        int month = m_dateTimeUtil.getMonth(time);
        return m_dateTimeUtil.getTime( month
                                                    , 1
                                                    , year);
    }
    
    public long getLastDayOfMonth(long time)
    {
        int year = m_dateTimeUtil.getYear(time);
        int month = m_dateTimeUtil.getMonth(time);
        int day = m_dateTimeUtil.getLastDayOfMonth(month, year);
        
        return m_dateTimeUtil.getTime(month, day, year);
    }
    
    public long getFirstDayOfNextMonth(long time)
    {
        int year = m_dateTimeUtil.getYear(time);
        int month = m_dateTimeUtil.getMonth(time);
        
        // December rolls over to January of the next year.
        if(month == 12)
        {
            year++;
            month = 1;
        }
        else
            month++;
        
        return m_dateTimeUtil.getTime( month
                                                    , 1
                                                    , year);
    }
    
  
    public long getFirstDayOfWeek(long time)
    {
        int year = m_dateTimeUtil.getYear(time);
        int month = m_dateTimeUtil.getMonth(time);
        int day = m_dateTimeUtil.getDayOfWeek(time);
        
        // Returns the day itself only when it is the first weekday and 0 otherwise;
        // getChosenTimeList steps one day at a time, so it reaches the matching day.
        if(day == 1)
            return m_dateTimeUtil.getTime( month
                                                    , m_dateTimeUtil.getDate(time)
                                                    , year);
        else
            return 0;
    }
    
    public String getDateOrTimeStr(long time)
    {
            return m_dateTimeUtil.getDateTimeString(time, "hh:mm a, MMM dd, yyyy");
    }
    
    public String getDateOrTimeStr(long time, int pattern)
    {
        if(pattern == HOURLY)
        {
        	int freq = getHotZoneLogInterval();
        	// Hourly titles show minutes when logs are sampled more often than hourly, otherwise
        	// only the hour.
        	if(freq < 3600)
                return m_dateTimeUtil.getDateTimeString(time, "hh:mm a, MMM dd, yyyy");
        	else
        		return m_dateTimeUtil.getDateTimeString(time, "hh a, MMM dd, yyyy");
        }
        else if(pattern == DAILY)
            return m_dateTimeUtil.getDateTimeString(time, "MMM dd, yyyy");
        else
        {
        	if(pattern == WEEKLY)
        	{
        		String s1 = m_dateTimeUtil.getDateTimeString(time, "MMM dd, yyyy");
        		// Weekly times mark the sixth day of the week, so the title shows the span
        		// starting six days earlier.
        		String s2 = m_dateTimeUtil.getDateTimeString(time 
        				- 518400000L, "MMM dd, yyyy");
        		return s2 + "--" + s1;
        	}
        	else if(pattern == MONTHLY)
        		return m_dateTimeUtil.getDateTimeString(time, "MMM, yyyy");
        	else
        		return m_dateTimeUtil.getDateTimeString(time, "hh a, MMM dd, yyyy");
        }
    }
    
    void clearHotZoneFile()
    {
        String path = "." + separator + "HotZone"  + separator + m_host.getHostname() 
            + separator + XmlNodeStr.HZGraph_HZLogFile_prefix + m_xvd.getID();
        
        File dir = new  File(path);
        if(dir.exists()) 
        {
        	// Removes the device's log file written by writeLogsToFile; the path is the file
        	// itself, not its directory.
        	dir.delete();
        }
    }

    //Converts the unsigned 64-bit value to a long
    public static long Int64toLong(Int64 qWord)
    {    	
    	// Joins two 32-bit halves as unsigned values: hi 1 with lo 0xffffffff gives 8,589,934,591.
    	// The mask on lo stops a negative int from sign-extending into the high half.
    	long tmp = (long) qWord.hi;
    	tmp = tmp & 0xffffffffL;
  	    long res = tmp;
		
  	    res = res << 32;
  	    
  	    tmp = qWord.lo;
  	    tmp = tmp & 0xffffffffL;
		res += tmp;
		
		return res;
    }    
    
    //returns hotzone log record interval
    public int getHotZoneLogInterval()
    {
        int logFreq = m_xvd.getSANBridge().getProperties().getLog()
        					.getSampleFrequency();
        // Twice the configured sample frequency; callers compare it with seconds, so a frequency
        // of 300 gives 600 seconds.
        return logFreq * 2;
    }
}
