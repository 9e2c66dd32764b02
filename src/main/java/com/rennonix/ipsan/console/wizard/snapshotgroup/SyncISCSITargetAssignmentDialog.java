/*
 * Shows a modal dialog that gives one virtual device the iSCSI target assignments it lacks
 * compared with a snapshot group, then makes those assignments as tasks. The constructor works out
 * which group targets the device is missing. It leaves the dialog inert unless the device is of
 * type 1, nothing must be unassigned, and at least one target must be assigned. The OK button, or
 * a direct adjustISCSITargetAssignment call, opens a bridge transaction and hands this object to a
 * TaskProcessDialog as its task processor. processTask then creates one iSCSI virtual device per
 * target. Afterwards each target is re-read from the bridge to set the status returned by
 * getActionStatus.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSHeaderPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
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
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Index i in m_assignList, the row i of tableToAssign and the task iteration number all refer to
 * the same target, so the list must not be reordered once the table is built.
 */
public class SyncISCSITargetAssignmentDialog
	extends FSJDialog
	implements ITaskProcessor
{
	final static		int	VERTICAL_SPACE = 3;
	final static		int	DEFAULT_WIDTH = 480;
	/**
	 * Minimum dialog height enforced after pack() in the constructor.
	 */
	final static		int	DEFAULT_HEIGHT = 440;
	final static		int	DEFAULT_MARGIN = 20;
	/**
	 * Size in pixels of the square status icon drawn beside each target name.
	 */
	final static		int ICON_WIDTH = 8;
	final static		int ICON_HEIGHT = 8;
	BevelBorder	bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder	bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	XSANBridge		m_SANBridge = null;
	XSnapshotGroup	m_xsg = null;
	XVirtualDev		m_xvd = null;
	/**
	 * Client-side bridge used for transactions and for re-reading live configuration; it stays
	 * null whenever the constructor bails out early, which is what show() and
	 * adjustISCSITargetAssignment test.
	 */
	ISANBridge		m_guisb = null;

	FSHeaderPanel		panelHeading = null;
	JPanel		panelSnapshotGroup = new JPanel();
	JPanel		panelActions = new JPanel();
	JButton		btnOk = new JButton();
	JButton		btnCancel = new JButton();
	JLabel		lblGroupInfo = new JLabel();


	JPanel		pnlGroupISCSITargets = new JPanel();
	JTextArea	txtAreaDesc = new JTextArea();
	JLabel		lblAssignedISCSITargets = new JLabel();
	DataTable	tableAssignedISCSITargets = null;
	JScrollPane m_spaneAssignedISCSITargets = null;

	JLabel		lblResourceToAdjust = new JLabel();
	JTextArea	txtAreaResDesc = new JTextArea();
	JPanel		pnlResISCSITargets = new JPanel();
	JLabel		lblToAssign = new JLabel();
	DataTable	tableToAssign = null;
	JScrollPane spaneToAssign = null;
	JLabel		lblAction = new JLabel();

	String			m_replicationTargetServer = null;
	boolean			m_isTimemarkEnabled = false;

	/**
	 * Targets the group already has, as XISCSITarget elements; taken from the caller or, when the
	 * caller passes null, from the group itself.
	 */
	Vector			m_iscsiTargetList = null;
	/**
	 * Group targets the device is missing; its order defines the rows of tableToAssign.
	 */
	Vector			m_assignList = null;
	Vector			m_unassignList = null;
	Vector			m_wwpnList = null;

	TaskInfo[]		m_taskInfo = null;
	/**
	 * Member resource type of the group; only 0 and 1 are accepted by the constructor.
	 */
	int				m_resourceType = 1;
	/**
	 * Result code for the caller: 0 when every target ended up with the device, 1 when not all did
	 * but no task failed, 2 when a task or the transaction failed; it starts at 1.
	 */
	int				m_actionStatus = 1;

	Font			boldFont = new Font("Dialog", Font.BOLD, 12);
	Font			txtFont = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * Combo used only by the access column renderer; the cell editor gets its own combo holding
	 * the same three items.
	 */
	JComboBox		m_cboISCSITargetAccessValue = new JComboBox();
	ISCSITargetAccessCellEditor cellEditorISCSITargetAccess = null;
	DataTable.comboBoxCellRenderer cellRendererISCSITargetAccess = null;
	/**
	 * When true, every device is created with access mode 2 instead of the mode chosen in the
	 * table.
	 */
	boolean			m_isExpressMode = false;

	/**
	 * Task IDs passed in TaskInfo; processTask acts only on TASK_ASSIGN.
	 */
	final static int		TASK_ASSIGN = 1;
	final static int		TASK_UNASSIGN = 2;

	/**
	 * Created by _adjustISCSITargetAssignment before tasks run; assignISCSITarget writes
	 * per-target progress text into it.
	 */
	TaskProcessDialog	m_taskProcessDlg = null;

	public SyncISCSITargetAssignmentDialog(Dialog parent, XSnapshotGroup xsg, XVirtualDev xvd, Vector iscsiTargetList)
	{
		// Each early return below leaves m_guisb null, so show() and adjustISCSITargetAssignment
		// both become no-ops for that instance.
		super(parent, SnapshotGroupStr.SyncISCSITargetAssignmentDialog_title, true);

		m_xsg = xsg;
		if(m_xsg == null)
			return;	
		m_resourceType = m_xsg.getGroupMemberResourceType();
		if(m_resourceType != 0 && m_resourceType != 1)
			return;

		if(iscsiTargetList != null)
			m_iscsiTargetList = iscsiTargetList;
		else
			m_iscsiTargetList = m_xsg.getAssignedISCSITargets();
			
		m_xvd = xvd;
		if(m_xvd == null)
			return;
		// Only virtual devices of type 1 are handled; any other type clears m_xvd so the dialog
		// refuses to act.
		if(m_xvd.getType() != 1)
		{
			m_xvd = null;
			return;
		}
		
	
		// check for assignment and unassignment first
		m_assignList = SANDeviceList.getISCSITargetsToAssign(m_xvd, m_iscsiTargetList);	
		m_unassignList = SANDeviceList.getISCSITargetsToUnassign(m_xvd, m_iscsiTargetList);
		// If the device holds any target the group lacks, this dialog cannot reconcile it, so the
		// dialog disables itself.
		if(m_unassignList != null && m_unassignList.size() > 0)
		{
			m_xvd = null;
			return;
		}
		// With nothing to assign there is no work, so the dialog likewise disables itself.
		if(m_assignList == null || m_assignList.size() == 0)
		{
			m_xvd = null;
			return;
		}
	
		m_SANBridge = m_xvd.getSANBridge();
		// The bridge's user object is the GUI bridge that later runs beginTransaction and
		// endTransaction.
		m_guisb = (ISANBridge)m_SANBridge.getUserObject();

		this.setModal(true);
		this.setResizable(true);

		// Closing via the window frame goes through SymWindow so it always ends in endDialog.
		this.setDefaultCloseOperation( javax.swing.JFrame.DO_NOTHING_ON_CLOSE );
		getContentPane().setLayout( new BorderLayout() );

		// create snapshot group and resource panel
		createSnapshotGroupPanel(this);
		getContentPane().add( "Center", panelSnapshotGroup );

		panelActions.setLayout( new GridBagLayout() );
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add( "South", panelActions );

		btnOk.setBorder( bevelBorderRaised );
		btnOk.setText( CommonStr.btnOk_text );
		btnOk.setMnemonic(SnapshotGroupStr.SyncISCSITargetAssignmentDialog_Mnemonic_btnOk.charAt(0));
		panelActions.add( btnOk, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 54, 6 ) );

		btnCancel.setBorder( bevelBorderRaised );
		btnCancel.setText( CommonStr.btnCancel_text );
		btnCancel.setMnemonic(SnapshotGroupStr.SyncISCSITargetAssignmentDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add( btnCancel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 4, 0, 4, 0 ), 54, 6 ) );

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener( aSymWindow );

		OptAction optAction = new OptAction();
		btnOk.addActionListener( optAction );
		btnCancel.addActionListener( optAction );

		// pack() sizes to the tables' preferred sizes; if that gives under 440 pixels, the height
		// is raised to DEFAULT_HEIGHT and the packed width is kept.
		this.pack();

		if(this.getHeight() < DEFAULT_HEIGHT)
			this.setSize(this.getWidth(), DEFAULT_HEIGHT);
	}

	/**
	 * Builds the centre panel top to bottom: the group name, the group's current targets, a
	 * warning header naming the device, the targets to assign with their access modes, and a
	 * closing action label; nRow advances once per row.
	 */
	void createSnapshotGroupPanel(Dialog parentDialog)
	{
		int		nRow = 0;

		// 1. add snapshot group name at row 0
		panelSnapshotGroup.setLayout( new GridBagLayout() );
		panelSnapshotGroup.setBorder( etchedBorderLowered );

		lblGroupInfo.setText(Util.formatMessage(SnapshotGroupStr.lblGroupToJoin_text, (m_xsg == null) ? "" : m_xsg.getName(), "\t"));
		lblGroupInfo.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
		panelSnapshotGroup.add( lblGroupInfo, new GridBagConstraints( 0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, DEFAULT_MARGIN, 2, DEFAULT_MARGIN ), 0, 0 ) );

		// 2. add assigned iSCSI Target list on row 1
		pnlGroupISCSITargets.setLayout(new GridBagLayout());
		pnlGroupISCSITargets.setBorder(bevelBorderLowered);
		panelSnapshotGroup.add(pnlGroupISCSITargets, new GridBagConstraints( 0, nRow++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 4, DEFAULT_MARGIN, 2, DEFAULT_MARGIN ), 0, 0 ) );
		int		y_tgtPool = 0;
		String	strAssignedISCSITargets ="";
		// The heading wording switches depending on whether the group has any targets, and the
		// table below is built only in the non-empty case.
		if(m_iscsiTargetList != null && m_iscsiTargetList.size() > 0)
			strAssignedISCSITargets = SnapshotGroupStr.lblAssignedISCSITargets_text;
		else
			strAssignedISCSITargets = SnapshotGroupStr.NoAssignedISCSITargets_text;

		lblAssignedISCSITargets.setText(strAssignedISCSITargets);
		lblAssignedISCSITargets.setFont(txtFont);
		pnlGroupISCSITargets.add( lblAssignedISCSITargets, new GridBagConstraints( 0, y_tgtPool++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, DEFAULT_MARGIN, DEFAULT_MARGIN/5, DEFAULT_MARGIN ), 0, 0 ) );

		if(m_iscsiTargetList != null && m_iscsiTargetList.size() > 0)
		{
			DataTableColumns tblColumns = new DataTableColumns();

			tblColumns.addColumn(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetName, String.class, 0, 190, 190);
			tblColumns.addColumn(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetID, Integer.class, 0, 50, 50);

			// Both tables share this 420 by 60 preferred viewport, so they scroll instead of
			// growing with many targets.
			DataTableInfo dtInfo = new DataTableInfo(new Dimension(420, 60), 4, 0, tblColumns, 0);

			tableAssignedISCSITargets = new DataTable(dtInfo);
			tableAssignedISCSITargets.setBorder(bevelBorderLowered);
			
			m_spaneAssignedISCSITargets = new JScrollPane(tableAssignedISCSITargets);
			pnlGroupISCSITargets.add(m_spaneAssignedISCSITargets, new GridBagConstraints( 0, y_tgtPool++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 4, DEFAULT_MARGIN, DEFAULT_MARGIN/2, DEFAULT_MARGIN ), 0, 0 ) );
			tableAssignedISCSITargets.setRowHeight(21);
			tableAssignedISCSITargets.setColumnRenderer(tableAssignedISCSITargets.getColumnIndex(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetName), tableAssignedISCSITargets.getDefaultDataTableRenderer("tree_san_resource_connection.gif"));
			// Rows are [name, ID] pairs matching the two columns declared above.
			Vector vList = getAssignedISCSITargets();
			tableAssignedISCSITargets.initDataTable(vList);
		}

		// 3. add resources and precondition information
		ImageIcon iconWarning = Util.createIcon(parentDialog, 12, 12, ColorTable.getWarningColor(), getBackground());
		lblResourceToAdjust.setText(Util.formatMessage(SnapshotGroupStr.ResourceToAdjustForISCSITargets_text, m_xvd.getName(), "\t"));
		lblResourceToAdjust.setFont(boldFont);
		lblResourceToAdjust.setIcon(iconWarning);
		panelSnapshotGroup.add(lblResourceToAdjust, new GridBagConstraints( 0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN ), 0, 0 ) );

		int		n_res = 0;
		pnlResISCSITargets.setLayout(new GridBagLayout());
		pnlResISCSITargets.setBorder(bevelBorderLowered);
		panelSnapshotGroup.add(pnlResISCSITargets, new GridBagConstraints( 0, nRow++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN ), 0, 0 ) );

		// Device name and group name are joined with a tab because formatMessage is given a tab as
		// the argument separator.
		String strInfo = Util.formatMessage(SnapshotGroupStr.SyncResToISCSITargetDesc_text, new StringBuffer().append(m_xvd.getName()).append("\t").append(m_xsg.getName()).toString(), "\t");
		
		WizardUtil.setTextAreaProperties(txtAreaResDesc, strInfo, new Font("Dialog", Font.PLAIN, 12), Color.black);
		pnlResISCSITargets.add( txtAreaResDesc, new GridBagConstraints( 0, n_res++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN ), 0, 0 ) );

		// display iSCSI targets to assign and their access mode
		if(m_assignList != null && m_assignList.size() > 0)
		{
			DataTableColumns tblColumns = new DataTableColumns();
			tblColumns.addColumn(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetToAssign, String.class, 0, 190, 190);
			tblColumns.addColumn(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetAccess, String.class, 1, 150, 150);

			DataTableInfo dtInfo = new DataTableInfo(new Dimension(420, 60), 4, 0, tblColumns, 0);
			tableToAssign = new DataTable(dtInfo);
			tableToAssign.setBorder(bevelBorderLowered);

			spaneToAssign = new JScrollPane(tableToAssign);
			pnlResISCSITargets.add( spaneToAssign, new GridBagConstraints( 0, n_res++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 4, DEFAULT_MARGIN, 6, DEFAULT_MARGIN ), 0, 10 ) );
			tableToAssign.setRowHeight(21);
			tableToAssign.setColumnRenderer(tableToAssign.getColumnIndex(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetToAssign), new ISCSITargetNameCellRenderer(this, TASK_ASSIGN));

			// This combo backs the editor while m_cboISCSITargetAccessValue backs the renderer;
			// keep the item lists of both identical so the edited and displayed values match.
			JComboBox cbo = new JComboBox();
			cbo.addItem( XmlConfigStr.Read_access_text);
			cbo.addItem( XmlConfigStr.Write_access_text );
			cbo.addItem( XmlConfigStr.Write_non_excl_access_text );
			m_cboISCSITargetAccessValue.addItem( XmlConfigStr.Read_access_text);
			m_cboISCSITargetAccessValue.addItem( XmlConfigStr.Write_access_text );
			m_cboISCSITargetAccessValue.addItem( XmlConfigStr.Write_non_excl_access_text );

			cellEditorISCSITargetAccess = new ISCSITargetAccessCellEditor(this, cbo);
			tableToAssign.setColumnCellEditor(tableToAssign.getColumnIndex(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetAccess), cellEditorISCSITargetAccess);

			cellRendererISCSITargetAccess = tableToAssign.createComboBoxCellRenderer(m_cboISCSITargetAccessValue);
			tableToAssign.setColumnRenderer(tableToAssign.getColumnIndex(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetAccess), cellRendererISCSITargetAccess);

			// Each row starts with write access as the default; getAccessMode later converts the
			// chosen text back to an integer mode.
			Vector vList = new Vector();
			for(int i = 0; i < m_assignList.size(); i++)
			{
				Vector vElement = new Vector();
				vElement.add(((XISCSITarget)m_assignList.elementAt(i)).getName());
				vElement.add(XmlConfigStr.Write_access_text);
				vList.add(vElement);
			}
			tableToAssign.initDataTable(vList);
		}
		else	// no iSCSI target to assign
		{
			lblToAssign.setText(SnapshotGroupStr.NoISCSITargetsToAssign_text);
			lblToAssign.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
			pnlResISCSITargets.add( lblToAssign, new GridBagConstraints( 0, n_res++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, DEFAULT_MARGIN, 4, DEFAULT_MARGIN ), 0, 0 ) );
		}

		lblAction.setText(Util.formatMessage(SnapshotGroupStr.lblISCSITargetAction_text, (m_xsg == null) ? "" : m_xsg.getName(), "\t"));
		lblAction.setFont(txtFont);
		panelSnapshotGroup.add(lblAction, new GridBagConstraints( 0, nRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, DEFAULT_MARGIN, 2, DEFAULT_MARGIN ), 0, 0 ) );
		// end of create panel
	}

	/**
	 * Does nothing when the constructor rejected its input, so callers may construct and show
	 * without checking.
	 */
	public void show()
	{
		if(m_xvd == null || m_xsg == null || m_guisb == null)
			return;

		super.show();
	}

	void btnCancel_actionPerformed(ActionEvent event)
	{
		endDialog();
	}

	/**
	 * Runs the assignment with the per-row access modes from the table, then closes whatever the
	 * outcome; the result is read afterwards through getActionStatus.
	 */
	void btnOk_actionPerformed(ActionEvent event)
	{
		this._adjustISCSITargetAssignment(this, false);
		endDialog();
	}
	/**
	 * Any exception while closing is swallowed so the window-close event cannot fail.
	 */
	void SyncISCSITargetAssignmentDialog_windowClosing(WindowEvent event)
	{
		try
		{
			endDialog();
		}
		catch ( Exception e )
		{
		}
	}
	void endDialog()
	{
		this.setVisible( false );
		this.dispose();
	}
	
	/**
	 * Returns an empty vector rather than null when no target list is present.
	 */
	Vector getAssignedISCSITargets()
	{
		Vector vList = new Vector();
	
		if(m_iscsiTargetList == null)
			return vList;
			
		for(int i = 0; i < m_iscsiTargetList.size(); i++)
		{
			XISCSITarget tgt = (XISCSITarget)m_iscsiTargetList.elementAt(i);
			Vector vElement = new Vector();
			vElement.add(tgt.getName());
			vElement.add(new Integer(tgt.getID()));
			vList.add(vElement);
		}
		
		return vList;
	}	
	
	public int getActionStatus()
	{
		return m_actionStatus;
	}

	/**
	 * Looks the target up by ID in the bridge's current configuration, so results reflect changes
	 * made since the dialog opened; returns null if the bridge or its target list is missing.
	 */
	XISCSITarget refreshISCSITarget(int nTargetID)
	{
		XSANBridge xBridge = (XSANBridge)m_guisb.getXNode();
		if(xBridge == null)
			return null;
			
		XISCSITargetList iscsiTargetList = xBridge.getLogicalResources().getISCSITargetList();
		if(iscsiTargetList == null)
			return null;
			
		return iscsiTargetList.getISCSITarget(nTargetID);
	}

	String getResourceTypeStr()
	{
		if(m_xvd != null)
			return XmlUtil.getResourceTypeStr(m_xvd.getType());
		else
			return "";
	}

	/**
	 * Writes the unchanged name back into column 0 so that row is refreshed and the name renderer
	 * redraws its status icon; nStatus does not affect the result.
	 */
	void updateAssignmentStatus(int i, int nStatus)
	{
		tableToAssign.setValueAt(((XISCSITarget)m_assignList.elementAt(i)).getName(), i, 0);	
	}

	/**
	 * Re-reads target i and checks whether it now holds a virtual device with this device's ID.
	 * For TASK_ASSIGN the option counts as done when that device exists; for any other option,
	 * when it is absent.
	 */
	boolean isOptionEnabled(int nOption, int i)
	{
		// for assignment, check ISCSI device existence
		boolean isExisted = false;
		XISCSITarget targetToCheck = this.refreshISCSITarget(((XISCSITarget)m_assignList.elementAt(i)).getID());
		if(targetToCheck != null)
		{
			XISCSIVirtualDevice iscsiDevice = targetToCheck.getVirtualDeviceByID(m_xvd.getID());
			isExisted = (iscsiDevice != null);
		}
		return (nOption == TASK_ASSIGN) ? isExisted : !isExisted;
	}

	/**
	 * Reads the access text chosen for this row and maps it through XmlUtil.getAccessInt.
	 */
	int getAccessMode(int nRow)
	{
		String strAccess = (String)tableToAssign.getValueAt(nRow, tableToAssign.getColumnIndex(SnapshotGroupStr.ISCSITargetColumn_ISCSITargetAccess));
		return XmlUtil.getAccessInt(strAccess);
	}

	/**
	 * Makes the device available through target i. It returns 0 on success and -1 on failure, and
	 * processTask stores that value as the task status.
	 */
	int assignISCSITarget(int i)
	{
		boolean isCreated = false;
		XISCSITarget xTarget = this.refreshISCSITarget(((XISCSITarget)m_assignList.elementAt(i)).getID());
		// Shows the 1-based step number, e.g. iteration 0 displays as 1, followed by the target
		// name on an indented line.
		m_taskProcessDlg.setDialogText(new StringBuffer().append(Util.formatMessage(SnapshotGroupStr.assignISCSITarget_text, new StringBuffer().append("").append(m_taskInfo[0].m_currentIteration+1).toString(), "\t")).append("\n    ").append(xTarget.getName()).toString());
		if(m_isExpressMode)
			isCreated = ((GuiISCSITarget)xTarget.getUserObject()).createISCSIVirtualDevice(m_xvd, 2);
		else
			isCreated = ((GuiISCSITarget)xTarget.getUserObject()).createISCSIVirtualDevice(m_xvd, getAccessMode(i));
		// On failure and on success alike, the row is refreshed so its icon reflects the live
		// configuration.
		if(!isCreated)
		{
			m_taskProcessDlg.appendDialogText(new StringBuffer().append("    ").append(CommonWizardStr.Failed_text).toString());
			updateAssignmentStatus(i, 0);
			return -1;
		}
		else
		{
			m_taskProcessDlg.appendDialogText(new StringBuffer().append("    ").append(CommonWizardStr.Successful_text).toString());
			updateAssignmentStatus(i, -1);
			return 0;
		}
	}


	/**
	 * Runs the assignment without showing the dialog and in express mode, so every device gets
	 * access mode 2. It returns 0 without doing anything if the constructor rejected its input,
	 * 1000 if the transaction could not begin, and otherwise the final action status.
	 */
	public int adjustISCSITargetAssignment(Dialog parentDialog)
	{
		if(m_xvd == null || m_xsg == null || m_guisb == null)
			return 0;
		else
			return this._adjustISCSITargetAssignment(parentDialog, true);
	}
	
	/**
	 * Count the tasks first so m_taskInfo is allocated at the exact size; at most one task is ever
	 * built, sized to the number of targets to assign.
	 */
	int _adjustISCSITargetAssignment(Dialog parentDialog, boolean isExpressMode)
	{
		m_isExpressMode = isExpressMode;
		int nTotalTaskNo = 0;
		if(m_assignList != null && m_assignList.size() > 0)
			nTotalTaskNo++;
		m_taskInfo = new TaskInfo[nTotalTaskNo];
		int	nTaskCount = 0;
		if(m_assignList != null && m_assignList.size() > 0)
			m_taskInfo[nTaskCount++] = new TaskInfo(TASK_ASSIGN, null, SnapshotGroupStr.assignISCSITarget_text, m_assignList.size());

		// A failed transaction start marks the action as failed and returns 1000 without running
		// any task.
		int rc = m_guisb.beginTransaction(0, true, parentDialog, parentDialog.getTitle());
		if(rc != 0)
		{
			m_actionStatus = 2;
			return 1000;
		}
		// This object is passed as the processor, so the task dialog drives processTask with
		// m_taskInfo[0].m_currentIteration selecting the row.
		m_taskProcessDlg = new TaskProcessDialog(parentDialog, SnapshotGroupStr.SyncISCSITargetAssignmentDialog_title, this, m_taskInfo, 1000L, true);
		m_taskProcessDlg.show();
		// The transaction is closed only after the task dialog's show() has returned.
		m_guisb.endTransaction();
		// The final status is based on the live configuration rather than on task return codes.
		// For example, with 3 targets where 2 succeed and 1 fails, processTask has already set 2
		// and the count of 2 leaves it at 2; with all 3 present, the status becomes 0.
		int nEnabledNo = 0;
		for(int i = 0; i < m_assignList.size(); i++)
			if(isOptionEnabled(TASK_ASSIGN, i))
				nEnabledNo++;
		if(nEnabledNo == m_assignList.size())
			m_actionStatus = 0;
		else
		{
			// Only a status of 0 is lowered to 1 here, so an earlier failure code of 2 is never
			// overwritten.
			if(m_actionStatus == 0)
				m_actionStatus = 1;
		}

		return m_actionStatus;
	}

	/**
	 * Callback from TaskProcessDialog. It returns the task's status, 0 or -1, and any unknown task
	 * ID returns 0.
	 */
	public int processTask(TaskInfo taskInfo)
	{
		int	rc = 0;

		switch(taskInfo.m_nTaskID)
		{
		case TASK_ASSIGN:
			// The current iteration doubles as the index into m_assignList and the table row.
			m_taskInfo[0].m_nStatus = assignISCSITarget(m_taskInfo[0].m_currentIteration);
			if(m_taskInfo[0].m_nStatus != 0)
				m_actionStatus = 2;
			rc = m_taskInfo[0].m_nStatus;
			break;
		default:
			break;
		}

		return rc;
	}

	/**
	 * No status code maps to a message; the empty string is returned for every code.
	 */
	public String getErrorMessage(int statusCode)
	{
		return "";
	}

	/**
	 * Dispatches both buttons by comparing the event source.
	 */
	class OptAction implements ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if(object == btnOk)
				btnOk_actionPerformed(event);
			else if(object == btnCancel)
				btnCancel_actionPerformed(event);
		}
	}

	/**
	 * Forwards only closing events from this dialog itself.
	 */
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if(object == SyncISCSITargetAssignmentDialog.this)
				SyncISCSITargetAssignmentDialog_windowClosing(event);
		}
	}

	/**
	 * Combo-box editor for the access column; its edited value is the selected access text, not an
	 * index.
	 */
	static class ISCSITargetAccessCellEditor extends DefaultCellEditor
	{
		private final SyncISCSITargetAssignmentDialog owner;
		
		JComboBox	m_cboISCSITargetAccess = null;

		public ISCSITargetAccessCellEditor(SyncISCSITargetAssignmentDialog iownner, JComboBox cbo)
		{
			super(cbo);
			this.owner = iownner;
			m_cboISCSITargetAccess = cbo;
			// The white background is skipped when the global flag reports a background-setting
			// problem on this platform.
			if(!Global.hasSetBackgroundBug)
				m_cboISCSITargetAccess.setBackground(Color.white);
		}

		public Object getCellEditorValue()
		{
			String strAccess = (String)m_cboISCSITargetAccess.getSelectedItem();
			return strAccess;
		}
	}

	/**
	 * Draws a target name in plain black on white with a square icon that shows, per row, whether
	 * the owner's task for that target is done.
	 */
	static class ISCSITargetNameCellRenderer extends DefaultTableCellRenderer
	{
		private final SyncISCSITargetAssignmentDialog owner;
		
		Font		m_fontNormal = null;
		Color		m_foreground = Color.black;
		Color		m_background = Color.white;
		int 		m_taskID = TASK_ASSIGN;

		public ISCSITargetNameCellRenderer(SyncISCSITargetAssignmentDialog iowner, int taskID)
		{
			this.owner = iowner;
			
			m_fontNormal = new Font("Dialog", Font.PLAIN, 12);
			m_foreground = Color.black;
			m_background = Color.white;
			m_taskID = taskID;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			setForeground(m_foreground);
			setBackground(m_background);
			setFont(m_fontNormal);
			Color iconColor = ColorTable.getNormalColor();
			// The icon uses the normal colour once isOptionEnabled reports the task done for this
			// row, and the warning colour otherwise; each repaint re-reads the bridge
			// configuration.
			if(!owner.isOptionEnabled(m_taskID, row))
				iconColor = ColorTable.getWarningColor();
			ImageIcon squareIcon = Util.createIcon(owner, ICON_WIDTH, ICON_HEIGHT, iconColor, m_background);
			setIcon(squareIcon);

			return this;
		}
	}
}
