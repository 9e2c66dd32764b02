/*
 * A modal Swing dialog that shows a snapshot group's settings and lets the user rename the group,
 * switch snapshot notification on or off and, where allowed, edit its ACL. The constructor calls
 * init to resolve the bridge and the XML group node, then initDialog builds the General tab, an
 * optional ACL tab and the OK/Cancel bar. OK runs the panels' change checks and validation, then
 * processGroupProperties applies the edits inside a bridge transaction and saves them to the
 * server. The outcome is left in Global.lastOperation for the caller to read after the modal show
 * returns.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Holds the tab pane, the button bar and the group references; the inner GeneralPanel reaches the
 * outer m_guisb to query server capabilities and the group list.
 */
public class SnapshotGroupPropertiesDialog extends FSJDialog
{

  static final int DEFAULT_WIDTH      = 420;
  static final int DEFAULT_HEIGHT     = 480;
  static final int DEFAULT_BTN_PANEL_HEIGHT = 40;

  static final int PANEL_MARGIN                = 10;
  static final int TEXTFIELD_WIDTH             = 50;
  static final int NUMERICFIELD_WIDTH          = 20;
  /**
   * Works out to 420 - 2*10 = 400 pixels.
   */
  static final int DEFAULT_TAB_PANEL_WIDTH     = DEFAULT_WIDTH - 2*PANEL_MARGIN;
  static final int DEFAULT_TAB_PANEL_HEIGHT    = 390;

  static final int DEFAULT_MARGIN               = 20;
  static final int DEFAULT_GAP                  = 6;

  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  /**
   * Holds the General tab and, when added, the ACL tab.
   */
  JTabbedPane ResourcePropertiesTabbedPane = new JTabbedPane();

  JPanel panelActions = new JPanel();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();

  GeneralPanel m_generalPanel = null;
  /**
   * Stays null unless ACL is supported and the login user group is 1, so every use of it in
   * processGroupProperties is null-checked.
   */
  ACLPanel m_aclPanel = null;

  Frame m_owner = null;

  /**
   * These three are set by init; show refuses to display the dialog if any of them is null.
   */
  GuiSANBridge m_guisb = null;
  GuiSnapshotGroup m_guisg = null;
  XSnapshotGroup m_xsg = null;

  /**
   * Starts as the unformatted title and is replaced in init by one that includes the group type;
   * it also titles error boxes and the transaction.
   */
  String m_strTitle = XmlNodeStr.SnapshotGroupPropertiesDialog_title;
  int m_resourceType = 0;

