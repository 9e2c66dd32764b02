/*
 * Renders cells of a DataTable that lists virtual devices. Long and Integer values are
 * right-aligned and formatted with digit grouping, and other values are left-aligned. Rows whose
 * device is in a group use m_fontLibrary and m_colorLibrary. For each cell,
 * getTableCellRendererComponent calls isDeviceInGroup. That method reads the device ID from column
 * m_nColDevID and resolves it through SANDeviceList against m_SANBridge, and setSANBridge replaces
 * that bridge for later repaints.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class VDTableCellRenderer
extends DefaultTableCellRenderer
{
	int m_nColDevName = 0;
	/**
	 * Column index passed to getValueExAt. The value there must be an Integer, or the cast in
	 * isDeviceInGroup throws.
	 */
	int m_nColDevID = 0;
	XSANBridge m_SANBridge = null;

	Color m_colorLibrary = ConsoleFontTable.getFontColor();
	Color m_colorNormal = ConsoleFontTable.getFontColor();
	Font m_fontLibrary = ConsoleFontTable.Dialog_Bold_12;
	Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;

	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

	public VDTableCellRenderer(int nColDevName, int nColDevID,
			XSANBridge SANBridge)
	{
		super();
		m_nColDevName = nColDevName;
		m_nColDevID = nColDevID;
		m_SANBridge = SANBridge;

		Font newFont = ConsoleFontTable.Dialog_Bold_12;
		if (newFont != null)
		{
			m_fontLibrary = newFont;
		}

		Color newColor = ConsoleFontTable.getFontColor();
		if (newColor != null)
		{
			m_colorLibrary = newColor;
		}
	}//constructor

	public void setSANBridge(XSANBridge SANBridge) {
		m_SANBridge = SANBridge;
	}//method:setSANBridge

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A null value returns the default rendering and skips the group styling, the border and
		// the selection-background update below.
		if (value == null)
		{
			return c;
		}
		
		if (c instanceof javax.swing.JLabel)
		{
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			// The normal colour and font are re-read from the table on every call, so changes to
			// the table apply to rows outside groups on the next repaint.
			m_colorNormal = table.getForeground();

			m_fontNormal =  table.getFont();
			JLabel l = (JLabel)c;
			l.setIcon(null);
			if (value instanceof Long || value instanceof Integer)
			{
				l.setHorizontalAlignment(SwingConstants.RIGHT);

				long lValue = 0;
				if (value instanceof Long)
				{
					lValue = ((Long)(value)).longValue();	
				}
				else if (value instanceof Integer)
				{
					lValue = ((Integer)(value)).longValue();
				}

				// Uses the default locale's grouping, so 1234567 becomes "1,234,567" where the
				// separator is a comma.
				String strNum = df.format(lValue);
				l.setText(strNum);
			}
			else
			{
				l.setHorizontalAlignment(SwingConstants.LEFT);
			}
		}

		if (isDeviceInGroup(table, row))
		{
			c.setForeground(m_colorLibrary);
			c.setFont(m_fontLibrary);
		}
		else
		{
			c.setFont(m_fontNormal);
			c.setForeground(m_colorNormal);
		}

		if (c instanceof javax.swing.JComponent)
		{
			JComponent j = (JComponent)c;
			j.setBorder(new EmptyBorder(new Insets(2,3,1,1)));
		}
		((DataTable)table).updateSelectionBackground(hasFocus);
		return c;
	}//method:getTableCellRendererComponent
		
	boolean isDeviceInGroup(JTable table, int row)
	{
		DataTable dt = (DataTable)table;
		Integer nDevID = (Integer)dt.getValueExAt(row, m_nColDevID);
		
		XVirtualDev vdev = SANDeviceList.locateSANDevice(nDevID, m_SANBridge);
		if (SANDeviceList.isSANDeviceInGroup(vdev))
		{
			return true;
		}
		
		return false;
	}//method:isDeviceInGroup

}//class:VDTableCellRenderer
