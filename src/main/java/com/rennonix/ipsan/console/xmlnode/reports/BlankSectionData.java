/*
 * Renders a fixed 720x512 white panel with an optional line of black text, either into a new image
 * obtained from the parent component (create) or onto a supplied Graphics (draw). The size setters
 * ignore their arguments, so the section always reports the same dimensions.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.GraphicsUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Blank section info
 *  
 */
public class BlankSectionData extends PageSectionData {

	String m_strText = ""; //$NON-NLS-1$
	Component m_parentComponent = null;
	
	/**
	 * Ctor
	 * @param strText
	 * @param parentComponent
	 */
	public BlankSectionData(String strText, Component parentComponent) {
		m_strText = strText;
		m_parentComponent = parentComponent;
	}

	@Override
	public BufferedImage create(Graphics g, boolean bClear) {
		BufferedImage bi = null;
		// The image is sized from getWidth and getHeight, so it is always 720x512.
		bi = (BufferedImage)m_parentComponent.createImage(getWidth(), getHeight());
		// The bClear argument is not used here: the new image is always filled white before the
		// text is drawn.
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, true, Color.white);
		if (m_strText != null && m_strText.length() > 0) {
			g2.setColor(Color.black);
			// Only the exact no-data text is placed at mid height; any other text starts 10 pixels
			// from the top.
			if ( m_strText.equals(ReportWizardStr.No_Data_text) ) {
				// center vertically
				GraphicsUtil.drawString(g2, m_strText, 10, getHeight()/2, getWidth(), 0);
			} else {
				GraphicsUtil.drawString(g2, m_strText, 10, 10, getWidth(), 2);
			}
		}
		return bi;
	}

	@Override
	public void setOptions() {
		// nothing to do
	}

	@Override
	public void draw(Graphics g, int x, int y, boolean bClear) {
		Graphics2D g2 = (Graphics2D)g;
		// Without bClear nothing is painted first, so the text lands over whatever the Graphics
		// already holds.
		if (bClear) {
			g2.setColor(Color.white);
			g2.fillRect(x, y, getWidth(), getHeight());
		}
		if ( m_strText != null && m_strText.length() > 0) {
			g2.setColor(Color.black);
			GraphicsUtil.drawString(g2, m_strText, 10, getHeight()/2, getWidth(), 0);
		}
	}
	
	@Override
	public int getWidth() {
	    return 720;
	}

	@Override
	public int getHeight() {
	    return 512;
	}

	/**
	 * Both setters are empty, so the size stays 720x512 whatever a layout asks for.
	 */
	@Override
	public void setWidth(int nWidth) {
	}

	@Override
	public void setHeight(int nHeight) {
	}
}
