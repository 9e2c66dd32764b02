/*
 * Compares a virtual device with its snapshot group, shows which group features the device still
 * lacks, and then applies those features one at a time. The features are a snapshot resource,
 * TimeMark, backup, replication, client assignment, and the replica-side TimeMark, backup and
 * client assignment. The constructor finds the remote server for replication groups and builds the
 * window. addActions then decides, for each of the eight SyncOption entries, whether it is
 * required and whether it is already in sync. Pressing OK, or express mode in show(), starts a
 * thread that runs run(), which works through the pending entries in index order, refreshes m_xvd
 * and m_xsg after each success, and closes the dialog. Callers read the outcome from getSyncStatus
 * after the modal show() returns.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.WidgetStr;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.ReplicationSetupWizard;
import com.rennonix.ipsan.console.wizard.backup.EnableBackupDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * run() is the body of the worker thread that startProcessing creates; the modal dialog stays on
 * screen while it works, and run() ends by closing it.
 */
public class SyncResGroupOptionDialog extends FSJDialog implements Runnable {
	static final int VERTICAL_SPACE = 3;
	static final int DEFAULT_WIDTH = 520;
	static final int DEFAULT_HEIGHT = 410;
	static final int DEFAULT_MARGIN = 25;
	
	/**
	 * The 12 by 12 icon marks the heading label; the 8 by 8 icons below are the status markers put
	 * on each option row.
	 */
	static final int LARGE_ICON_WIDTH = 12;
	static final int LARGE_ICON_HEIGHT = 12;
	
	static final int ICON_WIDTH = 8;
	static final int ICON_HEIGHT = 8;
	
	/**
	 * Each SYNC_OPTION_* value is also the index of its entry in m_syncOptions and fixes the order
	 * in which run() applies actions. addActions loops to TOTAL_ACTIONS while run() loops to
	 * m_syncOptions.length, so the two must stay equal.
	 */
	static final int SYNC_OPTION_SNAPSHOT_RES = 0;
	static final int SYNC_OPTION_TIMEMARK = 1;
	static final int SYNC_OPTION_BACKUP = 2;
	static final int SYNC_OPTION_REPLICATION = 3;
	static final int SYNC_OPTION_CLIENTS = 4;
	static final int SYNC_OPTION_REPLICA_TIMEMARK = 5;
	static final int SYNC_OPTION_REPLICA_BACKUP = 6;
	static final int SYNC_OPTION_REPLICA_CLIENTS = 7;
	static final int TOTAL_ACTIONS = 8;

	/**
	 * Every entry sits at the index equal to its m_action constant. Only the snapshot-resource
	 * entry starts out required, and addActions never clears that flag, so that row is always
	 * listed; addActions sets the flags of every other entry from the group and device state.
	 */
	SyncOption[] m_syncOptions = {
			new SyncOption(SYNC_OPTION_SNAPSHOT_RES, true, false, SnapshotGroupStr.CreateSnapshotResAction_text),
			new SyncOption(SYNC_OPTION_TIMEMARK, false, false, SnapshotGroupStr.EnableTimeMarkAction_text),
			new SyncOption(SYNC_OPTION_BACKUP, false, false, SnapshotGroupStr.EnableBackupAction_text),
			new SyncOption(SYNC_OPTION_REPLICATION, false, false, SnapshotGroupStr.EnableReplicationAction_text),
			new SyncOption(SYNC_OPTION_CLIENTS, false, false, SnapshotGroupStr.AdjustClientAssignmentAction_text),
			new SyncOption(SYNC_OPTION_REPLICA_TIMEMARK, false, false, SnapshotGroupStr.EnableReplicaTimeMarkAction_text),
			new SyncOption(SYNC_OPTION_REPLICA_BACKUP, false, false, SnapshotGroupStr.EnableReplicaBackupAction_text),
			new SyncOption(SYNC_OPTION_REPLICA_CLIENTS, false, false, SnapshotGroupStr.AdjustReplicaClientAssignmentAction_text),
		};

	// Frequently used bevel types
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	
	JPanel panelSnapshotGroup = new JPanel();
	JLabel lblInstruction = new JLabel();
	JTextArea txtAreaInstruction = new JTextArea();
	JLabel lblResourceToSync = new JLabel();
	JLabel lblClick = new JLabel();
	JPanel pnlSyncOptions = new JPanel();
	JPanel panelActions = new JPanel();
	JButton btnOK = new JButton();
	JButton btnCancel = new JButton();
	/**
	 * m_guisb is the server node that owns m_xvd. m_guisbTarget is set only for replication
	 * groups, to the logged-in remote server's node, and stays null otherwise.
	 */
	GuiSANBridge m_guisb = null;
	GuiSANBridge m_guisbTarget = null;
	Dialog m_parentDlg = null;
	String m_strTitle = "";
	/**
	 * Zero counts as success everywhere in this class: a nonzero value stops run()'s loop, and a
	 * nonzero value set by the constructor makes show() return without displaying anything.
	 */
	int m_syncStatus = 0;
	String m_strSyncStatus = null;
	int m_syncResCount = 0;
	/**
	 * Set only by syncResourcesInExpressMode. run() uses it to pick the no-wizard data-source
	 * calls and adjustClientAssignment instead of wizards and a shown dialog; the
	 * snapshot-resource call also receives it.
	 */
	boolean m_isExpressSync = false;
	/**
	 * run() reads this only before it starts each action, so Stop cannot interrupt an action that
	 * is already running; it takes effect before the next one.
	 */
	boolean m_cancelled = false;
	/**
	 * run() replaces both objects with fresh copies, looked up by ID on the primary bridge, after
	 * each successful action, so later checks and steps see the updated configuration.
	 */
	XSnapshotGroup m_xsg = null;
	XVirtualDev m_xvd = null;
	
