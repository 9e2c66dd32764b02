/*
 * Shows the report types as a single-column, icon-decorated table in the reports wizard, then
 * checks the chosen type and decides which panel comes next. init must run before refreshData,
 * goNext or rendering with icons, because it fetches the shared ReportsDataSource that they all
 * read. refreshData fills the table once, on the first forward visit, and enables Next while rows
 * exist. goNext records the selected row in the data source, shows an error dialog if that report
 * type has nothing to report on, and otherwise returns the name of the next panel.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class to select the Report Type.
 *
 */

public class SelReportTypePanel extends ActionPanel implements SupportContextHelp{
    JLabel lblSubTitle = new JLabel();
    JLabel  lblClickNext = new JLabel();
    DataTable tableReportTypes = null;

    /**
     * Stays null until init runs; the renderer checks for null so it can still draw text before
     * then.
     */
    ReportsDataSource m_dataSource = null;	//data source
    /**
     * One renderer instance is reused for every cell of column 0, so each call must reset any icon
     * state it changes.
     */
    ReportTableCellRenderer m_reportTableCellRenderer = new ReportTableCellRenderer();

    /**
     * Creates a new instance of SelReportTypePanel
     */
    public SelReportTypePanel() {
        super();

        // Each add uses row++ so the components stack top to bottom: subtitle in row 0, table in
        // row 1, the "click Next" hint in row 2.
        int row = 0;

        setPanelDefault();

        lblSubTitle.setText(ReportWizardStr.lblSubTitleSelReportType_text);
        add(lblSubTitle,
                new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());


        DataTableColumns columnsReportType = new DataTableColumns();
        columnsReportType.addColumn(ReportWizardStr.ReportTypeColumn_ReportType, String.class, 0, 184, 184);
        DataTableInfo tableInfoReportTypes = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsReportType, 0);
        tableReportTypes = new DataTable(tableInfoReportTypes);
        tableReportTypes.setBorder(bevelBorderLowered);
        JScrollPane spaneReportTypes = new JScrollPane(tableReportTypes);
        // Weighty 1.0 makes the table the only component that takes extra vertical space, and
        // ipadx 440 widens its minimum width.
        add(spaneReportTypes, new GridBagConstraints(
                0, row++, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(4, 30, 0, 30), 440, 0 ) );

        tableReportTypes.setRowHeight(26);
        tableReportTypes.setColumnRenderer(0, m_reportTableCellRenderer);

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext,
                new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 10, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    //Returns whether this panel has header or not
    @Override
    public boolean hasHeader() {
        return true;
    }

    //Returns the heading if this panel has header
    @Override
    public String getHeading() {
        return ReportWizardStr.lblHeadingSelReportType_text;
    }

    //Returns the sub-heading if this panel has header
    @Override
    public String getSubHeading() {
        return ReportWizardStr.lblSubHeadingSelReportType_text;
    }

    //Returns the icon image name for the header
    @Override
    public String getIconName() {
        return "SelReportType.gif";
    }

    //Prepares the panel
    @Override
    public void init(WizardController theController) {
        super.init(theController);
        // The cast assumes the controller's data source is a ReportsDataSource; any other type
        // throws ClassCastException here.
        m_dataSource = (ReportsDataSource)m_controller.getDataSource();
    }

    /**
     * Table cell values are expected to be instances of this class: the default renderer shows
     * toString, and the custom renderer casts the value back to get the ID for the icon lookup.
     */
    static class ReportTypeName {
        private final String typeName;
        private final int typeID;
        public ReportTypeName(String name, int id) {
            typeName = name;
            typeID = id;
        }
        @Override
        public String toString() {
            return typeName;
        }

        public int getID(){
            return typeID;
        }
    }
    //Refreshes the controls on the panel
    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        // Rows load only on a forward entry while the table is still empty, so coming back keeps
        // both the rows and the user's earlier selection.
        if (! bBackward && tableReportTypes.getRowCount() == 0) {
            Vector tableRows = m_dataSource.getReportTypes();
            if (tableRows != null) {

                //Sets init info for Report Type table
                tableReportTypes.initDataTable(tableRows);

                // Preselecting the first row means goNext always has a selected row when the list
                // is not empty.
                if (tableRows.size() > 0) {
                    tableReportTypes.setRowSelectionInterval(0, 0);
                }
            }
        }

