/*
 * Renders a fixed 720 by 980 report section that lists the devices and clients chosen as filters
 * for a throughput report. The constructor stores the titles with their colors and fonts, looks up
 * the SAN bridge named in the page request, and keeps the requested device and client IDs. create
 * paints into a new image and adds a border, while draw paints through the caller's Graphics at an
 * offset. Both hand off to create_, which stacks the titles, draws two column headings with an
 * underline, and then lists device names on the left and client names on the right, printing the
 * "All" text for a list that is null or empty.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Creates a section for Filters in Throughput wizard options.
 */

public class ThroughputFilterSectionData extends PageSectionData
{
	/**
	 * Vertical gap in pixels added after each title and again after the heading underline.
	 */
	static final int DEFAULT_CHART_TITLE_SPACE = 6;
	static final int MARGIN = 30;
	static final int PAGE_HEIGHT = 980;
	static final int TOP_MARGIN = 20;

	Color m_textColor  		= Color.black;
	Font  m_headingFont 	= new Font("Dialog", Font.BOLD, 11);
	Font  m_textFont 		= new Font("Dialog", Font.PLAIN, 11);
	Color m_background 		= Color.white;

	Component  		m_parentComponent = null;
	XSANConfig 		m_SANConfig = null;
	XSANBridge 		m_SANBridge = null;
	int[]			m_nDevices = null;
	int[]			m_nClients = null;		// client ID
	String[]		m_strTitles = null;
	Color[]			m_titleColors = null;
	Font[]			m_titleFonts = null;
	String[]		m_strHeadings = null;


	public ThroughputFilterSectionData(Component  parentComponent,
									   PageRequest pageRequest,
									   XSANConfig  config,
									   String[]	   strTitles,
									   Color[]	   titleColors,
									   Font[]	   titleFonts)
	{
		m_parentComponent = parentComponent;
		m_strTitles = strTitles;
		m_titleColors = titleColors;
		m_titleFonts = titleFonts;
		m_SANConfig = config;
		// The bridge found here serves both lookups: the device list loads from it, and
		// getClientName queries it.
		m_SANBridge = config.getSANBridge(pageRequest.getSANBridgeName());

		m_nDevices = pageRequest.getDeviceIDs();
		m_nClients = pageRequest.getClientIDs();

		m_strHeadings = new String[2];
		m_strHeadings[0] = ReportWizardStr.Column_Selected_SANDev_text;
		m_strHeadings[1] = ReportWizardStr.Column_Selected_SANClient_text;
	}

	public BufferedImage create (Graphics g, boolean bClear)
	{
		BufferedImage bi = null;

		// The image size comes from getWidth and getHeight, so the setters, which do nothing,
		// cannot resize it.
		bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear, m_background);

		// draw the section border
		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, getWidth()-1, getHeight()-1);

		create_(g2, 0, 0);
		g2.dispose();

		return bi;
	}

	public void draw(Graphics g, int x, int y, boolean bClear)
	{
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false, m_background);

		create_(g2, x, y);
		g2.dispose();
	}

	public void setOptions()
	{
	}

	public int getWidth()	{ return 720; }
	public int getHeight()	{ return PAGE_HEIGHT; }
	public void setWidth(int nWidth) {}
	public void setHeight(int nHeight) {}

	private void create_(Graphics2D g2, int x, int y)
	{
		// y works as a running cursor down the section, and each block below advances it.
		y += TOP_MARGIN;

		if (m_strTitles != null && m_strTitles.length > 0) {

			for (int i = 0; i < m_strTitles.length; i++) {

				// Colors and fonts are indexed in step with the titles, so both arrays must be at
				// least as long as m_strTitles.
				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);
				// The baseline sits two thirds of a font height below y, and the height returned
				// for the drawn text moves y past it.
				Dimension dmStr = GraphicsUtil.drawString(g2, m_strTitles[i],
														x, y+GraphicsUtil.getFontHeight(g2)*2/3, getWidth(), 0);
				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
			}
		}
		// After the loop, g2 still holds the last title font, so this gap is one line in that
		// font.
		y += GraphicsUtil.getFontHeight(g2);

		// Two equal columns inside the side margins: (720 - 2*30) / 2 = 330 pixels each.
		int nColWidth = (getWidth()-MARGIN*2)/2;
		g2.setColor(m_textColor);
		g2.setFont(m_headingFont);

		// print heading
		for (int i = 0; i < 2; i++) {
			GraphicsUtil.drawString(g2, m_strHeadings[i],
									 x+MARGIN+i*nColWidth,
									 y+GraphicsUtil.getFontHeight(g2)*2/3,
									 nColWidth,
									 2);
		}
		y += GraphicsUtil.getFontHeight(g2);
		g2.drawLine(x, y, x+getWidth()-1, y);
		y += DEFAULT_CHART_TITLE_SPACE;

		g2.setFont(m_textFont);

		// Display selected devices
		if (m_nDevices != null && m_nDevices.length > 0) {

			// All devices on the bridge are loaded once, so that each selected ID can be mapped to
			// its device.
			SANDeviceList devList = new SANDeviceList(m_SANBridge);
			devList.loadSANDevices((String) null);
			if (devList != null) {

				// display all selected devices
				for (int i = 0; i < m_nDevices.length; i++) {

					// An ID with no matching device is printed as its number rather than skipped.
					XVirtualDev xvdev = devList.mapXSANDevice(m_nDevices[i]);
					String strDev = "";

					if (xvdev != null) {
						strDev = xvdev.getName();
					} else {
						strDev = String.valueOf(m_nDevices[i]);
					}

					// Row i is placed i font heights below y without moving y, so the client
					// column starts at the same height.
					GraphicsUtil.drawString(g2, strDev,
						 					 x+MARGIN,
											 y+i*GraphicsUtil.getFontHeight(g2)+GraphicsUtil.getFontHeight(g2)*2/3,
											 nColWidth,
											 2);
				}
			}
		} else {

			// print 'All'
			GraphicsUtil.drawString(g2, ReportWizardStr.All_text,
									 x+MARGIN,
									 y+GraphicsUtil.getFontHeight(g2)*2/3,
									 nColWidth,
									 2);
		}

		// display selected clients
		if (m_nClients != null && m_nClients.length > 0) {

			for (int i = 0; i < m_nClients.length; i++) {

				String strClientName = getClientName(m_nClients[i]);
				GraphicsUtil.drawString(g2, strClientName,
										 x+nColWidth+MARGIN,
										 y+i*GraphicsUtil.getFontHeight(g2)+GraphicsUtil.getFontHeight(g2)*2/3,
										 nColWidth,
										 2);
			}
		} else {

			// print 'All'
			GraphicsUtil.drawString(g2, ReportWizardStr.All_text,
									 x+nColWidth+MARGIN,
									 y+GraphicsUtil.getFontHeight(g2)*2/3,
									 nColWidth,
									 2);
		}
	}

	/**
	 * Falls back to the numeric ID when the bridge has no client with that ID.
	 */
	private String getClientName(int id) {

		XSANClient xclient = m_SANBridge.getClient(id);
		if (xclient == null) {
			return String.valueOf(id);
		}

		return xclient.getName();
	}
}
