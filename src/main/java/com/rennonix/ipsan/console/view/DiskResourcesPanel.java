/*
 * Shows a disk-resources tree node as a single "General" tab whose table lists each virtual device
 * by name and size in MB. The outer load casts the node and keeps its XDiskResources in a field
 * shared with the inner tab. The tab's model reads that field whenever it reloads, so the field
 * must be set first; load sets it before calling super.load.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiDiskResources;
import com.rennonix.ipsan.xmlconfig.XDiskResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class DiskResourcesPanel extends DataViewPanel
{
	private GeneralInfoPanel giPanel;

	private GuiDiskResources guidr;
	private XDiskResources xdr;
	
	public void create()
	{
		giPanel = new GeneralInfoPanel();
		addTab(ViewStr.VirtualDev_General_tab_text, giPanel);
	}
	
	public void load(DefaultMutableTreeNode treeNode)
	{
		// The cast throws ClassCastException if the selected node is not a GuiDiskResources.
		guidr = (GuiDiskResources)treeNode;
		xdr = guidr.xdr;
		super.load(treeNode);
		
	}
	public String getBackgroundIconName(){ return null; }
	
	class GeneralInfoPanel extends TabDataViewPanel
	{
		private FSJTable table;
		private GeneralInfoModel model;
		
		public void create()
		{
			this.setLayout(new BorderLayout());
			model = new GeneralInfoModel();
			table = new FSJTable();
			table.setModel(model);
			this.add(new FSJScrollPane(table), BorderLayout.CENTER);
			// use the common cell and header renderers
			FSContentCellRenderer cRenderer = new FSContentCellRenderer();
			FSHeaderCellRenderer hRenderer = new FSHeaderCellRenderer();
			TableColumnModel tcm = table.getColumnModel();

			// Both columns get the shared renderers; the column count is fixed at two by colName.
			for (int i=0; i < model.getColumnCount(); i++)
			{
				tcm.getColumn(i).setCellRenderer(cRenderer);
				tcm.getColumn(i).setHeaderRenderer(hRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode)
		{
			// Rebuilds the rows from the currently loaded xdr, so the outer load must already have
			// set it.
			model.reload();

			table.revalidate();
			table.repaint();
		}

		class GeneralInfoModel extends FSAbstractTableModel
		{
			String[] colName = {
				ViewStr.VirtualDisk_Name_text,
				ViewStr.VirtualDisk_SizeMB_text
			};
			private Vector<String[]> content = new Vector<String[]>();

			public void reload()
			{
				// A fresh vector drops rows from the previous node; an empty device list leaves
				// zero rows.
				content = new Vector<String[]>();
				Vector xvdList = xdr.getVirtualDevList();
				for (int i=0; i < xvdList.size(); i++)
				{
					XVirtualDev disk = (XVirtualDev)xvdList.elementAt(i);
					String[] detail = new String[getColumnCount()];

					detail[0] = disk.getName();
					// A device of 2048 MB shows as the text "2048".
					detail[1] = Long.toString(disk.getSizeMB());
					content.add(detail);
				}
			}
			
			public int getRowCount(){ return content.size(); }
			public int getColumnCount(){ return colName.length; }

			public String getColumnName(int col){ return colName[col]; }
			public String getValueAt(int row, int col)
			{
				return content.elementAt(row)[col];
			}
		}
	}
}
