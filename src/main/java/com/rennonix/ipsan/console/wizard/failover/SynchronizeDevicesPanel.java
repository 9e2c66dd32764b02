/*
 * A failover wizard step that lists the primary server's physical devices next to the secondary
 * server's devices and lets the user pair them by row position. init stores the controller's
 * SANFailOverDataSource, which refreshData and the link button both depend on, so init must run
 * before either. The link button asks the data source to move the selected secondary device to the
 * selected primary row, reports known failure codes in a dialog, then reloads the secondary table.
 * Both tables use one tooltip subclass that builds an HTML summary of the device under the mouse.
 * The focus methods pass focus between the two tables, the link button and the wizard dialog's
 * buttons.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SynchronizeDevicesPanel extends ActionPanel
{
	BevelBorder bevelBorderLowered = new BevelBorder( BevelBorder.LOWERED );
	BevelBorder bevelBorderRaised = new BevelBorder( BevelBorder.RAISED );
	EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );
	
	final static int PANEL_MARGIN = 8;
	final static int VERTICAL_SPACE = 6;
	
	JLabel lblPrimaryDevices = new JLabel();
	JLabel lblSecondaryDevices = new JLabel();
	JPanel panelTables = new JPanel();
	/**
	 * Created in the constructor; the tooltip code compares event sources against these two fields
	 * to tell the tables apart.
	 */
	DataTableEx tablePrimaryDevices = null ;
	DataTableEx tableSecondaryDevices = null ;
	JButton btnLink = new JButton();
	JTextArea txtAreaInstruction = new JTextArea();

	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();

	SANFailOverDataSource m_SANDataSource = null;
	int[] m_loadFlags = {3};

	public SynchronizeDevicesPanel()
	{
		setPanelDefault();

		setTextAreaProperties(txtAreaInstruction, FailOverWizardStr.txtAreaInstruction2MatchPDs_text);
		// Grid rows: 0 is the instructions across both columns, 1 the two labels, 2 the table
		// panel, which alone takes extra height (weighty 1.0), and 3 the centered link button.
		this.add(txtAreaInstruction, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(8, 30, 0, 30), 0, 0));

		//List of Primary Devices
		lblPrimaryDevices.setText(FailOverWizardStr.lblPrimaryDevices_text);
		lblPrimaryDevices.setFont(m_font);
		lblPrimaryDevices.setForeground(m_textColor);
		lblPrimaryDevices.setOpaque(false);
		this.add(lblPrimaryDevices, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 2), 0, 0));

		//List of Secondary Devices
		lblSecondaryDevices.setText(FailOverWizardStr.lblSecondaryDevices_text);
		lblSecondaryDevices.setFont(m_font);
		lblSecondaryDevices.setForeground(m_textColor);
		lblSecondaryDevices.setOpaque(false);
		this.add(lblSecondaryDevices, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 4, 0, 2), 0, 0));

		//Table of Primary/Secondary Devices
		panelTables.setLayout(new GridBagLayout());
		panelTables.setBorder(null);
		panelTables.setOpaque(false);
		this.add(panelTables, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 30, 0, 30), 0, 0));

		DataTableColumns columnsPDevices = new DataTableColumns();
		// getDeviceInfo casts the Size value to Long and the DeviceType value to Integer, so the
		// classes declared here and the row values from the data source must stay in step.
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 	120, 120);   // column 0 : deviceName
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 90, 90);    // column 1 : scsiAddress
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 		40, 40);     // column 2 : size
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Category, String.class, 0, 60, 60);      // column 3 : category
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 0, 		 100, 100);  // column 4 : guid
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceType, Integer.class, 0, 	 100, 100);     // column 5 : deviceType
		columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_WWID, String.class, 0, 		 100, 100);  // column 6 : wwid

		columnsPDevices.setVisibleColumns(7);

		// This single DataTableInfo, with a 512 by 118 dimension and the seven columns above, is
		// also passed to the secondary table, so both tables have the same column layout.
		DataTableInfo tableInfoPDevices = new DataTableInfo(new Dimension(512, 118),
														0,
														1,
														columnsPDevices, 0);

		tablePrimaryDevices = new DataTableEx(tableInfoPDevices);
		tablePrimaryDevices.setBorder(bevelBorderLowered);
		tablePrimaryDevices.setAutoResizeMode(0);
		
		final JScrollPane spanePDevices = new JScrollPane(tablePrimaryDevices);
		panelTables.add(spanePDevices, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 4), 0, 0));
		

		tableSecondaryDevices = new DataTableEx(tableInfoPDevices);
		tableSecondaryDevices.setBorder(bevelBorderLowered);
		tableSecondaryDevices.setAutoResizeMode(0);
		final JScrollPane spaneSecondaryDevices = new JScrollPane(tableSecondaryDevices);
		panelTables.add(spaneSecondaryDevices, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 4, 0, 0), 0, 0));
		
		//Button Link
		btnLink.setBorder(bevelBorderRaised);
		btnLink.setFont(ConsoleFontTable.Dialog_Plain_12);
		btnLink.setText(FailOverWizardStr.btnLink_text);
		btnLink.setToolTipText(FailOverWizardStr.btnLink_Tooltip_text);
		// charAt(0) needs a non-empty mnemonic string, and only its first character is used.
		btnLink.setMnemonic((int) FailOverWizardStr.SynchronizeDevicesPanel_Mnemonic_btnLink.charAt(0));
		this.add(btnLink, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 0, 4, 0), 10, 2));
		libAction llibAction = new libAction();
		btnLink.addActionListener(llibAction);
		
	}

	
	@Override
	public boolean hasHeader()
	{
		return true;
	}
	
	@Override
	public String getHeading()
	{
		return FailOverWizardStr.lblHeadingSyncDevice_text;
	}

	@Override
	public String getSubHeading()
	{
		return " ";
	}

	@Override
	public String getIconName()
	{
		return "SynchronizeDevices.gif";
	}
	
	
	@Override
	public void init(WizardController theController)
	{
		super.init(theController);

		// Must follow super.init. The cast needs the controller's data source to be a
		// SANFailOverDataSource, and every later data call in this panel goes through this field.
		m_SANDataSource = (SANFailOverDataSource)m_controller.getDataSource();
	}
	

	@Override
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		
		// Tables reload only when moving forward. Returning from a later panel keeps the current
		// rows and selections, including any pairings made with the link button.
		if( bBackward == false )
		{
			Vector tableRows = m_SANDataSource.getPrimaryDeviceList();
			// A null list leaves the table as it was; an empty list is loaded but nothing is
			// selected.
			if( tableRows != null )
			{
				tablePrimaryDevices.initDataTable( tableRows );
				if( tableRows.size() > 0 )
				{
					// Preselecting the first row means the link button has a row to use in a
					// non-empty table.
					tablePrimaryDevices.setRowSelectionInterval(0, 0);
				}
			}

			tableRows = m_SANDataSource.getSecondaryDeviceList();
			if( tableRows != null )
			{
				tableSecondaryDevices.initDataTable( tableRows );
				if( tableRows.size() > 0 )
				{
					tableSecondaryDevices.setRowSelectionInterval(0, 0);
				}
			}
		}
	}
	////////////////////////////////////////////////////////////////////////
	//		Implement all interface functions
	// ////////////////////////////////////////////////////////////////////
	@Override
	public String getName()
	{
		return "SynchronizeDevicesPanel";
	}

	/**
	 * goBack and goNext return panel names in the same form that getName returns for this panel.
	 */
	@Override
	public String goBack()
	{
		return "SelFailOverServerPanel";
	}

	@Override
	public String goNext()
	{
		return "GetFailOverVirtualIPPanel";
	}

	@Override
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final()
	{
		// The final button on this step reads Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	////////////////////////////////////////////////////////////////////////
	//		Implement action listeners
	// ////////////////////////////////////////////////////////////////////
	class libAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// Only the link button has this listener, but the source check keeps other sources
			// from triggering the link.
			if(object == btnLink)
			{
				btnLink_actionPerformed(event);
			}
		}
	}

	void btnLink_actionPerformed(ActionEvent event)
	{
		int nPrimaryRow = tablePrimaryDevices.getSelectedRow();
		int nSecondaryRow = tableSecondaryDevices.getSelectedRow();
		
		// The secondary row is passed first and the primary row second; 0 means the move worked.
		int nRet = m_SANDataSource.changeDevicePosition(nSecondaryRow, nPrimaryRow);
		if( nRet != 0 )
		{
			String errMsg = "";
			// Codes 205 to 208 each map to a message. Any other non-zero code leaves errMsg empty,
			// so no dialog appears and the code below reloads the table as on success.
			if( nRet == 205 ) errMsg = FailOverWizardStr.NoPhysicalDevices_text;
			else if( nRet == 206 ) errMsg = FailOverWizardStr.PhysicalDeviceCategoryMismatch_text;
			else if( nRet == 207 ) errMsg = FailOverWizardStr.PhysicalDeviceTypeMismatch_text;
			else if( nRet == 208 ) errMsg = FailOverWizardStr.PhysicalDeviceSizeMismatch_text;
			
			if( errMsg.length() > 0 )
			{
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
								errMsg,
								m_controller.getWizardDialog().getTitle(), 
								JOptionPane.ERROR_MESSAGE);
				// Returning here leaves the secondary table untouched after a rejected move; for
				// example, 206 shows the category mismatch message and stops.
				return;
			}
		}
		
		// The reload shows the new device order, and selecting nPrimaryRow highlights the moved
		// device beside its partner. With primary row 2 and secondary row 5 selected, row 2 of the
		// secondary table ends up selected.
		Vector tableRows = m_SANDataSource.getSecondaryDeviceList();
		if( tableRows != null )
		{
			tableSecondaryDevices.initDataTable( tableRows );
			if( tableRows.size() > 0 )
				tableSecondaryDevices.setRowSelectionInterval(nPrimaryRow, nPrimaryRow);
		}
	}

	@Override
	public void setFocusToNextComponent()
	{
		// Forward traversal runs from the primary table to the link button, and from the secondary
		// table to the dialog's first button.
		if( tablePrimaryDevices.hasFocus() ) btnLink.requestFocus();
		else if( tableSecondaryDevices.hasFocus() )
			m_controller.getWizardDialog().setFocusToFirstButton();
	}
	
	@Override
	public void setFocusToPrevComponent()
	{
		// Backward traversal runs from the primary table to the dialog's last button, and from the
		// secondary table to the link button.
		if( tablePrimaryDevices.hasFocus() )
			m_controller.getWizardDialog().setFocusToLastButton();
		else if( tableSecondaryDevices.hasFocus() ) btnLink.requestFocus();
	}
	
	// Table subclass that shows multi-line device details as its tooltip
	class DataTableEx  extends DataTable
	{
		public DataTableEx(DataTableInfo tableInfo) 
		{
			super(tableInfo);
		}
		
		@Override
		public String getToolTipText(MouseEvent e) 
		{
			Object o = e.getSource();
			Point pt = e.getPoint();
			int id = e.getID();
			
			// Only click, enter and move events produce device details; other event types fall
			// through to null, meaning no tooltip.
			boolean bShowInfo = (id == MouseEvent.MOUSE_CLICKED || 
								id == MouseEvent.MOUSE_ENTERED ||
								id == MouseEvent.MOUSE_MOVED);
			
			int row = 0;
			// One class serves both tables, so the event source picks which table's row is read.
			// rowAtPoint may give a row outside the table's range, which getDeviceInfo rejects.
			if( o == tablePrimaryDevices )
			{
				if( bShowInfo )
				{
					row = tablePrimaryDevices.rowAtPoint(pt);
					return getDeviceInfo(tablePrimaryDevices, row);
				}
			}
			else if( o == tableSecondaryDevices )
			{
				if( bShowInfo )
				{
					row = tableSecondaryDevices.rowAtPoint(pt);
					return getDeviceInfo(tableSecondaryDevices, row);
				}
			}
			return null;
		}
	}
	
	private String getDeviceInfo(DataTableEx table, int row)
	{
		// The range check returns null for a missing table or a row outside the data, so no
		// tooltip is shown. Each value is looked up by column name through getColumnIndex instead
		// of a fixed index.
		if( table != null && row >= 0 && row < table.getRowCount() )
		{
			String strDevInfo="<HTML>"+"Device Name: "+(String)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName))+"<P>";
			strDevInfo+= "WWID: "+(String)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_WWID))+"<P>";
			strDevInfo+= "SCSI Address: "+(String)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS))+"<P>";
			// Size is shown as a whole number followed by the MB label, and the device type
			// integer is turned into text by XmlUtil.getDeviceTypeString.
			strDevInfo+= "Size: "+((Long)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Size))).longValue()+" "+CommonStr.MB_text+"<P>";
			strDevInfo+= "Category: "+(String)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Category))+"<P>";
			strDevInfo+= "guid: "+(String)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID))+"<P>";
			strDevInfo+= "Device Type: "+XmlUtil.getDeviceTypeString( ((Integer)table.getValueExAt(row, table.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceType))).intValue() )+"<P></HTML>";
			return strDevInfo;
		}
		else return null;
	}
	
	/**
	 * Makes the text area look like a plain wrapped label: not editable and disabled, with the
	 * disabled and selected text colors set to the instruction color so the text keeps that color.
	 * The selection color matches the panel background so any highlight blends in.
	 */
	private void setTextAreaProperties( final JTextArea txtArea, final String strText )
	{
		txtArea.setFont( getInstructionFont() );
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable( false );
		txtArea.setOpaque( false );
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord( true );
	}
}
