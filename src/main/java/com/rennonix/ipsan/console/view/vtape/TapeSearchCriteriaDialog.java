/*
 * Builds a modal Swing dialog for editing tape or replica search criteria. It has a title strip
 * whose text and icon depend on the tree node type, a TapeSearchCriteriaPanel preloaded with the
 * node's current criteria, and Clear, Search and Cancel buttons that delegate to that panel. The
 * constructor stores the node and split view before calling initDialog, because initDialog reads
 * both of them.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.SplitViewPanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapes;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog holding the search criteria for virtual tapes and replica resources.
 */
public class TapeSearchCriteriaDialog extends FSJDialog {
	private SplitViewPanel m_splitView = null;
	private ISearchNode m_treeNode = null;
	private TapeSearchCriteriaPanel m_searchPanel = null;

	public TapeSearchCriteriaDialog(ISearchNode node, SplitViewPanel splitView) {
		super(Global.frame);
		this.m_treeNode = node;
		this.m_splitView = splitView;
		initDialog();
	}

	public void initDialog() {
		setTitle(ConsoleStr.ConsoleActions_title);
		setLayout(new GridBagLayout());

		String subTitle = "";
		ImageIcon icon = null;

		// Replica resource nodes get the replica subtitle and icon; every other node falls through
		// to the virtual tape ones.
		if (m_treeNode instanceof GuiReplicaResources) {
			subTitle = ViewStr.SearchCriteriaDialog_SubTitleReplicas_text;
			icon = Gallery.getImageIcon("tree_replica_resource.gif");
		} else {
			subTitle = ViewStr.SearchCriteriaDialog_SubTitleTapes_text;
			icon = Gallery.getImageIcon("tree_virtual_tape.gif");
		}
		JLabel lblSubTitle = new JLabel(subTitle);
		lblSubTitle.setIcon(icon);

		// The anonymous subclass overrides getInsets to keep 4 pixels of padding above and below
		// the label and 5 at the sides, whatever border is set afterwards.
		JPanel titlePanel = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				return new Insets(4, 5, 4, 5);
			}
		};
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		titlePanel.add(lblSubTitle, BorderLayout.WEST);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the title strip spans the rest
		// of its row.
		add(titlePanel, new GridBagConstraints(0, 0, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		m_searchPanel = new TapeSearchCriteriaPanel(m_treeNode, m_splitView,
				this);
		m_searchPanel.setOpaque(false);
		m_searchPanel.setBorder(BorderFactory.createEtchedBorder());
		// The node must be a GuiVirtualTapes or a GuiVirtualVault; any other node fails the cast
		// to GuiVirtualVault with ClassCastException.
		m_searchPanel
				.loadSearchCriteria(m_treeNode instanceof GuiVirtualTapes ? ((GuiVirtualTapes) m_treeNode)
						.getSearchCriteria()
						: ((GuiVirtualVault) m_treeNode).getSearchCriteria());

		add(m_searchPanel, new GridBagConstraints(0, 1, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		/* Start - Button Panel */
		FSJButton btnClear = new FSJButton(
				ViewStr.SearchCriteriaPanel_btn_Clear_Text);
		FSJButton btnSearch = new FSJButton(
				ViewStr.SearchCriteriaPanel_btn_Search_Text);
		FSJButton btnCancel = new FSJButton(ViewStr.btnCancel_text);

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		buttonPanel.add(btnClear, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(btnSearch, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		buttonPanel.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 2, 0, 0), 0, 0));
		add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));

		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_searchPanel.clearAllCriteria();
			}
		});
		// The dialog closes only when performSearch reports success. On false it stays open with
		// the entered criteria left in place.
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean success = m_searchPanel.performSearch();
				if (success)
					dispose();
			}
		});
		// Cancel disposes without calling the panel, so no search runs.
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		/* End - Button Panel */

		Util.centerWindow(Global.frame, this);
		setResizable(false);
		// Modality takes effect when the caller makes the dialog visible, which this method does
		// not do. pack then sizes the window to the preferred sizes of its contents.
		setModal(true);
		pack();
	}
}
