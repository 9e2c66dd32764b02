package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.GBUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * This class is to display a panel with a box around the panel.
 * The box contains a check box title displayed at the top of the box.
 */
public class FSCheckBoxPanel extends JPanel {
	JCheckBox m_titleCB;
	String m_title = "";

	Color shadowColor;
	Color highlightColor;

	// add components on this panel
	JPanel m_userPanel = new JPanel();

	int xl = 0, xr = 0, yt = 0, yb = 0;
	int radioX = 20, rw = 0;

	public FSCheckBoxPanel(String title) {
		this(new JCheckBox(title));
	}
	
	public FSCheckBoxPanel(JCheckBox titleCB) {
		m_titleCB = titleCB;

		BevelBorder bevelBorder = new BevelBorder(BevelBorder.RAISED);
		shadowColor = bevelBorder.getShadowOuterColor(this);
		highlightColor = bevelBorder.getHighlightOuterColor(this);

		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// transparent background
		setOpaque(false);

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		// Check box title
		GBUtil.addControl(this, gbl, m_titleCB, 0, 0, 1, 1,
				          0.0, 0.0, GridBagConstraints.WEST,
				          GridBagConstraints.NONE, null);

		GBUtil.addControl(this, gbl, m_userPanel, 0, 1, 0, 0,
				            1.0, 1.0, GridBagConstraints.CENTER,
				            GridBagConstraints.BOTH,
				            new Insets(5, 5, 5, 5));
	}
	
	public JPanel getContentPane() {
		return m_userPanel;
	}
	
	public JCheckBox getCheckBox() {
		return m_titleCB;
	}

	/**
	 * Colour of the check box title's text.
	 */
	public void setTitleColor(Color color) {
		m_titleCB.setForeground(color);
	}

	/**
	 * Colour of the frame's outer line.
	 */
	public void setBorderColor(Color color) {
		shadowColor = color;
		repaint();
	}

	/**
	 * Distance of the check box title from the frame's left edge.
	 */
	public void setCBLeftInset(int inset) {
		radioX = inset;
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The check box is moved to radioX on every paint, over its layout position, so the
		// frame's top line can be broken around it.
		m_titleCB.setLocation(radioX, 0);

		Rectangle r = getBounds();
		// The top line runs through the middle of the check box, e.g. at y=10 for a box 20 pixels
		// high.
		yt = m_titleCB.getHeight() / 2;
		rw = m_titleCB.getWidth();
		xr = r.width - 3;
		yb = r.height - 3;

		g.setColor(shadowColor);
		// The top edge stops 4 pixels left of the check box and resumes at its right edge.
		g.drawLine(xl, yt, radioX - 4, yt);
		g.drawLine(radioX + rw, yt, xr, yt);
		g.drawLine(xl, yt, xl, yb);
		g.drawLine(xr, yt + 1, xr, yb);
		g.drawLine(xl + 1, yb, xr - 1, yb);

		// The highlight is drawn one pixel inside the shadow lines, which gives the frame an
		// etched look.
		g.setColor(highlightColor);
		g.drawLine(xl + 1, yt + 1, radioX - 4, yt + 1);
		g.drawLine(radioX + rw, yt + 1, xr - 1, yt + 1);
		g.drawLine(xl + 1, yt + 1, xl + 1, yb - 1);
		g.drawLine(xr + 1, yt + 1, xr + 1, yb);
		g.drawLine(xl, yb + 1, xr, yb + 1);
	}

	Insets insets = new Insets(0, 0, 0, 0);

	/**
	 * Fixed zero insets, so the border adds no space around the contents.
	 */
	public Insets getInsets() {
		return insets;
	}
}
