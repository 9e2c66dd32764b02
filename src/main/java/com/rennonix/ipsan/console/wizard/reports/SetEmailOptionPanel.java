/*
 * A reports-wizard step that lets the user turn e-mail delivery of a report on or off, edit its
 * e-mail details, and save them in the shared ReportsDataSource. init must run before refreshData
 * or goNext, because it sets dataSource, which both of them use. refreshData copies the report
 * type, report name and any saved e-mail info into the widgets. goNext checks the fields only when
 * e-mail is enabled, writes the info back with its enabled flag, and returns the name of the next
 * panel. goBack returns the name of the name-entry panel.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.jfreereports.ReportEmailInfo;
import com.rennonix.ipsan.console.xmlnode.jfreereports.ReportEmailInfoPanel;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class SetEmailOptionPanel extends ActionPanel {
  private JLabel lblTypeTag;
  private JLabel lblType;
  private JCheckBox cbEnable;
  private FSCheckBoxPanel cbpEmailInfo;
  private ReportEmailInfoPanel pnlEmailInfo;
  /**
   * Shared wizard state taken from the controller in init; it stays null until then.
   */
  private ReportsDataSource dataSource;

  public SetEmailOptionPanel() {
    setPanelDefault();
    int row = 0;
    setLayout(new GridBagLayout());

    // Type String
    lblTypeTag = new JLabel();
    lblTypeTag.setFont(getTagFont());
    lblTypeTag.setForeground(getTagColor());
    lblTypeTag.setOpaque(false);
    lblType = new JLabel();
    lblType.setFont(getInstructionFont());
    lblType.setForeground(getInstructionColor());
    lblType.setOpaque(false);
    // Row 0 puts the tag label in column 0 and the report type in column 1, which takes all the
    // horizontal stretch.
    add(lblTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 2), 0, 0));
    add(lblType, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 30), 0, 0));

    cbEnable = new JCheckBox(ReportWizardStr.ReportEmail_EnableEmailCB_text);
    pnlEmailInfo = new ReportEmailInfoPanel(Global.frame);
    cbpEmailInfo = new FSCheckBoxPanel(cbEnable);
    cbpEmailInfo.setCBLeftInset(5);
    cbpEmailInfo.setBorderColor(Color.gray);
    cbpEmailInfo.setTitleColor(Color.blue);
    cbpEmailInfo.getContentPane().setLayout(new BorderLayout());
    cbpEmailInfo.getContentPane().add(pnlEmailInfo, BorderLayout.CENTER);
    // Spans both columns and takes all the vertical weight, so the e-mail fields fill any extra
    // height.
    add(cbpEmailInfo, new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 30, 10, 30), 0, 0));

    JLabel lblClickNext = new JLabel(WizardBaseStr.lblClickNext_text);
    lblClickNext.setFont(getInstructionFont());
    lblClickNext.setForeground(getInstructionColor());
    add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 4, 30), 0, 0));

    // Interactions
    cbEnable.addActionListener(new ActionListener() {
      // Enables or disables the e-mail fields to match the checkbox each time the user toggles it.
      public void actionPerformed(ActionEvent e) {
        pnlEmailInfo.setEnabled(cbEnable.isSelected());
      }
    });
  }

  @Override
  public boolean hasHeader() {
    return true;
  }

  @Override
  public String getHeading() {
    return ReportWizardStr.ReportEmail_heading_text;
  }

  @Override
  public String getName() {
    return "SetEmailOptionPanel";
  }

  @Override
  public void init(WizardController controller) {
    super.init(controller);
    this.dataSource = (ReportsDataSource) controller.getDataSource();
    // The tag wording depends on whether the wizard is building a scheduled report.
    lblTypeTag.setText(dataSource.isScheduled() ? ReportWizardStr.lblReportScheduleTypeTag_text : ReportWizardStr.lblReportTypeTag_text);
  }

  @Override
  public void refreshData(boolean backward) {
    super.refreshData(backward);
    // The data source writes the report type text into the label itself.
    dataSource.setSelectedReportTypeString(lblType);

    pnlEmailInfo.setReportName(dataSource.getReportName());
    ReportEmailInfo info = dataSource.getEmailInfo();
    // If no e-mail info is saved, the checkbox and fields keep whatever they already show.
    if (info != null) {
      cbEnable.setSelected(info.isEnabled());
      pnlEmailInfo.setEmailInfo(info);
    }
    // This sits outside the null check so the fields match the checkbox even when no info was
    // stored.
    pnlEmailInfo.setEnabled(cbEnable.isSelected());
  }

  @Override
  public String goNext() {
    // When e-mail is enabled and the fields fail validation, this returns null instead of a panel
    // name. With e-mail off, the fields are not checked and are saved as they are, with the flag
    // false.
    if (cbEnable.isSelected() && !pnlEmailInfo.isValidInput())
      return null;
    ReportEmailInfo info = pnlEmailInfo.getEmailInfo();
    // The enabled state is saved on the info object, so refreshData can restore the checkbox from
    // it later.
    info.setEnabled(cbEnable.isSelected());
    dataSource.setEmailInfo(info);
    return "CreateReportPanel";
  }

  @Override
  public String goBack() {
    // Panel name the wizard moves to when the user goes back.
    return "InputReportNamePanel";    
  }

  @Override
  public String getText4Next() {
    return WizardBaseStr.btnNext_text;
  }

  @Override
  public String getText4Back() {
    return WizardBaseStr.btnBack_text;
  }

  @Override
  public String getText4Final() {
    return WizardBaseStr.btnCancel_text;
  }
}
