/*
 * Wizard step that lists physical devices in a table and collects a partition size in MB for a new
 * system partition. init fetches the SystemPartitionDataSource from the controller and seeds the
 * size field with 1024. refreshData, which depends on init having run, rebuilds the table from the
 * data source's device list and preselects the first row. goNext records the selected row in the
 * data source and then checks the size against that device. A valid size is stored and
 * CreateSysPartitionPanel is named as the next step, while an invalid one keeps the wizard on this
 * panel.
 */
package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SelNewPhysicalDevPanel extends ActionPanel
{
	/**
	 * Initial value, in MB, that init places in the size field.
	 */
	private final int DEFAULT_PARTITION_SIZE = 1024;

	/**
	 * Obtained from the controller in init and null until then, so refreshData, goNext and
	 * isValidPartitionSize all rely on init having run first.
	 */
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
	
	JLabel m_lblPartitionSize = new JLabel( ConfVolStr.VolumeSize_lbl );
	JLabel m_lblMB = new JLabel( ConfVolStr.MB_lbl );
	FSJSpinner m_txtPartitionSize = new FSJSpinner();
	
	public SelNewPhysicalDevPanel() 
	{
		GridBagLayout gbl = new GridBagLayout();
		m_panelContainer.setLayout( gbl);
		m_panelContainer.setBorder( BorderFactory.createEtchedBorder() );

		setLayout( new BorderLayout() );
		add( m_panelContainer, BorderLayout.CENTER );

		columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 100, 100 );
		columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 40, 40 );
		columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 20, 20 );
		columnsPDevices.setVisibleColumns( columnsPDevices.size() );

		m_nColDevName = 0;
		// These indices are counted from the end of the column list; with the three columns added
		// above they resolve to 0, 1 and 2.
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
		
		GBUtil.addControl( m_panelContainer, gbl, m_lblPartitionSize, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 0));
		
		m_txtPartitionSize.setBorder( bevelBorderLowered );
		GBUtil.addControl( m_panelContainer, gbl, m_txtPartitionSize, 1, 1, 1, 1, 0.4, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 0));
		
		GBUtil.addControl( m_panelContainer, gbl, m_lblMB, 2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 0));
	}
	
	/**
	 * Builds one row per device, in the data source's list order, matching the three columns: the
	 * device name, an adapter:channel:ID:LUN string such as 0:0:1:0, and the size converted to MB
	 * by WizardUtil.toMB. Keeping that order matters because goNext passes the selected row index
	 * back to the data source.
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
			PDs.add(newRow);
		}
		return PDs;
	}

	public void refreshData(boolean bBackward) 
	{
		super.refreshData( bBackward);
		
		// The table is rebuilt on every visit, whether forward or backward, and the first row is
		// preselected so that goNext has a selection whenever any device exists.
		Vector tableRows = loadPhysicalDeviceList();
		tablePhysicalDevices.initDataTable( tableRows );
		if ( tableRows.size() > 0 ) 
			tablePhysicalDevices.setRowSelectionInterval(0, 0);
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
		return ConfVolStr.SelectConfVolNew_subHead;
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
		m_txtPartitionSize.setText(String.valueOf(DEFAULT_PARTITION_SIZE));
	}

	public String getName()
	{
		return "SelNewPhysicalDevPanel";
	}

	public String goBack()
	{
		return "SelSysPartitionMethodPanel";
	}

	public String goNext()
	{
		// The selection is recorded before validation because isValidPartitionSize reads the
		// selected device back from the data source.
		m_systemPartitionDataSource.setSelection(tablePhysicalDevices.getSelectedRow());
		// The field text is read as a whole number of MB.
		int size = Integer.parseInt(m_txtPartitionSize.getText());
		if (!isValidPartitionSize(size))
		{
			JOptionPane.showMessageDialog(Global.frame,
					ConfVolStr.InvalidSize_msg,
					ConfVolStr.SetUpConfVolDialog_title,
					JOptionPane.ERROR_MESSAGE);
			// Returning this panel's own name keeps the wizard on this step after the error
			// dialog, and the data source's size is left unchanged.
			return getName();
		}
		m_systemPartitionDataSource.setPartitionSize(Integer.parseInt(m_txtPartitionSize.getText()));
		
		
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
	
	/**
	 * Accepts a size only if it is positive and strictly smaller than the selected device's size
	 * in MB. For a 2048 MB device, sizes 1 through 2047 pass, while 0 and 2048 fail.
	 */
	private boolean isValidPartitionSize(int size)
	{
		
		if(size <= 0)
			return false;
		XPhysicalDev xpd = m_systemPartitionDataSource.getSelectedPhysicalDev();
		if(size >= WizardUtil.toMB(xpd.getSize()))
			return false;
		return true;
	}
}
