/*
 * Renders cells of a DataTable, so the table passed in must be a DataTable. Integer and Long
 * values are right-aligned and formatted with the default locale's grouping, and every other value
 * is left-aligned. Each row's font and color are chosen by isDeviceInGroup, a padded border is
 * applied, and the table is then asked to refresh its selection background. In this class
 * isDeviceInGroup returns false, so every row uses the table's own font and color.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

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

/**
 * JTable tablecellrenderer that renders row in data base relationship
 */

public class ITargetTableCellRenderer extends DefaultTableCellRenderer
{
	int m_nColTargetName = 0;
	int m_nColTargetID = 0;
	XSANBridge m_SANBridge = null;
	
	/**
	 * Color and font used for rows that isDeviceInGroup reports as true.
	 */
	Color m_colorLibrary = ConsoleFontTable.getFontColor();
	Color m_colorNormal = ConsoleFontTable.getFontColor();
	
	Font m_fontLibrary = ConsoleFontTable.Dialog_Bold_12;
	Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
	
	public ITargetTableCellRenderer(int nColTargetName, int nColTargetID, XSANBridge bridge )
	{
		super();
		m_nColTargetName = nColTargetName;
		m_nColTargetID = nColTargetID;
		m_SANBridge = bridge;
		
		// The fields are reassigned only when the font table returns non-null values, so a null
		// keeps the field initializers' values.
		Font newFont = ConsoleFontTable.Dialog_Bold_12;
		if( newFont != null )
			m_fontLibrary = newFont;
		Color newColor = ConsoleFontTable.getFontColor();
		if( newColor != null )
			m_colorLibrary = newColor;
	}

	public void setSANBridge(XSANBridge bridge)
	{
		m_SANBridge = bridge;
	}
	
	/**
	 * Override to adjust number ( size ) display and set proper foreground color for font
	 * @see javax.swing.table.TableCellRenderer
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// A null value keeps the superclass rendering and skips alignment, font, border and the
		// selection refresh.
		if (value == null)
			return c;

		// right-align numbers and format them with grouping separators
		//
		if (c instanceof JLabel)
		{
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			// The normal color and font are read from the table on each call, so they follow any
			// later change to the table.
			m_colorNormal = table.getForeground();
			m_fontNormal = table.getFont();
			
			JLabel l = (JLabel) c;
			// The label is reused for every cell, so any icon left from an earlier cell is
			// cleared.
			l.setIcon(null);
			
			if (value instanceof Integer || value instanceof Long) 
			{
				l.setHorizontalAlignment(SwingConstants.RIGHT);
				long lValue = 0;
				
				if( value instanceof Long )
					lValue = ((Long) value).longValue();
				else if (value instanceof Integer)
					lValue = ((Integer)value).longValue();
				

				// For example, Integer 1234567 becomes "1,234,567" in a US locale.
				String strNum = df.format( lValue );
				l.setText(strNum);

			} else {
				l.setHorizontalAlignment(SwingConstants.LEFT);
			}


		}

		//
		// Set font color accordingly...
		//
		if( isDeviceInGroup(table, row) == true)
		{
			c.setForeground(m_colorLibrary);
			c.setFont(m_fontLibrary);
		} else {
			c.setFont(m_fontNormal);
			c.setForeground(m_colorNormal);
		}

		

		if (c instanceof JComponent) 
		{
			JComponent j = (JComponent)c; 
			// Adds padding of 2 on top, 3 on the left, and 1 on the bottom and right around the
			// cell text.
			j.setBorder(new EmptyBorder(new Insets(2, 3, 1, 1)));
		}
		
		((DataTable)table).updateSelectionBackground( hasFocus );
		
		return c; 
	}

	/**
	 * Rows are never treated as group members.
	 */
	boolean isDeviceInGroup( JTable table, int row )
	{
		return false;
	}
	
	

}
