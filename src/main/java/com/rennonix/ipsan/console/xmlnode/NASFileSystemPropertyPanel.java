/*
 * Panel showing one command set as a two-column name/value table with an Edit button. reloadData
 * points the panel at a command set and fills the table sorted by name. Edit changes values only
 * in the table, and changeData later writes them back into the command set last given to
 * reloadData. The owning dialog calls changeData before every reload and before saving.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.xmlconfig.NFileSystemCommands;
import com.rennonix.ipsan.xmlconfig.NInfoItem;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

public class NASFileSystemPropertyPanel extends JPanel
	implements ActionListener
{
	Dialog m_parent = null;
	GuiNode m_guinode = null;
	/**
	 * Command set last given to reloadData and the target of changeData; null until the first
	 * reload.
	 */
	NFileSystemCommands m_nfsc = null;
	DataTable tblCommands = null;
	DataTableModel mdlCommands = null;

	FSJButton btnEdit = new FSJButton(XmlNodeStr.btnEdit_text);

	NASFileSystemPropertyPanel(Dialog parent, GuiNode guinode)
	{
		super();

		m_parent = parent;
		m_guinode = guinode;
		
		GridBagLayout gridBag = new GridBagLayout();
		setLayout(gridBag);

		DataTableColumns tableColumns = new DataTableColumns();
		tableColumns.addColumn(
			XmlNodeStr.NASCIFS_Name_text,
			String.class,
			0,
			20,
			20);
		tableColumns.addColumn(
			XmlNodeStr.NASCIFS_Value_text,
			String.class,
			0,
			60,
			60);
		DataTableInfo tblInfo = new DataTableInfo(new Dimension(412, 118),
			4,
			1, tableColumns, 0);
		mdlCommands = new DataTableModel(tableColumns);
		tblCommands = new DataTable(tblInfo,
			mdlCommands);
		tblCommands.setBorder(new BevelBorder(BevelBorder.LOWERED));

		GBUtil.addControl(this, gridBag, new JScrollPane(tblCommands),
			0, 0, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(0, 5, 5, 5));

		GBUtil.addControl(this, gridBag, btnEdit,
			1, 0, 1, 1, 0, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(0, 10, 0, 10));

		btnEdit.addActionListener(this);		
	}

	public void reloadData(NFileSystemCommands nfsc)
	{
		m_nfsc = nfsc;
		Vector vtNfsc = new Vector();
		for (Enumeration e = nfsc.enumCommands(); e.hasMoreElements(); )
		{
			NInfoItem item = (NInfoItem)e.nextElement();
			Vector vtData = new Vector();
			vtData.add(item.getName());
			vtData.add(item.getValue());

			// insert so that rows stay sorted by name
			int j = 0;
			for(; j<vtNfsc.size(); j++)
			{
				Vector vt = (Vector)vtNfsc.get(j);
				// Stops at the first row whose name sorts after this one, so equal names go after
				// existing rows. For example, adding "fsck" to [mount options, umount] stops at
				// j=0 and inserts it first. compareTo is case-sensitive, so uppercase names sort
				// first.
				if (item.getName().compareTo((String)vt.get(0)) < 0)
				{
					break;
				}
			}
			vtNfsc.add(j, vtData);
		}

		// For an empty set the table is not reinitialised and no row is selected; Edit is disabled
		// below instead.
		if (vtNfsc.size() > 0)
		{
			tblCommands.initDataTable(vtNfsc);
			// Select the first row so Edit has a row to act on right after loading.
			tblCommands.setRowSelectionInterval(0, 0);
		}
		btnEdit.setEnabled(vtNfsc.size() > 0);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnEdit)
			btnEdit_actionPerformed();		
	}

	private void btnEdit_actionPerformed()
	{
		// Takes the name and value from the selected row and shows the edit dialog. When show
		// returns, the table cell is rewritten only if the value changed; the command set itself
		// is updated later by changeData.
		int nRow = tblCommands.getSelectedRow();
		String strName = (String)tblCommands.getValueExAt(nRow,
			tblCommands.getColumnIndex(XmlNodeStr.NASCIFS_Name_text));
		String strValue = (String)tblCommands.getValueExAt(nRow,
			tblCommands.getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
		NASCIFSEditInfoItemDialog dlg = new NASCIFSEditInfoItemDialog(
			m_parent, strName, strValue);
		dlg.show();

		if (!dlg.getValue().equals(strValue))
		{
			tblCommands.setValueExAt(dlg.getValue(), nRow,
				tblCommands.getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
		}
		dlg.dispose();
	}

	/**
	 * For each command, looks up the first table row with the same name. An index left below the
	 * row count means a row was found, and the value is copied only when it differs. Commands with
	 * no row keep their value.
	 */
	public void changeData()
	{
		if (m_nfsc == null)
			return;
		int nINDEX_NAME = tblCommands.getColumnIndex(XmlNodeStr.NASCIFS_Name_text);
		int nINDEX_VALUE = tblCommands.getColumnIndex(XmlNodeStr.NASCIFS_Value_text);

		
		for(Enumeration e = m_nfsc.enumCommands(); e.hasMoreElements(); )
		{
			NInfoItem item = (NInfoItem)e.nextElement();
			String strValueNew = null;
			int i = 0;
			for(; i<mdlCommands.getRowCount(); i++)
			{
				if (((String)mdlCommands.getValueAt(i, nINDEX_NAME)).equals(item.getName()))
				{
					strValueNew = (String)mdlCommands.getValueAt(i, nINDEX_VALUE);
					break;
				}
			}
			if (i < mdlCommands.getRowCount())
			{
				if (!item.getValue().equals(strValueNew))
					item.setValue(strValueNew);
			}
		}
	}
}
