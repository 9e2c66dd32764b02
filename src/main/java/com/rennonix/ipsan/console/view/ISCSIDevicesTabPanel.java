/*
 * Shows the iSCSI virtual devices of a selected target as a read-only table with ID, LUN and
 * device name columns. create() builds the table inside a scroll pane, plus an empty-table message
 * and a spacer, all in one GridBagLayout. load() takes a GuiISCSITarget node, stores its target,
 * bridge and host, then has the nested model rebuild its rows. The model reads and changes the
 * panel's fields directly, so create() must run before any load(). cleanup() drops the node
 * references.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ISCSIDevicesTabPanel extends TabDataViewPanel {

	FSJTable m_isdsTable = null; //@jve:decl-index=0:
	ISCSIDevicesModel m_isdsModel = null; //@jve:decl-index=0:
	GuiSANBridge guisb = null; //@jve:decl-index=0:
	SANHost sanHost = null; //@jve:decl-index=0:
	
	XISCSITarget xist = null; //@jve:decl-index=0:
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable=null;
	private JLabel space = null; 
	/**
	 * Vertical weight for the scroll pane. The model's reload() sets it to 0.0 when the table is
	 * empty and 1.0 otherwise.
	 */
	private double weighty=0.0;
	@Override
	public void create()
	{
		m_isdsTable = new FSJTable();
		m_isdsModel = new ISCSIDevicesModel(this);
	
		gbl = new GridBagLayout();
		int row=0;
		
		fsjpane=new FSJScrollPane(m_isdsTable);
		GBUtil.addControl(this, gbl, fsjpane,
				0,row++, 0,1, 1.0d,0.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0));
		
		lblEmptyTable  = new JLabel(" "+ViewStr.ISCSIDevicesTabPanel_EmptyTable_text );
		lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable,
				0,row++, 0,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0));
		
		space = new JLabel();
		space.setVisible(false);
		// When visible, this spacer's weighty of 1.0 takes the spare height, which keeps the table
		// and the empty message at the top.
		GBUtil.addControl(this, gbl, space,
				0,row++, 0,1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
		

		this.setLayout(gbl);

		// Sizes the viewport to the table's current preferred size. reload() repeats this after
		// the rows change, so the pane's preferred height follows the row count.
		m_isdsTable.setPreferredScrollableViewportSize(m_isdsTable.getPreferredSize());
		
		m_isdsTable.setModel(m_isdsModel);
		FSContentCellRenderer cellRenderer = new FSContentCellRenderer();
		FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer();
		TableColumnModel columnModel = m_isdsTable.getColumnModel();
		// The same two renderer instances serve every column. The bound is the model's column
		// count, which is three.
		for(int i=0;i<m_isdsModel.getColumnCount();i++){
			columnModel.getColumn(i).setCellRenderer(cellRenderer);
			columnModel.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	public void load(DefaultMutableTreeNode node)
	{
		super.load(node);

		// For any other node type, only super.load runs, and the previous target and rows stay in
		// place.
		if(node instanceof GuiISCSITarget){
			GuiISCSITarget guiist = (GuiISCSITarget) node;
			this.guisb = GuiUtil.getGuiSANBridge(guiist);
			xist = guiist.xist;
			sanHost = this.guisb.getHost();

			// This must come after xist is assigned, because reload() reads owner.xist.
			m_isdsModel.reload();
			loadAndAdjustRowCount(m_isdsTable, m_isdsModel,1,0);
		}
	}

	public void cleanup()
	{
		guisb = null;
		sanHost = null;
		xist = null;

		super.cleanup();
	}

	static class ISCSIDevicesModel extends FSAbstractTableModel {
		String[] columnName;
		Vector content;
		String[] detail = null;
		JProgressBar progressBar = null;
		private final ISCSIDevicesTabPanel owner;

		public ISCSIDevicesModel(ISCSIDevicesTabPanel owner)
		{
			this.owner = owner;
			
			columnName = new String[]{	 ViewStr.ISCCIDevices_Column_ID 
					,ViewStr.Column_Lun
					,ViewStr.ISCCIDevices_Column_Name
			};
			content = new Vector();
			detail = null;
			progressBar = new JProgressBar(0, 0, 100);
			progressBar.setFont(new Font("Dialog",Font.BOLD,11));
			progressBar.setOpaque(false);
			progressBar.setStringPainted(true);
			progressBar.setBorder(BorderFactory.createEmptyBorder());
		}

		public void reload()
		{
			content = new Vector();
			// With no target, the rows are cleared, but the message, the spacer and the pane
			// constraints keep their previous state.
			if(this.owner.xist == null)
				return ;

			XISCSIVirtualDevice xiscsivd = null;
			for(Enumeration isds = this.owner.xist.enumISCSIVirtualDevices(); isds.hasMoreElements(); )
			{
				xiscsivd = (XISCSIVirtualDevice) isds.nextElement();

				// A null element ends the reload at once. Rows added so far are kept, and the
				// visibility and layout update below is skipped.
				if(xiscsivd == null)
					return ;

				// A fresh array for each row, so rows never share storage even though the detail
				// field is reused.
				detail = new String[getColumnCount()];

				int iCol=0;
				detail[iCol++] = xiscsivd.getID() +"";//ID
				
				detail[iCol++] = xiscsivd.getLun()+"";//Lun number
				
				detail[iCol++] = xiscsivd.getVirtualDev().getName();//Device name

				content.addElement(detail);
			
			}


			
			owner.m_isdsTable.setPreferredScrollableViewportSize(owner.m_isdsTable.getPreferredSize());
			// With zero devices, the message and spacer show and the pane gets weight 0, so the
			// spacer takes the spare height. With two devices, both are hidden and the pane gets
			// weight 1 and stretches.
			if( getRowCount() == 0)
			{
				owner.lblEmptyTable.setVisible(true);
				owner.space.setVisible(true);			
				owner.weighty = 0.0;

			}
			else
			{
				owner.lblEmptyTable.setVisible(false);
				owner.space.setVisible(false);			
				owner.weighty = 1.0;

			}
			
			// These match the pane's constraints from create(): gridwidth 0 is REMAINDER. Only
			// weighty changes.
			GridBagConstraints gbc=new GridBagConstraints(0, 0, 0, 1, 1.0d, owner.weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
			owner.gbl.setConstraints(owner.fsjpane, gbc);
		

			// Revalidating applies the new constraints and visibility to the layout.
			owner.revalidate();

		}

		public String getColumnName(int col)
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return content.size();
		}

		public Object getValueAt(int row, int col)
		{
			Object value = null;
			Object objValue = content.elementAt(row);
			// A row may be a Vector or a String[]; reload() only ever stores String[].
			if(objValue instanceof Vector)
			{
				value = ((Vector)content.elementAt(row)).elementAt(col);
			}
			else
			{
				value = ((String[])content.elementAt(row))[col];
			}

			// A cell holding anything other than a JProgressBar, a String or null makes the String
			// cast throw ClassCastException.
			if(value instanceof JProgressBar)
			{
				return (JProgressBar) value;
			}
			else
			{
				return (String) value;
			}
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

	}
	/**
	 * Left-pads with zeros up to digitPlace characters. For example, reformat(7,3) gives "007",
	 * and reformat(1234,3) gives "1234" because the loop never runs.
	 */
	private String reformat(int value, int digitPlace)
	{
		 String result = String.valueOf(value);
		 String z = new String();
		 for(int i = result.length(); i < digitPlace; i++)
		    z = z + "0";

		 z = z + result;
		 return z;
	}


}
