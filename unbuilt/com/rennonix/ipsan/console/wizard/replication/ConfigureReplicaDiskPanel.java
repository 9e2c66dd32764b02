package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lists the physical devices picked for the replica disk. Next is enabled only once their total
 * size matches the required replica size, and Add More leads back to device selection.
 */
public class ConfigureReplicaDiskPanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	JLabel lblRemainingSize = new JLabel();
	
	//data table
	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(
            new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
    
    /**
     * Null until init runs. refreshData and goNext dereference it, so init must come first.
     */
    ReplicationDataSource m_SANDataSource = null;
    /**
     * Built in init and shared by every column. refreshData swaps in the current target SAN
     * bridge.
     */
    PDTableCellRenderer m_PDDataCellRender = null;
    JTextArea txtAreaDesc = new JTextArea();
    
	public ConfigureReplicaDiskPanel() {
		super();
		int row = 0;
		
		setPanelDefault();
		
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleCfgReplica_text);
		this.add(lblSubTitle, new GridBagConstraints(
				0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
					new Insets(6, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(ReplicationWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(
				0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(6, 40, 0, 0), 0, 0));
		
		tablePhysicalDevices.setBorder(bevelBorderLowered);
        this.add(new JScrollPane(tablePhysicalDevices),
                new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
        tablePhysicalDevices.setShowVerticalLines(false);
        tablePhysicalDevices.setShowHorizontalLines(false);
        // Grid lines are hidden, and the grid colour matches the background so no stray lines
        // show.
        tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
        
        lblRemainingSize.setText(ReplicationWizardStr.lblRemainingSize_text);
        this.add(lblRemainingSize, new GridBagConstraints(
				0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(4, 30, 0, 0), 0, 0));
        lblRemainingSize.setForeground(getInfoColor());
        lblRemainingSize.setFont(getInfoFont());
        lblRemainingSize.setOpaque(false);
        
        //description when pdev sections reach its limit
		WizardUtil.setTextAreaProperties(txtAreaDesc, 
				"", getInstructionFont(), getInstructionColor());
        this.add(txtAreaDesc, new GridBagConstraints(
				0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
		// Hidden by default. It is shown only by refreshData, when the device section limit is
		// reached before the size matches.
		txtAreaDesc.setVisible(false);
		
		lblClickNext.setText(ReplicationWizardStr.lblClickNextCfgReplica_text);
		this.add(lblClickNext, new GridBagConstraints(
				0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
					new Insets(8, 30, 3, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	/**
	 * hasHeader: tell if panel has header section with title/subtitle
	 * return true: the panel has title/subtitle section
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * getHeading: read heading string
	 * return title text
	 */
	public String getHeading() {
		return ReplicationWizardStr.lblHeadingCfgReplica_text;
	}

	/**
	 * getSubHeading: read subtitle text 
	 * return String: subtitle text
	 */
	public String getSubHeading() {
		return ReplicationWizardStr.lblSubHeadingCfgReplicaMore_text;
	}

	/**
	 * getIconName: read icon resource name 
	 * return String: icon resource name
	 */
	public String getIconName() {
		return "ConfigureReplicaDisk.gif";
	}

	/**
	 * init: to be called by ActionWizard after the wizard is created
	 * @param aWizard the wizard controller panel that 
	 * hold title, hints, button manager and so on.
	 */
	public void init(WizardController aWizard) {
		super.init(aWizard);
		m_SANDataSource = (ReplicationDataSource) m_controller.getDataSource();
		// Only resource type 1 uses the plain source label; every other type gets the 4NAS label.
		// This replaces the text set in the constructor.
		String sourceInfoPrefix = (m_SANDataSource.getPrimaryResourceType() == 1 ?
				ReplicationWizardStr.lblSourceDiskInfo_text : ReplicationWizardStr.lblSourceDiskInfo4NAS_text);
		lblSourceDiskInfo.setText(sourceInfoPrefix + m_SANDataSource.getSourceDiskInfo());
		
		//init table renderer
		m_PDDataCellRender = new PDTableCellRenderer(
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getTargetSANBridge());
        // The renderer needs the name and ID column indices, so it is built after the table exists
        // and then set on all columns.
        for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++)
            tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        Vector availPDs = m_SANDataSource.getAvailPDs();
        // The first fill uses the available devices. A later refreshData with overwriteOK false
        // replaces these rows with the configured replica disks.
        tablePhysicalDevices.initDataTable(availPDs);
	}
	
	/**
	 * refreshData: called when go back to this panel to update datasource
	 * @param overwriteOK is OK to overwrite data
	 */
	public void refreshData(boolean overwriteOK) {
		super.refreshData(overwriteOK);
		// When overwriteOK is true, the table rows and the renderer's bridge are left as they
		// were.
		if (!overwriteOK) {
			m_PDDataCellRender.setSANBridge(m_SANDataSource.getTargetSANBridge());
			Vector configuredReplicaDisk = m_SANDataSource.getConfiguredReplicaDisk();
	        tablePhysicalDevices.initDataTable(configuredReplicaDisk);
		}
		
		//show add more button
		m_controller.getWizardDialog().showAddMore(true);
		boolean replicaSizeMatched = m_SANDataSource.isReplicaSizeMatched();
		// If the size is not matched and the section limit is reached, both Add More and Next are
		// disabled. The user can then only go back or cancel.
		m_controller.getWizardDialog().enableAddMore(!replicaSizeMatched && 
				!m_SANDataSource.isMaxPdevSectionsReached());
		m_controller.getWizardDialog().enableNext(replicaSizeMatched);
		// Hidden on every visit, so a message from an earlier visit does not stay on screen once
		// the limit no longer applies.
		txtAreaDesc.setVisible(false);
		if (replicaSizeMatched) {
			lblClickNext.setText(ReplicationWizardStr.lblClickNext_text);
			// Cleared because nothing remains to add once the size matches.
			lblRemainingSize.setText("");
		} else {
			long remainingSizeMB = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
			lblRemainingSize.setText(ReplicationWizardStr.lblRemainingSize_text + 
					remainingSizeMB + " " + ReplicationWizardStr.lblMB_text);
			if (m_SANDataSource.isMaxPdevSectionsReached()) {
				txtAreaDesc.setVisible(true);
				txtAreaDesc.setText(m_SANDataSource.getMaxPdevSectionsReachedMessage());
				lblClickNext.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);
			} else {
				lblClickNext.setText(ReplicationWizardStr.lblClickNextCfgReplica_text);
			}
		}
	}
	
	/**
	 * getName: get panel unique ID
	 * @return String panel name
	 */
	public String getName() {
		return "ConfigureReplicaDiskPanel";
	}

	/**
	 * goBack: get previous panel's ID.
	 * @return String name of previous panel.
	 * if return null: don't go back
	 * if return "": go back not support
	 */
	public String goBack() {		
		return "GetReplicaDiskSizePanel";
	}

	/**
	 * goNext: get next panel's ID.
	 * @return String name of next panel.
	 * if return null: don't go next
	 * if return "": go next not support
	 */
	public String goNext() {
		// When expanding, the name input panel is skipped and the wizard goes straight to the
		// summary panel.
		if(m_SANDataSource.isExpanding()){
			return "CreateReplicationSetupPanel";
		}
		else
		return "InputReplicaDiskNamePanel";
	}
	public String addMore() {
		return "SelPhysicalDiskPanel";
	}
	 
	/**
	 * get text4Back() to just override from ActionPanel
	 */
	public String getText4Back() {
		return ReplicationWizardStr.btnBack_text;
	}

	/**
     * get text4Next() to just override from ActionPanel
     */
	public String getText4Next() {
		return ReplicationWizardStr.btnNext_text;
	}

	/**
     * get text4Final() to just override from ActionPanel
     */
	public String getText4Final() {
		return ReplicationWizardStr.btnCancel_text;
	}
}
