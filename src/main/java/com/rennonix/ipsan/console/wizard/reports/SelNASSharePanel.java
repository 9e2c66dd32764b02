/*
 * Wizard page that lists NAS shares in a table and records the share the user picks for a report.
 * The constructor lays out three GridBag rows: the report type tag and value, the scrolling share
 * table, then the "click next" prompt. init must run before refreshData or goNext, because it
 * fetches the ReportsDataSource that both of them read and write. On a forward visit refreshData
 * fills the report type label and loads rows only while the table is still empty. goNext copies
 * column 0 of the selected row into the data source and then moves on to either the schedule page
 * or the report name page.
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

public class SelNASSharePanel extends ActionPanel {

  static final int   VERTICAL_SPACE          = 6;

  JLabel             lblSubTitle             = new JLabel();
  JLabel             lblClickNext            = new JLabel();

  JLabel             lblReportTypeTag        = new JLabel();
  JLabel             lblReportType           = new JLabel();
  DataTable          tableNASShares          = null;
 String              m_shareName             = null;
  ReportsDataSource  m_dataSource            = null;

  public SelNASSharePanel() {
    /****************************************************************
     * Select NAS Share type Panel screen component layout
     * 
     * 0 1 2
     * +----------------------------------------+
     * 0| Report Type: | RType String | |
     * |----------------------------------------
     * 1| Share list table | |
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
    // Left blank here; refreshData fills it from the data source on every visit, including
    // backward ones.
    lblReportType.setText("");
    lblReportType.setFont(getInstructionFont());
    lblReportType.setForeground(getInstructionColor());
    lblReportType.setOpaque(false);
    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the value label fills the rest of
    // row 0; row++ passes the current row 0 and then advances the counter to 1.
    add(lblReportType, new GridBagConstraints(1,
                                              row++,
                                              0,
                                              1,
                                              0,
                                              0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(10, 0, 0, 2),
                                              0,
                                              0));
    /**** Set component coordinate: 0, row ***/
    // The NAS share table
    DataTableColumns columnsNASDev = new DataTableColumns();
    // Column 0 must hold the share name, because getSelectedShareName reads that index back; all
    // five columns are String-typed with 190 passed for their sizes.
    columnsNASDev.addColumn(ReportWizardStr.NASShareColumn_ShareName,
                            String.class,
                            0,
                            190,
                            190);
    columnsNASDev.addColumn(ReportWizardStr.NASShareColumn_FolderName,
                            String.class,
                            0,
                            190,
                            190);
    columnsNASDev.addColumn(ReportWizardStr.NASShareColumn_FullPath,
                            String.class,
                            0,
                            190,
                            190);
    columnsNASDev.addColumn(ReportWizardStr.NASShareColumn_MountPath,
                            String.class,
                            0,
                            190,
                            190);
    columnsNASDev.addColumn(ReportWizardStr.NASShareColumn_MaxConnections,
                            String.class,
                            0,
                            190,
                            190);

    DataTableInfo tableInfoNASShare = new DataTableInfo(new Dimension(512, 118),
                                                        4,
                                                        1,
                                                        columnsNASDev,
                                                        0);
    tableNASShares = new DataTable(   tableInfoNASShare);
    tableNASShares.setBorder(bevelBorderLowered);
    JScrollPane spaneNASShares = new JScrollPane(tableNASShares);
    // Spans both grid columns; weighty 1 gives this row all extra vertical height and VERTICAL
    // fill stretches the pane into it, while ipadx 440 adds 440 pixels to its preferred width.
    add(spaneNASShares, new GridBagConstraints(0,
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
    // Width 0 (REMAINDER) ends row 2 at this label, and ipady 8 adds eight pixels to its height.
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
    return ReportWizardStr.lblHeadingSelNASShare_text;
  }

  public String getSubHeading() {
    return ReportWizardStr.lblSubHeadingSelNASShare_text;
  }

  public String getIconName() {
    return "SelReportType.gif";
  }

  public void init(WizardController theController) {
    super.init(theController);
    // The cast requires the controller's data source to be a ReportsDataSource; any other type
    // throws ClassCastException here.
    m_dataSource = (ReportsDataSource) m_controller.getDataSource();
  }

  public void refreshData(boolean bBackward) {
    super.refreshData(bBackward);

    // Runs in both directions, so the label shows the current report type even after the user
    // returns from a later page.
    m_dataSource.setSelectedReportTypeString(lblReportType);

    // Going back leaves the table untouched, so the row the user selected earlier is still
    // selected.
    if (bBackward != true) {
      // Refresh data for table
      if (tableNASShares.getRowCount() == 0) {
        // Rows load only into an empty table, so they are fetched once per panel instance; if the
        // source returns null or an empty vector, the next forward visit asks again.
        Vector tableRows = m_dataSource.getNASShares();
        if (tableRows != null) {
          tableNASShares.initDataTable(tableRows);
          // The first row is preselected so Next works without a click; an empty result leaves
          // nothing selected, and goNext then returns null.
          if (tableNASShares.getRowCount() > 0)
            tableNASShares.setRowSelectionInterval(0, 0);
        }
      }
    }
  }

  public String getName() {
    return "SelNASSharePanel";
  }

  public String goBack() {
    // Back leads to the report options page whatever report type is selected.
    return "SelReportOptionsPanel";
  }

  public String goNext() {
    // Null when the table is empty or nothing is selected; the wizard then stays on this page.
    String shareName = getSelectedShareName();
    if (shareName == null)
      return null;
    m_dataSource.setSelectedNASShareName(shareName);

    // Example: for a scheduled report the next page is SetSchedulePanel; otherwise it is
    // InputReportNamePanel.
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

  private String getSelectedShareName() {
    String shareName = null;
    // Both checks are needed: getSelectedRow gives -1 when no row is selected, and that index must
    // not reach getValueAt.
    if ((tableNASShares.getRowCount() != 0) && (tableNASShares.getSelectedRow() >= 0)) {
      // The cast relies on column 0 holding String values, matching the String class that the
      // share name column was declared with.
      shareName = (String) tableNASShares.getValueAt(tableNASShares.getSelectedRow(), 0);
    }
    
    return shareName;
  }
}
