package com.rennonix.ipsan.console.wizard;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/*
 * Dialog for removing the replication of several resources at once.
 */
public class BatchRemoveReplicationDialog extends FSJDialog {

	/**
	 * Loads virtual tape information through the default task processor and returns its result
	 * code.
	 */
	public int loadVirtualTapeInfo() {
		Object[] obj = {};

		int ret = GuiUtil.invokeDefaultTaskProcessor(this,
				"loadVirtualTapesInfoRPC", obj,
				XmlNodeStr.IPStorConsole_title,
				XmlNodeStr.ShredLoadingTapeInfoTP_text);

		return ret;
	}

	/**
	 * Builds and shows the dialog: it loads the servers and their resources, lays out the table
	 * and options, and wires the handlers. It returns early for resource type 0 or when the server
	 * list cannot be loaded.
	 */
	void FOR64KREPLICATION_initDialog(Frame parentFrame,
			GuiNode guiParent, boolean isPrimary, int resourceType) {
		// Runs one removal per iteration of the task process dialog and records each successful
		// entry.
		class ConsoleReplTaskProcessor implements ITaskProcessor {
			Vector removeList = null;
			Vector resultList = null;
			int errCode = 0;
			TaskProcessDialog taskProcessDlg = null;

			public ConsoleReplTaskProcessor(Vector removeList, Vector resultList) {
				this.removeList = removeList;
				this.resultList = resultList;
			}

			public void setTaskProcessDialog(TaskProcessDialog taskProcessDlg) {
				this.taskProcessDlg = taskProcessDlg;
			}

			public int processTask(TaskInfo currentTaskInfo) {
				// The counter is one-based. For the first of five entries, "1\t5" fills the two
				// tab-separated arguments of ReplBatch_text.
				String strMsg = ReplicationWizardStr.ProcessBatchRemoveRepl_text
						+ Util.formatMessage(
								ReplicationWizardStr.ReplBatch_text,
								"" + (currentTaskInfo.m_currentIteration + 1)
										+ "\t" + removeList.size(), "\t");
				// The zero-based iteration picks the entry from m_removeList, the list the OK
				// handler fills, not from the removeList given to the constructor.
				replInfo rInf = (replInfo) m_removeList.elementAt(currentTaskInfo.m_currentIteration);

				// An entry without a removal dialog is skipped: its task status is left unchanged
				// and errCode from the previous entry is returned again.
				if (null != rInf.dlgRemoveRepl) {
					errCode = rInf.dlgRemoveRepl.RemoveReplicationSetup(
							taskProcessDlg,
							rInf.action,
							true,
							false,
							false, taskProcessDlg, strMsg);

					// Only entries removed without error are collected in resultList.
					if (0 == errCode) {
						resultList.add(rInf);
					}

					currentTaskInfo.m_nStatus = errCode;
				}

				return errCode;
			}

			public String getErrorMessage(int errorCode) {
				// No per-code text is given, so callers get an empty message.
				return "";
			}

			public int getErrorCode() {
				return errCode;
			}
		}

		// A resource type of 0 returns before any field is set, so the dialog is never shown.
		if (resourceType == 0) {
			return;
		}

		m_parent = parentFrame;
		m_guiParent = guiParent;
		m_guisb = GuiUtil.getGuiSANBridge(m_guiParent);
		m_resourceType = resourceType;
		m_isPrimary = isPrimary;

		String resTypeStr = getResourceTypeStr(m_resourceType);

		m_strTitle = ReplicationWizardStr.RemoveReplications_title;
		setTitle(m_strTitle);

		// If the server list cannot be loaded, the dialog is left unbuilt and hidden.
		if (false == FOR64KREPLICATION_loadServerList(resTypeStr, true))
			return;

		chkboxListAll
				.setText(Util.formatMessage(
						ReplicationWizardStr.ShowAllResources_text,
						resTypeStr, "\t"));
		chkboxListAll.setSelected(false);
		// The mnemonic is the first character of the string, so that string must not be empty.
		okButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_okButton
				.charAt(0));
		okButton.setEnabled(false);
		cancelButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_cancelButton
				.charAt(0));

		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		lblSubTitle.setText(Util.formatMessage(
				ReplicationWizardStr.RemoveReplicationSubTitle_text,
				((guiParent instanceof GuiReplicaResources) ? ReplicationWizardStr.PrimaryServer_text
						: ReplicationWizardStr.TargetServer_text)
						+ "\t"
						+ ((guiParent instanceof GuiReplicaResources) ? ReplicationWizardStr.PrimaryDisks_text
								: ReplicationWizardStr.ReplicaDisks_text),
				"\t"));
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);

		lblServers.setText((guiParent instanceof GuiReplicaResources) ? ReplicationWizardStr.lblPrimaryServers_text
				: ReplicationWizardStr.lblTargetServers_text);
		lblServers.setFont(ConsoleFontTable.Dialog_Bold_11);
		ImageIcon iconServer = Gallery.getImageIcon("tree_server.gif");
		lblServers.setIcon(iconServer);

		// Fill the combo box and track the longest server name.
		int maxComboServerNameLength = 0;
		for (int i = 0; i < m_serverList.size(); i++) {
			int lenTemp = 0;
			serverInfo sInf = (serverInfo) m_serverList.elementAt(i);
			if (null != sInf.serverName
					&& sInf.serverName.length() > 0) {
				// A server with a null or empty name is listed as NoRemoteServer_text.
				comboServers.addItem(sInf.serverName);
				lenTemp = sInf.serverName.length();
			} else {
				comboServers.addItem(ReplicationWizardStr.NoRemoteServer_text);
				lenTemp = (new String(ReplicationWizardStr.NoRemoteServer_text)).length();
			}

			if (lenTemp > maxComboServerNameLength) {
				maxComboServerNameLength = lenTemp;
			}
		}

		// m_serverList must hold at least one server, because index 0 on an empty combo box throws
		// IllegalArgumentException.
		comboServers.setSelectedIndex(0);

		// Login has to happen before the resource list is loaded for the selected server.
		loginToSelectedServer();
		FOR64KREPLICATION_loadResourceList();

		WizardUtil
				.setTextAreaProperties(
						txtAreaRemoveOptionDesc,
						ReplicationWizardStr.RemoveReplicationOptionDesc_text,
						ConsoleFontTable.Dialog_Plain_12, Color.black);

		lblRemoveOption.setText(ReplicationWizardStr.RemoveReplicationOptions_text);
		lblRemoveOption.setHorizontalAlignment(SwingConstants.RIGHT);
		lblRemoveOption.setFont(ConsoleFontTable.Dialog_Bold_11);
		btnDelete.setText(ReplicationWizardStr.btnDelete_text);
		btnPromote.setText(ReplicationWizardStr.btnConvert_text);
		lblInstruction
				.setText(ReplicationWizardStr.RemoveReplicationOptionInstruction_text);
		lblInstruction.setFont(ConsoleFontTable.Dialog_Plain_11);

		FOR64KREPLICATION_createResourceTable();

		Vector tableRows = FOR64KREPLICATION_getResourceList(false);
		if (null != tableRows) {
			tableResources.initDataTable(tableRows);
		}

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		int row = 0, colTemp = 0;

		// The prototype value sets the preferred width of the combo box.
		String strTenSpaces = "                    ";
		comboServers.setPrototypeDisplayValue(strTenSpaces);

		// Gridwidth 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row.
		tablePanel.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(lblServers, new GridBagConstraints(colTemp++, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, DEFAULT_MARGIN, 0, 2), 0, 0));
		tablePanel.add(comboServers, new GridBagConstraints(colTemp++, row, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 2, 0, 0), 0, 0));
		colTemp++; // the combo box spans two columns
		tablePanel.add(loginButton, new GridBagConstraints(colTemp++, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));

		// Weightx 1.0 gives this label all spare width, which pushes the delete and convert
		// buttons to the right edge.
		tablePanel.add(lblRemoveOption, new GridBagConstraints(colTemp++, row,
				1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		tablePanel.add(btnDelete, new GridBagConstraints(colTemp++, row, 1, 1,
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, 0), 0, 0));
		tablePanel.add(btnPromote, new GridBagConstraints(colTemp++, row++, 1,
				1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));

		// The description is indented 25 pixels past the margin. With DEFAULT_MARGIN at 20, the
		// left inset is 45.
		tablePanel.add(txtAreaRemoveOptionDesc, new GridBagConstraints(0, row++,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4,
						25 + DEFAULT_MARGIN,
						4, DEFAULT_MARGIN), 0, 0));

		// The table is the only component weighted in both directions, so it takes all extra space
		// when the dialog is resized.
		tablePanel.add(spane4Resources, new GridBagConstraints(0, row++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(optPanel, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(6, DEFAULT_MARGIN, 12, DEFAULT_MARGIN), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		m_buttonOneTransaction.setText("OneTrans");
		m_buttonMultiTransaction.setText("MultiTrans");
		m_buttonGroup.add(m_buttonOneTransaction);
		m_buttonGroup.add(m_buttonMultiTransaction);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		// The radio buttons appear only when multi-transaction removal is enabled. Without them,
		// the deselect button takes the spare width instead.
		if (!Global.batchReplicationRemoveMultiTransaction) {
			optPanel
					.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1,
							1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0,
							0));
			optPanel.add(chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
		} else {
			// One transaction is preselected, so one of the two branches in the OK handler runs.
			m_buttonOneTransaction.setSelected(true);
			optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			optPanel.add(m_buttonOneTransaction, new GridBagConstraints(2, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			optPanel.add(m_buttonMultiTransaction, new GridBagConstraints(3, 0,
					1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
			optPanel.add(chkboxListAll, new GridBagConstraints(4, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
		}

		// The legends use rows 1 and 3 and span the rest of the row below the buttons.
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0), 0, 0));

		lblNormalLegend.setIcon(Util.createIcon(parentFrame, 8, 8,
				ColorTable.getNormalColor(), getBackground()));
		lblNormalLegend
				.setText(Util
						.formatMessage(
								ReplicationWizardStr.RemoveReplNormalInstruction_text,
								resTypeStr, "\t"));
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblErrorLegend.setIcon(Util.createIcon(parentFrame, 8, 8, ColorTable
				.getErrorColor(), getBackground()));
		lblErrorLegend
				.setText(Util
						.formatMessage(
								ReplicationWizardStr.RemoveReplErrorInstruction_text,
								resTypeStr, "\t"));
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// The listener is attached only after the combo box has been filled and index 0 selected,
		// so those calls do not fire it.
		m_FOR64KREPLICATION_comboserverActionListener = new BatchRemoveReplicationDialog.comboServerActionListener();
		comboServers.addActionListener(m_FOR64KREPLICATION_comboserverActionListener);

		loginButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loginToSelectedServer();
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Action code 2 means delete and must match the mapping in the OK handler.
				FOR64KREPLICATION_setAllRemoveOption(2);
			}
		});

		btnPromote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Action code 3 means convert and must match the mapping in the OK handler.
				FOR64KREPLICATION_setAllRemoveOption(3);
			}
		});

		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector info = FOR64KREPLICATION_getResourceList(chkboxListAll
						.isSelected());

				tableResources.initDataTable(info);
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The resource list is cleaned up before the dialog is closed on cancel.
				FOR64KREPLICATION_cleanupResourceList();
				endDialog();
			}
		});

		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rows set to be converted whose replica size is zero stay unselected.
				for (int i = 0; i < tableResources.getRowCount(); i++) {
					FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo) tableResources
							.getValueExAt(
									i,
									tableResources
											.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));

					// Rows with no detail or no replica are still selected.
					if (null != rInf && null != rInf.bvtReplica
							&& (rInf.action == 3)
							&& 0L == rInf.bvtReplica.getSize()) {
						tableResources.setValueAt(new Boolean(false), i, 0);
					} else {
						tableResources.setValueAt(new Boolean(true), i, 0);
					}
				}

				FOR64KREPLICATION_refreshDetailColumn(-1);
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WizardUtil.SelectAll(tableResources, false);
				FOR64KREPLICATION_refreshDetailColumn(-1);
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If the configuration changed on the server, the dialog closes without removing
				// anything.
				if (m_guisb.isConfigChanged(BatchRemoveReplicationDialog.this)) {
					endDialog();
					return;
				}

				// A fresh list on every OK press keeps selections from an earlier, cancelled
				// confirmation out.
				m_removeList = new Vector();

				Vector nameList = new Vector();

				int nRows = tableResources.getRowCount();
				XSANBridge xsb = (XSANBridge) m_guisb.getXNode();

				for (int i = 0; i < nRows; i++) {
					Boolean bSelected = (Boolean) tableResources.getValueAt(i,
							tableResources.getColumnIndex("*"));

					if (bSelected == true) {
						String actionStr = (String) tableResources
								.getValueAt(
										i,
										tableResources
												.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));

						FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo) tableResources
								.getValueAt(
										i,
										tableResources
												.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));

						// Only the convert text maps to action 3. Any other action text becomes 2,
						// which means delete.
						rInf.action = actionStr
								.equals(ReplicationWizardStr.rbtnConvert_text) ? 3
								: 2;

						m_removeList.add(rInf);
						String name = rInf.bvt.getName();
						nameList.add(name);
					}
				}

				String str = Util.formatMessage(
						ReplicationWizardStr.RemoveReplication_Confirmation_text,
						"<p>", "\t");

				JList devList = new JList(nameList);
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);

				JScrollPane devPane = new JScrollPane(devList) {
					public Insets getInsets() {
						return new Insets(5, 5, 5, 5);
					}
				};

				ConfirmDialog confirmDialog = new ConfirmDialog(
						BatchRemoveReplicationDialog.this, null, str, devPane);
				confirmDialog.show();

				// Declining leaves m_removeList filled, but nothing is removed.
				if (!confirmDialog.isOKClicked()) {
					return;
				}

				// Without the global multi-transaction flag, the radio buttons are never laid out
				// and entries are always removed one at a time. With the flag set, the selected
				// radio button decides.
				if (!Global.batchReplicationRemoveMultiTransaction)
					FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound();
				else if (m_buttonOneTransaction.isSelected()) {
					FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound();
				} else if (m_buttonMultiTransaction.isSelected()) {
					FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound_multiTrans();
				}
			}
		});

		FOR64KREPLICATION_setButtonStatus();

		getRootPane().setDefaultButton(okButton);

		comboServers.requestFocus(); // To improve accessibility, focus on the
		// first control in a dialog.

		pack();
		setVisible(true);
	}

	/**
	 * Left and right inset, in pixels, used for the main panel's components.
	 */
	int DEFAULT_MARGIN = 20;
	comboServerActionListener m_FOR64KREPLICATION_comboserverActionListener = null;
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	Frame m_parent = null;
	JLabel lblSubTitle = new JLabel();
	JLabel lblServers = new JLabel();
	JComboBox comboServers = new JComboBox();
	JButton loginButton = new JButton(ReplicationWizardStr.btnLogin_text);
	JTextArea txtAreaRemoveOptionDesc = new JTextArea();
	JLabel lblRemoveOption = new JLabel();
	JButton btnDelete = new JButton();
	JButton btnPromote = new JButton();
	JLabel lblInstruction = new JLabel();
	JButton okButton = new JButton(ReplicationWizardStr.btnOK_text);
	JButton cancelButton = new JButton(ReplicationWizardStr.btnCancel_text);

	// definitions for resources table
	DataTable tableResources = null;
	JScrollPane spane4Resources = null;
	JCheckBox chkboxListAll = new JCheckBox(ReplicationWizardStr.ShowAllResources_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	GuiNode m_guiParent = null;
	GuiSANBridge m_guisb = null;
	boolean m_isPrimary = true;
	int m_resourceType = 0;
	Vector m_serverList = null;
	Vector m_removeList = null;
	String m_strTitle = "";
	JRadioButton m_buttonOneTransaction = new JRadioButton();
	JRadioButton m_buttonMultiTransaction = new JRadioButton();
	ButtonGroup m_buttonGroup = new ButtonGroup();
}
