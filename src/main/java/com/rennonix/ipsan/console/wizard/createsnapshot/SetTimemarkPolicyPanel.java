/*
 * Builds a wizard page where the user chooses what happens to timemarks, auto-delete or
 * stop-write, as two grouped radio buttons, plus a write-cache checkbox that is laid out but
 * hidden. init must run before refreshData, getHeading, goBack or goNext, since it supplies the
 * data source they all use. refreshData copies the policy from the data source only while its
 * new-policy flag is up, then lowers it, so coming back to the page keeps the user's selection.
 * goNext reads the selection, saves it in wizard mode and names the next panel, and an
 * IPanelDispatcher data source may override that route.
 */
package com.rennonix.ipsan.console.wizard.createsnapshot;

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
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * <p>
 * Title: Set Timemark Policy Panel
 * </p>
 * <p>
 * Description: This panel sets the timemark policy.
 * </p>
 */

public class SetTimemarkPolicyPanel extends ActionPanel {

	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;
	/**
	 * Left indent, in pixels, of the contents of the bordered options box; the descriptions under
	 * each radio button sit 15 pixels further in.
	 */
	static final int DEFAULT_MARGIN_ = 25;
	/**
	 * Action commands set on the radio buttons; goNext compares the selected command with the
	 * StopWrite string to decide the policy.
	 */
	static final String Policy_AutoDelete = "AutoDelete";
	static final String Policy_StopWrite = "StopWrite";

	// GUI objects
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

	// Local objects
	ISnapshotResourcePolicyDataSource m_dataSource = null;
	/**
	 * In wizard mode the page shows the click-next hint and saves its choice in the data source on
	 * goNext; otherwise the choice stays in these fields for getAutoDelete, getStopWrite and
	 * getWriteCacheEnabled.
	 */
	boolean m_bWizardMode = true;
	boolean m_autoDelete = true;
	boolean m_stopWrite = false;
	boolean m_writeCacheEnabled = false;
	Dialog m_parentDlg = null;
	/**
	 * Default routes; goBack and goNext return them unless an IPanelDispatcher data source picks
	 * another, and setNextPanel or setPrevPanel can replace them.
	 */
	String m_strNextPanel = "CreateSnapshotResourcePanel";
	String m_strPrevPanel = "SetTimemarkStoragePolicyPanel";


	/**
	 * Constructor
	 */
	public SetTimemarkPolicyPanel() {
		// Starts with auto-delete selected, stop-write and write cache off, in wizard mode, with
		// no parent dialog.
		this(true, false, false, true, null);
	}

