/*
 * Data view with a single tab holding the tape history tab panel; create adds that tab, and load
 * defers to the parent.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyTape;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyTapeHistoryPanel extends DataViewPanel {

	GridBagLayout gbl = null;
	/**
	 * Takes the icon name from a throwaway GuiSIRPolicyTape instance created with each panel.
	 */
	String iconName = new GuiSIRPolicyTape().getIconName();
	
	SIRPolicyTapeHistoryTabPanel m_tapeHistoryPanel = null;
	
	public SIRPolicyTapeHistoryPanel() {
		super();
	}
	
	public void create() {
		
		m_tapeHistoryPanel = new SIRPolicyTapeHistoryTabPanel();
		addTab(ViewStr.SIRPolicyTapeHistoryPanel_PanelTitle, m_tapeHistoryPanel);
	}
	
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	public String getPanelTitle() {
		return ViewStr.SIRPolicyTapeHistoryPanel_PanelTitle;
	}

	public String getTitleString() {
        return ViewStr.SIRPolicyTapeHistoryPanel_PanelTitle;
    }

	@Override
	public String getBackgroundIconName() {
		return null;
	}
	
}
