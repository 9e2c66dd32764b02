/*
 * Shows the console's XMLTree in a borderless scroll pane. When Global.visibleBridgeRefreshEnabled
 * is set at construction time, it keeps Global.visibleTopNode and Global.visibleBottomNode
 * pointing at the nodes shown at the top and bottom of the viewport. Those two values are
 * refreshed on every expand, collapse or viewport change.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class XMLTreePanel extends JPanel {

	ConsoleDataPanel m_dataPanel = null;
	XMLTree m_xmlTree = null;
	/**
	 * Stays null unless the refresh flag was set, which makes updateVisibleNodes return at once.
	 */
	JViewport m_viewPort = null;

	public XMLTreePanel(ConsoleDataPanel dataPanel) {

		m_dataPanel = dataPanel;
		setOpaque(false);

		// Tree
		m_xmlTree = new XMLTree(m_dataPanel);

		// Panel
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout());

		FSJScrollPane scrollPane = new FSJScrollPane(m_xmlTree);
		scrollPane.setBorder(null);
		add(scrollPane, BorderLayout.CENTER);

		if (Global.visibleBridgeRefreshEnabled) {
			m_xmlTree.addTreeExpansionListener(new TreeExpansionListener() {
				public void treeExpanded(TreeExpansionEvent event) {
					updateVisibleNodes();
				}

				public void treeCollapsed(TreeExpansionEvent event) {
					updateVisibleNodes();
				}
			});

			m_viewPort = scrollPane.getViewport();

			m_viewPort.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updateVisibleNodes();
				}
			});
		}
	}

	/**
	 * The view rectangle is in tree coordinates because the tree is the viewport's view.
	 * getClosestPathForLocation maps its top and bottom edges to the nearest rows, so a partly
	 * shown row still counts. Every tree node must be a GuiNode or the casts throw.
	 */
	private void updateVisibleNodes() {

		if (m_xmlTree == null)
			return;

		if (m_viewPort == null)
			return;

		Rectangle rect_vp = m_viewPort.getViewRect();
		if (rect_vp == null)
			return;

		TreePath topVisiblePath = m_xmlTree.getClosestPathForLocation(rect_vp.x, rect_vp.y);
		if (topVisiblePath == null) {
			System.out.println("topVisiblePath is null");
			return;
		}

		TreePath bottomVisiblePath = m_xmlTree.getClosestPathForLocation(rect_vp.x, rect_vp.y + rect_vp.height);
		if (bottomVisiblePath == null) {
			System.out.println("bottomVisiblePath is null");
			return;
		}

		Global.visibleTopNode = (GuiNode) topVisiblePath.getLastPathComponent();
		Global.visibleBottomNode = (GuiNode) bottomVisiblePath.getLastPathComponent();
	}

	public JTree getTree() {
		return m_xmlTree;
	}
}
