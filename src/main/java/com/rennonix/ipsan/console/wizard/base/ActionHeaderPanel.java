/*
 * Builds the heading strip of a wizard page: text, margins and icon width go to FSHeaderPanel,
 * then the constructor resolves an icon by name and applies console colors and fonts; setIconName
 * later swaps the icon using the same default name.
 */
package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.console.widget.FSHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;

public class ActionHeaderPanel extends FSHeaderPanel {
	static final String DEFAULT_WIZARD_ICONNAME = "WizardIcon.gif";
	
	static final int		DEFAULT_WIDTH   = 522;
	static final int		DEFAULT_HEIGHT  = 58;
	static final int		LEFT_MARGIN_HEADING  = 20;
	static final int		LEFT_MARGIN_SUBHEADING = 30;
	static final int		DEFAULT_ICON_WIDTH = 50;
	
	/**
	 * Field initializers run after the super constructor returns, so these values are set before
	 * the constructor applies them below.
	 */
	Color      m_HeadingColor = ConsoleFontTable.getFontColor();
	Color	   m_HeadingColorBackground = m_accPkg.getDialogTitleBackgroundColor();
	Color      m_SubHeadingColor = ConsoleFontTable.getFontColor();
	
	Font       m_HeadingFont = ConsoleFontTable.Dialog_Plain_12;
	Font       m_SubHeadingFont = ConsoleFontTable.Dialog_Plain_11;
	
	// may be replaced in constructor
	String     m_strDefaultIconName = DEFAULT_WIZARD_ICONNAME;
	
	public ActionHeaderPanel(String strHeading, String strSubHeading, 
							 String strIconName,
							 Dimension dim, String strDefaultIconName) {
		super(strHeading, strSubHeading, dim, null, 
			   LEFT_MARGIN_HEADING, 
			   LEFT_MARGIN_SUBHEADING, 
			   DEFAULT_ICON_WIDTH);

		// A null or empty value keeps WizardIcon.gif as the default.
		if ((strDefaultIconName != null) && (strDefaultIconName.length() > 0)) {
			m_strDefaultIconName = strDefaultIconName;
		}

		// set Icon		
		String m_strIconName = ((strIconName != null) && (!strIconName.equals(""))) ? 
												strIconName : m_strDefaultIconName;  

		// A null or empty strIconName falls back to the default name; a null result leaves no icon
		// set.
		ImageIcon iconW = WizardUtil.getWizardIcon(m_strIconName, m_strDefaultIconName);

		if (iconW != null) 
		    setImageIcon( iconW ); 

		setHeadingForeground( m_HeadingColor );
		setHeadingBackground( m_HeadingColorBackground );
		setSubHeadingForeground( m_SubHeadingColor );
		setHeadingFont( m_HeadingFont );
		setSubHeadingFont( m_SubHeadingFont );
	}
	
	/**
	 * A null name keeps the current icon; an empty one goes to the lookup unchanged.
	 */
	public void setIconName(String strIconName) {
		if (strIconName != null) {
			ImageIcon iconW = WizardUtil.getWizardIcon(strIconName, m_strDefaultIconName);
			setImageIcon(iconW);
		}
	}
}
