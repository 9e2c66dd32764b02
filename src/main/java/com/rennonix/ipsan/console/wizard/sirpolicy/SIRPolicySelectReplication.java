/*
 * Builds and runs the wizard page that turns replication on or off for a SIR policy, picks a
 * replication target and sets a daily replication time window. The layout depends on whether an
 * existing policy that already replicates is being edited. In that case the page shows only a note
 * and the stored target name. Otherwise it shows a table of eligible target servers, loaded over
 * RPC, with a button to add more. init must run first, because it binds the data source that
 * setup, setControlState and goNext all read. setControlState keeps the controls in step with the
 * checkbox, and goNext checks the input and writes it back to the data source.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rde.ReplicationTargetAdditionDialog;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.WindowLocator;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.GetEligibleReplicaServerListArgs;
import com.rennonix.ipsan.rpc.GetEligibleReplicaServerListRes;
import com.rennonix.ipsan.rpc.ReplicaVTLInfo;
import com.rennonix.ipsan.rpc.SIRClusterGUID;
import com.rennonix.ipsan.rpc.SIRGetReplicationInfoRes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SIRPolicySelectReplication extends ActionPanel {
	/**
	 * Wizard data source, cast from the controller in init; it holds both the policy state read
	 * here and the values written back in goNext.
	 */
	SIRPolicyDataSource m_DataSource = null;
	
	/**
	 * Wraps the target table and the add button; it is added to the page only when a target can
	 * still be chosen.
	 */
	private JComponent serversTabContainer = new JPanel(new BorderLayout(10,10));	
	private JCheckBox chkboxEnableReplication = new JCheckBox(SIRPolicyWizardStr.SIRPolicyReplication_CheckBoxEnabled);
	private JLabel descriptionLabel = new JLabel(SIRPolicyWizardStr.SIRPolicySelectReplication_description);
	private JLabel editNoteLabel = new JLabel(SIRPolicyWizardStr.SIRPolicySelectReplication_editNote);
	private JLabel selectedTargetLabel = new JLabel(SIRPolicyWizardStr.SIRPolicySelectReplication_selectedTarget);
	private JButton serverAdditionButton = new JButton(SIRPolicyWizardStr.SIRPolicySelectReplication_AddButton);
	
	private JLabel scheduleTextInfo = new JLabel(SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextInfo);
	private JLabel scheduleTextFrom = new JLabel(SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextFrom);
	private JLabel scheduleTextTo = new JLabel(SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextTo);
	private JLabel scheduleTextBlank = new JLabel(" ");
	private TimeTextField txtScheduleFromTime = new TimeTextField("HH:mm");
	private TimeTextField txtScheduleToTime = new TimeTextField("HH:mm");
	private JPanel schedulePanel = new JPanel(new GridBagLayout());	

	private JPanel wholePanel = new JPanel();
	private JPanel buttonPanel = new JPanel(new FlowLayout());
    
    /**
     * Stays null until setup, and stays null when editing a policy that already replicates,
     * because only the other branch of the setup creates it.
     */
    DataTable tableBridges = null;
    
   
	/**
	 * Called from init in edit mode only. The checkbox always follows the stored flag, but the
	 * stored schedule is copied in only when the policy already had replication on.
	 */
	public void setEditValues() {
		chkboxEnableReplication.setSelected(m_DataSource.isReplicationEnabled());

		if (m_DataSource.isEditMode() &&
			m_DataSource.isReplicationAlreadyOnInPolicy()) {
			txtScheduleFromTime.setHH(m_DataSource.getReplFromHH());
			txtScheduleFromTime.setMM(m_DataSource.getReplFromMM());
			txtScheduleToTime.setHH(m_DataSource.getReplToHH());
			txtScheduleToTime.setMM(m_DataSource.getReplToMM());
		}
	}

	/**
	 * Must run after m_DataSource is set. The nested condition reduces to edit mode with
	 * replication already on; that case gets the read-only note and target name, and every other
	 * case gets the target table.
	 */
	private void setupSelectReplicationPanel() {
		wholePanel.setLayout(new BoxLayout(wholePanel, BoxLayout.PAGE_AXIS));
		buildSchedulePanel();

		Container serverContainer = new JPanel(new BorderLayout(15,5));
		chkboxEnableReplication.setForeground(getTagColor());
		chkboxEnableReplication.setFont(getTagFont());
		chkboxEnableReplication.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		chkboxEnableReplication.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
	                setControlState();
				}
			}
		);

		// True only when editing a policy whose replication is already on, so the target cannot be
		// changed here.
		if (m_DataSource.isEditMode() &&
			(!m_DataSource.isEditMode() ||
			 (m_DataSource.isEditMode() && 
			  m_DataSource.isReplicationAlreadyOnInPolicy()))) {
			editNoteLabel.setFont(getNoteFont());
			editNoteLabel.setForeground(getNoteColor());
			editNoteLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	
			selectedTargetLabel.setFont(getInfoFont());
			selectedTargetLabel.setForeground(getInfoColor());
			selectedTargetLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			// Appends the stored target name to the label's text once, so the label reads as the
			// fixed prefix followed by the name.
			selectedTargetLabel.setText(selectedTargetLabel.getText() + " " +
				m_DataSource.getSelectedTargetName());
		
		} else {
			descriptionLabel.setFont(getInstructionFont());
			descriptionLabel.setForeground(getInstructionColor());
			descriptionLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
	
			// Server Table
			DataTableColumns columnsBridge = new DataTableColumns();                 
			columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class,
					0, 184, 184);		
			columnsBridge.addColumn(SIRPolicyWizardStr.SIRPolicySelectReplication_IP, String.class, 
					0, 184, 184);
			// Viewport of 280 by 118 for two columns, each with a preferred and maximum width of
			// 184.
			DataTableInfo tableInfoBridges = new DataTableInfo(new Dimension(280, 118), 4, 1, columnsBridge, 0);
			tableBridges = new DataTable(tableInfoBridges);
			tableBridges.setBorder(bevelBorderLowered);
			JScrollPane spaneBridges = new JScrollPane(tableBridges);
			tableBridges.setRowHeight(19);
			// Only the name column gets the icon renderer; the IP column keeps the default
			// rendering.
			tableBridges.setColumnRenderer(
				tableBridges.getColumnIndex(
					CommonWizardStr.BridgeColumn_BridgeName), 
					new ServerTableCellRenderer());
			serverContainer.add(spaneBridges, BorderLayout.CENTER);
			serversTabContainer.add(serverContainer, BorderLayout.CENTER);
			serversTabContainer.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			buttonPanel.add(serverAdditionButton);
			buttonPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
			serverContainer.add(buttonPanel, BorderLayout.SOUTH);

			// Passes this panel to the listener so the dialog it opens gets a reference back to
			// the page.
			serverAdditionButton.addActionListener(new ServerAdditionButtonActionListener(this));
		}

		wholePanel.add(chkboxEnableReplication);
		// Same condition as above. The components added here must match those styled in the first
		// branch, or unstyled labels would appear.
		if (m_DataSource.isEditMode() &&
			(!m_DataSource.isEditMode() ||
			 (m_DataSource.isEditMode() && 
			  m_DataSource.isReplicationAlreadyOnInPolicy()))) {
			wholePanel.add(new JLabel("\n"));
			wholePanel.add(editNoteLabel);
			wholePanel.add(new JLabel("\n"));
			wholePanel.add(selectedTargetLabel);
		} else {
			wholePanel.add(descriptionLabel);
			wholePanel.add(serversTabContainer);

			// If not in edit mode..just default to 23:59 end time
			txtScheduleToTime.setHH(23);
			txtScheduleToTime.setMM(59);
		}
		// The schedule row is added last in both layouts, so it always sits below the target
		// section.
		schedulePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		wholePanel.add(schedulePanel);
	}

	/**
	 * Lays out one grid row; col++ moves each component one cell to the right, from the info text
	 * through the from label and field to the to label and field.
	 */
	private void buildSchedulePanel() {
		int col = 0;
		int row = 0;

		scheduleTextInfo.setForeground(getInfoColor());
		scheduleTextInfo.setFont(getInfoFont());
		schedulePanel.add(scheduleTextInfo,
			new GridBagConstraints(col++,			// x
								   row,				// y
								   1, 1,			// width, height
								   0, 0,			// weight x, y
								   GridBagConstraints.LINE_START, 
								   GridBagConstraints.NONE,
								   new Insets(4, 2, 4, 4), 
								   0,0));			// pad x, y

		scheduleTextFrom.setFont(getInfoFont());
		scheduleTextFrom.setForeground(getInfoColor());
		schedulePanel.add(scheduleTextFrom,
			new GridBagConstraints(col++,			// x
								   row,				// y
								   1, 1,			// width, height
								   0, 0,			// weight x, y
								   GridBagConstraints.LINE_START, 
								   GridBagConstraints.NONE,
								   new Insets(4, 4, 4, 4), 
								   0,0));			// pad x, y

		txtScheduleFromTime.setBorder(bevelBorderLowered);
		txtScheduleFromTime.setFont(getDataEntryFont());
		txtScheduleFromTime.setForeground(getDataEntryColor());
		schedulePanel.add(txtScheduleFromTime,
			new GridBagConstraints(col++,			// x
								   row,				// y
								   1, 1,			// width, height
								   0, 0,			// weight x, y
								   GridBagConstraints.LINE_START, 
								   GridBagConstraints.NONE,
								   new Insets(4, 4, 0, 4), 
								   0,0));			// pad x, y

		scheduleTextTo.setFont(getInfoFont());
		scheduleTextTo.setForeground(getInfoColor());
		schedulePanel.add(scheduleTextTo,
			new GridBagConstraints(col++,			// x
								   row,				// y
								   1, 1,			// width, height
								   0, 0,			// weight x, y
								   GridBagConstraints.LINE_START, 
								   GridBagConstraints.NONE,
								   new Insets(4, 4, 4, 4), 
								   0,0));			// pad x, y

		txtScheduleToTime.setBorder(bevelBorderLowered);
		txtScheduleToTime.setFont(getDataEntryFont());
		txtScheduleToTime.setForeground(getDataEntryColor());
		schedulePanel.add(txtScheduleToTime,
			new GridBagConstraints(col++,			// x
								   row,				// y
								   1, 1,			// width, height
								   0, 0,			// weight x, y
								   GridBagConstraints.LINE_START, 
								   GridBagConstraints.NONE,
								   new Insets(4, 4, 0, 4), 
								   0,0));			// pad x, y

		// Blank filler with weightx 1 takes the spare width, which keeps the time fields packed at
		// the left.
		schedulePanel.add(scheduleTextBlank,
			new GridBagConstraints(col++,			// x
								   row,				// y
								   1, 1,			// width, height
								   1, 0,			// weight x, y
								   GridBagConstraints.LINE_START, 
								   GridBagConstraints.NONE,
								   new Insets(4, 4, 0, 4), 
								   0,0));			// pad x, y
	}

	/**
	 * Opens the target addition dialog with the wizard dialog as owner, the SIR cluster replicas,
	 * this page and the current bridge.
	 */
	class ServerAdditionButtonActionListener implements ActionListener {
		SIRPolicySelectReplication parentPanel = null;
		public ServerAdditionButtonActionListener(SIRPolicySelectReplication panel) {
			parentPanel = panel;
		}

		/**
		 * The dialog is centred before it is shown; it reads the replica list from the data source
		 * each time the button is pressed.
		 */
		public void actionPerformed(ActionEvent e) {
			ReplicationTargetAdditionDialog dlg = new ReplicationTargetAdditionDialog(
				m_controller.getWizardDialog(),
				m_DataSource.getAllSIRClusteReplica(), 
				parentPanel,
				m_DataSource.getGuiSANBridge());

			WindowLocator.center(dlg);
			dlg.setVisible(true);
		}
	}

	/**
	 * Adds a name and IP row unless a row with both the same name and the same IP already exists.
	 * For example, with row ("A", "x") present, adding ("A", "y") still adds a row, because only
	 * the IP differs.
	 */
	public void addNewTargetToTable(String ip, String name) {
		boolean bMatchFound = false;
		int size = tableBridges.getRowCount();
		// Scans every row without stopping early; column 0 holds the name and column 1 the IP, in
		// the order used by buildInitialTableRows.
		for (int i = 0; i < size; i++) {
			String currName = (String)tableBridges.m_dataTableModel.getValueAt(i, 0);
			String currIP = (String)tableBridges.m_dataTableModel.getValueAt(i, 1);
			if (currName.equals(name) && currIP.equals(ip)) {
				bMatchFound = true;
			}
		}

		// Rows are always appended in name, IP order, to match the columns built in setup.
		if (!bMatchFound) {
			Vector<String> rowData = new Vector<String>();
			rowData.add(name);
			rowData.add(ip);
			tableBridges.m_dataTableModel.addRow(rowData);
		}
	}

	/**
	 * Called at the end of init and whenever the checkbox is clicked. It enables or disables
	 * everything from the checkbox state, and also loads the target table when replication is
	 * switched on while a target can still be chosen.
	 */
	public void setControlState() {
		boolean b = chkboxEnableReplication.isSelected();

		// The inverse of the read-only case, so tableBridges exists whenever this branch runs.
		if (b && 
			(!m_DataSource.isEditMode() ||
			 (m_DataSource.isEditMode() && 
			  !m_DataSource.isReplicationAlreadyOnInPolicy()))) {
			// With no replication license this returns at once, before any control is enabled or
			// disabled, so they keep their current state.
			if (!hasReplLicense( m_DataSource.getGuiSANBridge(), true)) {
				return;
			}

			// Reads replication info for the cluster chosen earlier in the wizard. A null result
			// shows an error, but the table is still loaded below.
			SIRGetReplicationInfoRes res = SIRPolicyUtil.getSingleSIRInfo(
				m_DataSource.getGuiSANBridge(),
				m_DataSource.getSelectedCluster().getName());
			if (res != null) {
				// A local SIR with no replicas cannot replicate, so the checkbox is cleared.
				// Calling back into this method then runs the disabled path, which greys the
				// controls and reloads the table.
				if (res.info.version1.replica.length == 0) {
					JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						SIRPolicyWizardStr.NoReplicasOnLocalSIR,
						SIRPolicyWizardStr.WizardTitle_text,
						JOptionPane.ERROR_MESSAGE);

					chkboxEnableReplication.setSelected(false);
					setControlState();
					return;
				}
				m_DataSource.setAllReplicaReource(
					res.info.version1.replica);

			} else {
				JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					SIRPolicyWizardStr.UnableToObtainSIRInfo,
					SIRPolicyWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			}

			// Fills the table with the eligible servers each time replication is switched on,
			// which replaces any rows shown before.
			Vector tableRows = buildInitialTableRows();
			if (tableRows != null) {
				tableBridges.initDataTable(tableRows);
			}
		}

		// Same read-only condition as in setup; only the components built for that layout are
		// toggled.
		if (m_DataSource.isEditMode() && 
			(!m_DataSource.isEditMode() ||
			 (m_DataSource.isEditMode() && 
			  m_DataSource.isReplicationAlreadyOnInPolicy()))) {
			editNoteLabel.setEnabled(b);
			selectedTargetLabel.setEnabled(b);
		} else {
			tableBridges.setEnabled(b);
			serversTabContainer.setEnabled(b);
			descriptionLabel.setEnabled(b);
			serverAdditionButton.setEnabled(b);
		}

		// The target table only exists when a target can still be chosen
		if (!b && tableBridges != null) {
			// Switching replication off reloads the table from the server list, which resets the
			// rows and the selection a user may have made.
			Vector tableRows = buildInitialTableRows();
			if (tableRows != null) {
				tableBridges.initDataTable(tableRows);
			}
		}

		// The schedule controls exist in both layouts, so they are toggled without regard to mode.
		schedulePanel.setEnabled(b);
		scheduleTextInfo.setEnabled(b);
		scheduleTextFrom.setEnabled(b);
		scheduleTextTo.setEnabled(b);
		txtScheduleFromTime.setEnabled(b);
		txtScheduleToTime.setEnabled(b);
	}

	/**
	 * The page content goes in one grid cell. Below it, an empty label with weights of 1.0 takes
	 * all spare space, so the content stays pinned top-left.
	 */
	public SIRPolicySelectReplication() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
	
		GBUtil.addControl(this, gbl, wholePanel,
			0,1,1,1,0.0,0.0,GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			new Insets(20,20,20,20));	/* top, left, bottom, right */

		GBUtil.addControl(this, gbl, new JLabel(),
			0,5,0,1,1.0,1.0,GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			new Insets(5,20,0,15));
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SIRPolicyWizardStr.SIRPolicySelectReplication_title;
	}
	
	public String getIconName() {
		return null;
	}

	/**
	 * Order matters: super.init supplies m_controller, the data source must be bound before setup
	 * reads the mode, and setControlState runs last, once all controls exist.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (SIRPolicyDataSource) m_controller.getDataSource();
		setupSelectReplicationPanel();
		if (m_DataSource.isEditMode()) {
			setEditValues();
		}

		setControlState();
	}

	/**
	 * Asks the server for the eligible replica servers and keeps only those whose associated SIR
	 * cluster GUIDs match the data source's replica cluster GUID with a result of 2. Each kept
	 * server becomes a row of name then IP.
	 */
	public Vector buildInitialTableRows() {
		SANHost host = m_DataSource.getGuiSANBridge().getHost();
		Vector tableRows = new Vector();

		GetEligibleReplicaServerListArgs args = new GetEligibleReplicaServerListArgs();
		args.handle = host.getHandle();
		GetEligibleReplicaServerListRes res = null;
		try {
			// On any RPC exception the error is printed and shown, and an empty vector is
			// returned, so callers get an empty table rather than null.
			res = host.getRPCServer().SANConsoleRPCGetEligibleReplicaServerList_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				ex.toString(),
				SIRPolicyWizardStr.WizardTitle_text,
				JOptionPane.ERROR_MESSAGE);
			return tableRows;
		}
				
		int numVTLs = res.replicaVTLInfo.length;
		for (int i = 0; i < numVTLs; i++) {
			ReplicaVTLInfo info = res.replicaVTLInfo[i];
			SIRClusterGUID[] guidList = info.associatedSIRClusterGUIDs;

			int result = SIRPolicyUtil.checkForSIRClusterMatch(
				guidList,
				m_DataSource.getReplicaSIRClusterGUID());
			// Only this exact result value from checkForSIRClusterMatch adds a row; every other
			// value skips the server.
			if (result == 2) {
				Vector<String> rowData = new Vector<String>();
				rowData.add(res.replicaVTLInfo[i].name);
				rowData.add(res.replicaVTLInfo[i].ip);

				tableRows.add(rowData);
			}
		}
		return tableRows;
	}
	
	/**
	 * Page names returned here and by goBack and goNext are what the wizard uses to move between
	 * pages.
	 */
	public String getName() {
		return "SIRPolicySelectReplication";
	}
	
	public String goBack() {
		return "SIRPolicyTapeList";	
	}

	/**
	 * Returns null, after showing an error, to keep the page open; otherwise it returns the
	 * summary page name. Fields are written to the data source only after the checks each path
	 * makes at the start.
	 */
	public String goNext() {
		if (chkboxEnableReplication.isSelected()) {
			// if end time == start time, not good enough
			int iFrom = SIRPolicySchedule.getTimeIntFromHHMM(txtScheduleFromTime);
			int iTo = SIRPolicySchedule.getTimeIntFromHHMM(txtScheduleToTime);

			// Only equal times are rejected, e.g. 08:00 to 08:00. A range that wraps past
			// midnight, such as 22:00 to 06:00, passes this check.
			if (iFrom == iTo) {
				JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					SIRPolicyWizardStr.SIRPolicySelectReplication_TimeRangeError,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
				txtScheduleFromTime.requestFocus();
				return null;
			}

			// The schedule and the enabled flag are stored before the target check below, so a
			// failed target check still leaves them written to the data source.
			m_DataSource.setReplFromHH(txtScheduleFromTime.getHH());
			m_DataSource.setReplFromMM(txtScheduleFromTime.getMM());
			m_DataSource.setReplToHH(txtScheduleToTime.getHH());
			m_DataSource.setReplToMM(txtScheduleToTime.getMM());

			m_DataSource.setReplicationEnabled(true);
	
			// A target is required only when it can still be chosen; in the read-only edit case
			// the stored target is kept unchanged.
			if (!m_DataSource.isEditMode() ||
				(m_DataSource.isEditMode() &&
				 !m_DataSource.isReplicationAlreadyOnInPolicy())) {
				// Fails when no row is selected or the table is empty.
				if ((tableBridges.getSelectedRow() == -1) || 
					tableBridges.getRowCount() <= 0) {
					JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						SIRPolicyWizardStr.SIRPolicySelectReplication_NoTargetSelected,
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
					tableBridges.requestFocus();
					return null;
				}
			
				String name = (String)tableBridges.m_dataTableModel.getValueAt(
					tableBridges.getSelectedRow(), 0);
				String ip = (String)tableBridges.m_dataTableModel.getValueAt(
					tableBridges.getSelectedRow(), 1);

				m_DataSource.setSelectedTargetName(name);
				m_DataSource.setSelectedTargetIP(ip);
				// The selected name is also what is passed as the replica SIR cluster GUID.
				m_DataSource.setSelectedReplicaSIRClusterGUID(name);
			}

		} else {
			// Check if a target is selected in the target list
			// ...in edit mode, don't allow/check/care if target might exist
			if (!m_DataSource.isEditMode() && 
				tableBridges.getSelectedRow() >= 0) {
				// Outside edit mode, a selected target with the checkbox off is treated as a
				// conflict and blocks moving on.
				JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					SIRPolicyWizardStr.SIRPolicyReplicationCheckboxOff,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
				chkboxEnableReplication.requestFocus();
				return null;
			}

			// Disabling replication zeroes all four schedule fields, so 00:00 to 00:00 is what
			// gets stored.
			m_DataSource.setReplicationEnabled(false);
			m_DataSource.setReplFromHH(0);
			m_DataSource.setReplFromMM(0);
			m_DataSource.setReplToHH(0);
			m_DataSource.setReplToMM(0);

			// The stored target is cleared only when it could have been chosen on this page; a
			// target stored in a policy that already replicates is left as is.
			if (!m_DataSource.isEditMode() ||
				(m_DataSource.isEditMode() &&
				 !m_DataSource.isReplicationAlreadyOnInPolicy())) {
				m_DataSource.setSelectedTargetName("");
				m_DataSource.setSelectedTargetIP("");
			}
		}

		return "SIRPolicySummaryPanel";
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
	
	/**
	 * The final button on this page is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Icons are loaded on first use and then reused for every rendered cell.
	 */
	ImageIcon m_iconLogin = null;
	ImageIcon m_iconLogout = null;
	/**
	 * Local servers always get the logged-in icon. Any other server gets it only if the current
	 * bridge finds a logged-on bridge by that name, and the logged-out icon otherwise, including
	 * when there is no current bridge.
	 */
	ImageIcon getServerIcon( String serverName, boolean isLocal )
	{
		ImageIcon icon = null;
		
		if ( m_iconLogin == null )
			m_iconLogin = Gallery.getImageIcon( "tree_server_logged_in.gif" );
		if ( m_iconLogout == null )
			m_iconLogout = Gallery.getImageIcon( "tree_server_logged_out.gif" );
		
		if ( isLocal ) {
			icon = m_iconLogin;
		} else if ( Global.currentGuiSANBridge != null ) {
			// The two boolean flags are passed through to findLoggedOnBridge unchanged; a null
			// result means the server is not logged on.
			XSANBridge theServer = 
				((GuiSANBridge)Global.currentGuiSANBridge).findLoggedOnBridge( 
					serverName, false, true );

			icon = theServer == null ?
					m_iconLogout :
					m_iconLogin;
		} else {
			icon = m_iconLogout;
		}
    	return icon;
	}


	/**
	 * Renders the server name column: navy text for the local server and black for any other, plus
	 * a login-state icon in column 0.
	 */
	class ServerTableCellRenderer extends DefaultTableCellRenderer {
		public ServerTableCellRenderer()
		{
		}
	
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
		{
			Component c =super.getTableCellRendererComponent(
		    	table, value, isSelected, hasFocus, row, column );
			JLabel l = (JLabel)c;
			
			String serverName = (String)value;

			// The local server is recognised only by its name ending with the local-server suffix
			// text.
			boolean isLocal = serverName.endsWith( CommonWizardStr.LocalServer_text );
			if ( isLocal )
				l.setForeground( ColorTable.getColor( "navy" ) );
			else
				l.setForeground(Color.black);				
		    
			if ( column == 0 ) {
				ImageIcon icon = getServerIcon( serverName, isLocal );

				l.setBorder( new EmptyBorder(new Insets(1,10,1,1)) );
				int iconW = 0;
				if ( icon != null ) {
					iconW = icon.getIconWidth();
				}
				// The gap shrinks as the icon grows, so the text starts at a fixed offset of 44
				// pixels past the icon's start. For example, a 16-pixel icon gives a gap of 28,
				// and a missing icon gives a gap of 44.
				l.setIconTextGap( 24 - iconW + 20 );
		        l.setIcon( icon );
			}
			
			return c;
		}
	}

	/**
	 * A null bridge counts as unlicensed; the error is shown only when displayErr is set.
	 * Otherwise the result of checkLicense3 decides, and that call is also given displayErr.
	 */
	private boolean hasReplLicense(GuiSANBridge guisb, boolean displayErr) {
		if (guisb == null) {
			if (displayErr) {
				JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					XmlNodeStr.STR_ERR_MC_NO_LICENSE,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		
		// Error dialogs from this check use the main frame as their parent.
		if (!guisb.checkLicense3(2,
								 displayErr,
								 Global.frame,
								 XmlNodeStr.GuiVirtualDev_title,
								 false)) {
			return false;
		}

		return true;
	}
}
