/*
 * Lays out a two-row name/value panel in a GridBagLayout, with one row for errors and one for
 * notification. Each value label starts with fixed text from ViewStr. create runs the base create
 * first, then adds the labels and installs the layout.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJValueLabelEx;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SANConfigPanel extends DataViewPanel 
{
	private GridBagLayout gbl = null;
	
	FSJNameLabelEx m_errorsNL = null;
	FSJValueLabelEx m_errorsVL = null;
	
	FSJNameLabelEx m_notificationNL = null;
	FSJValueLabelEx m_notificationVL = null;
	
	public void create()
	{
		super.create();
		
		gbl = new GridBagLayout();
		
		m_errorsNL = new FSJNameLabelEx(ViewStr.SANConfig_Label_Errors);
		m_errorsVL = new FSJValueLabelEx(ViewStr.SANConfig_Value_0);
		
		m_notificationNL = new FSJNameLabelEx(ViewStr.SANConfig_Label_Notification);
		m_notificationVL = new FSJValueLabelEx(ViewStr.SANConfig_Value_Notification);
		
		GBUtil.addControl(this, gbl, m_errorsNL, 0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		// Name labels stay at their natural size in column 0. Value labels in column 1 take
		// gridwidth 0 and a horizontal weight of 1.0, so they stretch to the panel edge.
		GBUtil.addControl(this, gbl, m_errorsVL, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		
		// The second row also gets a vertical weight of 1.0 and a NORTHWEST anchor, so the
		// leftover height falls below it and both rows stay at the top.
		GBUtil.addControl(this, gbl, m_notificationNL, 0, 1, 1, 0, 0.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(this, gbl, m_notificationVL, 1, 1, 0, 0, 1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null);
		
		setLayout(gbl);
		
	}

	/**
	 * Returns null in place of an icon name for this panel.
	 */
	public String getBackgroundIconName() 
	{
		return null;
	}
}
