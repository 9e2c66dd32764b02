/*
 * Builds a role-reversal wizard page that collects pre- and post-scripts for the new primary and
 * new target servers. The constructor lays out four labeled text fields inside a bordered box.
 * init binds the wizard's data source, shows the server names and hides the script groups the
 * servers do not support. refreshData reloads the four fields from the data source each time the
 * page is shown, and goNext saves the trimmed texts and names the next page. init must run before
 * refreshData or goNext, because m_dataSource stays null until then.
 */
package com.rennonix.ipsan.console.wizard.reversal;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetNewServerScriptsPanel extends ActionPanel {

  /**
   * Used as ipadx for each text field, so a field's minimum width grows by 120 pixels beyond its
   * own preferred width.
   */
  static final int TEXTFIELD_WIDTH = 120;
  static final int TEXTFIELD_HEIGHT = 20;

  static final int DEFAULT_MARGIN_ = 20;

  JLabel lblSubTitle = new JLabel();
  JLabel lblClickNext = new JLabel();

  JTextArea txtAreaServerScripts = new JTextArea();

  JLabel lblPrimaryServer = new JLabel();
  JLabel lblPrimaryPreScript = new JLabel();
  JTextField txtFldPrimaryPreScript = new JTextField();
  JLabel lblPrimaryPostScript = new JLabel();
  JTextField txtFldPrimaryPostScript = new JTextField();

  JLabel lblTargetServer = new JLabel();
  JLabel lblTargetPreScript = new JLabel();
  JTextField txtFldTargetPreScript = new JTextField();
  JLabel lblTargetPostScript = new JLabel();
  JTextField txtFldTargetPostScript = new JTextField();

  RoleReversalDataSource m_dataSource = null;

  /**
   * Initial texts for the fields at construction; refreshData replaces them with the data source's
   * values.
   */
  String m_strPrimaryPreScript = "";

  String m_strPrimaryPostScript = "";

  String m_strTargetPreScript = "";

  String m_strTargetPostScript = "";

  boolean m_bWizardMode = true;

  Dialog m_parentDlg = null;

  String m_strPrevPanel = "GetReplicationServerIPPanel";

  String m_strNextPanel = "SetReplicationPolicyPanel";

  /**
   * Bordered box that holds the description, both server labels, the four script rows and a
   * filler.
   */
  JPanel pnlServerScripts = null;

  public GetNewServerScriptsPanel() {
    super();
    setPanelDefault();

    int nextRow = 0;

    lblSubTitle.setText(ReplicationWizardStr.lblSubTitleServerScripts_text);
    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the subtitle spans the rest of its
    // row.
    add(lblSubTitle, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    int gridy = 0;

    // The overridden getInsets returns fixed 1/2-pixel padding, so the layout uses it instead of
    // the insets the etched border would report.
    pnlServerScripts = new JPanel() {
      public Insets getInsets() {
        return new Insets(1, 2, 1, 2);
      }
    };
    pnlServerScripts.setLayout(new GridBagLayout());
    pnlServerScripts.setBorder(etchedBorderLowered);
    pnlServerScripts.setOpaque(true);
    pnlServerScripts.setFont(getInfoFont());
    pnlServerScripts.setForeground(getInfoColor());

    // weighty 1.0 lets this box take the page's spare height.
    add(pnlServerScripts, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(6, 30, 8, 30), 0, 0));

    gridy = 0;
    WizardUtil.setTextAreaProperties(txtAreaServerScripts, ReplicationWizardStr.ReplicationServerScriptDesc_text,
        getInstructionFont(), getInstructionColor());
    // gridy++ advances the box's own row counter, which is kept apart from the page's nextRow.
    pnlServerScripts.add(txtAreaServerScripts, new GridBagConstraints(0, gridy++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 30),
        0, 0));

    lblPrimaryServer.setText(ReplicationWizardStr.NewReplicationPrimaryServer_text);
    pnlServerScripts.add(lblPrimaryServer, new GridBagConstraints(0, gridy++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
    lblPrimaryServer.setForeground(getInfoColor());
    lblPrimaryServer.setFont(getInfoFont());

    lblPrimaryPreScript.setText(ReplicationWizardStr.PreReplicationScript);
    // A label sits at column 0 with width 1 and does not advance gridy; its text field then takes
    // column 1 through REMAINDER and advances gridy, so each label and field pair shares one row.
    pnlServerScripts.add(lblPrimaryPreScript, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 40, 0, 0), 0, 0));
    lblPrimaryPreScript.setForeground(getInstructionColor());
    lblPrimaryPreScript.setFont(getInstructionFont());
    txtFldPrimaryPreScript.setBorder(bevelBorderLowered);
    txtFldPrimaryPreScript.setText(m_strPrimaryPreScript);
    pnlServerScripts.add(txtFldPrimaryPreScript, new GridBagConstraints(1, gridy++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 30),
        TEXTFIELD_WIDTH, 0));

    lblPrimaryPostScript.setText(ReplicationWizardStr.PostReplicationScript);
    pnlServerScripts.add(lblPrimaryPostScript, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 40, 0, 0), 0, 0));
    lblPrimaryPostScript.setForeground(getInstructionColor());
    lblPrimaryPostScript.setFont(getInstructionFont());
    txtFldPrimaryPostScript.setBorder(bevelBorderLowered);
    txtFldPrimaryPostScript.setText(m_strPrimaryPostScript);
    pnlServerScripts.add(txtFldPrimaryPostScript, new GridBagConstraints(1, gridy++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 30),
        TEXTFIELD_WIDTH, 0));

    lblTargetServer.setText(ReplicationWizardStr.NewReplicationTargetServer_text);
    pnlServerScripts.add(lblTargetServer, new GridBagConstraints(0, gridy++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
    lblTargetServer.setForeground(getInfoColor());
    lblTargetServer.setFont(getInfoFont());

    lblTargetPreScript.setText(ReplicationWizardStr.PreReplicationScript);
    pnlServerScripts.add(lblTargetPreScript, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 40, 0, 0), 0, 0));
    lblTargetPreScript.setForeground(getInstructionColor());
    lblTargetPreScript.setFont(getInstructionFont());
    txtFldTargetPreScript.setBorder(bevelBorderLowered);
    txtFldTargetPreScript.setText(m_strTargetPreScript);
    pnlServerScripts.add(txtFldTargetPreScript, new GridBagConstraints(1, gridy++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 30),
        TEXTFIELD_WIDTH, 0));

    lblTargetPostScript.setText(ReplicationWizardStr.PostReplicationScript);
    pnlServerScripts.add(lblTargetPostScript, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 40, 0, 0), 0, 0));
    lblTargetPostScript.setForeground(getInstructionColor());
    lblTargetPostScript.setFont(getInstructionFont());
    txtFldTargetPostScript.setBorder(bevelBorderLowered);
    txtFldTargetPostScript.setText(m_strTargetPostScript);
    pnlServerScripts.add(txtFldTargetPostScript, new GridBagConstraints(1, gridy++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 30),
        TEXTFIELD_WIDTH, 0));

    // An empty filler with weighty 1.0 takes the remaining height of the box, keeping the script
    // rows packed at the top.
    JTextArea txtAreaDummy = new JTextArea();
    txtAreaDummy.setBackground(this.getBackground());
    pnlServerScripts.add(txtAreaDummy, new GridBagConstraints(0, gridy++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(4, 40, 8, 30), 0, 0));

    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    add(lblClickNext, new GridBagConstraints(0, gridy++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 30, 2, 10), 0, 0));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());
  }

  public boolean hasHeader() {
    return true;
  }

  public String getHeading() {
    return ReplicationWizardStr.lblHeadingServerScripts_text;
  }

  public String getSubHeading() {
    return ReplicationWizardStr.lblSubHeadingServerScripts_text;
  }

  public String getIconName() {
    return "GetServerIP.gif";
  }

  public void init(WizardController theController) {
    super.init(theController);
    // Casts the controller's data source; any other type would throw ClassCastException here.
    m_dataSource = (RoleReversalDataSource) m_controller.getDataSource();

    // set texts of labels
    ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
    lblSubTitle.setIcon(iconLogin);

    // Adds the server name after the static text set in the constructor.
    lblPrimaryServer.setText(ReplicationWizardStr.NewReplicationPrimaryServer_text + " "
        + m_dataSource.getNewPrimaryServerName());
    lblTargetServer.setText(ReplicationWizardStr.NewReplicationTargetServer_text + " "
        + m_dataSource.getNewTargetServerName());
    enableScripts(m_dataSource.supportTargetScripts(), m_dataSource.supportPrimaryScripts());

  }

  public void refreshData(boolean bBackward) {
    super.refreshData(bBackward);

    // A null script is shown as an empty field, which also clears text left from an earlier visit.
    String script = m_dataSource.getNewPrimaryPreScript();
    if (script != null) {
      txtFldPrimaryPreScript.setText(script);
    } else {
      txtFldPrimaryPreScript.setText("");
    }

    script = m_dataSource.getNewPrimaryPostScript();
    if (script != null) {
      txtFldPrimaryPostScript.setText(script);
    } else {
      txtFldPrimaryPostScript.setText("");
    }

    script = m_dataSource.getNewTargetPreScript();
    if (script != null) {
      txtFldTargetPreScript.setText(script);
    } else {
      txtFldTargetPreScript.setText("");
    }

    script = m_dataSource.getNewTargetPostScript();
    if (script != null) {
      txtFldTargetPostScript.setText(script);
    } else {
      txtFldTargetPostScript.setText("");
    }

    // The first visible pre-script field takes focus only when the page is reached going forward,
    // not when returning with Back.
    if (bBackward == false) {
      // Visibility is checked first because enableScripts may have hidden a group; the primary
      // pre-script field is preferred over the target one.
      if (txtFldPrimaryPreScript.isVisible())
        txtFldPrimaryPreScript.requestFocus();
      else if (txtFldTargetPreScript.isVisible())
        txtFldTargetPreScript.requestFocus();
    }
  }

  public String getName() {
    return "GetNewServerScriptsPanel";
  }

  public String goBack() {
    // Always returns the same page name, whatever the data source holds.
    return "GetNewTargetServerIPPanel";
  }

  /**
   * No validation is done: empty fields are saved as empty strings, and the next page name is
   * always returned.
   */
  public String goNext() {
    m_dataSource.setServerScripts(txtFldPrimaryPreScript.getText().trim(), txtFldPrimaryPostScript.getText().trim(),
        txtFldTargetPreScript.getText().trim(), txtFldTargetPostScript.getText().trim());
    return "RoleReversalSetupPanel";
  }

  public String getText4Back() {
    return WizardBaseStr.btnBack_text;
  }

  public String getText4Next() {
    return WizardBaseStr.btnNext_text;
  }

  /**
   * The third wizard button is labeled Cancel on this page.
   */
  public String getText4Final() {
    return WizardBaseStr.btnCancel_text;
  }

  /**
   * The first flag shows or hides the whole primary group (label, both script labels and fields)
   * and the second does the same for the target group. Hidden fields keep their text, and goNext
   * still saves it.
   */
  public void enableScripts(boolean bEnablePrimaryScripts, boolean bEnableTargetScripts) {
    lblPrimaryServer.setVisible(bEnablePrimaryScripts);
    lblPrimaryPreScript.setVisible(bEnablePrimaryScripts);
    txtFldPrimaryPreScript.setVisible(bEnablePrimaryScripts);
    lblPrimaryPostScript.setVisible(bEnablePrimaryScripts);
    txtFldPrimaryPostScript.setVisible(bEnablePrimaryScripts);

    lblTargetServer.setVisible(bEnableTargetScripts);
    lblTargetPreScript.setVisible(bEnableTargetScripts);
    txtFldTargetPreScript.setVisible(bEnableTargetScripts);
    lblTargetPostScript.setVisible(bEnableTargetScripts);
    txtFldTargetPostScript.setVisible(bEnableTargetScripts);
  }
}
