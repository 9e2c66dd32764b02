/*
 * Hosts the SIR policies view as a single-tab data panel whose tab is a SIRPoliciesTabPanel; one
 * view string serves as the tab label, the panel title and the title string.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicies;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPoliciesPanel extends DataViewPanel{
	GridBagLayout gbl = null;
	/**
	 * The icon name is taken from a freshly built GuiSIRPolicies when the panel is constructed.
	 */
	String iconName = 
		new GuiSIRPolicies().getIconName();
	SIRPoliciesTabPanel m_policiesPanel = null;
	GuiSIRPolicies guiSIRPolicies = null;
	
	public SIRPoliciesPanel() {
		super();
	}

	public void create() {
		m_policiesPanel = new SIRPoliciesTabPanel();
		addTab(ViewStr.SIRPoliciesPanel_PanelTitle, m_policiesPanel);
	};

	public void load(
			DefaultMutableTreeNode treeNode) {
		super.load(treeNode); 
	};

	public String getPanelTitle() {return ViewStr.SIRPoliciesPanel_PanelTitle;}
	public String getTitleString() {return ViewStr.SIRPoliciesPanel_PanelTitle;}

	@Override
	public String getBackgroundIconName() {
		return null;
	}
}
