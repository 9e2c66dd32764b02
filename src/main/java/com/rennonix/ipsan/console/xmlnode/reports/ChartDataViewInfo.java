package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ChartData;
import com.rennonix.ipsan.console.chart.ChartLegends;
import com.rennonix.ipsan.console.chart.ChartTitle;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;

/**
 * Information interface to create chartdata, chart title, axis, etc
 *  
 */
public abstract class ChartDataViewInfo {

	public static final int TOTAL_Y_UNITS = 10;

	//
	// Units for %Y data
	//
	public static final int MB = 1024;
	/**
	 * GB is 1024 times MB, so both thresholds in getAdjustedUnit are in the same base unit as the
	 * values passed in.
	 */
	public static final int GB = 1024 * 1024;
	/**
	 * The page request
	 */
	protected PageRequest m_pageRequest = null;
	/**
	 * Report utilities
	 */
	protected ReportsUtil m_reportsUtil = null;
	
	/**
	 * Maximum value on y for %Y. Computed in computeYScales
	 */
	protected long m_nMaxY = 0;
	/**
	 * Minimum value on y for %Y. Computed in computeYScales
	 */
	protected long m_nMinY = 0;
	/**
	 * The unit size on y for %Y. Computed in computeYScales
	 */
	protected long m_nUnitSizeY = 0;

	/**
	 * y unit text
	 */
	protected String m_strYUnitText = null;

	/**
	 * sub title line
	 */
	protected int m_subTitleLine = -1;

	/**
	 * Choose legend positions for each data set, and return them
	 * @return The chart legends
	 */
	public abstract ChartLegends getChartLegends();

	/**
	 * Get the chart data to plot
	 * @return The chart data
	 */
	public abstract ChartData getChartData();

	/**
	 * Get the default chart type - see Chart interface
	 * @return the type
	 */
	public abstract int getDefaultChartType();

	/**
	 * Set the page request
	 * @param pageRequest The page request
	 */
	public abstract void setPageRequest(PageRequest pageRequest);

