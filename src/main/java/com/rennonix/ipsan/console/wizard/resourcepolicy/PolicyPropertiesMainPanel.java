/*
 * Builds the main page of the resource policy properties dialog and turns the user's choices into
 * a call on the shared CreateResourcePolicyDataSource. The constructor fills a GridBagLayout grid
 * from the data source, with name fields, one row per policy option and a description area, and
 * then applies the per-policy-type defaults. Option checkboxes and setting buttons share one
 * panelAction listener, which keeps dependent controls in step through setOptionsRelation or opens
 * the matching setting dialog. The setting dialogs are handed the same data source, and the owning
 * dialog finally calls updateOptions to validate the names and push every checkbox state into that
 * data source.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.PolicyPropertiesDialog;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * Panel placed inside a PolicyPropertiesDialog; its checkbox and field state lives only in the
 * Swing components until updateOptions copies it out.
 */
public class PolicyPropertiesMainPanel extends JPanel {
	/**
	 * Base left inset in pixels: name rows use DEFAULT_MARGIN + 20 (50 px) and option rows use
	 * DEFAULT_MARGIN (30 px), which indents the name block past the options.
	 */
	public static final int DEFAULT_MARGIN = 30;
	
	BevelBorder bevelBorderLowered = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblPolicyNameTag = new JLabel();
	NameTextField txtFldPolicyName = new NameTextField(64, "<>\"&$/\\\'");
	JLabel lblNameFilters = new JLabel();

	JCheckBox chkboxDeviceNameTag = new JCheckBox();
	NameTextField txtFldDeviceName = new NameTextField(64, "<>\"&$/\\\'");
	JLabel lblDeviceNameFilters = new JLabel();
	JCheckBox chkboxFileSys = new JCheckBox();
	JButton btnFSSetting = new JButton();
	JCheckBox chkboxPrimary = new JCheckBox();
	JCheckBox chkboxPrimaryMirror = new JCheckBox();
	JButton btnPrimarySetting = new JButton();
	JCheckBox chkboxSnapshot = new JCheckBox();
	JCheckBox chkboxSnapshotMirror = new JCheckBox();
	JButton btnSnapshotSetting = new JButton();
	JCheckBox chkboxCache = new JCheckBox();
	JCheckBox chkboxCacheMirror = new JCheckBox();
	JButton btnCacheSetting = new JButton();
	JCheckBox chkboxHotZone = new JCheckBox();
	JCheckBox chkboxHotZoneMirror = new JCheckBox();
	JButton btnHotZoneSetting = new JButton();
	JCheckBox chkboxTimeMark = new JCheckBox();
	JButton btnTimeMarkSetting = new JButton();
	JCheckBox chkboxBackup = new JCheckBox();
	JButton btnBackupSetting = new JButton();
	JTextArea txtAreaCreatePolicyDesc = new JTextArea();
	
	int m_optionMask = 0;
	/**
	 * Read in the constructor only for its resource type, which decides whether the file system
	 * row exists and fills the primary labels.
	 */
	XResourcePolicy m_xrp = null;
	/**
	 * Shared with every setting dialog opened from this panel, so their edits and updateOptions
	 * all land in the same object.
	 */
	CreateResourcePolicyDataSource m_dataSource = null;
	
	/**
	 * Owner passed to each setting dialog; it also supplies the resource policy read at
	 * construction.
	 */
	PolicyPropertiesDialog m_dialog;

