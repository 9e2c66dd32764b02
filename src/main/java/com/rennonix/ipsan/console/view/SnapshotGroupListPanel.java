/*
 * Shows the snapshot groups of a GuiSnapshotGroupList tree node as a read-only two-column table of
 * name and ID, inside a single tab. create builds that tab. The tab's own create lays out a scroll
 * pane, a hidden empty-table notice and a hidden spacer in a GridBagLayout, and attaches the
 * renderers. The tab's load stores the node in the outer guisgl field, then hands the table and
 * model to loadAndAdjustRowCount. The model's reload reads guisgl, resizes the table viewport and
 * toggles the notice and spacer, so it depends on the tab's create having set the shared layout
 * fields first.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("serial")
public class SnapshotGroupListPanel extends DataViewPanel 
{
	/**
	 * Icon file name, set in the tab's create and passed to the content cell renderer.
	 */
	String iconName = null;
	/**
	 * Node being shown: written by the tab's load and read by the model's reload, so load has to
	 * run before reload.
	 */
	GuiSnapshotGroupList guisgl = null;

	GeneralInformationTabPanel m_scPanel = null;
	
	/**
	 * The tab's create builds the layout, scroll pane, notice label and spacer, but they are kept
	 * on the outer class so the model's reload can change their visibility and constraints.
	 */
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
    
	/**
	 * Vertical weight reload gives the scroll pane: 0.0 when there are no groups, 1.0 otherwise.
	 */
	private double weighty = 0;
	
	public void create()
    {
    	m_scPanel = new GeneralInformationTabPanel();
    	this.addTab(ViewStr.SnapshotGroupList_Column_General, m_scPanel);
    }
    
	public void load(DefaultMutableTreeNode tn)
    {
    	super.load(tn);
    }
	
    class GeneralInformationTabPanel extends TabDataViewPanel
	{
    	FSJTable m_scTable = null;
        SnapshotGroupModel m_scModel = null;

        public void create()
        {
            gbl = new GridBagLayout();
            
            m_scTable = new FSJTable();
            int row = 0;
            fsjpane = new FSJScrollPane(m_scTable);
            // The scroll pane takes row 0 with weighty 0.0 to begin with; each reload replaces
            // these constraints.
            GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
            
            lblEmptyTable = new JLabel(" " + ViewStr.SnapshotGroupListPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
            
    		space = new JLabel();
    		space.setVisible(false);
    		// The spacer in row 2 is the only component created with weighty 1.0, so while visible
    		// it takes the spare vertical space below the notice.
    		GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));        	
            
            setLayout(gbl);
                            
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
            m_scModel = new SnapshotGroupModel();
            m_scTable.setModel(m_scModel);
            iconName = "tree_snapshot_group_18.gif";
            cellRenderer = new FSContentCellRenderer(iconName);
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_scTable.getColumnModel();
            // Every column gets the same header renderer and the same content renderer built with
            // the snapshot group icon.
            for (int i = 0;i < m_scModel.getColumnCount();i++) 
            {
            	tcm.getColumn(i).setCellRenderer(cellRenderer);
            	tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
            
        }
        
        public void load(DefaultMutableTreeNode tn)
        {
        	guisgl = (GuiSnapshotGroupList) tn;
        	loadAndAdjustRowCount(m_scTable, m_scModel);
        }
        
        class SnapshotGroupModel extends FSAbstractTableModel 
        {
    		String[] columnName = new String[] { 	ViewStr.SnapshotGroupList_Column_Group, 
    												ViewStr.SnapshotGroupList_Column_ID,
    											};
    		Vector content = new Vector();
    		String[] detail = null;
    		
    		public void reload()
    		{
    			// A new Vector replaces the old rows, so groups from an earlier load do not
    			// linger.
    			content = new Vector();

				XSnapshotGroupList xsgl = guisgl.xsgl;
				xsgl.getSANBridge();
				String[] detail = null;
				Enumeration enumSC = xsgl.enumSnapshotGroups();
				XSnapshotGroup xsg = null;
				while (enumSC.hasMoreElements()) {
				
					xsg = (XSnapshotGroup) enumSC.nextElement();
				
					// Each row is a String array sized to the column count: index 0 holds the
					// group name, index 1 the ID as text.
					detail = new String[getColumnCount()];
					detail[0] = xsg.getName();	
					detail[1] = xsg.getID() + "";
					content.addElement(detail);
					
				}
				
				int rowHeight = m_scTable.getRowHeight();
				// Viewport height follows the row count, capped at ten rows. With a row height of
				// 16, 3 groups give 48 pixels and 25 groups give 160, and the rest are reached by
				// scrolling.
				int rows = Math.max(Math.min(getRowCount(), 10), 0);
				m_scTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows)); 
				
				// An empty table shows the notice label and leaves the spare height to the spacer
				if (getRowCount() == 0) {
					
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					
					
					weighty = 0.0;
					
				}else {
					
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					
					weighty = 1.0;
					
				}
				
				// Rebuilds the scroll pane's row-0 constraints with the chosen weighty; revalidate
				// then applies the new weight and the visibility changes to the layout.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
				gbl.setConstraints(fsjpane, gbc);
				
    			revalidate();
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
				return (content == null) ? 0 : content.size();
			}
			
			public Object getValueAt(int row, int col) 
			{
				// row and col must be below getRowCount and getColumnCount, since each row array
				// holds exactly one entry per column.
				return ((String[]) content.elementAt(row))[col];
			}
			
			public boolean isCellEditable(int rowIndex, int columnIndex) 
			{
				return false;
			}
        }
	}      

    /**
     * Returns an empty title; the background icon name below is null.
     */
    public String getTitleString()
	{
		return "";
	}

	public String getBackgroundIconName()
	{
		return null;
	}
}
