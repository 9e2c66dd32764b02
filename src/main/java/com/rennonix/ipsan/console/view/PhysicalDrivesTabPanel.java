/*
 * Lists physical tape drives for the selected tree node in a read-only five-column table, and
 * shows a label instead when there are none. create() must run before load(): it lays out the
 * scroll pane, the empty-table label and a spacer in a grid-bag layout, then attaches the inner
 * model and renderers. load() keeps the node in m_treeNode and hands the table and model to the
 * inherited loadAndAdjustRowCount. The model's reload() reads m_treeNode from the outer panel,
 * picks the drive source by node type and builds one String[] per drive. It then shows or hides
 * the label and spacer and resets the scroll pane's vertical weight.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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

public class PhysicalDrivesTabPanel extends TabDataViewPanel {

	FSJTable		m_vtTable 		= null;
	PhysicalDrivesModel	m_vtModel 		= null;
	GuiSANBridge 		m_guisb  		= null;	
	SANHost 		m_sanHost 		= null; 
	DefaultMutableTreeNode  m_treeNode 		= null; 
	DecimalFormat 		m_df 			= (DecimalFormat )DecimalFormat.getInstance();
	Thread 			m_thread 		= null;
	
    private GridBagLayout gbl    		= null;
    
    private FSJScrollPane fsjpane        	= null;  
  
    private JLabel lblEmptyTable    		= null;
    private JLabel space    			= null;
    
    /**
     * Vertical weight for the scroll pane, set on each reload: 1.0 when rows exist so the table
     * takes spare height, 0.0 when empty so the visible spacer below takes it.
     */
    private double weighty 			= 0.0;

	/*
	 * Class constructor
	 */
	public PhysicalDrivesTabPanel() {
		super();
	}

    /*
     * Build call back
     */
    public void create() {
        gbl      = new GridBagLayout();
        m_vtTable      = new FSJTable();
        m_vtModel      = new PhysicalDrivesModel();

        int row          = 0;
        
        fsjpane = new FSJScrollPane(m_vtTable);
        
        // Row 0 holds the table's scroll pane with vertical weight 0.0 at first; reload() later
        // replaces these constraints with the same values except the weight.
        GBUtil.addControl(this, gbl, fsjpane,
            0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
        
		//Empty Table
		lblEmptyTable = new JLabel(" "+ViewStr.PhysicalDriveTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		// Hidden until reload() finds no rows.
		lblEmptyTable.setVisible(false); 
		
		GBUtil.addControl(this, gbl, lblEmptyTable,
	            0,		row++,
	            0,		1,
	            1.0,	0.0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.HORIZONTAL,
	            new Insets(5, 0, 0, 0));

		// The spacer has vertical weight 1.0, so when it is shown for an empty table it takes the
		// leftover height and keeps the label at the top.
		space = new JLabel();
		space.setVisible(false);
		
		GBUtil.addControl(this, gbl, space,
	            0,		row++,
	            0,		1,
	            1.0,	1.0,
	            GridBagConstraints.NORTHWEST,
	            GridBagConstraints.HORIZONTAL,
	            new Insets(0, 0, 0, 0));

        setLayout(gbl);

        m_vtTable.setPreferredScrollableViewportSize(m_vtTable.getPreferredSize());

        // table cell renderers
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;

        m_vtTable.setModel(m_vtModel);

        
        cellRenderer = new FSContentCellRenderer (true, true, m_vtModel.getColumnCount());
        // Right-aligns column 1, the numeric ID column, and its header to match.
        cellRenderer.setColumnAlignment("1",SwingConstants.RIGHT);
        
        headerRenderer = new FSHeaderCellRenderer( m_vtModel.getColumnCount());
        headerRenderer.setColumnAlignment("1",SwingConstants.RIGHT);
        
        tcm = m_vtTable.getColumnModel();
        
        // The same cell and header renderer objects are shared by every column.
        for (int i = 0; i < m_vtModel.getColumnCount(); i++) {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
        	tcm.getColumn(i).setHeaderRenderer(headerRenderer);	
        }  
    }

    /*
     * Load call back
     */
    public void load(DefaultMutableTreeNode m_treeNode) {
    	super.load(m_treeNode);
    	// The parameter hides the field, so this. is needed; the node must be stored before
    	// loading because reload() reads m_treeNode.
    	this.m_treeNode = m_treeNode;
    	
        // The model is null until create() has run; without this check a load before create would
        // fail.
        if (m_vtModel != null) {
        	loadAndAdjustRowCount(m_vtTable, m_vtModel,1,0);
        }
    }
    
	class PhysicalDrivesModel extends FSAbstractTableModel {
		String[] columnName = { 
								ViewStr.VirtualTapeDrive_Name_txt,
								ViewStr.Column_ID, 
				                ViewStr.Column_VenderID,
				                ViewStr.Column_ProductID,
				                ViewStr.Column_Revision 
			  	  			  };
		/**
		 * Rows are String[]; getValueAt also accepts Vector rows.
		 */
		Vector content = new Vector(); 
		String []detail = null;

		public PhysicalDrivesModel() {
		}

		public void reload() {
			// A new Vector each time drops the rows of the previous node.
			content = new Vector(); 
	        Enumeration enumPD = null; 
			// Any node that is not a GuiVirtualDev, GuiTapeLibraryEmulation or
			// GuiPhysicalTapeDrives leaves enumPD null. A GuiVirtualDev yields drives only if its
			// device is a physical tape library and a SAN bridge is found.
			if(m_treeNode instanceof GuiVirtualDev){
				GuiVirtualDev guiptl = (GuiVirtualDev)m_treeNode;
				XVirtualDev xptl = guiptl.xvd;
				// Also updates the outer field m_guisb as a side effect of each reload.
				m_guisb= GuiUtil.getGuiSANBridge(guiptl);
				if(xptl.isPhysicalTapeLibrary() && m_guisb != null) {
					Vector devList = xptl.getDrivesInPhysicalTapeLib();
					if (devList != null)
						enumPD = devList.elements();
				}
			}
			else if(m_treeNode instanceof GuiTapeLibraryEmulation){
	            XTapeLibraryEmulation xtle = ((GuiTapeLibraryEmulation) m_treeNode).xtle;
	            if (xtle != null) 
	                enumPD = xtle.enumTLEPhysicalTapeDrives();
			}
			else if(m_treeNode instanceof GuiPhysicalTapeDrives){
				// Collects the device of each child node; every child must be a GuiVirtualDev, or
				// the cast throws.
				Enumeration enumGuiPD = m_treeNode.children();
				if (enumGuiPD != null) {
					Vector devList = new Vector();
					while (enumGuiPD.hasMoreElements()) {
						GuiVirtualDev guivd = (GuiVirtualDev) enumGuiPD.nextElement();
						devList.add(guivd.xvd);
					}
					enumPD = devList.elements();
				}
			}
			
			// With no source, an empty enumeration is used, so the empty label, spacer and layout
			// are still updated below.
			if(enumPD == null) enumPD = new Vector().elements();
			XVirtualDev xvd = null;
            while (enumPD.hasMoreElements()) {
                // Sized from the column names, so indexes 0 to 4 are filled below.
                detail = new String[this.getColumnCount()];
                xvd = (XVirtualDev) enumPD.nextElement();

                detail[0] = xvd.getName();
                detail[1] = Integer.toString(xvd.getID());
                
                // With no inquiry string, vendor, product and revision all show the not-available
                // text.
                XInquiryString xis = xvd.getInquiryString();
                if (xis != null) {
                    detail[2] = xis.getVendorID();
                    detail[3] = xis.getProductID();
                    detail[4] = xis.getProductRevisionLevel();
                }
                else {
                    detail[2] = ViewStr.Value_NA;
                    detail[3] = ViewStr.Value_NA;
                    detail[4] = ViewStr.Value_NA;
                }

                content.add(detail);
            }
            
            m_vtTable.setPreferredScrollableViewportSize(m_vtTable.getPreferredSize());
            
    		// Example: with no drives the label and spacer appear and the weight becomes 0.0; with
    		// three drives they hide and the weight becomes 1.0.
    		if (this.getRowCount() == 0) {
    			lblEmptyTable.setVisible(true);
    			space.setVisible(true);
    			weighty = 0.0;
    		} else {
    			lblEmptyTable.setVisible(false);
    			space.setVisible(false);
    			weighty = 1.0;
    		}

        	// Rebuilds the scroll pane's row-0 constraints with the new weight; gridwidth 0 is
        	// GridBagConstraints.REMAINDER, so the pane fills the rest of its row.
        	GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0);
            gbl.setConstraints(fsjpane, gbc);
            
            // Revalidates the outer panel so the new constraints and visibility take effect.
            PhysicalDrivesTabPanel.this.revalidate();
		}
		
		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col) {
			Object value = null;

			// A row past the end returns null instead of throwing.
			if (row >= content.size())
				return null;

			Object rowval = content.elementAt(row);
			if (rowval instanceof Vector)
				value = ((Vector) rowval).elementAt(col);
			else
				value = ((String[]) rowval)[col];

			return (String) value;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