	/**
	 * @return Returns the ChartTitle instance for this chart
	 */
	public ChartTitle getChartTitle(boolean bAddSubTitle) {
		// There are three lines by default: the report title, the server line and the date range.
		// A subtitle is inserted at index 2 and pushes the date range to index 3.
		int nLines = 3;
		String strSubTitle = null;
		
		int nLine = 2;
		if ( bAddSubTitle ) {
			strSubTitle = getSubTitle();
			if ( strSubTitle != null ) {
				// Only set when a subtitle exists. Otherwise the field keeps its previous value,
				// which starts at -1.
				m_subTitleLine = nLine;
				nLines++;nLine++;
			}
		}
		String[] strTitles = new String[nLines];
		Font[] titleFonts = new Font[nLines];
		Color[] titleColors = new Color[nLines];
		
		strTitles[0] = ReportType.getReportTitle(m_pageRequest.getReportType(), m_pageRequest.getRequestedResourceType());
		if (m_pageRequest.getReportType() == 19) {
			strTitles[1] = Util.formatMessage(ReportWizardStr.ServerAndClientName_text, m_pageRequest.getSANBridgeName() + "\t" + m_pageRequest.getClientName(), "\t"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (m_pageRequest.getReportType() == 21) {
			strTitles[1] = Util.formatMessage(ReportWizardStr.ServerAndResourceName_text, m_pageRequest.getSANBridgeName() + "\t" + m_pageRequest.getResourceName(), "\t"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			strTitles[1] = m_pageRequest.getSANBridgeName();
		}
		if ( strSubTitle != null )
			strTitles[2] = strSubTitle;

		// The date range always goes on the last line, whether or not a subtitle was added.
		strTitles[nLine] = m_reportsUtil.getDateTimeRangeString(m_pageRequest.getStartDateTime(), m_pageRequest.getEndDateTime());
		
		titleFonts[0] = new Font("Serif", Font.BOLD, 20 ); //$NON-NLS-1$
		titleFonts[1] = new Font("Serif", Font.BOLD, 16 ); //$NON-NLS-1$
		if ( strSubTitle != null )
			titleFonts[2] = new Font("Serif", Font.PLAIN, 14 ); //$NON-NLS-1$
		titleFonts[nLine] = new Font("Serif", Font.PLAIN, 14 ); //$NON-NLS-1$
		
		titleColors[0] = ColorTable.getColor("black"); //$NON-NLS-1$
		titleColors[1] = ColorTable.getColor("black"); //$NON-NLS-1$
		if ( strSubTitle != null )
			titleColors[2] = ColorTable.getColor("black"); //$NON-NLS-1$
		titleColors[nLine] = ColorTable.getColor("navy"); //$NON-NLS-1$

		ChartTitle chartTitles = new ChartTitle(strTitles, titleFonts, titleColors);
		chartTitles.setPadingLines(1);

		return chartTitles;
	}
	
	/**
	 * @return the sub title
	 */
	protected String getSubTitle() {
		return getSubTitle(-1);
	}
	/**
	 * A negative dataSet uses the request's default data set name. Report types not handled below
	 * return null, so no subtitle line is added.
	 */
	protected String getSubTitle(int dataSet) {
		String strSubTitle = null;
		if (m_pageRequest.getReportType() != 3 
		&& m_pageRequest.getReportType() != 4) {
			if (m_pageRequest.getReportType() == 11) {
				strSubTitle = ReportWizardStr.Subtitle_UserName_text + m_pageRequest.getUserName() + ", " + ReportWizardStr.Subtitle_NASDevice_text + m_pageRequest.getMiscInfo(); //$NON-NLS-1$
			} else if (m_pageRequest.getReportType() == 10) {
				strSubTitle = ReportWizardStr.Subtitle_UserName_text + m_pageRequest.getUserName();
			} else if (m_pageRequest.getReportType() == 9) {
				strSubTitle = ReportWizardStr.Subtitle_ShareName_text + m_pageRequest.getShareName();
			} else if (m_pageRequest.getReportType() == 8) {
				strSubTitle = ReportWizardStr.Subtitle_NASDevice_text + m_pageRequest.getMiscInfo();
			} else if (m_pageRequest.getReportType() == 19) {
				if ( dataSet < 0 )
					strSubTitle = ReportWizardStr.Subtitle_ResourceName_text + m_pageRequest.getDataSetName();
				else
					strSubTitle = ReportWizardStr.Subtitle_ResourceName_text + m_pageRequest.getDataSetName(dataSet);
			} else if (m_pageRequest.getReportType() == 21) {
				if ( dataSet < 0 )
					strSubTitle = ReportWizardStr.Subtitle_ClientName_text + m_pageRequest.getDataSetName();
				else
					strSubTitle = ReportWizardStr.Subtitle_ClientName_text + m_pageRequest.getDataSetName(dataSet);
			}
		} else if (m_pageRequest.getReportType() == 3) {
			// Type 3 needs getAdapter to return at least two entries, and type 4 needs getSCSI to
			// return at least four.
			int []parts = m_pageRequest.getAdapter();
			strSubTitle = ReportWizardStr.SCSI_Adapter_text + new Integer(parts[0]).toString() + " " + ReportWizardStr.Adapter_Channel_text + new Integer(parts[1]).toString(); //$NON-NLS-1$
		} else {
			int []parts = m_pageRequest.getSCSI();
			strSubTitle = ReportWizardStr.DeviceID_text + " " + m_pageRequest.getDeviceID() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						ReportWizardStr.SCSI_Adapter_text + " " + new Integer(parts[0]).toString() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						ReportWizardStr.Adapter_Channel_text + " " + new Integer(parts[1]).toString() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						ReportWizardStr.SCSIID_text + " " + new Integer(parts[2]).toString() + ", " + //$NON-NLS-1$ //$NON-NLS-2$
						ReportWizardStr.SCSILUN_text + " " + new Integer(parts[3]).toString(); //$NON-NLS-1$
		}
		return strSubTitle;
	}
	
	/**
	 * @return the subtitle line number from top
	 */
	public int getSubTitleLine() {
		return m_subTitleLine;
	}
	
	/**
	 * @return the chart's preferred width - but for a page...
	 */
	public int getChartWidth() {
		return 720;
	}

	/**
	 * @return the chart's preferred height - but for a page...
	 */
	public int getChartHeight() {
		return 512;
	}

	/**
	 * @return the chart's background color
	 */
	public Color getBackground() {
		return Color.white;
	}

	/**
	 * @return The scale background color
	 */
	public Color getScaleBackground() {
		return Color.white;
	}

	/**
	 * @return the default chart type. Not used if default type is to be computed
	 */
	public int getDefaultChartType2() {
		return 0;
	}

	//
	// Functions used by charts
	//

	/**
	 * @return The maximum scale value on X
	 */
	public long getMaxXScale() {
		// The scale runs from 1 to total sets plus one, e.g. 48 sets gives 49. With no request it
		// falls back to 100.
		if (m_pageRequest != null)
			return m_pageRequest.getTotalSets()+1;
		return 100;
	}

	/**
	 * @return The minimum scale value on X
	 */
	public long getMinXScale() {
		return 1;
	}

	/**
	 * @return The X scale unit value
	 */
	public long getXScaleUnit() {
		return 1;
	}

	/**
	 * @return The scale unit text
	 */
	public String getXScaleUnitText() {
		return null;
	}

	/**
	 * @return The max X value text
	 */
	public String getXScaleTitle() {
		int nUnits = m_pageRequest.getUnits();
		int nTimeUnit = m_pageRequest.getTimeUnit();
		
		// A single unit uses the singular description. Otherwise the count comes first, e.g. "30 "
		// followed by the unit name.
		if (nUnits == 1)
			return TimeUnit.getSingularDescription(nTimeUnit);
		
		Integer n = new Integer(nUnits);
		return n.toString() + " " + TimeUnit.getName(nTimeUnit) + " " + TimeUnit.getMiscTimeUnitDescription(2); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return The maximum scale value on left Y
	 */
	public long getMaxYScale() {
		return m_nMaxY;
	}

	/**
	 * @return The minimum scale value on left Y
	 */
	public long getMinYScale() {
		return m_nMinY;
	}

	/**
	 * @return The Y scale unit value
	 */
	public long getYScaleUnit() {
		return m_nUnitSizeY;
	}

	/**
	 * @return The Y scale unit text
	 */
	public String getYScaleUnitText() {
		return m_strYUnitText;
	}

	/**
	 * @return The maximum scale value on right Y
	 */
	public long getMaxY2Scale() {
		return 100;
	}

	/**
	 * @return The minimum scale value on right Y
	 */
	public long getMinY2Scale() {
		return 0;
	}

	/**
	 * @return The Y2 scale unit value
	 */
	public long getY2ScaleUnit() {
		return TOTAL_Y_UNITS;
	}

	/**
	 * @return The Y2 scale unit text
	 */
	public String getY2ScaleUnitText() {
		return null;
	}

	/**
	 * @return true if you want to include % in the value text on a scale. This is always on the right Y scale
	 */
	public boolean showPercentage() {
		return false;
	}

	/**
	 * Set defaults - e.g. enables YY, etc.
	 */
	public void setDefault(Chart theChart) {}
	
	/**
	 * @return One of MB or GB, or 0 if the value is below MB
	 */
	public long getAdjustedUnit(long nValue) {
		// Example: 2,000,000 is at least 1,048,576, so GB is returned. 500 returns 0.
		if (nValue >= GB)
			return GB;
		if (nValue >= MB)
			return MB;
		return 0;
	}

	/**
	 * Compute scale values and return them in m_nMaxY, m_nMinY, m_nUnitSizeY
	 * @param nMin
	 * @param nMax
	 */
	protected void computeYScales(long nMin, long nMax) {
		boolean bAdjustTop = true;
		// An empty range is widened. Zero becomes 0..100 with no top adjustment; any other value
		// lowers the minimum by 100.
		if (nMax == nMin) {
			// Indicate a small range
			if (nMax == 0) {
				nMax = 100;
				bAdjustTop = false;
			} else
				nMin -= 100;
		}

		//
		// Adjust minimum and maximum to nearest unit (round down/up)
		//
		int nPrecision = 1;
		nMin = ReportsUtil.adjustValue(nMin, false, nPrecision);
		nMax = ReportsUtil.adjustValue(nMax, true, nPrecision);

		// The range is split into TOTAL_Y_UNITS steps. Forcing at least 1 keeps the later division
		// and modulo from dividing by zero.
		m_nUnitSizeY = (nMax - nMin) / TOTAL_Y_UNITS;

		if (m_nUnitSizeY <= 0)
			m_nUnitSizeY = 1;

		// Example: min 0, unit 10 gives a threshold of 95. A max of 100 exceeds it, so max becomes
		// 105 and the unit is recomputed.
		if (bAdjustTop && nMax > (m_nUnitSizeY * (TOTAL_Y_UNITS - 1)) + (m_nUnitSizeY / 2) + nMin) {
			// Add a new top column if the partial unit is >= 1/2 unit above top
			nMax += (m_nUnitSizeY / 2);
			m_nUnitSizeY = (nMax - nMin) / TOTAL_Y_UNITS;
		}
		m_nUnitSizeY = ReportsUtil.adjustValue(m_nUnitSizeY, true, 1);
		
		// Round up the number of units, at least 2
		int nUnits = (int) ((nMax - nMin) / m_nUnitSizeY + (((nMax - nMin) % m_nUnitSizeY) > 0 ? 1 : 0));
		nUnits = nUnits < 2 ? 2 : nUnits;
		nMax = (nUnits * m_nUnitSizeY) + nMin;

		
		// Set as object values
		m_nMinY = nMin;
		m_nMaxY = nMax;
	}

	/**
	 * @param value
	 * @param adjustValue
	 * @return the rounded value. Rounds to nearest adjustValue must be specified for this purpose
	 */
	protected long roundUp(long value, long adjustValue) {
		// Guess if value rounded up or down
		long v = value / adjustValue;
		// Returns the rounded quotient, not a multiple. roundUp(25, 10) is 3 because the remainder
		// 5 reaches half. An adjustValue of 0 throws ArithmeticException.
		long r = value % adjustValue;
		return v + (r >= adjustValue/2 ? 1L : 0L);
	}
	/**
	 * Set the X scale legends
	 * @param theChart
	 */
	protected void setXScaleLegends(Chart theChart) {
		String dstr;
		// Only when the range starts at midnight
		if( !m_reportsUtil.getTimeString(m_pageRequest.getStartDateTime()).equals("00:00:00")) //$NON-NLS-1$
			return;
		{
			// One label every 5 sets, starting at set index 2. Label i is the start date plus
			// i*5+2 days, cut to 5 characters. totalSets/5 truncates, e.g. 31 sets give 6 labels.
			if (m_pageRequest.getTimeUnit() == 3 
				&& m_pageRequest.getUnits() == 1
			) {
				// Show dates - every 5 days
				theChart.setXScaleValueDisplayed(true);
				theChart.setXScaleDisplayValueLevel(5);
				theChart.setXScaleDisplayStartIndex(2);
				String[] xLegends = new String[m_pageRequest.getTotalSets()/5];
				for (int i=0; i< xLegends.length; i++) {
					long t = m_reportsUtil.addtime(m_pageRequest.getStartDateTime(), Calendar.DATE, i*5 + 2);
					dstr = m_reportsUtil.getDateString(t);
					xLegends[i] = dstr.substring(0, 5);
				}
					theChart.setXScaleLegends(xLegends);
			}
			else		
				if (m_pageRequest.getTimeUnit() == 2 
					&& m_pageRequest.getUnits() == 4
					&& m_pageRequest.getTotalSets() == 42
				) {
					// Show day of week
					theChart.setXScaleValueDisplayed(true);
					theChart.setXScaleDisplayValueLevel(6);
					theChart.setXScaleDisplayStartIndex(0);
					String[] xLegends = new String[m_pageRequest.getTotalSets()/6];
					for (int i=0; i< xLegends.length; i++) {
						long t = m_reportsUtil.addtime(m_pageRequest.getStartDateTime(), Calendar.DATE, i);
						dstr = m_reportsUtil.getDayOfWeekString(t);
						if (dstr.length()>=3)
						    xLegends[i] = dstr.substring(0, 3);
						else
						    xLegends[i] = dstr.substring(0);
					}
						theChart.setXScaleLegends(xLegends);
				}
				else if (m_pageRequest.getTimeUnit() == 1 
					&& m_pageRequest.getUnits() == 30
					&& m_pageRequest.getTotalSets() == 48
				) {
					// Show times - every 3 hours
					theChart.setXScaleValueDisplayed(true);
					theChart.setXScaleDisplayValueLevel(6);
					theChart.setXScaleDisplayStartIndex(6);
					theChart.setXScaleDisplayValueLevelColor(Color.black);
					String[] xLegends = new String[m_pageRequest.getTotalSets()/6];
					for (int i=0; i< xLegends.length; i++) {
						long t = m_reportsUtil.addtime(m_pageRequest.getStartDateTime(), Calendar.MINUTE, (i+1) * 6 * 30);
						dstr = m_reportsUtil.getTimeString(t);
						xLegends[i] = dstr.substring(0, 5);
					}
						theChart.setXScaleLegends(xLegends);
				}
		}
	}
	/**
	 * @return Returns the pageRequest.
	 */
	protected PageRequest getPageRequest() {
		return (m_pageRequest);
	}
}
