/*
 * Collects the name and option flags for a new snapshot group on one wizard page, then hands them
 * to the wizard's data source. The constructor lays out the name field, a filter hint and a
 * bordered options box, and attaches the listeners. init must run before the page is used: it
 * reads the CreateSnapshotGroupDataSource to set the name length limit, the allowed characters and
 * which options are shown or enabled. refreshData, the listeners and the key handler all apply one
 * rule, enabling Next only while the trimmed name is non-empty. goNext returns null to keep the
 * wizard on this page when validation or setGroupInfo fails; otherwise it returns the next panel's
 * name.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InputSnapshotGroupNamePanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();

	JLabel lblGroupNameTag = new JLabel();
	/**
	 * Starts with a limit of 64 and a fixed filter string, but init replaces both with the values
	 * for the data source's resource type.
	 */
	GroupNameTextField txtFldGroupName = new GroupNameTextField(
			64, "<>\"&$/\\'");

	JLabel lblNameFilters = new JLabel();

	JCheckBox chkboxEnableTimeMark = new JCheckBox();
	JCheckBox chkboxEnableBackup = new JCheckBox();
	JCheckBox chkboxEnableReplication = new JCheckBox();
	JCheckBox chkboxEnableCache = new JCheckBox();
	JTextArea txtAreaCreateGroupDesc = new JTextArea();
	JTextArea txtAreaGroupCacheDesc = new JTextArea();

	JLabel lblClickNext = new JLabel();

	/**
	 * Assigned in init from the controller's data source and null until then.
	 */
	CreateSnapshotGroupDataSource m_dataSource = null;
	/**
	 * Horizontal margin for the option checkboxes; the description areas add 15 to it so their
	 * text sits indented under the checkbox labels.
	 */
	static final int DEFAULT_MARGIN_ = 20;

	public InputSnapshotGroupNamePanel() {

		setPanelDefault();

		int row = 0;
		// add subtitle label
		lblSubTitle.setText(SnapshotGroupStr.lblSubTitleInputGroupName_text);
		// Spans two columns so the subtitle covers both the tag column and the field column below
		// it.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// add group name tag label
		lblGroupNameTag.setText(SnapshotGroupStr.lblGroupNameTag_text);
		this.add(lblGroupNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						50, 0, 0), 0, 0));
		lblGroupNameTag.setForeground(getTagColor());
		lblGroupNameTag.setFont(getTagFont());

		// add group name text field
		txtFldGroupName.setText("");
		// Fill is NONE, so the field cannot stretch; an ipadx of 200 widens its preferred width by
		// 200 pixels so longer names fit.
		this.add(txtFldGroupName, new GridBagConstraints(1, row++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0), 200, 0));
		txtFldGroupName.setForeground(getDataEntryColor());
		txtFldGroupName.setFont(getDataEntryFont());
		txtFldGroupName.setBorder(bevelBorderLowered);

		// add name filter label
		lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
		// Set from a generic description here; init replaces it with the description for the data
		// source's resource type.
		this.add(lblNameFilters, new GridBagConstraints(0, row++, 2, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 50, 0, 0), 0, 0));

		// add options inner panel
		JPanel panelOptions = new JPanel() {
			// Overriding getInsets replaces the etched border's own insets, so the contents get a
			// fixed 4-pixel top gap and no side gap.
			public Insets getInsets() {
				return new Insets(4, 0, 0, 0);
			}

		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the box spans to the end of the
		// row, and its weighty of 1.0 gives it the page's spare height.
		this.add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
						30, 4, 30), 0, 0));

		// rows inside panelOptions
		int row2 = 0;

		// add checkbox "Enable replication"
		chkboxEnableReplication
				.setText(SnapshotGroupStr.chkboxEnableReplication_text);
		// Each checkbox starts unselected, so the group options are off unless the user selects
		// them.
		panelOptions
				.add(chkboxEnableReplication, new GridBagConstraints(0, row2++,
						0, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0,
						0));
		chkboxEnableReplication.setSelected(false);
		chkboxEnableReplication.setFont(getTagFont());
		chkboxEnableReplication.setForeground(getTagColor());

		// add txtAreaCreateGroupDesc in panelOptions
		WizardUtil.setTextAreaProperties(txtAreaCreateGroupDesc,
				SnapshotGroupStr.txtAreaCreateGroupDesc_text, getInstructionFont(),
				getInfoColor());
		// The replication description is placed right under the replication checkbox, and init
		// ties its enabled and visible state to that checkbox's.
		panelOptions
				.add(txtAreaCreateGroupDesc, new GridBagConstraints(0, row2++,
						0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, (DEFAULT_MARGIN_ + 15), 0,
								DEFAULT_MARGIN_), 0, 0));

		// add backup checkbox in panelOptions
		chkboxEnableBackup.setText(SnapshotGroupStr.chkboxEnableBackup_text);
		panelOptions
				.add(chkboxEnableBackup, new GridBagConstraints(0, row2++, 0, 1,
						0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN_, 0,
								DEFAULT_MARGIN_), 0, 0));
		chkboxEnableBackup.setSelected(false);
		chkboxEnableBackup.setFont(getTagFont());
		chkboxEnableBackup.setForeground(getTagColor());

		// add TimeMark checkbox in panelOptions
		chkboxEnableTimeMark
				.setText(SnapshotGroupStr.chkboxEnableTimeMark_text);
		panelOptions.add(chkboxEnableTimeMark, new GridBagConstraints(0, row2++,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN_, 0,
						DEFAULT_MARGIN_), 0, 0));
		chkboxEnableTimeMark.setSelected(false);
		chkboxEnableTimeMark.setFont(getTagFont());
		chkboxEnableTimeMark.setForeground(getTagColor());

		// add cache checkbox in panelOptions
		chkboxEnableCache.setText(SnapshotGroupStr.chkboxEnableCache_text);
		panelOptions
				.add(chkboxEnableCache, new GridBagConstraints(0, row++, 0, 1,
						0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0,
						0));
		chkboxEnableCache.setSelected(false);
		chkboxEnableCache.setFont(getTagFont());
		chkboxEnableCache.setForeground(getTagColor());

		// add txtAreaGroupCacheDesc in panelOptions
		WizardUtil.setTextAreaProperties(txtAreaGroupCacheDesc,
				SnapshotGroupStr.txtAreaGroupCacheDesc_text, getInstructionFont(),
				getInfoColor());
		panelOptions
				.add(txtAreaGroupCacheDesc, new GridBagConstraints(0, row++, 0,
						1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(0, (DEFAULT_MARGIN_ + 15), 2,
								DEFAULT_MARGIN_), 0, 0));

		// setFocusable(false) keeps Tab traversal from stopping on this description area.
		txtAreaCreateGroupDesc.setFocusable(false);
		// Enter (action events) and focus loss on the name field both recompute whether Next is
		// enabled.
		panelAction lpanelAction = new panelAction();
		txtFldGroupName.addActionListener(lpanelAction);
		FocusHandler lfocusHandler = new FocusHandler();
		txtFldGroupName.addFocusListener(lfocusHandler);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SnapshotGroupStr.lblHeadingInputGroupName_text;
	}

	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingInputGroupName_text;
	}

	public String getIconName() {
		return "InputSANDeviceName.gif";
	}

	/**
	 * super.init must run first, because it supplies the m_controller that the cast below reads.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		// Throws ClassCastException if the wizard's data source is not a
		// CreateSnapshotGroupDataSource.
		m_dataSource = (CreateSnapshotGroupDataSource) m_controller
				.getDataSource();
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));
		txtFldGroupName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
		txtFldGroupName.setFilters(SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
		lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
		// Enabled and visible come from separate data-source queries, so an option can be shown
		// but greyed out.
		chkboxEnableTimeMark.setEnabled(m_dataSource.enableTimeMarkOption());
		chkboxEnableTimeMark.setVisible(m_dataSource.showTimeMarkOption());
		chkboxEnableBackup.setEnabled(m_dataSource.enableBackupOption());
		chkboxEnableBackup.setVisible(m_dataSource.showBackupOption());
		chkboxEnableReplication.setEnabled(m_dataSource.enableReplicationOption());
		chkboxEnableReplication.setVisible(m_dataSource.showReplicationOption());
		txtAreaCreateGroupDesc.setEnabled(m_dataSource.enableReplicationOption());
		txtAreaCreateGroupDesc.setVisible(m_dataSource.showReplicationOption());
		// Disabled text is greyed only when the area is both disabled and visible.
		if (!txtAreaCreateGroupDesc.isEnabled() && txtAreaCreateGroupDesc.isVisible()) {
			txtAreaCreateGroupDesc.setDisabledTextColor(Color.gray);
		}
		chkboxEnableCache.setEnabled(m_dataSource.enableCacheOption());
		chkboxEnableCache.setVisible(m_dataSource.showCacheOption());
		txtAreaGroupCacheDesc.setEnabled(m_dataSource.enableCacheOption());
		// When the cache option is hidden, the description keeps its layout slot but shows a
		// single space; the trim check below then finds length 0 and skips the grey colour.
		if (!m_dataSource.showCacheOption()) {
			txtAreaGroupCacheDesc.setText(" ");
		}
		if (!txtAreaGroupCacheDesc.isEnabled() && txtAreaGroupCacheDesc.isVisible() && txtAreaGroupCacheDesc.getText().trim().length()>0) {
			txtAreaGroupCacheDesc.setDisabledTextColor(Color.gray);
		}
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// Next depends on the trimmed text, so a name of three spaces keeps it disabled; this uses
		// the field's text before the forward-entry reload below.
		if (txtFldGroupName.getText().trim().length() > 0) {
			m_controller.getWizardDialog().enableNext(true);
		} else {
			m_controller.getWizardDialog().enableNext(false);
		}

		// On forward arrival the field reloads the stored name and selects all of it, so typing
		// replaces it; coming back keeps whatever the user left.
		if (!bBackward) {
			txtFldGroupName.setText(m_dataSource.getGroupName());
			txtFldGroupName.requestFocus();
			txtFldGroupName.setSelectionStart(0);
			txtFldGroupName.setSelectionEnd(txtFldGroupName.getText().length());
		}
		txtFldGroupName.requestFocus();
	}

	public String getName() {
		return "InputSnapshotGroupNamePanel";
	}

	public String goBack() {
		return "CreateResourceWelcomePanel";
	}

	public String goNext() {
		String strGroupName = txtFldGroupName.getText();
		// The emptiness check here uses the untrimmed length, so only a zero-length name is
		// rejected at this point.
		if (strGroupName.length() <= 0) {
			JOptionPane.showMessageDialog(this,
					SnapshotGroupStr.EmptyGroupName_text,
					SnapshotGroupStr.CreateSnapshotGroupWizard_title,
					JOptionPane.ERROR_MESSAGE);
			txtFldGroupName.requestFocus();
			return null;
		}
		// A non-zero result from setGroupInfo means failure; the data source's last error message
		// is shown and null keeps the wizard here. The flags are passed as replication, TimeMark,
		// backup, cache, which differs from their on-screen order.
		if (m_dataSource.setGroupInfo(strGroupName, chkboxEnableReplication
				.isSelected(), chkboxEnableTimeMark.isSelected(),
				chkboxEnableBackup.isSelected(), chkboxEnableCache.isSelected()) != 0) {
			JOptionPane.showMessageDialog(null,
					m_dataSource.getLastErrorMessage(),
					SnapshotGroupStr.CreateSnapshotGroupWizard_title,
					JOptionPane.ERROR_MESSAGE);
			return null;
		}

		// A data source that implements IPanelDispatcher picks the next panel from this panel's
		// name, with CreateSnapshotGroupPanel as the default.
		if (m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getNextPanel(getName(),
					"CreateSnapshotGroupPanel");
		else
			return "CreateSnapshotGroupPanel";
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

	public void setFocusToPrevComponent() {
		txtFldGroupName.requestFocus();
	}

	/**
	 * Handles action events from the name field with the same trimmed-name rule that refreshData
	 * uses.
	 */
	class panelAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == txtFldGroupName) {
				if (txtFldGroupName.getText().trim().length() > 0) {
					m_controller.getWizardDialog().enableNext(true);
				} else {
					m_controller.getWizardDialog().enableNext(false);
				}
			}
		}
	}

	class FocusHandler extends FocusAdapter {

		public void focusGained(FocusEvent e) {
			super.focusGained(e);
		}

		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Object object = e.getSource();

			// The null check skips the update when focus is lost before init has supplied the
			// controller.
			if (object == txtFldGroupName && m_controller != null) {
				if (txtFldGroupName.getText().trim().length() > 0) {
					m_controller.getWizardDialog().enableNext(true);
				} else {
					m_controller.getWizardDialog().enableNext(false);
				}
			}
		}
	}

	class GroupNameTextField extends FSTextField {
		public GroupNameTextField() {
			super();
		}

		public GroupNameTextField(int nMaxLen) {
			super(nMaxLen);
		}

		public GroupNameTextField(int nMaxLen, String strFilters) {
			super(nMaxLen, strFilters);
		}

		/**
		 * Ignores key events that come from other components. Enter pressed without Ctrl while
		 * focused, with a non-empty trimmed name, is consumed and presses Next, skipping normal
		 * key processing. Every other key goes through normal processing first and then recomputes
		 * Next, so each edit keeps the button in step with the text.
		 */
		protected void processComponentKeyEvent(KeyEvent e) {
			if (e.getSource() != this) {
				return;
			}
			// Enter with a non-empty name advances the wizard
			if ((e.getKeyCode() == KeyEvent.VK_ENTER) && !e.isControlDown()
					&& (e.getID() == KeyEvent.KEY_PRESSED) && hasFocus()) {
				m_controller.getWizardDialog().enableNext(
						getText().trim().length() > 0);

				if (txtFldGroupName.getText().trim().length() > 0) {
					e.consume();
					m_controller.getWizardDialog().activateNext();
					return;
				}
			}
			super.processComponentKeyEvent(e);
			m_controller.getWizardDialog().enableNext(
					getText().trim().length() > 0);
		}
	}

}
