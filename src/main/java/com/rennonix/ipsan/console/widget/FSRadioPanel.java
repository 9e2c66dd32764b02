/*
 * Draws an etched frame around a content panel and sets a radio button into the frame's top edge
 * as its title. The layout stacks the button above the content panel. Each paint then moves the
 * button to x = 20, y = 0 and draws the frame lines around it, with a gap where the button sits.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.GBUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

/**
 * Panel class to display titled radioButton checked panel
 */
public class FSRadioPanel extends JPanel
{
	JRadioButton  m_titleRB;
	String m_title = "";
	Color shadowColor;
	Color highlightColor;

	JPanel m_userPanel = new JPanel();
	int  xl = 3;
	int  xr = 0;
	int  yt = 0;
	int  yb = 0;

	int radioX = 20;  // Constant
	int rw = 0;

	public FSRadioPanel(String title)
	{
		this(new JRadioButton(title));
	}

	public FSRadioPanel(JRadioButton titleRB)
	{
		this(titleRB, new Insets(10,10,10,10));
	}

	/**
	 * The frame colours are read once here, from a raised bevel's outer colours for this panel.
	 */
	public FSRadioPanel(JRadioButton titleRB, Insets userPanelInsets)
	{
		m_titleRB = titleRB;
		BevelBorder bevelBorder =
				  new BevelBorder(BevelBorder.RAISED);
		shadowColor    = bevelBorder.getShadowOuterColor(this);
		highlightColor = bevelBorder.getHighlightOuterColor(this);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setOpaque(false);
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GBUtil.addControl(this, gbl, m_titleRB, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(this, gbl, m_userPanel, 0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, userPanelInsets);
	}

	public JPanel getContentPane()
	{
		return m_userPanel;
	}

	public JRadioButton getRadioButton()
	{
		return m_titleRB;
	}

	/**
	 * yt is half the button height, so the top line runs through the button's middle. Each line is
	 * drawn in the shadow colour and again one pixel off in the highlight colour, which gives the
	 * etched look. Example: a button 80 wide leaves a gap from x = 16 to x = 100.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		m_titleRB.setLocation(radioX, 0);

		Rectangle r = getBounds();

		yt = m_titleRB.getHeight()/2;
		rw = m_titleRB.getWidth();

		xr = r.width - 3;
		yb = r.height - 3;

		g.setColor(shadowColor);
		g.drawLine(xl,yt,radioX - 4,yt);
		g.drawLine(radioX + rw, yt,xr,yt);

		g.drawLine(xl,yt,xl,yb);
		g.drawLine(xr,yt+1,xr,yb);
		g.drawLine(xl+1,yb,xr-1,yb);

		g.setColor(highlightColor);
		g.drawLine(xl+1,yt+1,radioX - 4,yt+1);
		g.drawLine(radioX + rw, yt+1,xr - 1,yt+1);

		g.drawLine(xl+1,yt+1,xl+1,yb-1);
		g.drawLine(xr+1,yt+1,xr+1,yb);
		g.drawLine(xl,yb+1,xr,yb+1);
	}

	/**
	 * Zero insets let the layout use the whole panel, including the area under the frame lines.
	 */
	Insets insets = new Insets(0,0,0,0);
	public Insets getInsets()
	{
		return insets;
	}

}
