/*
 * Shows a policy's run history in a single-tab panel. create adds one tab titled "title", and load
 * then renames tab 0 to the node's name plus the run-history text, so create must run before load.
 * Both title methods cast treeNode to GuiSIRPolicyHistory, so they require that node type.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSJTabbedPane;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyHistory;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyRunHistoryPanel extends DataViewPanel {
    GridBagLayout gbl = null;
    String iconName = new GuiSIRPolicyHistory().getIconName();
    SIRPolicyRunHistoryTabPanel     m_policyHistoryPanel = null;
    
    SIRPolicyRunHistoryPanel() {
        super(false);
    }

	public void create() 
	{
		m_policyHistoryPanel = new SIRPolicyRunHistoryTabPanel();
		this.addTab("title", m_policyHistoryPanel);
		
	}

	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
		FSJTabbedPane tp = getTabbedPane();
		tp.setTitleAt(0, this.getTitleString() + " " + ViewStr.SIRPolicyHistoryPanel_run_history);
	}

	public String getPanelTitle() 
	{
        return ((GuiSIRPolicyHistory)treeNode).getName();    
    }

	public String getTitleString() 
	{
		return ((GuiSIRPolicyHistory)treeNode).getName();
	}

	public String getBackgroundIconName() {
		return null;
	}

	
}
