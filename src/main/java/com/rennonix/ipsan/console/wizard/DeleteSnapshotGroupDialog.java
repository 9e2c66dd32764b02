/*
 * Shows a modal confirmation dialog for deleting one snapshot group, or a replication pair's two
 * groups, and then carries out the deletion. The constructor resolves the server names and the
 * logged-in partner through getPartnerInfo and builds the panel. setWarningMessage then fills the
 * member table and enables OK only when no group involved still has members. OK runs removeGroup,
 * which opens transactions, deletes caches, removes the groups, saves, then commits or aborts and
 * records the outcome in Global.lastOperation. Login re-reads the partner once the remote server
 * is reachable, and isDeleted reports whether deletion completed.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class DeleteSnapshotGroupDialog extends FSJDialog
{

	/**
	 * Fields are reset before the partner lookup, and getPartnerInfo must run before
	 * createSnapshotGroupPanel because the panel reads the server names and the partner group it
	 * resolves.
	 */
	public DeleteSnapshotGroupDialog(Frame parentFrame, XSnapshotGroup xsg)
	{
		super(parentFrame, SnapshotGroupStr.DeleteSnapshotGroupDialog_title, true);
		bevelBorderLowered = new BevelBorder(1);
		bevelBorderRaised = new BevelBorder(0);
		etchedBorderLowered = new EtchedBorder(1);
		m_xsg = null;
		m_SANBridge = null;
		panelSnapshotGroup = new JPanel();
		panelActions = new JPanel();
		btnOk = new JButton();
		btnCancel = new JButton();
		btnLogin = new JButton();
		lblServer = new JLabel();
		lblGroupInfo = new JLabel();
		txtAreaGroupDesc = new JTextArea();
		lblTargetServer = new JLabel();
		lblReplicaGroup = new JLabel();
		txtAreaWarning = new JTextArea();
		lblSnapshotGroupes = new JLabel();
		tableGroupMembers = null;
		spaneGroupMembers = null;
		m_isDeleted = false;
		m_SANBridgePartner = null;
		m_xsgPartner = null;
		m_strServerName = "";
		m_strTargetServerName = "";
		m_xsg = xsg;
		if(m_xsg != null)
		{
			m_SANBridge = m_xsg.getSANBridge();
			getPartnerInfo();
		}
		setModal(true);
		setResizable(true);
		// 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so the window closes only through the
		// OptWindow listener, which calls endDialog.
		setDefaultCloseOperation(0);
		getContentPane().setLayout(new BorderLayout());
		createSnapshotGroupPanel();
		getContentPane().add("Center", panelSnapshotGroup);
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add("South", panelActions);
		btnLogin.setBorder(bevelBorderRaised);
		btnLogin.setText(SnapshotGroupStr.btnLogin_text);
		btnLogin.setMnemonic((int)SnapshotGroupStr.btnLogin_text.charAt(0));
		panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int)CommonWizardStr.DeleteSnapshotGroupDialog_Mnemonic_btnOk.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
		// Enter activates OK, but only while setWarningMessage has left it enabled.
		getRootPane().setDefaultButton(btnOk);
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)CommonWizardStr.DeleteSnapshotGroupDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 20), 44, 6));
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);
		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);
		btnLogin.addActionListener(lOptAction);
		// Must follow createSnapshotGroupPanel, since it fills tableGroupMembers and
		// txtAreaWarning, which that method creates.
		setWarningMessage();
		// Login is offered only for a replication or replica group whose partner server was not
		// found among the logged-in servers.
		btnLogin.setVisible(m_xsg != null && (m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) && m_SANBridgePartner == null);
		// With members present, the table stays visible and pack sizes to fit it; otherwise
		// setWarningMessage has hidden the table and a fixed 480x320 size is used, matching
		// DEFAULT_WIDTH and DEFAULT_HEIGHT.
		if(tableGroupMembers.getRowCount() > 0)
			pack();
		else
			setSize(480, 320);
		// The default outcome is canceled; removeGroup overwrites it with OP_SUCCEEDED, or with
		// OP_FAILED when the partner save fails.
		Global.lastOperation = Global.OP_CANCELED;
	}

	void createSnapshotGroupPanel()
	{
		// Each add uses row++, stacking components in a single column; replication pairs get two
		// extra rows for the target server and replica group labels.
		int row = 0;
		panelSnapshotGroup.setLayout(new GridBagLayout());
		panelSnapshotGroup.setBorder(etchedBorderLowered);
		// Replication pairs label the first server as the primary; plain groups use the generic
		// server label.
		if(!m_xsg.isReplicationGroup() && !m_xsg.isReplicaGroup())
			lblServer.setText(Util.formatMessage(SnapshotGroupStr.lblServer, m_strServerName, "\t"));
		else
			lblServer.setText(Util.formatMessage(SnapshotGroupStr.lblPrimaryServer, m_strServerName, "\t"));
		panelSnapshotGroup.add(lblServer, new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 20, 0, 0), 0, 0));
		lblServer.setForeground(Color.black);
		lblServer.setFont(new Font("Dialog", Font.BOLD, 12));
		lblGroupInfo.setText(Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text, m_xsg != null ? m_xsg.getName() : "", "\t"));
		panelSnapshotGroup.add(lblGroupInfo, new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 0), 0, 0));
		lblGroupInfo.setForeground(Color.black);
		lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
		// A replica group describes its partner's members, and its description stays empty when
		// the partner group is not known.
		String strDesc = "";
		if(!m_xsg.isReplicaGroup())
			strDesc = SnapshotGroupUtil.getGroupDescription(m_xsg, m_xsg == null ? 0 : m_xsg.getGroupMemberResourceType(), false);
		else
		if(m_xsgPartner != null)
			strDesc = SnapshotGroupUtil.getGroupDescription(m_xsgPartner, m_xsgPartner.getGroupMemberResourceType(), false);
		WizardUtil.setTextAreaProperties(txtAreaGroupDesc, strDesc, new Font("Dialog", Font.PLAIN, 11), Color.black);
		panelSnapshotGroup.add(txtAreaGroupDesc, new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 25, 0, 20), 0, 0));
		if(m_xsg != null && (m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()))
		{
			lblTargetServer.setText(Util.formatMessage(SnapshotGroupStr.lblTargetServer, m_strTargetServerName, "\t"));
			lblTargetServer.setFont(new Font("Dialog", Font.BOLD, 12));
			panelSnapshotGroup.add(lblTargetServer, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 0, 0));
			// Left blank here; setGroupInfo fills it from setWarningMessage.
			lblReplicaGroup.setText("");
			lblReplicaGroup.setFont(new Font("Dialog", Font.BOLD, 12));
			panelSnapshotGroup.add(lblReplicaGroup, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 20), 0, 0));
		}
		lblSnapshotGroupes.setText(Util.formatMessage(SnapshotGroupStr.lblSnapshotGroupMembers_text, m_xsg.getName(), "\t"));
		panelSnapshotGroup.add(lblSnapshotGroupes, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 4, 20), 0, 0));
		DataTableColumns columnsVDev = new DataTableColumns();
		columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, java.lang.String.class, 0, 190, 190);
		columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, java.lang.String.class, 0, 90, 90);
		DataTableInfo tableInfoGroup = new DataTableInfo(new Dimension(480, 120), 4, 0, columnsVDev, 0);
		tableGroupMembers = new DataTable(tableInfoGroup);
		tableGroupMembers.setBorder(bevelBorderLowered);
		spaneGroupMembers = new JScrollPane(tableGroupMembers);
		panelSnapshotGroup.add(spaneGroupMembers, new GridBagConstraints(0, row++, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 20, 0, 20), 0, 0));
		tableGroupMembers.setRowHeight(19);
		tableGroupMembers.setShowVerticalLines(false);
		tableGroupMembers.setShowHorizontalLines(false);
		// Painting the grid in the background color hides any grid line that is still drawn.
		tableGroupMembers.setGridColor(tableGroupMembers.getBackground());
		// This later call decides the row height, so rows are 21 pixels, not 19.
		tableGroupMembers.setRowHeight(21);
		tableGroupMembers.setColumnRenderer(tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), tableGroupMembers.getDefaultDataTableRenderer("tree_san_resource_18.gif"));
		// Placeholder text only; setWarningMessage replaces it with the real warning.
		WizardUtil.setTextAreaProperties(txtAreaWarning, "       ", new Font("Dialog", Font.BOLD, 12), Color.black);
		panelSnapshotGroup.add(txtAreaWarning, new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 4, 20), 0, 0));
	}

	@Override
	public void show()
	{
		super.show();
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
		endDialog();
	}

	/**
	 * The dialog closes whatever removeGroup returns; failures are already reported in message
	 * boxes inside removeGroup.
	 */
	void btnOk_actionPerformed(ActionEvent e)
	{
		removeGroup();
		endDialog();
	}

	void btnLogin_actionPerformed(ActionEvent e)
	{
		// When server validation fails the dialog just closes; otherwise the partner is looked up
		// again and the warnings, table and OK state are rebuilt.
		if(isConfigChanged())
		{
			endDialog();
			return;
		} else
		{
			getPartnerInfo();
			setWarningMessage();
			return;
		}
	}

	void DeleteSnapshotGroupDialog_windowClosing(WindowEvent e)
	{
		try
		{
			// Exceptions while hiding or disposing are swallowed so a close request never
			// propagates an error.
			endDialog();
		}
		catch(Exception exception) { }
	}

	void endDialog()
	{
		setVisible(false);
		dispose();
	}

	void loadSnapshotGroup()
	{
		if(m_xsg == null)
			return;
		// Each member's ID is resolved through the local SAN bridge into a row of [name, ID as
		// string]; a group with no members yields an empty table.
		Vector members = new Vector();
		for(Enumeration enumMembers = m_xsg.enumSnapshotGroupMembers(); enumMembers.hasMoreElements();)
		{
			int vid = ((XSnapshotGroupMember)enumMembers.nextElement()).getID();
			XVirtualDev vdev = m_SANBridge.getVirtualDev(vid);
			Vector row = new Vector();
			row.add(vdev.getName());
			row.add(String.valueOf(vdev.getID()));
			members.add(row);
		}

		if(members != null)
			tableGroupMembers.initDataTable(members);
	}

	/**
	 * Returns false on any failed step and true on success. A null group also returns true without
	 * changing anything. A non-zero return from a server call means failure, and every early exit
	 * ends the transactions it opened.
	 */
	boolean removeGroup()
	{
		if(m_xsg != null)
		{
			GuiSANBridge guisbPartner = null;
			GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
			if(guisb.beginTransaction(0, true, this, getTitle()) != 0)
				return false;
			if(m_SANBridgePartner != null && m_xsgPartner != null)
			{
				guisbPartner = (GuiSANBridge)m_SANBridgePartner.getUserObject();
				// When both groups are on the same server, isLocalServer is true and the single
				// local transaction covers both, so no second transaction is opened or ended.
				if(!isLocalServer() && guisbPartner.beginTransaction(0, true, this, getTitle()) != 0)
				{
					guisb.endTransaction();
					return false;
				}
			}
			GuiSnapshotGroup guisg = (GuiSnapshotGroup)m_xsg.getUserObject();
			GuiSnapshotGroup guisgPartner = null;
			if(guisbPartner != null)
				guisgPartner = (GuiSnapshotGroup)m_xsgPartner.getUserObject();
			// Caches are deleted before the groups are removed; if either deletion fails, nothing
			// is removed from the configuration.
			if(m_xsg.isCacheEnabled())
			{
				int ret = guisg.deleteCache(true, getTitle());
				if(ret != 0)
				{
					guisb.endTransaction();
					if(!isLocalServer() && guisbPartner != null)
						guisbPartner.endTransaction();
					return false;
				}
			}
			if(m_xsgPartner != null && m_xsgPartner.isCacheEnabled())
			{
				int ret = guisgPartner.deleteCache(true, getTitle());
				if(ret != 0)
				{
					guisb.endTransaction();
					if(!isLocalServer() && guisbPartner != null)
						guisbPartner.endTransaction();
					return false;
				}
			}
			// Groups are removed from the in-memory configuration first; the saves below persist
			// the change, and abort rolls it back on failure.
			m_xsg.getSANBridge().getSnapshotGroupList().removeGroup(m_xsg);
			if(guisbPartner != null)
				m_xsgPartner.getSANBridge().getSnapshotGroupList().removeGroup(m_xsgPartner);
			// The local transaction ends right after saving, before the result is checked, so the
			// failure path only aborts it.
			int ret = guisb.saveConfiguration(0);
			guisb.endTransaction();
			if(ret != 0)
			{
				guisb.abort();
				if(!isLocalServer() && guisbPartner != null)
				{
					guisbPartner.abort();
					guisbPartner.endTransaction();
				}
				JOptionPane.showMessageDialog(this, SnapshotGroupStr.DeleteSnapshotGroupFailed_text, getTitle(), 0);
				return false;
			}
			// The partner's configuration is saved only after the local save succeeded; if it
			// fails, both sides are aborted.
			if(!isLocalServer() && guisbPartner != null)
			{
				ret = guisbPartner.saveConfiguration(0);
				guisbPartner.endTransaction();
				if(ret != 0)
				{
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisbPartner.abort();
					JOptionPane.showMessageDialog(this, SnapshotGroupStr.DeleteSnapshotGroupFailed_text, getTitle(), 0);
					return false;
				}
			}
			// GUI nodes are removed only after every save succeeded, and both commits follow, so a
			// failure earlier leaves the tree untouched.
			if(guisbPartner != null && guisgPartner != null)
				guisgPartner.removeSnapshotGroup();
			Global.lastOperation = Global.OP_SUCCEEDED;
			guisb.commit();
			if(guisg != null)
				guisg.removeSnapshotGroup();
			if(!isLocalServer() && guisbPartner != null)
				guisbPartner.commit();
			// 1 is JOptionPane.INFORMATION_MESSAGE, whereas the failure boxes use 0,
			// ERROR_MESSAGE.
			JOptionPane.showMessageDialog(this, SnapshotGroupStr.DeleteSnapshotGroupSuccessful_text, getTitle(), 1);
			m_isDeleted = true;
		}
		return true;
	}

	public boolean isDeleted()
	{
		return m_isDeleted;
	}

	// Resolves the server names and, for replication pairs, the logged-in partner server and its group;
	// returns true when no partner is needed or both partner server and group were found
	private boolean getPartnerInfo()
	{
		if(!m_xsg.isReplicationGroup() && !m_xsg.isReplicaGroup())
		{
			m_strServerName = m_SANBridge.getName();
			return true;
		}
		// A replication group's own server is the primary and its remote server the target; for a
		// replica group the roles are swapped.
		if(m_xsg.isReplicationGroup())
		{
			m_strServerName = m_SANBridge.getName();
			m_strTargetServerName = m_xsg.getRemoteServerName();
		} else
		{
			m_strTargetServerName = m_SANBridge.getName();
			m_strServerName = m_xsg.getRemoteServerName();
		}
		// The partner is looked up by the group's remote server name and alias; if it is not
		// logged in, both partner fields stay null.
		m_SANBridgePartner = IPStorServerList.getLoggedInServer(m_SANBridge, m_xsg.getRemoteServerName(), m_xsg.getRemoteServerAlias());
		if(m_SANBridgePartner != null)
			m_xsgPartner = m_SANBridgePartner.getSnapshotGroupList().getGroup(m_xsg.getRemoteGroupID());
		return m_SANBridgePartner != null && m_xsgPartner != null;
	}

	void setWarningMessage()
	{
		txtAreaWarning.setFont(new Font("Dialog", Font.BOLD, 12));
		// Only replication pairs get a login prompt and group labels; a plain group goes straight
		// to the member check.
		if(m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup())
		{
			// Inside this branch the group is always a replication or replica group, so the text
			// is cleared only when the partner server was found, otherwise it asks the user to log
			// in.
			if(!m_xsg.isReplicationGroup() && !m_xsg.isReplicaGroup() || m_SANBridgePartner != null)
				txtAreaWarning.setText("");
			else
				txtAreaWarning.setText(SnapshotGroupStr.LoginToRemoveReplicaFromGroup_text);
			XSnapshotGroup xsg = null;
			XSnapshotGroup xsgReplica = null;
			if(m_xsgPartner != null)
			{
				if(m_xsgPartner.isReplicaGroup())
					xsgReplica = m_xsgPartner;
				else
					xsg = m_xsgPartner;
			}
			// m_xsg is sorted after the partner, so it fills the slot for its own role. Example:
			// an unreachable partner for a replica group leaves xsg null and xsgReplica equal to
			// m_xsg.
			if(m_xsg != null)
			{
				if(m_xsg.isReplicaGroup())
					xsgReplica = m_xsg;
				else
					xsg = m_xsg;
			}
			setGroupInfo(xsg, xsgReplica);
		}
		// Reloads the table on every call, so repeated Login clicks do not pile up rows.
		loadSnapshotGroup();
		boolean bEnable = true;
		// Members on either side block deletion, and each such group adds one message naming the
		// group and its server separated by a tab.
		if(tableGroupMembers.getRowCount() > 0)
		{
			bEnable = false;
			txtAreaWarning.setText(txtAreaWarning.getText() + Util.formatMessage(SnapshotGroupStr.DeleteGroupError_MemberExist, m_xsg.getName() + "\t" + m_SANBridge.getName(), "\t"));
		} else
		{
			lblSnapshotGroupes.setVisible(false);
			spaneGroupMembers.setVisible(false);
		}
		if(m_xsgPartner != null && m_xsgPartner.getSnapshotGroupMemberCount() > 0)
		{
			bEnable = false;
			txtAreaWarning.setText(txtAreaWarning.getText() + Util.formatMessage(SnapshotGroupStr.DeleteGroupError_MemberExist, m_xsgPartner.getName() + "\t" + m_SANBridgePartner.getName(), "\t"));
		}
		btnOk.setEnabled(bEnable);
		// When deletion is allowed, the warning (including any login prompt) is replaced with
		// plain text: an optional cache warning plus the delete description.
		if(bEnable)
		{
			txtAreaWarning.setFont(new Font("Dialog", Font.PLAIN, 12));
			String str = "";
			// The cache warning names the local group if its cache is enabled, else the partner's.
			// Example: local cache off and partner cache on names the partner group.
			if(m_xsg.isCacheEnabled() || m_xsgPartner != null && m_xsgPartner.isCacheEnabled())
				str = str + "\n\n" + Util.formatMessage(SnapshotGroupStr.DeleteGroupCacheWarning_text, m_xsg.isCacheEnabled() ? m_xsg.getName() : m_xsgPartner.getName(), "\t");
			txtAreaWarning.setText(str + "\n\n" + Util.formatMessage(SnapshotGroupStr.DeleteGroupDesc_Text, m_SANBridge.getName(), "\t"));
		}
	}

	void setGroupInfo(XSnapshotGroup xsg, XSnapshotGroup xsgReplica)
	{
		// With a side missing, the label shows the other group's remote group ID. Example: only
		// the replica known gives the group-info label the replica's getRemoteGroupID value.
		lblGroupInfo.setText(Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text, xsg != null ? xsg.getName() : "" + xsgReplica.getRemoteGroupID(), "\t"));
		lblReplicaGroup.setText(Util.formatMessage(SnapshotGroupStr.lblReplicaGroup, xsgReplica != null ? xsgReplica.getName() : "" + xsg.getRemoteGroupID(), "\t"));
	}

	boolean isConfigChanged()
	{
		GuiSANBridge guisb = null;
		if(m_SANBridge != null)
			guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		GuiSANBridge guisbPartner = null;
		if(m_SANBridgePartner != null)
			guisbPartner = (GuiSANBridge)m_SANBridgePartner.getUserObject();
		// Returns true when validateServerConfig rejects the servers, which makes the Login
		// handler close the dialog.
		if(!IPStorServerList.validateServerConfig(guisb, guisbPartner, 5, this, getTitle()))
			return true;
		else
			return false;
	}

	private boolean isLocalServer()
	{
		// Name equality means both groups live on one server, so removeGroup works under a single
		// transaction there.
		return m_SANBridge != null && m_SANBridgePartner != null && m_SANBridge.getName().equals(m_SANBridgePartner.getName());
	}

	class OptAction
		implements ActionListener
	{

		/**
		 * One listener serves all three buttons and dispatches by event source.
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();
			if(object == btnCancel)
				btnCancel_actionPerformed(e);
			else
			if(object == btnOk)
				btnOk_actionPerformed(e);
			else
			if(object == btnLogin)
				btnLogin_actionPerformed(e);
		}

	}


	class OptWindow extends WindowAdapter
	{

		@Override
		public void windowClosing(WindowEvent e)
		{
			Object object = e.getSource();
			// Only closing events from this dialog are forwarded.
			if(object == DeleteSnapshotGroupDialog.this)
				DeleteSnapshotGroupDialog_windowClosing(e);
		}

	}


	static final int DEFAULT_WIDTH = 480;
	static final int DEFAULT_HEIGHT = 320;
	static final int VERTICAL_SPACE = 3;
	static final int DEFAULT_MARGIN = 20;
	BevelBorder bevelBorderLowered;
	BevelBorder bevelBorderRaised;
	EtchedBorder etchedBorderLowered;
	XSnapshotGroup m_xsg;
	XSANBridge m_SANBridge;
	JPanel panelSnapshotGroup;
	JPanel panelActions;
	JButton btnOk;
	JButton btnCancel;
	JButton btnLogin;
	JLabel lblServer;
	JLabel lblGroupInfo;
	JTextArea txtAreaGroupDesc;
	JLabel lblTargetServer;
	JLabel lblReplicaGroup;
	JTextArea txtAreaWarning;
	JLabel lblSnapshotGroupes;
	DataTable tableGroupMembers;
	JScrollPane spaneGroupMembers;
	/**
	 * Set only after a full successful removeGroup and read through isDeleted.
	 */
	boolean m_isDeleted;
	XSANBridge m_SANBridgePartner;
	/**
	 * Null when the partner server is not logged in or has no group with the remote group ID.
	 */
	XSnapshotGroup m_xsgPartner;
	String m_strServerName;
	String m_strTargetServerName;

}
