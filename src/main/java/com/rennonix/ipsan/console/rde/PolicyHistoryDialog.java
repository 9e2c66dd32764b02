/*
 * Shows a modal history dialog. It lists the process records of an XML document in a scrollable
 * table, built by PolicyHistoryTableModel, with an OK button underneath. Both the OK button and
 * the window's close box dispose the dialog, which lets the caller's blocking setVisible call
 * return. The constructor sizes and positions the dialog, so the caller only has to make it
 * visible.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

import org.w3c.dom.Document;

public class PolicyHistoryDialog extends JDialog {

	public PolicyHistoryDialog(Dialog owner, Document doc) {

		super(owner, ResourceRetriever.getString("rde", "history"), true);
		// JDialog hides on close by default, so this listener disposes the dialog instead,
		// matching the OK button.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		// The model parses the whole document here. A malformed startedTime or totalTime attribute
		// therefore throws out of this constructor before the dialog exists.
		final JTable PolicyHistoryTable = new JTable(new PolicyHistoryTableModel(doc));
		JComponent scrollComponent = new JScrollPane(PolicyHistoryTable);
		scrollComponent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(scrollComponent, BorderLayout.CENTER);

		GridBagLayout gbl = new GridBagLayout();
		JPanel buttonPanel = new JPanel() {
			// Returning fixed insets replaces the etched border's own insets, leaving 5 pixels
			// above and below the button row.
			public Insets getInsets() {
				return (new Insets(5, 0, 5, 0));
			}
		};
		buttonPanel.setLayout(gbl);
		final FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));

		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 0, 10, 20));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		this.setSize(600, 400);
		Util.centerWindow(owner, this);
	}

}
