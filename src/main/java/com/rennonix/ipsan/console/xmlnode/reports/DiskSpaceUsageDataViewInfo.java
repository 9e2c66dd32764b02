/*
 * Supplies a chart with disk space usage as one series and, when totals are given, total disk
 * space as a second, along with legends, chart type and plot styling. The constructor keeps both
 * arrays by reference and at once computes the Y scale, which may round every value in place to a
 * coarser unit and relabel the axis, so the caller's arrays and getChartData both see the rounded
 * values. Totals, when present, must be at least as long as usage, since both are indexed by usage
 * position.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ChartData;
import com.rennonix.ipsan.console.chart.ChartDataItem;
import com.rennonix.ipsan.console.chart.ChartDataItems;
import com.rennonix.ipsan.console.chart.ChartLegend;
import com.rennonix.ipsan.console.chart.ChartLegends;
import com.rennonix.ipsan.console.chart.ColorTable;

import java.awt.Color;

public class DiskSpaceUsageDataViewInfo extends ChartDataViewInfo {

    long[] m_diskSpaceUsage = null;
    long[] m_totalDiskSpace = null;

    public DiskSpaceUsageDataViewInfo(PageRequest req, long[] diskSpaceUsage, long[] totalDiskSpace) {
        // initialize all variables
        setPageRequest(req);
        m_diskSpaceUsage = diskSpaceUsage;
        m_totalDiskSpace = totalDiskSpace;
        // Must run after both arrays are stored, because it reads and rewrites them and sets the
        // unit label before computeYScales.
        calculateYScales();
    }

    @Override
    public void setPageRequest(PageRequest req) {
        m_pageRequest = req;
        // Rebuilds the ReportsUtil from the request's server time, so replacing the request also
        // replaces the date helper.
        m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());
    }

    @Override
    public ChartLegends getChartLegends() {
        // set up the legends

        ChartLegends chartLegends = new ChartLegends();
        chartLegends.add(new ChartLegend(ReportWizardStr.DiskSpaceUsage_text, new Color(14, 48,
                146)));
        // The second legend appears only when totals exist, matching the second item that each row
        // of getChartData adds.
        if (m_totalDiskSpace != null)
            chartLegends.add(new ChartLegend(ReportWizardStr.TotalDiskSpace_text,
                    new Color(246, 148, 56)));
        chartLegends.setAlignment(0);
        chartLegends.setDisplayEntries(0);
        chartLegends.setLegendSpacing(6);
        chartLegends.setTopMargin(0);

        return chartLegends;
    }

    @Override
    public ChartData getChartData() {
        ChartData chartData = new ChartData();
        for (int i = 0; i < m_diskSpaceUsage.length; i++) {
            ChartDataItems chartItems = new ChartDataItems();
            chartItems.add(new ChartDataItem(new Long(m_diskSpaceUsage[i])));
            if (m_totalDiskSpace != null)
                chartItems.add(new ChartDataItem(new Long(m_totalDiskSpace[i])));
            chartData.add(chartItems);
        }
        return chartData;
    }

    @Override
    public int getDefaultChartType() {
        return 3;
    }

    @Override
    public void setDefault(Chart theChart) {
        // customize the chart plot area
        theChart.setScaleType(2);
        // Report types 7 through 11 get a tinted plot background; all others keep the chart's
        // default.
        switch (m_pageRequest.getReportType()) {
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
            theChart.setBackground(new Color(195, 210, 201));
            break;
        default:
            break;
        }
        theChart.setXScaleValueDisplayed(true);
        theChart.setXScaleDisplayValueLevel(5);
        theChart.setScaleBackground(Color.white);
        theChart.setGraphOutline(ColorTable.getColor("darkgray"));
        setXScaleLegends(theChart);
    }

    private void calculateYScales() {
        long nMax = 0;
        long nMin = 0;

        m_strYUnitText = ReportWizardStr.KB_text;

        nMax = ReportsUtil.getMaxValue(m_diskSpaceUsage);
        nMin = ReportsUtil.getMinValue(m_diskSpaceUsage);
        // The range spans both series so the scale fits whichever series is lower or higher at
        // each end.
        if (m_totalDiskSpace != null) {
            long nTmp = ReportsUtil.getMaxValue(m_totalDiskSpace);
            nMax = (nMax > nTmp) ? nMax : nTmp;
            nTmp = ReportsUtil.getMinValue(m_totalDiskSpace);
            nMin = (nMin < nTmp) ? nMin : nTmp;
        }
        // The lower bound drops by a tenth of the range, or by range/length when there are fewer
        // than ten points: max 1000, min 200, 4 points gives 200 - 800/4 = 0. An empty usage array
        // uses a divisor of one and a floor of 0.
        nMin = nMin - ((nMax - nMin) / ((10 < m_diskSpaceUsage.length) ? 10
                : Math.max(1, m_diskSpaceUsage.length)));
        // A lowered bound below zero, or above the maximum, falls back to 0.
        nMin = (nMin < 0 || nMin > nMax) ? 0 : nMin;
        // The reference value picks the unit: half the maximum for a flat range, otherwise half
        // the sum of the two averages, so with no totals it is half the usage average, e.g. an
        // average of 600 gives 300.
        long nVal = (nMax == nMin) ? nMax / 2
                : (ReportsUtil.getAverage(m_diskSpaceUsage) + ((m_totalDiskSpace != null) ? ReportsUtil
                        .getAverage(m_totalDiskSpace)
                        : 0)) / 2;
        long nAdjustUnit = getAdjustedUnit(nVal);
        // A zero unit leaves the values and the KB label as they are; otherwise the bounds and
        // every sample are rounded by the same unit so bars and scale stay consistent.
        if (nAdjustUnit != 0) {
            nMin = roundUp(nMin, nAdjustUnit);
            nMax = roundUp(nMax, nAdjustUnit);

            for (int i = 0; i < m_diskSpaceUsage.length; i++) {
                m_diskSpaceUsage[i] = roundUp(m_diskSpaceUsage[i], nAdjustUnit);
            }
            if (m_totalDiskSpace != null) {
                for (int i = 0; i < m_totalDiskSpace.length; i++) {
                    m_totalDiskSpace[i] = roundUp(m_totalDiskSpace[i], nAdjustUnit);
                }
            }
            // A unit of 1048576 selects the GB label; any other nonzero unit selects MB.
            if (nAdjustUnit == 1048576L) {
                m_strYUnitText = ReportWizardStr.GB_text;
            } else {
                m_strYUnitText = ReportWizardStr.MB_text;
            }
        }

        computeYScales(nMin, nMax);
    }

}
