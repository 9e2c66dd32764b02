/*
 * Collects the IP address that the new target server will use after a role reversal. The
 * constructor builds a fixed layout of labels and one text field. init fills them from the
 * controller's RoleReversalDataSource and picks the description: one text for a local server, one
 * for a remote server, and a third when the stored IP differs from the default IP. refreshData may
 * disable the field and focuses it on forward moves. goNext validates the entry, hands it to the
 * data source, and routes onward. init must run before refreshData or goNext, since both use the
 * data source it stores.
 */
package com.rennonix.ipsan.console.wizard.reversal;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The "Get Target Server IP" panel of Role Reversal wizard.
 * 
 */
public class GetNewTargetServerIPPanel extends ActionPanel {
  /**
   * Passed as ipadx for the IP text field, so the layout adds 120 pixels to the field's minimum
   * width.
   */
  static final int TEXTFIELD_WIDTH = 120;
  static final int TEXTFIELD_HEIGHT = 20;
  static final int DEFAULT_SERVER_PORT = 11577;

  JLabel          lblSubTitle         = new JLabel();
  JLabel          lblClickNext        = new JLabel();

  // Server information
  JLabel          lblPrimaryServerNameTag	  = new JLabel();
  JLabel          lblPrimaryServerName	  = new JLabel();
  JLabel          lblPrimaryServerIPTag	  = new JLabel();
  JLabel          lblPrimaryServerIP	  = new JLabel();
  JLabel          lblTargetServerNameTag	  = new JLabel();
  JLabel          lblTargetServerName	  = new JLabel();
  JLabel          lblTargetServerIP			= new JLabel();
  JTextField      txtFldTargetServerIP	= new JTextField();
  JTextArea       txtAreaDescForTargetServerIP = new JTextArea();

  /**
   * Assigned in init from the controller and null until then, so refreshData and goNext depend on
   * init having run first.
   */
  RoleReversalDataSource m_dataSource = null;
  String		   strTargetServerIP	 = "";

  public GetNewTargetServerIPPanel ()
  {
    setPanelDefault();
    // nextRow counts rows of this panel's own grid, and row counts rows inside pnlServerInfo; the
    // two grids are independent.
    int nextRow = 0, row = 0;

    lblSubTitle.setText(ReplicationWizardStr.lblSubTitleGetServerIP_text);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans every remaining
    // column of its row; the same value gives the other full-width rows below their span.
    this.add(lblSubTitle, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(10, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    // add the server info panel
    JPanel pnlServerInfo = new JPanel() {
      public Insets getInsets() {
        return new Insets(1, 2, 1, 2);
      }
    };
    pnlServerInfo.setLayout(new GridBagLayout());
    pnlServerInfo.setOpaque(true);
    pnlServerInfo.setBorder(etchedBorderLowered);
    pnlServerInfo.setFont(getInfoFont());
    pnlServerInfo.setForeground(getInfoColor());
    // weighty 1.0 with BOTH fill gives this box the panel's extra vertical space, while the
    // subtitle, with weighty 0.0, keeps its height.
    this.add(pnlServerInfo, new GridBagConstraints(0, nextRow++, 0, 1,
                                                   1.0, 1.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(6, 30, 8, 30),
                                                   0, 0));

    // Primary Server: Name: xxx
    lblPrimaryServerNameTag.setText(ReplicationWizardStr.NewReplicationPrimaryServer_text);
    // Each information row puts a tag label in column 0 and its value in column 1. row is
    // incremented only on the value's add, so tag and value share a row: primary name is row 0,
    // primary IP 1, target name 2, IP entry 3 and description 4.
    pnlServerInfo.add(lblPrimaryServerNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(6, 30, 0, 0), 0, 0));
    lblPrimaryServerNameTag.setForeground(getInfoColor());
    lblPrimaryServerNameTag.setFont(getInfoFont());
    // Value labels start empty and are filled in init from the data source.
    lblPrimaryServerName.setText("");
    pnlServerInfo.add(lblPrimaryServerName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(6, 0, 0, 0), 0, 0));
    lblPrimaryServerName.setForeground(getInstructionColor());
    lblPrimaryServerName.setFont(getInstructionFont());

    // Primary Server: IP: xxx
    lblPrimaryServerIPTag.setText(ReplicationWizardStr.lblPrimaryServerIP_text);
    pnlServerInfo.add(lblPrimaryServerIPTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(6, 30, 0, 0), 0, 0));
    lblPrimaryServerIPTag.setForeground(getInstructionColor());
    lblPrimaryServerIPTag.setFont(getInstructionFont());