  /**
   * The group must already have a bridge and an XNode of type XSnapshotGroup, because init casts
   * it without checking.
   */
  public SnapshotGroupPropertiesDialog(Frame owner, GuiSnapshotGroup guisg)
  {
    super(owner, XmlNodeStr.SnapshotGroupPropertiesDialog_title);
    m_owner = owner;
    if(!init(guisg))
    {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	XmlNodeStr.InvalidSnapshotGroup_text,
	m_strTitle,
	JOptionPane.ERROR_MESSAGE);
      return;
    }
    initDialog();
  }

  /**
   * The General panel must be built before setNotifyVisible is called, and the listeners are
   * attached only after both tabs exist.
   */
  void initDialog()
  {
    this.setModal(true);
    this.setResizable(true);
    // Swing's own close handling is turned off, so closing the window goes through OptWindow and
    // exitDialog.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    getContentPane().setLayout(new BorderLayout());
    setVisible(false);

    ResourcePropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4,4,4,4)));

    getContentPane().add("Center", ResourcePropertiesTabbedPane);

    panelActions.setLayout(new GridBagLayout());
    panelActions.setBorder(new EmptyBorder(new Insets(1,4,1,4)));
    panelActions.setBounds(PANEL_MARGIN, ResourcePropertiesTabbedPane.getHeight() + PANEL_MARGIN, 390,  DEFAULT_BTN_PANEL_HEIGHT);
    getContentPane().add("South", panelActions);

    btnOk.setBorder(bevelBorderRaised);
    btnOk.setText(CommonStr.btnOk_text);
    // The mnemonic is the first character of a localized string, so an empty string would throw
    // StringIndexOutOfBoundsException here.
    btnOk.setMnemonic((int)XmlNodeStr.SnapshotGroupPropertiesDialog_Mnemonic_btnOk.charAt(0));

    // OK gets weightx 1.0 with an EAST anchor, so it takes all the spare width and pushes both
    // buttons to the right edge; ipadx 54 widens it.
    panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE
				, new Insets(4, 0, 4, 0), 54, 6));

    btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText(CommonStr.btnCancel_text);
    btnCancel.setMnemonic((int)XmlNodeStr.SnapshotGroupPropertiesDialog_Mnemonic_btnCancel.charAt(0));

    panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE
				, new Insets(4, 9, 4, 0), 44, 6));

    m_generalPanel = new GeneralPanel(m_xsg);
    ResourcePropertiesTabbedPane.add(XmlNodeStr.General_tab_text, m_generalPanel);
    // The notification checkbox is shown when replication is on and the server supports the
    // notification option, or when backup or TimeMark is on; in every other case it is hidden.
    if((m_guisb.xsb.supportSnapshotNotificationOption() && m_xsg.isReplicationEnabled())
	|| m_xsg.isBackupEnabled() || m_xsg.isTimemarkEnabled())
	m_generalPanel.setNotifyVisible(true, m_xsg.getSnapshotNotificationEnabled());
    else
	m_generalPanel.setNotifyVisible(false, m_xsg.getSnapshotNotificationEnabled());

    // The ACL tab is only offered to the root user group
    if(supportACL())
    {
      // Only a login user group value of 1 gets the ACL tab.
      int nGroup = m_guisb.getHost().getLoginUserGroup();
      if(nGroup == 1)
      {
	m_aclPanel = new ACLPanel(this,m_guisg);
	ResourcePropertiesTabbedPane.add(XmlNodeStr.ACL_tab_text, m_aclPanel);	
      }    
    }

    OptWindow aOptWindow = new OptWindow();
    addWindowListener(aOptWindow);

    OptAction lOptAction = new OptAction();

    btnCancel.addActionListener(lOptAction);
    btnOk.addActionListener(lOptAction);

    // Pressing Enter anywhere in the dialog triggers OK.
    getRootPane().setDefaultButton(btnOk);

    setResizable(true);
    pack();
    pack();

    // Cancel, closing the window and the config-changed path never overwrite this, so they leave
    // OP_CANCELED as the result.
    Global.lastOperation = Global.OP_CANCELED;
  }

  /**
   * Centers the dialog on its owner before showing it; because the dialog is modal, super.show
   * blocks until endDialog hides it.
   */
  public void show()
  {
    if((m_guisg == null) || (m_guisb == null) || (m_xsg == null))
      return;

    Util.centerWindow(m_owner, this);

    super.show();
  }

  /**
   * Sends the window's own closing event to ResourceProperties_windowClosing, which closes without
   * saving.
   */
  class OptWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent e)
    {
      Object o = e.getSource();
      if(o == SnapshotGroupPropertiesDialog.this)
        ResourceProperties_windowClosing(e);
    }
  }

  /**
   * Any exception thrown while closing is swallowed, so the window close never propagates an
   * error.
   */
  void ResourceProperties_windowClosing(WindowEvent e)
  {
    try
    {
      exitDialog();
    }
    catch(Exception ex)
    {
    }
  }

  /**
   * One listener serves both buttons and dispatches by the event source.
   */
  class OptAction implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object o = e.getSource();
      if(o == btnCancel)
      {
        btnCancel_actionPerformed(e);
      }
      else if(o == btnOk)
      {
        btnOk_actionPerformed(e);
      }
    }
  }

  void btnCancel_actionPerformed(ActionEvent e)
  {
    exitDialog();
  }

  /**
   * When m_guisb.isConfigChanged(this) returns true, the dialog closes without applying anything
   * and lastOperation stays OP_CANCELED. A failed rename validation returns early and keeps the
   * dialog open for another try.
   */
  void btnOk_actionPerformed(ActionEvent e)
  {
    if(m_guisb.isConfigChanged(this))
    {
      exitDialog();
      return;
    }
    if(m_generalPanel.isChanged())
    {
      if(!m_generalPanel.validateChanges())
      {
	return;
      }
    }
    // processGroupProperties also sets lastOperation on its transaction path; this line also
    // covers the early return when nothing changed, which counts as success.
    Global.lastOperation = processGroupProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED;
    endDialog();
  }

  /**
   * Same as endDialog, but any exception is swallowed so that Cancel and close always finish.
   */
  void exitDialog()
  {
    try
    {
      endDialog();
    }
    catch(Exception ex)
    {
    }
  }

  /**
   * Hiding releases the blocked modal show call, and dispose frees the window's native resources.
   */
  void endDialog()
  {
    setVisible(false);

    dispose();
  }

  /**
   * Resolves the bridge and the XSnapshotGroup node from the GUI group; the cast throws if the
   * node is of another type. Every path that completes returns true.
   */
  private boolean init(GuiSnapshotGroup guisg)
  {
    m_guisg = guisg;

    m_guisb = GuiUtil.getGuiSANBridge(guisg);

    m_xsg = (XSnapshotGroup)m_guisg.getXNode();

    // The group type is passed as the message argument, using the tab as separator, as is done
    // elsewhere in this file where name and ID are joined by a tab.
    m_strTitle = Util.formatMessage(XmlNodeStr.SnapshotGroupPropertiesDialog_title,
			      m_xsg.getType(),
			      "\t");

    setTitle(m_strTitle);
    return true;
  }

  /**
   * When neither panel reports a change it returns true at once, without a transaction, a server
   * call or a status message. Otherwise the order is: begin transaction, apply General, apply ACL,
   * save, end transaction, report.
   */
  private boolean processGroupProperties()
  {
	boolean IsChanged = m_generalPanel.isChanged();
	if(m_aclPanel!=null)
		IsChanged |= m_aclPanel.isACLChanged();
    if(!IsChanged)
      return true;

    int ret = 0;

    // If the transaction cannot be started it returns false straight away, with no error box and
    // no endTransaction call.
    ret = m_guisb.beginTransaction(0, true, this, m_strTitle);
    if(ret != 0)
	return false;

    // The ACL update runs only when the General update returned 0, so an earlier failure skips it
    // and goes on to endTransaction.
    ret = m_generalPanel.updateProperties();
	if(ret==0 && m_aclPanel!=null && m_aclPanel.isACLChanged())
	{
		ret = m_aclPanel.updateACLUsers(false,false,null,"",false);
	}

    if(ret == 0)
    {
		// Servers that support property sheets get a targeted call for this group's ID; other
		// servers have the whole server configuration saved instead.
		if(m_guisb.xsb.supportPropertySheet())
		  ret = GuiUtil.SetSnapshotGroupProperties(m_guisb, m_xsg.getID());
		else
		  ret = GuiUtil.saveServerConfiguration(m_guisb, false, false, null, null);
    }

    // Runs whenever beginTransaction succeeded, whether or not the updates failed, so the bridge
    // is never left inside a transaction.
    m_guisb.endTransaction();

    if(ret != 0)
    {
      // The generic error text is followed by the bridge's RPC error description for the nonzero
      // code.
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	XmlNodeStr.SetSnapshotGroupPropertiesError_text + "\n" + (IPStorError.getRPCError(ret)),
	m_strTitle,
	JOptionPane.ERROR_MESSAGE);
      Global.lastOperation = Global.OP_FAILED;
    }
    else
    {
      Global.lastOperation = Global.OP_SUCCEEDED;
    }

    // Both the success and the failure texts are passed, each formatted with the group name and ID
    // joined by a tab.
    Global.addStatusMessage(m_guisb,
      Util.formatMessage(XmlNodeStr.StatusMsg_SetSnapshotGroupProperties_Successful,
			    m_xsg.getName() + "\t" + m_xsg.getID(),
			    "\t"),
      Util.formatMessage(XmlNodeStr.StatusMsg_SetSnapshotGroupProperties_Failed,
			    m_xsg.getName() + "\t" + m_xsg.getID(),
			    "\t"));
    return (ret == 0);
  }

  /**
   * A grid of read-only facts about the group (name, type, member and client counts, option
   * states) where only the name field and the notification checkbox can be edited. Column 0 holds
   * the labels and column 1 the values.
   */
  class GeneralPanel extends JPanel
  {
    static final int SCSI2 = 2;
    static final int SCSI3 = 3;

    JLabel lblGroupName = new JLabel();
    FSTextField txtFldGroupName = new FSTextField();
    JTextArea txtAreaNameFilters = new JTextArea();
    JLabel lblType = new JLabel();
    JLabel lblTypeInfo = new JLabel();
    JPanel pnlGroupOptions = new JPanel();
    JLabel lblCache = new JLabel();
    JLabel lblCacheOption = new JLabel();
    JLabel lblReplication = new JLabel();
    JLabel lblReplicationOption = new JLabel();
    JLabel lblTimeMark = new JLabel();
    JLabel lblTimeMarkOption = new JLabel();
    JLabel lblBackup = new JLabel();
    JLabel lblBackupOption = new JLabel();
    JLabel lblMembers = new JLabel();
    JLabel lblMemberCount = new JLabel();
    JLabel lblClients = new JLabel();
    JLabel lblClientCount = new JLabel();

    Font m_tagFont = ConsoleFontTable.Dialog_Bold_11;
    Font m_infoFont = ConsoleFontTable.Dialog_Plain_12;

    /**
     * The outer dialog passes its own m_xsg, so this field refers to the same group object that
     * the dialog saves.
     */
    XSnapshotGroup m_xsg = null;
    JCheckBox chkboxNotify = new JCheckBox();
    JTextArea txtAreaDescription = new JTextArea();

    public GeneralPanel(XSnapshotGroup xsg)
    {
      m_xsg = xsg;

      setLayout(new GridBagLayout());
      setBorder(etchedBorderLowered);

      int row=0;
      // If the icon cannot be loaded, iconw becomes 0 and the label indent falls back to
      // DEFAULT_MARGIN alone.
      ImageIcon icon = Gallery.getImageIcon("tree_snapshot_group_24.gif");

      lblGroupName.setText(XmlNodeStr.lblGroupName_text);
      add(lblGroupName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(15, DEFAULT_MARGIN, 0, 0), 0, 0));
      lblGroupName.setForeground(ConsoleFontTable.getFontColor());
      lblGroupName.setFont(ConsoleFontTable.Dialog_Plain_12);
      lblGroupName.setIcon(icon);
      // Indent the following labels so they line up with the text after the icon
      int iconw = (icon == null) ? 0 : icon.getIconWidth() + lblGroupName.getIconTextGap();
      txtFldGroupName.setText(m_xsg.getName());
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field fills the rest of its row;
      // ipadx 100 gives it a minimum width.
      add(txtFldGroupName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(10, 6, 0, DEFAULT_MARGIN), 100, 0));
      txtFldGroupName.setForeground(ConsoleFontTable.getFontColor());
      txtFldGroupName.setFont(m_infoFont);
      txtFldGroupName.setBorder(bevelBorderLowered);
      // Names are capped at 64 characters and these characters are filtered out; the text area
      // below describes the same filter string, so the two literals must stay identical.
      txtFldGroupName.setMaxLen(64);
      txtFldGroupName.setFilters("<>\"&$/\\'");

      Util.setTextAreaProperties(txtAreaNameFilters,
	Util.getNameFilterDesc("<>\"&$/\\'", CommonStr.NameFilterDesc_text),
	ConsoleFontTable.Dialog_Plain_11,
	ConsoleFontTable.getFontColor());
      add(txtAreaNameFilters, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 6, 0, DEFAULT_MARGIN), 0, 0));

      lblType.setText(XmlNodeStr.lblType_text);
      add(lblType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN+iconw, 0, 0), 0, 0));
      lblType.setForeground(ConsoleFontTable.getFontColor());
      lblType.setFont(m_infoFont);
      lblTypeInfo.setText(m_xsg.getType());
      add(lblTypeInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 6, 0, DEFAULT_MARGIN), 0, 0));
      lblTypeInfo.setForeground(ConsoleFontTable.getFontColor());
      lblTypeInfo.setFont(m_infoFont);

      lblMembers.setText(XmlNodeStr.lblMembers_text);
      add(lblMembers, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN+iconw, 0, 0), 0, 0));
      lblMembers.setForeground(ConsoleFontTable.getFontColor());
      lblMembers.setFont(m_infoFont);
      lblMemberCount.setText(String.valueOf(m_xsg.getSnapshotGroupMemberCount()));
      add(lblMemberCount, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 6, 0, DEFAULT_MARGIN), 0, 0));
      lblMemberCount.setForeground(ConsoleFontTable.getFontColor());
      lblMemberCount.setFont(m_infoFont);

      // The Clients row is added only for "SAN" groups; row advances only when a row is added, so
      // the rows below move up for other types.
      if(m_xsg.getType().equals("SAN"))
      {
        lblClients.setText(XmlNodeStr.lblClients_text);
        add(lblClients, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN+iconw, 0, 0), 0, 0));
        lblClients.setForeground(ConsoleFontTable.getFontColor());
        lblClients.setFont(m_infoFont);
        lblClientCount.setText(String.valueOf(m_xsg.getAssignedClientCount()));
        add(lblClientCount, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 6, 0, DEFAULT_MARGIN), 0, 0));
        lblClientCount.setForeground(ConsoleFontTable.getFontColor());
        lblClientCount.setFont(m_infoFont);
      }

      pnlGroupOptions.setLayout(new GridBagLayout());
      TitledBorder titleOptions = new TitledBorder(etchedBorderLowered, XmlNodeStr.GroupOptions_text);
      titleOptions.setTitleFont(m_tagFont);
      titleOptions.setTitleColor(Color.black);
      pnlGroupOptions.setBorder(titleOptions);
      int row2=0;

      // The options box spans the full width and counts its rows with its own row2.
      add(pnlGroupOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

      // The cache row appears only when the server supports it; without it, replication becomes
      // the first row but keeps its smaller top inset of 2.
      if(SnapshotGroupPropertiesDialog.this.m_guisb.xsb.supportCacheGroupOption())
      {
        lblCache.setText(XmlNodeStr.lblCache_text);
        pnlGroupOptions.add(lblCache, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
        lblCache.setForeground(ConsoleFontTable.getFontColor());
        lblCache.setFont(m_infoFont);

        lblCacheOption.setText(getOptionStr(m_xsg.isCacheEnabled()));
        pnlGroupOptions.add(lblCacheOption, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(8, 6, 0, DEFAULT_MARGIN), 0, 0));
        lblCacheOption.setForeground(ConsoleFontTable.getFontColor());
        lblCacheOption.setFont(m_infoFont);
      }

      lblReplication.setText(XmlNodeStr.lblReplication_text);
      pnlGroupOptions.add(lblReplication, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN, 0, 0), 0, 0));
      lblReplication.setForeground(ConsoleFontTable.getFontColor());
      lblReplication.setFont(m_infoFont);

      String serverInfo=null;
      // The server name is looked up only while replication is on. A "Replica" group labels it as
      // the primary server and other groups as the target, so the text becomes the enabled string,
      // a space and the formatted server label.
      String serverName = (m_xsg.isReplicationEnabled()) ? m_xsg.getRemoteServerName() : null;

      if(serverName != null)
      {
	if(m_xsg.getType().equals("Replica"))
          serverInfo = " " + Util.formatMessage(XmlNodeStr.lblPrimaryServer, serverName, "\t");
	else
          serverInfo = " " + Util.formatMessage(XmlNodeStr.lblTargetServer, serverName, "\t");
      }
      lblReplicationOption.setText(getOptionStr(m_xsg.isReplicationEnabled()) + (serverInfo != null ? serverInfo : ""));
      pnlGroupOptions.add(lblReplicationOption, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 6, 0, DEFAULT_MARGIN), 0, 0));
      lblReplicationOption.setForeground(ConsoleFontTable.getFontColor());
      lblReplicationOption.setFont(m_infoFont);

      lblTimeMark.setText(XmlNodeStr.lblTimeMark_text);
      pnlGroupOptions.add(lblTimeMark, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN, 0, 0), 0, 0));
      lblTimeMark.setForeground(ConsoleFontTable.getFontColor());
      lblTimeMark.setFont(m_infoFont);
      lblTimeMarkOption.setText(getOptionStr(m_xsg.isTimemarkEnabled()));
      pnlGroupOptions.add(lblTimeMarkOption, new GridBagConstraints(1, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 6, 0, DEFAULT_MARGIN), 0, 0));
      lblTimeMarkOption.setForeground(ConsoleFontTable.getFontColor());
      lblTimeMarkOption.setFont(m_infoFont);

      lblBackup.setText(XmlNodeStr.lblBackup_text);
      pnlGroupOptions.add(lblBackup, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN, 8, 0), 0, 0));
      lblBackup.setForeground(ConsoleFontTable.getFontColor());
      lblBackup.setFont(m_infoFont);
      lblBackupOption.setText(getOptionStr(m_xsg.isBackupEnabled()));
      pnlGroupOptions.add(lblBackupOption, new GridBagConstraints(1, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 6, 8, DEFAULT_MARGIN), 0, 0));
      lblBackupOption.setForeground(ConsoleFontTable.getFontColor());
      lblBackupOption.setFont(m_infoFont);

      chkboxNotify.setText(XmlNodeStr.chkboxNotify_text);
      // Starts unselected; setNotifyVisible sets the real state from the group once the dialog
      // knows whether the checkbox is shown.
      chkboxNotify.setSelected(false);
      chkboxNotify.setFont(m_tagFont);
      add(chkboxNotify, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
	      GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));

      Util.setTextAreaProperties(txtAreaDescription,
	XmlNodeStr.NotifyDesc_text,
	m_infoFont,
	ConsoleFontTable.getFontColor());
      // weighty 1.0 with BOTH makes the description take up the spare vertical space; the left
      // inset of 35 indents it under the checkbox text.
      add(txtAreaDescription, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
          GridBagConstraints.BOTH, new Insets(0, 35, DEFAULT_MARGIN, DEFAULT_MARGIN), 0, 0));
    }

    String getOptionStr(boolean isEnabled)
    {
      return (isEnabled ? XmlNodeStr.isEnabled_text : XmlNodeStr.isDisabled_text);
    }

    /**
     * Names are compared after trimming, so entering " g1 " for group "g1" is not a change. The
     * checkbox counts only while it is visible, so a hidden checkbox never makes the panel dirty.
     */
    boolean isChanged()
    {
      return !(txtFldGroupName.getText().trim().equals(m_xsg.getName().trim()))
        || (chkboxNotify.isVisible() && chkboxNotify.isSelected() != m_xsg.getSnapshotNotificationEnabled());
    }

    /**
     * The duplicate-name check runs only when the trimmed name differs from the current one, so
     * keeping the same name always passes.
     */
    boolean validateChanges()
    {
      if(!txtFldGroupName.getText().trim().equals(m_xsg.getName().trim()))
      {
        if(SnapshotGroupPropertiesDialog.this.m_guisb.xsb.getSnapshotGroupList().doesGroupNameExist(txtFldGroupName.getText().trim()))
        {
          JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	    XmlNodeStr.GroupNameExist_text,
	    m_strTitle,
	    JOptionPane.ERROR_MESSAGE);
	  txtFldGroupName.requestFocus();
	  return false;
        }
      }
      return true;
    }

    /**
     * The stored state is applied only when the checkbox is shown; when it is hidden, the
     * description is replaced by a single space so no explanation remains for a missing option.
     */
    void setNotifyVisible(boolean isVisible, boolean isEnabled)
    {
      chkboxNotify.setVisible(isVisible);
      if(chkboxNotify.isVisible())
        chkboxNotify.setSelected(isEnabled);
      if(!chkboxNotify.isVisible())
        txtAreaDescription.setText(" ");
    }

    /**
     * Changes only the in-memory XML model; the server is updated later by processGroupProperties.
     * Every path shown returns 0.
     */
    int updateProperties()
    {
      if(!isChanged())
        return 0;

      XVirtualDev vd = null;
      int ret = 0;

      // A rename also calls XmlUtil.updateIPStorPartition on the server's XML config, after the
      // new name has been set.
      if(!txtFldGroupName.getText().trim().equals(m_xsg.getName().trim()))
      {
        m_xsg.setName(txtFldGroupName.getText().trim());
        XmlUtil.updateIPStorPartition(SnapshotGroupPropertiesDialog.this.m_guisb.xsb);
      }

      // The group flag is written first, and each member's virtual device snapshot policy then
      // copies it; members with no virtual device found are skipped.
      if(chkboxNotify.isVisible())
      {
        m_xsg.setSnapshotNotificationEnabled(chkboxNotify.isSelected());

        // Propagate the group's notification setting to each member's snapshot policy
        Enumeration enumGB = m_xsg.enumSnapshotGroupMembers();
        while(enumGB.hasMoreElements())
	{
          XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumGB.nextElement();
	  vd = SnapshotGroupPropertiesDialog.this.m_guisb.xsb.getVirtualDev(xsgm.getID());
	  if(vd != null)
	    vd.getSnapshotPolicy().setSnapshotNotificationEnabled(m_xsg.getSnapshotNotificationEnabled());
	}
      }

      return 0;
    }
  }

  /**
   * Guards against a missing bridge or server config, so it returns false rather than throwing
   * when either is null.
   */
  boolean supportACL()
  {
	return m_guisb!=null && m_guisb.xsb!=null && m_guisb.xsb.supportACL();
  }  

}
