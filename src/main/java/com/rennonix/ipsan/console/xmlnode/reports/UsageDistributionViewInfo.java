/*
 * Turns parallel arrays of names and usage amounts into chart input: legend entries, one data
 * series, scale settings and colors. The constructor stores the arrays and then runs
 * calculateYScales, which may round the usage values in place to a larger unit and sets the Y unit
 * text, so later getChartLegends and getChartData calls see the rounded values. bShowPercentage
 * selects chart type 4 with a three-column legend of name, value and percentage; otherwise type 5
 * is used and setDefault sets its scale and bar geometry. Legend colors come from one of three
 * ten-entry palettes, chosen by report type and by a console property read once in the static
 * block.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ChartData;
import com.rennonix.ipsan.console.chart.ChartDataItem;
import com.rennonix.ipsan.console.chart.ChartDataItems;
import com.rennonix.ipsan.console.chart.ChartLegend;
import com.rennonix.ipsan.console.chart.ChartLegends;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.ConsoleProperty;

import java.awt.Color;

public class UsageDistributionViewInfo extends ChartDataViewInfo
{
String	m_strNames[]							= null;
long	m_usages[]								= null;
String	m_strDataTypeTitle						= null;

Color	m_colorsLegend[]						= null;

boolean	m_bShowPercentage						= false;

static int	DEVICE_USAGE_COLOR_OPTION_COLOR	= 0;
static int	DEVICE_USAGE_COLOR_OPTION_BLUE	= 1;

static int	m_nDeviceUsageColor				= DEVICE_USAGE_COLOR_OPTION_COLOR;

static
{
	// Any property value other than 0 or 1 falls back to the default color option.
	m_nDeviceUsageColor = ConsoleProperty.getParameterInt("DeviceUsage.Color", DEVICE_USAGE_COLOR_OPTION_COLOR);

	if (m_nDeviceUsageColor != DEVICE_USAGE_COLOR_OPTION_COLOR &&
			m_nDeviceUsageColor != DEVICE_USAGE_COLOR_OPTION_BLUE)
	{
		m_nDeviceUsageColor = DEVICE_USAGE_COLOR_OPTION_COLOR;
	}
}

static int getDeviceUsageColorOption()
{
	return(m_nDeviceUsageColor);
}

public UsageDistributionViewInfo(PageRequest req, String[] strNames, long[] usages, String strDataTypeTitle,
		boolean bShowPercentage)
{
	setPageRequest(req);

	m_strNames = strNames;
	m_usages = usages;
	m_strDataTypeTitle = strDataTypeTitle;
	m_bShowPercentage = bShowPercentage;

	calculateYScales();
}

public void setPageRequest(PageRequest req)
{
	m_pageRequest = req;
	// ReportsUtil is rebuilt from the request's server date and time whenever the request changes;
	// req must not be null.
	m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());
}

public ChartLegends getChartLegends()
{
	if (m_strNames == null)
	{
		return null;
	}
	// else

	m_colorsLegend = loadLegendColors(m_strNames.length, m_pageRequest.getReportType());

	ChartLegends chartLegends = new ChartLegends();
	chartLegends.setAlignment(0);

	if (m_bShowPercentage)
	{
		// generate three columns of legend items
		// first column for names, second column for values, and third column for
		// percentages
		int nPercs[] = ChartData.getPercentage(m_usages);
		for (int i = 0; i < m_strNames.length; i++)
		{
			String sl[] = new String[3];
			sl[0] = m_strNames[i];
			// m_strYUnitText was set to KB, MB or GB by calculateYScales to match the already
			// rounded values.
			sl[1] = (new Long(m_usages[i])).toString() + " " + m_strYUnitText;

			// When getPercentage returns null, every row shows 0 %.
			if (nPercs != null)
			{
				sl[2] = (new Integer(nPercs[i])).toString() + " %";
			}
			else
			{
				sl[2] = "0 %";
			}
			chartLegends.add(new ChartLegend(sl, m_colorsLegend[i]));
		}
		chartLegends.setAlignment(0);
		chartLegends.setDisplayEntries(1);
		chartLegends.setMultipleColumns();
	}
	else
	{
		for (int i = 0; i < m_strNames.length; i++)
		{
			chartLegends.add(new ChartLegend(m_strNames[i], m_colorsLegend[i]));
		}
		chartLegends.setAlignment(0);
		chartLegends.setDisplayEntries(-1);
	}

	if (m_bShowPercentage)
	{
		// adjust the position of PERCENTAGE legend box
		chartLegends.setTopMargin((10 - m_strNames.length) * 12);
	}

	return chartLegends;
}

public ChartData getChartData()
{
	ChartData chartData = new ChartData();
	ChartDataItems chartItems = new ChartDataItems();

	// One series with one item per usage, in name order, so item i lines up with legend entry i
	// and color i.
	for (int i = 0; i < m_usages.length; i++)
	{
		chartItems.add(new ChartDataItem(new Long(m_usages[i])));
	}

	chartData.add(chartItems);

	return chartData;
}

public int getDefaultChartType()
{
	if (m_bShowPercentage)
	{
		return 4;
	}
	// else
	return 5;
}

public String getXScaleTitle()
{
	return m_strDataTypeTitle;
}

public void setDefault(Chart theChart)
{
	// Bar geometry scales with the name count: with 4 names the gap ratio is (10 - 4) * 8 + 8 =
	// 56, the space ratio 12, the shadow width 12 and the shadow height 16 (26 only for a single
	// name).
	if (getDefaultChartType() == 5)
	{
		theChart.setScaleType(2);
		theChart.setBarGapRatio((10 - m_strNames.length) * 8 + 8);
		theChart.setBarSpaceRatio((10 - m_strNames.length) * 2);
		theChart.setScaleShadowWidth(6 + (10 - m_strNames.length));
		theChart.setScaleShadowHeight(16 + (m_strNames.length == 1 ? 10 : 0));
	}
	else
	{
		// For chart type 4, report type 5 uses dim gray for the base and line colors and other
		// types use dark slate gray; the outline set below applies in both branches.
		if (m_pageRequest.getReportType() == 5)
		{
			// set chart base line color
			theChart.setChartBaseColor(ColorTable.getColor("dimgray"));
			theChart.setChartLineColor(ColorTable.getColor("dimgray"));

		}
		else
		{
			// set chart base line color
			theChart.setChartBaseColor(ColorTable.getColor("darkslategray"));
			theChart.setChartLineColor(ColorTable.getColor("darkslategray"));
		}
	}

	theChart.setGraphOutline(ColorTable.getColor("darkgray"));
}

private void calculateYScales()
{
	long nMax = 0;
	long nMin = 0;
	// first, find the max/min plotting value.
	// Round up the value and ajust the scale with certain unit
	m_strYUnitText = ReportWizardStr.KB_text;

	nMax = ReportsUtil.getMaxValue(m_usages);
	nMin = ReportsUtil.getMinValue(m_usages);
	// lower the minimum by a fraction of the value range
	nMin = nMin - (nMax - nMin) / (10 < m_strNames.length ? 10 : m_strNames.length);
	nMin = nMin < 0 ? 0 : nMin;

	// When all values are equal, half the maximum chooses the unit; otherwise the average does.
	long nVal = nMax == nMin ? nMax / 2 : (ReportsUtil.getAverage(m_usages));

	long nAdjustUnit = getAdjustedUnit(nVal);

	// Min, max and every usage are rounded by the same unit, overwriting the caller's array. A
	// unit of 1048576 labels the axis GB and any other nonzero unit labels it MB.
	if (nAdjustUnit != 0)
	{
		nMin = roundUp(nMin, nAdjustUnit);
		nMax = roundUp(nMax, nAdjustUnit);

		for (int i = 0; i < m_usages.length; i++)
		{
			m_usages[i] = roundUp(m_usages[i], nAdjustUnit);
		}
		// round up the min/max values with unit

		if (nAdjustUnit == 1048576L)
		{
			m_strYUnitText = ReportWizardStr.GB_text;
		}
		else
		{
			m_strYUnitText = ReportWizardStr.MB_text;
		}
	}

	computeYScales(nMin, nMax);
}

private Color[] loadLegendColors(int nColors, int nReportType)
{
	Color baseColors[];
	Color colorsLegend[] = new Color[nColors];

	if (nReportType == 5)
	{
		baseColors = new Color[10];

		baseColors[0] = new Color(255, 255, 127);
		baseColors[1] = new Color(198, 186, 27);
		baseColors[2] = new Color(180, 117, 52);
		baseColors[3] = new Color(126, 145, 89);
		baseColors[4] = new Color(0, 143, 98);
		baseColors[5] = new Color(92, 191, 188);
		baseColors[6] = new Color(101, 142, 194);
		baseColors[7] = new Color(66, 76, 160);
		baseColors[8] = new Color(105, 80, 163);
		baseColors[9] = new Color(169, 94, 171);

		for (int i = 0; i < nColors; i++)
		{
			colorsLegend[i] = baseColors[i];
		}
	}
	else if (getDeviceUsageColorOption() == DEVICE_USAGE_COLOR_OPTION_BLUE)
	{
		// for blue themes
		baseColors = new Color[10];

		// The blue palette starts at (19, 41, 80). Each step adds 21 red, 18 blue and alternately
		// 19 or 20 green, so entry 9 is (208, 216, 242).
		int R = 19;
		int G = 41;
		int B = 80;
		baseColors[0] = new Color(R, G, B);

		for (int i = 1; i < 10; i++)
		{
			R += 21;

			if (i % 2 > 0)
				G += 19;
			else
				G += 20;

			B += 18;

			baseColors[i] = new Color(R, G, B);
		}

		if (nColors == 1)
		{
			colorsLegend[0] = baseColors[5];
		}
		else if (nColors > 1 && nColors <= 4)
		{
			for (int i = 0; i < nColors; i++)
			{
				// Takes every third shade, offset by nColors % 4: 2 colors use entries 2 and 5, 3
				// use 3, 6 and 9, and 4 use 0, 3, 6 and 9.
				colorsLegend[i] = baseColors[i * 3 + nColors % 4];
			}
		}
		else if (nColors == 5)
		{
			for (int i = 0; i < nColors; i++)
			{
				colorsLegend[i] = baseColors[i * 2];
			}
		}
		else
		{
			// Six to ten colors take a centered run: 6 colors start at offset 2 and use entries 2
			// to 7.
			int nOffset = (10 - nColors) / 2;

			for (int i = 0; i < nColors; i++)
			{
				colorsLegend[i] = baseColors[i + nOffset];
			}
		}
	}
	else
	{
		// spectrum colors for the default appearance

		baseColors = new Color[10];

		baseColors[0] = new Color(156, 72, 12); // pine brown
		baseColors[1] = new Color(212, 27, 0); // red
		baseColors[2] = new Color(229, 105, 0); // light red
		baseColors[3] = new Color(242, 189, 0); // yellow
		baseColors[4] = new Color(249, 244, 0); // light yellow
		baseColors[5] = new Color(227, 237, 0); // light yellow
		baseColors[6] = new Color(170, 220, 0); // green
		baseColors[7] = new Color(85, 190, 0); // light green
		baseColors[8] = new Color(12, 144, 0); // dark green
		baseColors[9] = new Color(0, 100, 72); // pine dark green

		int nStart = 0;
		int nStep = 1;

		// 1 color uses entry 2, 2 to 4 take every second entry from 2 (4 colors use 2, 4, 6 and
		// 8), 5 to 7 take a run from 2, 8 take a run from 1, and 9 or 10 start at 0.
		if (nColors == 1)
		{
			nStart = 2;
		}
		else if (nColors >= 2 && nColors <= 4)
		{
			nStart = 2;
			nStep = 2;
		}
		else if (nColors >= 5 && nColors <= 7)
		{
			nStart = 2;
		}
		else if (nColors == 8)
		{
			nStart = 1;
		}

		for (int i = 0, j = nStart; i < nColors; i++, j += nStep)
		{
			colorsLegend[i] = baseColors[j];
		}
	}

	return colorsLegend;
}

public long getMaxXScale()
{
	// The X scale runs from 1 in steps of 1. Its maximum is 2 whenever usage data exists and 100
	// only when m_usages is null.
	if (m_usages != null)
	{
		return 2;
	}
	return 100;
}

public long getMinXScale()
{
	return 1;
}

public long getXScaleUnit()
{
	return 1;
}
}