	/**
	 * The dialog must already hold its resource policy, because getType() is called on it without
	 * a null check. The data source must be ready for reading, since every initial value comes
	 * from it.
	 */
	public PolicyPropertiesMainPanel(PolicyPropertiesDialog dialog, CreateResourcePolicyDataSource dataSource) {
		m_dialog = dialog;
		m_xrp = dialog.getResourcePolicy();
		m_dataSource = dataSource;
		// Grid row cursor. A label or checkbox is placed at the current row and the last widget of
		// that row uses row++, so for example the name row is 0, its hint 1, the device prefix 2,
		// its hint 3, and options start at 4.
		int row = 0;
		
		setLayout(new GridBagLayout());
		
		lblPolicyNameTag.setText(ResourcePolicyStr.lblPolicyNameTag_text);
		add(lblPolicyNameTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST,
						java.awt.GridBagConstraints.NONE,
						new java.awt.Insets(8, DEFAULT_MARGIN + 20, 0, 0), 0, 0));
		lblPolicyNameTag.setForeground(getTagColor());
		lblPolicyNameTag.setFont(getTagFont());
		txtFldPolicyName.setText(m_dataSource.getPolicyName());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field fills the rest of its
		// row. ipadx 200 widens it 200 pixels beyond its preferred size.
		add(txtFldPolicyName,
				new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST,
						java.awt.GridBagConstraints.NONE, new java.awt.Insets(8, 5, 0, 0), 200, 0));
		txtFldPolicyName.setForeground(getDataEntryColor());
		txtFldPolicyName.setFont(getDataEntryFont());
		txtFldPolicyName.setBorder(bevelBorderLowered);
		// These calls replace the length and filter characters given to the constructor with the
		// limits for the data source's resource type. The device prefix field below gets the same
		// treatment.
		txtFldPolicyName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
		txtFldPolicyName.setFilters(SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));

		lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
		lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
		add(lblNameFilters,
		new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, DEFAULT_MARGIN + 20, 0, 0), 0, 0));

		chkboxDeviceNameTag.setText(ResourcePolicyStr.chkboxDeviceNameTag_text);
		add(chkboxDeviceNameTag, new java.awt.GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(8,
						DEFAULT_MARGIN + 20, 0, 0), 0, 0));
		chkboxDeviceNameTag.setForeground(getTagColor());
		chkboxDeviceNameTag.setFont(getTagFont());
		
		// The prefix checkbox starts ticked only when the data source already holds a non-empty
		// prefix. It has no listener, so the prefix field stays editable either way, and
		// updateOptions reads it only when the box is ticked.
		if(m_dataSource.getDevicePrefixName().length() > 0){
			chkboxDeviceNameTag.setSelected(true);
		}
		else{
			chkboxDeviceNameTag.setSelected(false);
		}

		txtFldDeviceName.setText(m_dataSource.getDevicePrefixName());
		add(txtFldDeviceName, new java.awt.GridBagConstraints(1, row++, 0, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(8, 5, 0,
						0), 200, 0));

		txtFldDeviceName.setForeground(getDataEntryColor());
		txtFldDeviceName.setFont(getDataEntryFont());
		txtFldDeviceName.setBorder(bevelBorderLowered);
		txtFldDeviceName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
		txtFldDeviceName.setFilters(SANResourceUtil
				.getResourceNameFilters(m_dataSource.getResourceType()));

		lblDeviceNameFilters.setText(SANResourceUtil.getNameFilterDesc());
		lblDeviceNameFilters.setFont(getInstructionFont());
		lblDeviceNameFilters.setForeground(getInstructionColor());
		lblDeviceNameFilters.setText(SANResourceUtil
				.getResourceNameFilterDesc(m_dataSource.getResourceType()));
		add(lblDeviceNameFilters, new java.awt.GridBagConstraints(0, row++, 0,
				1, 1.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN + 20, 0, 0), 0, 0));

		// The file system row is added only for resource type 2 and then takes its own grid row,
		// moving every later option down by one. Its checkbox is always ticked and has no
		// listener, so its setting button is never disabled.
		if (m_xrp.getType() == 2) {
			chkboxFileSys.setText(ResourcePolicyStr.chkboxFileSys_text);
			add(chkboxFileSys, new java.awt.GridBagConstraints(0, row, 1, 1,
					0.0, 0.0, java.awt.GridBagConstraints.WEST,
					java.awt.GridBagConstraints.NONE, new java.awt.Insets(10,
							DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
			chkboxFileSys.setSelected(true);
			chkboxFileSys.setFont(getTagFont());
			chkboxFileSys.setForeground(getTagColor());

			btnFSSetting.setText(ResourcePolicyStr.btnSetting_text);
			add(btnFSSetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
					0.0, 0.0, java.awt.GridBagConstraints.WEST,
					java.awt.GridBagConstraints.NONE, new java.awt.Insets(10,
							DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
			btnFSSetting.setFont(getTagFont());
			btnFSSetting.setForeground(getTagColor());
		}

		// Both primary labels are formatted from the resource type's display string, so their
		// wording follows the policy's type rather than a fixed text.
		String policyTypeStr = XmlUtil.resourceTypeToString(m_xrp.getType());
		chkboxPrimary.setText(Util.formatMessage(
				ResourcePolicyStr.chkboxPrimary_text, policyTypeStr, "\t"));
		add(chkboxPrimary, new java.awt.GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(10,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		// Initial ticks come straight from the data source. setDefaultOptions and
		// setOptionsRelation may later override them, for example by clearing a mirror whose base
		// option is off.
		chkboxPrimary.setSelected(m_dataSource.isPrimaryEnabled());
		chkboxPrimary.setFont(getTagFont());
		chkboxPrimary.setForeground(getTagColor());

		chkboxPrimaryMirror.setText(Util.formatMessage(
				ResourcePolicyStr.chkboxPrimaryMirror_text, policyTypeStr, "\t"));
		add(chkboxPrimaryMirror, new java.awt.GridBagConstraints(1, row, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(10,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxPrimaryMirror.setSelected(m_dataSource.isPrimaryMirrorEnabled());
		chkboxPrimaryMirror.setFont(getTagFont());
		chkboxPrimaryMirror.setForeground(getTagColor());

		btnPrimarySetting.setText(ResourcePolicyStr.btnSetting_text);
		add(btnPrimarySetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(10,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		btnPrimarySetting.setFont(getTagFont());
		btnPrimarySetting.setForeground(getTagColor());

		chkboxSnapshot.setText(ResourcePolicyStr.chkboxSnapshot_text);
		add(chkboxSnapshot, new java.awt.GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxSnapshot.setSelected(m_dataSource.isSnapshotEnabled());
		chkboxSnapshot.setFont(getTagFont());
		chkboxSnapshot.setForeground(getTagColor());

		chkboxSnapshotMirror.setText(ResourcePolicyStr.chkboxSnapshotMirror_text);
		add(chkboxSnapshotMirror, new java.awt.GridBagConstraints(1, row, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxSnapshotMirror.setSelected(m_dataSource.isSnapshotMirrorEnabled());
		chkboxSnapshotMirror.setFont(getTagFont());
		chkboxSnapshotMirror.setForeground(getTagColor());

		btnSnapshotSetting.setText(ResourcePolicyStr.btnSetting_text);
		add(btnSnapshotSetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		btnSnapshotSetting.setFont(getTagFont());
		btnSnapshotSetting.setForeground(getTagColor());

		chkboxCache.setText(ResourcePolicyStr.chkboxCache_text);
		add(chkboxCache, new java.awt.GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxCache.setSelected(m_dataSource.isCacheEnabled());
		chkboxCache.setFont(getTagFont());
		chkboxCache.setForeground(getTagColor());

		chkboxCacheMirror.setText(ResourcePolicyStr.chkboxCacheMirror_text);
		add(chkboxCacheMirror, new java.awt.GridBagConstraints(1, row, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxCacheMirror.setSelected(m_dataSource.isCacheMirrorEnabled());
		chkboxCacheMirror.setFont(getTagFont());
		chkboxCacheMirror.setForeground(getTagColor());

		btnCacheSetting.setText(ResourcePolicyStr.btnSetting_text);
		add(btnCacheSetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		btnCacheSetting.setFont(getTagFont());
		btnCacheSetting.setForeground(getTagColor());

		chkboxHotZone.setText(ResourcePolicyStr.chkboxHotZone_text);
		add(chkboxHotZone, new java.awt.GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxHotZone.setSelected(m_dataSource.isHotZoneEnabled());
		chkboxHotZone.setFont(getTagFont());
		chkboxHotZone.setForeground(getTagColor());

		chkboxHotZoneMirror.setText(ResourcePolicyStr.chkboxHotZoneMirror_text);
		add(chkboxHotZoneMirror, new java.awt.GridBagConstraints(1, row, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxHotZoneMirror.setSelected(m_dataSource.isHotZoneMirrorEnabled());
		chkboxHotZoneMirror.setFont(getTagFont());
		chkboxHotZoneMirror.setForeground(getTagColor());

		btnHotZoneSetting.setText(ResourcePolicyStr.btnSetting_text);
		add(btnHotZoneSetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		btnHotZoneSetting.setFont(getTagFont());
		btnHotZoneSetting.setForeground(getTagColor());

		chkboxTimeMark.setText(ResourcePolicyStr.chkboxTimeMark_text);
		add(chkboxTimeMark, new java.awt.GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxTimeMark.setSelected(m_dataSource.isTimeMarkEnabled());
		chkboxTimeMark.setFont(getTagFont());
		chkboxTimeMark.setForeground(getTagColor());

		btnTimeMarkSetting.setText(ResourcePolicyStr.btnSetting_text);
		add(btnTimeMarkSetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		btnTimeMarkSetting.setFont(getTagFont());
		btnTimeMarkSetting.setForeground(getTagColor());

		chkboxBackup.setText(ResourcePolicyStr.chkboxBackup_text);
		add(chkboxBackup, new java.awt.GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		chkboxBackup.setSelected(m_dataSource.isBackupEnabled());
		chkboxBackup.setFont(getTagFont());
		chkboxBackup.setForeground(getTagColor());

		btnBackupSetting.setText(ResourcePolicyStr.btnSetting_text);
		add(btnBackupSetting, new java.awt.GridBagConstraints(2, row++, 1, 1,
				0.0, 0.0, java.awt.GridBagConstraints.WEST,
				java.awt.GridBagConstraints.NONE, new java.awt.Insets(2,
						DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		btnBackupSetting.setFont(getTagFont());
		btnBackupSetting.setForeground(getTagColor());

		// The description text area spans the remaining columns with weights of 1.0 and fill BOTH,
		// so it takes up all extra space. It is not focusable, which keeps keyboard traversal on
		// the inputs.
		WizardUtil.setTextAreaProperties(txtAreaCreatePolicyDesc,
				ResourcePolicyStr.txtAreaCreatePolicyDesc_text,
				getInstructionFont(), getInfoColor());
		add(txtAreaCreatePolicyDesc, new java.awt.GridBagConstraints(0, row++, 0,
				1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST,
				java.awt.GridBagConstraints.BOTH, new Insets(2,
						DEFAULT_MARGIN + 20, 2, DEFAULT_MARGIN - 10), 0, 0));
		txtAreaCreatePolicyDesc.setFocusable(false);
		
		// One listener serves every source and tells them apart by identity. The mirror checkboxes
		// and the prefix checkbox are not registered, so toggling them never re-runs
		// setOptionsRelation.
		panelAction action = new panelAction();
		txtFldPolicyName.addActionListener(action);
		
		btnFSSetting.addActionListener(action);
		btnPrimarySetting.addActionListener(action);
		btnCacheSetting.addActionListener(action);
		btnSnapshotSetting.addActionListener(action);
		btnHotZoneSetting.addActionListener(action);
		btnTimeMarkSetting.addActionListener(action);
		btnBackupSetting.addActionListener(action);
		
		chkboxPrimary.addActionListener(action);
		chkboxCache.addActionListener(action);
		chkboxSnapshot.addActionListener(action);
		chkboxHotZone.addActionListener(action);
		chkboxTimeMark.addActionListener(action);
		chkboxBackup.addActionListener(action);
		
		// Must run after every checkbox has been given its initial value, because
		// setOptionsRelation derives enablement and ticks from those values.
		setDefaultOptions();
	}

	/**
	 * Applies the fixed rules for two policy types reported by the data source, then recomputes
	 * the dependent controls; any other type keeps the data source's choices as loaded.
	 */
	protected void setDefaultOptions() {
		// For policy type 21, snapshot is forced on and locked while cache and hot zone are forced
		// off and locked. setOptionsRelation then disables their mirrors and setting buttons and
		// leaves time mark and backup available.
		if(m_dataSource.getPolicyType() == 21){
			chkboxSnapshot.setSelected(true);
			chkboxSnapshot.setEnabled(false);
			
			chkboxCache.setSelected(false);
			chkboxCache.setEnabled(false);
			chkboxCacheMirror.setSelected(false);
			
			chkboxHotZone.setSelected(false);
			chkboxHotZone.setEnabled(false);
			chkboxHotZoneMirror.setSelected(false);
		}
		else if(m_dataSource.getPolicyType() == 24){
			chkboxHotZone.setVisible(false);
			chkboxHotZoneMirror.setVisible(false);
			btnHotZoneSetting.setVisible(false);
			chkboxTimeMark.setVisible(false);
			btnTimeMarkSetting.setVisible(false);
			chkboxBackup.setVisible(false);
			btnBackupSetting.setVisible(false);
		}
		
		setOptionsRelation();
	}

	/**
	 * Enforces the dependencies between options. Each mirror needs its base option, and time mark
	 * and backup both need snapshot. Each setting button follows its own checkbox.
	 */
	private void setOptionsRelation(){
		// The enabled state is set before the tick is recomputed. A mirror stays ticked only if
		// both it and its base are ticked, so unticking the base clears the mirror, and ticking
		// the base again does not restore it.
		chkboxPrimaryMirror.setEnabled(chkboxPrimary.isSelected());
		chkboxPrimaryMirror.setSelected(chkboxPrimary.isSelected() && chkboxPrimaryMirror.isSelected());
		
		chkboxSnapshotMirror.setEnabled(chkboxSnapshot.isSelected());
		chkboxSnapshotMirror.setSelected(chkboxSnapshot.isSelected() && chkboxSnapshotMirror.isSelected());
		
		chkboxCacheMirror.setEnabled(chkboxCache.isSelected());
		chkboxCacheMirror.setSelected(chkboxCache.isSelected() && chkboxCacheMirror.isSelected());
		
		chkboxHotZoneMirror.setEnabled(chkboxHotZone.isSelected());
		chkboxHotZoneMirror.setSelected(chkboxHotZone.isSelected() && chkboxHotZoneMirror.isSelected());
		
		// If snapshot is off, time mark and backup are unticked and disabled. This runs before the
		// button updates below, so their buttons read the corrected ticks; a box that was ticked
		// therefore ends up with a disabled button.
		chkboxTimeMark.setEnabled(chkboxSnapshot.isSelected());
		chkboxTimeMark.setSelected(chkboxSnapshot.isSelected() && chkboxTimeMark.isSelected());
		
		chkboxBackup.setEnabled(chkboxSnapshot.isSelected());
		chkboxBackup.setSelected(chkboxSnapshot.isSelected() && chkboxBackup.isSelected());
		
		// The file system button is not handled here and keeps whatever enabled state it was
		// given.
		btnPrimarySetting.setEnabled(chkboxPrimary.isSelected());
		btnCacheSetting.setEnabled(chkboxCache.isSelected());
		btnSnapshotSetting.setEnabled(chkboxSnapshot.isSelected());
		btnHotZoneSetting.setEnabled(chkboxHotZone.isSelected());
		btnBackupSetting.setEnabled(chkboxBackup.isSelected());
		btnTimeMarkSetting.setEnabled(chkboxTimeMark.isSelected());
	}
	/**
	 * Routes every registered source to the relation update or to a setting dialog. The policy
	 * name field is registered too, but it matches no branch, so its action events do nothing
	 * here.
	 */
	class panelAction implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Any ticked or unticked base option recomputes all dependencies at once rather than
			// only the ones related to that box.
			if(object == chkboxPrimary || 
				object == chkboxCache ||
				object == chkboxSnapshot ||
				object == chkboxHotZone ||
				object == chkboxTimeMark ||
				object == chkboxBackup){
				setOptionsRelation();
			}
			else if(object == btnFSSetting){
				fileSystemSettingProc();
			}
			else if(object == btnPrimarySetting){
				primarySettingProc();
			}
			else if(object == btnSnapshotSetting){
				snapshotSettingProc();
			}
			else if(object == btnCacheSetting){
				cacheSettingProc();
			}
			else if(object == btnHotZoneSetting){
				hotzoneSettingProc();
			}
			else if(object == btnTimeMarkSetting){
				timemarkSettingProc();
			}
			else if(object == btnBackupSetting){
				backupSettingProc();
			}
		}
		
	}
	
	/**
	 * Each click builds a new dialog around the shared data source. The current mirror tick is
	 * passed as a snapshot of this moment and does not follow later changes on this panel.
	 */
	public void primarySettingProc(){
		PrimarySettingDialog dlg = new PrimarySettingDialog(m_dialog, m_dataSource, chkboxPrimaryMirror.isSelected());
		dlg.show();
	}
	
	public void snapshotSettingProc(){
		SnapshotSettingDialog dlg = new SnapshotSettingDialog(m_dialog, m_dataSource, chkboxSnapshotMirror.isSelected());
		dlg.show();
	}
	
	public void cacheSettingProc(){
		CacheSettingDialog dlg = new CacheSettingDialog(m_dialog, m_dataSource, chkboxCacheMirror.isSelected());
		dlg.show();
	}
	
	public void hotzoneSettingProc(){
		HotZoneSettingDialog dlg = new HotZoneSettingDialog(m_dialog, m_dataSource, chkboxHotZoneMirror.isSelected());
		dlg.show();
	}

	/**
	 * The time mark, backup and file system dialogs take no mirror flag, because these options
	 * have no mirror checkbox.
	 */
	public void timemarkSettingProc(){
		TimeMarkSettingDialog dlg = new TimeMarkSettingDialog(m_dialog, m_dataSource);
		dlg.show();
	}

	public void backupSettingProc(){
		BackupSettingDialog dlg = new BackupSettingDialog(m_dialog, m_dataSource);
		dlg.show();
	}

	public void fileSystemSettingProc(){
		FileSystemSettingDialog dlg = new FileSystemSettingDialog(m_dialog, m_dataSource);
		dlg.show();
	}

	/**
	 * Returns the trimmed name, whereas updateOptions passes the field text on to the data source
	 * without trimming it.
	 */
	public String getPolicyName() {
		return txtFldPolicyName.getText().trim();
	}
	
	/**
	 * Text field that swallows the Enter key under certain conditions. Both the policy name field
	 * and the device prefix field use it.
	 */
	class NameTextField extends FSTextField{

		public NameTextField() {
		}

		public NameTextField(int nMaxLen) {
			super(nMaxLen);
		}
		
		public NameTextField(int nMaxLen, String strFilters){
			super(nMaxLen, strFilters);
		}
		
		@Override
		protected void processComponentKeyEvent(KeyEvent e) {
			// Key events from another component are dropped here and are not passed to the
			// superclass.
			if(e.getSource() != this){
				return;
			}
			// Enter without Ctrl is consumed when this field has focus and the policy name field
			// holds non-blank text, even when this field is the device prefix field. Consuming it
			// here stops Swing from running the field's key bindings for that press.
			if(e.getKeyCode() == KeyEvent.VK_ENTER &&
				!e.isControlDown() && 
				e.getID() == KeyEvent.KEY_PRESSED &&
				this.hasFocus() &&
				txtFldPolicyName.getText().trim().length() > 0){
				e.consume();
				return;
			}

			super.processComponentKeyEvent(e);
		}
		
	}
	
	/**
	 * The colour and font getters are fixed: every colour is black and each font call returns a
	 * new 12-point Dialog font, plain or bold.
	 */
	public Color getInstructionColor (){
		return(Color.black);
	}
		
	public Font getInstructionFont(){
		return (new Font("Dialog", Font.PLAIN, 12));
	}
		
	public Color getInfoColor (){
		return(Color.black);
	}
		
	public Font getInfoFont(){
		return (new Font("Dialog", Font.BOLD, 12));
	}
	
	public Color getTagColor (){
	return(Color.black );
	}
	
	public Font getTagFont(){
		return (new Font("Dialog", Font.BOLD, 12));
	}
	
	public Color getDataEntryColor (){
		return(Color.black);
	}
	
	public Font getDataEntryFont(){
		return (new Font("Dialog", Font.PLAIN, 12));
	}
	
	/**
	 * Validates the entered names and stores the selected options in the data source.
	 */
	public boolean updateOptions(){
		// The emptiness check ignores surrounding whitespace, but the name passed on may still
		// include it.
		String strPolicyName = txtFldPolicyName.getText();
		if(strPolicyName.trim().length() <= 0){
			JOptionPane.showMessageDialog(this,
					ResourcePolicyStr.EmptyPolicyName_text,
					ResourcePolicyStr.PolicyPropertiesDialog_title, JOptionPane.ERROR_MESSAGE);
			txtFldPolicyName.requestFocus();
			
			return false;
		}
		
		// An unticked prefix box sends an empty prefix to the data source, whatever the field
		// holds.
		String strDeviceName = "";
		if(chkboxDeviceNameTag.isSelected()){
			strDeviceName = txtFldDeviceName.getText();
			// Unlike the policy name, the prefix is checked without trimming, so only a truly
			// empty field is rejected here.
			if(strDeviceName.length() <= 0){
				JOptionPane.showMessageDialog(this,
						ResourcePolicyStr.EmptyDeviceNamePrefix_text,
						ResourcePolicyStr.PolicyPropertiesDialog_title, JOptionPane.ERROR_MESSAGE);
				txtFldDeviceName.requestFocus();
				return false;
			}
		}
		
		// Any nonzero result from updatePolicyInfo counts as failure. The data source's last error
		// message is then shown, and the owning dialog gets false, so the user can correct the
		// input.
		if(m_dataSource.updatePolicyInfo(strPolicyName, strDeviceName, 
				chkboxPrimary.isSelected(), chkboxPrimaryMirror.isSelected(),
				chkboxSnapshot.isSelected(), chkboxSnapshotMirror.isSelected(),
				chkboxCache.isSelected(), chkboxCacheMirror.isSelected(),
				chkboxHotZone.isSelected(), chkboxHotZoneMirror.isSelected(),
				chkboxTimeMark.isSelected(), chkboxBackup.isSelected()) != 0){
			// This message box has no parent component, unlike the validation messages above,
			// which are attached to this panel.
			JOptionPane.showMessageDialog(null, m_dataSource.getLastErrorMessage(), 
					ResourcePolicyStr.PolicyPropertiesDialog_title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// True only after both name checks passed and the data source accepted every option.
		return true;
	}
}
