package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * The class to create section: one with Chart.
 */
public class ThroughputChartSectionData extends ChartSectionData
{
	ThroughputDataViewInfo  m_dataViewInfo = null;
	
	/**
	 * Constructor
	 */
	public ThroughputChartSectionData(Chart theChart, int nChartType, ThroughputDataViewInfo dataViewInfo)
	{
		super(theChart, nChartType);
		m_dataViewInfo = dataViewInfo;
	}

	/**
	 * Override:  Create and return an Image
	 */
	public BufferedImage create(Graphics g, boolean bClear, int nDisplayPage)
	{
		// Without data sets, the chart's current values are rendered as they are.
		if (!hasDataSets() )
		{
			// No data sets,  just create once
			return super.create(g, bClear);
		}
		
        PageRequest pageRequest = m_dataViewInfo.getPageRequest();
        if (!pageRequest.isValidDataSet(nDisplayPage))
        {
			// Invalid dataset page,  just create once
			return super.create(g, bClear);
		}
 
        Chart theChart = getChart();
        setDataValues(pageRequest, theChart, nDisplayPage);

		// The chart is filled with page nDisplayPage's data, rendered, and then switched back to
		// the request's current data set. This way printing any page leaves the displayed chart
		// unchanged.
		BufferedImage bi = getChart().create(g, bClear);
	
		// Restore to original PageRequest page
        setDataValues(pageRequest, theChart, pageRequest.getCurrentDataSet());

		return bi;
	}
	
	/**
	 * Override:  Draw the Chart
	 */
	public void draw(Graphics g, int x, int y, boolean bClear, int nDisplayPage)
	{
		if (!hasDataSets() )
		{
			// No data sets,  just draw once
			super.draw(g, x, y, bClear);
			return;
		}
		
        PageRequest pageRequest = m_dataViewInfo.getPageRequest();
        if (!pageRequest.isValidDataSet(nDisplayPage))
        {
			// Invalid dataset page,  just draw once
			super.draw(g, x, y, bClear);
			return;
		}
 
        Chart theChart = getChart();
        setDataValues(pageRequest, theChart, nDisplayPage);

		// The background is filled here because theChart.draw is called without a clear flag.
		if (bClear)  // Need to paint background
		{
			g.setColor(theChart.getBackground());
			g.fillRect(x, y, theChart.getWidth(), theChart.getHeight());
		}
		theChart.draw(g, x, y);
	
		// Restore to original PageRequest page
        setDataValues(pageRequest, theChart, pageRequest.getCurrentDataSet());
	}
	
	/**
	 * @return
	 *   How many pages to display.
	 * @param useDataSet
	 *   Whether or not "dataset" is supported.
	 */
	public int getDisplayPageCount(boolean useDataSet)
	{
		if (useDataSet)
		{
	        // use Data Set
	        PageRequest pageRequest = m_dataViewInfo.getPageRequest();
	        if (pageRequest == null)
				return 1;
			// One display page per data set.
			return pageRequest.hasDataSets()? pageRequest.getDataSets().size():1;
		}
		return 1;
	}

	/**
	 * Set Chart values for "nSet" page:
	 * "dataset":  Read, Write values
	 * Sub Title line.
	 */
	private void setDataValues(PageRequest pageRequest, Chart theChart, int nSet)
	{
        // Get data set row for data collection
        Vector dataSetRow = pageRequest.getDataSet(nSet);
 
		// Read and Write data
        long[] dataReadValues = (long[])dataSetRow.elementAt(PageRequest.DATASET_COL_READ_DATA);
        long[] dataWriteValues = (long[])dataSetRow.elementAt(PageRequest.DATASET_COL_WRITE_DATA);
        // Copies are passed because ThroughputDataViewInfo rescales its arrays in place. Passing
        // the stored arrays would divide them again on every redraw.
        long[] dataReadValuesCopy = new long[dataReadValues.length];
        long[] dataWriteValuesCopy = new long[dataWriteValues.length];
        
        System.arraycopy(dataReadValues, 0, dataReadValuesCopy, 0, dataReadValues.length);
        System.arraycopy(dataWriteValues, 0, dataWriteValuesCopy, 0, dataWriteValues.length);
	
		// Set visual components
		String[] strTitles =  theChart.getChartTitles();
		// An out-of-range or missing subtitle line leaves the titles untouched.
		if ( strTitles == null ||
			 m_dataViewInfo.getSubTitleLine() < 0 ||
			 m_dataViewInfo.getSubTitleLine() >= strTitles.length )
			;  // Do nothing
		else
			strTitles[m_dataViewInfo.getSubTitleLine()] = m_dataViewInfo.getSubTitle(nSet);

		// Set data
		m_dataViewInfo.setDataValues(dataReadValuesCopy, dataWriteValuesCopy);
		// The values are set first so their Y scales exist before the chart is refreshed and
		// filled.
		m_dataViewInfo.setDefault(theChart);
		PageLoader.refreshChart(theChart, m_dataViewInfo);
	    theChart.setChartData(m_dataViewInfo.getChartData());
	}
	
	private boolean hasDataSets()
    {
    	if (m_dataViewInfo == null)
			return false;

        PageRequest pageRequest = m_dataViewInfo.getPageRequest();
        if (pageRequest == null)
			return false;

        Chart theChart = getChart();
		if (theChart == null)
			return false;
			
		return pageRequest.hasDataSets();
	}
	
	/**
	 * @param dataSet
	 *   Name of the data set to show
	 */
	public void refreshSectionData(String dataSet)
	{
		if (!hasDataSets() ||
			dataSet == null ||
			dataSet.length() <= 0)
			return;

        PageRequest pageRequest = m_dataViewInfo.getPageRequest();
        Chart theChart = getChart();
		String strCurrDataSet = pageRequest.getDataSetName();
		// A null current name or the same name means there is nothing to switch.
		if (strCurrDataSet == null ||
			dataSet.equals(strCurrDataSet))
			return;  // Nothing changed

        // Set data set if matched
        int nSet;
        if ((nSet = pageRequest.findDataSet(dataSet)) >= 0)
        {
        	// Updating the current set here is what later create and draw calls restore to.
        	// Unknown names are ignored.
        	pageRequest.setDataSet(nSet);
	        setDataValues(pageRequest, theChart, nSet);
		}
	}
}
