/*
 * Displays the context-help HTML page for the selected tree node in a panel that fills the tab.
 * create sets up the panel's layout and colours from the accessibility settings; load picks the
 * page for the node.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.help.HtmlPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.tree.DefaultMutableTreeNode;

public class InfoTabPanel extends TabDataViewPanel {

	HtmlPanel m_htmlPanel = new HtmlPanel();
	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

    public InfoTabPanel() {
        super();
    }

    /**
     * The background colour uses the accessibility secondary table colour, except that black is
     * swapped for white. The panel is painted opaque only when the theme is on.
     */
    public void create() {
        setLayout(new java.awt.BorderLayout());
        add("Center", m_htmlPanel);
        setOpaque(false);
        m_htmlPanel.setBorder(null);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        Color c = m_accPkg.getSecondaryViewTableColor().equals(Color.BLACK) ? Color.WHITE : m_accPkg
				.getSecondaryViewTableColor();
        m_htmlPanel.setBackground(c);
        m_htmlPanel.setOpaque(m_accPkg.isThemeOn());
    }
    
    /**
     * The page path is "i-tab/" plus the node's context help URL; for example, "job.htm" loads
     * "i-tab/job.htm". The node must be a GuiNode.
     */
    public void load(DefaultMutableTreeNode treeNode) {
        GuiNode guiNode = (GuiNode) treeNode;

        String htmlName = "i-tab" + '/' + guiNode.contextHelpURL();
        m_htmlPanel.setPage(htmlName, "");
    }
    
    /**
     * The HTML panel is added directly and not wrapped in an outer scroll pane.
     */
    public boolean useExternalScrollbar() {
        return false;
    }
}
