/*
 * Holds memory and CPU usage samples for a system utilization chart and turns them into chart
 * titles, legends and data. The constructor stores both arrays and immediately runs
 * calculateYScales, which divides the memory array in place into a larger unit when one is chosen
 * and sets the Y-axis unit text. The CPU array is never rescaled. getChartData then pairs memory
 * and CPU sample by sample, so both arrays are expected to line up index for index.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ChartData;
import com.rennonix.ipsan.console.chart.ChartDataItem;
import com.rennonix.ipsan.console.chart.ChartDataItems;
import com.rennonix.ipsan.console.chart.ChartLegend;
import com.rennonix.ipsan.console.chart.ChartLegends;
import com.rennonix.ipsan.console.chart.ChartTitle;
import com.rennonix.ipsan.console.chart.ColorTable;

import java.awt.Color;
import java.awt.Font;

/**
 * The class for Server System Utilization report data.
 */
public class SystemDataViewInfo extends ChartDataViewInfo
{
	/**
	 * Shares the caller's array, so the in-place division in calculateYScales also changes the
	 * values the caller passed in.
	 */
	long[] m_usageMem = null;
	long[] m_usageCPU = null;
	boolean m_bCombinedReport = true;

	/**
	 * Constructor.
	 */
	public SystemDataViewInfo(PageRequest req, 
			long[] usageMem, long[] usageCPU, boolean bCombinedReport)
    {
		setPageRequest(req);
		m_usageMem = usageMem;
		m_usageCPU = usageCPU;
		m_bCombinedReport = bCombinedReport;
		// Runs last because it reads and rewrites m_usageMem, which must already be assigned.
		calculateYScales();
    }
	
	public void setPageRequest(PageRequest req) {
		m_pageRequest = req;
		m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());
	}
	
	public ChartTitle getChartTitle(boolean bAddSubTitle)
	{
		// A report that is not combined uses the superclass title, always without a subtitle.
		if ( !m_bCombinedReport )
			return super.getChartTitle(false);
			
		String[] strTitles = new String[1];
		Font[] titleFonts = new Font[1];
		Color[] titleColors = new Color[1];

		strTitles[0] = ReportWizardStr.system_parameter_text;
		titleFonts[0] = new Font("Serif", Font.BOLD, 14);
		titleColors[0] = ColorTable.getColor("black");

		ChartTitle chartTitles  = new ChartTitle(strTitles, titleFonts, titleColors);
		return chartTitles;
	}
	
 
	public ChartLegends getChartLegends()
    {
    	ChartLegends chartLegends  = new ChartLegends();
    	chartLegends.add(new ChartLegend(ReportWizardStr.MEM_usage_text, new Color(195,210,201)));
    	chartLegends.add(new ChartLegend(ReportWizardStr.CPU_usage_text, ColorTable.getColor("dimgray")));
		chartLegends.setAlignment(0);
		chartLegends.setDisplayEntries(0);
		chartLegends.setLegendSpacing(6);
		chartLegends.setTopMargin(0);
                
        return chartLegends;

    }
	
	public ChartData getChartData()
    {
    	ChartData chartData = new ChartData();
    	// The count comes from the memory array alone, so m_usageCPU needs at least as many
    	// entries. Each item puts memory before CPU, the same order as the legends.
    	for(int i=0; i<m_usageMem.length; i++)
    	{
    	   	ChartDataItems chartItems  = new ChartDataItems();
    		chartItems.add(new ChartDataItem(new Long(m_usageMem[i])));
    		chartItems.add(new ChartDataItem(new Long(m_usageCPU[i])));
    		chartData.add(chartItems);
    	}
    	return chartData;
    }
    
    /**
     * LINE, BAR, AREA, LINE_STACK, BAR_STACK, AREA_STACK,
     * LINE_STACK_LEFT, LINE_STACK_RIGHT
     */
	public int getDefaultChartType() { 
			return 2;
	}
	
	public int getDefaultChartType2() { 
			return 3;
	}
	
	public String getY2ScaleUnitText()
	{
		return ReportWizardStr.percentage_text;
	}
	
    public void setDefault(Chart theChart)
    {    	
        theChart.setBarGapRatio(20);
        theChart.setBarSpaceRatio(3);
        theChart.setXScaleValueDisplayed(true);
        theChart.setXScaleDisplayValueLevel(5);
        theChart.setGraphOutline(ColorTable.getColor("darkgray"));
        setXScaleLegends(theChart);
    }
    
    /**
     * Computes the Y scale range and rescales the memory values to the adjusted unit.
     */
    private void calculateYScales()
    {
    	long nMax = 0;
    	long nMin = 0;
    	
    	m_strYUnitText = ReportWizardStr.MEM_text+ReportWizardStr.KB_text;

    	nMax = ReportsUtil.getMaxValue(m_usageMem);
    	nMin = ReportsUtil.getMinValue(m_usageMem);
    	// The floor is lowered by a tenth of the span, or by span/length when there are fewer than
    	// 10 samples. With max 1000, min 400 and 20 samples: 400 - 600/10 = 340. An empty array
    	// uses a divisor of one and a floor of 0.
    	nMin -= (nMax - nMin) / (10<m_usageMem.length? 10:Math.max(1, m_usageMem.length));
    	// A floor that falls below zero or rises above the maximum is reset to 0.
    	nMin = (nMin<0 || nMin>nMax)? 0:nMin;
    	
    	// With flat data, half the maximum picks the unit. Otherwise the average of the samples is
    	// used.
    	long nVal = (nMax==nMin? nMax/2 : ReportsUtil.getAverage(m_usageMem));
    	long nAdjustUnit = getAdjustedUnit(nVal);
    	// Integer division truncates. For example, with a unit of 1048576, a value of 3145728
    	// becomes 3 and the label becomes GB. Any other nonzero unit is labelled MB.
    	if(nAdjustUnit != 0)
    	{
    		nMin = nMin / nAdjustUnit;
    		nMax = nMax / nAdjustUnit;
    		for(int i=0; i<m_usageMem.length; i++) {
    			m_usageMem[i] = m_usageMem[i] / nAdjustUnit;
    		}
    		
    		if(nAdjustUnit == 1048576L)
    			m_strYUnitText = ReportWizardStr.MEM_text+ReportWizardStr.GB_text;
    		else
    			m_strYUnitText = ReportWizardStr.MEM_text+ReportWizardStr.MB_text;
    	}
		// Receives the rescaled bounds, so the axis range matches the divided samples.
		computeYScales(nMin, nMax);
    }
}
