/*
 * Shows storage usage for the repository: a summary grid of data and index capacity and used
 * bytes, a 3D pie of object-store fill with its own legend, and a refresh button. The constructor
 * builds the whole component tree once, which also creates the chart that later updates draw into.
 * refreshData(true) first resets the display through clearData, then reads one statistics result
 * from the data model, fills the summary labels and swaps in a new pie dataset. The label fields
 * are shared between the layout builders and the refresh code. A second button's listener sends a
 * data reclamation RPC through the current bridge and reports the result in a dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.DoGarbageCollectionArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SirGetStatisticRes;
import com.rennonix.ipsan.rpc.StatisticGetAccumulativeRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.Rotation;

public class AIOSIRStatisticsPieChartPanel extends JPanel
{
	
    /**
     * Created by createPie3DChart during construction; refreshData reads its plot without a null
     * check, so it must exist before any refresh.
     */
    private JFreeChart		pieChart			= null;
    private JPanel			pieChartPanel		= null;

    JButton 	btnRefresh			= null;
    JButton btnDataReclamation	= null;

    /**
     * Fixed paints for the used and free slices, set by section key on each refresh and reused for
     * the legend swatches, so the chart and legend colors match.
     */
    private static Color	USED_COLOR			= Color.yellow;
    private static Color	FREE_COLOR			= Color.green;
    /**
     * Preferred and minimum pixel size of the chart panel; the minimum keeps GridBagLayout from
     * shrinking the pie below this size.
     */
    private static int		PIE_WIDTH			= 150;
    private static int		PIE_HEIGHT			= 80;

    private AIOSIRStatsProcessor 		m_statsProcessor			= null;
    private AIOSIRStatsDataModel     	m_model                 	= null;

    /**
     * Legend values that show only a percent sign until clearData or refreshData writes the
     * formatted used and free text; createPieChartLegendPanel places them and refresh updates them
     * in place.
     */
    JLabel usedVal = new JLabel("%");
    JLabel freeVal = new JLabel("%");
    /**
     * Summary values set only by a successful refreshData; clearData leaves them untouched, so a
     * null statistics result keeps whatever the last good refresh wrote.
     */
    JLabel dataCapacityVal = new JLabel("",SwingConstants.LEFT); 
    JLabel dataUsedVal = new JLabel("",SwingConstants.LEFT);
    JLabel dataUsedPercentVal = new JLabel("");
    JLabel indexCapacityVal = new JLabel("",SwingConstants.LEFT);
    JLabel indexUsedVal = new JLabel("",SwingConstants.LEFT);
    JLabel indexUsedPercentVal = new JLabel("");

    /**
     * Building the layout here also creates pieChart, so the panel is ready for refreshData as
     * soon as it exists; nothing is fetched until a refresh.
     */
    public AIOSIRStatisticsPieChartPanel(AIOSIRStatsProcessor processor)
    {	
	m_statsProcessor = processor;
	m_model          = new AIOSIRStatsDataModel();

        createPieChartPanel();
    }

    public void load(GuiGroup guiGroup)
    {
        // Only hands the group to the model; the display is not redrawn until refreshData(true)
        // runs.
        m_model.setGuiGroup(guiGroup);
    }

    private void btnRefresh_actionPerformed()
    {

    	// The refresh is queued on the event dispatch thread, so each click runs in turn.
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
			refreshData(true);
    		}
    	});

    }

    /**
     * Returns the RPC result, or -1 if the call threw. With no current bridge, nothing is sent and
     * -1 is returned.
     */
    private int btnDataReclamation_actionPerformed()
    {
	int ret = -1;

	// With no bridge, ret stays -1, which the listener treats as a failure like any other nonzero
	// value.
	GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;

	if (guisb != null)
	{
	SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();

	    try
	    {
		// The target name is the fixed prefix joined to the bridge's host name, sent together with
		// the bridge handle.
		DoGarbageCollectionArgs arg = new DoGarbageCollectionArgs(guisb.getHandle(), "Localcluster-"+guisb.getHostname());

		ret = client.SANConsoleRPCDoGarbageCollection_1(arg);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		return -1;
	    }
	}

	return ret;
    }

    // paint the piechart with data
    public void refreshData(boolean reload) {

    	// A false argument does nothing. On true, clearData first resets the pie to 0 used and 100
    	// free, so if the model returns null the chart shows that reset state rather than stale
    	// values.
    	if (reload) {
    		clearData();

    		DefaultPieDataset chartData = null;
    		PiePlot3D plot = null;
    		SirGetStatisticRes res = m_model.getStorageSizes();
    		// The 1 defaults are overwritten before use whenever res is non-null; with a null res
    		// they are never read.
    		long indexCapacity = 1, indexUsed = 1, dataCapacity = 1, dataUsed = 1;

    		if (res == null) {
    			System.out.println("SirGetStatisticRes res is null");
    		}
    		else {
    			// Byte sizes are sector counts times sector size. Example: 2,000,000 total sectors
    			// of 512 bytes gives 1,024,000,000 bytes, which format shows as 977 MB.
    			indexCapacity	= res.statistic.version1.indexStorage.totalSectors * res.statistic.version1.indexStorage.sectorSize;
    			indexUsed 		= res.statistic.version1.indexStorage.usedSectors * res.statistic.version1.indexStorage.sectorSize;
    			// Example: 256 used of 1024 bytes gives 25. A zero capacity with nonzero use
    			// divides to infinity, which rounds to Long.MAX_VALUE and lands in the blank case;
    			// zero over zero is NaN, which rounds to 0.
    			long indexUsedPercent     = Math.round(((double)indexUsed/ (double)indexCapacity) * 100);
    			String indexUsedPercentString = new String(indexUsedPercent+"%");
    			// An out-of-range ratio leaves the percent column empty while the byte values are
    			// still shown.
    			if (indexUsedPercent > 100)
    				indexUsedPercentString = "";
    			dataCapacity  	= res.statistic.version1.dataStorage.totalSectors * res.statistic.version1.dataStorage.sectorSize;
    			dataUsed		= res.statistic.version1.dataStorage.usedSectors * res.statistic.version1.dataStorage.sectorSize;
    			long dataUsedPercent      = Math.round(((double)dataUsed / (double)dataCapacity) * 100);
    			String dataUsedPercentString  = String.valueOf(dataUsedPercent + "%");
    			if (dataUsedPercent > 100)
    				dataUsedPercentString = "";

    			dataCapacityVal.setText(AIOSIRStatsProcessor.format(dataCapacity));
    			dataUsedVal.setText	(AIOSIRStatsProcessor.format(dataUsed));
    			dataUsedPercentVal.setText(dataUsedPercentString);
    			indexCapacityVal.setText(AIOSIRStatsProcessor.format(indexCapacity));
    			indexUsedVal.setText	(AIOSIRStatsProcessor.format(indexUsed));
    			indexUsedPercentVal.setText(indexUsedPercentString);

    			// The pie tracks the object cache fill, not the byte figures above.
    			long repositoryObjectCapacity	= res.statistic.version1.hashStoreCache.ObjectCapacity;
    			long reposityObjectsTotal		= res.statistic.version1.hashStoreCache.TotalEntries;

    			// Replacing a zero capacity with 1 keeps the division defined; the percent then
    			// equals entries times 100 and is clamped below.
    			if (repositoryObjectCapacity == 0)
    				repositoryObjectCapacity = 1;

    			// Example: 30 entries of 40 capacity gives 75 used and 25 free. 50 of 40 gives
    			// 125, clamped to 100 used and 0 free so the free slice never goes negative.
    			long usedPercent = Math.round(((double)reposityObjectsTotal / (double)repositoryObjectCapacity) * 100);
    			long freePercent = 100 - usedPercent;

    			if (usedPercent > 100)
    			{
    				usedPercent = 100;
    				freePercent = 0;
    			}

    			// This is the piechart portion of the code
    			chartData = new DefaultPieDataset();
    			// The fresh dataset is attached before it is filled, so each setValue notifies the
    			// plot, which then redraws.
    			plot      = (PiePlot3D) pieChart.getPlot();
    			plot.setDataset(chartData);

    			chartData.setValue(XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, new Double(usedPercent));
    			plot.setSectionPaint(XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, USED_COLOR);
    			chartData.setValue(XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, new Double(freePercent));
    			plot.setSectionPaint(XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, FREE_COLOR);

    			// Update the percent used label
    			String usedLabel = Util.formatMessage(XmlNodeStr.SIRStatisticsPieChartPanel_Percent_used_label,
    					new String[] { String.valueOf(usedPercent) });
    			usedVal.setText(usedLabel);

    			// Update the percent free label
    			String freeLabel = Util.formatMessage(XmlNodeStr.SIRStatisticsPieChartPanel_Percent_free_label,
    					new String[] { String.valueOf(freePercent) });
    			freeVal.setText(freeLabel);
    		}
    	}
    }

    private void clearData()
    {
	// Shows the empty state of 0 used and 100 free in both pie and legend. The chart part is
	// skipped while pieChart is still null, but the legend labels are always reset.
	DefaultPieDataset chartData = null;
	PiePlot3D         plot      = null;
	long writtenValue = 0L;

	if (pieChart!= null)
	{
	    // This is the piechart portion of the code
	    chartData = new DefaultPieDataset();
	    plot      = (PiePlot3D) pieChart.getPlot();
	    plot.setDataset(chartData);

	    chartData.setValue(XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, new Double(0.0));
	    plot.setSectionPaint(XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, USED_COLOR);
	    chartData.setValue(XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, new Double(100.0));
	    plot.setSectionPaint(XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, FREE_COLOR);
	}
	// Update the percent used label
	String usedLabel = Util.formatMessage(XmlNodeStr.SIRStatisticsPieChartPanel_Percent_used_label,
	    new String[] { String.valueOf(0) });
	usedVal.setText(usedLabel);

	// Update the percent free label
	String freeLabel = Util.formatMessage(XmlNodeStr.SIRStatisticsPieChartPanel_Percent_free_label,
	    new String[] { String.valueOf(100) });
	freeVal.setText(freeLabel);
    }

    StatisticGetAccumulativeRes dataStored = null;
    StatisticGetAccumulativeRes dataWritten = null;
    StatisticGetAccumulativeRes indexUsed = null;

    // creating the top panel of the piechart
    private void createPieChartPanel()
    {
	    // Stacks rows in one GridBagLayout column: section title, divider image, the container
	    // with summary and chart, then a row holding the refresh button. Each row index comes from
	    // row++, so reordering the add calls shifts every row below.
	    setOpaque(false);
	    setLayout(new GridBagLayout());

	    int row = 0;

	    ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");

	    JLabel lblSectionTitle = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Repository_usage_text);
	    JLabel lblLineIcon = new JLabel(lineIcon);

	    add(lblSectionTitle, new GridBagConstraints(
			    0, row++, 1, 1,
			    1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			    new Insets(20, 5, 0,5), 0, 0));
	    add(lblLineIcon, new GridBagConstraints(
			    0, row++, 1, 1,
			    1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			    new Insets(4, 5, 10, 5), 0, 0));

	    pieChartPanel = createContainerPanel();
	    add(pieChartPanel, new GridBagConstraints(
			    0, row++, GridBagConstraints.RELATIVE, 1,
			    1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			    new Insets(0, 10, 5, 5), 0, 0));

	    JPanel panel = new JPanel();
	    panel.setOpaque(false);
	    panel.setLayout(new GridBagLayout());
	    btnRefresh = new JButton(XmlNodeStr.SIRStatistics_Refresh_button_text);
	    btnDataReclamation = new JButton(XmlNodeStr.AIOSIRStatisticsPieChartPanel_DataReclamation_button_text);
	    panel.add(btnRefresh, new GridBagConstraints(
			    0, 0, 1, 1,
			    0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(0, 5, 0, 10), 0, 0));
	    add(panel, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
			    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(10, 5, 0, 10),0, 0));


	    btnRefresh.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		    {
			Object object = event.getSource();

			if(object==btnRefresh)
			{
			    btnRefresh_actionPerformed();
			}
		    }
	    });
	    btnDataReclamation.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		    {
			Object object = event.getSource();

			if(object==btnDataReclamation)
			{
			    int ret = 0;

			    // The RPC runs synchronously inside the listener, so the dialog appears only once
			    // it returns; 0 means success, and any other value, including -1 for no bridge or
			    // an exception, gives the error dialog and a console line.
			    ret = btnDataReclamation_actionPerformed();
			    if (ret == 0)
			    {
				JOptionPane.showMessageDialog(AIOSIRStatisticsPieChartPanel.this,
				    XmlNodeStr.AIOSIRStatisticsPieChartPanel_StartDataReclamation_Succeed_text,
				    XmlNodeStr.SIRStatisticsPanel_Label, JOptionPane.INFORMATION_MESSAGE);
			    }
			    else
			    {
				System.out.println("Start Data Reclamation failed. ret=" + ret);
				JOptionPane.showMessageDialog(AIOSIRStatisticsPieChartPanel.this,
				    XmlNodeStr.AIOSIRStatisticsPieChartPanel_StartDataReclamation_failed_text,
				    XmlNodeStr.SIRStatisticsPanel_Label,
				    JOptionPane.ERROR_MESSAGE);
			    }
			}
		    }
	    });
    }

    // create legend panel which will be on the left
    private JPanel createPieChartLegendPanel() {
	// Two-column grid: colored tag on the left and percent text on the right, one row each for
	// used and free, then a blank spacer row. The ipadx of 30 widens each tag past its text width,
	// leaving room for the swatch that MyLabel paints before the text.
	JPanel panel = new JPanel();
	panel.setOpaque(false);
	panel.setLayout(new GridBagLayout());

	int row = 0;

	MyLabel usedTag = new MyLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, USED_COLOR);
	MyLabel freeTag = new MyLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, FREE_COLOR);
	JLabel emptyTag = new JLabel(" ");

	panel.add(usedTag, new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 30, 0));
	panel.add(usedVal, new GridBagConstraints(
		1, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		new Insets(0, 10, 0, 0), 0, 0));
	panel.add(freeTag, new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 30, 0));
	panel.add(freeVal, new GridBagConstraints(
		1, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		new Insets(0, 10, 0, 0), 0, 0));
	panel.add(emptyTag, new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(5, 0, 0, 0), 0, 0));
	panel.add(emptyTag, new GridBagConstraints(
		1, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		new Insets(5, 10, 0, 0), 0, 0));

	return panel;
    }

    private JPanel createSummaryPanel()
    {
	// Columns are tag, value, and for the two used-space rows a third percent column; the heading
	// row sits alone in column 0 with no inset.
	JPanel panel = new JPanel();
	panel.setOpaque(false);
	panel.setLayout(new GridBagLayout());

	int row = 0;

	JLabel diskUsageTag = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Disk_usage_text);
	JLabel dataCapacityTag = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Data_capacity_text);
	JLabel dataUsedTag = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Data_space_used_text);
	JLabel indexCapacityTag = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Index_capacity_text);
	JLabel indexUsedTag = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Index_space_used_text);
	Insets tagInsets = new Insets(5, 10, 0, 0);
	Insets valInsets = new Insets(5, 15, 0, 0);
	Insets titleTagInsets = new Insets(0,0,0,0);

	panel.add(diskUsageTag,new GridBagConstraints(
		0, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		titleTagInsets, 0, 0));
	panel.add(dataCapacityTag,new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		tagInsets, 0, 0));
	panel.add(dataCapacityVal,new GridBagConstraints(
		1, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		valInsets, 0, 0));
	panel.add(dataUsedTag,new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		tagInsets, 0, 0));
	panel.add(dataUsedVal,new GridBagConstraints(
		1, row, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		valInsets, 0, 0));
	panel.add(dataUsedPercentVal,new GridBagConstraints(
		2, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		valInsets, 0, 0));
	panel.add(indexCapacityTag,new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		tagInsets, 0, 0));
	panel.add(indexCapacityVal,new GridBagConstraints(
		1, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		valInsets, 0, 0));
	panel.add(indexUsedTag,new GridBagConstraints(
		0, row, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		tagInsets, 0, 0));
	panel.add(indexUsedVal,new GridBagConstraints(
		1, row, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		valInsets, 0, 0));
	panel.add(indexUsedPercentVal,new GridBagConstraints(
		2, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
		valInsets, 0, 0));
	return panel;
    }

    // creating the container panel holding the summary and the chart
    private JPanel createContainerPanel()
    {
	// The summary on the west keeps its preferred width; the chart block in the center takes the
	// remaining space.
	JPanel panel = new JPanel();
	panel.setOpaque(false);
	panel.setLayout(new BorderLayout());

	panel.add(createSummaryPanel(), BorderLayout.WEST);
	panel.add(createPie3DChart(), BorderLayout.CENTER);

	return panel;
    }

    private JPanel createPie3DChart()
    {
	JPanel panel = new JPanel();
	panel.setOpaque(false);
	panel.setLayout(new GridBagLayout());

	int row = 0;
	int col = 0;
	DefaultPieDataset chartData = new DefaultPieDataset();

	// Sets the pieChart field that refreshData and clearData draw into; its dataset stays empty
	// until the first clear or refresh. The arguments give no title, no built-in legend and
	// tooltips on, since createPieChartLegendPanel supplies the legend.
	pieChart = ChartFactory.createPieChart3D(
			null, chartData, false, true, false);
	// Transparent chart and plot backgrounds let the panel's own background show through, matching
	// the non-opaque containers.
	pieChart.setBackgroundPaint(null);
	pieChart.setBackgroundImageAlpha(0.0f);

	PiePlot3D plot = (PiePlot3D) pieChart.getPlot();
	// The first slice starts at 270 degrees and slices run anticlockwise; 0.6 foreground alpha
	// makes the 3D slices partly see-through.
	plot.setStartAngle(270);
	plot.setDirection(Rotation.ANTICLOCKWISE);
	plot.setForegroundAlpha(0.6f);
	plot.setInteriorGap(0);
	plot.setBackgroundAlpha(0.0f);
	plot.setOutlinePaint(null);
	plot.setInsets(new RectangleInsets(0, 0, 0, 0));
	// A null label generator removes slice labels, leaving the legend panel to name the slices.
	plot.setLabelGenerator(null);

	ChartPanel chartPanel = new ChartPanel(pieChart);
	chartPanel.setOpaque(false);
	chartPanel.setPreferredSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
	chartPanel.setMinimumSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
	chartPanel.setFillZoomRectangle(true);
	chartPanel.setPopupMenu(null);

	JLabel objectCapacityTag = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Repository_object_capacity_text);
	Insets titleTagInsets = new Insets(10,80,0,0);
	panel.add(objectCapacityTag,new GridBagConstraints(
		0, row++, 1, 1,
		0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		titleTagInsets, 0, 0));

	// Legend in column 0 with a 100-pixel left inset, chart in column 1; both share row 1 under
	// the capacity heading.
	panel.add(createPieChartLegendPanel(), new GridBagConstraints(
		col++, row, 1, 1,
		1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
		new Insets(0, 100, 0, 0), 0, 0));
	panel.add(chartPanel, new GridBagConstraints(
			col++, row, 1, 1,
			1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	return panel;
    }

    /**
     * Legend label that paints its own colored square and text instead of the default JLabel
     * rendering, so the swatch uses the same color as its slice.
     */
    private class MyLabel extends JLabel
    {
        BufferedImage bi = null;
        Color iconColor	 = null;

        static final int LEGEND_WIDTH	= 8;
        static final int LEGEND_HEIGHT	= 8;
        static final int LEGEND_GAP		= 8;

        public MyLabel(String name, Color iconColor)
        {
            super(name);
	    this.iconColor = iconColor;
            setOpaque(false);
        }

        /**
         * Does not call super, so only what is drawn here appears. The 6 by 6 raised square sits
         * at x=1, placed by font height near the bottom of the inset area, and the text starts
         * LEGEND_WIDTH plus LEGEND_GAP, 16 pixels, to its right, with the remaining width passed
         * as its limit.
         */
        protected void paintComponent(Graphics g)
        {
	    Insets insets = getInsets();
	    int w = getWidth() - insets.left - insets.right;
	    int h = getHeight() - insets.top - insets.bottom;
	    Graphics2D g2 = (Graphics2D)g;

	    g2.setColor(iconColor);
	    g2.fill3DRect(1, h-GraphicsUtil.getFontHeight(g2)*3/4+1, 6, 6, true);

	    g2.setColor(Color.black);
	    GraphicsUtil.drawString(g2, getText(), LEGEND_WIDTH+LEGEND_GAP,
	        h-GraphicsUtil.getFontHeight(g2)/3,	w-(LEGEND_WIDTH+LEGEND_GAP), SwingConstants.LEFT);
        }

    }
}
