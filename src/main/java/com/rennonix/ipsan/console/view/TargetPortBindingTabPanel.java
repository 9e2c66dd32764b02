/*
 * Lists persistent target port bindings, either for one physical adapter or for every adapter with
 * persistent bindings under a physical resources node. load picks the source by node type. reload
 * gathers rows through loadAdapter: a header row for each adapter, one row for each binding with
 * the target WWPN and port ID, and a blank row between adapters. As with the other table panels,
 * reload toggles an empty-table label and a filler label and changes the scroll pane's vertical
 * weight.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XBinding;
import com.rennonix.ipsan.xmlconfig.XPersistentBinding;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class TargetPortBindingTabPanel extends TabDataViewPanel
{
	FSJTable m_targetPortTable = null;
	TargetPortBindingInfoModel m_targetPortBindingInfoModel = null;
	FSJScrollPane m_targetPortPane = null;
	/**
	 * After a successful load, exactly one of these is non-null; reload uses m_guipr only when
	 * m_guipa is null.
	 */
	GuiPhysicalResources m_guipr = null;
	GuiPhysicalAdapter m_guipa = null;
	
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null; 
	private JLabel space = null;
	private double weighty = 0.0d;
	
	public void create()
	{
		gbl = new GridBagLayout();
		m_targetPortTable = new FSJTable();
		int row = 0;		
		fsjpane = new FSJScrollPane(m_targetPortTable);
		GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0));
		
		
		lblEmptyTable = new JLabel(" "+ViewStr.SANClientTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0));
		
		space = new JLabel();
		space.setVisible(false);
		GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0));
		
		setLayout(gbl);
			
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		m_targetPortBindingInfoModel = new TargetPortBindingInfoModel();
		m_targetPortTable.setModel(m_targetPortBindingInfoModel);
		// The model's content starts as an empty vector, so the viewport's initial preferred
		// height is 0; reload later sets it from the table's preferred size.
		int rowHeight = m_targetPortTable.getRowHeight();
		int rows = m_targetPortBindingInfoModel.getRowCount();
		m_targetPortTable.setPreferredScrollableViewportSize(new Dimension(100,(rowHeight*rows)));
		
		cellRenderer = new FSContentCellRenderer(true, m_targetPortBindingInfoModel.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer(m_targetPortBindingInfoModel.getColumnCount());
		
		tcm = m_targetPortTable.getColumnModel();
		
		for (int i=0; i<m_targetPortBindingInfoModel.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		// Looked up by header text; given columnName's order, this yields 1.
		int colTargetPortID = m_targetPortBindingInfoModel.getColumnIndex(ViewStr.PhysicalAdapter_Column_TargetPort);
		
		// Limits the target port column to between 100 and 200 pixels wide, preferring 150.
		tcm.getColumn(colTargetPortID).setMinWidth(100);
		tcm.getColumn(colTargetPortID).setMaxWidth(200);
		tcm.getColumn(colTargetPortID).setPreferredWidth(150);
		
		if (colTargetPortID >= 0)
			cellRenderer.setColumnAlignment(colTargetPortID, SwingConstants.RIGHT);
	}
	
	public void load(DefaultMutableTreeNode treeNode)
	{
		GuiNode guiNode = (GuiNode) treeNode;
		
		// Both references are cleared first, so an unsupported node type returns without a reload
		// and without keeping the previous node's references.
		m_guipr = null;
		m_guipa = null;
	    
		if (guiNode instanceof GuiPhysicalResources)
			m_guipr = (GuiPhysicalResources) guiNode;
		else if (guiNode instanceof GuiPhysicalAdapter)
			m_guipa = (GuiPhysicalAdapter) treeNode;
		else
		    return;
		
		loadAndAdjustRowCount(m_targetPortTable, m_targetPortBindingInfoModel);
	}

	class TargetPortBindingInfoModel extends FSAbstractTableModel
    {
	    String columnName[] =
	    {
	    	ViewStr.PhysicalAdapter_Column_TargetWWPN,
	    	ViewStr.PhysicalAdapter_Column_TargetPort
	    };
		
	    /**
	     * Starts empty, so getRowCount is 0 during create.
	     */
	    Vector content = new Vector();
	    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		
	    public TargetPortBindingInfoModel()
	    {
	    }
	    
	    /**
	     * Linear search by exact text; returns -1 when no header matches.
	     */
	    public int getColumnIndex(String colName)
	    {
	    	for (int i = 0; i < columnName.length; i++)
	    		if (colName.equals(columnName[i]))
	    			return (i);
	    	
	    	return(-1);
	    }
	    
	    /**
	     * Null means no cell in this table gets an icon.
	     */
	    public String getIconNameAt(int row, int col, boolean isSelected, boolean hasFocus)
	    {
	    	return( null );
	    }
	    
	    /**
	     * Appends this adapter's rows to the given vector. An adapter with no persistent binding,
	     * or with no bindings, adds nothing, not even a separator. For example, two adapters with
	     * 2 and 1 bindings give six rows: header, 2 binding rows, blank row, header, 1 binding
	     * row.
	     */
	    public void loadAdapter(XPhysicalAdapter xpa, int index, Vector content)
	    {
	    	String detail[] = null;
	    	Enumeration enumPS = null;
	    	XBinding xpb = null;
	    	int col = 0;
	    	int ports = 0;
	    	
	    	XPersistentBinding xpbs = xpa.getPersistentBinding();
	    	if (xpbs == null)
    			return;
    		
    		enumPS = xpbs.enumBindings();
    		if (enumPS == null || !enumPS.hasMoreElements())
	    		return;
    		
    		// The blank separator row is added only when earlier adapters already added rows, so the
    		// table never starts with a blank row.
    		if (content.size() > 0)
    		{
    			detail = new String[getColumnCount()];
    			
    			for (col = 0; col < getColumnCount(); col++)
    				detail[col] = " ";
    	        
    			content.addElement(detail);
    		}
    		
    		while (enumPS.hasMoreElements())
    		{
    			xpb = (XBinding) enumPS.nextElement();
    			
    			// ports is 0 only for the first binding, so each adapter gets one header row,
    			// placed before its binding rows.
    			if (ports == 0)
    			{
    				col = 0;
    				detail = new String[getColumnCount()];
    				// Puts all the adapter details in column 0. For adapter number 2 with 3
    				// bindings, the cell reads AdapterNo 2, then the initiator WWPN in hex, then
    				// TotalTargetPorts 3, with ",  " between the parts.
    				detail[col++] = ViewStr.PhysicalAdapter_AdapterNo + " " + xpa.getNumber() + ",  " +
    								ViewStr.PhysicalAdapter_InitiatorWWPN + " " + Util.toHexDisplayString(Util.toHexString(xpa.getWWPN())) + ",  " +
    								ViewStr.TotalTargetPorts_text  + " " + xpbs.getBindingCount()  ;
    				detail[col++] =  "";
    				content.addElement(detail);
    			}
    			
    			col = 0;
    			detail = new String[getColumnCount()];
    			// The target WWPN goes straight to toHexDisplayString, while the initiator WWPN
    			// first passes through toHexString.
    			detail[col++] = Util.toHexDisplayString(xpb.getTargetWWPN());
    			detail[col++] = "" + xpb.getTargetPortID();
    			
    			content.addElement(detail);
    			ports++;
    		}
	    }
	    
	    public void reload()
		{
	    	// A fresh vector on each reload drops the previous node's rows.
	    	content = new Vector();
		    	
			// A single adapter node takes priority; otherwise m_guipr must be set, which load
			// ensures by returning early for other node types.
			if (m_guipa != null)
				loadAdapter(m_guipa.xpa, 0, content);
			else
			{
			    Vector adapters = m_guipr.xpr.getPersistentBindedAdapters();
			    
			    if (adapters != null)
			    	for (int i = 0; i < adapters.size(); i++)
					{
						XPhysicalAdapter xpa = (XPhysicalAdapter) adapters.elementAt(i);
						 
						loadAdapter(xpa, i, content);
					}
			}
			// Sizes the viewport to the whole table, so the scroll pane asks for room for every
			// row.
			m_targetPortTable.setPreferredScrollableViewportSize(m_targetPortTable.getPreferredSize());
			
			// An empty table shows the label and the filler, and the scroll pane's weighty becomes
			// 0; with rows, the scroll pane gets weighty 1.0.
			if (getRowCount()==0){
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0.0d;
			}else{
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1.0d;
			}
			
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1,
						1.0, weighty, GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0);
			// Only weighty differs from the constraints set in create; revalidate then applies the
			// change.
			gbl.setConstraints(fsjpane, gbc);
			
			revalidate();
		}
		
		public String getColumnName(int col)
		{
			return(columnName[col]);
		}
		
		public int getColumnCount()
		{
			return(columnName.length);
		}
		
		public int getRowCount()
		{
			return(content == null ? 0 : content.size());
		}
		
		public Object getValueAt(int row, int col)
		{
			return(((String[])content.elementAt(row))[col]);
		}
		
		public boolean isCellEditable(int row, int col)
		{
			return(false);
		}
    }
}
