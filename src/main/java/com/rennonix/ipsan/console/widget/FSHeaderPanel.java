/*
 * Lays out a dialog header panel with a heading row over an indented subheading row, and an
 * optional icon on the right that spans both rows, all in a GridBagLayout with a lowered etched
 * border. Default colours and fonts come from ConsoleFontTable and from the accessibility package
 * of the main frame. Each setter updates its stored field and the matching label together, and the
 * two width methods estimate how wide the panel must be to fit a given text.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * FSHeaderPanel.java:
 * 	The Dialog Header Panel which contains the Header and the SubHeader of a Dialog.
 * 	The default Header and SubHeader color and fonts are set in this Class. However,
 * 	If the Fonts and Colors need to be changed, the appropriate get/set methods are
 * 	provided.
 * 
 * 	The text layout is Left and an ImageIcon can be placed align to the right.
 * 
 * Constructor:
 * 	FSHeaderPanel(strHeading, strSubHeading, dimensionPanel, imageIcon).
 *	@param strHeading 		The Heading Text
 * 	@param strSubHeading	The Sub Heading Text
 * 	@param dimensionPanel	The Dimension of the Panel
 *	@param imageIcon		The Image associated with the Panel (Right Corner of the Panel)
 * 
 */
public class FSHeaderPanel extends JPanel
{
	final static int DEFAULT_WIDTH          = 522;
	final static int DEFAULT_HEIGHT         = 58;
	final static int LEFT_MARGIN_HEADING    = 20;
	final static int LEFT_MARGIN_SUBHEADING = 30;
	final static int DEFAULT_ICON_WIDTH     = 50;

	/**
	 * Field initializers run before the constructor body, so Global.frame must already be a
	 * ConsoleFrame when this panel is created.
	 */
	protected AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	Color m_HeadingColor           = ConsoleFontTable.getFontColor();
	/**
	 * Reads m_accPkg and so must stay below it in field order.
	 */
	Color m_HeadingColorBackground = m_accPkg.getDialogTitleBackgroundColor();
	Font  m_HeadingFont            = ConsoleFontTable.Dialog_Plain_12;
	Color m_SubHeadingColor 	   = ConsoleFontTable.getFontColor();
	Font  m_SubHeadingFont  	   = ConsoleFontTable.Dialog_Plain_10;
	String m_strHeading	           = null;	
	String m_strSubHeading         = null;
	/**
	 * Kept as 522x58 when a null Dimension is passed.
	 */
	Dimension m_dimensionPanel     = new Dimension(DEFAULT_WIDTH,  DEFAULT_HEIGHT);
	
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	JLabel lblHeading = new JLabel();
	JLabel lblIcon 	  = new JLabel();
	JLabel lblSubHeading = new JLabel();

	ImageIcon m_icon = null;
	
	int m_HeadingMargin    = LEFT_MARGIN_HEADING;
	int m_SubHeadingMargin = LEFT_MARGIN_SUBHEADING;
	int m_iconWidth		   = DEFAULT_ICON_WIDTH;
	
	public FSHeaderPanel(String strHeading, 
						 String strSubHeading, 
						 Dimension dim, 
						 ImageIcon icon)
	{
		// Fills in the default margins of 20 and 30 pixels and an icon allowance of 50.
		this(strHeading, strSubHeading, dim, icon, 
				LEFT_MARGIN_HEADING, LEFT_MARGIN_SUBHEADING, DEFAULT_ICON_WIDTH);
	}
	
	public FSHeaderPanel(String strHeading, 
						 String strSubHeading, 
						 Dimension dim, 
						 ImageIcon icon, 
						 int defaultHeadingMargin,
						 int defaultSubHeadingMargin,
						 int defaultIconWidth)
	{
		m_strHeading         = strHeading;
		m_strSubHeading      = strSubHeading;
		m_icon               = icon;

		m_HeadingMargin      = defaultHeadingMargin;
		m_SubHeadingMargin   = defaultSubHeadingMargin;
		m_iconWidth			 = defaultIconWidth;
		if ( dim != null ) m_dimensionPanel = dim;
					
		setBorder(etchedBorderLowered);
		setLayout(new GridBagLayout());
		setBackground(m_HeadingColorBackground);
		
		// Sets the current size, not the preferred size, and puts the panel at the parent's
		// top-left when the parent places children by absolute position.
		setSize((int)m_dimensionPanel.getWidth(), (int)m_dimensionPanel.getHeight());
		setLocation(0,0);
		
		lblHeading.setText(m_strHeading);
		// Adding a component already in this container moves it, so the second add with
		// constraints is the one that holds.
		this.add(lblHeading);	
		lblHeading.setForeground(m_HeadingColor);
		lblHeading.setFont(m_HeadingFont);
		// Spans grid columns 0–9 with weightx 1, so this row takes the spare width and pushes the
		// icon column to the right edge.
		this.add(lblHeading, new GridBagConstraints(0, 0, 10, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, m_HeadingMargin, 0, 0), 0, 0));
		lblHeading.setOpaque(false);

