/*
 * First selection step of the timemark-copy wizard: it lists the timemarks available from the data
 * source and hands the chosen one back to it. The table has four columns, and its last, an integer
 * timestamp, identifies the row to goNext. init takes the data source and formats the subtitle
 * with the primary resource type. refreshData loads the list only when moving forward into an
 * empty table. goNext succeeds into SelCreateTargetMethodPanel, or shows the data source's error
 * and stays on this panel.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SelTimemarkPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JLabel lblTimemarksInfo = new JLabel();
    JLabel lblClickNext = new JLabel();
    /**
     * Built in the constructor together with its columns.
     */
    DataTable tableTimemarks = null;

    XSANBridge m_SANBridge = null;
    TimeMarkCopyDataSource m_SANDataSource = null;
    
	public SelTimemarkPanel() {
        setPanelDefault();
		int iRow = 0;
        
		lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleSelTimemark_text);
		add(lblSubTitle, new GridBagConstraints(0, iRow++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblTimemarksInfo.setFont(this.getNoteFont());
        lblTimemarksInfo.setForeground(getNoteColor());
        lblTimemarksInfo.setText(TimeMarkCopyWizardStr.lblTimemarksInfo_text);
		add(lblTimemarksInfo, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,40,0,0), 0, 0));
        
        // Create the table
        // create columns
        DataTableColumns columnsTimemarks = new DataTableColumns();
        // Timestamp and used blocks are held as display strings, followed by the comment, while
        // the integer timestamp added last is what goNext reads. Class objects are cached lazily
        // in the static fields.
        columnsTimemarks.addColumn(TimeMarkCopyWizardStr.TimeMarkColumn_Timestamp, stringClass == null ? (stringClass = classForName("java.lang.String")):stringClass, 0, 60, 60);
        columnsTimemarks.addColumn(TimeMarkCopyWizardStr.TimeMarkColumn_UsedBlocks, stringClass == null ? (stringClass = classForName("java.lang.String")):stringClass, 0, 60, 60);
        columnsTimemarks.addColumn(TimeMarkCopyWizardStr.TimeMarkColumn_Comment, stringClass == null ? (stringClass = classForName("java.lang.String")):stringClass, 0, 100, 100);
        columnsTimemarks.addColumn(TimeMarkCopyWizardStr.TimeMarkColumn_TimestampInt, integerClass == null ? (integerClass = classForName("java.lang.Integer")):integerClass, 0, 80, 80);
        // Three visible columns are set here; the integer timestamp, added fourth, is read through
        // getColumnIndex.
        columnsTimemarks.setVisibleColumns(3);
        
        DataTableInfo tableInfoTimemarks = new DataTableInfo(new Dimension(512,118),4,1,columnsTimemarks,0);
        
        tableTimemarks = new DataTable(tableInfoTimemarks);
        
		tableTimemarks.setBorder(bevelBorderLowered);
		JScrollPane scrollTimemarks = new JScrollPane(tableTimemarks);
		add(scrollTimemarks, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,30,0,30), 440, 0));
        tableTimemarks.setRowHeight(19);

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        
        OptAction actionListener = new OptAction();
	}
    
    public boolean hasHeader() {
    	return true;
    }
    
	public String getHeading() {
		// Depends on init having set m_SANDataSource.
		return Util.formatMessage(TimeMarkCopyWizardStr.lblHeadingSelTimemark_text, 
                                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
	}

	public String getSubHeading() {
        return Util.formatMessage(TimeMarkCopyWizardStr.lblSubHeadingSelTimemark_text, 
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
	}

	public String getIconName() {
		return "SelCreateTargetMethod.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
        
        // setup data source
        m_SANDataSource = (TimeMarkCopyDataSource)m_controller.getDataSource();
        
        // Reformats the constructor's subtitle now that the resource type can be read from the
        // data source.
        lblSubTitle.setText(Util.formatMessage(TimeMarkCopyWizardStr.lblSubTitleSelTimemark_text, 
                         XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));
        
    }
    
    public void refreshData(boolean bBack) {
        super.refreshData(bBack);

        // update the timemark list only when moving forward
        if(!bBack) {
            // call common function to update the table
            if(tableTimemarks.getRowCount() == 0) {
                updateTimemarksList();
            }
        }
    }
    
	public String getName() {
		return "SelTimemarkPanel";
	}
    
	/**
	 * Back leads to the welcome panel.
	 */
	public String goBack() {
		return "TimeMarkCopyWelcomePanel";
	}
	
	public String goNext() {
        String errorString = null;
        // Uses the selected row, which updateTimemarksList sets whenever rows exist, and otherwise
        // disables Next.
        Integer timestamp = (Integer)tableTimemarks.getValueExAt(tableTimemarks.getSelectedRow(), 
                tableTimemarks.getColumnIndex(TimeMarkCopyWizardStr.TimeMarkColumn_TimestampInt));
        
        // On failure the message comes from getDeviceSelectionErrorString and is shown in an error
        // dialog titled like the wizard.
        if(m_SANDataSource.setSelectedTimemark(timestamp)) {
            return "SelCreateTargetMethodPanel";
        } else {
            errorString = m_SANDataSource.getDeviceSelectionErrorString();
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errorString, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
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

    private void updateTimemarksList() {
        // call common function to update the table
        Vector vectorSANDevices = m_SANDataSource.getAvailTimemarks();
        if(vectorSANDevices != null) {
            tableTimemarks.initDataTable(vectorSANDevices);
            if(vectorSANDevices.size() > 0) {
                tableTimemarks.setRowSelectionInterval(0, 0);
            }
        } 
        
        // enable the Next button accordingly
        boolean bAvailableDevice = (tableTimemarks.getRowCount() > 0);
        m_controller.getWizardDialog().enableNext(bAvailableDevice);

    }

    class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			e.getSource();
		}
	}
        
    static Class stringClass, integerClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the column setup in
     * the constructor needs no try block.
     */
    static Class classForName(String classname){
        try{
            return Class.forName(classname);
        } catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
