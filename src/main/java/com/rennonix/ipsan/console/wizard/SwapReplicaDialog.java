/*
 * Runs a modal dialog that reverses a replication pair: the replica disk, or every member of a
 * snapshot group, becomes the primary, and the old primary becomes its replica. Construction
 * resolves both sides from whichever disk was passed in. setButtonState then runs the validation
 * chain, which also builds m_groupList, the row list that every later step walks. Pressing OK
 * snapshots settings and syncs umaps inside a two-server transaction, then hands six ordered tasks
 * to a TaskProcessDialog; processTask runs each task by ID. The tasks share the bridge and disk
 * fields and reload them from the server nodes after each server update, so later tasks see the
 * rebuilt configuration.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.DelClientArgs;
import com.rennonix.ipsan.rpc.GetReplicationStatusArgs;
import com.rennonix.ipsan.rpc.GetReplicationStatusRes;
import com.rennonix.ipsan.rpc.GetUmapBitCountArgs;
import com.rennonix.ipsan.rpc.GetUmapBitCountRes;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetReplicationStatus;
import com.rennonix.ipsan.rpc.SetReplicationStatusArgs;
import com.rennonix.ipsan.rpc.SyncReplicationUmapArgs;
import com.rennonix.ipsan.rpc.UmapBitCountInput;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SwapReplicaDialog extends FSJDialog implements ITaskProcessor {
	// Task IDs
	static final int REMOVE_REPLICATION = 1;
	/**
	 * Task IDs double as positions: processTask stores each result at m_taskInfoList[ID - 1], so
	 * the IDs must stay 1 to 6 and match the order of that array.
	 */
	static final int PROMOTE_REPLICA = 2;
	static final int CREATE_PRIMARY_SS = 3;
	static final int UPDATE_SECONDARY_XML = 4;
	static final int UPDATE_PRIMARY_XML = 5;
	static final int CONFIRM_PRIMARY_XML = 6;

	// Error codes returned by the tasks
	public static final int ERROR_CREATE_PRIMARY_SS = 1004;
	/**
	 * Codes returned by the task methods. btnOk_actionPerformed treats any non-zero task status as
	 * failure and shows m_strErrorMessage instead of the code, so all these values need is to be
	 * non-zero.
	 */
	public static final int ERROR_UPDATE_TARGET_XML = 1005;
	public static final int ERROR_UPDATE_PRIMARY_XML = 1006;
	public static final int ERROR_CREATE_PRIMARY_AS_SANCLIENT = 1008;

	/**
	 * Minimum dialog size after packing. Without script support the constructor trims it to 600 -
	 * 3 * 20 = 540 wide and 460 - 2 * 20 = 420 high.
	 */
	public static final int DEFAULT_WIDTH = 600;
	public static final int DEFAULT_HEIGHT = 460;
	public static final int DEFAULT_HEADING_HEIGHT = 58;
	public static final int DEFAULT_MARGIN = 20;

	/**
	 * Extra horizontal padding (ipadx) given to each text field so it keeps a usable width inside
	 * GridBagLayout.
	 */
	public static int TEXTFIELD_WIDTH = 80;

	/**
	 * Indexes into each m_groupList row, which for a valid row is a Vector of status text, primary
	 * XVirtualDev and replica XVirtualDev. These are not the display table's columns, which
	 * getGroupListInfo builds separately.
	 */
	static final int COL_STATUS = 0;
	static final int COL_PRIMARY_DISK = 1;
	static final int COL_REPLICA_DISK = 2;

	/**
	 * Port written into each new remote data set by _updatePrimaryServerXML.
	 */
	static final int DEFAULT_SERVER_PORT = 11577;

	BevelBorder bevelBorderLowered;
	BevelBorder bevelBorderRaised;
	EtchedBorder etchedBorderLowered;
	ActionHeaderPanel panelHeading = null;
	JPanel panelInfo = null;
	JLabel lblSubTitle = null;
	JTextArea txtAreaSetupInfo = null;
	JTextArea txtAreaSwapDesc = null;
	JLabel m_lblGroupInfo = null;
	DataTable m_tableGroup = null;
	JScrollPane m_spaneGroup = null;
	JLabel lblTargetServerIP = null;
	JTextField txtFldTargetServerIP = null;
	JTextArea txtAreaNewTargetServerIP = null;
	JLabel lblServerScripts = null;
	JTextArea txtAreaServerScripts = null;
	JPanel pnlPrimaryScripts = null;
	JLabel lblPrimaryServer = null;
	JLabel lblPrimaryPreScript = null;
	JTextField txtFldPrimaryPreScript = null;
	JLabel lblPrimaryPostScript = null;
	JTextField txtFldPrimaryPostScript = null;
	JPanel pnlTargetScripts = null;
	JLabel lblTargetServer = null;
	JLabel lblTargetPreScript = null;
	JTextField txtFldTargetPreScript = null;
	JLabel lblTargetPostScript = null;
	JTextField txtFldTargetPostScript = null;
	JLabel lblWarning = null;
	JTextArea txtAreaSwapWarning = null;
	JPanel panelActions = null;
	JButton btnConnect = null;
	JButton btnOk = null;
	JButton btnCancel = null;
	String m_strDefaultIconName = "SwapReplica.gif";

	private Frame m_parentFrame = null;
	/**
	 * A null bridge means that server is not resolved or not logged in. getWarningMessage then
	 * returns a login warning, so OK stays disabled and the login button may appear.
	 */
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeTarget = null;
	/**
	 * GUI wrappers of the two bridges, cached by setButtonState and saveSettings. The task methods
	 * use them after the bridge fields have been replaced by refreshed nodes.
	 */
	GuiSANBridge m_guisbPrimary = null;
	GuiSANBridge m_guisbTarget = null;
	XRemoteDataSet m_remoteDataSet = null;
	XVirtualDev m_primaryVdev = null;
	XRemoteAccessedDisk m_remoteAccessedDisk = null;
	XVirtualDev m_replicaVdev = null;
	XSnapshotGroup m_xsg = null;
	/**
	 * Results of getSnapshotGroupConsistencyError. m_strGroupCheckingErrorMsg is null until that
	 * check has run, empty once it passed, and otherwise the reason; m_groupList holds only the
	 * rows that passed.
	 */
	boolean m_isGroupConsistent = false;
	Vector m_groupList = null;
	String m_strGroupCheckingErrorMsg = null;
	XSnapshotGroup m_xsgReplica = null;
	/**
	 * IDs captured by saveSettings before the tasks run, so disks can be looked up again after the
	 * configuration nodes are replaced.
	 */
	int m_primaryVid = 0;
	int m_replicaVid = 0;
	String m_primaryServerName = "";
	String m_targetServerName = "";
	String m_primaryServerAlias = "";
	String m_targetServerAlias = "";

	SANConsoleRPC m_clientPrimary = null;
	SANConsoleRPC m_clientTarget = null;

	/**
	 * Decides which side loadReplicationInfo starts from, and whether the login button calls
	 * getTargetInfo or getPrimaryInfo.
	 */
	boolean m_isPrimary = true; // if the first selected disk is primary disk?

	String m_strTitle = ReplicationWizardStr.SwapReplicaDialog_title;
	Color m_colorWarning = Color.red;
	Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;
	Color m_infoColor = ConsoleFontTable.getFontColor();
	Color m_instructionColor = ConsoleFontTable.getFontColor();
	Color m_noteColor = ConsoleFontTable.getFontColor();
	Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
	Font m_noteFont = ConsoleFontTable.Dialog_Bold_11;
	/**
	 * Read by isReplicaSwapped. It starts true and is cleared only when a task reports a non-zero
	 * status.
	 */
	boolean bOk = true;
	/**
	 * Recomputed from the replica's status and NAS option by loadReplicationInfo and
	 * btnConnect_actionPerformed. btnOk_actionPerformed also clears it when the replica is not in
	 * status 1.
	 */
	boolean m_canbePromoted = true;
	ReplicationDataSource m_dataSource = null;

	/**
	 * Resource type of the primary disk, saved by saveSettings. The value 2 selects the NAS tree
	 * conversion and the NAS group type in the tasks.
	 */
	int m_resourceType = 1;
	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	/**
	 * One reply per m_groupList row, sized when the group check passes.
	 * getReplicationStatusFromServer fills it, and isUmapDirty and setReplicationStatusOnServer
	 * read it, so it must be fetched before either runs.
	 */
	GetReplicationStatusRes[] m_replStatusRes = null;

	/**
	 * The tasks depend on this sequence. For example, UPDATE_PRIMARY_XML copies the dataset GUID
	 * that UPDATE_SECONDARY_XML generates, and CONFIRM_PRIMARY_XML updates policies that
	 * UPDATE_PRIMARY_XML created.
	 */
	TaskInfo m_taskInfoList[] = {
			new TaskInfo(REMOVE_REPLICATION, iconServers,
					ReplicationWizardStr.RemoveReplicationTask_text),
			new TaskInfo(PROMOTE_REPLICA, iconServers,
					ReplicationWizardStr.PromoteReplicaTask_text),
			new TaskInfo(CREATE_PRIMARY_SS, iconServers,
					ReplicationWizardStr.createPrimarySS_text),
			new TaskInfo(UPDATE_SECONDARY_XML, iconServers,
					ReplicationWizardStr.updateTargetXML_text),
			new TaskInfo(UPDATE_PRIMARY_XML, iconServers,
					ReplicationWizardStr.updatePrimaryXML_text),
			new TaskInfo(CONFIRM_PRIMARY_XML, iconServers,
					ReplicationWizardStr.confirmPrimaryXML_text) };
	/**
	 * Text shown when a task fails. processTask presets a generic one, and task methods that have
	 * detail overwrite it.
	 */
	String m_strErrorMessage = "";
	/**
	 * Copied from the current remote data set in saveSettings. The new primary's policy is built
	 * from it, and at confirmation its suspended flag is restored from it.
	 */
	XReplicationPolicy m_xrp = null; // New policy to be saved in replica disk
	/**
	 * Set once the primary disk is found in a snapshot group. Group mode swaps the whole group and
	 * passes group IDs with flag 1 in the server calls.
	 */
	boolean m_isGroupReversal = false;
	/**
	 * Set by getTargetServerIP: the alias the primary now uses for the target, and the replica's
	 * recorded alias of the primary. They seed the new-address field and its help text.
	 */
	String m_currentTargetIP = "";
	String m_defaultIP = "";
	/**
	 * NICs of the primary server. getTargetServerIP uses them to pick a preferred address, and
	 * validateTargetServerIP receives them as well.
	 */
	XNICInfoList m_nicList = null;
	boolean m_isRestricted = false;
	/**
	 * Set by the cache and hot zone checks when a disk still has that feature active. Once
	 * non-empty, it blocks OK in setButtonState.
	 */
	String m_cacheActiveWarning = null;
	String m_hotZoneWarning = null;

	int m_defaultWidth = DEFAULT_WIDTH;
	int m_defaultHeight = DEFAULT_HEIGHT;

	/**
	 * All widgets are created first, because setButtonState at the end reads and toggles them. The
	 * dialog is modal and stays hidden until show is called.
	 */
	public SwapReplicaDialog(Frame parentFrame, XVirtualDev vdev) {
		super(parentFrame);

		bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
		bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
		etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
		panelHeading = null;
		panelInfo = new JPanel();
		lblSubTitle = new JLabel();
		txtAreaSetupInfo = new JTextArea();
		txtAreaSwapDesc = new JTextArea();
		m_lblGroupInfo = new JLabel();
		m_tableGroup = null;
		m_spaneGroup = null;
		lblTargetServerIP = new JLabel();
		txtFldTargetServerIP = new JTextField();
		txtAreaNewTargetServerIP = new JTextArea();
		lblServerScripts = new JLabel();
		txtAreaServerScripts = new JTextArea();
		pnlPrimaryScripts = null;
		lblPrimaryServer = new JLabel();
		lblPrimaryPreScript = new JLabel();
		txtFldPrimaryPreScript = new JTextField();
		lblPrimaryPostScript = new JLabel();
		txtFldPrimaryPostScript = new JTextField();
		pnlTargetScripts = null;
		lblTargetServer = new JLabel();
		lblTargetPreScript = new JLabel();
		txtFldTargetPreScript = new JTextField();
		lblTargetPostScript = new JLabel();
		txtFldTargetPostScript = new JTextField();
		lblWarning = new JLabel();
		txtAreaSwapWarning = new JTextArea();
		panelActions = new JPanel();
		btnConnect = new JButton();
		btnOk = new JButton();
		btnCancel = new JButton();

		m_parentFrame = parentFrame;
		// Must precede getSetupInfo and setButtonState, which read the resolved bridges and disks.
		loadReplicationInfo(vdev);

		setModal(true);
		setResizable(true);
		this.setTitle(m_strTitle);
		// With DO_NOTHING_ON_CLOSE, closing is handled only by the Replication listener, which
		// ends the dialog while Global.lastOperation keeps its canceled value.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.getContentPane().setLayout(new BorderLayout());
		this.setVisible(false);

		panelHeading = new ActionHeaderPanel("", "", "", new Dimension(
				DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), m_strDefaultIconName);
		this.getContentPane().add("North", panelHeading);
		panelHeading.setHeading(ReplicationWizardStr.lblHeadingSwapReplica_text
				+ "     ");
		panelHeading.setSubHeading(" ");

		panelInfo.setBorder(etchedBorderLowered);
		panelInfo.setLayout(new GridBagLayout());
		int row = 0;
		lblSubTitle.setText(Util.formatMessage(ReplicationWizardStr.lblReplicationSetupInfo_text, SANResourceUtil.getResourceTypeDisplayString(vdev.getType()), "\t"));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each full-width item takes the rest
		// of its row. row advances only after items that end a row.
		panelInfo.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1,
				0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN,
						0, DEFAULT_MARGIN), 0, 0));
		lblSubTitle.setForeground(m_instructionColor);
		lblSubTitle.setFont(m_instructionFont);
		lblSubTitle.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaSetupInfo,
				getSetupInfo(), m_infoFont, m_infoColor);
		panelInfo.add(txtAreaSetupInfo, new GridBagConstraints(0, row++, 0, 1,
				1, 0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(6, (DEFAULT_MARGIN + 25),
						0, DEFAULT_MARGIN), 0, 0));
		m_lblGroupInfo.setText("");
		panelInfo.add(m_lblGroupInfo, new GridBagConstraints(0, row++, 0, 1,
				1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN,
						0, DEFAULT_MARGIN), 0, 0));

		DataTableColumns columnsGroupInfo = new DataTableColumns();
		columnsGroupInfo.addColumn(
				ReplicationWizardStr.GroupColumn_PrimaryDisk, String.class,
				0, 120, 120);
		columnsGroupInfo.addColumn(
				ReplicationWizardStr.GroupColumn_PrimaryCache,
				String.class, 0, 40, 40);
		columnsGroupInfo.addColumn(
				ReplicationWizardStr.GroupColumn_PrimaryHotZone,
				String.class, 0, 40, 40);
		columnsGroupInfo.addColumn(ReplicationWizardStr.GroupColumn_RepliaDisk,
				String.class, 0, 120, 120);
		columnsGroupInfo.addColumn(ReplicationWizardStr.GroupColumn_RepliaCache,
				String.class, 0, 40, 40);
		columnsGroupInfo.addColumn(ReplicationWizardStr.GroupColumn_Status,
				String.class, 0, 120, 120);
		DataTableInfo tableInfo = new DataTableInfo(
				new Dimension(512, 50), 4,
				0, columnsGroupInfo, 0);
		m_tableGroup = new DataTable(tableInfo);
		m_tableGroup.setBorder(bevelBorderLowered);
		m_spaneGroup = new JScrollPane(m_tableGroup);
		panelInfo.add(m_spaneGroup, new GridBagConstraints(0, row++, 0, 1, 1,
				1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 0,
						DEFAULT_MARGIN), 0, 0));
		// Selection colors equal the normal colors, so clicking the read-only group table shows no
		// highlight.
		m_tableGroup.setSelectionForeground(m_tableGroup.getForeground());
		m_tableGroup.setSelectionBackground(m_tableGroup.getBackground());

		WizardUtil.setTextAreaProperties(txtAreaSwapDesc,
				ReplicationWizardStr.txtAreaSwapDesc_text, m_instructionFont,
				m_instructionColor);
		panelInfo.add(txtAreaSwapDesc, new GridBagConstraints(0, row++, 0, 1,
				1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(6, DEFAULT_MARGIN,
						0, DEFAULT_MARGIN), 0, 0));

		lblTargetServerIP.setText(ReplicationWizardStr.NewTargetServerIP_text);
		// The label and the field share one row. The label takes one column and the field takes
		// the remainder, so only the field advances row.
		panelInfo.add(lblTargetServerIP, new GridBagConstraints(0, row, 1, 1,
				0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, 0),
				0, 0));
		lblTargetServerIP.setForeground(m_infoColor);
		lblTargetServerIP.setFont(m_infoFont);
		lblTargetServerIP
				.setIcon(Gallery
						.getImageIcon("tree_server_logged_in.gif"));
		txtFldTargetServerIP.setBorder(bevelBorderLowered);
		txtFldTargetServerIP.setText("");
		panelInfo.add(txtFldTargetServerIP, new GridBagConstraints(1, row++,
				0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0,
						DEFAULT_MARGIN), TEXTFIELD_WIDTH, 0));

		WizardUtil.setTextAreaProperties(txtAreaNewTargetServerIP, "",
				m_instructionFont, m_instructionColor);
		// Without script support this text area fills both ways, taking up the space the hidden
		// script rows leave.
		panelInfo.add(txtAreaNewTargetServerIP, new GridBagConstraints(0,
				row++, 0, 1, 1, 1, GridBagConstraints.WEST,
				(Global.supportReplScripts ? GridBagConstraints.HORIZONTAL
						: GridBagConstraints.BOTH), new Insets(2,
						(DEFAULT_MARGIN + 25), 0, DEFAULT_MARGIN), 0, 0));

		lblServerScripts.setText(ReplicationWizardStr.ReplicationServerScripts_text);
		lblServerScripts.setFont(m_infoFont);
		lblServerScripts.setForeground(m_infoColor);
		panelInfo.add(lblServerScripts, new GridBagConstraints(0, row++, 0, 1,
				0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, (DEFAULT_MARGIN + 25),
						0, DEFAULT_MARGIN), 0, 0));
		WizardUtil.setTextAreaProperties(txtAreaServerScripts,
				ReplicationWizardStr.NewReplicationServerScriptDesc_text,
				m_instructionFont, m_instructionColor);
		panelInfo.add(txtAreaServerScripts, new GridBagConstraints(0, row++,
				0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2,
						(DEFAULT_MARGIN + 25), 0, DEFAULT_MARGIN), 0, 0));

		lblPrimaryServer
				.setText(ReplicationWizardStr.NewReplicationPrimaryServer_text);
		panelInfo.add(lblPrimaryServer, new GridBagConstraints(0, row++, 0, 1,
				0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, (DEFAULT_MARGIN + 25),
						0, 0), 0, 0));
		lblPrimaryServer.setForeground(m_infoColor);
		lblPrimaryServer.setFont(m_infoFont);
		// This anonymous subclass fixes the panel insets at 2 pixels top and bottom with no side
		// insets.
		pnlPrimaryScripts = new JPanel() {
			public Insets getInsets() {
				return new Insets(2, 0, 2, 0);
			}
		};
		pnlPrimaryScripts.setLayout(new GridBagLayout());
		pnlPrimaryScripts.setBorder(null);
		panelInfo.add(pnlPrimaryScripts, new GridBagConstraints(0, row++, 0,
				1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						(DEFAULT_MARGIN + 25), 0,
						0), 0, 0));
		// row2 counts rows inside the script sub-panel. The pre and post labels and fields sit on
		// one row in columns 0 to 3.
		int row2 = 0;
		lblPrimaryPreScript.setText(ReplicationWizardStr.PreReplicationScript);
		pnlPrimaryScripts.add(lblPrimaryPreScript, new GridBagConstraints(0,
				row2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0,
						0), 0, 0));
		lblPrimaryPreScript.setForeground(m_instructionColor);
		lblPrimaryPreScript.setFont(m_instructionFont);
		txtFldPrimaryPreScript.setBorder(bevelBorderLowered);
		txtFldPrimaryPreScript.setText("");
		pnlPrimaryScripts.add(txtFldPrimaryPreScript, new GridBagConstraints(
				1, row2, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
						0), TEXTFIELD_WIDTH, 0));
		lblPrimaryPostScript
				.setText(ReplicationWizardStr.PostReplicationScript);
		pnlPrimaryScripts.add(lblPrimaryPostScript, new GridBagConstraints(2,
				row2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
		lblPrimaryPostScript.setForeground(m_instructionColor);
		lblPrimaryPostScript.setFont(m_instructionFont);
		txtFldPrimaryPostScript.setBorder(bevelBorderLowered);
		txtFldPrimaryPostScript.setText("");
		pnlPrimaryScripts.add(txtFldPrimaryPostScript, new GridBagConstraints(
				3, row2++, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
						DEFAULT_MARGIN), TEXTFIELD_WIDTH, 0));

		lblTargetServer
				.setText(ReplicationWizardStr.NewReplicationTargetServer_text);
		panelInfo.add(lblTargetServer, new GridBagConstraints(0, row++, 0, 1,
				0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, (DEFAULT_MARGIN + 25),
						0, 0), 0, 0));
		lblTargetServer.setForeground(m_infoColor);
		lblTargetServer.setFont(m_infoFont);
		pnlTargetScripts = new JPanel() {
			public Insets getInsets() {
				return new Insets(2, 0, 2, 0);
			}
		};
		pnlTargetScripts.setLayout(new GridBagLayout());
		pnlTargetScripts.setBorder(null);
		panelInfo.add(pnlTargetScripts, new GridBagConstraints(0, row++, 0, 1,
				1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						(DEFAULT_MARGIN + 25), 0,
						0), 0, 0));
		row2 = 0;
		lblTargetPreScript.setText(ReplicationWizardStr.PreReplicationScript);
		pnlTargetScripts.add(lblTargetPreScript, new GridBagConstraints(0,
				row2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0,
						0), 0, 0));
		lblTargetPreScript.setForeground(m_instructionColor);
		lblTargetPreScript.setFont(m_instructionFont);
		txtFldTargetPreScript.setBorder(bevelBorderLowered);
		txtFldTargetPreScript.setText("");
		pnlTargetScripts.add(txtFldTargetPreScript, new GridBagConstraints(1,
				row2, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
						0), TEXTFIELD_WIDTH, 0));
		lblTargetPostScript
				.setText(ReplicationWizardStr.PostReplicationScript);
		pnlTargetScripts.add(lblTargetPostScript, new GridBagConstraints(2,
				row2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
		lblTargetPostScript.setForeground(m_instructionColor);
		lblTargetPostScript.setFont(m_instructionFont);
		txtFldTargetPostScript.setBorder(bevelBorderLowered);
		txtFldTargetPostScript.setText("");
		pnlTargetScripts.add(txtFldTargetPostScript, new GridBagConstraints(3,
				row2++, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
						DEFAULT_MARGIN), TEXTFIELD_WIDTH, 0));

		lblWarning.setText(ReplicationWizardStr.lblWarning_text);
		lblWarning.setForeground(m_colorWarning);
		lblWarning.setFont(m_fontWarning);
		// The label advances row, so the warning text area goes on the line below it.
		panelInfo.add(lblWarning, new GridBagConstraints(0, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		WizardUtil.setTextAreaProperties(txtAreaSwapWarning, "",
				m_infoFont, m_infoColor);
		panelInfo.add(txtAreaSwapWarning, new GridBagConstraints(0, row, 0, 1,
				1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN,
						0, DEFAULT_MARGIN), 0, 0));

		this.getContentPane().add("Center", panelInfo);

		panelActions.setLayout(new GridBagLayout());
		this.getContentPane().add("South", panelActions);

		btnConnect.setBorder(bevelBorderRaised);
		btnConnect.setText(ReplicationWizardStr.btnLogin_text);
		// The mnemonic is the first character of the localized caption.
		btnConnect.setMnemonic((int) ReplicationWizardStr.btnLogin_text.charAt(0));
		panelActions.add(btnConnect, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(DEFAULT_MARGIN / 2, 9, DEFAULT_MARGIN / 2, 0),
				DEFAULT_MARGIN, 4));
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(DEFAULT_MARGIN / 2, DEFAULT_MARGIN / 2, DEFAULT_MARGIN / 2,
						0), DEFAULT_MARGIN, 4));
		// Enter triggers OK.
		getRootPane().setDefaultButton(btnOk);
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) ReplicationWizardStr.btnCancel_text.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(DEFAULT_MARGIN / 2, 9, DEFAULT_MARGIN / 2, DEFAULT_MARGIN / 2),
				DEFAULT_MARGIN, 4));

		// One window listener and one action listener serve all the buttons and dispatch by event
		// source.
		Replication aReplication = new Replication();
		this.addWindowListener(aReplication);
		ReplicationAction lReplicationAction = new ReplicationAction();
		btnCancel.addActionListener(lReplicationAction);
		btnConnect.addActionListener(lReplicationAction);
		btnOk.addActionListener(lReplicationAction);

		// Runs the whole validation chain, which builds m_groupList and decides group mode.
		// getSetupInfo is refreshed just after it because the group text depends on
		// m_isGroupReversal.
		setButtonState();
		txtAreaSetupInfo.setText(getSetupInfo());

		// Without replication scripts the script rows stay hidden, so the minimum shrinks to 540
		// by 420.
		if (!Global.supportReplScripts) {
			m_defaultWidth = DEFAULT_WIDTH - DEFAULT_MARGIN * 3;
			m_defaultHeight = DEFAULT_HEIGHT - DEFAULT_MARGIN * 2;
		}

		// pack sizes the dialog to its content, then each dimension is raised to its minimum. For
		// example, a packed 500 by 480 becomes 600 by 480 with scripts enabled.
		this.pack();
		if (this.getWidth() < m_defaultWidth
				|| this.getHeight() < m_defaultHeight) { // for small resolution display
			this.setSize(
					this.getWidth() < m_defaultWidth ? m_defaultWidth
							: this.getWidth(),
					this.getHeight() < m_defaultHeight ? m_defaultHeight
							: this.getHeight());
			// In group mode pack runs again after the resize, so the final size is the preferred
			// size rather than the minimum.
			if (m_isGroupReversal) {
				this.pack();
			}
		}
		// This overrides the visibility setButtonState chose. With script support the script rows
		// show even when OK is disabled.
		setServerScriptsVisible(Global.supportReplScripts);

		// Default outcome. Only btnOk_actionPerformed replaces it with succeeded or failed.
		Global.lastOperation = Global.OP_CANCELED;
	}

	/**
	 * For a tape primary or tape replica, show returns without displaying. The caller's modal call
	 * then returns at once with lastOperation still canceled.
	 */
	public void show() {
		if ((m_primaryVdev != null) && m_primaryVdev.isTape()) {
			return;
		}
		if ((m_replicaVdev != null) && m_replicaVdev.isTAPEReplica()) {
			return;
		}
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	void endDialog() {
		this.setVisible(false);
		this.dispose();
	}

	class Replication extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == SwapReplicaDialog.this)
				SwapReplicaDialog_windowClosing(event);
		}
	}

	/**
	 * Exceptions from endDialog are discarded here.
	 */
	void SwapReplicaDialog_windowClosing(WindowEvent event) {
		try {
			endDialog();
		} catch (Exception e) {
		}
	}

	class ReplicationAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnConnect)
				btnConnect_actionPerformed(event);
			else if (object == btnOk) {
				// The wait cursor and the disabled Cancel button cover the blocking calls in
				// btnOk_actionPerformed, and both are restored after it returns.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				btnCancel.setEnabled(false);
				btnOk_actionPerformed(event);
				btnCancel.setEnabled(true);
				setCursor(null);
			}
		}
	}

	void btnCancel_actionPerformed(ActionEvent event) {
		endDialog();
	}

	/**
	 * Re-resolves the partner through IPStorServerList.getLoggedInServer from the known side, then
	 * recomputes m_canbePromoted and refreshes the whole dialog. A changed server configuration
	 * closes the dialog instead.
	 */
	void btnConnect_actionPerformed(ActionEvent event) {
		if (isConfigChanged()) {
			endDialog();
			return;
		}
		if (m_isPrimary) {
			getTargetInfo();
		} else {
			getPrimaryInfo();
		}
		if ((m_SANBridgeTarget != null) && (m_replicaVdev != null)
				&& (m_replicaVdev.getReplicationStatus() == 1)
				&& isTargetNASOptionEnabled()) {
			m_canbePromoted = true;
		} else {
			m_canbePromoted = false;
		}
		setButtonState();
	}

	/**
	 * Order matters. Configuration and size checks close the dialog, while an invalid address
	 * keeps it open for correction. saveSettings must then capture IDs and policy before any task
	 * changes them, and the client check needs the GUI wrapper it caches.
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		if (isConfigChanged()) {
			endDialog();
			return;
		}

		if (!isSizeMatched()) {
			endDialog();
			return;
		}

		if (!validateNewTargetServerIP()) {
			return;
		}

		saveSettings();

		if (anyClientConnectedToPrimary()) {
			JOptionPane.showMessageDialog(this,
					ReplicationWizardStr.ClientConnectedToPrimary_text, m_strTitle,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// Status 1 is the only state a swap proceeds from. Otherwise the replica's status text is
		// shown and the dialog stays open.
		if (m_replicaVdev.getReplicationStatus() != 1) {
			m_canbePromoted = false;
			JOptionPane.showMessageDialog(this,
					m_replicaVdev.getReplicationStatusString(), m_strTitle,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// Opens a transaction on both servers. A non-zero result stops here, before anything is
		// changed.
		int ret = IPStorServerList.beginTransaction(m_SANBridgePrimary,
				m_SANBridgeTarget, 120, 5, this, m_strTitle);
		if (ret != 0)
			return;

		// Umaps are sent while the transaction is held. On failure the transaction is ended before
		// returning.
		if (syncUmap() != 0) { // Send umaps
			JOptionPane.showMessageDialog(this,
					ReplicationWizardStr.SynchronizeHeader_Error_text, m_strTitle,
					JOptionPane.INFORMATION_MESSAGE);
			IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeTarget);
			return;
		}

		// Runs the task list modally. The transaction ends after it returns, whatever the outcome.
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(this,
				m_strTitle, this, m_taskInfoList);
		taskProcessDlg.show();
		IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeTarget);
		// Any task with a non-zero status counts as failure, and only the last stored error text
		// is shown, once.
		for (int i = 0; i < m_taskInfoList.length; i++) {
			if (m_taskInfoList[i].m_nStatus != 0) {
				String errMsg = getLastErrorMessage();
				JOptionPane.showMessageDialog(this, errMsg, m_strTitle,
						JOptionPane.ERROR_MESSAGE);
				bOk = false;
				break;
			}
		}
		if (bOk) {
			String strOK = "";
			strOK = ReplicationWizardStr.SwapReplicaSuccessful_text;
			JOptionPane.showMessageDialog(this, strOK, m_strTitle,
					JOptionPane.INFORMATION_MESSAGE);
		}
		Global.lastOperation = bOk ? Global.OP_SUCCEEDED : Global.OP_FAILED;
		endDialog();
	}

	// METHODS

	private String getWarningMessage() {
		// Returns the first blocking reason in a fixed order, or an empty string. The order is:
		// login and address restriction, imported records, write access, the pair's records
		// pointing at each other, replication status, NAS option, the client conflict, and group
		// consistency. The group check called here is what builds m_groupList, and the
		// attached-client text at the end still lets setButtonState enable OK.
		if (m_SANBridgePrimary != null) {
			GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary
					.getUserObject();
			if (guisbPrimary.isReplicationTargetServerIPRestricted()) {
				return ReplicationWizardStr.ReversalRestricted_text;
			}
		}
		// From here on both bridges are known to be non-null.
		if (m_SANBridgePrimary == null) {
			return ReplicationWizardStr.ReplicationPrimaryNotLoggedInForReversal_text;
		}
		if (m_SANBridgeTarget == null) {
			return ReplicationWizardStr.ReplicationTargetNotLoggedInForReversal_text;
		}
		if ((m_remoteDataSet != null) && (m_remoteDataSet.isImported())) {
			return Util.formatMessage(
					ReplicationWizardStr.NoReversal_ImportedPrimary_text,
					m_remoteDataSet.getServerName(), "\t");
		}

		if ((m_remoteAccessedDisk != null) && (m_remoteAccessedDisk.isImported())) {
			return Util.formatMessage(
					ReplicationWizardStr.NoReversal_ImportedReplica_text,
					m_remoteAccessedDisk.getServerName(), "\t");
		}
		if (!((GuiSANBridge) m_SANBridgePrimary.getUserObject())
				.hasLimitedWriteAccess()) {
			return Util.formatMessage(
					ReplicationWizardStr.ReplicationServerNoWriteAccess_text,
					ReplicationWizardStr.PrimaryServer_text, "\t");
		}
		if (!((GuiSANBridge) m_SANBridgeTarget.getUserObject())
				.hasLimitedWriteAccess()) {
			return Util.formatMessage(
					ReplicationWizardStr.ReplicationServerNoWriteAccess_text,
					ReplicationWizardStr.TargetServer_text, "\t");
		}
		if (m_remoteAccessedDisk == null) {
			return ReplicationWizardStr.InvalidReplicaDisk_text;
		}
		if (m_remoteDataSet == null) {
			return ReplicationWizardStr.InvalidPrimaryDisk_text;
		}

		// Each record must point back at its partner. A positive device ID must match the partner
		// disk, and the recorded server name must match the partner bridge; an ID of 0 or less
		// skips only the ID test.
		if (m_isPrimary) {
			if (((m_remoteAccessedDisk.getVirtualDeviceID() > 0) && (m_remoteAccessedDisk
					.getVirtualDeviceID() != m_primaryVdev.getID()))
					|| !m_remoteAccessedDisk.getServerName().equals(
							m_SANBridgePrimary.getName()))
				return ReplicationWizardStr.InvalidReplicaDisk_text;
			if (((m_remoteDataSet.getVirtualDeviceID() > 0) && (m_remoteDataSet
					.getVirtualDeviceID() != m_replicaVdev.getID()))
					|| !m_remoteDataSet.getServerName().equals(
							m_SANBridgeTarget.getName()))
				return ReplicationWizardStr.InvalidPrimaryDisk_text;
		} else {
			// Same two checks in the opposite order, so which message is returned depends on which
			// disk was selected.
			if (((m_remoteDataSet.getVirtualDeviceID() > 0) && (m_remoteDataSet
					.getVirtualDeviceID() != m_replicaVdev.getID()))
					|| !m_remoteDataSet.getServerName().equals(
							m_SANBridgeTarget.getName()))
				return ReplicationWizardStr.InvalidPrimaryDisk_text;
			if (((m_remoteAccessedDisk.getVirtualDeviceID() > 0) && (m_remoteAccessedDisk
					.getVirtualDeviceID() != m_primaryVdev.getID()))
					|| !m_remoteAccessedDisk.getServerName().equals(
							m_SANBridgePrimary.getName()))
				return ReplicationWizardStr.InvalidReplicaDisk_text;
		}

		String replStatusStr = m_replicaVdev.getReplicationStatusString();
		// Requires numeric status 1 together with the idle status text. Any other combination
		// reports the status text as replication in progress.
		if ((m_replicaVdev.getReplicationStatus() != 1)
				|| !replStatusStr
						.equals(XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text)) {
			return Util.formatMessage(
					ReplicationWizardStr.ReplicationInProgress_text, replStatusStr,
					"\t");
		}
		if (m_replicaVdev.isNASReplica() && !isNASOptionEnabled(m_SANBridgeTarget)) {
			return ReplicationWizardStr.TargetServerNASOptionDisabled_text;
		}
		if (m_primaryVdev.isNAS() && !isNASOptionEnabled(m_SANBridgePrimary)) {
			return ReplicationWizardStr.PrimaryServerNASOptionDisabled_text;
		}
		// Blocks when SANResourceUtil.isPrimaryServerSANClient reports true for the primary bridge
		// and the target's name. The exception is when the primary's replica resources already
		// list a replica disk for that name.
		if (SANResourceUtil.isPrimaryServerSANClient(m_SANBridgePrimary,
				m_SANBridgeTarget.getName())
				&& !isExistingReplicationPrimaryServer(m_SANBridgePrimary,
						m_SANBridgeTarget.getName())) {
			return ReplicationWizardStr.TargetServerAsClientOnPrimaryServer_text;
		}

		String errMsg = getSnapshotGroupConsistencyError();
		if ((errMsg != null) && (errMsg.length() > 0)) {
			return errMsg;
		}
		// The last check, and the only text returned here that setButtonState still lets through
		// with OK enabled.
		if (m_replicaVdev.isSAN() && anyClientAttached()) {
			return ReplicationWizardStr.SANClientAttachedToPrimary_text; // Warning
		}
		return "";
	}

	/**
	 * Recomputes the whole dialog from current state. OK starts enabled only for an empty or
	 * tolerated warning; the NAS mount, cache and hot zone checks then run in turn, and each can
	 * disable OK and replace the warning. The address and script inputs show only while OK is
	 * enabled.
	 */
	private void setButtonState() {
		String strWarning = "";
		strWarning = getWarningMessage();
		lblWarning.setVisible(strWarning.length() > 0);
		btnOk.setEnabled(strWarning.length() == 0
				|| strWarning
						.equals(ReplicationWizardStr.SANClientAttachedToPrimary_text)
				|| strWarning
						.equals(ReplicationWizardStr.ScratchRequiredForNewReplication_text));
		// The login button shows only while a side is missing and the selected disk's partner
		// record exists and is not imported.
		btnConnect
				.setVisible((m_SANBridgePrimary == null || m_SANBridgeTarget == null)
						&& canLoginToPartner());
		btnConnect
				.setEnabled((m_SANBridgePrimary == null || m_SANBridgeTarget == null)
						&& canLoginToPartner());
		m_lblGroupInfo.setVisible(m_xsg != null && m_groupList != null
				&& m_isGroupReversal);
		if (m_lblGroupInfo.isVisible()) {
			m_lblGroupInfo.setText(Util.formatMessage(
					ReplicationWizardStr.lblGroupInfo, m_xsg.getName(), "\t"));
		}
		m_spaneGroup.setVisible(m_xsg != null && m_groupList != null
				&& m_isGroupReversal);
		// getGroupListInfo also sets the group cache and hot zone warnings, so it must run before
		// the checks below read them.
		if (m_spaneGroup.isVisible()) {
			Vector tableRow = getGroupListInfo();
			if (tableRow != null) {
				m_tableGroup.initDataTable(tableRow);
			}
		}
		if (btnOk.isEnabled()) {
			// OK being enabled here means the group check passed, so m_groupList exists. Every
			// row's primary is checked for a mounted NAS device.
			if (m_primaryVdev.isNAS() && checkNASDeviceMountStatus()) {
				if (m_xsg != null && m_groupList != null) {
					strWarning = ReplicationWizardStr.PrimaryGroupNASDeviceMounted_text;
				} else {
					strWarning = ReplicationWizardStr.PrimaryNASDeviceMounted_text;
				}
				btnOk.setEnabled(false);
			}
		}
		if (btnOk.isEnabled()) {
			getCacheStatusWarning();
			if (m_cacheActiveWarning != null && m_cacheActiveWarning.length() > 0) {
				btnOk.setEnabled(false);
				strWarning = m_cacheActiveWarning + " "
						+ ReplicationWizardStr.SuspendCacheBeforeReversal_text;
			}
		}
		if (btnOk.isEnabled()) {
			getHotZoneStatusWarning();
			if (m_hotZoneWarning != null && m_hotZoneWarning.length() > 0) {
				btnOk.setEnabled(false);
				strWarning = m_hotZoneWarning + " "
						+ ReplicationWizardStr.SuspendHotZoneBeforeReversal_text;
			}
		}
		lblTargetServerIP.setVisible(btnOk.isEnabled());
		txtFldTargetServerIP.setVisible(btnOk.isEnabled());
		txtAreaNewTargetServerIP.setVisible(btnOk.isEnabled());
		setServerScriptsVisible(btnOk.isEnabled());

		// The address field is filled only when empty, so a typed value survives later refreshes.
		// The help text covers a local swap, the default case, or a proposed address that differs
		// from the replica's recorded alias.
		if (txtFldTargetServerIP.isVisible()) {
			if (txtFldTargetServerIP.getText().length() == 0) {
				txtFldTargetServerIP.setText(getTargetServerIP());
				if (isLocalServer()) {
					txtAreaNewTargetServerIP
							.setText(ReplicationWizardStr.txtAreaDescForNewLocalTargetServerIP_text);
				} else {
					txtAreaNewTargetServerIP
							.setText(ReplicationWizardStr.txtAreaDescForNewTargetServerIP_text);
					// When the proposal is not the replica's recorded alias, the help text is
					// formatted with the current target address and the primary server name.
					if (!txtFldTargetServerIP.getText().trim()
							.equals(m_defaultIP)) {
						txtAreaNewTargetServerIP.setText(Util.formatMessage(
								ReplicationWizardStr.PreferredNewTargetServerIP_text,
								m_currentTargetIP + "\t"
										+ m_SANBridgePrimary.getName(), "\t"));
					}
				}
			}
			// A swap within one server uses the local alias, so the field is locked.
			if (isLocalServer()) {
				txtFldTargetServerIP.setEnabled(false);
			}
			setServerScripts();
		}
		// With scripts off and no group table, four spaces are shown instead of an empty warning
		// text.
		String dummyStr = (Global.supportReplScripts ? "" : "    ");
		lblWarning.setVisible(strWarning.length() > 0);
		txtAreaSwapWarning.setText((strWarning.length() > 0 ? strWarning
				: (m_spaneGroup.isVisible() ? "" : dummyStr)));
		if (m_SANBridgePrimary != null) {
			m_guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		}
		if (m_SANBridgeTarget != null) {
			m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
		}
		// Group swaps get their own description text.
		txtAreaSwapDesc
				.setText(m_xsg == null ? ReplicationWizardStr.txtAreaSwapDesc_text
						: ReplicationWizardStr.txtAreaSwapDesc4Group_text);
	}

	/**
	 * A disk with a remote data set is taken as the primary; any other disk is taken as the
	 * replica. Each branch fills its own side, then asks the partner lookup for the other side,
	 * which stays null when the partner is imported or not found.
	 */
	private void loadReplicationInfo(XVirtualDev vdev) {
		if (vdev.getRemoteDataSet() != null) { // Primary
			m_isPrimary = true;
			m_primaryVdev = vdev;
			m_SANBridgePrimary = vdev.getSANBridge();
			m_primaryServerName = m_SANBridgePrimary.getName();
			m_primaryServerAlias = ((GuiSANBridge) m_SANBridgePrimary
					.getUserObject()).getHostAlias();
			m_remoteDataSet = m_primaryVdev.getRemoteDataSet();
			getTargetInfo();
		} else { // Replica disk
			m_isPrimary = false;
			m_replicaVdev = vdev;
			m_SANBridgeTarget = vdev.getSANBridge();
			m_targetServerName = m_SANBridgeTarget.getName();
			m_targetServerAlias = ((GuiSANBridge) m_SANBridgeTarget
					.getUserObject()).getHostAlias();
			m_remoteAccessedDisk = m_replicaVdev.getRemoteAccessedDisk();
			getPrimaryInfo();
		}

		// Promotion needs the replica resolved and in status 1, and for replica type 4 also the
		// target's NAS option.
		if ((m_SANBridgeTarget != null)
				&& (m_replicaVdev != null)
				&& (m_replicaVdev.getReplicationStatus() == 1)
				&& isTargetNASOptionEnabled()) {
			m_canbePromoted = true;
		} else {
			m_canbePromoted = false;
		}
	}

	/**
	 * Follows the replica's remote-accessed record to the primary bridge and disk, then follows
	 * the primary's data set back to the target names. An imported record skips the lookup, but
	 * the primary names are still taken from it so the setup text can show them.
	 */
	private void getPrimaryInfo() {
		if (m_remoteAccessedDisk != null) {
			if (!m_remoteAccessedDisk.isImported()) {
				m_SANBridgePrimary = IPStorServerList.getLoggedInServer(
						m_SANBridgeTarget, m_remoteAccessedDisk.getServerName(),
						m_remoteAccessedDisk.getServerAlias());
				if (m_SANBridgePrimary != null) {
					m_primaryVdev = m_SANBridgePrimary
							.getVirtualDev(m_remoteAccessedDisk
									.getVirtualDeviceID());
					if (m_primaryVdev != null) {
						m_remoteDataSet = m_primaryVdev.getRemoteDataSet();
						if (m_remoteDataSet != null) {
							m_targetServerName = m_remoteDataSet
									.getServerName();
							m_targetServerAlias = m_remoteDataSet
									.getServerAlias();
						}
					}
				}
			}
			m_primaryServerName = m_remoteAccessedDisk.getServerName();
			m_primaryServerAlias = m_remoteAccessedDisk.getServerAlias();
		}
	}

	/**
	 * Mirror of getPrimaryInfo. Follows the primary's data set to the target bridge and replica
	 * disk, then follows the replica's record back to the primary names; the target names always
	 * come from the data set.
	 */
	private void getTargetInfo() {
		if (m_remoteDataSet != null) {
			if (!m_remoteDataSet.isImported()) {
				m_SANBridgeTarget = IPStorServerList.getLoggedInServer(
						m_SANBridgePrimary, m_remoteDataSet.getServerName(),
						m_remoteDataSet.getServerAlias());
				if (m_SANBridgeTarget != null) {
					m_replicaVdev = m_SANBridgeTarget
							.getReplicaDisk(m_remoteDataSet.getVirtualDeviceID());
					if (m_replicaVdev != null) {
						m_remoteAccessedDisk = m_replicaVdev
								.getRemoteAccessedDisk();
						if (m_remoteAccessedDisk != null) {
							m_primaryServerName = m_remoteAccessedDisk
									.getServerName();
							m_primaryServerAlias = m_remoteAccessedDisk
									.getServerAlias();
						}
					}
				}
			}
			m_targetServerName = m_remoteDataSet.getServerName();
			m_targetServerAlias = m_remoteDataSet.getServerAlias();
		}
	}

	/**
	 * Fills the message template with four tab-separated values: primary server, primary disk or
	 * group, target server, and replica disk or group. A disk that is not resolved is shown by the
	 * device ID in its partner's record, or as empty.
	 */
	private String getSetupInfo() {
		String strSetupInfo = "";
		if (m_isGroupReversal) {
			String primaryGroupName = (m_xsg != null) ? m_xsg.getName()
					: ((m_xsgReplica != null) ? m_xsg.getRemoteServerName() : " ");
			String replicaGroupName = (m_xsgReplica != null) ? m_xsgReplica
					.getName() : ((m_xsg != null) ? m_xsg.getName() : " ");
			strSetupInfo = Util.formatMessage(
					ReplicationWizardStr.ReplicationGroupSetupInfo_text,
					m_primaryServerName + "\t" + primaryGroupName + "\t"
							+ m_targetServerName + "\t" + replicaGroupName, "\t");
		} else {
			// A replica without a remote-accessed record leaves nothing to describe.
			if ((!m_isPrimary) && (m_remoteAccessedDisk == null)) {
				strSetupInfo = ReplicationWizardStr.NoReplicationInfo_text;
			} else {
				String primaryDiskName = (m_primaryVdev != null ? m_primaryVdev
						.getName()
						: (m_remoteAccessedDisk != null ? Util.formatMessage(
								ReplicationWizardStr.VirtualDeviceID_text, ""
										+ m_remoteAccessedDisk
												.getVirtualDeviceID(), "\t")
								: ""));
				String replicaDiskName = (m_replicaVdev != null ? m_replicaVdev
						.getName() : (m_remoteDataSet != null ? Util
						.formatMessage(
								ReplicationWizardStr.VirtualDeviceID_text, ""
										+ m_remoteDataSet.getVirtualDeviceID(),
								"\t")
						: ""));
				strSetupInfo = Util.formatMessage(
						ReplicationWizardStr.ReplicationSetupInfo_text,
						m_primaryServerName + "\t" + primaryDiskName + "\t"
								+ m_targetServerName + "\t" + replicaDiskName,
						"\t");
			}
		}
		return strSetupInfo;
	}

	// ITaskProcessor implementation

	public int processTask(TaskInfo currentTaskInfo) {
		// Each result is stored in the TaskInfo at index taskID - 1, which btnOk_actionPerformed
		// scans afterwards. An unknown ID reports 0.
		// A task that throws leaves this status and message: it failed, not succeeded.
		currentTaskInfo.m_nStatus = -1;
		// Task methods that have detail overwrite this. Those that fail without setting text leave
		// the task caption followed by the failed text.
		m_strErrorMessage = currentTaskInfo.m_strTaskMessage + " " + ReplicationWizardStr.Failed_text;
		switch (currentTaskInfo.m_nTaskID) {
		case REMOVE_REPLICATION:
			m_taskInfoList[currentTaskInfo.m_nTaskID
					- 1].m_nStatus = removeReplicationSetup();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case PROMOTE_REPLICA:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = promoteReplicaDisk();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case CREATE_PRIMARY_SS:
			m_taskInfoList[currentTaskInfo.m_nTaskID
					- 1].m_nStatus = createPrimaryShareSecret();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case UPDATE_SECONDARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID
					- 1].m_nStatus = saveConfiguredReplicaDisk();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case UPDATE_PRIMARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID
					- 1].m_nStatus = updatePrimaryServerXML();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case CONFIRM_PRIMARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID
					- 1].m_nStatus = updatePrimaryConfirmation();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		return 0;
	}

	/**
	 * Required by ITaskProcessor. Error text is kept in m_strErrorMessage instead, so this returns
	 * an empty string for every code.
	 */
	public String getErrorMessage(int errorCode) {
		return "";
	}

	/**
	 * Asks the primary server to sync its umaps for the group or for the single primary disk.
	 * Without remote XML it returns 0 with no call, and -101 remains the result when no RPC client
	 * exists or the call throws.
	 */
	private int syncUmap() {
		int ret = -101;

		if (!Global.isRemoteXML) {
			return 0;
		}

		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();
		// The group ID is used only when the disk is in a group and the consistency check chose
		// group mode.
		int isGroupID = ((m_xsg != null) && (m_isGroupReversal)) ? 1 : 0;
		int id = (isGroupID == 1) ? m_xsg.getID() : m_primaryVdev.getID();
		if (client != null) {
			SyncReplicationUmapArgs args = null;
			try {
				args = new SyncReplicationUmapArgs(guisb.getHandle(),
						isGroupID, id);
				ret = client.SANConsoleRPCSyncReplicationUmap_1(args);
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Task 1 clears replication on every row's primary disk, locally and then on the server.
	 * Without a resolved primary bridge, disk and data set it does nothing and returns 0.
	 */
	private int removeReplicationSetup() {

		if (m_SANBridgePrimary != null && m_primaryVdev != null && (m_remoteDataSet != null)) {
			GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();

			// Update on the server side
			Vector xvdList = new Vector();
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				xvdList.add(primaryVdev);
			}

			// Passes the group ID with flag 1 for a group swap, otherwise the disk ID with flag 0.
			int ret = _removeReplication(m_guisbPrimary, (m_xsg == null) ? m_primaryVdev.getID() : m_xsg.getID(), (m_xsg == null) ? 0 : 1, xvdList);

			if (ret != 0) {
				m_strErrorMessage = ReplicationWizardStr.RemoveReplicationTask_text + m_SANBridgePrimary.getName() + " "
						+ " " + ReplicationWizardStr.Failed_text + IPStorError.getRPCError(ret);
				return 1013;
			}

			// Update locally
			m_SANBridgePrimary = (XSANBridge) m_guisbPrimary.getXNode();
			// The server update can replace the configuration node, so the bridge is taken again
			// from the GUI wrapper, and each row's disk is re-read by ID. A disk missing from the
			// refreshed node aborts the task.
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				primaryVdev = m_SANBridgePrimary.getVirtualDev(primaryVdev.getID());
				if (primaryVdev == null) {
					m_strErrorMessage = ReplicationWizardStr.RemoveReplicationTask_text + m_SANBridgePrimary.getName() + " "
							+ " " + ReplicationWizardStr.Failed_text;
					return 1013;
				}
				row.setElementAt(primaryVdev, COL_PRIMARY_DISK);
			}
		}

		return 0;
	}

	/**
	 * Task 2 turns every replica disk into a normal disk, first in XML, then on the server, then
	 * in the console tree. It then re-resolves the rows from the refreshed target node and removes
	 * the old primary as a SAN client of the target.
	 */
	private int promoteReplicaDisk() {
		if (m_SANBridgeTarget != null && (m_replicaVdev != null)) {
			GuiSANBridge guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
			XVirtualDev replicaVdev = null;
			GuiReplicaDisk guiReplicaDisk = null;
			int replicaVid = 0;

			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
				replicaVid = replicaVdev.getID();
				guiReplicaDisk = (GuiReplicaDisk) replicaVdev.getUserObject();
				if (guiReplicaDisk != null) {
					// A failed XML conversion stops before any server call and returns
					// ERROR_UPDATE_TARGET_XML.
					if (!guiReplicaDisk.convertMyselfInXML(false)) {
						m_strErrorMessage = ReplicationWizardStr.PromoteReplicaTask_text + m_SANBridgeTarget.getName()
								+ " " + " " + ReplicationWizardStr.Failed_text;
						return ERROR_UPDATE_TARGET_XML;
					}
				}
			}
			// The replica group becomes a primary group. It gets a fresh policy copied from the
			// saved old primary policy, and the primary script fields typed in the dialog.
			if ((m_xsgReplica != null) && (m_isGroupReversal)) {
				m_xsgReplica.setReplicationPolicy(new XReplicationPolicy());
				XmlUtil.copyReplicationPolicy(m_xrp,
						m_xsgReplica.getReplicationPolicy());
				// replica disk should share the same primary server scripts
				m_xsgReplica.setPre(txtFldPrimaryPreScript.getText().trim());
				m_xsgReplica.setPost(txtFldPrimaryPostScript.getText().trim());
			}

			// The group flag and ID follow m_xsgReplica alone. Without a group, replicaVdev is the
			// last row's replica, which is the only row in that mode.
			GuiReplicaDisk.convertReplicaDiskOnServer(guisbTarget,
					(m_xsgReplica != null ? 1 : 0), (m_xsgReplica != null ? m_xsgReplica.getID() : replicaVdev.getID()));

			// Local data
			m_SANBridgeTarget = (XSANBridge) guisbTarget.getXNode();
			// Looked up by the ID saved in saveSettings, because the old object belongs to the
			// replaced node.
			m_replicaVdev = m_SANBridgeTarget.getVirtualDev(m_replicaVid);
			GuiSnapshotGroup guisg = (m_xsgReplica != null) && (m_isGroupReversal) ? (GuiSnapshotGroup) m_xsgReplica.getUserObject()
					: null;
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
				replicaVid = replicaVdev.getID();
				guiReplicaDisk = (GuiReplicaDisk) replicaVdev.getUserObject();
				if (guiReplicaDisk != null) {
					guiReplicaDisk.convertMyselfInTree(guisg);
				}
			}
			if (guisg != null) { // For Group
				// Resource type 2 makes the group NAS; any other type makes it SAN.
				String newGroupType = (m_resourceType == 2) ? "NAS"
						: "SAN";
				m_xsgReplica.setType(newGroupType);
				guisg.convertMyself(newGroupType);
			}

			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
				replicaVid = replicaVdev.getID();
				replicaVdev = m_SANBridgeTarget.getVirtualDev(replicaVid);
				if (replicaVdev == null) {
					return ERROR_UPDATE_TARGET_XML;
				}
				row.setElementAt(replicaVdev, COL_REPLICA_DISK);
			}
			m_SANBridgeTarget = (XSANBridge) guisbTarget.getXNode();

			removePrimaryServerAsClient();
		}
		return 0;
	}

	private String getLastErrorMessage() {
		return m_strErrorMessage;
	}

	/**
	 * Prefers the replica disk's type, then the primary's, and returns 1 when neither is resolved.
	 */
	private int getResourceType() {
		if (m_replicaVdev != null) {
			return m_replicaVdev.getType();
		} else if (m_primaryVdev != null) {
			return m_primaryVdev.getType();
		}
		return 1;
	}

	/**
	 * Removes the old primary's SAN client entry from the target. It is skipped for a missing
	 * target, a same-server pair, or a primary the target lists as a remote local client. With
	 * remote XML the deletion is sent to the server with the whole XML and committed or aborted by
	 * the reply; otherwise the configuration is saved and committed locally.
	 */
	private int removePrimaryServerAsClient() {
		if (m_SANBridgeTarget == null) {
			return 0;
		}
		if (isLocalServer()) {
			return 0;
		}

		if (m_SANBridgeTarget.isRemoteLocalClient(m_primaryServerName)) {
			return 0;
		}
		XSANClientList xscl = m_SANBridgeTarget.getSANClientList();
		XSANClient xclient = m_SANBridgeTarget.getClient(m_primaryServerName);
		xscl.removeClient(xclient);
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
		if (Global.isRemoteXML) {
			m_clientTarget = openClient((GuiSANBridge) m_SANBridgeTarget.getUserObject());
			if (m_clientTarget == null) {
				return -1;
			}

			DelClientArgs args = new DelClientArgs(guisb.getHandle(), xclient
					.getID(), guisb.getEntireXML().getBytes());
			try {
				int nRet = m_clientTarget.SANConsoleRPCDelClient_1(args);
				// Any non-negative reply counts as success.
				if (nRet >= 0) {
					guisb.commit();
					return 0;
				} else {
					guisb.abort();
					JOptionPane
							.showMessageDialog(
									this,
									ReplicationWizardStr.RemoveSANClient_Error_text,
									m_strTitle, JOptionPane.ERROR_MESSAGE);
					closeClient(m_clientTarget);
					m_clientTarget = null;
					return -1;
				}
			} catch (Exception ex) {
				guisb.abort();
				JOptionPane.showMessageDialog(this,
						ReplicationWizardStr.RemoveSANClient_Error_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				closeClient(m_clientTarget);
				m_clientTarget = null;
				return -1;
			}
		} else {
			guisb.saveConfiguration(0);
			guisb.commit();
		}
		return 0;
	}

	/**
	 * Reports bOk, which stays true unless a task returned a non-zero status.
	 */
	public boolean isReplicaSwapped() {
		return bOk;
	}

	/**
	 * Only replica type 4 needs the target's NAS option; every other type passes.
	 */
	private boolean isTargetNASOptionEnabled() {
		if (m_replicaVdev.getType() != 4)
			return true;

		return isNASOptionEnabled(m_SANBridgeTarget);

	}

	/**
	 * Returns false when the bridge, its properties or the NAS option entry is missing.
	 */
	private boolean isNASOptionEnabled(XSANBridge bridge) {
		boolean bEnableNAS = false;

		if (bridge != null) {
			XProperties m_props = bridge.getProperties();
			if (m_props != null) {
				XNASOption xno = m_props.getNASOption();
				if (xno != null)
					bEnableNAS = xno.getValue();
			}
		}

		return bEnableNAS;
	}

	/**
	 * Snapshots what the tasks need before they replace configuration nodes: the old primary's
	 * policy, both disk IDs, the primary's type and both GUI wrappers. Both bridges must be
	 * non-null, which the warning checks that enable OK require.
	 */
	private void saveSettings() {
		if (m_remoteDataSet != null) {
			m_xrp = m_remoteDataSet.getReplicationPolicy();
		}
		if (m_replicaVdev != null) {
			m_replicaVid = m_replicaVdev.getID();
		}

		if (m_primaryVdev != null) {
			m_resourceType = m_primaryVdev.getType();
			m_primaryVid = m_primaryVdev.getID();
		}
		m_guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
	}

	/**
	 * True when the bridge's replica resources hold a replica disk whose primary server has the
	 * given name.
	 */
	private boolean isExistingReplicationPrimaryServer(XSANBridge bridge,
			String strPrimaryServerName) {
		int nCount = 0;

		XReplicaResources xrr = bridge.getReplicaResources();
		if ((xrr != null)
				&& (xrr.getReplicaDiskByPrimaryServer(strPrimaryServerName) != null)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the wrapper's existing RPC connection. Its partner closeClient does nothing, so no
	 * connection is opened or closed here.
	 */
	private SANConsoleRPC openClient(GuiSANBridge guisb) {
		return (SANConsoleRPC) guisb.getRPCServer();
	}

	private void closeClient(SANConsoleRPC client) {
	}

	/**
	 * Asks the primary server whether a client is connected to the primary disk. The connected
	 * flag is read only when msgCode is 0, and without remote XML or on any failure the result is
	 * false.
	 */
	private boolean anyClientAttached() {
		if (!Global.isRemoteXML) {
			return false;
		}
		boolean bAttached = false;
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		SANConsoleRPC client = openClient(guisb);
		if (client != null) {
			GetVirtualDevDirtyBitRes res = null;
			try {
				GetVirtualDevDirtyBitArgs args = new GetVirtualDevDirtyBitArgs(
						guisb.getHandle(), m_primaryVdev.getID());
				res = client.SANConsoleRPCGetVirtualDevDirtyBit_1(args);
			} catch (Exception e) {
			}

			if ((res != null) && (res.msgCode == 0)) {
				bAttached = (res.connected != 0 ? true : false);
			}
			closeClient(client);
		}
		return bAttached;
	}

	int testCount = 0;

	/**
	 * Selects which flag of the dirty-bit reply checkPrimaryDiskStatus reads.
	 */
	static final int TYPE_CHECK_DIRTY_BITS = 1;
	static final int TYPE_CHECK_CLIENT_CONNECTION = 2;

	/**
	 * Starts dirty and reports clean only after the bit-count call for every row returns msgCode
	 * 0. A null reply, non-zero code or exception keeps it dirty, and without remote XML it
	 * reports clean. It reads m_replStatusRes, so getReplicationStatusFromServer must fill that
	 * first.
	 */
	private boolean isUmapDirty() {
		boolean isDirty = true;

		if (!Global.isRemoteXML) {
			return false;
		}

		GetUmapBitCountRes res = null;
		try {
			// Each entry pairs a row's primary disk ID with the lastCompleted and
			// lastCompletedUsec values from the first status in that row's reply.
			UmapBitCountInput[] ubc = new UmapBitCountInput[m_replStatusRes.length];
			for (int i = 0; i < m_replStatusRes.length; i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				ubc[i] = new UmapBitCountInput(primaryVdev.getID(),
						m_replStatusRes[i].status[0].lastCompleted,
						m_replStatusRes[i].status[0].lastCompletedUsec);
				GetUmapBitCountArgs args = new GetUmapBitCountArgs(m_guisbPrimary.getHandle(), ubc);
				res = ((SANConsoleRPC) m_guisbPrimary.getRPCServer())
						.SANConsoleRPCGetUmapBitCount_1(args);
				if ((res == null) || (res.msgCode != 0))
					return isDirty;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return isDirty;
		}
		isDirty = false;
		return isDirty;
	}

	private boolean isPrimaryDiskDirty() {
		return checkPrimaryDiskStatus(TYPE_CHECK_DIRTY_BITS);
	}

	/**
	 * NAS primaries skip the client check.
	 */
	private boolean anyClientConnectedToPrimary() {
		if (m_primaryVdev.isNAS()) {
			return false;
		}
		return checkPrimaryDiskStatus(TYPE_CHECK_CLIENT_CONNECTION);
	}

	/**
	 * Queries each primary disk in row order and returns true at the first one whose connected or
	 * dirty flag, chosen by type, is non-zero. An exception for one disk is swallowed and the next
	 * disk is tried; if no flag is set, the result is false.
	 */
	private boolean checkPrimaryDiskStatus(int type) {
		boolean isOn = false;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			GetVirtualDevDirtyBitRes res = null;
			try {
				GetVirtualDevDirtyBitArgs args = new GetVirtualDevDirtyBitArgs(m_guisbPrimary.getHandle(), primaryVdev.getID());
				res = ((SANConsoleRPC) m_guisbPrimary.getRPCServer()).SANConsoleRPCGetVirtualDevDirtyBit_1(args);
				if (res.msgCode != 0) {
				}

				if (type == TYPE_CHECK_CLIENT_CONNECTION) {
					isOn = (res.connected != 0 ? true : false);
				} else {
					isOn = (res.dirty != 0 ? true : false);
				}
				if (isOn) {
					return isOn;
				}
			} catch (Exception e) {
			}
		}
		return isOn;
	}

	/**
	 * True as soon as any row's primary has a NAS GUI object that reports itself mounted. Disks
	 * without one count as unmounted.
	 */
	private boolean checkNASDeviceMountStatus() {
		boolean isOn = false;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			GuiNASDevice guind = (GuiNASDevice) primaryVdev.getUserObject();
			if ((guind != null) && guind.isMounted()) {
				isOn = true;
				break;
			}
		}
		return isOn;
	}

	/**
	 * Fills m_replStatusRes row by row from the target server, using each replica's ID. The first
	 * null reply, non-zero msgCode or exception returns -1 and leaves later slots unfilled.
	 */
	private int getReplicationStatusFromServer() {
		if (!Global.isRemoteXML) {
			return 0;
		}
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			GetReplicationStatusArgs args = new GetReplicationStatusArgs(m_guisbTarget.getHandle(), 0, replicaVdev.getID());
			try {
				m_replStatusRes[i] = ((SANConsoleRPC) m_guisbTarget.getRPCServer()).SANConsoleRPCGetReplicationStatus_1(args);
				if ((m_replStatusRes[i] == null) || (m_replStatusRes[i].msgCode != 0))
					return -1;
			} catch (Exception e) {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Copies each row's stored status onto the matching primary disk ID and sends it to the
	 * primary server, one call per row. A non-zero return or an exception stops the loop, and a
	 * missing merge GUID is sent as empty bytes.
	 */
	private int setReplicationStatusOnServer() {
		if (!Global.isRemoteXML) {
			return 0;
		}
		int ret = -1;
		SetReplicationStatus[] status = new SetReplicationStatus[m_groupList
				.size()];
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			status[i] = new SetReplicationStatus(primaryVdev.getID(),
					m_replStatusRes[i].status[0].state,
					m_replStatusRes[i].status[0].lastCompleted,
					m_replStatusRes[i].status[0].lastCompletedUsec,
					m_replStatusRes[i].status[0].trigger,
					m_replStatusRes[i].status[0].startTime,
					m_replStatusRes[i].status[0].nextStartTime,
					m_replStatusRes[i].status[0].delta,
					m_replStatusRes[i].status[0].deltaSent,
					m_replStatusRes[i].status[0].nextDelta,
					(m_replStatusRes[i].status[0].guidMerge != null ? m_replStatusRes[i].status[0].guidMerge
							: new String("").getBytes()),
					m_replStatusRes[i].status[0].firstSectorMerge);
			SetReplicationStatusArgs args = new SetReplicationStatusArgs(
					m_guisbPrimary.getHandle(), status);
			try {
				ret = ((SANConsoleRPC) m_guisbPrimary.getRPCServer())
						.SANConsoleRPCSetReplicationStatus_1(args);
				if (ret == 0)
					continue;
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		return 0;
	}

	/**
	 * True when IPStorServerList.validateServerConfig rejects the current GUI wrappers. Either
	 * wrapper may be null when that side is not logged in.
	 */
	boolean isConfigChanged() {
		GuiSANBridge guisbPrimary = null;
		if (m_SANBridgePrimary != null) {
			guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		}
		GuiSANBridge guisbTarget = null;
		if (m_SANBridgeTarget != null) {
			guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
		}
		return !IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget,
				5, this, getTitle());
	}

	/**
	 * Compares primary and replica sizes row by row and stops at the first mismatch, naming that
	 * primary disk and its resource type in the error.
	 */
	boolean isSizeMatched() {
		XVirtualDev primaryVdev, replicaVdev;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			if (primaryVdev.getSize() != replicaVdev.getSize()) {
				JOptionPane.showMessageDialog(
						this,
						Util.formatMessage(
								ReplicationWizardStr.SizeMismatchNeedExpansion_text,
								primaryVdev.getName()
										+ "\t"
										+ XmlUtil
												.getResourceTypeStr(primaryVdev
														.getType()), "\t"),
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Decides single or group mode and builds m_groupList. The result is cached in
	 * m_strGroupCheckingErrorMsg, so once it is set, later calls return it without checking again.
	 * Returns null while a side is missing, an empty string when the pair or group is consistent,
	 * and otherwise the reason shown as the warning.
	 */
	String getSnapshotGroupConsistencyError() {
		if ((m_SANBridgePrimary == null) || (m_SANBridgeTarget == null)) {
			return null;
		}
		if (m_strGroupCheckingErrorMsg != null) {
			return m_strGroupCheckingErrorMsg;
		}

		if ((m_xsg != null) && !m_xsg.isReplicationEnabled()) {
			m_strGroupCheckingErrorMsg = Util.formatMessage(
					ReplicationWizardStr.PrimaryNotInReplicationGroup_text,
					m_xsg.getName(), "\t");
			m_isGroupConsistent = false;
			return m_strGroupCheckingErrorMsg;
		}
		m_xsg = m_SANBridgePrimary.getSnapshotGroupByVID(m_primaryVdev.getID());

		// Single-disk mode: the replica must not be in a group either. The one row is Valid,
		// primary, replica, and the status array gets one slot.
		if (m_xsg == null) { // Group does not exist on primary
			m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupByVID(m_replicaVdev
					.getID());
			if (m_xsgReplica != null) {
				m_strGroupCheckingErrorMsg = ReplicationWizardStr.ReplicaDiskInGroup_text;
				m_isGroupConsistent = false;
				return m_strGroupCheckingErrorMsg;
			}
			m_strGroupCheckingErrorMsg = "";
			m_isGroupConsistent = true;
			Vector groupRow = new Vector();
			m_groupList = new Vector();
			groupRow.add(ReplicationWizardStr.Valid_text);
			groupRow.add(m_primaryVdev);
			groupRow.add(m_replicaVdev);
			m_groupList.add(groupRow);
			m_replStatusRes = new GetReplicationStatusRes[1];
			return "";
		}

		m_isGroupReversal = true;
		// A group needs a remote group ID of 0 or more and a remote server name and alias.
		// Otherwise the group info is reported invalid at the end.
		if ((m_xsg.getRemoteGroupID() >= 0) && (m_xsg.getRemoteServerName() != null)
				&& (m_xsg.getRemoteServerAlias() != null)) {
			m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupList().getGroup(
					m_xsg.getRemoteGroupID());
			if (m_xsgReplica == null) {
				m_isGroupConsistent = false;
				m_strGroupCheckingErrorMsg = Util.formatMessage(
						ReplicationWizardStr.InvalidReplicaGroup_text, m_xsg
								.getName(), "\t");
				return m_strGroupCheckingErrorMsg;
			}
			// Compare members of group
			if (m_xsg.getSnapshotGroupMemberCount() != m_xsgReplica
					.getSnapshotGroupMemberCount()) {
				// The message shows the primary count, then the replica count, for example 3 and
				// 2.
				m_isGroupConsistent = false;
				m_strGroupCheckingErrorMsg = Util.formatMessage(
						ReplicationWizardStr.GroupMembersMismatch_text, "" + m_xsg
								.getSnapshotGroupMemberCount()
								+ "\t"
								+ m_xsgReplica.getSnapshotGroupMemberCount(),
						"\t");
				return m_strGroupCheckingErrorMsg;
			}

			// Each member is followed from the primary disk to its data set, to the target
			// replica, and back through the replica's remote-accessed record. That record must
			// name this disk on this primary, the replica must belong to the replica group, and it
			// must be idle. The first failed test marks the group inconsistent and skips the
			// member, so only members that pass every test are appended to m_groupList.
			Enumeration enumGM = m_xsg.enumSnapshotGroupMembers();
			m_isGroupConsistent = true;
			while (enumGM.hasMoreElements()) {
				XSnapshotGroupMember sgm = (XSnapshotGroupMember) enumGM
						.nextElement();
				if (sgm == null) {
					continue;
				}
				if (m_groupList == null) {
					m_groupList = new Vector();
				}
				Vector groupRow = new Vector();
				XVirtualDev vdev = m_SANBridgePrimary.getVirtualDev(sgm.getID());
				if (vdev == null) {
					String errMsg = ReplicationWizardStr.PrimaryDiskInGroupMissing_text;
					groupRow.add(errMsg);
					groupRow.add(new Integer(sgm.getID()));
					m_isGroupConsistent = false;
					continue;
				}
				if (vdev.getRemoteDataSet() == null) {
					String errMsg = ReplicationWizardStr.GroupMemberNotConfiguredForReplication_text;
					groupRow.add(errMsg);
					groupRow.add(vdev);
					m_isGroupConsistent = false;
					continue;
				}
				XVirtualDev replVdev = m_SANBridgeTarget.getReplicaDisk(vdev
						.getRemoteDataSet().getVirtualDeviceID());
				if (replVdev == null) {
					String errMsg = ReplicationWizardStr.ReplicaDiskOfGroupMemberMissing_text;
					groupRow.add(errMsg);
					groupRow.add(vdev);
					groupRow.add(new Integer(vdev.getRemoteDataSet()
							.getVirtualDeviceID()));
					m_isGroupConsistent = false;
					continue;
				}
				if (replVdev.getRemoteAccessedDisk() == null) {
					String errMsg = ReplicationWizardStr.ReplicaDiskOfGroupMemberInvalid_text;
					groupRow.add(errMsg);
					groupRow.add(vdev);
					groupRow.add(replVdev);
					m_isGroupConsistent = false;
					continue;
				}
				if ((replVdev.getRemoteAccessedDisk().getVirtualDeviceID() != vdev
						.getID())
						|| (!replVdev.getRemoteAccessedDisk().getServerName()
								.equals(m_SANBridgePrimary.getName()))) {
					String errMsg = ReplicationWizardStr.ReplicaDiskOfGroupMemberInvalid_text;
					groupRow.add(errMsg);
					groupRow.add(vdev);
					groupRow.add(replVdev);
					m_isGroupConsistent = false;
					continue;
				}
				if ((m_xsgReplica != null)
						&& (m_xsgReplica.getSnapshotMemberByID(replVdev.getID()) == null)) {
					String errMsg = Util
							.formatMessage(
									ReplicationWizardStr.ReplicaDiskOfGroupMemberNotInReplicaGroup_text,
									replVdev.getName() + "\t"
											+ m_xsgReplica.getName(), "\t");
					groupRow.add(errMsg);
					groupRow.add(vdev);
					groupRow.add(replVdev);
					m_isGroupConsistent = false;
					continue;
				}

				String replStatusStr = replVdev.getReplicationStatusString();
				if ((replVdev.getReplicationStatus() != 1)
						|| !replStatusStr
								.equals(XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text)) {
					String errMsg = Util.formatMessage(
							ReplicationWizardStr.ReplicationInProgress_text,
							replStatusStr, "\t");
					groupRow.add(errMsg);
					groupRow.add(vdev);
					groupRow.add(replVdev);
					m_isGroupConsistent = false;
					continue;
				}
				groupRow.add(ReplicationWizardStr.Valid_text);
				groupRow.add(vdev);
				groupRow.add(replVdev);
				m_groupList.add(groupRow);
			}
			// An inconsistent group gets a generic message naming the group; a consistent one
			// sizes m_replStatusRes to the row count.
			if (!m_isGroupConsistent) {
				if (m_strGroupCheckingErrorMsg == null) {
					m_strGroupCheckingErrorMsg = Util.formatMessage(
							ReplicationWizardStr.GroupMemberInvalid_text, m_xsg
									.getName(), "\t");
				}
			} else {
				m_strGroupCheckingErrorMsg = "";
				m_replStatusRes = new GetReplicationStatusRes[m_groupList.size()];
			}
			return m_strGroupCheckingErrorMsg;
		}
		m_isGroupConsistent = false;
		m_strGroupCheckingErrorMsg = Util.formatMessage(
				ReplicationWizardStr.InvalidReplicaGroupInfo_text, m_xsg.getName(),
				"\t");
		return m_strGroupCheckingErrorMsg;
	}

	/**
	 * Classifies a disk's cache for the group table and the warnings. The result is NA with no
	 * disk, Disabled without a cache resource, and Active when not suspended. A suspended cache is
	 * Dirty when GuiUtil reports dirty data or the wrapper is unknown, and Suspended otherwise.
	 * Replica disks are checked through the target server, all others through the primary.
	 */
	String getCacheStatus(XVirtualDev xvd) {
		if (xvd == null) {
			return ReplicationWizardStr.CacheStatusNA_text;
		}
		GuiSANBridge guisb = null;
		XSANBridge xsb = xvd.isReplica() ? m_SANBridgeTarget
				: m_SANBridgePrimary;
		if (xsb != null) {
			guisb = (GuiSANBridge) xsb.getUserObject();
		}
		XVirtualDev xvdCache = xvd.getCacheResource();
		if (xvdCache == null) {
			return ReplicationWizardStr.CacheStatusDisabled_text;
		}
		if (!xvd.getCacheProperty().getSuspended()) {
			return ReplicationWizardStr.CacheStatusActive_text;
		}
		// && binds tighter than ||, so a null wrapper yields Dirty without calling isCacheDirty.
		if ((guisb == null) || (guisb != null)
				&& (GuiUtil.isCacheDirty(guisb, xvd))) {
			return ReplicationWizardStr.CacheStatusDirty_text;
		}
		return ReplicationWizardStr.CacheStatusSuspended_text;
	}

	/**
	 * Single-disk mode only; group warnings come from getGroupListInfo. An Active or Dirty cache
	 * on either disk picks the matching message, and when neither is active m_cacheActiveWarning
	 * keeps its earlier value.
	 */
	void getCacheStatusWarning() {
		boolean cacheActiveForPrimary = false;
		boolean cacheActiveForReplica = false;
		String cacheStatusStr = null;
		if ((m_xsg == null) || (m_groupList == null)) { // Single disk replication
			cacheStatusStr = getCacheStatus(m_primaryVdev);
			if (cacheStatusStr.equals(ReplicationWizardStr.CacheStatusActive_text)
					|| (cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusDirty_text))) {
				cacheActiveForPrimary = true;
			}
			cacheStatusStr = getCacheStatus(m_replicaVdev);
			if (cacheStatusStr.equals(ReplicationWizardStr.CacheStatusActive_text)
					|| (cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusDirty_text))) {
				cacheActiveForReplica = true;
			}
			if (cacheActiveForPrimary && cacheActiveForReplica) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForBothDisks;
			} else if (cacheActiveForPrimary) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForPrimaryDisk;
			} else if (cacheActiveForReplica) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForReplicaDisk;
			}
		}
	}

	/**
	 * Single-disk mode only: an enabled, unsuspended hot zone on the primary sets the warning.
	 * Replica hot zones are not checked here.
	 */
	void getHotZoneStatusWarning() {
		if ((m_xsg == null) || (m_groupList == null)) { // Single disk replication
			if (m_primaryVdev.isHotZoneEnabled()
					&& !(m_primaryVdev.getHotZonePolicy().getSuspended())) {
				m_hotZoneWarning = ReplicationWizardStr.HotZoneActiveOnPrimaryDisk;
			}
		}
	}

	/**
	 * Text for the hot zone column: NA for no disk, otherwise Active, Suspended or Disabled.
	 */
	String getHotZoneStatus(XVirtualDev xvd) {
		if (xvd == null) {
			return ReplicationWizardStr.HotZoneStatusNA_text;
		}
		if (xvd.isHotZoneEnabled()) {
			if (!xvd.getHotZonePolicy().getSuspended()) {
				return ReplicationWizardStr.HotZoneStatusActive;
			} else {
				return ReplicationWizardStr.HotZoneStatusSuspended;
			}
		} else {
			return ReplicationWizardStr.HotZoneStatusDisabled;
		}
	}

	/**
	 * Turns m_groupList rows into six-column display rows matching the table built in the
	 * constructor: primary name, primary cache, primary hot zone, replica name, replica cache,
	 * status. Rows are laid out by shape: a missing-primary marker, two entries, or three. As a
	 * side effect, any Active or Dirty cache or active hot zone sets the group-wide warnings.
	 * Returns null outside group mode.
	 */
	Vector getGroupListInfo() {
		if ((m_xsg != null) && (m_groupList != null)) {
			String cacheStatusStr = null;
			String hotZoneStatusStr = null;
			boolean cacheActiveForPrimary = false;
			boolean cacheActiveForReplica = false;
			boolean hotZoneActive = false;
			Vector gList = new Vector();
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = new Vector();
				Vector inf = (Vector) m_groupList.elementAt(i);
				String statusStr = (String) inf.elementAt(0);
				if (statusStr
						.equals(ReplicationWizardStr.PrimaryDiskInGroupMissing_text) == true) {
					// In this row shape the second entry is an Integer ID, shown as a device ID.
					row.add(Util.formatMessage(
							ReplicationWizardStr.VirtualDevID_text, ""
									+ ((Integer) inf.elementAt(1)).intValue(),
							"\t"));
					row.add(ReplicationWizardStr.CacheStatusNA_text);
					row.add(ReplicationWizardStr.HotZoneStatusNA_text);
					row.add("");
					row.add(ReplicationWizardStr.CacheStatusNA_text);
				} else if (inf.size() == 2) {
					row.add(((XVirtualDev) inf.elementAt(1)).getName());
					cacheStatusStr = getCacheStatus((XVirtualDev) inf
							.elementAt(1));
					if (cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusActive_text)
							|| (cacheStatusStr
									.equals(ReplicationWizardStr.CacheStatusDirty_text))) {
						cacheActiveForPrimary = true;
					}
					row.add(cacheStatusStr);
					hotZoneStatusStr = getHotZoneStatus((XVirtualDev) inf
							.elementAt(1));
					if ((hotZoneStatusStr != null)
							&& (hotZoneStatusStr
									.equals(ReplicationWizardStr.HotZoneStatusActive))) {
						hotZoneActive = true;
					}
					row.add(hotZoneStatusStr);
					row.add("");
					row.add(ReplicationWizardStr.CacheStatusNA_text);
				} else {
					row.add(((XVirtualDev) inf.elementAt(1)).getName());
					cacheStatusStr = getCacheStatus((XVirtualDev) inf
							.elementAt(1));
					if (cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusActive_text)
							|| (cacheStatusStr
									.equals(ReplicationWizardStr.CacheStatusDirty_text))) {
						cacheActiveForPrimary = true;
					}
					row.add(cacheStatusStr);
					hotZoneStatusStr = getHotZoneStatus((XVirtualDev) inf
							.elementAt(1));
					if ((hotZoneStatusStr != null)
							&& (hotZoneStatusStr
									.equals(ReplicationWizardStr.HotZoneStatusActive))) {
						hotZoneActive = true;
					}
					row.add(hotZoneStatusStr);
					Object repl = inf.elementAt(2);
					if (repl instanceof XVirtualDev) {
						row.add(((XVirtualDev) repl).getName());
						cacheStatusStr = getCacheStatus((XVirtualDev) repl);
						if (cacheStatusStr
								.equals(ReplicationWizardStr.CacheStatusActive_text)
								|| (cacheStatusStr
										.equals(ReplicationWizardStr.CacheStatusDirty_text))) {
							cacheActiveForReplica = true;
						}
						row.add(cacheStatusStr);
					} else if (repl instanceof Integer) {
						// A replica known only by its ID is shown by that number, with cache NA.
						row.add(Util.formatMessage(
								ReplicationWizardStr.VirtualDevID_text, ""
										+ ((Integer) repl).intValue(), "\t"));
						row.add(ReplicationWizardStr.CacheStatusNA_text);
					}
				}
				row.add(statusStr);
				gList.add(row);
			}
			if (cacheActiveForPrimary || cacheActiveForReplica) {
				if (cacheActiveForPrimary && cacheActiveForReplica) {
					m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForBothGroupMembers;
				} else if (cacheActiveForPrimary) {
					m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForPrimaryGroupMembers;
				} else if (cacheActiveForReplica) {
					m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForReplicaGroupMembers;
				}
			}
			if (hotZoneActive) {
				m_hotZoneWarning = ReplicationWizardStr.HotZoneActiveForGroupmembers;
			}
			return gList;
		}
		return null;
	}

	/**
	 * Clears the data set and the replication flag on each listed disk in memory first, then
	 * removes replication on the server for the group or disk ID. The server result is the return
	 * value.
	 */
	public int _removeReplication(GuiSANBridge guisb, int id, int isGroupID,
			Vector xvdList) {
		for (int i = 0; i < xvdList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xvdList.elementAt(i);
			xvd.getRemoteDataSet();
			xvd.setRemoteDataSet(null);
			xvd.setReplicationEnabled(false);
		}

		return GuiVirtualDev.removeReplicationOnServer(guisb, isGroupID, id);
	}

	/**
	 * Task 3. The target bridge is passed as the new primary and the old primary as the new
	 * target, matching the swapped roles.
	 */
	protected int createPrimaryShareSecret() {
		return _createPrimaryShareSecret(m_SANBridgeTarget, m_SANBridgePrimary);
	}

	/**
	 * Calls CreateFailoverShareSecret on the new primary server with the new target's name, the
	 * address in the dialog, and the new target's stored user name and password. It returns 0 with
	 * no call without remote XML or for a same-server pair. The error text is set before the call
	 * so an exception still reports it; a non-zero code appends the detail from
	 * toCreateSSErrorMsg.
	 */
	int _createPrimaryShareSecret(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget) {
		int ret = ERROR_CREATE_PRIMARY_SS;
		if (Global.isRemoteXML && !isLocalServer()) {
			m_strErrorMessage = ReplicationWizardStr.createPrimarySS_text
					+ bridgePrimary.getName()
					+ "\n"
					+ ReplicationWizardStr.toConnectTo_text + " "
					+ bridgeTarget.getName() + " "
					+ ReplicationWizardStr.Failed_text;
			try {
				GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary
						.getUserObject();
				GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget
						.getUserObject();
				CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(
						guisbPrimary.getHandle(),
						bridgeTarget.getName().getBytes(),
						txtFldTargetServerIP.getText().trim().getBytes(),
						guisbTarget.getUsername().getBytes(),
						guisbTarget.getPassword().getBytes());

				ret = ((SANConsoleRPC) guisbPrimary.getRPCServer())
						.SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
				if (ret == 0) {
					return 0;
				} else {
					m_strErrorMessage = m_strErrorMessage + toCreateSSErrorMsg(ret);
					return ERROR_CREATE_PRIMARY_SS;
				}
			} catch (Exception e) {
				return ERROR_CREATE_PRIMARY_SS;
			}
		}
		return 0;
	}

	/**
	 * Task 4 turns the old primary disks into replicas of the old replica disks; the local names
	 * follow the new roles, so primaryVdev is the row's replica column. For a group it clears the
	 * group policy, stores the primary-side script fields, and switches off automatic timemarks.
	 * It then converts on the server and in the tree, and re-resolves the rows from the refreshed
	 * node.
	 */
	int saveConfiguredReplicaDisk() {
		XVirtualDev primaryVdev = null;
		XVirtualDev replicaVdev = null;
		int ret = 0;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			ret = _saveConfiguredReplicaDisk(m_SANBridgeTarget, m_SANBridgePrimary, replicaVdev.getID(), primaryVdev);
			if (ret != 0)
				return ret;
		}
		// Used to track if primary disk is in a group
		if ((m_xsg != null) && (m_isGroupReversal)) {
			m_xsg.setReplicationPolicy(null);
			m_xsg.setPre(txtFldPrimaryPreScript.getText().trim());
			m_xsg.setPost(txtFldPrimaryPostScript.getText().trim());

			if ((m_xsg.isTimemarkEnabled())
					&& (m_xsg.getTimeMarkPolicy() != null)) {
				// reversed group should be disabled automatic timemarking
				m_xsg.getTimeMarkPolicy().setAutomatic(false);
				m_xsg.getTimeMarkPolicy().setTimeOfDay("");
				m_xsg.getTimeMarkPolicy().setInterval(0);
				m_xsg.getTimeMarkPolicy().setUnit(1);
				m_xsg.getTimeMarkPolicy().setStartingTime(0);
			}
		}

		int isGroupID = ((m_xsg != null) && (m_isGroupReversal)) ? 1 : 0;
		// Without a group, the ID is the last row's old primary disk, which is the only row in
		// that mode.
		int id = (isGroupID == 1) ? m_xsg.getID() : replicaVdev.getID();
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		ret = GuiVirtualDev.convertToReplicaOnServer(guisb, isGroupID, id, true);

		if (ret == 0) {
			GuiSnapshotGroup guisg = null;
			if (isGroupID != 0) {
				guisg = (GuiSnapshotGroup) m_xsg.getUserObject();
			}
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				XVirtualDev xvd = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				// Type 2 disks use the NAS tree node; others use the generic virtual device node.
				if (m_resourceType == 2) {
					GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
					guind.convertMyselfToReplicaInTree(guisg);
				} else {
					GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
					guivd.convertMyselfToReplicaInTree(guisg);
				}
			}
			if (guisg != null) {
				guisg.convertMyself("Replica");
			}
		}
		if (ret == 0) {
			// Update local related data
			m_SANBridgePrimary = (XSANBridge) guisb.getXNode();
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				int replicaID = replicaVdev.getID();
				replicaVdev = m_SANBridgePrimary.getVirtualDev(replicaID);
				if (replicaVdev != null) {
					row.setElementAt(replicaVdev, COL_PRIMARY_DISK);
				}
			}
			// Looked up by the saved ID so that m_primaryVdev points into the refreshed node.
			m_primaryVdev = m_SANBridgePrimary.getVirtualDev(m_primaryVid);
		} else {
			// On server failure the RPC error text replaces the preset message.
			m_strErrorMessage = IPStorError.getRPCError(ret);
		}
		return ret;
	}

	/**
	 * Parameters are in swapped roles: bridgePrimary is the new primary and replicaId names a disk
	 * on bridgeTarget. That disk gets a fresh dataset GUID and a remote-accessed record pointing
	 * at primaryVdev on the new primary, with the target script fields; the local alias is used
	 * when both sides are one server. Returns -1 when the disk is missing or the conversion fails.
	 */
	int _saveConfiguredReplicaDisk(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, int replicaId, XVirtualDev primaryVdev) {
		XVirtualDev xvd = bridgeTarget.getVirtualDev(replicaId);
		if (xvd != null) {
			IVirtualDev guivd = (IVirtualDev) xvd.getUserObject();
			// _updatePrimaryServerXML later copies this fresh GUID onto the new primary, so task 4
			// must run before task 5.
			xvd.setDatasetGuid(XGuidFactory.generate());
			XRemoteAccessedDisk xrad = new XRemoteAccessedDisk();
			GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary
					.getUserObject();
			xrad.setServerName(guisbPrimary.getHostname());
			xrad.setServerAlias((isLocalServer() ? SANResourceUtil
					.getLocalServerAlias(bridgePrimary) : guisbPrimary
					.getHostAlias()));
			xrad.setVirtualDeviceID(primaryVdev.getID());
			xrad.setRemoteGuid(primaryVdev.getGuid());
			xrad.setPre(txtFldTargetPreScript.getText().trim());
			xrad.setPost(txtFldTargetPostScript.getText().trim());

			xvd.setRemoteAccessedDisk(xrad);
			xvd.setReplicationEnabled(true);
			if (guivd.convertToReplicaDisk(false, true))
				return 0;
			else
				return -1;
		}
		return -1;
	}

	/**
	 * Task 5 swaps the bridges into their new roles. Each new primary disk gets a data set
	 * pointing at its new replica, and the new primary is registered as a SAN client of the new
	 * target with access to that replica. Finally the replica is added on the new primary server
	 * for the group or single disk.
	 */
	protected int updatePrimaryServerXML() {
		XSANBridge bridgePrimary = m_SANBridgeTarget;
		XSANBridge bridgeTarget = m_SANBridgePrimary;

		GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
		GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
		XVirtualDev primaryVdev = null;
		XVirtualDev replicaVdev = null;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			int ret = _updatePrimaryServerXML(bridgePrimary, bridgeTarget, primaryVdev, replicaVdev);
			if (ret != 0)
				return ret;
			if (!createPrimaryServerAsClient(bridgePrimary, bridgeTarget, replicaVdev)) {
				m_strErrorMessage = ReplicationWizardStr.CreatePrimaryServerAsClient_failed_text;
				return ERROR_CREATE_PRIMARY_AS_SANCLIENT;
			}
		}
		boolean bStartRepl = false;
		int isGroupID = ((m_xsgReplica != null) && (m_isGroupReversal)) ? 1 : 0;
		// Outside group mode, the last row's new primary is the single disk.
		int id = (isGroupID == 1) ? m_xsgReplica.getID() : primaryVdev.getID();
		if (!GuiVirtualDev.addReplica(guisbPrimary, isGroupID, id)) {
			m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text
					+ bridgePrimary.getName() + " " + " "
					+ ReplicationWizardStr.Failed_text;
			return ERROR_UPDATE_PRIMARY_XML;
		}
		return 0;
	}

	/**
	 * Builds in-memory XML only; the server sees it through GuiVirtualDev.addReplica in the
	 * caller. The data set takes its alias from the address field and its scripts from the primary
	 * fields, and shares the replica's dataset GUID.
	 */
	protected int _updatePrimaryServerXML(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, XVirtualDev primaryVdev,
			XVirtualDev replicaVdev) {
		GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
		GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();

		XReplicationPolicy xrp = new XReplicationPolicy();
		XmlUtil.copyReplicationPolicy(m_xrp, xrp);
		xrp.setSuspended(true); // Set to suspended after replica swapped

		XRemoteDataSet xrds = new XRemoteDataSet();
		xrds.setServerName(bridgeTarget.getName());
		xrds.setServerAlias(txtFldTargetServerIP.getText().trim());
		xrds.setVirtualDeviceID(replicaVdev.getID());
		xrds.setRemoteGuid(replicaVdev.getGuid());
		xrds.setServerPort(DEFAULT_SERVER_PORT);
		xrds.setPre(txtFldPrimaryPreScript.getText().trim());
		xrds.setPost(txtFldPrimaryPostScript.getText().trim());
		xrds.setType("replica");
		xrds.setReplicationPolicy(xrp);

		primaryVdev.setRemoteDataSet(xrds);
		primaryVdev.setReplicationEnabled(true);
		primaryVdev.setDatasetGuid(replicaVdev.getDatasetGuid());

		return 0;
	}

	/**
	 * Task 6 restores the saved suspended state on the new policies, then logs one event per row
	 * on the new primary. It returns 0 whatever happens.
	 */
	protected int updatePrimaryConfirmation() {
		updatePolicy();
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			XVirtualDev replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			updatePrimaryConfirmation(m_SANBridgeTarget, m_SANBridgePrimary, primaryVdev, replicaVdev);
		}
		return 0;
	}

	protected int updatePrimaryConfirmation(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, XVirtualDev primaryVdev,
			XVirtualDev replicaVdev) {
		String msg = Util.formatMessage(
				ReplicationWizardStr.ReplicationSetupSuccessfulLog_text,
				bridgePrimary.getName() + "\t" + primaryVdev.getID() + "\t"
						+ bridgeTarget.getName() + "\t" + replicaVdev.getID(),
				"\t");
		Arg args[] = new Arg[4];
		args[0] = new Arg(bridgePrimary.getName().getBytes());
		args[1] = new Arg(String.valueOf(primaryVdev.getID()).getBytes());
		args[2] = new Arg(bridgeTarget.getName().getBytes());
		args[3] = new Arg(String.valueOf(replicaVdev.getID()).getBytes());
		// The timestamp is whole seconds since the epoch, and the four Args repeat the message's
		// server names and disk IDs.
		AddEventLogRec rec = new AddEventLogRec(
				(int) (System.currentTimeMillis() / 1000),
				73,
				19000,
				19000, msg.getBytes(), args);
		WizardUtil.AddEventLog(bridgePrimary, rec);
		return 0;
	}

	/**
	 * The new policies were created suspended. This copies the old primary's suspended flag onto
	 * the group policy and onto each new primary's data set policy, then pushes the policy to the
	 * new primary server through m_guisbTarget. It needs m_xrp from saveSettings.
	 */
	int updatePolicy() {
		if ((m_xsgReplica != null) && (m_isGroupReversal)) {
			XReplicationPolicy xrpGroup = m_xsgReplica.getReplicationPolicy();
			xrpGroup.setSuspended(m_xrp.getSuspended());
		}

		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			XRemoteDataSet xrd = primaryVdev.getRemoteDataSet();
			if (xrd != null) {
				XReplicationPolicy xrp = xrd.getReplicationPolicy();
				xrp.setSuspended(m_xrp.getSuspended());
			}
		}

		int isGroupID = ((m_xsgReplica != null) && (m_isGroupReversal)) ? 1 : 0;
		// promoteReplicaDisk re-resolved m_replicaVdev, so the single-disk ID refers to the old
		// replica in the refreshed node.
		int id = (isGroupID == 1) ? m_xsgReplica.getID() : m_replicaVdev.getID();
		SANResourceUtil.updateReplicationPolicy(m_guisbTarget, id, isGroupID);
		return 0;
	}

	/**
	 * Reuses a client of that name on bridgeTarget or adds a new one, then gives the client a
	 * connection to replicaVdev with the argument 2. Returns false if either step fails.
	 */
	private boolean createPrimaryServerAsClient(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, XVirtualDev replicaVdev) {
		String strClientName = bridgePrimary.getName();
		XSANClient xclient = null;
		XSANClientList xclientlist = bridgeTarget.getSANClientList();
		xclient = xclientlist.getClient(strClientName);
		if (xclient == null) {
			xclient = new XSANClient();
			xclient.setName(strClientName);
			if (!((ISANClientList) xclientlist.getUserObject()).addSANClient(
					xclient, true, false)) {
				return false;
			}
		}
		if (!((ISANClient) xclient.getUserObject()).addVirtualDevConnection(
				replicaVdev, 2)) {
			return false;
		}
		return true;
	}

	/**
	 * Maps the create-secret codes -101 to -105 to detail text; any other code adds nothing to the
	 * message.
	 */
	protected String toCreateSSErrorMsg(int errCode) {
		switch (errCode) {
		case -105:
			return ReplicationWizardStr.CreateSS_SaveSS_Error_text;
		case -104:
			return ReplicationWizardStr.CreateSS_AddMachine_Error_text;
		case -103:
			return ReplicationWizardStr.CreateSS_AuthenticateUser_Error_text;
		case -102:
			return ReplicationWizardStr.CreateSS_SecureChannel_Error_text;
		case -101:
			return ReplicationWizardStr.CreateSS_GetHostIP_Error_text;
		default:
			return "";
		}
	}

	/**
	 * The selected side's partner record must exist and must not be imported for a login to be
	 * offered.
	 */
	boolean canLoginToPartner() {
		if (m_isPrimary) {
			if ((m_primaryVdev == null)
					|| (m_primaryVdev.getRemoteDataSet() == null)
					|| (m_primaryVdev.getRemoteDataSet().isImported())) {
				return false;
			}
		} else if ((m_replicaVdev == null)
				|| (m_replicaVdev.getRemoteAccessedDisk() == null)
				|| (m_replicaVdev.getRemoteAccessedDisk().isImported())) {
			return false;
		}
		return true;
	}

	/**
	 * Fixed two-entry NIC list used by getTargetServerIP when Global.isRemoteXML is false, instead
	 * of querying the primary server.
	 */
	XNICInfoList getLocalNICInfoList() {
		XNICInfoList list = new XNICInfoList();
		XNICInfo nic = new XNICInfo();
		nic.setSubnet("255.255.255.0");
		nic.setClientConnectionIP("10.1.1.1");
		nic.setHeartbeatIP("");
		list.add(nic);

		XNICInfo nic2 = new XNICInfo();
		nic2.setSubnet("255.255.255.0");
		nic2.setClientConnectionIP("203.0.113.1");
		nic2.setHeartbeatIP("");
		list.add(nic2);
		return list;
	}

	/**
	 * Group mode reads the scripts from the primary group and the replica group; single mode reads
	 * them from the data set and the remote-accessed record. The fields are reloaded on each
	 * refresh in which the address field is visible.
	 */
	void setServerScripts() {
		if (m_isGroupReversal) {
			txtFldPrimaryPreScript.setText(m_xsg.getPre());
			txtFldPrimaryPostScript.setText(m_xsg.getPost());
			txtFldTargetPreScript.setText(m_xsgReplica.getPre());
			txtFldTargetPostScript.setText(m_xsgReplica.getPost());
		} else {
			txtFldPrimaryPreScript.setText(m_remoteDataSet.getPre());
			txtFldPrimaryPostScript.setText(m_remoteDataSet.getPost());
			txtFldTargetPreScript.setText(m_remoteAccessedDisk.getPre());
			txtFldTargetPostScript.setText(m_remoteAccessedDisk.getPost());
		}
	}

	/**
	 * Proposes the address the new primary should use to reach the new target. Local pairs use the
	 * local alias. Otherwise the default is the replica's recorded alias for the primary. When the
	 * current target alias is an IP address, the first primary NIC on the same network as that
	 * alias is chosen, and the default is kept only if it is an IP address on that network too.
	 */
	String getTargetServerIP() {
		if (isLocalServer()) {
			return SANResourceUtil.getLocalServerAlias(m_SANBridgePrimary);
		}

		m_defaultIP = m_isGroupReversal ? m_xsgReplica.getRemoteServerAlias()
				: m_remoteAccessedDisk.getServerAlias();
		m_currentTargetIP = m_isGroupReversal ? m_xsg.getRemoteServerAlias()
				: m_remoteDataSet.getServerAlias();

		String strIP = m_defaultIP;

		if (!isLocalServer() && Util.isIPAddress(m_currentTargetIP)) {
			if (!Global.isRemoteXML) {
				m_nicList = getLocalNICInfoList();
			} else {
				m_nicList = WizardUtil.getNICInfoList(m_SANBridgePrimary);
			}

			// Prefer a NIC on the same subnet as the current target address
			Enumeration enumInfo = m_nicList.enumNICInfos();
			while (enumInfo.hasMoreElements()) {
				XNICInfo nic = (XNICInfo) enumInfo.nextElement();
				String strN1 = Util.getNetworkId(
						nic.getClientConnectionIP(), nic.getSubnet());
				String strN2 = Util.getNetworkId(m_currentTargetIP, nic
						.getSubnet());

				// For example, if a NIC's network matches the current target's, a default that is
				// a host name is replaced by that NIC's address, while a default IP address on the
				// same network is returned unchanged.
				if (strN1.equals(strN2)) {
					if (Util.isIPAddress(strIP)) {
						String strN3 = Util.getNetworkId(strIP, nic
								.getSubnet());
						if (strN3.equals(strN2)) {
							return strIP;
						}
					}
					strIP = nic.getClientConnectionIP();
					break;
				}
			}
		}
		return strIP;
	}

	/**
	 * Local pairs need no address. An empty field, or a non-zero result from
	 * SANResourceUtil.validateTargetServerIP, fails. Results 1068 and 1069 get their own message
	 * here; other non-zero codes show none from this method.
	 */
	boolean validateNewTargetServerIP() {
		if (isLocalServer()) {
			return true;
		}
		if (txtFldTargetServerIP.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(this,
					ReplicationWizardStr.EnterTargetServerIP_text, getTitle(),
					JOptionPane.ERROR_MESSAGE);
			txtFldTargetServerIP.requestFocus();
			return false;
		}
		int ret = SANResourceUtil.validateTargetServerIP(m_SANBridgeTarget,
				m_SANBridgePrimary, m_nicList, txtFldTargetServerIP.getText()
						.trim(), 11576, this);
		String msg = null;
		if (ret == 1068) {
			msg = Util.formatMessage(
					ReplicationWizardStr.NewServerIPNotValidated_text,
					m_SANBridgePrimary.getName(), "\t");
		} else if (ret == 1069) {
			msg = Util.formatMessage(
					ReplicationWizardStr.NewServerNameNotResolved_text,
					txtFldTargetServerIP.getText().trim(), "\t");
		}
		if (msg != null) {
			JOptionPane.showMessageDialog(this, msg, getTitle(),
					JOptionPane.ERROR_MESSAGE);
		}
		return (ret == 0);
	}

	/**
	 * A same-server pair: both bridges present and their names equal.
	 */
	boolean isLocalServer() {
		return ((m_SANBridgePrimary != null)
				&& (m_SANBridgeTarget != null) && (m_SANBridgePrimary.getName()
				.equals(m_SANBridgeTarget.getName())));
	}

	/**
	 * Script rows can be shown only when Global.supportReplScripts is set.
	 */
	void setServerScriptsVisible(boolean bVisible) {
		if (!Global.supportReplScripts) {
			bVisible = false;
		}
		lblServerScripts.setVisible(bVisible);
		txtAreaServerScripts.setVisible(bVisible);
		lblPrimaryServer.setVisible(bVisible);
		pnlPrimaryScripts.setVisible(bVisible);
		lblTargetServer.setVisible(bVisible);
		pnlTargetScripts.setVisible(bVisible);
	}
}
