/*
 * Shows a modal dialog listing servers under a server list node, each with a checkbox, and removes
 * the checked ones from the tree once the user confirms. getDevicesInfo fills m_DeviceList with
 * [server node, Boolean] pairs and returns matching display rows, so table row i and m_DeviceList
 * element i refer to the same server. The checkbox editor recounts the checked rows on each edit
 * to enable or disable the delete button. The delete handler copies the checkbox column back into
 * m_DeviceList before acting on it. Because the dialog is modal, the constructor's final
 * setVisible(true) returns only after the dialog is hidden.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XSANResources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class DeleteServersDialog extends FSJDialog
{
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	JPanel titlePanel = new JPanel();
	
	/**
	 * Holds [GuiSANBridge, Boolean] pairs in table row order; it stays null until getDevicesInfo
	 * first creates it, and each call appends to it.
	 */
	Vector m_DeviceList = null;
	XSANResources m_xsr = null;
	
	int DEFAULT_MARGIN = 30;

	DataTable table4Devices = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox m_chkboxSelection = null;
	int m_nSelectedCount = 0;

	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JScrollPane spane4Devices = null;
	Vector deleteList = new Vector();
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	
	/**
	 * Number of checked rows. The delete button is enabled only while this count is above
	 * zero.
	 */
	int m_nSelected = 0;

	/**
	 * The cast requires Global.frame to be a ConsoleFrame when the dialog is built; the package
	 * supplies the title and highlight colours.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	public DeleteServersDialog(Frame parentFrame, GuiSANBridgeList m_guisbl)
	{
		super(parentFrame, XmlNodeStr.deleteServersTitle_text, true);

		deleteButton.setMnemonic((int)XmlNodeStr.DeleteServersDialog_Mnemonic_deleteButton.charAt(0));
		// Starts disabled because no row is checked yet; SelectionCellEditor enables it whenever
		// its recount is above zero.
		deleteButton.setEnabled(false);

		cancelButton.setMnemonic((int)XmlNodeStr.DeleteServersDialog_Mnemonic_cancelButton.charAt(0));

		JPanel panel = new JPanel();
		JPanel btnPanel = new JPanel();
				
		panel.setLayout(new BorderLayout());
		
		titlePanel.setLayout(new BorderLayout());

		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.deleteServersInstruction_text);
		title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
		titlePanel.add(title, BorderLayout.CENTER);
	
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);


		// The table must exist before getDevicesInfo's rows are loaded into it, and spane4Devices,
		// created here, is added to the panel below.
		create4DevicesTable(m_guisbl);
		
		Vector Devicesinfo = getDevicesInfo(m_guisbl);
		// A null result leaves the table with no rows.
		if(Devicesinfo != null){
			table4Devices.initDataTable(Devicesinfo);
			}
		
		
		panel.add(spane4Devices, BorderLayout.CENTER);

		panel.add(btnPanel, BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(panel, BorderLayout.CENTER);


		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});


		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{ 
				// First pass: copy each row's checkbox into element 1 of the matching m_DeviceList
				// row, relying on the table rows being in m_DeviceList order.
				int nRows = table4Devices.getRowCount();
				for(int i = 0; i<nRows; i++)
				{
					Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));

					Vector row = (Vector)m_DeviceList.elementAt(i);
					row.setElementAt(bSelected, 1);
				}

				int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DeleteServer_Confirmation_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); 

				// Answering anything but Yes leaves the dialog open with the copied flags in
				// place, and nothing is removed.
				if (reply != JOptionPane.YES_OPTION)
					return;
				
				for(int i = 0; i<m_DeviceList.size(); i++)
				{

					 Vector row = (Vector)m_DeviceList.elementAt(i);
					 GuiSANBridge  gsb = (GuiSANBridge)row.elementAt(0);
					 Boolean bDeleted = (Boolean)row.elementAt(1);

					 // Only rows whose copied flag is true are removed from the tree.
					 if(bDeleted)
					 {
						GuiUtil.removeNodeFromTree(gsb);

					 }

				}
				
				setVisible(false);
			}
		});

		// Enter triggers delete only while the button is enabled, that is while at least one row
		// is checked.
		getRootPane().setDefaultButton(deleteButton);

		setResizable(true);
		pack();
		Util.centerWindow(parentFrame, this);
		setVisible(true);
		
	}

	/**
	 * Walks the list's direct children. A deletable GuiGroup adds every server it enumerates,
	 * whatever the login state; a non-deletable group adds nothing; a standalone GuiSANBridge is
	 * added only when its host is not logged in. Each server becomes a row [false, host name, host
	 * IP, user name] matching the four columns. For example, a deletable group of two servers plus
	 * one logged-out standalone server gives three unchecked rows.
	 */
	public Vector getDevicesInfo(GuiSANBridgeList m_guisbl)
	{
		Enumeration enumSB = m_guisbl.children();
		while (enumSB.hasMoreElements()) {
			GuiNode guinode = (GuiNode) (enumSB.nextElement());

			if (guinode instanceof GuiSANBridge || guinode instanceof GuiGroup) {
				if (guinode instanceof GuiGroup)
				{
					GuiGroup guig = (GuiGroup)guinode;
					
					if(!guig.isDeletable()) continue;
					
					for (Enumeration<GuiSANBridge> servers = guig.enumServers(); servers.hasMoreElements(); )
					{
						GuiSANBridge guisb = servers.nextElement();

						Vector row = new Vector();
						row.add(guisb);
						boolean bDeleted = false;
						row.add(new Boolean(bDeleted));

						if(m_DeviceList == null) m_DeviceList = new Vector();
						
						m_DeviceList.add(row);
					}

					continue;
				}
				
					GuiSANBridge guisb = (GuiSANBridge)guinode;

										Vector row = new Vector();
										row.add(guisb);
						boolean bDeleted = false;
										row.add(new Boolean(bDeleted));

										if(m_DeviceList == null) m_DeviceList = new Vector();

						// m_DeviceList is created before this check, so a lone logged-in server
						// yields an empty, non-null result rather than null.
						if(!guisb.getHost().isLoggedIn())
						{
							m_DeviceList.add(row);
						}
					}
		}

		
		
		if(m_DeviceList != null){
		
		Vector list = new Vector();
		for(int i = 0; i<m_DeviceList.size();i++)
		{
			Vector xssInf = (Vector)m_DeviceList.elementAt(i);
			GuiSANBridge xss = (GuiSANBridge)xssInf.elementAt(0);
			Boolean bDeleted = (Boolean)xssInf.elementAt(1);

			Vector row = new Vector();
			row.add(bDeleted);
			row.add(xss.getHost().getHostname());
			row.add(xss.getHost().getHostIP());
			row.add(xss.getHost().getUsername());
			list.add(row);			
		}
		
		return list;
		}
		else return null;
	}


	/**
	 * The Boolean column is named "*", and the rest of the class finds it by that name. Its
	 * 18-pixel width is fixed both in the column spec and by the column model's min and max. The
	 * table's selection colours are then set to its normal foreground and background, while the
	 * two colours returned by setSelectionBackground go to the checkbox renderer.
	 */
	public void create4DevicesTable(GuiSANBridgeList m_guisbl )
	{
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn("*", Boolean.class, 2, 18, 18);
		columnsSANDev.addColumn("Server Name", String.class, 0, 80, 80);
		columnsSANDev.addColumn("Login Machine Name", String.class, 0, 160, 160);
		columnsSANDev.addColumn("Login User Name", String.class, 0, 80, 80);
		

		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSANDev, 0);

		table4Devices = new DataTable(tableInfo4Devices);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);

		spane4Devices = new JScrollPane(table4Devices);

		selectionBk_hasFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		m_chkboxSelection = new JCheckBox();
		// The editor and the renderer get separate JCheckBox instances.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);

		cellRendererSelection = table4Devices.createSelectionCellRenderer(m_chkboxSelectionValue);
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);

		// One click starts editing, so a single click on a checkbox ends in the recount done in
		// getCellEditorValue.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = table4Devices.getColumnModel();
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(18);
		
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
	}

	/**
	 * Checkbox editor whose getCellEditorValue, which JTable calls when an edit stops, also
	 * refreshes m_nSelected and the delete button.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		@Override
		public Object getCellEditorValue()
		{
			// The count is rebuilt from the table each call, with the editing row taken from
			// the editor's checkbox.
			int nCol = table4Devices.getColumnIndex("*");
			int nEditRow = table4Devices.getEditingRow();
			// Example: three rows, row 0 already true, row 1 being edited and now checked, row 2
			// false. The editing row gives 1, and the loop skips row 1 and adds row 0, so the
			// count is 2 and delete is enabled.
			int nCount = (nEditRow >= 0 && m_chkbox.isSelected()) ? 1 : 0;
			for (int i = 0; i < table4Devices.getRowCount(); i++)
			{
				// The editing row is skipped because its table value still holds the state from
				// before this edit.
				if (i != nEditRow && Boolean.TRUE.equals(table4Devices.getValueAt(i, nCol)))
				{
					nCount++;
				}
			}
			m_nSelected = nCount;
			
			deleteButton.setEnabled(m_nSelected>0);

			return new Boolean(m_chkbox.isSelected());
		}

		/**
		 * Both handlers are empty; all edit handling happens in getCellEditorValue.
		 */
		class SelectionEditorListener implements CellEditorListener
		{
			public void editingStopped(ChangeEvent e)
			{
			}

			public void editingCanceled(ChangeEvent e)
			{
			}
		}
	}


}