	public SetTimemarkPolicyPanel(boolean autoDelete, boolean stopWrite,
									boolean writeCacheEnabled,
									boolean bwizardMode, Dialog parentDlg) {
		// Assign parameters
		m_bWizardMode = bwizardMode;
		m_autoDelete = autoDelete;
		m_stopWrite = stopWrite;
		m_writeCacheEnabled = writeCacheEnabled;
		m_parentDlg = parentDlg;

		//------------------
		setPanelDefault();

		// Resource Information
		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
											getInfoFont(), getInfoColor());
		// Each component takes the next row; a gridwidth of 0 is GridBagConstraints.REMAINDER, so
		// it spans the rest of the row. The resource info stays hidden until refreshData finds
		// non-blank text for it.
		add(txtAreaResourceInfo,
			new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 10), 0, 0));
		txtAreaResourceInfo.setVisible(false);


		// sub title
		lblSubTitle.setText(TimemarkStr.lblSubTitlePolicy_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(6, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);


		// policy selection panel
		JPanel panelOptions = new JPanel() {
			// Adds 6 pixels of space above the box contents, inside the etched border.
			public Insets getInsets() {
				return new Insets(6, 0, 0, 0);
    		}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(6, 30, 6, 30), 0, 0));
		int row2 = 0;

		// Policy description
		WizardUtil.setTextAreaProperties(txtAreaPolicyDesc, TimemarkStr.txtAreaPolicyDesc_text,
											getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaPolicyDesc, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
						 GridBagConstraints.WEST, GridBagConstraints.BOTH,
						 new Insets(2, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));

		// AutoDelete radio  button
		rbtnAutoDelete.setText(TimemarkStr.rbtnAutoDelete_text);
		rbtnAutoDelete.setActionCommand(Policy_AutoDelete);
		panelOptions.add(rbtnAutoDelete, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnAutoDelete.setOpaque(false);
		rbtnAutoDelete.setForeground(getInfoColor());
		rbtnAutoDelete.setFont(getInfoFont());

		// AutoDelete policy description
		int hIndent = DEFAULT_MARGIN_+15;
		// Descriptions are indented hIndent = 25 + 15 = 40 pixels so they sit under their radio
		// button's label.
		WizardUtil.setTextAreaProperties(txtAreaAutoDelete, TimemarkStr.txtAreaAutoDelete_text,
											getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaAutoDelete, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
						 GridBagConstraints.WEST, GridBagConstraints.BOTH,
						 new Insets(0, hIndent, 0, 10), 0, 0));

		// StopWrite radio  button
		rbtnStopWrite.setText(TimemarkStr.rbtnStopWrite_text);
		rbtnStopWrite.setActionCommand(Policy_StopWrite);
		panelOptions.add(rbtnStopWrite, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnStopWrite.setOpaque(false);
		rbtnStopWrite.setForeground(getInfoColor());
		rbtnStopWrite.setFont(getInfoFont());

		// StopWrite policy description
		WizardUtil.setTextAreaProperties(txtAreaStopWrite, TimemarkStr.txtAreaStopWrite_text,
											getInstructionFont(), getInstructionColor());
		// Only this description takes vertical weight inside the box, so any extra height goes
		// below the last option.
		panelOptions.add(txtAreaStopWrite, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
						 GridBagConstraints.WEST, GridBagConstraints.BOTH,
						 new Insets(0, hIndent, 0, DEFAULT_MARGIN_), 0, 0));


		// Control field option
		chkboxWriteCacheEnabled.setText(TimemarkStr.chkboxWriteCacheEnabled_text);
		chkboxWriteCacheEnabled.setFont(getInfoFont());
		// Spans one column at its natural size, unlike the full-width rows around it.
		add(chkboxWriteCacheEnabled, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 30, 0, 0), 0, 0));

		// Control field description
		WizardUtil.setTextAreaProperties(txtAreaDescWriteCache, TimemarkStr.txtAreaDescWriteCache_text,
											getInstructionFont(), txtAreaDescWriteCache.getDisabledTextColor());
		add(txtAreaDescWriteCache,
			new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(0, 55, 0, 30), 0, 0));


		// Instructions
		if (m_bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(2, 30, 4, 10), 0, 0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}

		// The group makes the radio buttons exclusive: selecting one deselects the other, and
		// setSelected(false) cannot clear a grouped selection. setDefaultPolicy therefore runs
		// after grouping, and if both flags were true, stop-write would end up selected.
		grpPolicy.add(rbtnAutoDelete);
		grpPolicy.add(rbtnStopWrite);
		setDefaultPolicy();

		// Hide Write cache option components
		chkboxWriteCacheEnabled.setVisible(false);
		// Though hidden, the checkbox is still read by goNext, so the saved write-cache value is
		// whatever setDefaultPolicy last put there.
		txtAreaDescWriteCache.setVisible(false);
	}


	/**
	 * Implement methods
	 */
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// A group selection takes precedence over batch mode; in batch mode the replica wording is
		// chosen when the data source is for a replica, and every other case uses the
		// single-resource heading with the resource type.
		if (m_dataSource.isSelectingGroup())
			return Util.formatMessage(TimemarkStr.lblHeadingPolicyForSnapshotGroup_text,
									  m_dataSource.getSelectedGroupName(), "\t");
		else if (m_dataSource.isBatchMode()) {
			if (m_dataSource.isForReplica())
				return Util.formatMessage(TimemarkStr.lblHeadingPolicyBatchModeReplica_text,
							m_dataSource.getResourceTypeStr(), "\t");
			else
				return Util.formatMessage(TimemarkStr.lblHeadingPolicyBatchMode_text,
							m_dataSource.getResourceTypeStr(), "\t");
		} else
			return Util.formatMessage(TimemarkStr.lblHeadingPolicy_text,
									  m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading() {
		return TimemarkStr.lblSubHeadingPolicy_text;
	}

	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (ISnapshotResourcePolicyDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Resource Information
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		txtAreaResourceInfo.setVisible((txtAreaResourceInfo.getText().trim().length() > 0));

		// setSubTitle does nothing here; subclasses override it to put the resource icon on the
		// subtitle.
		setSubTitle(lblSubTitle);

		// Policy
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

	/** get previous panel */
	public String goBack() {
		// Passes this panel's name and the default previous panel so a dispatching data source can
		// reroute.
		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), m_strPrevPanel);
		} else
			return m_strPrevPanel;
	}

	/** get next panel */
	public String goNext() {
		// A null selection keeps the previous m_autoDelete and m_stopWrite; otherwise a StopWrite
		// command sets stop-write and clears auto-delete, and any other command does the reverse.
		ButtonModel bm = grpPolicy.getSelection();
		if (bm != null) {
			String strCommand = bm.getActionCommand();
			if (strCommand.equals("StopWrite")) {
				// stop-write policy clears auto-delete
				m_stopWrite = true;
				m_autoDelete = false;
			} else {
				// auto-delete by default
				m_autoDelete = true;
				m_stopWrite = false;
			}
		}
		m_writeCacheEnabled = chkboxWriteCacheEnabled.isSelected();

		// Outside wizard mode nothing is written; the host dialog reads the choice through the
		// getters below.
		if (m_bWizardMode)  // only save data in wizard mode
			m_dataSource.setTimemarkPolicy(m_autoDelete, m_stopWrite, m_writeCacheEnabled);
		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);
		} else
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

	public String getText4Back() {return WizardBaseStr.btnBack_text;}
	public String getText4Next() {return WizardBaseStr.btnNext_text;}
	public String getText4Final() {return WizardBaseStr.btnCancel_text;}

	// Private methods
	void setDefaultPolicy() {
		// Pushes the fields into the controls, subject to the button group's exclusivity described
		// in the constructor.
		rbtnAutoDelete.setSelected(m_autoDelete);
		rbtnStopWrite.setSelected(m_stopWrite);
		chkboxWriteCacheEnabled.setSelected(m_writeCacheEnabled);
	}

	public void setNextPanel(String strNextPanel) { m_strNextPanel = strNextPanel; }
	public void setPrevPanel(String strPrevPanel) { m_strPrevPanel = strPrevPanel; }
	public void setSubTitle(JLabel lblSubTitle) {}
	/**
	 * Sets the icon directly on the subtitle label, apart from the setSubTitle hook.
	 */
	public void setResourceIcon(ImageIcon resIcon) {
		lblSubTitle.setIcon(resIcon);
	}
}
