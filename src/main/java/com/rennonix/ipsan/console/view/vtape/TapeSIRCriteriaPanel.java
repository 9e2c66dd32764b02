/*
 * Builds a Swing panel of tape search filters: a check-box-titled group that picks either "no SIR
 * policy" or a named policy from a combo box, plus two independent VIT check boxes. Policy names
 * and IDs come from the SIR policy list reached through the tree node's SAN bridge, and an ID of 0
 * stands for no policy. getSearchCriteria turns the widget state into a new TapeSearchCriteria,
 * loadSearchCriteria pushes one back into the widgets, and clearAllCriteria resets them. After
 * each of these, and after every check box or radio click, enableComps recomputes which policy
 * widgets are usable.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.iface.ISearchCriteriaPanel;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicies;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;

public class TapeSIRCriteriaPanel extends JPanel implements ISearchCriteriaPanel{

	public static final int SIR_POLICY_ID_MIN = 1;
	public static final int SIR_POLICY_ID_MAX = Integer.MAX_VALUE;
	
	private JCheckBox cbSIRPolicyEnabled;
	private JCheckBox cbVIT;
	private JCheckBox cbMixedVIT;
	private JRadioButton rbNoSIRPolicy;
	private JRadioButton rbSIRPolicyName;
	private JComboBox cboSIRPolicyName;

	/**
	 * Pairs each radio button with the component it governs, which is enabled only while its
	 * button is selected and the policy check box is on; the no-policy button gets an empty label
	 * so every key has a value.
	 */
	private HashMap<JRadioButton, JComponent> hmRBComps = new HashMap<JRadioButton, JComponent>();

	private ISearchNode treeNode = null;
	private GuiSANBridge guisb = null;
	
	public TapeSIRCriteriaPanel(ISearchNode treeNode) {

		this.treeNode = treeNode;
		// The bridge is resolved once here and used by the three policy lookups below; the node
		// must be a GuiNode or this cast fails.
		guisb = GuiUtil.getGuiSANBridge((GuiNode) treeNode);

		setLayout(new GridBagLayout());

		initSIRPolicyPanel();
		initVITOptionsPanel();

		// Both init methods must run first so the map is filled; each radio then re-evaluates
		// enabling on click, and its component starts disabled until enableComps below applies the
		// real state.
		for (final JRadioButton rb : hmRBComps.keySet()) {

			rb.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					enableComps();
				}
			});

			hmRBComps.get(rb).setEnabled(false);
		}

		enableComps();
	}
	
	private void initSIRPolicyPanel() {

		cbSIRPolicyEnabled = new JCheckBox(ViewStr.OtherSC_SirPolicy_text);
		cbSIRPolicyEnabled.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				enableComps();
			}
		});
		
		FSCheckBoxPanel cbpPolicy = new FSCheckBoxPanel(cbSIRPolicyEnabled);
		cbpPolicy.setCBLeftInset(5);
		cbpPolicy.setTitleColor(Color.blue);
		cbpPolicy.setBorderColor(Color.gray);
		
		JPanel pnlPolicy = cbpPolicy.getContentPane();
		pnlPolicy.setLayout(new GridBagLayout());

		rbNoSIRPolicy = new JRadioButton(ViewStr.OtherSC_NoSIRPolicy);
		rbNoSIRPolicy.setSelected(true);

		hmRBComps.put(rbNoSIRPolicy, new JLabel());

		pnlPolicy.add(rbNoSIRPolicy, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 2, 0), 0, 0));

		rbSIRPolicyName = new JRadioButton(ViewStr.OtherSC_SIRPolicyName);

		Vector<String> policyNames = getAllSIRPolicyNames();
		// With no policies the vector is empty, the combo shows nothing, and getSelectedItem later
		// returns null, which sirNameToID maps to 0.
		cboSIRPolicyName = new JComboBox(policyNames);
		if(policyNames != null && policyNames.size() > 0){
			cboSIRPolicyName.setSelectedIndex(0);
		}
		hmRBComps.put(rbSIRPolicyName, cboSIRPolicyName);

		pnlPolicy.add(rbSIRPolicyName, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 2, 0), 0, 0));

		// Shares grid cell (0,1) with the radio button but is anchored EAST, so both sit on one
		// row; ipadx 40 widens the combo.
		pnlPolicy.add(cboSIRPolicyName, new GridBagConstraints(0, 1, 1, 1, 1,
				0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 2, 2), 40, 0));

		// The group keeps the two policy choices mutually exclusive.
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbNoSIRPolicy);
		grp.add(rbSIRPolicyName);

		add(cbpPolicy, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10), 0, 0));
	}

	private void initVITOptionsPanel() {

		JPanel pnlOptions = new JPanel(new GridBagLayout());
		pnlOptions
				.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
						ViewStr.SIRSC_VIT_Options_text));

		cbVIT = new JCheckBox(ViewStr.SIRSC_PureVIT_text);
		pnlOptions.add(cbVIT, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		cbMixedVIT = new JCheckBox(ViewStr.SIRSC_MixedVIT_text);
		pnlOptions.add(cbMixedVIT, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		add(pnlOptions, new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 10, 5, 10), 0, 0));
	}

	private void enableComps() {

		enablePolicy(cbSIRPolicyEnabled.isSelected());
	}

	private void enablePolicy(boolean enabled) {

		for (JRadioButton rb : hmRBComps.keySet()) {
			// Expects each button's grandparent to be the FSCheckBoxPanel holding it and toggles
			// only buttons under the SIR policy check box.
			String title = ((FSCheckBoxPanel) rb.getParent().getParent())
					.getCheckBox().getText();

			if (!title.equals(ViewStr.OtherSC_SirPolicy_text))
				continue;

			rb.setEnabled(enabled);
			// Example: check box on and the named-policy button chosen enables the combo; turning
			// the check box off disables both radios and the combo.
			hmRBComps.get(rb).setEnabled(enabled && rb.isSelected());
		}
	}

	
	public void clearAllCriteria() {

		cbSIRPolicyEnabled.setSelected(false);

		for (JRadioButton rb : hmRBComps.keySet()) {

			rb.setSelected(false);

			JComponent comp = hmRBComps.get(rb);
			if (comp instanceof JSpinner) {
				((JSpinner) comp).setValue(Integer.valueOf(1));
			}
			comp.setEnabled(false);
		}

		// Reselects the no-policy button after the loop so the form ends in the same default the
		// constructor sets.
		rbNoSIRPolicy.setSelected(true);

		cbVIT.setSelected(false);
		cbMixedVIT.setSelected(false);

		enableComps();
	}

	public void loadSearchCriteria(SearchCriteria sc) {
		
		// The caller must pass a TapeSearchCriteria; any other SearchCriteria fails this cast.
		TapeSearchCriteria tsc = (TapeSearchCriteria)sc;
		
		Integer policy = tsc.getSIRPolicy();
		
		// A null policy means no policy filter, and the policy widgets are left as they are rather
		// than reset.
		if(policy != null){
			cbSIRPolicyEnabled.setSelected(true);
			if(policy.intValue() == 0){
				rbNoSIRPolicy.setSelected(true);
				rbSIRPolicyName.setSelected(false);
				if(cboSIRPolicyName.getItemCount() > 0){
					cboSIRPolicyName.setSelectedIndex(0);
				}
			} else {
				rbNoSIRPolicy.setSelected(false);
				rbSIRPolicyName.setSelected(true);
				// For an ID not in the list sirIDToName returns an empty string; a non-editable
				// JComboBox ignores items not in its list, so the earlier selection stays.
				cboSIRPolicyName.setSelectedItem(sirIDToName(policy.intValue()));
			}
		}

		cbVIT.setSelected(tsc.getVIT());
		cbMixedVIT.setSelected(tsc.getMixedVIT());
		
		enableComps();
	}

	
	public SearchCriteria getSearchCriteria() {

		TapeSearchCriteria sc = new TapeSearchCriteria();

		// Example: check box on with policy "P" of ID 5 selected gives setSIRPolicy(5); if that
		// name has left the list the lookup gives 0, the same value as the no-policy choice. With
		// the check box off no policy is set.
		if (cbSIRPolicyEnabled.isSelected()) {

			if (rbNoSIRPolicy.isSelected()) {
				sc.setSIRPolicy(0);
			}

			if (rbSIRPolicyName.isSelected()){
				String name = (String) cboSIRPolicyName.getSelectedItem();
				sc.setSIRPolicy(sirNameToID(name));
			}

		}

		// The VIT flags are independent of the policy check box and of each other, so both may be
		// set.
		if (cbVIT.isSelected()) {
			sc.setVIT();
		}
		if (cbMixedVIT.isSelected()) {
			sc.setMixedVIT();
		}

		return sc;
	}

	
	/**
	 * Every widget holds a fixed choice, so nothing is rejected.
	 */
	public boolean isValidInput() {
		
		return true;
	}

	
	private Vector<String> getAllSIRPolicyNames(){
		Vector<String> names = new Vector<String>();
		GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
		// A missing container or list yields an empty vector rather than null, which the combo
		// constructor accepts.
		if(guisp == null || guisp.getPolicyList() == null){
			return names;
		}
		for(GuiSIRPolicy policy : guisp.getPolicyList()){
			names.add(policy.getName());
		}
		return names;
	}
	
	/**
	 * Returns the ID of the first policy whose name matches, or 0 when the name is null, unknown
	 * or the list is missing, so any failed lookup reads as no policy.
	 */
	private int sirNameToID(String name){
		GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
		if(guisp == null || guisp.getPolicyList() == null || name == null){
			return 0;
		}
		for(GuiSIRPolicy policy : guisp.getPolicyList()){
			if(name.equals(policy.getName())){
				return policy.getId();
			}
		}
		return 0;
	}
	
	/**
	 * Reverse lookup by ID where the first match wins; returns an empty string when nothing
	 * matches.
	 */
	private String sirIDToName(int id){
		GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
		if(guisp == null || guisp.getPolicyList() == null){
			return "";
		}
		for(GuiSIRPolicy policy : guisp.getPolicyList()){
			if(policy.getId() == id){
				return policy.getName();
			}
		}
		return "";
	}
}