		lblSubHeading.setText(m_strSubHeading);
		this.add(lblSubHeading);
		lblSubHeading.setForeground(m_SubHeadingColor);
		lblSubHeading.setFont(m_SubHeadingFont);
		// The default 30-pixel inset indents the subheading 10 pixels more than the heading.
		this.add(lblSubHeading, new GridBagConstraints(0, 1, 10, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, m_SubHeadingMargin, 0, 0), 0, 0));
		lblSubHeading.setOpaque(false);

		// The icon label is added even without an icon, so the layout keeps its column and
		// setImageIcon can fill it later.
		if ( icon != null ) {
			lblIcon.setIcon(icon);
		}
		lblIcon.setOpaque(false);

		// Column 11 spans both rows and is anchored east, 2 pixels in from the top and right.
		this.add(lblIcon, new GridBagConstraints(11, 0, 1, 2, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 2), 0, 0));
	}

	// Set the Text
	public void setHeading(String strHeading)
	{
		m_strHeading = strHeading;
		lblHeading.setText(m_strHeading);
	}

	public void setSubHeading(String strSubHeading)
	{
		m_strSubHeading = strSubHeading;
		lblSubHeading.setText(m_strSubHeading);
	}

	public void setImageIcon(ImageIcon icon)
	{
		m_icon = icon;
		// Unlike the colour and font setters, null is accepted here and clears the icon.
		lblIcon.setIcon(m_icon);
	}
	
	/**
	 * Returns text pixel width plus subheading margin plus icon allowance; with the defaults,
	 * 200-pixel text gives 200 + 30 + 50 = 280. If no metrics are available it returns the panel
	 * width.
	 */
	public int getSubHeadingWidth(String strSubHeading)
	{
		FontMetrics fmSubHeading = lblSubHeading.getFontMetrics(m_SubHeadingFont);
		
		if ( fmSubHeading != null ) {
			return fmSubHeading.stringWidth(strSubHeading) + m_SubHeadingMargin + m_iconWidth;
		} else {
			return (int)m_dimensionPanel.getWidth();
		}
	}

	public int getHeadingWidth(String strHeading)
	{
		// Measures with the current heading font, so the result follows any setHeadingFont call.
		FontMetrics fmHeading = lblHeading.getFontMetrics(m_HeadingFont);

		if ( fmHeading != null ) {
			return fmHeading.stringWidth(strHeading) + m_HeadingMargin + m_iconWidth;
		} else {
			return (int)m_dimensionPanel.getWidth();
		}
	}

	
	// get/set The Heading Foreground Color
	public void setHeadingForeground(Color foreground)
	{
		// A null colour is ignored and the current one is kept.
		if ( foreground != null ) {
			m_HeadingColor = foreground;
			lblHeading.setForeground(m_HeadingColor);
		}
	}

	public Color getHeadingForeground()
	{
		return m_HeadingColor;
	}
	
	// get/set The Heading Background Color
	public void setHeadingBackground(Color background)
	{
		if ( background != null ) {
			m_HeadingColorBackground = background;
			// Both labels are transparent, so the panel's own background is what shows behind the
			// heading.
			setBackground(m_HeadingColorBackground);
		}
	}

	public Color getHeadingBackground()
	{
		return m_HeadingColorBackground;
	}

	// get/set The Sub Heading Foreground Color
	public void setSubHeadingForeground(Color foreground)
	{
		if ( foreground != null ) {
			m_SubHeadingColor = foreground;
			lblSubHeading.setForeground(m_SubHeadingColor);
		}
	}

	public Color getSubHeadingForeground()
	{
		return m_SubHeadingColor;
	}
	
	// get/set The Heading Font
	public void setHeadingFont(Font newFont)
	{
		if ( newFont != null ) {
			m_HeadingFont = newFont;
			lblHeading.setFont(m_HeadingFont);
		}
	}
	
	public Font getHeadingFont()
	{
		return m_HeadingFont;
	}
	
	// get/set The SubHeading Font
	public void setSubHeadingFont(Font newFont)
	{
		if ( newFont != null ) {
			m_SubHeadingFont = newFont;
			lblSubHeading.setFont(m_SubHeadingFont);
		}
	}
	
	public Font getSubHeadingFont()
	{
		return m_SubHeadingFont;
	}
}
