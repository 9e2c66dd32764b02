/*
 * Lets the user pick one SCSI mapping, a pair made of an initiator SCSI value and a target SCSI
 * value, for the client chosen earlier in the wizard. init takes the shared SANCliResDataSource
 * from the controller. On each forward entry, refreshData shows the client name, fills a
 * two-column table from getAvailSCSIMap and preselects the first row. goNext passes the selected
 * row's two values to selectSCSIMap and names AssignSANCliResPanel, while goBack always names
 * SelSANResPanel. init must run before the other wizard calls, which dereference the data source.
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

public class SelSCSIMapPanel extends ActionPanel
{

	JLabel lblSubTitle;
    JLabel lblSANClientNameTag;
    JLabel lblSANClientName;
    JLabel lblClickNext;
    DataTable tableSCSIMap;
    SANCliResDataSource m_SANDataSource;
    JComboBox m_cboClientAccessValue;

    public SelSCSIMapPanel()
    {
        lblSubTitle = new JLabel();
        lblSANClientNameTag = new JLabel();
        lblSANClientName = new JLabel();
        lblClickNext = new JLabel();
        tableSCSIMap = null;
        m_SANDataSource = null;
        m_cboClientAccessValue = new JComboBox();
        setPanelDefault();
        int row = 0;
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSCSIMap_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle takes the rest of its
        // row. Each row-ending component below uses the same value.
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
        // Added with plain row, not row++, so the client name at column 1 shares this row.
        add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
        lblSANClientNameTag.setForeground(getTagColor());
        lblSANClientNameTag.setFont(getTagFont());
        lblSANClientName.setForeground(getInfoColor());
        lblSANClientName.setFont(getInfoFont());
        // With a REMAINDER width the name is the last cell of the tag's row, and row++ then moves
        // on to the table.
        add(lblSANClientName, new GridBagConstraints(1, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        DataTableColumns columnsSCSIMap = new DataTableColumns();
        columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_InitiatorSCSI, java.lang.String.class, 0, 184, 184);
        columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_TargetSCSI, java.lang.String.class, 0, 184, 184);
        DataTableInfo tableInfoSCSIMap = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSCSIMap, 0);
        tableSCSIMap = new DataTable(tableInfoSCSIMap);
        tableSCSIMap.setBorder(bevelBorderLowered);
        JScrollPane spaneFC = new JScrollPane(tableSCSIMap);
        // Weighty is 1.0, so the table absorbs the panel's spare height.
        add(spaneFC, new GridBagConstraints(0, row++, 0, 1, 0.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(4, 30, 0, 30), 0, 0));
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CommonWizardStr.lblHeadingSelSCSIMap_text;
    }


    public String getSubHeading()
    {
        return CommonWizardStr.lblSubHeadingSelSCSIMap_text;
    }

    public String getIconName()
    {
        return null;
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast assumes the controller's data source is a SANCliResDataSource; any other type
        // throws ClassCastException here.
        m_SANDataSource = (SANCliResDataSource)m_controller.getDataSource();
        lblSANClientNameTag.setIcon(m_SANDataSource.getClientIcon());
    }
    public void refreshData(boolean bBackward)
    {
        // A forward entry reloads the client name and the mappings. Going back keeps the table and
        // its selection unchanged.
        if(!bBackward)
        {
            String strClientName = m_SANDataSource.getSelectedClient();
            lblSANClientName.setText(strClientName);
            loadAvailSCSIMap();
        }
        // Evaluated in both directions, so an empty mapping table leaves Next disabled.
        m_controller.getWizardDialog().enableNext(tableSCSIMap.getRowCount() > 0);
    }

    public String getName()
    {
        return "SelSCSIMapPanel";
    }

    public String goBack()
    {
        return "SelSANResPanel";
    }

    public String goNext()
    {
    
        // Records the chosen pair in the data source before the next panel is named.
        setSelectedSCSIMap();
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

    private void setSelectedSCSIMap()
    {
        int nRow = tableSCSIMap.getSelectedRow();
        // With no selection it falls back to row 0, the row loadAvailSCSIMap preselects.
        if (nRow < 0)
            nRow = 0;
        // Both columns are found by header text, so their order in the table does not matter. The
        // values are cast to Integer before being passed to selectSCSIMap.
        Integer initiatorSCSI = (Integer)tableSCSIMap.getValueExAt(nRow, tableSCSIMap.getColumnIndex(CommonWizardStr.SCSIMapColumn_InitiatorSCSI));
        Integer targetSCSI = (Integer)tableSCSIMap.getValueExAt(nRow, tableSCSIMap.getColumnIndex(CommonWizardStr.SCSIMapColumn_TargetSCSI));
        System.out.println("" + initiatorSCSI + "," + targetSCSI);
        m_SANDataSource.selectSCSIMap(initiatorSCSI, targetSCSI);
    }

    private void loadAvailSCSIMap()
    {
        
        Vector tableRows = m_SANDataSource.getAvailSCSIMap();
        // A null vector keeps the earlier rows. Otherwise the table is rebuilt and, if it is
        // non-empty, row 0 is selected.
        if(tableRows != null)
        {
            tableSCSIMap.initDataTable(tableRows);
            if(tableSCSIMap.getRowCount() > 0)
                tableSCSIMap.setRowSelectionInterval(0, 0);
        }
    }
}