  /**
   * run() sets this when an exception escapes while m_syncStatus is still 0.
   */
  public static final int SYNC_STATUS_INVALID_RES = 101;

	Font txtFont = new Font("Dialog", Font.PLAIN, 12);
	Font boldFont = new Font("Dialog", Font.BOLD, 12);
	Font headingFont = new Font("Dialog", Font.BOLD, 14);
	ImageIcon iconWarning = null;
	ImageIcon iconNormal = null;
	
	/**
	 * m_clientList comes from the caller and feeds the client-assignment check, the assignment
	 * dialog and the WWPN list. m_vdevList is an optional list of devices that is searched for
	 * WWPN pairs and mapped to replica devices.
	 */
	Vector m_clientList = null;
	Vector m_vdevList = null;
	/**
	 * When true, show() starts processing at once, and no OK button is created or wired.
	 */
	boolean m_batchExpressMode = false;
	
	/**
	 * Chains to the next constructor with no client list.
	 */
	public SyncResGroupOptionDialog(Dialog parentDlg, GuiSANBridge guisb, XSnapshotGroup xsg, XVirtualDev xvd) {
		this(parentDlg, guisb, xsg, xvd, (Vector)null);	
	}

	/**
	 * Chains to the full constructor in non-express mode with no device list.
	 */
	public SyncResGroupOptionDialog(Dialog parentDlg, GuiSANBridge guisb, XSnapshotGroup xsg, XVirtualDev xvd, Vector clientList) {
	  this(parentDlg, guisb, xsg, xvd, clientList, false, null);
	}
	
