/*
 * Shows the available physical devices in a table and records the one the user picks before moving
 * on to the compression page. The constructor stacks a description area, a subtitle, the
 * scrollable table and a "click next" label in GridBag rows. init binds to the controller's
 * CreateResourceDataSource, sets the storage pool column's visibility and puts one renderer on
 * every column. refreshData reloads the rows each time the page is shown, and goNext stores the
 * SCSI address and size of the single selected row. init must run before refreshData, because
 * refreshData uses m_dataSource and m_PDDataCellRender, which stay null until init.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.CreateMirrorWizard;
import com.rennonix.ipsan.console.wizard.ReplicationSetupWizard;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns64;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelPhysicalSegment64Panel extends ActionPanel implements SupportContextHelp {

	JTextArea   txtAreaResourceInfo    = new JTextArea();
	JLabel      lblSubTitle            = new JLabel();

	PhysicalDeviceColumns64	columnsPhysicalDevices = new PhysicalDeviceColumns64();
	DataTableInfo	tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);
	DataTable   tableAvailPhysicalDevices  = new DataTable(tableInfoPhysicalDevices);
	/**
	 * Created in init from the device name and device ID column indexes; refreshData updates its
	 * SAN bridge.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	JLabel      lblClickNext           = new JLabel();

    /**
     * Taken from the controller in init; every later method reads and updates wizard state through
     * it.
     */
    CreateResourceDataSource  m_dataSource = null;
    ImageIcon   iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");


	public SelPhysicalSegment64Panel() {

		setPanelDefault();
		// Each add uses row++, so every component gets its own GridBag row, and gridwidth 0
		// (REMAINDER) makes each row span the full width.
		int row = 0;
		
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
										   GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

	    lblSubTitle.setText(CreateResourceStr.lblSubTitleSelPD_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		// Only the table's scroll pane has weights of 1.0 with BOTH fill, so it takes all the
		// extra space when the dialog grows.
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
											     GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CreateResourceStr.lblHeadingSelPD_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "PhysicalDevices.gif";
	}

    public void init(WizardController theController) {

        super.init(theController);
        m_dataSource = (CreateResourceDataSource)(m_controller.getDataSource());

        lblSubTitle.setIcon(m_dataSource.getResourceIcon());

        if (tableAvailPhysicalDevices != null) {
        	// The last argument is true when the data source reports zero storage pools, and
        	// setVisibleColumn receives it together with the pool column's index.
        	m_dataSource.setVisibleColumn(columnsPhysicalDevices, tableAvailPhysicalDevices, 
        								  tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool), 
        								  (m_dataSource.getStoragePoolCount() == 0));
        }
        // One renderer shared by all columns
        m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
		// Covers every column the table has at this point, so columns added later would not get
		// the shared renderer.
		for(int i=0; i < tableAvailPhysicalDevices.getColumnCount(); i++) {
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
    }

    public void refreshData(boolean bBackward)
	{
        super.refreshData(bBackward);

		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// The description area is hidden when the text is empty or only whitespace, so it leaves
		// no blank gap above the subtitle.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		
		setSubTitle(lblSubTitle);
		// Going forward saves the device info; coming back with Back restores that saved copy,
		// undoing changes made on later pages.
		if (bBackward)
			m_dataSource.restoreDeviceInfo(false);
		else m_dataSource.backupDeviceInfo(false);

		// The bridge is set again on every refresh because the data source may hold a different
		// one than it did when init built the renderer.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());

		Vector tableRows = m_dataSource.getAvailPDs64(true);
		tableAvailPhysicalDevices.initDataTable(tableRows);

		// Coming back reselects the row the data source remembers, and going forward clears its
		// selection and picks row 0. A negative remembered row, for example -1, is clamped to 0.
		// An empty table disables Next.
		if (tableAvailPhysicalDevices.getRowCount() > 0){
			int nRow = 0;
			if (bBackward) {
				nRow = m_dataSource.getSelectedPDRow(false);
			} else {
				m_dataSource.setSelectedPhysicalDevice(null, null, true, false);
			}
			nRow = (nRow >= 0) ? nRow : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(nRow,nRow);
		}
		else
			m_controller.getWizardDialog().enableNext(false);
	}

	public String getName() { return "SelPhysicalSegment64Panel"; }

    public String goBack() {
    	// Clears the stored selection so that a later visit starts from nothing.
    	m_dataSource.reset64SelectedPDevInfo();

    	return "SelCreateMethodPanel";
    }

    public String goNext() {
    	// Returns an empty string instead of a panel name when zero rows or more than one row are
    	// selected.
    	if (tableAvailPhysicalDevices.getSelectedRows().length != 1)
    		return "";
    	
    	int nSelectedRow = tableAvailPhysicalDevices.getSelectedRow();
    	String acsl = (String)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS));
    	// Concatenating with "" turns the cell value into a String whatever its type, and a null
    	// value becomes "null".
    	String size = "" + tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_Size));
    	m_dataSource.set64SelectedPDevInfo(acsl, size);
    	
    	// The device list passed to set64PDevs always holds just the one SCSI address chosen here.
    	Vector vec = new Vector();
    	vec.add(acsl);
    	m_dataSource.set64PDevs(vec);
    	
		m_dataSource.setNewSelectedPhysicalDevice(false, false);

		return "SetCompressionPanel";
    }

	public String getText4Back() { return WizardBaseStr.btnBack_text; }
	public String getText4Next() { return WizardBaseStr.btnNext_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	/**
	 * For a multi-drive source, the type and next-drive strings are joined with a tab, which is
	 * the same delimiter passed to Util.formatMessage. Otherwise only the resource type is passed.
	 */
	public void setSubTitle(JLabel lblSubTitle) {
		if (m_dataSource.isMultiDriveSource())
			lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelPDForMultiDrive_text, m_dataSource.getResourceTypeStr()+"\t"+m_dataSource.nextDriveStr(), "\t"));
		else
	    	lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelPD_text, m_dataSource.getResourceTypeStr(), "\t"));	
	}
	
	 /**
	  * Walks up the parent chain to the enclosing WizardDialog and picks a help anchor for the
	  * replication setup or create mirror wizard. It returns null for any other wizard, or when no
	  * dialog is found.
	  */
	 public String contextHelpURL() {
		Component c;
		for (c = this; c != null; c = c.getParent()) {
		    if (c instanceof WizardDialog) {
		    	break;
		    }
		}
		if (c instanceof WizardDialog) {
		    WizardController wc = ((WizardDialog) c).getWizardController();
		    if (wc instanceof ReplicationSetupWizard )
		    	return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+ "#8486449";
		    else if (wc instanceof CreateMirrorWizard )
		    	return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+ "#8486441";
			else 
				return null;
		} else  
			return null;
	 }
}
