/*
 * Minimal view for a virtual folder: it adds no tabs, passes load to the base class and uses the
 * virtual vault text as its title.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualFolderPanel extends DataViewPanel {
	public void create() {
	}

	public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
	}

	public String getPanelTitle() {
        return ViewStr.VirtualVault_txt;
    }

    public String getTitleString()
    {
        return ViewStr.VirtualVault_txt;
    }

    public String getBackgroundIconName()
    {
    	return null;
    }
    
	class GeneralInfoTabPanel extends TabDataViewPanel {
		public void create() {
		}

		public void load(DefaultMutableTreeNode treeNode) {
		}
	}
}