	/**
	 * xsg and xvd are dereferenced unconditionally, so both must be non-null. For a replication
	 * group with no logged-in remote server, m_syncStatus is set to 2 and the constructor returns
	 * before any widget is built; show() then returns immediately, and the caller reads 2 from
	 * getSyncStatus.
	 */
	public SyncResGroupOptionDialog(Dialog parentDlg, GuiSANBridge guisb,
	    XSnapshotGroup xsg, XVirtualDev xvd, Vector clientList, boolean expressMode, Vector vdevList) {
		super(parentDlg, SnapshotGroupStr.SyncResGroupOptionDialog_title, true);
		m_vdevList = vdevList;
		m_batchExpressMode = expressMode;
		m_xsg = xsg;
		m_xvd = xvd;
		m_guisb = guisb;
		
		if (xsg.isReplicationGroup()) {
			XSANBridge bridgeTarget = IPStorServerList.getLoggedInServer((XSANBridge)m_guisb.getXNode(),
					m_xsg.getRemoteServerName(), m_xsg.getRemoteServerAlias());
			
			if (bridgeTarget == null) {
				m_syncStatus = 2;
				return;
			}
			m_guisbTarget = (GuiSANBridge)bridgeTarget.getUserObject();
		}
		m_parentDlg = parentDlg;
		m_strTitle = SnapshotGroupStr.SyncResGroupOptionDialog_title;
		m_clientList = clientList;

		setModal(true);
		setResizable(true);
		// With DO_NOTHING_ON_CLOSE, the close box reaches endDialog only through the OptWindow
		// listener added below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		panelSnapshotGroup.setLayout(new GridBagLayout());
		panelSnapshotGroup.setBorder(etchedBorderLowered);
		
		int row = 0;
		ImageIcon icon = Util.createIcon(parentDlg, LARGE_ICON_WIDTH, LARGE_ICON_HEIGHT,
				ColorTable.getWarningColor(), getBackground());
		// The values are joined with a tab, and that same tab is passed to formatMessage as the
		// separator, so a name that contains a tab would split into extra arguments.
		lblInstruction.setText(Util.formatMessage(SnapshotGroupStr.SyncResGroupOptionInstruction_text, m_xsg.getName(), "\t"));
		lblInstruction.setFont(headingFont);
		lblInstruction.setIcon(icon);
		panelSnapshotGroup.add(lblInstruction,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8,DEFAULT_MARGIN,2,DEFAULT_MARGIN), 0, 0));
		WizardUtil.setTextAreaProperties(txtAreaInstruction,
				Util.formatMessage(SnapshotGroupStr.SyncResGroupOptionDesc_text, m_xvd.getName() + "\t" + m_xsg.getName(), "\t"),
				txtFont, Color.black);
		panelSnapshotGroup.add(txtAreaInstruction,
			new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0,40,0,DEFAULT_MARGIN), 0, 0));
		icon = Util.createIcon(parentDlg, 10, 10,
				ColorTable.getColor("darkgray"), getBackground());
		lblResourceToSync.setText(Util.formatMessage(SnapshotGroupStr.ResourceToSync_text,
				getResourceTypeStr() + "\t" + m_xvd.getName(), "\t"));
		lblResourceToSync.setFont(boldFont);
		lblResourceToSync.setIcon(icon);
		panelSnapshotGroup.add(lblResourceToSync,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2,DEFAULT_MARGIN,0,DEFAULT_MARGIN), 0, 0));
		iconWarning = Util.createIcon(parentDlg, ICON_WIDTH, ICON_HEIGHT,
				ColorTable.getWarningColor(), Color.white);
		iconNormal = Util.createIcon(parentDlg, ICON_WIDTH, ICON_HEIGHT,
				ColorTable.getNormalColor(), Color.white);
		pnlSyncOptions.setLayout(new GridBagLayout());
		pnlSyncOptions.setBorder(bevelBorderLowered);
		pnlSyncOptions.setBackground(Color.white);
		// This must run after iconWarning and iconNormal are created, because addActions puts
		// those icons on the option labels.
		addActions(pnlSyncOptions, xsg, xvd);
		panelSnapshotGroup.add(pnlSyncOptions,
			new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0 ,GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2,DEFAULT_MARGIN,0,DEFAULT_MARGIN), 0, 0));
		
		lblClick.setText(SnapshotGroupStr.lblClickForResSync_text);
		panelSnapshotGroup.add(lblClick,
				new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(2,DEFAULT_MARGIN,2,DEFAULT_MARGIN), 0, 0));

		getContentPane().add("Center", panelSnapshotGroup);
		
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add("South", panelActions);
		
		// In express mode only Cancel is added, and it is relabelled Stop when processing starts.
		if (!expressMode) {
		  btnOK.setBorder(bevelBorderRaised);
		  btnOK.setText(CommonStr.btnOk_text);
		  btnOK.setMnemonic((int)SnapshotGroupStr.SyncResGroupOptionDialog_Mnemonic_btnOK.charAt(0));
		  panelActions.add(btnOK,
		    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER,
		        GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 44, 6));
		  getRootPane().setDefaultButton(btnOK);
		}
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)SnapshotGroupStr.SyncResGroupOptionDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel,
		  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 44, 6));

		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);
		
		OptAction lOptAction = new OptAction();
		if (!expressMode) btnOK.addActionListener(lOptAction);
		btnCancel.addActionListener(lOptAction);
		
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}
	
	/**
	 * Works in two passes. The first pass sets m_required and m_inSync for every option and
	 * records in nLast the highest required index. The second pass adds a label only for each
	 * required option: the first row gets a top inset of DEFAULT_MARGIN / 4 = 6, later rows get 2,
	 * and only the nLast row gets a bottom inset of 6. For example, if only entries 0 and 4 are
	 * required, they take rows 0 and 1, and entry 4 carries the bottom padding.
	 */
	void addActions(JPanel pnlOptions, XSnapshotGroup xsg, XVirtualDev xvd)  {
		int i;
		int nLast = 0;

		for (i = 0; i < TOTAL_ACTIONS; i++) {
			switch (i) {
			case SYNC_OPTION_SNAPSHOT_RES:
				// An existing snapshot resource leaves the entry required but in sync, so it is
				// shown as created and run() skips it.
				if (xvd.getSnapshotResource() != null) m_syncOptions[i].m_inSync = true;
				else m_syncOptions[i].m_required = true;
				break;
			case SYNC_OPTION_TIMEMARK:
        // TimeMark, backup and replication become required only when the group has the feature
        // enabled; the device's own flag decides whether it is already in sync.
        if (xsg.isTimemarkEnabled()) {
        	m_syncOptions[i].m_required = true;
        	m_syncOptions[i].m_inSync = xvd.getTimemarkEnabled();
        }
        break;
			case SYNC_OPTION_BACKUP:
        if (xsg.isBackupEnabled()) {
        	m_syncOptions[i].m_required = true;
        	m_syncOptions[i].m_inSync = xvd.getBackupEnabled();
        }
        break;
			case SYNC_OPTION_REPLICATION:
        if (xsg.isReplicationEnabled()) {
        	m_syncOptions[i].m_required = true;
        	m_syncOptions[i].m_inSync = xvd.isReplicationEnabled();
        }
        break;
			case SYNC_OPTION_CLIENTS:
        // Only SAN devices need client sync. A group with no members and no client list counts as
        // in sync, and the row is hidden; the inner break leaves the switch, so nLast is still
        // updated. Otherwise SANDeviceList decides, and a zero client count (taken from
        // m_clientList if present, else from the group) hides an in-sync row. For example, an
        // empty m_clientList with an in-sync result hides the row, while an out-of-sync result
        // keeps it listed even with no clients.
        m_syncOptions[i].m_required = m_xvd.isSAN();
        if (m_syncOptions[i].m_required) {
          if (m_xsg.getSnapshotGroupMemberCount() == 0 &&
              (m_clientList == null || m_clientList.size() == 0)) {
            m_syncOptions[i].m_inSync = true;
            m_syncOptions[i].m_required = false;
            break;
          }
        	if (SANDeviceList.isClientAssignmentInSync(m_xsg, m_clientList, m_xvd))
        		m_syncOptions[i].m_inSync = true;
        	else
        		m_syncOptions[i].m_inSync = false;
					// If no clients are assigned to the virtual resources in the group, 
					// then do not allow unassigned clients.
        	int clientCount = (m_clientList != null) ?
        	    m_clientList.size() : (m_xsg != null) ? m_xsg.getAssignedClientCount() : 0;
        	if (clientCount == 0 && m_syncOptions[i].m_inSync) m_syncOptions[i].m_required = false;
        }
				break;
			// Both replica cases look up the replica group on the target server by the remote
			// group ID, and the replica disk through the device's remote data set. An option is
			// required when the replica group has that feature enabled; if no replica disk is
			// found, it counts as out of sync and is listed as disabled.
			case SYNC_OPTION_REPLICA_TIMEMARK:
			case SYNC_OPTION_REPLICA_BACKUP:
        if (xsg.isReplicationGroup() && m_guisbTarget != null) {
        	XSANBridge bridgeTarget = (XSANBridge)m_guisbTarget.getXNode();
        	XSnapshotGroup xsgReplica = bridgeTarget.getSnapshotGroupList().getGroup(xsg.getRemoteGroupID());
        	XVirtualDev replicaDisk = null;

        	if (xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null) 
        		replicaDisk = bridgeTarget.getReplicaDisk(xvd.getRemoteDataSet().getVirtualDeviceID());

        	if (i == SYNC_OPTION_REPLICA_TIMEMARK && xsgReplica != null &&
        			xsgReplica.isTimemarkEnabled()) {
        		m_syncOptions[i].m_required = true;
        		m_syncOptions[i].m_inSync = replicaDisk == null ? false : replicaDisk.getTimemarkEnabled();
        	}
        	
        	if (i == SYNC_OPTION_REPLICA_BACKUP && xsgReplica != null &&
        			xsgReplica.isBackupEnabled()) {
        		m_syncOptions[i].m_required = true;
        		m_syncOptions[i].m_inSync = replicaDisk == null ? false : replicaDisk.getBackupEnabled();
        	}
        }
				break;
			case SYNC_OPTION_REPLICA_CLIENTS:
        // Required only for a replicated SAN device in a replication group whose target is known.
        // When the replica group or the replica disk cannot be found, the entry stays required
        // with the initial m_inSync of false. Otherwise it mirrors the primary-side client rules,
        // using the replica group's assigned clients.
        m_syncOptions[i].m_required = m_xvd.isSAN() && m_xvd.isReplicationEnabled() &&
            xsg.isReplicationGroup() && m_guisbTarget != null;
        if (m_syncOptions[i].m_required && xsg.isReplicationGroup() && m_guisbTarget != null) {
          XSANBridge bridgeTarget = (XSANBridge)m_guisbTarget.getXNode();
          XSnapshotGroup xsgReplica = bridgeTarget.getSnapshotGroupList().getGroup(xsg.getRemoteGroupID());
          XVirtualDev replicaDisk = null;

          if (xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null) 
            replicaDisk = bridgeTarget.getReplicaDisk(xvd.getRemoteDataSet().getVirtualDeviceID());

          if (xsgReplica != null && replicaDisk != null) {
            Vector clientList = xsgReplica.getAssignedClients();
            if (xsgReplica.getSnapshotGroupMemberCount() == 0 &&
                (clientList == null || clientList.size() == 0)) {
              m_syncOptions[i].m_inSync = true;
              m_syncOptions[i].m_required = false;
              break;
            }
            if (SANDeviceList.isClientAssignmentInSync(xsgReplica, clientList, replicaDisk))
              m_syncOptions[i].m_inSync = true;
            else
              m_syncOptions[i].m_inSync = false;
            // If no clients are assigned to the virtual resources in the group, 
            // then do not allow unassigned clients.
            int clientCount = (clientList != null) ? clientList.size() : xsgReplica.getAssignedClientCount();
            if (clientCount == 0 && m_syncOptions[i].m_inSync) m_syncOptions[i].m_required = false;
          }
        }
				break;
			}

			// nLast ends as the highest required index, so the second loop can give the last
			// listed row its bottom padding.
			if (m_syncOptions[i].m_required) nLast = i;
		}

		int row = 0;
		int top = DEFAULT_MARGIN / 4;

		for (i = 0; i < TOTAL_ACTIONS; i++) {
			if (m_syncOptions[i].m_required) {
				m_syncOptions[i].m_lblAction.setText(m_syncOptions[i].m_description + getStatusStr(i));
				m_syncOptions[i].m_lblAction.setIcon(m_syncOptions[i].m_inSync ? iconNormal : iconWarning);
				pnlOptions.add(m_syncOptions[i].m_lblAction,
					new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(top, DEFAULT_MARGIN, (i == nLast) ? DEFAULT_MARGIN / 4 : 0, DEFAULT_MARGIN), 0, 0));
				top = 2;
			}
		}
	}

	/**
	 * Client rows read in sync or out of sync, the snapshot-resource row reads created or not
	 * created, and every other row reads enabled or disabled.
	 */
	String getStatusStr(int action)  {
		String statusStr = m_syncOptions[action].m_inSync ? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text;
		if (action == SYNC_OPTION_CLIENTS || action == SYNC_OPTION_REPLICA_CLIENTS)
			statusStr = m_syncOptions[action].m_inSync ? CommonWizardStr.InSync_text : 
			CommonWizardStr.OutOfSync_text;
		else if (action == SYNC_OPTION_SNAPSHOT_RES)
			statusStr = m_syncOptions[action].m_inSync ? CommonWizardStr.Created_text : 
			CommonWizardStr.NotCreated_text;
		return statusStr;
	}

	String getResourceTypeStr() {
	  if (m_xvd != null) return XmlUtil.getResourceTypeStr(m_xvd.getType());
	  return "";
	}
	
	/**
	 * Runs run() on a new thread, so the modal dialog stays open while the actions execute.
	 */
	void startProcessing() {
		Thread startThread = new Thread(this);
		startThread.start();
	}

	/**
	 * A nonzero status from the constructor skips the dialog entirely. In batch express mode, the
	 * worker starts before super.show() blocks; run() later calls endDialog, which hides the
	 * window and lets show() return.
	 */
	public void show() {
		if (m_syncStatus != 0) return;
		if (m_batchExpressMode) syncResourcesInExpressMode();
		super.show();
	}

	/**
	 * Routes button clicks by source: OK starts processing, and Cancel (shown as Stop once
	 * running) ends the dialog.
	 */
	class OptAction implements ActionListener  {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOK)
				btnOK_actionPerformed(event);
		}
	}
	
	/**
	 * The express flag is set before the thread starts so that run() sees it from its first
	 * action. Cancel is relabelled Stop but keeps the same handler.
	 */
	void syncResourcesInExpressMode() {
    m_isExpressSync = true;
    startProcessing();
    lblClick.setText(SnapshotGroupStr.lblClickToStopResSync_text);
    btnCancel.setText(WidgetStr.Stop_text);
    btnCancel.setMnemonic((int)SnapshotGroupStr.SyncResGroupOptionDialog_Mnemonic_btnStop.charAt(0));
	}

	/**
	 * Hiding OK prevents a second worker from being started; Cancel becomes Stop and still goes
	 * through btnCancel_actionPerformed.
	 */
	void btnOK_actionPerformed(ActionEvent event) {
		startProcessing();
		btnOK.setVisible(false);
		lblClick.setText(SnapshotGroupStr.lblClickToStopResSync_text);
		btnCancel.setText(WidgetStr.Stop_text);
		btnCancel.setMnemonic((int)SnapshotGroupStr.SyncResGroupOptionDialog_Mnemonic_btnStop.charAt(0));
	}

	/**
	 * Closes the dialog at once; a running worker sees m_cancelled only before its next action.
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		m_cancelled = true;
		endDialog();
	}

	class OptWindow extends WindowAdapter  {
		public void windowClosing(WindowEvent event)  {
			Object object = event.getSource();
			if (object == SyncResGroupOptionDialog.this)
				SyncResGroupOptionDialog_windowClosing(event);
		}
	}

	/**
	 * Any exception from closing is ignored, so the close box always returns quietly.
	 */
	void SyncResGroupOptionDialog_windowClosing(WindowEvent event)  {
		try {
			this.endDialog();
		}
		catch (Exception e) {
		}
	}

	void endDialog()  {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Returns true when server validation fails. With a target server, both servers are checked
	 * and 5 is passed; otherwise only the primary is checked, with 0. run() calls this before
	 * every action and stops with status 3 when it returns true.
	 */
	boolean isConfigChanged() {
		// Make sure server configuration has not changed.
		if (m_guisbTarget != null) {
			if (!IPStorServerList.validateServerConfig(m_guisb, m_guisbTarget, 5, 
					this, getTitle())) return true;
		} else {
			if (!IPStorServerList.validateServerConfig(m_guisb, null, 0, this, getTitle())) return true;
		}
		return false;
	}
	
	public int getSyncStatus() {
		return m_syncStatus;
	}
	
	public int getSyncResCount() {
	  return m_syncResCount;
	}
	
	/**
	 * Acts only on entries that are required and not yet in sync, in array order: the snapshot
	 * resource first, then the primary-side features, and the replica-side steps after
	 * replication. The replica steps read the remote data set of the m_xvd refreshed after earlier
	 * steps.
	 */
	public void run() {
		try {
			for (int i = 0; i < m_syncOptions.length; i++) {
				if (m_syncOptions[i].m_required && !m_syncOptions[i].m_inSync) {
					// Stopping leaves status 0, which callers treat as success.
					if (m_cancelled) {
						m_syncStatus = 0;
						break;
					}
					if (isConfigChanged()) {
						m_syncStatus = 3;
						break;
					}
					switch (m_syncOptions[i].m_action) {
					case SYNC_OPTION_SNAPSHOT_RES:
						// The snapshot resource is created through the primary server node, and
						// the express flag is passed along.
						m_syncStatus = m_guisb.addSnapshotResource(this, m_xvd, null, m_isExpressSync, true, 0L, null);
						break;
					case SYNC_OPTION_TIMEMARK:
						EnableTimemarkDataSource ds = new EnableTimemarkDataSource(m_xvd, m_xsg.getTimeMarkPolicy());
						ds.enableTimeMarkOption(this, m_strTitle);
						m_syncStatus = ds.getActionStatus();
						break;
					case SYNC_OPTION_BACKUP:
            // Express backup shows the data source's error text only when enableBackupOption
            // returns nonzero and the text is non-empty; the status still comes from
            // getActionStatus.
            if (m_isExpressSync) {
              EnableBackupDataSource ds2 = new EnableBackupDataSource(m_xvd, m_xsg.getBackupPolicy(), false, false);
              if (ds2.enableBackupOption(this) != 0) {
                String errMsg = ds2.getLastErrorMessage();
                if (errMsg != null && errMsg.length() > 0)
                  JOptionPane.showMessageDialog(this, errMsg, m_strTitle, JOptionPane.ERROR_MESSAGE);
              }
              m_syncStatus = ds2.getActionStatus();
            }
            else {
  						EnableBackupWizard wzd = new EnableBackupWizard(this, m_xvd, m_xsg.getBackupPolicy(), false, false);
  						m_syncStatus = wzd.getActionStatus();
  						if (m_syncStatus == 0) Thread.sleep(500);
            }
						break;
					case SYNC_OPTION_REPLICATION:
						// The replica group supplies the target-side pre and post scripts for both
						// the express path and the wizard path.
						XSnapshotGroup xsgReplica = ((XSANBridge)m_guisbTarget.getXNode()).getSnapshotGroupList().getGroup(m_xsg.getRemoteGroupID());

						if (m_isExpressSync) {
              ReplicationOptions replOptions = new ReplicationOptions();
              replOptions.m_guisbTarget = m_guisbTarget;
              replOptions.m_targetServerIP = m_xsg.getRemoteServerAlias();
              replOptions.m_primaryPreScript = m_xsg.getPre();
              replOptions.m_primaryPostScript = m_xsg.getPost();
              replOptions.m_targetPreScript = xsgReplica.getPre();
              replOptions.m_targetPostScript = xsgReplica.getPost();
              replOptions.m_xrepl = m_xsg.getReplicationPolicy();
              // resourceType is 4 when the device type is 2 and 3 otherwise; it selects the
              // default resource creation options for the replica.
              int resourceType = (m_xvd.getType() == 2) ? 4 : 3;
						  ReplicationDataSource ds2 = new ReplicationDataSource((GuiNode)m_xvd.getUserObject(),
						        ReplicationDataSource.getDefaultResourceCreationOptions(
						            m_xvd.getSANBridge(), resourceType), replOptions);
  						ds2.expressReplicationSetup(this);
  						m_syncStatus = ds2.getActionStatus();
						} else {
  						m_syncStatus = ReplicationSetupWizard.runReplicationSetupWizard(
  								this, m_xvd, (XSANBridge)m_guisbTarget.getXNode(),
  								m_xsg.getRemoteServerAlias(), m_xsg.getPre(), m_xsg.getPost(), xsgReplica.getPre(),
  								xsgReplica.getPost(), m_xsg.getReplicationPolicy());
  						if (m_syncStatus == 0) Thread.sleep(500);
						}
						break;
					case SYNC_OPTION_CLIENTS:
						// The WWPN rows cover fibre-channel clients among the group's assigned
						// clients plus any others in m_clientList.
						Vector wwpnList = getFCClientWWPNList(m_clientList, m_xsg, m_vdevList, (XSANBridge)m_guisb.getXNode());
						SyncClientAssignmentDialog dlg = new SyncClientAssignmentDialog(this, m_xsg, m_xvd, m_clientList, wwpnList);
						if (m_isExpressSync)
						  dlg.adjustClientAssignment(this);
						else dlg.show();
						m_syncStatus = dlg.getActionStatus();
						if (!m_isExpressSync && m_syncStatus == 0) Thread.sleep(500);
						break;
						
					case SYNC_OPTION_REPLICA_TIMEMARK:
	          // The replica disk is found through m_xvd's remote data set, and the TimeMark wizard
	          // title is used instead of m_strTitle.
	          xsgReplica = ((XSANBridge)m_guisbTarget.getXNode()).getSnapshotGroupList().getGroup(m_xsg.getRemoteGroupID());
	          XVirtualDev replicaDisk = ((XSANBridge)m_guisbTarget.getXNode()).getReplicaDisk(
	              m_xvd.getRemoteDataSet().getVirtualDeviceID());
	          ds = new EnableTimemarkDataSource(replicaDisk, xsgReplica.getTimeMarkPolicy());
	          ds.enableTimeMarkOption(this, TimemarkStr.EnableTimemarkWizard_title);
	          m_syncStatus = ds.getActionStatus();
	          break;

	        case SYNC_OPTION_REPLICA_BACKUP:
	          xsgReplica = ((XSANBridge)m_guisbTarget.getXNode()).getSnapshotGroupList().getGroup(m_xsg.getRemoteGroupID());
	          replicaDisk = ((XSANBridge)m_guisbTarget.getXNode()).getReplicaDisk(
	              m_xvd.getRemoteDataSet().getVirtualDeviceID());
            if (m_isExpressSync) {
              EnableBackupDataSource ds2 = new EnableBackupDataSource(replicaDisk, xsgReplica.getBackupPolicy(),
                  false, false);
              ds2.enableBackupOption(this);
              m_syncStatus = ds2.getActionStatus();
            }
            else {
  						EnableBackupWizard wzd = new EnableBackupWizard(this, replicaDisk, xsgReplica.getBackupPolicy(),
  						    false, false);
  						m_syncStatus = wzd.getActionStatus();
  						if (m_syncStatus == 0) Thread.sleep(500);
            }
            break;

	        // Repeats the lookup from addActions against the current state. The selected client
	        // list merges the replica group's assigned clients with the clients of the replica
	        // devices that map from m_vdevList.
	        case SYNC_OPTION_REPLICA_CLIENTS:
	          if (m_xsg.isReplicationGroup() && m_guisbTarget != null) {
	            XSANBridge bridgeTarget = (XSANBridge)m_guisbTarget.getXNode();
	            xsgReplica = bridgeTarget.getSnapshotGroupList().getGroup(m_xsg.getRemoteGroupID());
	            replicaDisk = null;
	            
	            if (m_xvd.isReplicationEnabled() && m_xvd.getRemoteDataSet() != null) 
	              replicaDisk = bridgeTarget.getReplicaDisk(m_xvd.getRemoteDataSet().getVirtualDeviceID());

	            if (xsgReplica != null && replicaDisk != null) {
	              Vector vdevList = (m_vdevList != null) ? getReplicaList(m_vdevList, (XSANBridge)m_guisbTarget.getXNode()) : null;
	              Vector clientList = getSelectedClientList(xsgReplica.getAssignedClients(), vdevList);
	              wwpnList = getFCClientWWPNList(clientList, xsgReplica, vdevList, (XSANBridge)m_guisbTarget.getXNode());
            	  dlg = new SyncClientAssignmentDialog(this, xsgReplica, replicaDisk, clientList, wwpnList);
            	  if (m_isExpressSync)
            		  dlg.adjustClientAssignment(this);
            	  else dlg.show();
            	  m_syncStatus = dlg.getActionStatus();
	              if (!m_isExpressSync && m_syncStatus == 0) Thread.sleep(500);
	            }
	          }
	        	break; 
					}
										 
					// A nonzero status ends the loop with that status. On success, both model
					// objects are reloaded by ID from the primary bridge, and the row is switched
					// to the normal icon and in-sync text.
					if (m_syncStatus != 0) break;	
					XSANBridge bridge = (XSANBridge)m_guisb.getXNode();
					m_xvd = bridge.getVirtualDev(m_xvd.getID());
					m_xsg = bridge.getSnapshotGroupList().getGroup(m_xsg.getID());					
					m_syncOptions[i].m_inSync = true;
					m_syncOptions[i].m_lblAction.setIcon(iconNormal);
					m_syncOptions[i].m_lblAction.setText(m_syncOptions[i].m_description + getStatusStr(i));
				}
			}
			
			pnlSyncOptions.repaint();
			Thread.sleep(500);
		}
		catch (Exception e) {
			e.printStackTrace();
			// An exception turns a zero status into SYNC_STATUS_INVALID_RES, while a nonzero
			// status from an earlier step is kept.
			if (m_syncStatus == 0) m_syncStatus = SYNC_STATUS_INVALID_RES;
		}
		// Reached after success, a stop, a failure or an exception, so the modal show() always
		// returns. m_syncStatus keeps the last value set, except that an exception never leaves it at 0.
		endDialog();
	}
	
  /**
   * Holds one row's state: m_action is its index, m_required means the row is listed and acted on,
   * and m_inSync means run() has nothing to do for it.
   */
  class SyncOption  {
  	public int m_action = -1;
  	public JLabel m_lblAction = new JLabel();
  	public boolean m_required = false;
  	public boolean m_inSync = false;
  	public String m_description = "";
  	
  	public SyncOption(int action, boolean required, boolean inSync, String desc) {
  		this.m_action = action;
  		this.m_required = required;
  		this.m_inSync = inSync;
  		this.m_description = desc;
  	}
  }
  
  /**
   * Scans the client's fibre-channel devices for one mapped to the given device, matched by ID,
   * and returns a new pair holding that device's initiator and target WWPNs; returns null when
   * none match.
   */
  XWWPNPair findWWPNPair(XSANClient xclient, XVirtualDev xvd) {
    Vector fcList = xclient.getFibreChannelDevices();
    for (int i = 0; i < fcList.size(); i++) {
    	XFibreChannelDevice fcDev = (XFibreChannelDevice)fcList.elementAt(i);
      if (fcDev.getVirtualDev().getID() == xvd.getID()) {
      	XWWPNPair wwpnPair = new XWWPNPair();
      	wwpnPair.setInitiatorWWPN(fcDev.getInitiatorWWPN());
      	wwpnPair.setTargetWWPN(fcDev.getTargetWWPN());
      	return wwpnPair;
      }
    }
    return null;
  }
  
  /**
   * Searches group members first, resolved by ID through xsb, then the optional vdevList, and the
   * first match wins. A client mapped to none of these devices gets a pair with "*" for both the
   * initiator and the target.
   */
  XWWPNPair getWWPNPair(XSANClient xclient, XSnapshotGroup xsg, Vector vdevList, XSANBridge xsb) {
    Enumeration enumSS = xsg.enumSnapshotGroupMembers();
    while (enumSS.hasMoreElements()) {
      XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumSS.nextElement();
      XVirtualDev xvd = xsb.getVirtualDev(xsgm.getID());
      XWWPNPair wwpnPair = findWWPNPair(xclient, xvd);
      if (wwpnPair != null) return wwpnPair;
    }
    if (vdevList != null) {
      for (int i = 0; i < vdevList.size(); i++) {
      	XVirtualDev xvd = (XVirtualDev)vdevList.elementAt(i);
        XWWPNPair wwpnPair = findWWPNPair(xclient, xvd);
        if (wwpnPair != null) return wwpnPair;
      }
    }
  	XWWPNPair wwpnPair = new XWWPNPair();
  	wwpnPair.setInitiatorWWPN("*");
  	wwpnPair.setTargetWWPN("*");
  	return wwpnPair;
  }
  
  /**
   * Builds one row per fibre-channel-enabled client: a Vector of the client's Integer ID and its
   * WWPN pair. Clients in allclientList that are missing from the group's assigned list are
   * appended to that list first. When the group returns no client list, the result is an empty
   * Vector.
   */
  Vector getFCClientWWPNList(Vector allclientList, XSnapshotGroup xsg, Vector vdevList, XSANBridge xsb) {
  	Vector wwpnList = new Vector();
  	Vector clientList = xsg.getAssignedClients();
    
    if (clientList != null) {
      // Need to add unassigned clients in case one of them is fibre channel enabled.
      if (allclientList != null) {
    	for (int i = 0; i < allclientList.size(); i++) {
    	  XSANClient xclient = (XSANClient)allclientList.elementAt(i);
    	  if (!clientList.contains(xclient)) clientList.add(xclient);
    	}
      }
    	
    	for (int i = 0; i < clientList.size(); i++) {
    		XSANClient xclient = (XSANClient)clientList.elementAt(i);
	    	if (xclient.isFibreChannelEnabled()) {
	    		Vector row = new Vector();
	    		row.add(new Integer(xclient.getID()));
	    		row.add(getWWPNPair(xclient, xsg, vdevList, xsb));
	    		wwpnList.add(row);
	    	}
    	}
    }
    return wwpnList;
  }
  
  /**
   * Maps each replicated device to its replica on the target server through the remote data set ID
   * and skips any that do not resolve; returns null instead of an empty Vector.
   */
  Vector getReplicaList(Vector vdevList, XSANBridge xsbTarget) {
    if (vdevList == null || xsbTarget == null) return null;
    Vector replicaList = new Vector();
    for (int i = 0; i < vdevList.size(); i++) {
      XVirtualDev xvd = (XVirtualDev)vdevList.elementAt(i);
      if (xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null) {
        XVirtualDev replicaDisk = xsbTarget.getVirtualDev(xvd.getRemoteDataSet().getVirtualDeviceID());
        if (replicaDisk != null) replicaList.add(replicaDisk);
      }
    }
    return (replicaList.size() > 0) ? replicaList : null;
  }

  /**
   * Appends each client assigned to xvd that is not already in clientList, changing the caller's
   * Vector in place; does nothing when either argument is null.
   */
  void getClientListForSelectedResources(XVirtualDev xvd, Vector clientList) {
    Vector xvdClientList = null;
    XSANClient xclient = null;

    if (xvd != null && clientList != null) {
      xvdClientList = xvd.getAssignedClients();
      if (xvdClientList != null && xvdClientList.size() > 0) {
        for (int j = 0; j < xvdClientList.size(); j++) {
          xclient = (XSANClient)xvdClientList.elementAt(j);
          if (xclient != null && !clientList.contains(xclient)) clientList.add(xclient);
        }
      }
    }
  }
  
  /**
   * A null clientList gives null, and a null vdevList returns clientList unchanged. Otherwise the
   * clients of every listed device are merged into the passed Vector, which is returned, or null
   * if it is still empty; for example, an empty list and devices with no clients give null.
   */
  Vector getSelectedClientList(Vector clientList, Vector vdevList) {
    if (clientList == null) return null;
    if (vdevList == null) return clientList;
    for (int i = 0; i < vdevList.size(); i++) {
      getClientListForSelectedResources((XVirtualDev)vdevList.elementAt(i), clientList);
    }
    return (clientList.size() > 0) ? clientList : null;
  }
}
