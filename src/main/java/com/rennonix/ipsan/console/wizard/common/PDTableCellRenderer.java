/*
 * Renders rows of physical devices in a DataTable. The GUID in the device-ID column is resolved
 * through PhysicalDeviceList.locateDevice with the current bridge. When it does not resolve, the
 * superclass rendering is returned unchanged. Otherwise numbers are right-aligned with grouping,
 * the name column is left-aligned and shows the device's small icon, and other text columns are
 * right-aligned. The border and the selection background are then applied.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.IPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * JTable tablecellrenderer that renders phy dev in data base relationship
 */

public class PDTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * The name column gets left alignment and the icon. The ID column must hold the device GUID as
	 * a String, because lookups read it from there.
	 */
	int m_nColDevName = 0;
	int m_nColDevID = 0;
	XSANBridge m_SANBridge = null;
	Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
	Color m_colorNormal = ConsoleFontTable.getFontColor();

	
	public PDTableCellRenderer(int nColDevName, int nColDevID, XSANBridge bridge )
	{
		super();
		m_nColDevName = nColDevName;
		m_nColDevID = nColDevID;
		m_SANBridge = bridge;
	}

	/**
	 * Later lookups in isConfigChanged and getIconName use this bridge.
	 */
	public void setSANBridge(XSANBridge bridge)
	{
		m_SANBridge = bridge;
	}
	/**
	 * Override to support display of dev icons related to dev id
	 * @see javax.swing.table.TableCellRenderer
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value == null)
			return c;
		
		// Cells of rows whose device no longer resolves keep the superclass rendering, without the
		// number formatting, icon or border below.
		if( isConfigChanged( table, row) == true )
		{
			return c;
		}
		
		
		// right-align numbers and format them with grouping separators
		//
		if (c instanceof JLabel)
		{
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			m_colorNormal = table.getForeground();
			m_fontNormal = table.getFont();

			JLabel l = (JLabel) c;
			l.setIcon(null);
			
			if (value instanceof Integer || value instanceof Long) 
			{
				l.setHorizontalAlignment(SwingConstants.RIGHT);
				long lValue = 0;
				
				if( value instanceof Long )
					lValue = ((Long) value).longValue();
				else if (value instanceof Integer)
					lValue = ((Integer)value).longValue();
				

				String strNum = df.format( lValue );
				l.setText(strNum);

			} else {
				// Non-numeric text is left-aligned only in the name column and right-aligned in
				// every other column.
				if( column == m_nColDevName )
					l.setHorizontalAlignment(SwingConstants.LEFT);
				else
					l.setHorizontalAlignment(SwingConstants.RIGHT);
					
			}
		}
		

		if( column == m_nColDevName )
		{
			if( c instanceof JLabel )
			{
				ImageIcon icon = null;
				JLabel l = (JLabel) c;
				// get dev id column value
				String strGuid = (String)((DataTable)table).getValueExAt( row, m_nColDevID );	
				String imageFile = getIconName(strGuid);
				if( imageFile	!= null )
				{
						l.setVerticalTextPosition(SwingConstants.BOTTOM);
						icon = Gallery.getImageIcon(imageFile);
				}
				
				// Sets the icon even when it is null, so a name cell with no icon name shows no
				// icon.
				l.setIcon(icon);
			}
		}
		
		
		if (c instanceof JComponent)
		{
			JComponent j = (JComponent)c; 
			j.setBorder(new EmptyBorder(new Insets(2, 3, 1, 1)));
		}

		((DataTable)table).updateSelectionBackground( hasFocus );
		
		return c; 
	}
	
	/**
	 * Returns null when the GUID does not resolve or the device has no user object. Otherwise the
	 * user object is cast to IPhysicalDev, which is the source of the icon file name.
	 */
	private String getIconName( String strGuid )
	{
		XPhysicalDev xpd = PhysicalDeviceList.locateDevice( strGuid, m_SANBridge );

		if( xpd != null )
		{
			IPhysicalDev ipd = (IPhysicalDev) xpd.getUserObject();
			if( ipd != null )
			{
				return ipd.getSmallIconName();
			}
		}
		
		return null;
	}
	
	/**
	 * This method assumes the column containing phy dev ID/GUID is m_nColDevID.
	 */
	boolean isConfigChanged( JTable table, int row )
	{
		DataTable dt = (DataTable) table;
		String strGuid = (String)dt.getValueExAt( row, m_nColDevID );
		XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(strGuid, m_SANBridge );

		if (xPDev == null) {
			return true;
		}

		return false;
	}
}
