/*
 * Lists the physical tape libraries behind a tape library emulation in a read-only five-column
 * table, and shows a label instead when there are none. create() lays out the scroll pane,
 * empty-table label and spacer in a grid-bag layout and builds the model and renderers, so it must
 * run before load(). load() keeps the node and passes the table and model to the inherited
 * loadAndAdjustRowCount. The model's reload() takes the emulation either from the node or from its
 * parent and builds one String[] per library, holding name, ID, vendor, product and drive count.
 * It then toggles the label and spacer and resets the scroll pane's vertical weight.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalLibrariesTabPanel extends TabDataViewPanel {

	FSJTable m_table = null;
	PhyLibModel m_model = null;
	long m_sector;
	DefaultMutableTreeNode m_treeNode = null;

    private GridBagLayout gbl    		= null;
    
    private FSJScrollPane fsjpane        	= null;  
  
    private JLabel lblEmptyTable    		= null;
    private JLabel space    			= null;
	
	/**
	 * Vertical weight for the scroll pane: 1.0 when rows exist, 0.0 when empty so the spacer takes
	 * the height.
	 */
	private double weighty 			= 0.0;

	public PhysicalLibrariesTabPanel() {
		super();
	}

	/**
	 * Build call back
	 */
	public void create() {
        gbl      = new GridBagLayout();
        m_table      = new FSJTable();

        int row          = 0;
        
        fsjpane = new FSJScrollPane(m_table);
        
        // Row 0 holds the scroll pane with weight 0.0 at first; reload() replaces its constraints.
        GBUtil.addControl(this, gbl, fsjpane,
            0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
        
        //Empty Table
		lblEmptyTable = new JLabel(" "+ViewStr.PhysicalLibrariesTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblEmptyTable.setVisible(false); 
		
		GBUtil.addControl(this, gbl, lblEmptyTable,
	            0,		row++,
	            0,		1,
	            1.0,	0.0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.HORIZONTAL,
	            new Insets(5, 0, 0, 0));

		space = new JLabel();
		space.setVisible(false);
		
		// The spacer, with vertical weight 1.0, is shown only with an empty table and keeps the
		// label at the top.
		GBUtil.addControl(this, gbl, space,
	            0,		row++,
	            0,		1,
	            1.0,	1.0,
	            GridBagConstraints.NORTHWEST,
	            GridBagConstraints.HORIZONTAL,
	            new Insets(0, 0, 0, 0));


        setLayout(gbl);
        // table cell renderers
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;

        // The model is created here, so it is null until create() has run.
        m_model = new PhyLibModel();
        m_table.setModel(m_model);

        cellRenderer = new FSContentCellRenderer (true,true, m_model.getColumnCount());
        cellRenderer.setColumnAlignment("14",SwingConstants.RIGHT);
        
        headerRenderer = new FSHeaderCellRenderer( m_model.getColumnCount());
        headerRenderer.setColumnAlignment("14",SwingConstants.RIGHT);
        
        tcm = m_table.getColumnModel();
        
        // Every column shares one cell renderer and one header renderer.
        for (int i = 0; i < m_model.getColumnCount(); i++) {
        	tcm.getColumn(i).setCellRenderer(cellRenderer);
	    	tcm.getColumn(i).setHeaderRenderer(headerRenderer);	
        }  
        
        
	}

	/**
	 * Load call back
	 */
	public void load(DefaultMutableTreeNode treeNode) {
	    // The node must be stored before loading, because reload() reads m_treeNode.
	    m_treeNode = treeNode;
		loadAndAdjustRowCount(m_table, m_model);		
	}

	class PhyLibModel extends FSAbstractTableModel {
		String[] columnName = {ViewStr.Column_Name,
	            			   ViewStr.Column_ID, 
			                   ViewStr.Column_VenderID,
			                   ViewStr.Column_ProductID,
			                   ViewStr.Column_Drives,
		       	  			  };
		/**
		 * Null until the first reload; getRowCount reports 0 for null.
		 */
		Vector content = null;
		String []detail = null;

		public void reload() {
			content = new Vector(); 
	        Enumeration enumPD = null; 
	        
	        XTapeLibraryEmulation xtle = null;
	        // For a GuiPhysicalTapeLibraries node the emulation comes from its parent, which must
	        // be a GuiTapeLibraryEmulation for the cast to succeed.
	        if(m_treeNode instanceof GuiTapeLibraryEmulation){
	            xtle = ((GuiTapeLibraryEmulation) m_treeNode).xtle;
	        }
	        else if(m_treeNode instanceof GuiPhysicalTapeLibraries){
               xtle = ((GuiTapeLibraryEmulation) m_treeNode.getParent()).xtle;
	        }
            
	        if (xtle != null) {
	            enumPD = xtle.enumTLEPhysicalTapeLibraries();
	        }
	        
			// With no emulation, reload returns with content empty, so the table shows no rows;
			// the label, spacer and weights keep their earlier state.
			if(enumPD==null) return;
			
            while (enumPD.hasMoreElements()) {
            	detail = new String[ this.getColumnCount() ];
                XVirtualDev xvd = (XVirtualDev)enumPD.nextElement();
                
                detail[0] = xvd.getName();
                // Example: ID 12 becomes the string "12".
                detail[1] = ""+ xvd.getID();
                            
                XInquiryString inquiry = xvd.getInquiryString();
                if (inquiry != null) {
    				detail[2] = inquiry.getVendorID();
    				detail[3] = inquiry.getProductID();
                }
                else {
                	// With no inquiry string, vendor and product show the not-available text.
                	detail[2] = ViewStr.VirtualDev_Value_NA;
                	detail[3] = ViewStr.VirtualDev_Value_NA;
                }          
                
				// Example: a library with 4 drives shows "4".
				detail[4] = "" + xvd.getDrivesCountInPhysicalTapeLib();
				
                content.addElement(detail);
            }
            
            m_table.setPreferredScrollableViewportSize(m_table.getPreferredSize());

    		if (this.getRowCount() == 0) {
    			lblEmptyTable.setVisible(true);
    			space.setVisible(true);
    			weighty = 0.0;
    		} else {
    			lblEmptyTable.setVisible(false);
    			space.setVisible(false);
    			weighty = 1.0;
    		}

        	GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0);
            gbl.setConstraints(fsjpane, gbc);
            
            PhysicalLibrariesTabPanel.this.revalidate();
		}
		
		
		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount(){
			return (content==null?0:content.size());
		}
	 
		public Object getValueAt(int row, int col){
			// Assumes String[] rows and a row below getRowCount, which is the range JTable asks
			// for.
			return ((String[])content.elementAt( row ))[ col ];
		}
	 
		public boolean isCellEditable( int row, int col ){
			return false;
		}
	}
}
