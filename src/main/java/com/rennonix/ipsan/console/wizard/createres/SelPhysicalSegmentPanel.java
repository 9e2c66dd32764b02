/*
 * Lets the user pick a physical device segment, identified by device ID and first sector, then
 * sends the wizard on according to the device category. init binds the CreateResourceDataSource,
 * loads the table once and puts one renderer on every column. refreshData reloads the rows on each
 * visit, saving the device info when moving forward and restoring it when coming back. goNext
 * records the selection only when it differs from the stored one, then goes to the resource name,
 * segment map or disk size page. goBack picks the previous page from the device category, batch
 * support and multi-drive position.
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
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelPhysicalSegmentPanel extends ActionPanel implements SupportContextHelp {

	JTextArea   txtAreaResourceInfo    = new JTextArea();
	JLabel      lblSubTitle            = new JLabel();

	PhysicalDeviceColumns	columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo	tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);
	DataTable   tableAvailPhysicalDevices  = new DataTable(tableInfoPhysicalDevices);
	/**
	 * Built in init and updated with the current SAN bridge in refreshData, so refreshData must
	 * not run before init.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	JLabel      lblClickNext           = new JLabel();

    /**
     * Taken from the controller in init and used by every later method for wizard state and
     * navigation decisions.
     */
    CreateResourceDataSource  m_dataSource = null;
    ImageIcon   iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");


	public SelPhysicalSegmentPanel() {

		setPanelDefault();
		// row++ gives each component its own GridBag row, and gridwidth 0 (REMAINDER) makes it
		// span the full width.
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
		// Weights of 1.0 with BOTH fill let the device table absorb all extra space.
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
        	// Passes true when there are no storage pools, together with the pool column's index.
        	m_dataSource.setVisibleColumn(columnsPhysicalDevices, tableAvailPhysicalDevices, 
        								  tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool), 
        								  (m_dataSource.getStoragePoolCount() == 0));
        }
		// Rows are loaded here as well as in refreshData, so the table already holds data when the
		// renderer is attached below.
		Vector tableRows = m_dataSource.getAvailPDs(false);
		tableAvailPhysicalDevices.initDataTable(tableRows);

        // One renderer shared by all columns
        m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
		for(int i=0; i < tableAvailPhysicalDevices.getColumnCount(); i++) {
			tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
    }

    public void refreshData(boolean bBackward)
	{
        super.refreshData(bBackward);

		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// Hides the description when it is blank after trimming.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		
		setSubTitle(lblSubTitle);
		// Forward visits save the device info, and Back visits restore the saved copy.
		if (bBackward)
			m_dataSource.restoreDeviceInfo(false);
		else m_dataSource.backupDeviceInfo(false);

		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());

		Vector tableRows = m_dataSource.getAvailPDs(false);
		tableAvailPhysicalDevices.initDataTable(tableRows);

		// Going back reselects the remembered row, with a negative value clamped to 0. Going
		// forward clears the stored selection and selects row 0. With no rows at all, Next is
		// disabled.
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

	public String getName() { return "SelPhysicalSegmentPanel"; }

    public String goBack() {
    	// Service-enabled and direct categories go back to the category page when batch creation
    	// is not supported, and to the create-method page otherwise. For plain physical devices, a
    	// multi-drive source past its first drive returns to ConfigureMultiDrivesPanel; every
    	// other case returns to SelCreateMethodPanel.
    	if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())) {
    		if (!m_dataSource.isBatchSEDSupported())
    			return "SelDeviceCategoryPanel";
    		else return "SelCreateMethodPanel";
    	} else if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory())) {
    		if (!m_dataSource.isBatchDirectSupported())
    			return "SelDeviceCategoryPanel";
    		else return "SelCreateMethodPanel";
    	} else { // Physical device
	    	if (m_dataSource.isMultiDriveSource()) {
				boolean isFirstDrive = m_dataSource.isFirstDrive();
				if (!isFirstDrive) {
					return "ConfigureMultiDrivesPanel";
				}
	    	}
    	}
    	return "SelCreateMethodPanel";
    }

    public String goNext() {
    	int nSelectedRow = tableAvailPhysicalDevices.getSelectedRow();
    	// Without a selection the first row is used; refreshData disables Next when the table is
    	// empty.
    	if (nSelectedRow < 0)
    		nSelectedRow = 0;
    	String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
        // The first sector tells apart segments that share a device ID.
        Long lnFirstSector = (Long)tableAvailPhysicalDevices.getValueExAt(nSelectedRow, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_FirstSector));
        
        // bNew becomes false only when the stored device has the same ID and an equal first
        // sector. The sectors are compared with longValue, so two distinct Long objects holding 0
        // still match. Picking the same segment again then keeps the existing choice instead of
        // replacing it.
        boolean bNew = true;
        PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice(false);
 		if (pDev != null && pDev.getDevID().equals(strDevID) && pDev.getFirstSector().longValue() == lnFirstSector.longValue()) {
 			bNew = false;
 		}
 		
        if (bNew) {
        	m_dataSource.setSelectedPhysicalDevice(strDevID, lnFirstSector, true, false);
        }
        else
        {
        	m_dataSource.setNewSelectedPhysicalDevice(false, false);
        }

        // Direct devices are added to the direct list and skip sizing, going straight to naming.
        if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory())) {
        	m_dataSource.addToDirect(strDevID);
			
			return "InputResourceNamePanel";
        }
        else if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())) {
			// The oversize warning is checked only for mirrors with a new selection, so a repeat
			// pass with the same segment does not show it again. A null or empty message shows
			// nothing, and navigation continues after the dialog either way.
			if (m_dataSource.isMirror() && bNew) { // only check when new selection
				String warningMsg = m_dataSource.getSEDOverSizeWarningMessage();
				if (warningMsg != null && warningMsg.length()>0)
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
							warningMsg, 
							m_controller.getWizardDialog().getTitle(), 
							JOptionPane.WARNING_MESSAGE);
			}
			
			// displaySEDUmap decides between showing the segment map page and configuring the
			// service-enabled device immediately, then going to naming.
			if (m_dataSource.displaySEDUmap()) {
				return "SelUmapDeviceSegmentPanel";
			} else {
				m_dataSource.configureSED();
				return "InputResourceNamePanel";
			}
        } else {
    		// Every other category goes on to the disk size page.
    		return "GetDiskSizePanel";        	
        }
    }

	public String getText4Back() { return WizardBaseStr.btnBack_text; }
	public String getText4Next() { return WizardBaseStr.btnNext_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	/**
	 * A multi-drive source adds the next-drive string after a tab, the same delimiter passed to
	 * Util.formatMessage.
	 */
	public void setSubTitle(JLabel lblSubTitle) {
		if (m_dataSource.isMultiDriveSource())
			lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelPDForMultiDrive_text, m_dataSource.getResourceTypeStr()+"\t"+m_dataSource.nextDriveStr(), "\t"));
		else
	    	lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelPD_text, m_dataSource.getResourceTypeStr(), "\t"));	
	}
	
	 /**
	  * Finds the enclosing WizardDialog through the parent chain and returns a help anchor for the
	  * replication setup or create mirror wizard. Otherwise it returns null.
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
