/*
 * Wizard step that lists physical devices together with the size and timestamp of any
 * configuration partition on them, lets the user pick one, and lets them choose whether to
 * reinitialize it. init fetches the SystemPartitionDataSource from the controller. refreshData
 * rebuilds the table, preselects the first row and sets the checkbox from the data source's
 * reinitialize flag, which the method panel may already have set. Toggling the checkbox writes the
 * flag straight back. goNext asks for confirmation when reinitializing is on, and only after
 * agreement, or when reinitializing is off, records the selected row and moves to
 * CreateSysPartitionPanel.
 */
package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XConfPartition;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SelUsedPhysicalDevPanel extends ActionPanel
{
	SystemPartitionDataSource m_systemPartitionDataSource = null;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	DataTableColumns columnsPDevices = new DataTableColumns();
	DataTable tablePhysicalDevices = null;
	
	int m_nColDevName = 0;
	int m_nColDevCategory = 0;
	int m_nColDevID = 0;
	int m_nColDevType = 0;
	
	JPanel m_panelContainer = new JPanel();
	String m_subtitle = "";

	JCheckBox m_chkReInit = new JCheckBox( ConfVolStr.Reinitailize_lbl );

	public SelUsedPhysicalDevPanel() 
	{
		GridBagLayout gbl = new GridBagLayout();
		m_panelContainer.setLayout( gbl);
		m_panelContainer.setBorder( BorderFactory.createEtchedBorder() );

		setLayout( new BorderLayout() );
		add( m_panelContainer, BorderLayout.CENTER );

		columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 100, 100 );
		columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 50, 50 );
		columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 30, 30 );
		columnsPDevices.addColumn( ConfVolStr.VolSize_title, Long.class, 0, 30, 30 );
		columnsPDevices.addColumn( ConfVolStr.TimeStamp_title, String.class, 0, 60, 60 );
		columnsPDevices.setVisibleColumns( columnsPDevices.size() );

		m_nColDevName = 0;
		// Counted from the end, these indices become 2, 3 and 4 for the five columns above.
		m_nColDevCategory = columnsPDevices.size() - 3;
		m_nColDevID = columnsPDevices.size() - 2;
		m_nColDevType = columnsPDevices.size() - 1;

		DataTableInfo tableInfoPDevices = new DataTableInfo( new Dimension( 512, 140 ),
				2, 1,
				columnsPDevices, 0 );
		tablePhysicalDevices = new DataTable( tableInfoPDevices );
		tablePhysicalDevices.setBorder( bevelBorderLowered );
		JScrollPane spanePhysicalDevices = new JScrollPane( tablePhysicalDevices );
		GBUtil.addControl( m_panelContainer, gbl, spanePhysicalDevices, 0, 0,
				0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets( 10, 20, 10, 20 ) );
		
		GBUtil.addControl( m_panelContainer, gbl, m_chkReInit, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 0));
		// The flag is written on every toggle, so the data source holds the checkbox state without
		// a separate save step in goNext.
		m_chkReInit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				m_systemPartitionDataSource.setReinitialize(m_chkReInit.isSelected());
			}
		});
	}
	
	/**
	 * Each row holds the device name, the adapter:channel:ID:LUN address, the device size in MB,
	 * then the configuration partition's size in MB and its formatted timestamp, in the data
	 * source's list order.
	 */
	private Vector loadPhysicalDeviceList()
	{
		Vector PDs = new Vector();
		Vector listPDs = m_systemPartitionDataSource.getDeviceList();
		for ( int i = 0; i < listPDs.size(); i++ )
		{
			XPhysicalDev xpd = (XPhysicalDev)listPDs.elementAt(i);
			Vector newRow = new Vector();
			newRow.add(xpd.getName());
			XSCSIAddress xsa = xpd.getSCSIAddress();
			String scsi = xsa.getAdapter() + ":" + xsa.getChannel() + ":" + xsa.getID() + ":" + xsa.getLUN();
			newRow.add(scsi); 
			long sizeMB = WizardUtil.toMB(xpd.getSize());
			newRow.add(new Long(sizeMB));
			// sizeMB is reused: once the device size has been added to the row, it is overwritten
			// with the partition size.
			XConfPartition xcp = xpd.getConfPartition();
			long timestamp;
			
			// A device without a configuration partition shows 0 MB and timestamp 0. getTimeString
			// renders 0 as the epoch in the local time zone, for example 01/01/1970 00:00 under
			// UTC.
			if ( xcp == null )
			{
				sizeMB = 0;
				timestamp = 0;
			}
			else
			{
				 sizeMB = WizardUtil.toMB(xcp.getSize());
				 timestamp = xcp.getTimestamp();
			}

			newRow.add(new Long(sizeMB));
			newRow.add(getTimeString(timestamp));
			PDs.add(newRow);
		}
		return PDs;
	}

	public void refreshData(boolean bBackward) 
	{
		super.refreshData( bBackward);
		
		Vector tableRows = loadPhysicalDeviceList();
		tablePhysicalDevices.initDataTable( tableRows );
		if ( tableRows.size() > 0 ) 
			tablePhysicalDevices.setRowSelectionInterval(0, 0);
		
		// The checkbox is set from the data source on each visit, so the flag chosen on the method
		// panel shows here: cleared for use-existing and set for import-foreign.
		m_chkReInit.setSelected(m_systemPartitionDataSource.getReinitialize());
	}

	/**
	 * @return true if this panel uses Header Panel, otherwise false.
	 */
	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * @return heading name for display.
	 */
	public String getHeading()
	{
		return ConfVolStr.SelectConfVol_head;
	}
	
	public String getSubHeading() {
		return ConfVolStr.SelectConfVolUsed_subHead;
	}
	
	/**
	 * @return image name for this wizard panel.
	 */
	public String getIconName()
	{
		return "";
	}

	/*
	 * Panel initialization.
	 */
	public void init(WizardController theController) 
	{
		super.init( theController);
		m_systemPartitionDataSource = (SystemPartitionDataSource)m_controller.getDataSource();
	}

	public String getName()
	{
		return "SelUsedPhysicalDevPanel";
	}

	public String goBack()
	{
		return "SelSysPartitionMethodPanel";
	}

	public String goNext()
	{
		// When the user declines, this returns the name SelPhysicalDevicePanel without recording a
		// selection, and the reinitialize flag stays on.
		if(m_systemPartitionDataSource.getReinitialize())
		{
			int reply = JOptionPane.showConfirmDialog(Global.frame,
					ConfVolStr.ReinitializeConfirm_msg,  
					ConfVolStr.SetUpConfVolDialog_title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			
			if (reply != JOptionPane.YES_OPTION)
				return "SelPhysicalDevicePanel";
		}
		// The row index is passed as it is; it lines up with the data source's device list because
		// the rows were built in that list's order.
		m_systemPartitionDataSource.setSelection(tablePhysicalDevices.getSelectedRow());
		return "CreateSysPartitionPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	// Left-pads the number with zeros to the given width
	private String reformat ( int number, int count )
	{		
		// For example, reformat(7, 2) yields 07, while reformat(123, 2) yields 123 because the
		// loop never runs when the number already has at least count digits.
		String s = String.valueOf(number);
		String value = new String();
		
		for ( int i = s.length(); i < count; i++ )
			value += "0";
		
		value += s;
		return value;
	}

	// Formats a time in seconds as MM/DD/YYYY HH:MM
	private String getTimeString( long time)
	{
		// The timestamp is in seconds, so it is scaled to milliseconds for Date, and
		// Calendar.getInstance then applies the default time zone.
		Date date = new Date( time * 1000 );
		
		Calendar c = Calendar.getInstance();
		c.setTime( date );
		
		// Calendar.MONTH is zero-based, hence the +1; the year is appended without padding.
		String s = reformat ( c.get( Calendar.MONTH ) + 1, 2 ) +
				"/" + reformat ( c.get( Calendar.DAY_OF_MONTH ), 2 ) + 
				"/" + c.get( Calendar.YEAR ) + " " + 
				reformat ( c.get( Calendar.HOUR_OF_DAY ), 2 ) + ":" +
				reformat ( c.get( Calendar.MINUTE ), 2 );
		
		return s;
	}

}
