/*
 * Wraps a Chart as a page section and passes image creation, drawing and sizing on to it. A null
 * chart is tolerated: create returns null, sizes are 0 and the other calls do nothing. The chart
 * type is fixed in the constructor but applied to the chart only in setOptions, so setOptions must
 * run before create or draw for that type to show.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * A Section that represents a chart
 *  
 */
public class ChartSectionData extends PageSectionData {

	Chart m_chart = null;
	int m_nChartType = 0;

	/**
	 * Ctor
	 * @param theChart
	 * @param nChartType the chart type, or 0 to use the chart's own type
	 */
	public ChartSectionData(Chart theChart, int nChartType) {
		m_chart = theChart;
		// For example, new ChartSectionData(chart, 0) stores chart.getChartType(), while a null
		// chart with type 0 leaves the stored type at 0.
		if (nChartType == 0 && m_chart != null)
			m_nChartType = m_chart.getChartType();
		else
			m_nChartType = nChartType;
	}

	@Override
	public BufferedImage create(Graphics g, boolean bClear) {
		if (m_chart == null)
			return null;
		return m_chart.create(g, bClear);
	}

	@Override
	public void setOptions() {
		if (m_chart != null)
			m_chart.setChartType(m_nChartType);
	}

	@Override
	public void draw(Graphics g, int x, int y, boolean bClear) {
		if (m_chart != null) {
			// When clearing, the chart's own background is filled over its full width and height
			// at x,y before the chart draws itself there.
			if (bClear) {
				g.setColor(m_chart.getBackground());
				g.fillRect(x, y, m_chart.getWidth(), m_chart.getHeight());
			}
			m_chart.draw(g, x, y);
		}
	}
	
	@Override
	public int getWidth() {
		if (m_chart != null)
			return m_chart.getWidth();
	    return 0;
	}

	@Override
	public int getHeight() {
		if (m_chart != null)
			return m_chart.getHeight();
	    return 0;
	}

	@Override
	public void setWidth(int nWidth) {
		if (m_chart != null)
			m_chart.setWidth(nWidth);
	}

	@Override
	public void setHeight(int nHeight) {
		if (m_chart != null)
			m_chart.setHeight(nHeight);
	}
	
	/**
	 * @return Returns the chart.
	 */
	protected Chart getChart() {
		return (m_chart);
	}
}
