package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ChartData;
import com.rennonix.ipsan.console.chart.ChartDataItem;
import com.rennonix.ipsan.console.chart.ChartDataItems;
import com.rennonix.ipsan.console.chart.ChartLegend;
import com.rennonix.ipsan.console.chart.ChartLegends;
import com.rennonix.ipsan.console.chart.ColorTable;

import java.awt.Color;
import java.awt.Font;

/**
 * Data for Throughput report
 * (KB versus MB and GB)
 */
public class ThroughputDataViewInfo extends ChartDataViewInfo
{
    long[] m_dataRead = null;
	long[] m_dataWrite = null;    

	/**
	 * Constructor
	 */
	public ThroughputDataViewInfo(PageRequest req, long[] dataRead, long[] dataWrite)
	{
	    setPageRequest(req);
	    // Setting the values also rescales the given arrays in place, which is why
	    // ThroughputChartSectionData passes copies.
	    setDataValues(dataRead, dataWrite);
	}
	
    /**
     * Override
     * Sets the page request and its report utility
     */
	public void setPageRequest(PageRequest req) {
		m_pageRequest = req;
		m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());
	}
	
	public void setDataValues(long[] dataRead, long[] dataWrite)
	{
		m_dataRead = null;
		m_dataWrite = null;
	    m_dataRead = dataRead;
	    m_dataWrite = dataWrite;
	    
		// Recompute the Y scale for the new values
		calculateYScales();
	}
	
	public ChartLegends getChartLegends()
    {
    	ChartLegends chartLegends  = new ChartLegends();
    	chartLegends.add(new ChartLegend(ReportWizardStr.DataRead_text, new Color(14,48,146)));
    	chartLegends.add(new ChartLegend(ReportWizardStr.DataWrite_text, new Color(246,148,56)));
		chartLegends.setAlignment(0);
		chartLegends.setDisplayEntries(0);
		chartLegends.setLegendSpacing(6);
		chartLegends.setTopMargin(0);
                
        return chartLegends;

    }
	
	public ChartData getChartData()
    {
    	ChartData chartData = new ChartData();
    	// m_dataWrite must be at least as long as m_dataRead. Each group holds read then write,
    	// matching the legend order.
    	for(int i=0; i<m_dataRead.length; i++)
    	{
    	   	ChartDataItems chartItems  = new ChartDataItems();
    		chartItems.add(new ChartDataItem(new Long(m_dataRead[i])));
    		chartItems.add(new ChartDataItem(new Long(m_dataWrite[i])));
    		chartData.add(chartItems);
    	}
    	return chartData;
    }
    
    /**
     * LINE, BAR, AREA, LINE_STACK, BAR_STACK, AREA_STACK,
     * LINE_STACK_LEFT, LINE_STACK_RIGHT
     */
	public int getDefaultChartType() { 
			return 3;
	}
    
    public void setDefault(Chart theChart)
    {      	
    	theChart.setScaleType(2);
		// Other report types keep the chart's existing background.
		switch (m_pageRequest.getReportType())
		{
		case 1:
		case 2:
		case 19:
		case 21:
			theChart.setBackground(new Color(195,210,201));
			break;
		case 3:
		case 4:
			theChart.setBackground(ColorTable.getColor("gainsboro"));
			break;
		}
        theChart.setXScaleValueDisplayed(true);
        theChart.setXScaleDisplayValueLevel(5);
        theChart.setScaleBackground(Color.white);
        theChart.setGraphOutline(ColorTable.getColor("darkgray"));
        theChart.setXScaleTitleFont(new Font("Dialog", Font.BOLD, 12));
        setXScaleLegends(theChart);
    }
    
    /**
     * Computes the Y scale range and rescales the read and write values to the adjusted unit.
     */
    private void calculateYScales()
    {
    	long nMax = 0;
    	long nMin = 0;
    	
    	m_strYUnitText = ReportWizardStr.KB_text;

    	nMax = ReportsUtil.getMaxValue(m_dataRead);
    	nMin = ReportsUtil.getMinValue(m_dataRead);
    	long nTmp = ReportsUtil.getMaxValue(m_dataWrite);
    	nMax = Math.max(nMax, nTmp);
    	nTmp = ReportsUtil.getMinValue(m_dataWrite);
    	nMin = Math.min(nMin, nTmp);
    	// Both series set the span, but the divisor uses only the read length. For example, max
    	// 800, min 200 and 5 samples gives 200 - 600/5 = 80. Clamped at zero. An empty read array
    	// uses a divisor of one and a floor of 0.
    	nMin -= (nMax - nMin) / (10<m_dataRead.length? 10:Math.max(1, m_dataRead.length));
    	nMin = (nMin<0 || nMin>nMax)? 0:nMin;
    	
    	// A flat range uses half the max. Otherwise the unit comes from the mean of the read and
    	// write averages.
    	long nVal = (nMax==nMin)? nMax/2 : (ReportsUtil.getAverage(m_dataRead) +
    		ReportsUtil.getAverage(m_dataWrite)) / 2;
    	long nAdjustUnit = getAdjustedUnit(nVal);
    	if(nAdjustUnit != 0)
    	{
    		// Values go through roundUp rather than the plain division used for the memory report.
    		nMin = roundUp(nMin, nAdjustUnit);
    		nMax = roundUp(nMax, nAdjustUnit);
    		for(int i=0; i<m_dataRead.length; i++) {
    			m_dataRead[i] = roundUp(m_dataRead[i], nAdjustUnit);
    		}
    		for(int i=0; i<m_dataWrite.length; i++) {
    			m_dataWrite[i] = roundUp(m_dataWrite[i], nAdjustUnit);
    		}
    		
    		// The unit text has no prefix, unlike the memory report's label.
    		if(nAdjustUnit == 1048576L)
    			m_strYUnitText = ReportWizardStr.GB_text;
    		else
    			m_strYUnitText = ReportWizardStr.MB_text;
    	}
		computeYScales(nMin, nMax);
    }
}