    lblPrimaryServerIP.setText("");
    pnlServerInfo.add(lblPrimaryServerIP, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(6, 0, 0, 0), 0, 0));
    lblPrimaryServerIP.setForeground(getInstructionColor());
    lblPrimaryServerIP.setFont(getInstructionFont());

    // Target Server: Name: xxx
    lblTargetServerNameTag.setText(ReplicationWizardStr.NewReplicationTargetServer_text);
    pnlServerInfo.add(lblTargetServerNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(6, 30, 0, 0), 0, 0));
    lblTargetServerNameTag.setForeground(getInfoColor());
    lblTargetServerNameTag.setFont(getInfoFont());
    lblTargetServerName.setText("");
    pnlServerInfo.add(lblTargetServerName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(6, 0, 0, 0), 0, 0));
    lblTargetServerName.setForeground(getInstructionColor());
    lblTargetServerName.setFont(getInstructionFont());

    // IP Address: xxx.xxx.xxx.xxx
    lblTargetServerIP.setText(ReplicationWizardStr.lblTargetServerIP_text);
    pnlServerInfo.add(lblTargetServerIP, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(4, 30, 0, 0), 0, 0));
    lblTargetServerIP.setForeground(getInstructionColor());
    lblTargetServerIP.setFont(getInstructionFont());
    txtFldTargetServerIP.setBorder(bevelBorderLowered);
    txtFldTargetServerIP.setText("");
    // The field starts with empty text, so its width comes mainly from the TEXTFIELD_WIDTH padding
    // rather than from its content.
    pnlServerInfo.add(txtFldTargetServerIP, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(4, 0, 0, 0), TEXTFIELD_WIDTH, 0));
    WizardUtil.setTextAreaProperties(txtAreaDescForTargetServerIP,
                                     ReplicationWizardStr.txtAreaDescForTargetServerIP_text,
                                     getInstructionFont(), getInstructionColor());
    // Spans both columns and takes the box's remaining space; init replaces this text depending on
    // the server role and the stored IP.
    pnlServerInfo.add(txtAreaDescForTargetServerIP,  new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                                          GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                          new Insets(4, 30, 8, 30), 0, 0));

    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    // Added to this panel rather than to pnlServerInfo, at the inner counter row, which is 5 here.
    // That places it below the subtitle and the server box, which use rows 0 and 1 of this grid.
    this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 30, 2, 10), 0, 0));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());
  }

  public boolean hasHeader()
  {
    return true;
  }
  public String getHeading()
  {
    return ReplicationWizardStr.lblHeadingGetServerlIP_text;
  }
  public String getSubHeading()
  {
    return ReplicationWizardStr.lblSubHeadingGetServerIP_text;
  }

  /**
   * The same image name is returned by the other setup panels of this wizard.
   */
  public String getIconName () {
    return "GetServerIP.gif";
  }

  public void init (WizardController theController)
  {
    super.init(theController);
    // The controller's data source is cast to RoleReversalDataSource; a controller holding any
    // other type would throw ClassCastException here.
    m_dataSource = (RoleReversalDataSource)m_controller.getDataSource();
    ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
    lblSubTitle.setIcon(iconLogin);

    // init the server Info
    // primary server name
    lblPrimaryServerName.setText(m_dataSource.getNewPrimaryServerName());
    // IP address
    lblPrimaryServerIP.setText(m_dataSource.getNewPrimaryServerIP());
    // target server name
    lblTargetServerName.setText(m_dataSource.getNewTargetServerName());

    // target server ip
    txtFldTargetServerIP.setText(m_dataSource.getNewTargetServerIP());

    // if I am local server, then we can not change target server ip
    if (m_dataSource.isLocalServer()) {
        // For a local server the local description is shown, and the field is disabled just below,
        // so the prefilled IP cannot be edited.
        txtAreaDescForTargetServerIP.setText(ReplicationWizardStr.txtAreaDescForNewLocalTargetServerIP_text);
    } else {
        // set the default description
        txtAreaDescForTargetServerIP.setText(ReplicationWizardStr.txtAreaDescForNewTargetServerIP_text);
        // however, if the IP address is different from default, then it means there is preference
        if (!txtFldTargetServerIP.getText().trim().equals(m_dataSource.getDefaultIP())) {
            txtAreaDescForTargetServerIP.setText(Util.formatMessage(
                                    ReplicationWizardStr.PreferredNewTargetServerIP_text,
                                    txtFldTargetServerIP.getText().trim()+"\t"+
                                    m_dataSource.getPrimaryServerName(),"\t"));
        }
    }

    // Kept apart from the description choice above; together they make a local server both
    // read-only and described as such.
    if (m_dataSource.isLocalServer()) {
        txtFldTargetServerIP.setEnabled(false);
    }
  }

  public void refreshData (boolean bBackward)
  {
    super.refreshData(bBackward);
    // A restricted target IP also disables the field, apart from the isLocalServer check in init,
    // so either condition leaves it read-only. No path in this class re-enables the field.
    if (m_dataSource.isTargetServerIPRestricted())
        txtFldTargetServerIP.setEnabled(false);
	// Focus moves to the field only on a forward visit and only when the field is enabled; a
	// disabled field never requests focus.
	if (!bBackward && txtFldTargetServerIP.isEnabled())
        txtFldTargetServerIP.requestFocus();
  }

  public String getName() {
    return "GetNewTargetServerIPPanel";
  }

  public String goBack() {
    return "ViewReplicationSetupInfoPanel";
  }

  /**
   * The trimmed text is checked before anything else. An empty entry shows an error dialog owned
   * by the wizard dialog, puts focus back on the field and returns null instead of a panel name.
   */
  public String goNext() {
    // retrieve and validate the Target Server IP
    String strTargetServerIP = txtFldTargetServerIP.getText().trim();
    if (strTargetServerIP.length() == 0) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          ReplicationWizardStr.EnterTargetServerIP_text,
          m_controller.getWizardDialog().getTitle(),
          JOptionPane.ERROR_MESSAGE);
      txtFldTargetServerIP.requestFocus();
      return null;
    }
    // setNewTargetServerIP receives the wizard dialog along with the IP, and its boolean result
    // alone decides whether to move on. On false, focus returns to the field and null is returned,
    // as for an empty entry.
    if (m_dataSource.setNewTargetServerIP(strTargetServerIP,
                                          m_controller.getWizardDialog())) {
      // These names must match getName of the target panels; RoleReversalSetupPanel's goBack makes
      // the same isServerScriptSupported check to route back.
      if (m_dataSource.isServerScriptSupported())
          return "GetNewServerScriptsPanel";
      return "RoleReversalSetupPanel";
    }
    txtFldTargetServerIP.requestFocus();
    return null;
  }
  public String getText4Back () {
    return WizardBaseStr.btnBack_text;
  }
  public String getText4Next () {
    return WizardBaseStr.btnNext_text;
  }

  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text;
  }


}
