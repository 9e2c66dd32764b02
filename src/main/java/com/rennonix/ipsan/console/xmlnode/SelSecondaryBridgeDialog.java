/*
 * Modal dialog that asks the user to pick a secondary bridge for a given primary bridge.
 * Candidates come from the primary's group, when its parent node is a group, followed by the
 * bridges directly under the console tree root, always skipping the primary itself. The table rows
 * and the bridge list are filled in parallel so that a row index picks its bridge. The Add button
 * calls the console frame's loginToBridge and reloads the list, and OK accepts the selected bridge
 * only once it is logged in, connecting it first if needed. The caller reads the result with
 * getSecondaryBridge after the dialog is hidden.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

public class SelSecondaryBridgeDialog extends FSJDialog {
	private int wid = 440;
	private int hgt = 320;
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

	GuiSANBridge m_guisbPrimary = null;
	/**
	 * Set only by the OK handler; stays null if the dialog is cancelled or closed before an OK
	 * succeeds.
	 */
	GuiSANBridge m_guisbSecondary = null;


	DataTable tableBridges = null;
	FSJButton btnAdd = new FSJButton(XmlNodeStr.btnAdd_text);

	/**
	 * One entry per table row, each a one-element Vector holding the bridge label for the single
	 * column; m_bridgeList holds the matching bridge at the same index.
	 */
	Vector m_nameList = new Vector();
	Vector m_bridgeList = new Vector();


	public SelSecondaryBridgeDialog(Frame parent,GuiSANBridge guisbPrimary)
	{
		super(parent, XmlNodeStr.SelSecondaryBridgeDialog_Title, true);

		m_guisbPrimary = guisbPrimary;

		initUI();
		initData();

		getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(
			new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						// A null result keeps the dialog open so the user can pick another row;
						// the dialog closes only once getLoggedInBridge returns a bridge.
						m_guisbSecondary = getLoggedInBridge();
						if (m_guisbSecondary != null)
						{
							endDialog();
						}
					}
			}
		);
		btnCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
						endDialog();
					}
				}
			);

		pack();

		setResizable(true);
		Util.centerWindow (parent, this);
		getRootPane().setDefaultButton(btnOk);
		// Closing the window only hides it, just as Cancel does, so no bridge is chosen unless OK
		// already succeeded.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	private void initUI() {
		GridBagLayout gbl = new GridBagLayout();

		JPanel container = new JPanel() {
				public Insets getInsets() {
					return new Insets(10,5,10,5);
				}
		};

		container.setBorder(new BevelBorder(BevelBorder.RAISED));
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);

		JTextArea txtSelBridgeDescription = new JTextArea();
		Util.setTextAreaProperties(txtSelBridgeDescription,
									XmlNodeStr.SelSecondaryBridgeDialog_SelectSecondaryBridge,
									ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
		GBUtil.addControl(container, gbl, txtSelBridgeDescription, 0, 0, 0, 1,
						1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(15, 10, 0, 0));
		DataTableColumns columnsBridge = new DataTableColumns();
		columnsBridge.addColumn(XmlNodeStr.SelSecondaryBridgeDialog_BridgeName,
								String.class, 0, 184, 184);
		DataTableInfo tableInfoBridges = new DataTableInfo(
				new Dimension(512, 118),
				4,
				1,
				columnsBridge,
				0);

		tableBridges = new DataTable(tableInfoBridges);
		tableBridges.setBorder(new BevelBorder(BevelBorder.LOWERED));
		JScrollPane spaneBridges = new JScrollPane(tableBridges);

		GBUtil.addControl(container, gbl, spaneBridges, 0, 1, 1, 1, 1, 1,
						GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(15, 10, 15, 10));
		GBUtil.addControl(container, gbl, btnAdd, 1, 1, 1, 1, 0, 0,
						GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(15, 10, 15, 10));
		btnAdd.addActionListener(new LoginAction());

		JPanel buttonPanel = new JPanel() {
				public Insets getInsets() {
					return new Insets(15,0,15,0);
				}
			};
		buttonPanel.setLayout(gbl);


		// OK, Cancel
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1, 0,
			GridBagConstraints.EAST,
			GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			new Insets(0, 20, 0, 20));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * The first row is preselected so OK works without a click, and OK is enabled only when at
	 * least one candidate bridge exists.
	 */
	private void initData()
	{
		loadBridges();
		tableBridges.initDataTable(m_nameList);
		if(m_nameList.size() > 0)
			tableBridges.setRowSelectionInterval(0, 0);
		if (tableBridges.getRowCount() > 0)
			btnOk.setEnabled(true);
		else
			btnOk.setEnabled(false);
	}

	/**
	 * Handles the Add button: after loginToBridge returns, the list is rebuilt so any bridge now
	 * present appears, and the row index selected before the call is selected again, row 0 if none
	 * was.
	 */
	class LoginAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (event.getSource() == btnAdd)
			{
				int selected = tableBridges.getSelectedRow();
				if(selected < 0) selected = 0;

				((IConsoleFrame)Global.frame).loginToBridge(null, true);

				loadBridges();
				tableBridges.initDataTable(m_nameList);
				if(m_nameList.size() > 0)
					tableBridges.setRowSelectionInterval(selected, selected);
				if (tableBridges.getRowCount() > 0)
					btnOk.setEnabled(true);
				else
					btnOk.setEnabled(false);
			}
		}
	}


	private GuiSANBridge getLoggedInBridge()
	{
		// verify the Bridge selected
		int row = tableBridges.getSelectedRow();
		// With no row selected there is no bridge, and the dialog stays open.
		if (row < 0)
			return null;
		GuiSANBridge guisb = (GuiSANBridge)
					m_bridgeList.get(row);

		if (guisb == null)
		{
			System.out.println("SelSecondaryBridgeDialog.getLoggedInBridge(): internal error!");
			return null;
		}

		// A bridge that is not logged in is connected first; if it is still not logged in
		// afterwards, null is returned without a message.
		if (guisb.isLoggedIn() == false)
		{
			guisb.connect(true);
		}

		if (guisb.isLoggedIn() == false)
			return null;


		// now verify it is a failover partner
		if( !isFailoverPartner())
		{
			// guisb is not a failover partner
			JOptionPane.showMessageDialog(this,
			    XmlNodeStr.SelSecondaryBridgeDialog_NotFailoverPartner,
			    XmlNodeStr.SelSecondaryBridgeDialog_Title,
			    JOptionPane.ERROR_MESSAGE);
			return null;
		}


		return guisb;
	}

	/**
	 * Takes no bridge argument; its result gates getLoggedInBridge, where false shows the
	 * not-a-partner error and keeps the dialog open.
	 */
	private boolean isFailoverPartner()
	{

		// every bridge is accepted as a failover partner
		return true;
	}

	/**
	 * Only hides the dialog; for a modal dialog this hands control back to the code that showed
	 * it, and the object stays usable for getSecondaryBridge.
	 */
	private void endDialog()
	{
		setVisible(false);
	}

	private void loadBridges()
	{
		// Both lists are cleared together so row indexes keep matching bridges after each reload.
		m_nameList.removeAllElements();
		m_bridgeList.removeAllElements();

		// Add all the ones in the same group
		GuiNode guiParent = (GuiNode) m_guisbPrimary.getParent();

		// Bridges sharing the primary's group fill the first rows of the table; if the parent is
		// not a group this step is skipped.
		if(guiParent instanceof GuiGroup)
		{
			addGuiSANBridgeByNode(guiParent);
		}

		// Add all the ones not in this group
		GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();
		addGuiSANBridgeByNode(guisbl);
	}

	private void addGuiSANBridgeByNode(GuiNode guinode)
	{
		// Only direct children are scanned; nodes that are not bridges, including nested groups,
		// are skipped and not searched.
		for(Enumeration enumNodes = guinode.children(); enumNodes.hasMoreElements(); )
		{
            GuiNode node = (GuiNode) enumNodes.nextElement();

    		if((node instanceof GuiSANBridge) == false)
    		    continue;

    	    if(node == m_guisbPrimary) continue; // do not display the primary

    		Vector name = new Vector();
    		name.add(node.getLabel());
    		m_nameList.add(name);
    		m_bridgeList.add(node);
        }
	}

	/**
	 * Returns null unless OK accepted a bridge.
	 */
	public GuiSANBridge getSecondaryBridge()
	{
		return m_guisbSecondary;
	}
}
