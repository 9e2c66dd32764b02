/*
 * Wizard step where the user picks an existing SAN virtual device as the copy target. The
 * constructor builds a five-column table whose last column holds the device ID that goNext reads.
 * init takes the data source and fills the labels with the primary resource type and the source
 * disk info. refreshData loads the list only when moving forward into an empty table. Toggling the
 * checkbox reloads the list with or without filtering. goNext passes the chosen ID to the data
 * source, moving on to the setup panel on success and staying with an error dialog otherwise.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SelTargetDiskPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JLabel lblSourceDiskInfo = new JLabel();
    JLabel lblClickNext = new JLabel();
    /**
     * Built in the constructor, because its columns are assembled there.
     */
    DataTable tableSANDevices = null;
    /**
     * Unchecked means a filtered list; checked asks the data source for all resources.
     */
    JCheckBox chkboxListAllResources = new JCheckBox();

    XSANBridge m_SANBridge = null;
    TimeMarkCopyDataSource m_SANDataSource = null;
    
	public SelTargetDiskPanel() {
        setPanelDefault();
		int iRow = 0;
        
		lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleSelTargetDisk_text);
		add(lblSubTitle, new GridBagConstraints(0, iRow++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSourceDiskInfo.setFont(this.getNoteFont());
        lblSourceDiskInfo.setForeground(getNoteColor());
        lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,40,0,0), 0, 0));
        
        // Create the table
        // create columns
        DataTableColumns columnsSANDevices = new DataTableColumns();
        // Each Class object is loaded lazily: the first use calls classForName and caches the
        // result in the static field, and later uses reuse it. Columns are added in the order
        // name, sectors, size, availability, ID.
        columnsSANDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevName, stringClass == null ? (stringClass = classForName("java.lang.String")):stringClass, 0, 190, 190);
        columnsSANDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, longClass == null ? (longClass = classForName("java.lang.Long")):longClass, 0, 80, 80);
        columnsSANDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, longClass == null ? (longClass = classForName("java.lang.Long")):longClass, 0, 80, 80);
        columnsSANDevices.addColumn(CommonWizardStr.SANDevColumn_Availability, stringClass == null ? (stringClass = classForName("java.lang.String")):stringClass, 0, 190, 190);
        columnsSANDevices.addColumn(CommonWizardStr.SANDevColumn_SANDevID, integerClass == null ? (integerClass = classForName("java.lang.Integer")):integerClass, 0, 90, 90);
        // Four visible columns are set here; the ID column, added fifth, can still be read by
        // goNext through getColumnIndex.
        columnsSANDevices.setVisibleColumns(4);
        
        DataTableInfo tableInfoSANDevices = new DataTableInfo(new Dimension(512,118),4,1,columnsSANDevices,0);
        
        tableSANDevices = new DataTable(tableInfoSANDevices);
        
		tableSANDevices.setBorder(bevelBorderLowered);
		JScrollPane scrollSANDevices = new JScrollPane(tableSANDevices);
		// An ipadx of 440 adds internal padding to the scroll pane's minimum width, so the table
		// keeps room for its columns.
		add(scrollSANDevices, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,30,0,30), 440, 0));
        tableSANDevices.setRowHeight(19);

		chkboxListAllResources.setText(TimeMarkCopyWizardStr.chkboxListAllResources_text);
		add(chkboxListAllResources, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,30,0,30), 0, 0));
		// Starting unchecked means the first load passes true to getAvailVirtualDevices, which
		// gives the filtered list.
		chkboxListAllResources.setSelected(false);
        
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        
        // Any toggle of the checkbox rebuilds the list at once, and the Next button state is set
        // again.
        OptAction actionListener = new OptAction();
		chkboxListAllResources.addActionListener(actionListener);
	}
    
    public boolean hasHeader() {
    	return true;
    }
    
	public String getHeading() {
		// Reads m_SANDataSource, so the heading can only be built after init has set it.
		return Util.formatMessage(TimeMarkCopyWizardStr.lblHeadingSelTargetDisk_text, 
                                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
	}

	public String getSubHeading() {
        return Util.formatMessage(TimeMarkCopyWizardStr.lblSubHeadingSelTargetDisk_text, 
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
	}

	public String getIconName() {
		return "SelTargetDisk.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
        
        // setup data source
        m_SANDataSource = (TimeMarkCopyDataSource)m_controller.getDataSource();
        
        // Both texts are formatted again here with the primary resource type, replacing the text
        // set in the constructor, because the type is known only once the data source exists.
        chkboxListAllResources.setText(Util.formatMessage(TimeMarkCopyWizardStr.chkboxListAllResources_text, 
                                       XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));
        lblSubTitle.setText(Util.formatMessage(TimeMarkCopyWizardStr.lblSubTitleSelTargetDisk_text, 
                         XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));

        // set the source info
        lblSourceDiskInfo.setText(new StringBuffer().append(TimeMarkCopyWizardStr.lblSourceDiskInfo_text)
                                   .append(m_SANDataSource.getSourceDiskInfo()).toString());
    }
    
    public void refreshData(boolean bBack) {
        super.refreshData(bBack);

        // update SAN information only when moving forward
        if(!bBack) {
            // call common function to update the table
            if(tableSANDevices.getRowCount() == 0) {
                updateDevicesList();
            }
        }
    }
    
	public String getName() {
		return "SelTargetDiskPanel";
	}
    
	public String goBack() {
		return "SelCreateTargetMethodPanel";
	}
	
	/**
	 * Uses the selected row, which updateDevicesList sets whenever rows exist, and otherwise
	 * disables Next.
	 */
	public String goNext() {
        String errorString = null;
        Integer sanDevId = (Integer)tableSANDevices.getValueExAt(tableSANDevices.getSelectedRow(), 
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
        
        // The dialog is passed along with the ID. On failure the data source supplies the message.
        if(m_SANDataSource.setSelectedVirtualDevice(sanDevId, m_controller.getWizardDialog())) {
            return "CreateTimeMarkCopySetupPanel";
        } else {
            errorString = m_SANDataSource.getDeviceSelectionErrorString();
            // A null or empty message shows no dialog, but the panel still stays put.
            if(errorString != null && errorString.length() > 0) {
                JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errorString, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
        
		// Returning null keeps the wizard on this panel.
		return null;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

    /**
     * The checkbox value is inverted: unchecked passes true (filtered) and checked passes false
     * (all resources).
     */
    private void updateDevicesList() {
        // call common function to update the table
        Vector vectorSANDevices = m_SANDataSource.getAvailVirtualDevices(!chkboxListAllResources.isSelected());
        // A null result leaves the table contents as they were; the Next state below is then based
        // on those old rows.
        if(vectorSANDevices != null) {
            tableSANDevices.initDataTable(vectorSANDevices);
            if(vectorSANDevices.size() > 0) {
                tableSANDevices.setRowSelectionInterval(0, 0);
            }
        } 
        
        // enable the Next button accordingly
        boolean bAvailableDevice = (tableSANDevices.getRowCount() > 0);
        m_controller.getWizardDialog().enableNext(bAvailableDevice);

    }

    class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Only the list checkbox triggers a reload.
			if(e.getSource() == chkboxListAllResources) {
                updateDevicesList();
			}
		}
	}
        
    static Class stringClass, longClass, integerClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the field
     * initializers in the constructor need no try block.
     */
    static Class classForName(String classname){
        try{
            return Class.forName(classname);
        } catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
