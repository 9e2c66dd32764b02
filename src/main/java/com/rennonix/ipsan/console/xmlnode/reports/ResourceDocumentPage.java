/*
 * Sets up a resource report page on top of MultiDocumentPage. The constructor fixes the page
 * length, margin and Dialog fonts, keeps the request and content, then runs the inherited
 * processing steps; getTitles builds the heading lines from the request.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.iface.IDataExport;

import java.awt.Component;
import java.awt.Font;

public class ResourceDocumentPage extends MultiDocumentPage implements
		IDataExport {

	public ResourceDocumentPage(final Component parentComponent,
			final PageRequest pageRequest, final String[] content) {
		LINES_PER_PAGE = 50;
		MARGIN = 16;

		m_columnFont = new Font("Dialog", Font.BOLD, 11);
		m_dataHeadingFont = new Font("Dialog", Font.BOLD, 11);
		m_dataFont = new Font("Dialog", Font.PLAIN, 11);
		m_subHeadingFont = new Font("Dialog", Font.BOLD, 12);
		m_headingFont = new Font("Dialog", Font.BOLD, 14);

		m_parentComponent = parentComponent;
		m_pageRequest = pageRequest;
		m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());
		m_content = content;
		// With null content the processing steps are skipped and only the settings above take
		// effect.
		if (m_content == null)
			return;

		initFontColorEtc();
		processChart();
		analyzeContent();
	}

	
	@Override
	protected String[] getTitles(String[] subTitles) {
		
		
		// The layout is the title, the SAN bridge name, any subtitles, then the start date last;
		// with two subtitles that makes five lines, with the date at index 4.
		final int nLines = subTitles == null ? 3 : 3+subTitles.length;
		final String[] strTitles = new String[nLines];
		strTitles[0] = ReportType.getReportTitle(m_pageRequest.getReportType());
		strTitles[1] = m_pageRequest.getSANBridgeName();
		if (subTitles != null) {
			for (int i=0; i<subTitles.length; i++)
				strTitles[2+i] = subTitles[i];
		}
		strTitles[nLines-1] = m_reportsUtil.getDateString(m_pageRequest.getStartDateTime());
		return strTitles;
	}
}
