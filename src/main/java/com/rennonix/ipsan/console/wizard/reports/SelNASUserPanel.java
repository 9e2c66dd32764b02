/*
 * Wizard page that lists NAS users and records the chosen user name for a report, using the same
 * layout and loading pattern as the share page. The constructor builds the report type row, a
 * two-column user table and the "click next" prompt. init must run first because it supplies
 * m_dataSource. Navigation depends on the report type held by the data source: types 10 and 11 go
 * back to the report options page. Type 11 continues to the NAS device page, while any other type
 * goes to scheduling or report naming.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelNASUserPanel extends ActionPanel {

  static final int   VERTICAL_SPACE          = 6;

  JLabel             lblSubTitle             = new JLabel();
  JLabel             lblClickNext            = new JLabel();

  JLabel             lblReportTypeTag        = new JLabel();
  JLabel             lblReportType           = new JLabel();
  DataTable          tableNASUsers           = null;
 String              m_userName              = null;
  ReportsDataSource  m_dataSource            = null;

  public SelNASUserPanel() {
    /****************************************************************
     * Select NAS User Panel screen component layout
     * 
     * 0 1 2
     * +----------------------------------------+
     * 0| Report Type: | RType String | |
     * |----------------------------------------
     * 1| User list table | |
     * | | |
     * |----------------------------------------
     * 2| Click Next to continue operation | |
     * +----------------------------------------+
     * 
     /****************************************************************/
    int row = 0;

    setPanelDefault();

    /**** Set component coordinate: 0, row ***/
    // Prompt for the category
    lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
    lblReportTypeTag.setFont(getTagFont());
    lblReportTypeTag.setForeground(getTagColor());
    lblReportTypeTag.setOpaque(false);
    add(lblReportTypeTag, new GridBagConstraints(0,
                                                 row,
                                                 1,
                                                 1,
                                                 0,
                                                 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(10, 30, 0, 2),
                                                 0,
                                                 0));
    // Left blank; refreshData fills it from the data source each time the page is shown.
    lblReportType.setText("");
    lblReportType.setFont(getInstructionFont());
    lblReportType.setForeground(getInstructionColor());
    lblReportType.setOpaque(false);
    // Unlike on the share page, weightx 1 gives this label all spare horizontal width in row 0,
    // and width 0 (REMAINDER) closes the row.
    add(lblReportType, new GridBagConstraints(1,
                                              row++,
                                              0,
                                              1,
                                              1,
                                              0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(10, 0, 0, 2),
                                              0,
                                              0));
    /**** Set component coordinate: 0, row ***/
    // The NAS user table
    DataTableColumns columnsNASDev = new DataTableColumns();
    // The user name must stay in column 0 because getSelectedUserName reads that index; it is
    // sized 120 and the description 190.
    columnsNASDev.addColumn(ReportWizardStr.NASUserColumn_UserName,
                            String.class,
                            0,
                            120,
                            120);
    columnsNASDev.addColumn(ReportWizardStr.NASUserColumn_UserDesc,
                            String.class,
                            0,
                            190,
                            190);
    DataTableInfo tableInfoNASUsers = new DataTableInfo(new Dimension(512, 118),
                                                        4,
                                                        1,
                                                        columnsNASDev,
                                                        0);
    tableNASUsers = new DataTable(tableInfoNASUsers);
    tableNASUsers.setBorder(bevelBorderLowered);
    JScrollPane spaneNASUsers = new JScrollPane(tableNASUsers);
    // Spans both columns; weighty 1 with VERTICAL fill lets the table take the extra height, and
    // ipadx 440 widens its preferred size.
    add(spaneNASUsers, new GridBagConstraints(0,
                                               row++,
                                               2,
                                               1,
                                               0,
                                               1,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.VERTICAL,
                                               new Insets(10, 30, 5, 30),
                                               440,
                                               0));

    /**** Set component coordinate: 0, row ****/
    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    // REMAINDER width ends row 2 here, and ipady 8 makes the label eight pixels taller.
    add(lblClickNext,
        new GridBagConstraints(0,
                               row++,
                               0,
                               1,
                               0,
                               0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(10, 30, 0, 0),
                               0,
                               8));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());
  }

  // Implement method of ActionPanel
  public boolean hasHeader() {
    return true;
  }

  public String getHeading() {
    return ReportWizardStr.lblHeadingSelNASUser_text;
  }

  public String getSubHeading() {
    return ReportWizardStr.lblSubHeadingSelNASUser_text;
  }

  public String getIconName() {
    return "SelNASUser.gif";
  }

  public void init(WizardController theController) {
    super.init(theController);
    // Throws ClassCastException if the controller's source is not a ReportsDataSource.
    m_dataSource = (ReportsDataSource) m_controller.getDataSource();
  }

  public void refreshData(boolean bBackward) {
    super.refreshData(bBackward);

    // Updated on backward visits as well, so the label always matches the current report type.
    m_dataSource.setSelectedReportTypeString(lblReportType);

    // When the user comes back from a later page, the loaded rows and their selection are kept.
    if (bBackward != true) {
      // Refresh data for table
      if (tableNASUsers.getRowCount() == 0) {
        // Only an empty table is filled, so users are fetched once; a null or empty result lets
        // the next forward visit try again.
        Vector tableRows = m_dataSource.getNASUsers();
        if (tableRows != null) {
          tableNASUsers.initDataTable(tableRows);
          // Preselect the first user so Next succeeds without a click; with no rows nothing is
          // selected and goNext returns null.
          if (tableNASUsers.getRowCount() > 0)
            tableNASUsers.setRowSelectionInterval(0, 0);
        }
      }
    }
  }

  public String getName() {
    return "SelNASUserPanel";
  }

  public String goBack() {
    // Only report types 10 and 11 have a back target; any other type gets null.
    switch (m_dataSource.getSelectedReportType()) {
      case 10 :
      case 11 :
        return "SelReportOptionsPanel";

      default :
        return null;
    }
  }

  public String goNext() {
    // The name is stored before branching, so both following pages see it. With nothing selected
    // the wizard stays on this page.
    String userName = getSelectedUserName();
    if (userName == null)
      return null;
    m_dataSource.setSelectedNASUserName(userName);

    // Example: type 11 always leads to SelNASDevicePanel, even for a scheduled report; type 10
    // leads to SetSchedulePanel when scheduled and to InputReportNamePanel otherwise.
    if (m_dataSource.getSelectedReportType() == 11) {
      return "SelNASDevicePanel";
    }

    return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
  }

  public String getText4Back() {
    return WizardBaseStr.btnBack_text;
  }

  public String getText4Next() {
    return WizardBaseStr.btnNext_text;
  }

  public String getText4Final() {
    // The final button on this page carries the Cancel label.
    return WizardBaseStr.btnCancel_text;
  }

  private String getSelectedUserName() {
    String userName = null;
    // getSelectedRow gives -1 with no selection, so both checks keep a bad index away from
    // getValueAt; the cast needs column 0 to hold Strings.
    if ((tableNASUsers.getRowCount() != 0) && (tableNASUsers.getSelectedRow() >= 0))
      userName = (String) tableNASUsers.getValueAt(tableNASUsers.getSelectedRow(), 0);

    return userName;
  }
}
