/*
 * Wizard page that chooses between two exclusive policies, auto-delete and stop-write, along with
 * a write-cache flag whose checkbox is hidden. Both radio buttons share grpPolicy, and goNext
 * turns the selected one into a pair of booleans that are sent, together with the write-cache
 * flag, to the ISnapshotResourcePolicyDataSource only in wizard mode. refreshData pulls the three
 * values from the data source only while its hasNewPolicy flag is set and then clears that flag.
 * The heading text depends on whether a group is selected, on batch mode and on whether the target
 * is a replica. The next and previous page names come from a dispatching data source when there is
 * one, or otherwise from the stored defaults.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SetTimemarkPolicyPanel extends ActionPanel {

	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;

	static final int DEFAULT_MARGIN_ = 20;

	/**
	 * Action commands set on the radio buttons; goNext compares the selected model's command
	 * against Policy_StopWrite, so any other command counts as auto-delete.
	 */
	static final String Policy_AutoDelete = "AutoDelete";
	static final String Policy_StopWrite = "StopWrite";

	JLabel lblSubTitle = new JLabel();

	JLabel lblClickNext = new JLabel();

	JTextArea txtAreaResourceInfo = new JTextArea();
	JTextArea txtAreaPolicyDesc = new JTextArea();

	JRadioButton rbtnAutoDelete = new JRadioButton();
	JTextArea txtAreaAutoDelete = new JTextArea();

	JRadioButton rbtnStopWrite = new JRadioButton();
	JTextArea txtAreaStopWrite = new JTextArea();

	JCheckBox chkboxWriteCacheEnabled = new JCheckBox();
	JTextArea txtAreaDescWriteCache = new JTextArea();

	ButtonGroup grpPolicy = new ButtonGroup();

	ISnapshotResourcePolicyDataSource m_dataSource = null;
	boolean m_bWizardMode = true;
	/**
	 * Default policy is auto-delete. goNext always leaves exactly one of these two flags true, but
	 * the constructor arguments may set both or neither.
	 */
	boolean m_autoDelete = true;
	boolean m_stopWrite = false;
	boolean m_writeCacheEnabled = false;
	
	Dialog m_parentDlg = null;

	String m_strNextPanel = "CreateSnapshotResourcePanel";
	String m_strPrevPanel = "SetTimemarkStoragePolicyPanel";

	public SetTimemarkPolicyPanel() {
		this(true, false, false, true, null);
	}

	public SetTimemarkPolicyPanel(boolean autoDelete, boolean stopWrite, boolean writeCacheEnabled,
			boolean wizardMode, Dialog parentDlg) {

		m_bWizardMode = wizardMode;
		m_autoDelete = autoDelete;
		m_stopWrite = stopWrite;
		m_writeCacheEnabled = writeCacheEnabled;
						
		m_parentDlg = parentDlg;

		setPanelDefault();

		int nMainRow = 0;

		lblSubTitle.setText(TimemarkStr.lblSubTitlePolicy_text);
		this.add(lblSubTitle, new GridBagConstraints(0, nMainRow++, 0, 1, 1.0,
				0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, DEFAULT_MARGIN_, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaPolicyDesc,
				TimemarkStr.txtAreaPolicyDesc_text, getInfoFont(),
				getInfoColor());
		this.add(txtAreaPolicyDesc, new GridBagConstraints(0, nMainRow++, 0, 1,
				1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 30, 0, 10), 0, 0));

		rbtnAutoDelete.setText(TimemarkStr.rbtnAutoDelete_text);
		rbtnAutoDelete.setActionCommand(Policy_AutoDelete);
		this.add(rbtnAutoDelete, new GridBagConstraints(0, nMainRow++, 0, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 0));
		rbtnAutoDelete.setOpaque(false);
		rbtnAutoDelete.setForeground(getInfoColor());
		rbtnAutoDelete.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaAutoDelete,
				TimemarkStr.txtAreaAutoDelete_text, getInstructionFont(),
				getInstructionColor());
		this.add(txtAreaAutoDelete, new GridBagConstraints(0, nMainRow++, 0, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 55, 0, 10), 0, 0));

		rbtnStopWrite.setText(TimemarkStr.rbtnStopWrite_text);
		rbtnStopWrite.setActionCommand(Policy_StopWrite);
		this.add(rbtnStopWrite, new GridBagConstraints(0, nMainRow++, 0, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 0));
		rbtnStopWrite.setOpaque(false);
		rbtnStopWrite.setForeground(getInfoColor());
		rbtnStopWrite.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaStopWrite,
				TimemarkStr.txtAreaStopWrite_text, getInstructionFont(),
				getInstructionColor());
		this.add(txtAreaStopWrite, new GridBagConstraints(0, nMainRow++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 55, 0, 10), 0, 0));

		chkboxWriteCacheEnabled.setText(TimemarkStr.chkboxWriteCacheEnabled_text);
		chkboxWriteCacheEnabled.setFont(getInfoFont());
		this.add(chkboxWriteCacheEnabled, new GridBagConstraints(0, nMainRow++, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDescWriteCache,
				TimemarkStr.txtAreaDescWriteCache_text, getInstructionFont(),
				txtAreaDescWriteCache.getDisabledTextColor());
		this.add(txtAreaDescWriteCache, new GridBagConstraints(0, nMainRow++, 0, 1,
				0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 55, 0, 10), 0, 0));

		// The "click Next" hint appears only in wizard mode.
		if (m_bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			this.add(lblClickNext, new GridBagConstraints(0, nMainRow++, 0, 1,
					0, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(2, 30, 2, 10), 0,
					0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}

		// Grouping makes the buttons exclusive, so if both flags are true the later selection of
		// rbtnStopWrite wins in setDefaultPolicy.
		grpPolicy.add(rbtnAutoDelete);
		grpPolicy.add(rbtnStopWrite);

		// The defaults must be applied after the grouping so that the group enforces a single
		// selection.
		setDefaultPolicy();
		
		// hide write cache option
		chkboxWriteCacheEnabled.setVisible(false);
		txtAreaDescWriteCache.setVisible(false);
	}

	public boolean hasHeader() {
		return true;
	}

	/**
	 * Uses m_dataSource, so this needs init first. A selected group takes precedence over batch
	 * mode, and batch mode picks the replica text when isForReplica is true.
	 */
	public String getHeading() {
		if (m_dataSource.isSelectingGroup()) {
			return Util.formatMessage(
					TimemarkStr.lblHeadingPolicyForSnapshotGroup_text,
					m_dataSource.getSelectedGroupName(), "\t");
		}
		if (m_dataSource.isBatchMode()) {
			if (m_dataSource.isForReplica())
				return Util.formatMessage(
						TimemarkStr.lblHeadingPolicyBatchModeReplica_text,
						m_dataSource.getResourceTypeStr(), "\t");
			return Util.formatMessage(
					TimemarkStr.lblHeadingPolicyBatchMode_text,
					m_dataSource.getResourceTypeStr(), "\t");
		}
		return Util.formatMessage(TimemarkStr.lblHeadingPolicy_text,
				m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading() {
		return TimemarkStr.lblSubHeadingPolicy_text;
	}

	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
		// The controller's data source must implement ISnapshotResourcePolicyDataSource, or the
		// cast throws a ClassCastException.
		m_dataSource = (ISnapshotResourcePolicyDataSource) m_controller
				.getDataSource();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
	}

	public void refreshData(boolean bForward) {
		super.refreshData(bForward);
		
		// This reload runs in either direction. Clearing the flag afterwards means a policy stored
		// by the data source is applied only once, and later visits keep whatever the user left
		// selected.
		if (m_dataSource.hasNewPolicy()) {
			m_autoDelete = m_dataSource.getAutoDelete();
			m_stopWrite = m_dataSource.getStopWrite();
			m_writeCacheEnabled = m_dataSource.getWriteCacheEnabled();
			setDefaultPolicy();
		}
		m_dataSource.setHasNewPolicy(false);
	}

	public String getName() {
		return "SetTimemarkPolicyPanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getPrevPanel(getName(),
					m_strPrevPanel);
		return m_strPrevPanel;
	}

	public String goNext() {
		ButtonModel selectedPolicy = grpPolicy.getSelection();
		// No selection happens when the panel was built with both flags false; the flags then stay
		// false and false and are sent on unchanged.
		if (selectedPolicy != null) {
			if (selectedPolicy.getActionCommand().equals(Policy_StopWrite)) {
				m_stopWrite = true;
				m_autoDelete = false;
			} else {
				m_autoDelete = true;
				m_stopWrite = false;
			}
		}
		// The checkbox is hidden, so the user cannot change it, and this reads back the value set
		// by setDefaultPolicy; the constructor or data-source value therefore passes through
		// unchanged.
		m_writeCacheEnabled = chkboxWriteCacheEnabled.isSelected();

		// Outside wizard mode the choice is not written to the data source and is read through the
		// getters instead.
		if (m_bWizardMode)
			m_dataSource.setTimemarkPolicy(m_autoDelete, m_stopWrite, m_writeCacheEnabled);

		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getNextPanel(getName(),
					m_strNextPanel);
		return m_strNextPanel;

	}

	public boolean getAutoDelete() {
		return m_autoDelete;
	}

	public boolean getStopWrite() {
		return m_stopWrite;
	}
	
	public boolean getWriteCacheEnabled() {
		return m_writeCacheEnabled;
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Copies the stored flags into the widgets; because of grpPolicy, setting a button to false
	 * does not necessarily clear a selection that already exists.
	 */
	void setDefaultPolicy() {
		rbtnAutoDelete.setSelected(m_autoDelete);
		rbtnStopWrite.setSelected(m_stopWrite);
		chkboxWriteCacheEnabled.setSelected(m_writeCacheEnabled);
	}

	/**
	 * Used as the fallback route in goNext, including when a dispatching data source overrides it.
	 */
	public void setNextPanel(String nextPanel) {
		m_strNextPanel = nextPanel;
	}

	public void setPrevPanel(String prevPanel) {
		m_strPrevPanel = prevPanel;
	}
}
