/*
 * Wizard panel that collects the cluster name and a root password entered twice. goNext validates
 * the input in a fixed order and stops at the first failure. On failure it shows an error, focuses
 * the offending field and returns null. Only when every check passes does it write the password
 * and name into the shared data source and move on to EnableSIRClusterPanel. init must run before
 * goBack or goNext, because m_DataSource is fetched from the controller there. goBack chooses the
 * previous panel from the data source's storage type and bridge kind.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EnableSIRClusterInfoPanel extends ActionPanel {

	/**
	 * Holds the controller's data source, cast in init; it is null until init has run.
	 */
	EnableSIRClusterDataSource m_DataSource = null;
	private JTextField m_txtClusterName = new JTextField();
	private JPasswordField m_txtPassword = new JPasswordField();
	private JPasswordField m_txtPasswordAgain = new JPasswordField();

	public EnableSIRClusterInfoPanel() {
		super();

		this.setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		// label for cluster name
		JLabel lblClusterName = new JLabel(EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_ClusterName);
		GBUtil.addControl(this, gbl, lblClusterName, 0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 20, 0, 0));
		GBUtil.addControl(this, gbl, m_txtClusterName, 1, 1, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 10, 0, 40));

		// description on overwriting password
		JTextArea txtPasswordDescription = new JTextArea();
		WizardUtil.setTextAreaProperties(txtPasswordDescription,
				EnableSIRClusterWizardStr.ChangeRoorPassword,
				this.getInstructionFont(), this.getInfoColor());
		GBUtil.addControl(this, gbl, txtPasswordDescription, 0, 2, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(20, 20, 0, 15));

		// label for root password
		JLabel lblRootPassword = new JLabel(
				EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_RootPassword);
		GBUtil.addControl(this, gbl, lblRootPassword, 0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0));
		GBUtil.addControl(this, gbl, m_txtPassword, 1, 3, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 40));

		// label for confirm again
		JLabel lblPasswordAgain = new JLabel(
				EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_ConfirmPassword);
		GBUtil.addControl(this, gbl, lblPasswordAgain, 0, 4, 1, 1, 0.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0));
		GBUtil.addControl(this, gbl, m_txtPasswordAgain, 1, 4, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 40));

		// The empty label takes the last row with full weight, so the spare space goes below the
		// fields and keeps them at the top.
		JLabel dummyLabel = new JLabel();
		GBUtil.addControl(this, gbl, dummyLabel, 0, 5, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 20, 0, 15));
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_title;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRClusterDataSource) m_controller
				.getDataSource();
	}

	@Override
	public void refreshData(boolean bBackward) {
		// Focus moves to the name field every time the panel is shown, forward or backward; typed
		// values stay in the fields between visits.
		m_txtClusterName.requestFocus();
	}

	@Override
	public String getName() {
		return "EnableSIRClusterInfoPanel";
	}

	@Override
	public String goBack() {
		// Storage type 2 and COPAN bridges both return to member selection; every other case
		// returns to the scenario panel.
		if (m_DataSource.getStorageType() == 2)
			return "SelSIRClusterMemberPanel";
		else if (GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge()))
			return "SelSIRClusterMemberPanel";
		else
			return "EnableSIRClusterScenarioPanel";
	}

	@Override
	public String goNext() {
		// The trimmed text is both validated and stored, e.g. "  c1 " becomes "c1", and blank
		// input becomes empty and fails the next check.
		String clusterName = m_txtClusterName.getText().trim();
		if (clusterName.length() == 0) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_EmptyClusterName,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			m_txtClusterName.requestFocus();
			// Returning null leaves the wizard on this panel; the later checks do not run.
			return null;
		}

		if (hasIllegalCharacter(clusterName)) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_IllegalClusterName,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			m_txtClusterName.requestFocus();
			return null;
		}
		
		// Length is measured after trimming, so 64 characters pass and 65 are rejected.
		if (clusterName.length() > 64) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					EnableSIRClusterWizardStr.ClusterNameLengthLessThan64,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			m_txtClusterName.requestFocus();
			return null;
		}

		// Runs last among the name checks and compares against every SIR group and bridge label in
		// the console tree.
		if (hasNameConflict(clusterName)) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					EnableSIRClusterWizardStr.ConflictClusterName,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			m_txtClusterName.requestFocus();
			return null;
		}

		// Builds a String from the field's char array; the password is not trimmed, so leading or
		// trailing spaces are part of it.
		String passwd = String.copyValueOf(m_txtPassword.getPassword());
		if (passwd.length() == 0) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_EmptyPassword,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			m_txtPassword.requestFocus();
			return null;
		}

		String passwdAgain = String.copyValueOf(m_txtPasswordAgain
				.getPassword());
		// Exact, case-sensitive comparison, e.g. "Abc" against "abc" fails and focus moves to the
		// confirmation field.
		if (!passwd.equals(passwdAgain)) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					EnableSIRClusterWizardStr.EnableSIRClusterInfoPanel_MismatchedPassword,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			m_txtPasswordAgain.requestFocus();
			return null;
		}

		// The data source is updated only after all checks pass, so a rejected entry never reaches
		// it.
		m_DataSource.setRootPassword(passwd);

		m_DataSource.setClusterName(clusterName);
		return "EnableSIRClusterPanel";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	private boolean hasNameConflict(String name) {
		// Names are compared ignoring case, so "Cluster1" conflicts with an existing group or
		// bridge labelled "CLUSTER1".
		GuiSANBridgeList root = (GuiSANBridgeList) Global.tree.getModel()
				.getRoot();
		List<GuiSIRGroup> groups = root.enumGuiSIRGroups();
		for (GuiSIRGroup group : groups)
			if (name.equalsIgnoreCase(group.getLabel()))
				return true;

		List<GuiSANBridge> bridges = root.enumGuiSANBridges();
		for (GuiSANBridge bridge : bridges)
			if (name.equalsIgnoreCase(bridge.getLabel()))
				return true;

		return false;
	}

	/**
	 * Returns true at the first of the eight listed characters, e.g. "a/b" stops at index 1; an
	 * empty name returns false.
	 */
	private boolean hasIllegalCharacter(String name) {
		char[] nameArray = name.toCharArray();
		for (int i = 0; i < nameArray.length; i++) {
			switch (nameArray[i]) {
			case '\"':
			case '\'':
			case '`':
			case '<':
			case '>':
			case '&':
			case '/':
			case '\\':
				return true;
			default:
				break;
			}
		}

		return false;
	}

}
