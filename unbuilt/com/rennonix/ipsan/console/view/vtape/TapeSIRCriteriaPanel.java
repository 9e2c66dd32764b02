/*
 * Swing panel for the SIR part of a tape search. A checkbox-titled group chooses either no SIR
 * policy or one named policy, and two independent checkboxes set the VIT options. Policy names
 * come from guisb.guilr.guitle.guisp: criteria store policy ids while the combo box shows names,
 * sirNameToID and sirIDToName convert between the two, and 0 means no policy. hmRBComps links each
 * radio button to the component it controls, and enableComps recomputes the enabled states after
 * any checkbox or radio change. loadSearchCriteria fills the widgets from a TapeSearchCriteria,
 * and getSearchCriteria builds a fresh one from them.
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

public class TapeSIRCriteriaPanel extends JPanel implements
		ISearchCriteriaPanel {

	public static final int SIR_POLICY_ID_MIN = 1;
	public static final int SIR_POLICY_ID_MAX = Integer.MAX_VALUE;
	
	private JCheckBox cbSIRPolicyEnabled;
	private JCheckBox cbVIT;
	private JCheckBox cbMixedVIT;
	private JRadioButton rbNoSIRPolicy;
	private JRadioButton rbSIRPolicyName;
	private JComboBox cboSIRPolicyName;

	/**
	 * Maps each radio button to the component it enables. rbNoSIRPolicy gets an empty JLabel so
	 * that every radio has an entry the enabling loops can call setEnabled on.
	 */
	private HashMap<JRadioButton, JComponent> hmRBComps = new HashMap<JRadioButton, JComponent>();

	private ISearchNode treeNode = null;
	private GuiSANBridge guisb = null;
	
	public TapeSIRCriteriaPanel(final ISearchNode treeNode) {
		this.treeNode = treeNode;
		// guisb must be resolved before initSIRPolicyPanel runs, because that method fills the
		// combo box from it. The node must be a GuiNode for this cast to succeed.
		guisb = GuiUtil.getGuiSANBridge((GuiNode)treeNode);	
		setLayout(new GridBagLayout());
		initSIRPolicyPanel();
		initVITOptionsPanel();
		
		// Runs after both init methods, so the map already holds both radios. The companion
		// components start disabled, and enableComps then applies the initial checkbox state,
		// which is unchecked.
		for (JRadioButton rb : hmRBComps.keySet()) {
			rb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableComps();
				}
			});
			hmRBComps.get(rb).setEnabled(false);
		}
		enableComps();
	}

	private void initSIRPolicyPanel(){
		cbSIRPolicyEnabled = new JCheckBox(ViewStr.OtherSC_SirPolicy_text);
		cbSIRPolicyEnabled.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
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
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0,0, 2, 0), 0, 0));
		
		rbSIRPolicyName = new JRadioButton(ViewStr.OtherSC_SIRPolicyName);
		Vector<String> policyNames = getAllSIRPolicyNames();
		cboSIRPolicyName = new JComboBox(policyNames);
		if (policyNames != null && policyNames.size() > 0 ) {
			cboSIRPolicyName.setSelectedIndex(0);
		}
		hmRBComps.put(rbSIRPolicyName, cboSIRPolicyName);
		pnlPolicy.add(rbSIRPolicyName, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, 2, 0), 0, 0));
		// Shares grid cell (0, 1) with its radio button but is anchored east against the radio's
		// west, so both sit on one row. An ipadx of 40 widens the combo.
		pnlPolicy.add(cboSIRPolicyName, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(0, 0, 2, 2), 40, 0));
		ButtonGroup grp = new ButtonGroup();
		grp.add(rbNoSIRPolicy);
		grp.add(rbSIRPolicyName);
		
		add(cbpPolicy, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10), 0, 0));		
	}
	
	private void initVITOptionsPanel(){
		JPanel pnlOptions = new JPanel(new GridBagLayout());
		pnlOptions.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), 
				ViewStr.SIRSC_VIT_Options_text));
		
		cbVIT = new JCheckBox(ViewStr.SIRSC_PureVIT_text);
		pnlOptions.add(cbVIT, new GridBagConstraints(0, 0, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0));

		cbMixedVIT = new JCheckBox(ViewStr.SIRSC_MixedVIT_text);
		pnlOptions.add(cbMixedVIT, new GridBagConstraints(1, 0, 1, 1, 1, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0));

		add(pnlOptions, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0));
	}
	
	private void enableComps() {
		enablePolicy(cbSIRPolicyEnabled.isSelected());
	}

	private void enablePolicy(boolean bEnable) {
		String title;

		for (JRadioButton rb : hmRBComps.keySet()) {
			// The radio's parent is the content pane, and its grandparent is cast to
			// FSCheckBoxPanel. Only radios inside the panel titled with the SIR policy text are
			// changed.
			title = ((FSCheckBoxPanel) rb.getParent().getParent()).getCheckBox().getText();
			if (!title.equals(ViewStr.OtherSC_SirPolicy_text))
				continue;
			rb.setEnabled(bEnable);
			// A companion is enabled only when the group is enabled and its own radio is selected.
			// For example, with the box checked and rbSIRPolicyName chosen, the combo is enabled
			// while the no-policy label stays disabled.
			hmRBComps.get(rb).setEnabled(bEnable && rb.isSelected());
		}
	}
	
	public void clearAllCriteria() {
		cbSIRPolicyEnabled.setSelected(false);
		for (JRadioButton rb : hmRBComps.keySet()) {
			rb.setSelected(false);
			JComponent comp = hmRBComps.get(rb);
			if (comp instanceof JSpinner)
				((JSpinner) comp).setValue(1);
			comp.setEnabled(false);
		}
		// Reselecting the no-policy radio makes it the default choice again. enableComps then
		// disables the group, because the checkbox is now off.
		rbNoSIRPolicy.setSelected(true);
		cbVIT.setSelected(false);
		cbMixedVIT.setSelected(false);
		enableComps();
	}

	public void loadSearchCriteria(SearchCriteria sc) {
		TapeSearchCriteria tsc = (TapeSearchCriteria)sc;
		
		Integer policy = tsc.getSIRPolicy();
		// A null policy leaves the policy widgets as they were. A policy of 0 selects the
		// no-policy radio and resets the combo to its first entry. For any other id, the name
		// found by sirIDToName is selected; an id with no matching policy yields "", which matches
		// no listed name.
		if(policy != null){
			Vector<String> policyNames = getAllSIRPolicyNames();
			cbSIRPolicyEnabled.setSelected(true);
			if(policy.intValue() == 0){
				rbNoSIRPolicy.setSelected(true);
				rbSIRPolicyName.setSelected(false);
				if(policyNames != null && policyNames.size() > 0){
					cboSIRPolicyName.setSelectedIndex(0);
				}
			}else{
				rbNoSIRPolicy.setSelected(false);
				rbSIRPolicyName.setSelected(true);
				if(policyNames != null && policyNames.size() > 0){
					cboSIRPolicyName.setSelectedItem(sirIDToName(policy));
				}
			}
		}
		
		cbVIT.setSelected(tsc.getVIT());
		cbMixedVIT.setSelected(tsc.getMixedVIT());
		
		enableComps();
	}

	public SearchCriteria getSearchCriteria() {
		TapeSearchCriteria sc = new TapeSearchCriteria();
		
		// With the checkbox off, no SIR key is written at all. A name with no matching policy
		// converts to 0, the same value as choosing no policy.
		if(cbSIRPolicyEnabled.isSelected()){
			if(rbNoSIRPolicy.isSelected()){
				sc.setSIRPolicy(0);
			}
			if(rbSIRPolicyName.isSelected()){
				String name = (String)cboSIRPolicyName.getSelectedItem();
				sc.setSIRPolicy(sirNameToID(name));
			}
		}
		if(cbVIT.isSelected()){
			sc.setVIT();
		}
		if(cbMixedVIT.isSelected()){
			sc.setMixedVIT();
		}
		return sc;
	}

	public boolean isValidInput() {
		return true;
	}
	private Vector<String> getAllSIRPolicyNames(){
		Vector<String> names = new Vector<String>();
		GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
		if(guisp == null){
			return names;
		}
		for(GuiSIRPolicy policy : guisp.getPolicyList()){
			names.add(policy.getName());
		}
		return names;
	}
	/**
	 * Linear search by exact name, where the first match wins. Returns 0 when the policy list is
	 * absent or holds no such name.
	 */
	private int sirNameToID(String name) {
		GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
		if(guisp == null){
			return 0;
		}
		for(GuiSIRPolicy policy : guisp.getPolicyList()){
			if(name.equals(policy.getName())){
				return policy.getId();
			}
		}
		return 0;
	}
	private String sirIDToName(int id){
		GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
		if(guisp == null){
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
