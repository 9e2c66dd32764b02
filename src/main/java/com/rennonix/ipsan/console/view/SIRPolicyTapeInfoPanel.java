/*
 * Presents one SIRPolicyTapeInfoTabPanel as the only tab of a data view, using the same fixed
 * title for the tab, the panel and the title string; load only defers to the inherited behaviour.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyTape;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyTapeInfoPanel extends DataViewPanel {

	GridBagLayout gbl = null;

	/**
	 * Builds a GuiSIRPolicyTape at construction just to read its icon name.
	 */
	String iconName = new GuiSIRPolicyTape().getIconName();

	SIRPolicyTapeInfoTabPanel m_tapeInfoPanel = null;

	@Override
	public void create() {
		m_tapeInfoPanel = new SIRPolicyTapeInfoTabPanel();
		addTab(ViewStr.SIRPolicyTapeInfoPanel_PanelTitle, m_tapeInfoPanel);
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	public String getPanelTitle() {
		return ViewStr.SIRPolicyTapeInfoPanel_PanelTitle;
	}

	@Override
	public String getTitleString() {
		return ViewStr.SIRPolicyTapeInfoPanel_PanelTitle;
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}

}
