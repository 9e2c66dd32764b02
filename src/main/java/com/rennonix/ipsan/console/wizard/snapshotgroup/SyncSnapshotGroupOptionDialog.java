/*
 * Runs a modal progress dialog that applies one group option to every SAN resource row in the
 * supplied list: TimeMark (1), backup (2) or replication (3), fixed by which constructor is used.
 * Each constructor stores its policy and option code, then calls initDialog, which builds a label
 * with the count of members lacking the option and a table of the rows. show then starts a worker
 * thread whose run method walks the rows in order, adds a snapshot resource where none exists,
 * enables the option through an express data source or a wizard, and closes the dialog. The Stop
 * button and window closing set a shared cancel flag that run checks before each row. Callers read
 * getSyncStatus and getSyncResCount after show returns.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.WidgetStr;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.ReplicationSetupWizard;
import com.rennonix.ipsan.console.wizard.backup.EnableBackupDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.wizard.timemark.EnableTimemarkDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Implements Runnable so show can run the sync loop on a separate thread while the modal dialog
 * blocks the caller.
 */
public class SyncSnapshotGroupOptionDialog extends FSJDialog implements
		Runnable {

	static final int VERTICAL_SPACE = 3;

	static final int DEFAULT_WIDTH = 520;

	static final int DEFAULT_HEIGHT = 320;

	static final int DEFAULT_MARGIN = 25;

	static final int ICON_WIDTH = 8;

	static final int ICON_HEIGHT = 8;

	/**
	 * Status that run stores when a row's device ID matches no virtual device on the bridge;
	 * m_invalidVid then holds that ID.
	 */
	public static final int SYNC_STATUS_INVALID_RES = 101;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JPanel panelSnapshotGroup = new JPanel();

	JPanel panelActions = new JPanel();

	JLabel lblSyncGroupMembers = new JLabel();

	DataTable tableGroupMembers = null;

	JScrollPane spaneGroupMembers = null;

	JButton btnCancel = new JButton();

	GuiSANBridge m_guisb = null;

	GuiSANBridge m_guisbTarget = null;

	Dialog m_parentDlg = null;

	String m_strTargetServerIP = null;

	String m_primaryPreScript = "";

	String m_primaryPostScript = "";

	String m_targetPreScript = "";

	String m_targetPostScript = "";

	XTimeMarkPolicy m_xtmp = null;

	XReplicationPolicy m_xrepl = null;

	XBackupPolicy m_xbkp = null;

	String m_strTitle = "";

	/**
	 * 1 TimeMark, 2 backup, 3 replication; the isXxxOption checks and the dispatch in run all read
	 * this code.
	 */
	int m_groupOption = 0;

	/**
	 * Table rows, each a Vector whose index 1 holds the device ID as a decimal string and whose
	 * index 2 holds the option cell.
	 */
	Vector m_resList = null;

	/**
	 * Stays -1 until run sets it: 0 on success or cancel, 3 when the server config check fails,
	 * 101 for a missing device, or the nonzero status returned by the operation that failed.
	 */
	int m_syncStatus = -1;

	String m_strSyncStatus = null;

	/**
	 * Counts only rows that finished with status 0 before the loop stopped.
	 */
	int m_syncResCount = 0;

	int m_invalidVid = 0;

	boolean m_isExpressSync = false;

	/**
	 * Set on the Swing thread and read by the worker at the start of each row, so a row already in
	 * progress finishes before cancel takes effect.
	 */
	boolean m_cancelled = false;

	public SyncSnapshotGroupOptionDialog(Dialog parentDlg, GuiSANBridge guisb,
			GuiSANBridge guisbTarget, Vector resList, boolean isExpressSync,
			XTimeMarkPolicy xtmp) {
		super(
				parentDlg,
				Util
						.formatMessage(
								SnapshotGroupStr.SyncSnapshotGroupOptionDialog_title,
								SnapshotGroupUtil
										.getGroupOptionStr(1),
								"\t"), true);
		m_xtmp = xtmp;
		// Set before initDialog because the label text and the third table column both depend on
		// the option code.
		m_groupOption = 1;
		initDialog(
				parentDlg,
				guisb,
				guisbTarget,
				resList,
				isExpressSync,
				Util
						.formatMessage(
								SnapshotGroupStr.SyncSnapshotGroupOptionDialog_title,
								SnapshotGroupUtil
										.getGroupOptionStr(1),
								"\t"));
	}

	public SyncSnapshotGroupOptionDialog(Dialog parentDlg, GuiSANBridge guisb,
			GuiSANBridge guisbTarget, Vector resList, boolean isExpressSync,
			XBackupPolicy xbkp) {
		super(
				parentDlg,
				Util
						.formatMessage(
								SnapshotGroupStr.SyncSnapshotGroupOptionDialog_title,
								SnapshotGroupUtil
										.getGroupOptionStr(2),
								"\t"), true);
		m_xbkp = xbkp;
		m_groupOption = 2;
		initDialog(
				parentDlg,
				guisb,
				guisbTarget,
				resList,
				isExpressSync,
				Util
						.formatMessage(
								SnapshotGroupStr.SyncSnapshotGroupOptionDialog_title,
								SnapshotGroupUtil
										.getGroupOptionStr(2),
								"\t"));
	}

	/**
	 * The replication form also takes the target server IP and four pre/post scripts, which run
	 * copies into ReplicationOptions or passes to the replication wizard.
	 */
	public SyncSnapshotGroupOptionDialog(Dialog parentDlg, GuiSANBridge guisb,
			GuiSANBridge guisbTarget, Vector resList, boolean isExpressSync,
			XReplicationPolicy xrepl, String strTargetServerIP,
			String primaryPreScript, String primaryPostScript,
			String targetPreScript, String targetPostScript) {
		super(
				parentDlg,
				Util
						.formatMessage(
								SnapshotGroupStr.SyncSnapshotGroupOptionDialog_title,
								SnapshotGroupUtil
										.getGroupOptionStr(3),
								"\t"), true);
		m_xrepl = xrepl;
		m_strTargetServerIP = strTargetServerIP;
		m_primaryPreScript = primaryPreScript;
		m_primaryPostScript = primaryPostScript;
		m_targetPreScript = targetPreScript;
		m_targetPostScript = targetPostScript;
		m_groupOption = 3;
		initDialog(
				parentDlg,
				guisb,
				guisbTarget,
				resList,
				isExpressSync,
				Util
						.formatMessage(
								SnapshotGroupStr.SyncSnapshotGroupOptionDialog_title,
								SnapshotGroupUtil
										.getGroupOptionStr(3),
								"\t"));
	}

	protected void initDialog(Dialog parentDlg, GuiSANBridge guisb,
			GuiSANBridge guisbTarget, Vector resList, boolean isExpressSync,
			String strTitle) {

		m_guisb = guisb;
		m_guisbTarget = guisbTarget;
		m_parentDlg = parentDlg;
		m_strTitle = strTitle;
		m_resList = resList;
		m_isExpressSync = isExpressSync;

		setModal(true);
		setResizable(true);
		// Closing the window does nothing by itself, so every close goes through OptWindow, which
		// sets the cancel flag before disposing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());

		panelSnapshotGroup.setLayout(new GridBagLayout());
		panelSnapshotGroup.setBorder(etchedBorderLowered);
		int row = 0;

		// Arguments are tab-separated for formatMessage; for example 4 rows with 1 already enabled
		// give "3", the first row's resource type and the option name. getOutOfSyncMemberCount
		// also writes the Enabled text into each already-enabled row's option cell before the
		// table is loaded.
		String syncInfo = Util.formatMessage(
				SnapshotGroupStr.lblSyncGroupMembers_text, ""
						+ getOutOfSyncMemberCount()
						+ "\t"
						+ getResourceTypeStr()
						+ "\t" + getGroupOptionStr(), "\t");
		lblSyncGroupMembers.setText(syncInfo);
		lblSyncGroupMembers.setFont(new Font("Dialog", Font.BOLD, 12));
		panelSnapshotGroup.add(lblSyncGroupMembers, new GridBagConstraints(0,
				row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN,
						0, DEFAULT_MARGIN), 0, 0));

		DataTableColumns columnsVDev = new DataTableColumns();
		columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName,
				String.class, 0, 250, 250);
		columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID,
				String.class, 0, 50, 50);
		String strGroupOption = SnapshotGroupUtil
				.getGroupOptionColumn(m_groupOption);
		columnsVDev.addColumn(strGroupOption, String.class,
				0, 50, 50);

		DataTableInfo tableInfoGroup = new DataTableInfo(new Dimension(
				420, 120),
				4, 0, columnsVDev, 0);
		tableGroupMembers = new DataTable(tableInfoGroup);
		tableGroupMembers.setBorder(bevelBorderLowered);
		spaneGroupMembers = new JScrollPane(tableGroupMembers);
		panelSnapshotGroup.add(spaneGroupMembers, new GridBagConstraints(0,
				row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(2, DEFAULT_MARGIN, 10, 25), 0, 0));
		tableGroupMembers.setShowVerticalLines(false);
		tableGroupMembers.setShowHorizontalLines(false);
		tableGroupMembers.setGridColor(tableGroupMembers.getBackground());
		tableGroupMembers.setRowHeight(21);

		tableGroupMembers.setColumnRenderer(tableGroupMembers
				.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
				tableGroupMembers
						.getDefaultDataTableRenderer("tree_san_resource_18.gif"));

		tableGroupMembers.initDataTable(m_resList);
		// set tree cell renderer with different color
		DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();
		// Replaces the name column renderer after the data is loaded so each row shows a colored
		// dot according to whether its option is already on.
		tableGroupMembers
				.setColumnRenderer(tableGroupMembers
						.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
						devNameCellRenderer);

		getContentPane().add(BorderLayout.CENTER, panelSnapshotGroup);

		// setup the actions panel
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add(BorderLayout.SOUTH, panelActions);

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(WidgetStr.Stop_text);
		btnCancel
				.setMnemonic((int) SnapshotGroupStr.SyncSnapshotGroupOptionDialog_Mnemonic_btnCancel
						.charAt(0));
		panelActions
				.add(btnCancel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 0, 4, 0), 44, 6));
		// register the listeners
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);
		OptAction lOptAction = new OptAction();

		btnCancel.addActionListener(lOptAction);

		pack();
	}

	void startProcessing() {
		// The thread must start before super.show, because the modal show blocks until endDialog
		// disposes the dialog.
		Thread startThread = new Thread(this);
		startThread.start();
	}

	public void show() {
		startProcessing();
		super.show();
	}

	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/**
	 * Stop does not interrupt the worker; it hides and disposes the dialog, and run exits at its
	 * next cancel check.
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		m_cancelled = true;
		endDialog();
	}

	class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == SyncSnapshotGroupOptionDialog.this) {
				SyncSnapshotGroupOptionDialog_windowClosing(event);
			}
		}
	}

	void SyncSnapshotGroupOptionDialog_windowClosing(WindowEvent event) {
		try {
			m_cancelled = true;
			endDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Called from both the Swing thread and the worker thread; dispose is what lets the blocked
	 * show call return.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Returns true when validateServerConfig reports failure; replication checks both the primary
	 * and target bridges, while the other options check only the primary with no target.
	 */
	boolean isConfigChanged() {
		// check if the config is changed
		if (isReplicationOption()) {
			if (!IPStorServerList.validateServerConfig(m_guisb, m_guisbTarget,
					5, this, getTitle()))
				return true;
		} else
			// check the current cluster
		{
			if (!IPStorServerList.validateServerConfig(m_guisb, null,
					0, this, getTitle()))
				return true;
		}
		return false;
	}

	protected boolean isReplicationOption() {
		return m_groupOption == 3;
	}

	protected boolean isTimeMarkOption() {
		return m_groupOption == 1;
	}

	protected boolean isBackupOption() {
		return m_groupOption == 2;
	}

	public int getSyncStatus() {
		return m_syncStatus;
	}

	public int getSyncResCount() {
		return m_syncResCount;
	}

	/**
	 * Shared replication settings are packed once before the loop and reused for every express
	 * replication row.
	 */
	public void run() {

		ReplicationOptions replOptions = new ReplicationOptions();

		// common options for replication
		replOptions.m_guisbTarget = m_guisbTarget;
		replOptions.m_targetServerIP = m_strTargetServerIP;
		replOptions.m_primaryPreScript = m_primaryPreScript;
		replOptions.m_primaryPostScript = m_primaryPostScript;
		replOptions.m_targetPreScript = m_targetPreScript;
		replOptions.m_targetPostScript = m_targetPostScript;
		replOptions.m_xrepl = m_xrepl;

		try {
			// The loop stops at the first nonzero status; for rows A, B, C where B fails with
			// status 2, the result is count 1 and status 2, and C is never touched.
			for (int i = 0; i < m_resList.size(); i++) {
				if (m_cancelled) {
					m_syncStatus = 0;
					break;
				}

				if (isConfigChanged()) {
					m_syncStatus = 3;
					break;
				}

				// A non-numeric ID makes parseInt throw; the outer catch prints it and the dialog
				// still closes with the status left as it was.
				Vector row = (Vector) m_resList.elementAt(i);
				String DevID = (String) row.elementAt(1);
				// find the matching XVirtualDev
				XSANBridge bridge = (XSANBridge) m_guisb.getXNode();
				XVirtualDev xvd = bridge.getVirtualDev(Integer
						.parseInt(DevID));

				if (xvd == null) {
					m_syncStatus = SYNC_STATUS_INVALID_RES;
					m_invalidVid = Integer.parseInt(DevID);
					break;
				}

				// add a cache device first
				if (xvd.getSnapshotResource() == null) {
					// A snapshot resource must exist before the option can be enabled; a nonzero
					// return aborts the loop, and a 500 ms pause follows success.
					m_syncStatus = m_guisb.addSnapshotResource(this, xvd, null,
							m_isExpressSync, true, 0L, null);
					if (m_syncStatus != 0)
						break;
					Thread.sleep(500);
				}

				if (isTimeMarkOption()) {
					// enable timemark
					EnableTimemarkDataSource ds = new EnableTimemarkDataSource(
							xvd, m_xtmp);
					// The data source reports its result through getActionStatus rather than a
					// return value.
					ds.enableTimeMarkOption(this, m_strTitle);
					m_syncStatus = ds.getActionStatus();
				} else if (isBackupOption()) {
					if (m_isExpressSync) {
						// express sync backup
						EnableBackupDataSource ds = new EnableBackupDataSource(
								xvd, m_xbkp, false, false);
						// The error dialog appears only when the data source supplies a non-empty
						// message; the status is taken either way.
						if (ds.enableBackupOption(this) != 0) {
							String errMsg = ds.getLastErrorMessage();
							if ((errMsg != null) && (errMsg.length() > 0))
								JOptionPane.showMessageDialog(this, errMsg,
										m_strTitle, JOptionPane.ERROR_MESSAGE);
						}
						m_syncStatus = ds.getActionStatus();
					} else {
						// sync backup with wizard
						EnableBackupWizard wzd = new EnableBackupWizard(this,
								xvd, m_xbkp, false,
								false);
						m_syncStatus = wzd.getActionStatus();
						if (m_syncStatus == 0)
							Thread.sleep(500);
					}
				} else if (isReplicationOption()) {
					if (m_isExpressSync) {
						// express replication setup
						int resourceType = (xvd.getType() == 2) ? 4
								: 3;
						ReplicationDataSource ds = new ReplicationDataSource(
								(GuiNode) xvd.getUserObject(),
								ReplicationDataSource.getDefaultResourceCreationOptions(
										xvd.getSANBridge(), resourceType),
								replOptions);
						ds.expressReplicationSetup(this);
						m_syncStatus = ds.getActionStatus();
					} else {
						// use replication wizard
						m_syncStatus = ReplicationSetupWizard
								.runReplicationSetupWizard(
										this,
										xvd,
										(XSANBridge) m_guisbTarget.getXNode(),
										m_strTargetServerIP, m_primaryPreScript,
										m_primaryPostScript, m_targetPreScript,
										m_targetPostScript, m_xrepl);
						if (m_syncStatus == 0)
							Thread.sleep(500);
					}
				}
				// Any nonzero status from the chosen path ends processing of the remaining rows.
				if (m_syncStatus != 0)
					break;
				m_syncResCount++;

			}

			// Repaint lets the row icons reflect the newly enabled options during the short pause
			// before the dialog closes.
			tableGroupMembers.repaint();
			// close the dialog
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on success, cancel, failure and exceptions alike, so the dialog always closes
		// once the worker ends.
		endDialog();
	}

	/**
	 * Looks up the row's device and reports whether the current option is already on; replication
	 * also needs a remote data set. As a side effect it writes the Enabled text into column 2 of
	 * an enabled row, and it returns false when no device matches.
	 */
	private boolean isOptionEnabled(int row) {
		Vector devRow = (Vector) m_resList.elementAt(row);
		String SANDevID = (String) devRow.elementAt(1);

		// find the matching XVirtualDev
		XSANBridge bridge = (XSANBridge) m_guisb.getXNode();
		XVirtualDev xvd = bridge.getVirtualDev(Integer.parseInt(SANDevID));
		if (xvd != null) {
			boolean enabled = false;
			if ((isReplicationOption()) && (xvd.isReplicationEnabled())
					&& (xvd.getRemoteDataSet() != null))
				enabled = true;
			else if ((isTimeMarkOption()) && (xvd.getTimemarkEnabled()))
				enabled = true;
			else if ((isBackupOption()) && (xvd.getBackupEnabled()))
				enabled = true;
			if (enabled)
				devRow.setElementAt(CommonWizardStr.Enabled_text, 2);
			return enabled;
		}

		return false;
	}

	/**
	 * Renders the name column with a fixed font and colors plus a small icon: the warning color
	 * for rows without the option, the normal color for rows that already have it.
	 */
	class DeviceNameCellRenderer extends DefaultTableCellRenderer {
		Font m_fontNormal = new Font("Dialog", Font.PLAIN, 12);

		Color m_foreground = Color.black;

		Color m_background = Color.white;

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {

			JLabel label = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			// choose icon color
			Color iconColor = ColorTable.getWarningColor();
			// Queries the device again on every paint, so icons change as run enables options.
			if (isOptionEnabled(row))
				iconColor = ColorTable.getNormalColor();

			ImageIcon icon = Util.createIcon(SyncSnapshotGroupOptionDialog.this,
					ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);

			return label;
		}
	}

	/**
	 * The resource type comes from the first row only; an empty or null list, or a missing device,
	 * yields an empty string.
	 */
	String getResourceTypeStr() {
		if ((m_resList == null) || (m_resList.size() == 0))
			return "";

		Vector row = (Vector) m_resList.elementAt(0);
		String SANDevID = (String) row.elementAt(1);

		// find the matching XVirtualDev
		XSANBridge bridge = (XSANBridge) m_guisb.getXNode();
		XVirtualDev xvd = bridge.getVirtualDev(Integer.parseInt(SANDevID));
		if (xvd != null)
			return XmlUtil.getResourceTypeStr(xvd.getType());
		return "";

	}

	String getGroupOptionStr() {
		return SnapshotGroupUtil.getGroupOptionStr(m_groupOption);
	}

	/**
	 * Counts rows without the option enabled; for example 5 rows with 2 enabled give 3, and a null
	 * list gives 0.
	 */
	int getOutOfSyncMemberCount() {
		if (m_resList == null)
			return 0;

		int count = m_resList.size();
		for (int i = 0; i < m_resList.size(); i++) {
			if (isOptionEnabled(i))
				count--;
		}
		return count;
	}
}