        // Runs on every refresh, including backward ones, so Next matches whether any report type
        // is listed.
        m_controller.getWizardDialog().enableNext(tableReportTypes.getRowCount() > 0);
    }

    //Returns the unique name of this panel.
    @Override
    public String getName() {
        return "SelReportTypePanel";
    }

    //Returns whether this panel can go back and, if so, the name of the target panel for back
    @Override
    public String goBack() {
        return "ReportsWelcomePanel";
    }

    //Returns the name of the target panel for next
    @Override
    public String goNext() {
        String strErrMsg = "";

        //check if report type selection is valid
        if (tableReportTypes.getRowCount() <= 0) {
            return null;
        }
        // The selected row index is handed to the data source; a false result stops here without
        // further checks.
        if (!m_dataSource.setSelectedReportType(m_controller.getWizardDialog(), tableReportTypes.getSelectedRow())) {
            return null;
        }

        // Each case checks what its report type needs before going on. Where there are two checks,
        // only the first failing one sets the message. For example, type 2 with three clients and
        // zero SAN devices gets the SAN resource message. Types not listed pass with no check.
        switch (m_dataSource.getSelectedReportType()) {

            case 2:
                if (m_dataSource.getSANClientCount() == 0) {
                    strErrMsg = ReportWizardStr.No_SANClientForReport_text;
                } else if (m_dataSource.getSANDeviceCount() == 0) {
                    strErrMsg = ReportWizardStr.No_SANResourceForReport_text;
                }
                break;

            case 3:
                if (m_dataSource.getAdapterCount() == 0) {
                    strErrMsg = ReportWizardStr.No_AdapterForReport_text;
                }
                break;

            case 4:
            case 15:
                if (m_dataSource.getSCSIDeviceCount() == 0) {
                    strErrMsg = ReportWizardStr.No_DevicesForReport_text;
                }
                break;

            case 8:
                if (m_dataSource.getNASDeviceCount() == 0) {
                    strErrMsg = ReportWizardStr.No_NASDevicesForReport_text;
                }
                break;

            case 9:
                if (m_dataSource.getNASShareCount() == 0) {
                    strErrMsg = ReportWizardStr.No_NASSharesForReport_text;
                }
                break;

            case 10:
                if (m_dataSource.getNASUserCount() == 0) {
                    strErrMsg = ReportWizardStr.No_NASUsersForReport_text;
                }
                break;

            case 11:
                if (m_dataSource.getNASUserCount() == 0) {
                    strErrMsg = ReportWizardStr.No_NASUsersForReport_text;
                } else if (m_dataSource.getNASDeviceCount() == 0) {
                    strErrMsg = ReportWizardStr.No_NASDevicesForReport_text;
                }
                break;

            case 16 :
            case 19 :
                if (m_dataSource.getSANClientCount() == 0) {
                    strErrMsg = ReportWizardStr.No_SANClientForReport_text;
                }
                break;

            case 17:
                if (m_dataSource.getSANDeviceCount() == 0) {
                    strErrMsg = ReportWizardStr.No_SANResourceForReport_text;
                }
                break;

            case 22:
                if (!m_dataSource.isFibreChannelEnabled()) {
                    strErrMsg = ReportWizardStr.FibreChannelNotEnabled_text;
                } else if (! m_dataSource.hasAnyFCAdaptersWithWWPN()) {
                    strErrMsg = ReportWizardStr.NoFibreChannelAdapterInfo_text;
                }
                break;

            default:
                break;
        }

        // An empty message means every check for this type passed; otherwise the dialog is shown
        // and the wizard stays on this page.
        if (strErrMsg.length() > 0) {
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), strErrMsg, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
            return null;
        }

        //get the target panel name, based on selected report type.
        if (ReportType.isRemoteReport(m_dataSource.getSelectedReportType())) {
            switch (m_dataSource.getSelectedReportType())
            {
                // The following reports need the SelReportOptionsPanel2
                case 18:
                case 20:
                    return "SelReportOptionsPanel2";

                // The following reports do not have extra panels
                case 29:
                case 30:
                    return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";

                default:
                    return "SelReportOptionsPanel";
            }
        }

        // Types 15, 16 and 17 lead to panels for picking devices, clients or resources. Types 25,
        // 26 and all other local types end at the same schedule-or-name choice as the fallthrough
        // below.
        switch (m_dataSource.getSelectedReportType()) {
            case 15:
                return "SelSCSIDevicePanel";

            case 16:
                return "SelSANClientsPanel";

            case 17:
                return "SelSANResourcesPanel";


            case 25:
            case 26:
                return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
        }

        // A scheduled report next asks for its schedule; an unscheduled one goes straight to
        // naming the report.
        return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
    }   //end of goNext

    //Returns the text for the "Back" button
    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    //Returns the text for the "Next" button
    @Override
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    //Returns the text for the "Finish" button
    @Override
    public String getText4Final() {
        // The final button of this panel is labelled Cancel, not Finish.
        return WizardBaseStr.btnCancel_text;
    }

    /*
     * @see com.rennonix.ipsan.console.help.SupportContextHelp#contextHelpURL()
     */
    public String contextHelpURL() {
        // The help link is the help directory, then the help file, then a fixed anchor within that
        // file.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1176925";
    }

    /**
     * Cell renderer class for Report type
     */
    class ReportTableCellRenderer extends DefaultTableCellRenderer {
        /**
         * Constructor
         */
        public ReportTableCellRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass call sets the text from value.toString and applies the selection
            // colours.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // A null cell clears the icon, so an icon left over from an earlier cell drawn by this
            // shared renderer does not appear.
            if (value == null)
            {
                setIcon(null);
                return (c);
            }

            JLabel l = (JLabel)c;
            // A 10-pixel left inset keeps the icon away from the cell edge.
            l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1))); //top, left, bottom, right
            if (m_dataSource != null) {
                // The row's ReportTypeName ID is resolved to a report type, then to its icon; the
                // icon may be null.
                ImageIcon icon = m_dataSource.getReportTypeIcon(m_dataSource.getReportType(((ReportTypeName)value).getID()));
                // The gap works out to 44 minus the icon width, which keeps the text start fixed.
                // For example, a 16-pixel icon gets a 28-pixel gap, no icon gets a 44-pixel gap,
                // and in both cases the text starts 44 pixels after the icon position.
                int iconW = 0;
                if (icon != null)
                    iconW = icon.getIconWidth();

                // Widens the gap for narrower icons so the texts of all rows line up.
                l.setIconTextGap(24 - iconW + 20);
                l.setIcon(icon);
            }
            return (c);
        }
    }   //end of ReportTableCellRenderer class
}   //end of SelReportTypePanel class
