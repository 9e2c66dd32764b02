/*
 * Builds a modal dialog with a title strip, a criteria panel filled from the tape library node's
 * current criteria, and a row of buttons. Clear resets only the panel's fields. Search hands off
 * to the panel's performSearch(), and Cancel closes without touching the criteria.
 */
package com.rennonix.ipsan.console.view.ptape;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Filter dialog of the physical tape view: a PTapeSearchCriteriaPanel loaded with the library's
 * current criteria, and Clear, Search and Cancel buttons. Search writes the criteria to the
 * library and refreshes the view; the dialog closes only when the input is valid.
 */
public class PTapeSearchCriteriaDialog extends FSJDialog
{
	private GuiVirtualDev guiptl = null;
	private PTapeSearchCriteriaPanel m_searchPanel = null;

	public PTapeSearchCriteriaDialog(GuiVirtualDev guiptl)
	{
		super(Global.frame);
		this.guiptl = guiptl;
		initDialog();
	}

	private void initDialog()
	{
		setTitle(ConsoleStr.ConsoleActions_title);
		setLayout(new GridBagLayout());

		JLabel lblSubTitle = new JLabel(PTapeStr.SearchSubtitle_text);
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_physical_tape_18.gif"));

		// Overriding getInsets gives the subtitle 4 pixels of padding above and below and 5 pixels
		// at the sides.
		JPanel titlePanel = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				return new Insets(4, 5, 4, 5);
			}
		};
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		titlePanel.add(lblSubTitle, BorderLayout.WEST);
		// Gridwidth 0 is GridBagConstraints.REMAINDER, so the strip spans to the end of its row.
		add(titlePanel, new GridBagConstraints(0, 0, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		m_searchPanel = new PTapeSearchCriteriaPanel(guiptl);
		m_searchPanel.setOpaque(false);
		m_searchPanel.setBorder(BorderFactory.createEtchedBorder());
		// The panel is filled from the node's stored criteria before the dialog is shown, so the
		// user edits the existing filter rather than starting empty.
		m_searchPanel.loadSearchCriteria(guiptl.getPTapeSearchCriteria());
		add(m_searchPanel, new GridBagConstraints(0, 1, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		FSJButton btnClear = new FSJButton(PTapeStr.Clear_text);
		FSJButton btnSearch = new FSJButton(PTapeStr.Search_text);
		FSJButton btnCancel = new FSJButton(PTapeStr.Cancel_text);

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		// Clear has weight and is anchored west, while Search has weight and is anchored east.
		// Cancel has no weight and a 2 pixel left gap, so Search and Cancel sit together on the
		// right.
		buttonPanel.add(btnClear, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(btnSearch, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 2, 0, 0), 0, 0));
		add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 0, 0));

		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_searchPanel.clearAllCriteria();
			}
		});
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When performSearch() returns false the dialog stays open so the input can be
				// corrected.
				if (m_searchPanel.performSearch())
					dispose();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		Util.centerWindow(Global.frame, this);
		setResizable(false);
		// Being modal, a caller's setVisible(true) blocks until the dialog is disposed.
		setModal(true);
		// pack() sizes the dialog to its components' preferred sizes, and setResizable(false)
		// keeps that size.
		pack();
	}
}
