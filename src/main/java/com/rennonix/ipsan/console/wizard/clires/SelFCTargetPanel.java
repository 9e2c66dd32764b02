/*
 * Shows the wizard step where the user picks a Fibre Channel target WWPN for the client chosen
 * earlier. init gets the shared SANCliResDataSource from the controller, and that source supplies
 * the client name, its icon and the target rows. On each forward entry, refreshData fills a
 * one-column table and selects its first row. goNext writes the chosen WWPN back through
 * selectFCTarget and then names AssignSANCliResPanel, while goBack picks one of three earlier
 * panels from the data source's state. init must run before refreshData, goBack or goNext, since
 * all three dereference the data source.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelFCTargetPanel extends ActionPanel
{

	JLabel lblSubTitle;
    JLabel lblSANDeviceNameTag;
    JLabel lblSANDeviceName;
    JLabel lblSANClientNameTag;
    JLabel lblSANClientName;
    JLabel lblClickNext;
    DataTable tableFC;
    /**
     * Shared wizard state; it stays null until init casts the controller's data source to this
     * type.
     */
    SANCliResDataSource m_SANDataSource;
    JComboBox m_cboClientAccessValue;

    public SelFCTargetPanel()
    {
        lblSubTitle = new JLabel();
        lblSANDeviceNameTag = new JLabel();
        lblSANDeviceName = new JLabel();
        lblSANClientNameTag = new JLabel();
        lblSANClientName = new JLabel();
        lblClickNext = new JLabel();
        tableFC = null;
        m_SANDataSource = null;
        m_cboClientAccessValue = new JComboBox();
        setPanelDefault();
        // The next free grid row. Each add that ends a row uses row++, so the next component
        // starts one row lower.
        int row = 0;
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelFCTarget_text);
        // The subtitle spans two columns, and ipady 8
        // adds height below the text.
        add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
        // Added with plain row, not row++, so the client name added next at column 1 sits on this
        // same row.
        add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
        lblSANClientNameTag.setForeground(getTagColor());
        lblSANClientNameTag.setFont(getTagFont());
        lblSANClientName.setForeground(getInfoColor());
        lblSANClientName.setFont(getInfoFont());
        add(lblSANClientName, new GridBagConstraints(1, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        DataTableColumns columnsFC = new DataTableColumns();
        columnsFC.addColumn(CommonWizardStr.FCColumn_TargetWWPN, java.lang.String.class, 0, 184, 184);
        DataTableInfo tableInfoFC = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsFC, 0);
        tableFC = new DataTable(tableInfoFC);
        tableFC.setBorder(bevelBorderLowered);
        JScrollPane spaneFC = new JScrollPane(tableFC);
        // Weighty is 1.0, so the table takes any spare height. ipadx 335 widens
        // it past the 184-pixel column.
        add(spaneFC, new GridBagConstraints(0, row++, 3, 1, 0.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(4, 30, 0, 30), 335, 0));
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CommonWizardStr.lblHeadingSelFCTarget_text;
    }


    public String getSubHeading()
    {
        return CommonWizardStr.lblSubHeadingSelFCTarget_text;
    }

    public String getIconName()
    {
        return "SelFCTarget.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast assumes the controller holds a SANCliResDataSource; any other type throws
        // ClassCastException here, when the panel is initialised.
        m_SANDataSource = (SANCliResDataSource)m_controller.getDataSource();
        lblSANClientNameTag.setIcon(m_SANDataSource.getClientIcon());
    }
    public void refreshData(boolean bBackward)
    {
        // Only a forward entry reloads. Coming back from a later panel keeps the rows and the
        // user's selection as they were.
        if(!bBackward)
        {
            String strClientName = m_SANDataSource.getSelectedClient();
            lblSANClientName.setText(strClientName);
            loadAvailFCTargets();
        }
        // Runs in both directions, and Next is enabled only when the table has at least one row.
        // For example, zero available targets leaves Next disabled.
        m_controller.getWizardDialog().enableNext(tableFC.getRowCount() > 0);
    }

    public String getName()
    {
        return "SelFCTargetPanel";
    }

    public String goBack()
    {
        // Checked in order: assign type 1 with more initiators left returns to the initiator
        // panel; otherwise device type 1 returns to the assign-type panel; any other case goes
        // back to SelSANResPanel.
        if(m_SANDataSource.getFCAssignType() == 1 && m_SANDataSource.hasMoreInitiators())
            return "SelFCInitiatorPanel";
        if(m_SANDataSource.getSelectedDeviceType() == 1)
            return "SelFCAssignTypePanel";
        else
        	return "SelSANResPanel";
    }

    public String goNext()
    {
    
        // Stores the chosen target first, so the data source holds the WWPN before the next panel
        // is named.
        setSelectedFCTarget();
        return "AssignSANCliResPanel";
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

    private void setSelectedFCTarget()
    {
        int nRow = tableFC.getSelectedRow();
        // With no selection it falls back to the first row, which loadAvailFCTargets preselects
        // after each load.
        if (nRow < 0)
            nRow = 0;
        // The column is found by its header text, so the lookup does not depend on column
        // position. The value is cast to String to match the column's declared class.
        java.lang.String strTargetWWPN = (java.lang.String)tableFC.getValueExAt(nRow, tableFC.getColumnIndex(CommonWizardStr.FCColumn_TargetWWPN));
        m_SANDataSource.selectFCTarget(strTargetWWPN);
    }

    private void loadAvailFCTargets()
    {
        
        Vector tableRows = m_SANDataSource.getAvailFCTargets();
        // A null vector leaves the table's previous rows in place. A non-empty result gets row 0
        // preselected, so there is a target to submit without a click.
        if(tableRows != null)
        {
            tableFC.initDataTable(tableRows);
            if(tableFC.getRowCount() > 0)
                tableFC.setRowSelectionInterval(0, 0);
        }
    }
}
