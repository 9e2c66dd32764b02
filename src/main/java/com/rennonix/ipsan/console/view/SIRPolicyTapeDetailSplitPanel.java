/*
 * Split view that passes the tree node through unchanged and names the tape-list panel as its
 * upper panel.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyTapeDetailSplitPanel extends SplitViewPanel {

    public SIRPolicyTapeDetailSplitPanel() {
        super(false);
    }

    public void create() {
    }
    
    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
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
        return  "com.rennonix.ipsan.console.view.SIRPolicyTapeListUpperPanel";
    }
    
}
