/*
 * Supplies a data view whose only tab is a new StoragePoolTabPanel, with a fixed title string and
 * no background icon.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class StoragePoolsPanel extends DataViewPanel {
    String iconName = null;
    StoragePoolTabPanel spTabPanel= null;
    
    public void create() {
        spTabPanel = new StoragePoolTabPanel();
        // The tab panel is built on every call to create and replaces any earlier one held in
        // spTabPanel.
        addTab(ViewStr.StoragePools_StoragePools_tab_text, spTabPanel);
    }

    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
    }

    public String getTitleString() {
        return ViewStr.StoragePools_Title;
    }

    public String getBackgroundIconName() {
        return null;
    }
}
