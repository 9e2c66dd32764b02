/*
 * Shows an HTML help page for the selected tree node in a single HTML panel that fills the view.
 * load takes the node's simple class name, looks it up through ConsoleProperty with the class name
 * itself as the fallback, and passes the result to the panel as the page name. initialize and
 * cleanup add and remove that panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.help.HtmlPanel;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.tree.DefaultMutableTreeNode;

public class SANInfoPanel extends DataViewPanel {
	HtmlPanel m_htmlPanel = new HtmlPanel();

	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

	public SANInfoPanel() {
		super(false);
	}

	public void create() {
		setLayout(new BorderLayout());
		add(m_htmlPanel, BorderLayout.CENTER);
        setOpaque(m_accPkg.isThemeOn());
		m_htmlPanel.setBorder(null);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// A black secondary table color is replaced by white for the page background; any other
		// theme color is used as is.
		Color c = (m_accPkg.getSecondaryViewTableColor().equals(Color.BLACK)) ? Color.WHITE
				: m_accPkg.getSecondaryViewTableColor();
		m_htmlPanel.setBackground(c);
		m_htmlPanel.setOpaque(m_accPkg.isThemeOn());
	}

	public void load(DefaultMutableTreeNode treeNode) {
		GuiNode guiNode = (GuiNode) treeNode;
		String strGuiNodeName = guiNode.getClass().getName();
		int lastIndex = strGuiNodeName.lastIndexOf('.');
		if (lastIndex >= 0)
			strGuiNodeName = strGuiNodeName.substring(lastIndex + 1);

		String htmlName = ConsoleProperty.getParameter(strGuiNodeName,
				strGuiNodeName);
		m_htmlPanel.setPage(htmlName, "");
	}

	public String getBackgroundIconName() {
		return null;
	}

	public void initialize() {
		add(m_htmlPanel, BorderLayout.CENTER);
	}

	public void cleanup() {
		remove(m_htmlPanel);
	}
}
