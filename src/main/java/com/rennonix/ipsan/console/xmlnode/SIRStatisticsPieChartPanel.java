/*
 * Shows repository usage for a SIR group as a summary grid of data and index capacity and use,
 * plus a 3D pie of hash-store entries against object capacity, with a Refresh button and a
 * data-reclamation button. The constructor builds the whole widget tree once, and that creates
 * pieChart. load passes the group to the SIRStatsDataModel. refreshData(true) reads sizes from
 * that model, resets the pie through clearData, then fills the labels and swaps in a new pie
 * dataset. The reclamation listener makes a garbage-collection RPC through
 * Global.currentGuiSANBridge and reports the outcome in a dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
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

public class SIRStatisticsPieChartPanel extends JPanel {
	
	//handler for the pie chart
	private JFreeChart pieChart = null;   
	/**
	 * Holds the compound summary-plus-chart panel built by createContainerPanel.
	 */
	private JPanel pieChartPanel = null;
    JButton btnRefresh = null;
    JButton btnDataReclamation = null;
	/**
	 * These colours are used both for the pie sections and for the MyLabel legend swatches, so the
	 * legend matches the chart.
	 */
	private static Color USED_COLOR = Color.yellow;
	private static Color FREE_COLOR = Color.green;
	
	/**
	 * Used as both the preferred and the minimum size of the ChartPanel, in pixels.
	 */
	private static int PIE_WIDTH = 150;
	private static int PIE_HEIGHT = 80;
	
	private SIRStatsProcessor m_statsProcessor = null;	
	private SIRStatsDataModel m_model = null;
	
	public SIRStatisticsPieChartPanel( SIRStatsProcessor processor ) {
		
		m_statsProcessor = processor;
		// The model holds the group set by load, and refreshData asks it for storage sizes.
		m_model = new SIRStatsDataModel();
		// The label fields are instance initializers, so they already exist when this places them
		// in the layout.
		createPieChartPanel();
	}
	
	public void load( GuiSIRGroup guiGroup ) {

		m_model.setGuiSIRGroup( guiGroup );
	}
	
	/**
	 * The refresh is queued on the event dispatch thread, so the widgets and chart are only
	 * changed there. Each click queues its own refresh.
	 */
	private void btnRefresh_actionPerformed() {
		
		//force refresh
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				refreshData( true );
			}
		} );
	}
	
	/**
	 * Returns 0 when there is no current bridge, because then no call is made. Otherwise it
	 * returns the RPC result, or -1 if the call throws. The caller treats 0 as success and any
	 * other value as failure.
	 */
	private int btnDataReclamation_actionPerformed() {
		
		int ret = 0;
		
		//get an instance of RPCHandle for this SIR
		GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;

		if( guisb != null ) {

			//get the RPC client
			SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();
			
			//make RPC call
			try {

				// The arguments pair the bridge handle with the SIR group that the bridge reports.
				DoGarbageCollectionArgs arg = new DoGarbageCollectionArgs(guisb.getHandle(), guisb.getSIRGroup());
				ret = client.SANConsoleRPCDoGarbageCollection_1( arg );

			} catch( Exception e ) {
				e.printStackTrace();
				// -1 marks a thrown exception, so the listener shows the failure dialog.
				return -1;
			}
		}
		
		return ret;
	}
	
	/**
	 * Refresh data and draw graph.
	 */
    public void refreshData(boolean reload) {

        // clear widgets
        if( reload ==  true ) {

        	// clearData resets the pie to 0 used and 100 free, and resets its two legend labels.
        	// The six summary labels are not touched there, so they keep their last text when res
        	// is null.
        	clearData();

			DefaultPieDataset chartData = null;
	        PiePlot3D plot = null; ;

	        // get sizes
	        SirGetStatisticRes res = m_model.getStorageSizes();
	        long indexCapacity = 1;
	        long indexUsed = 1;
	        long dataCapacity = 1;
	        long dataUsed = 1;

			if ( res == null ){
				System.out.println("SirGetStatisticRes res is null");
		    }
			else {
				// Byte capacity is total sectors times sector size. For example, 1,000,000 sectors
				// of 512 bytes give 512,000,000.
				indexCapacity = (res.statistic.version1.indexStorage.totalSectors
		                * res.statistic.version1.indexStorage.sectorSize);
		        indexUsed = (res.statistic.version1.indexStorage.usedSectors
		                * res.statistic.version1.indexStorage.sectorSize);
		        // For example, 256,000,000 used of 512,000,000 gives 0.5 * 100, which rounds to 50
		        // and shows as "50%". A zero capacity makes the quotient infinite, and Math.round
		        // gives Long.MAX_VALUE, so the text is blanked. Zero used of zero capacity is NaN,
		        // which rounds to 0.
		        long indexUsedPercent = Math.round( (double) indexUsed / indexCapacity * 100.0 );
		        // percentages above 100 are not shown
		        String indexUsedPercentString = new String( indexUsedPercent+"%" );
		        if ( indexUsedPercent > 100 ) {
		        	indexUsedPercentString = "";
		        }

		        dataCapacity = (res.statistic.version1.dataStorage.totalSectors
		                * res.statistic.version1.dataStorage.sectorSize);
		        dataUsed = (res.statistic.version1.dataStorage.usedSectors
		                * res.statistic.version1.dataStorage.sectorSize);
		        // Same calculation and rules as the index percentage, applied to data storage.
		        long dataUsedPercent = Math.round( (double) dataUsed / dataCapacity * 100.0 );
		        String dataUsedPercentString = new String ( dataUsedPercent+"%");
		        if ( dataUsedPercent > 100 ) {
		        	dataUsedPercentString = "";
		        }

		        // The sizes are shown through SIRStatsProcessor.format, which picks B, KB, MB or
		        // GB. For example, 512,000,000 bytes shows as "488 MB".
		        dataCapacityVal.setText(SIRStatsProcessor.format(dataCapacity));
		        dataUsedVal.setText(SIRStatsProcessor.format(dataUsed));
		        dataUsedPercentVal.setText(dataUsedPercentString);

		        indexCapacityVal.setText(SIRStatsProcessor.format(indexCapacity));
		        indexUsedVal.setText(SIRStatsProcessor.format(indexUsed));
		        indexUsedPercentVal.setText(indexUsedPercentString);

				//get capacity from storage
				long repositoryObjectCapacity = res.statistic.version1.hashStoreCache.ObjectCapacity;
				long reposityObjectsTotal     = res.statistic.version1.hashStoreCache.TotalEntries;
				
				// A zero capacity becomes 1 to avoid dividing by zero. Any entries then give a
				// percentage above 100, which is clamped below.
				if ( repositoryObjectCapacity == 0) repositoryObjectCapacity = 1;
				
				// For example, 750 entries of 1000 give 75 used and 25 free. With 1200 of 1000 the
				// result is 120, which the check below turns into 100 used and 0 free.
				long usedPercent = Math.round( (double) reposityObjectsTotal / (double) repositoryObjectCapacity * 100.0 );
				long freePercent = (100 - usedPercent);
				
				//sanity check
				if ( usedPercent > 100 ) { usedPercent = 100; freePercent = 0; }

				//add the two categories to the chart
				chartData = new DefaultPieDataset();
		 
				//update the chart data and repaint it
		        plot = ( PiePlot3D ) pieChart.getPlot();
		        // A fresh dataset goes on the plot before it is filled. Each setValue then
		        // notifies the plot, which repaints.
		        plot.setDataset( chartData );
		 
		        	chartData.setValue( XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, new Double( usedPercent ) );
		        	// Section paints are keyed by the same string used as the dataset key, so each
		        	// slice gets its legend colour.
		        	plot.setSectionPaint( XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, USED_COLOR );
		        	
		        	chartData.setValue( XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, new Double( freePercent ) );
		        	plot.setSectionPaint( XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, FREE_COLOR );
		        
		        //update labels
		    	String usedLabel = Util.formatMessage( XmlNodeStr.SIRStatisticsPieChartPanel_Percent_used_label, new String[] { String.valueOf( usedPercent ) } );
		    	// The percentage is passed as the single argument of the localized message.
		    	usedVal.setText( usedLabel );
		    	String freeLabel = Util.formatMessage( XmlNodeStr.SIRStatisticsPieChartPanel_Percent_free_label, new String[] { String.valueOf( freePercent ) } );		    	
		    	freeVal.setText( freeLabel );
			}
		}
    }	
    
    /*
     * clear widgets
     */
    private void clearData() {
    	
		DefaultPieDataset chartData = null;
        PiePlot3D 		  plot = null;	
        
		long writtenValue = 0;
		
		// pieChart is set only inside createPie3DChart. The pie part is skipped if that has not
		// run yet, but the legend labels are still reset.
		if( pieChart != null ) {
			//Create the pie chart from the value set 
			chartData = new DefaultPieDataset();

			plot = ( PiePlot3D ) pieChart.getPlot();
			plot.setDataset( chartData );

			chartData.setValue( XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, new Double( 0 ) );
			plot.setSectionPaint( XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, USED_COLOR );

			chartData.setValue( XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, new Double( 100 ) );
			plot.setSectionPaint( XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, FREE_COLOR );
		}
		
    	String usedLabel = Util.formatMessage( XmlNodeStr.SIRStatisticsPieChartPanel_Percent_used_label, new String[] { String.valueOf( 0 ) } );
    	usedVal.setText( usedLabel );
    	String freeLabel = Util.formatMessage( XmlNodeStr.SIRStatisticsPieChartPanel_Percent_free_label, new String[] { String.valueOf( 100 ) } );		    	
    	freeVal.setText( freeLabel );
    }
    
	/**
	 * Instance field initializers run before the constructor body. These labels are placed by the
	 * layout methods and later only have their text changed. They show "%" or blank until the
	 * first refresh.
	 */
	JLabel usedVal = new JLabel( "%" );
	JLabel freeVal = new JLabel( "%" );

	/**
	 * Values for the summary grid. Columns 1 and 2 are filled by refreshData.
	 */
	JLabel dataCapacityVal    = new JLabel("", SwingConstants.LEFT);
	JLabel dataUsedVal        = new JLabel("", SwingConstants.LEFT);
	JLabel dataUsedPercentVal = new JLabel("");
	JLabel indexCapacityVal   = new JLabel("", SwingConstants.LEFT);
	JLabel indexUsedVal       = new JLabel("", SwingConstants.LEFT);
	JLabel indexUsedPercentVal = new JLabel("");
 
	StatisticGetAccumulativeRes dataStored = null;
	StatisticGetAccumulativeRes dataWritten = null;
    StatisticGetAccumulativeRes indexUsed = null;

    private void createPieChartPanel() {

        // The outer layout is one column of rows: the title, the line image, the summary/chart
        // container and the button strip. row++ gives each its own row.
        setOpaque( false );
        setLayout( new GridBagLayout() );
        
        //setup
        int row = 0;
        
        //add title strips
        ImageIcon lineIcon = com.rennonix.ipsan.console.util.Gallery.getImageIcon( "main_line.jpg" );
        JLabel lblSectionTitle = new JLabel( XmlNodeStr.SIRStatisticsPieChartPanel_Repository_usage_text );
        JLabel lblLineIcon = new JLabel( lineIcon );

        add( lblSectionTitle,  new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 20, 5, 0, 5 ), 0, 0 ) );
        add( lblLineIcon,      new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 5, 10, 5 ), 0, 0 ) );

        //add chart/legend panel
	    pieChartPanel = createContainerPanel();
	    // RELATIVE width with HORIZONTAL fill lets the container stretch across the panel.
	    add( pieChartPanel, 	     new GridBagConstraints( 0, row++, GridBagConstraints.RELATIVE, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 10, 5, 5 ), 0, 0 ) );
	    
	    //add buttons panel
        JPanel panel = new JPanel();
        panel.setOpaque( false );
        panel.setLayout( new GridBagLayout() );    
        
        //refresh controls
        btnRefresh           = new JButton( XmlNodeStr.SIRStatistics_Refresh_button_text );
        btnDataReclamation   = new JButton( XmlNodeStr.AIOSIRStatisticsPieChartPanel_DataReclamation_button_text );

        // The button strip has its own grid, and the Refresh button sits in cell 0,0.
        panel.add( btnRefresh,         new GridBagConstraints(  0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0,  5, 0, 10 ), 0, 0 ) );

        add( panel,         	 new GridBagConstraints( 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 10,  5, 0, 10 ), 0, 0 ) );

        //add button listener
        btnRefresh.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                Object object = event.getSource();

                // Compares the event source, so only this button triggers the refresh.
                if ( object == btnRefresh ) {

                    btnRefresh_actionPerformed();
                }
            }
        });
        
        btnDataReclamation.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                Object object = event.getSource();

                if ( object == btnDataReclamation ) {

                	int ret = 0;
                	
                	// The RPC runs inside this listener, so the dialog appears only after the call
                	// returns. A result of 0 shows the success message. Any other value is printed
                	// to the console and shows the error message.
                	ret = btnDataReclamation_actionPerformed();
                	
                	if (ret == 0) {
                		JOptionPane.showMessageDialog(SIRStatisticsPieChartPanel.this, 
                				XmlNodeStr.AIOSIRStatisticsPieChartPanel_StartDataReclamation_Succeed_text, 
                				XmlNodeStr.SIRStatisticsPanel_Label, 
                				JOptionPane.INFORMATION_MESSAGE);
                	}
                	else {
                		System.out.println("Start Data Reclamation failed. ret="+ret);
                		JOptionPane.showMessageDialog(SIRStatisticsPieChartPanel.this, 
                				XmlNodeStr.AIOSIRStatisticsPieChartPanel_StartDataReclamation_failed_text, 
                				XmlNodeStr.SIRStatisticsPanel_Label, 
                				JOptionPane.ERROR_MESSAGE);
                	}
                	
                }
            }
        });
    }
    
    //create a panel for the chart legend
    private JPanel createPieChartLegendPanel() {
    	
    	// Two-column legend: a coloured MyLabel tag, then the shared usedVal or freeVal text that
    	// refreshData and clearData rewrite.
    	JPanel panel = new JPanel();
    	panel.setOpaque( false );
    	panel.setLayout( new GridBagLayout() );

    	int row = 0;
    	
    	//create labels
    	MyLabel usedTag = new MyLabel( XmlNodeStr.SIRStatisticsPieChartPanel_Used_space_text, USED_COLOR );
    	MyLabel freeTag = new MyLabel( XmlNodeStr.SIRStatisticsPieChartPanel_Free_space_text, FREE_COLOR );
    	JLabel emptyTag = new JLabel( " " );
    	
    	//add labels to legend
        panel.add( usedTag, 		 new GridBagConstraints( 0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0,  0 ), 30, 0 ) );
        // The tags to the left use ipadx 30, which widens them to leave room for the swatch drawn
        // by MyLabel.
        panel.add( usedVal, 		new GridBagConstraints( 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 10, 0,  0 ), 0, 0 ) );
        panel.add( freeTag, 		 new GridBagConstraints( 0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0,  0 ), 30, 0 ) );
        panel.add( freeVal, 		new GridBagConstraints( 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 10, 0,  0 ), 0, 0 ) );
        // Adding the same label a second time takes it out of this container and re-adds it. The
        // spacer therefore ends up once, in column 1 of the third row.
        panel.add( emptyTag, 		 new GridBagConstraints( 0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0,  0 ), 0, 0 ) );
        panel.add( emptyTag, 		new GridBagConstraints( 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 10, 0,  0 ), 0, 0 ) );

    	return panel;
    }
    
    //create a panel for the summary section
    private JPanel createSummaryPanel() {
    	
    	// Three columns: a tag, its value, then a percent label on the two used-space rows. row
    	// advances only after the last cell of each row.
    	JPanel panel = new JPanel();
    	
    	//set colors, etc
    	panel.setOpaque( false );
    	panel.setLayout( new GridBagLayout() );
    	
    	//set up layout
    	int row = 0;
    	
        // add values
    	JLabel diskUsageTag        = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Disk_usage_text);
        JLabel dataCapacityTag     = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Data_capacity_text);
        JLabel dataUsedTag         = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Data_space_used_text);
        JLabel indexCapacityTag    = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Index_capacity_text);
        JLabel indexUsedTag        = new JLabel(XmlNodeStr.SIRStatisticsPieChartPanel_Index_space_used_text);
        // Values are inset 5 pixels further than tags to separate the two columns.
        Insets tagInsets           = new Insets(5, 10, 0, 0);
        Insets valInsets           = new Insets(5, 15, 0, 0);
        Insets titleTagInsets      = new Insets(0, 0, 0, 0);

        // add labels
    	panel.add( diskUsageTag,    new GridBagConstraints( 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, titleTagInsets, 0, 0 ) );
        
    	panel.add( dataCapacityTag, new GridBagConstraints(0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0));
    	panel.add(dataCapacityVal,  new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0));
        panel.add( dataUsedTag ,    new GridBagConstraints( 0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0 ) );
        panel.add( dataUsedVal,     new GridBagConstraints( 1, row,   1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0 ) );
        panel.add( dataUsedPercentVal,     new GridBagConstraints( 2, row++,   1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0 ) );
        panel.add( indexCapacityTag,new GridBagConstraints( 0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0 ) );
        panel.add( indexCapacityVal,new GridBagConstraints( 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0 ) );
        panel.add( indexUsedTag ,   new GridBagConstraints( 0, row,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0 ) );
        panel.add( indexUsedVal,    new GridBagConstraints( 1, row,   1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0 ) );
        panel.add( indexUsedPercentVal,    new GridBagConstraints( 2, row++,   1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0 ) );
    	
    	return panel;
    }
    
    /*
     * create a compound panel with the summary on the left and the chart on the right
     */
    private JPanel createContainerPanel() {
    	
    	// BorderLayout gives the summary its preferred width on the west and lets the chart take
    	// the rest.
    	JPanel panel = new JPanel();
    	
    	//set colors, etc
    	panel.setOpaque( false );
    	panel.setLayout( new BorderLayout() );
    	
    	//add the panels
    	panel.add( createSummaryPanel(), BorderLayout.WEST );
    	// This call is what assigns the pieChart field. It must run before refreshData or
    	// clearData can update the pie.
    	panel.add( createPie3DChart(),   BorderLayout.CENTER );
    	
    	return panel;
    }

    //create the pie chart panel
    private JPanel createPie3DChart() {
    	
    	JPanel panel = new JPanel();
    	
    	//set colors, etc
    	panel.setOpaque( false );
    	panel.setLayout( new GridBagLayout() );    	

        //indexes
        int row = 0;
        int col = 0;
        
		//Create the pie chart 
        DefaultPieDataset chartData = new DefaultPieDataset();
        
        //create the pie chart
        pieChart = ChartFactory.createPieChart3D( null, chartData, false, true, false );
        // A null background paint plus zero background alphas make the chart transparent over the
        // non-opaque panels.
        pieChart.setBackgroundPaint( null ); 
        pieChart.setBackgroundImageAlpha( 0f );
        
        //set up the chart plot
        PiePlot3D plot = ( PiePlot3D ) pieChart.getPlot();

        // In JFreeChart 90 degrees is twelve o'clock, so 270 starts the first section, Used, at
        // six o'clock.
        plot.setStartAngle( 270 );
        plot.setDirection( Rotation.ANTICLOCKWISE );
        // Foreground alpha 0.60 makes the slices partly transparent.
        plot.setForegroundAlpha( 0.60f );
        plot.setInteriorGap( 0 );
        plot.setBackgroundAlpha( 0f );
        plot.setOutlinePaint( null );
        plot.setInsets( new RectangleInsets( 0, 0, 0, 0 ) );	        
        // A null label generator removes slice labels. The percentages appear in the legend labels
        // instead.
        plot.setLabelGenerator( null );

        //create the chart panel
        ChartPanel chartPanel = new ChartPanel( pieChart );
        
        //set up the chart panel
        chartPanel.setOpaque( false );
        chartPanel.setPreferredSize( new Dimension( PIE_WIDTH, PIE_HEIGHT ) );
        chartPanel.setMinimumSize( new Dimension( PIE_WIDTH, PIE_HEIGHT ) );    
        chartPanel.setFillZoomRectangle( true );
        // A null popup menu removes the chart's context menu.
        chartPanel.setPopupMenu( null );
        
    	//add labels    	
    	JLabel objectCapacityTag = new JLabel( XmlNodeStr.SIRStatisticsPieChartPanel_Repository_object_capacity_text );

        // A left inset of 80 places the caption over the legend and chart row.
        Insets titleTagInsets = new Insets( 10, 80, 0, 0 );
    	panel.add( objectCapacityTag, new GridBagConstraints( 0, row++,   1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, titleTagInsets, 0, 0 ) );       
        
        // The legend in column 0 and the chart in column 1 both have weightx 1.0, so extra width
        // is shared between them.
        panel.add( createPieChartLegendPanel(), new GridBagConstraints( col++, row,   1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST,    GridBagConstraints.NONE, new Insets( 0, 100, 0 , 0 ), 0, 0 ) );
        panel.add( chartPanel, 				    new GridBagConstraints( col++, row,   1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0 , 0 ), 0, 0 ) );
        
    	return panel;
    }
    
	/**
	 * paintComponent does not call super, so this label draws its own swatch and text in place of
	 * JLabel's normal painting.
	 */
	private class MyLabel extends JLabel {
		
        BufferedImage bi = null;
        Color iconColor = null;
        final static int  LEGEND_WIDTH  = 8;       
        final static int  LEGEND_HEIGHT = 8;
        final static int  LEGEND_GAP    = 8;
        
        public MyLabel( String name, Color iconColor ) {
        	
            super(name);
            this.iconColor = iconColor;
            setOpaque( false );
        }

        protected void paintComponent( Graphics g ) {
    
        	// The width and height exclude the border insets and bound where the swatch and text
        	// go.
        	Insets insets = getInsets();

        	int w = getWidth() - insets.left - insets.right;
        	int h = getHeight() - insets.top - insets.bottom;
        	
            Graphics2D g2 = (Graphics2D)g;
            
            // draw icon
            g2.setColor( iconColor );
            // Draws a 6x6 raised square at x 1, a quarter of the font height above the bottom. For
            // example, with h 16 and font height 16, y is 16 - 12 + 1 = 5.
            g2.fill3DRect( 1, h - ( GraphicsUtil.getFontHeight( g2 ) * 3/4 ) + 1, 6, 6, true );
            
            // draw string
            g2.setColor( Color.black );
            // The text starts at x 16, right of the swatch, with its baseline a third of the font
            // height above the bottom, and is limited to width w - 16.
            GraphicsUtil.drawString( g2, getText(), 16, h - (GraphicsUtil.getFontHeight( g2 ) / 3), w - 16, 2 );
        }
	}	
}
