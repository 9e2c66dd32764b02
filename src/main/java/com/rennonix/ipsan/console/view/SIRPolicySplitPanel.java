/*
 * Split view for one storage policy; load wraps the selected policy node in a GuiSIRPolicyHistory
 * limited to maxRecords entries before passing it on, and the upper panel is named by class name.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyHistory;

import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicySplitPanel extends SplitViewPanel {

    public SIRPolicySplitPanel() {
        super(false);
    }

    public void create() {
    }
    
    public void load(DefaultMutableTreeNode treeNode) {
        // The node must be a GuiSIRPolicy, otherwise the cast throws ClassCastException.
        GuiSIRPolicyHistory guiSIRPolicyHistory = new GuiSIRPolicyHistory((GuiSIRPolicy)treeNode);
        guiSIRPolicyHistory.setLimit(maxRecords);
        super.load(guiSIRPolicyHistory);
    }

    public String getTitleString() {
        return ViewStr.SIRPolicyPanel_SIRPolicySplitPanelTitle;
    }

    @Override
    public String getBackgroundIconName() {
        return null;
    }

    @Override
    public String getUpperPanelClassName() {
        return  "com.rennonix.ipsan.console.view.SIRPolicyGeneralInfoUpperPanel";
    }
    
    /**
     * Limit of 20 applied to the history wrapper on every load.
     */
    private int maxRecords = 20;
}
