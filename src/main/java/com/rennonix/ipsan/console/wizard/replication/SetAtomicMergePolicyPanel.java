/*
 * Panel that chooses between two atomic-merge policies, kept as an int code. It runs in two modes:
 * in wizard mode it adds a click-next hint and writes the chosen code to the data source in
 * goNext; otherwise it only stores the code, which the caller reads back through
 * getAtomicMergePolicy. The constructor and refreshData both call setDefaultPolicy to turn the
 * stored code into a radio-button selection. refreshData loads a code from the data source only
 * when the source flags a new one, then clears that flag, so init must run before it.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SetAtomicMergePolicyPanel extends ActionPanel {
	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;
	static final String DEFAULT_TIMEOFDAY = "12:00";
	static final int DEFAULT_MARGIN_ = 20;
	static final String Merge_Always = "Always";
	static final String Merge_IfPossible = "IfPossible";
	
	
	String[] TimeUnits = { CommonStr.Hour_text, CommonStr.Minute_text };
	
	
	JTextArea lblSubTitle = new JTextArea();
	JLabel lblClickNext = new JLabel();

	JRadioButton rbtnMergeAlways = new JRadioButton();
	JTextArea txtAreaMergeAlways = new JTextArea();
	JRadioButton rbtnMergeIfPossible = new JRadioButton();
	JTextArea txtAreaMergeIfPossible = new JTextArea();
	ButtonGroup grpMergeMethods = new ButtonGroup();
	
	
	IReplicationPolicyDataSource m_SANDataSource = null;
	boolean m_bWizardMode = true;
	/**
	 * Policy code: 1 selects merge-if-possible, and any other value, including out-of-range ones,
	 * shows as merge-always.
	 */
	int m_atomicMergePolicy = 0;
	Dialog m_parentDlg = null;
	String m_strPrevPanel = "SetReplicationPolicyPanel";
	String m_strNextPanel = "SelCreateMethodPanel";
	
	public SetAtomicMergePolicyPanel(){
		// The no-argument form gives wizard mode, policy 0 and no parent dialog.
		this(0, true, null);
	}
	
	/**
	 * Mode and policy are stored before the layout is built, because the click-next row and the
	 * initial selection both depend on them.
	 */
	public SetAtomicMergePolicyPanel(int atomicMergePolicy, boolean bWizardMode, Dialog parentDlg){
		m_bWizardMode = bWizardMode;
		m_atomicMergePolicy = atomicMergePolicy;
		m_parentDlg = parentDlg;
		
		this.setPanelDefault();
		
		int row = 0;
		WizardUtil.setTextAreaProperties(lblSubTitle, ReplicationWizardStr.lblSubTitleAtomicMergePolicy_text
				, getInstructionFont(), getInstructionColor());
		// The subtitle spans the full width with BOTH fill, and its text is styled through the
		// same helper as the option descriptions.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 20, 4, 20), 0, 0));
		
		rbtnMergeAlways.setText(ReplicationWizardStr.rbtnMergeAlways_text);
		rbtnMergeAlways.setActionCommand(Merge_Always);
		this.add(rbtnMergeAlways, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
		rbtnMergeAlways.setOpaque(false);
		rbtnMergeAlways.setForeground(this.getInfoColor());
		rbtnMergeAlways.setFont(this.getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaMergeAlways, ReplicationWizardStr.txtAreaMergeAlways_text
				, getInstructionFont(), getInstructionColor());
		this.add(txtAreaMergeAlways, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 35, 0, 20), 0, 0));
		
		rbtnMergeIfPossible.setText(ReplicationWizardStr.rbtnMergeIfPossible_text);
		rbtnMergeIfPossible.setActionCommand(Merge_IfPossible);
		this.add(rbtnMergeIfPossible, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
		rbtnMergeIfPossible.setOpaque(false);
		rbtnMergeIfPossible.setForeground(this.getInfoColor());
		rbtnMergeIfPossible.setFont(this.getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaMergeIfPossible, ReplicationWizardStr.txtAreaMergeIfPossible_text
				, getInstructionFont(), getInstructionColor());
		// Weight 1.0 vertically on the last description pushes spare height below it, keeping the
		// options packed at the top.
		this.add(txtAreaMergeIfPossible, new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0
						, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 35, 0, 20), 0, 0));
		
		// Outside wizard mode the hint is left out, so the layout has one row fewer.
		if(m_bWizardMode){
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 10), 0, 0));
			lblClickNext.setForeground(this.getInfoColor());
			lblClickNext.setFont(this.getInstructionFont());
		}
		
		grpMergeMethods.add(rbtnMergeAlways);
		grpMergeMethods.add(rbtnMergeIfPossible);
		
		// This runs after both buttons have joined the group, so the selection it sets leaves
		// exactly one of them selected.
		setDefaultPolicy();
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ReplicationWizardStr.lblHeadingAtomicMergePolicy_text;
	}

	public String getSubHeading() {
		return ReplicationWizardStr.lblSubHeadingAtomicMergePolicy_text;
	}
	
	public String getIconName() {
		return "SeAtomicMergePolicy.gif";
	}
	
	public void init( WizardController theController ) {
		super.init(theController);
		
		m_SANDataSource = (IReplicationPolicyDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		
		// Only a flagged new value replaces the stored code and reselects the buttons; otherwise
		// the user's current choice is kept. The flag is reset every time, so a later refresh
		// reapplies nothing unless the source flags a new value again.
		if(m_SANDataSource.hasNewAtomicMergePolicy()){
			m_atomicMergePolicy = m_SANDataSource.getAtomicMergePolicy();
			setDefaultPolicy();
		}
		
		m_SANDataSource.setHasNewAtomicMergePolicy(false);
	}
	
	public String getName() {
		return "SetAtomicMergePolicyPanel";
	}
	
	public String goBack() {
		return m_strPrevPanel;
	}
	
	public String goNext() {
		// 0 = merge always, 1 = merge if possible
		if(rbtnMergeAlways.isSelected()){
			m_atomicMergePolicy = 0;
		}else
			m_atomicMergePolicy = 1;
		
		// In non-wizard mode the data source is not touched, and the code stays in the field for
		// getAtomicMergePolicy.
		if(m_bWizardMode)
			m_SANDataSource.setAtomicMergePolicy(m_atomicMergePolicy);
		
		return m_strNextPanel;
	}
	
	public int getAtomicMergePolicy(){
		return m_atomicMergePolicy;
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
	
	public void setNextPanel(String strNextPanel){
		m_strNextPanel = strNextPanel;
	}
	
	public void setPrevPanel(String strPrevPanel){
		m_strPrevPanel = strPrevPanel;
	}
	
	/**
	 * Example: code 1 selects merge-if-possible, while 0, 2 or -1 all select merge-always.
	 */
	void setDefaultPolicy() {
		if(m_atomicMergePolicy == 1)
			rbtnMergeIfPossible.setSelected(true);
		else
			rbtnMergeAlways.setSelected(true);
	}
}
