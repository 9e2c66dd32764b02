/*
 * Lists virtual tape drives (name, ID, vendor, product, revision) in a table that is filled by a
 * background loader thread. load() records the node, creates or resets the table model, then
 * starts loading. The model is told the loader's binary class name, and the loader reads
 * m_treeNode from this panel to pick the drive enumeration by node type. Rows are pushed through
 * addTableEntry, and a true return from it ends the loader early.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDrivesInLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives;

import java.util.Enumeration;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

class VirtualDrivesTabPanel extends com.rennonix.ipsan.console.view.ThreadDrivenTabDataViewPanel
{
	/**
	 * Written by load() before loading starts, and read by LoadTableThread on its own thread.
	 */
	DefaultMutableTreeNode m_treeNode = null;

    public void createModel()
    {
        String[] columnName = { ViewStr.VirtualTapeDrive_Name_txt,
                ViewStr.VirtualTapeDrive_ID_txt, ViewStr.VirtualTapeLibrary_VenderID_txt,
                ViewStr.VirtualTapeLibrary_ProductID_txt, ViewStr.VirtualTapeLibrary_Revision_txt};

        FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true,
                true, columnName.length);
        // Column key "1" is the drive ID column, so numeric IDs are right-aligned in both cells
        // and header.
        cellRenderer.setColumnAlignment("1", SwingConstants.RIGHT);

        FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
        headerRenderer.setColumnAlignment("1", SwingConstants.RIGHT);

        // the loader thread is created by name from this class
        model = new FSThreadDrivenTableModel( columnName, table, this, "com.rennonix.ipsan.console.view.VirtualDrivesTabPanel$LoadTableThread");
        
        resetTableModel( cellRenderer, headerRenderer );
    }

    /**
     * Rebuilds renderers identical to those in createModel while keeping the existing model; the
     * two column lists must stay the same.
     */
    protected void resetTableModel()
    {
        String[] columnName = { ViewStr.VirtualTapeDrive_Name_txt,
                ViewStr.VirtualTapeDrive_ID_txt, ViewStr.VirtualTapeLibrary_VenderID_txt,
                ViewStr.VirtualTapeLibrary_ProductID_txt, ViewStr.VirtualTapeLibrary_Revision_txt};

        FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true,
                true, columnName.length);
        cellRenderer.setColumnAlignment("1", SwingConstants.RIGHT);

        FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
        headerRenderer.setColumnAlignment("1", SwingConstants.RIGHT);
               
        resetTableModel( cellRenderer, headerRenderer );
    }
    
    public void load(DefaultMutableTreeNode treeNode)
    {
    	m_treeNode = treeNode;
        // The model is created only on the first load; later loads reuse it with fresh renderers.
        if ( model == null )
        	createModel();
        else
        	resetTableModel();
        
        loadAndAdjustRowCount( table, model );
    }

    /**
     * Its binary name, with "$", is passed as a string in createModel, so renaming or moving this
     * class requires updating that string.
     */
    class LoadTableThread extends FSLoadTableThread {

        public LoadTableThread( FSJTable m_table,
                FSThreadDrivenTableModel m_model) {
            super( m_table, m_model);
        }

        public void run()
        {
        	super.run();
        	
        	String[] detail = null;
        	Enumeration enumVD = null;
        	int totalCount = 0;
        	
        	// The drive enumeration is chosen by the node's type; any other node type, or a null
        	// inner object, leaves enumVD null and no drive rows are added.
        	if ( m_treeNode instanceof GuiTapeLibraryEmulation )
            {
            	GuiTapeLibraryEmulation guitle = (GuiTapeLibraryEmulation)m_treeNode;
            	XTapeLibraryEmulation xtle = guitle.xtle;
            	if ( xtle != null )
            	{
            		XVirtualTapeDrives xvtds = xtle.getXVirtualTapeDrives();       		
            		if ( xvtds != null )
            			enumVD = xvtds.enumVirtualTapeDrives();
            	}
            }
            else if ( m_treeNode instanceof GuiVirtualTapeLibrary )
            {
                XVirtualDev xvtl = ((GuiVirtualTapeLibrary) m_treeNode).xvtl;
                if (xvtl != null)
                    enumVD = xvtl.enumVirtualTapeDrives();
            }
            else if ( m_treeNode instanceof GuiVirtualDrivesInLibrary )
            {
                XVirtualDev xvtl = ((GuiVirtualDrivesInLibrary) m_treeNode).getVirtualTapeLibrary();
                if (xvtl != null)
                    enumVD = xvtl.enumVirtualTapeDrives();
            }
            else if ( m_treeNode instanceof GuiVirtualTapeDrives )
            {
                XVirtualTapeDrives xvtds = ((GuiVirtualTapeDrives) m_treeNode).xvtds;
                if (xvtds != null)
                    enumVD = xvtds.enumVirtualTapeDrives();
            }

        	XInquiryString inquiry = null;
        	XVirtualDev xvtd = null;
        	if (enumVD != null) 
        	{
        		while (enumVD.hasMoreElements()) 
        		{
        			// A new array for each row, because addTableEntry receives the array
        			// reference.
        			detail = new String[model.getColumnCount()];
        			try {
        				xvtd = (XVirtualDev)enumVD.nextElement();
        				detail[0] = xvtd.getName();
        				detail[1] = "" + xvtd.getID();
        				// A failed inquiry lookup, such as a null inquiry string, sets only the
        				// vendor, product and revision columns to N/A and keeps the name and ID.
        				try { 
        					inquiry = xvtd.getInquiryString();
        					detail[2] = inquiry.getVendorID();
        					detail[3] = inquiry.getProductID();
        					detail[4] = inquiry.getProductRevisionLevel();
        				} catch( Exception inquiryEx ) {
        					detail[2] = ViewStr.Value_NA;
        					detail[3] = ViewStr.Value_NA;
        					detail[4] = ViewStr.Value_NA;
        				}
        			} catch( Exception ex ) {
        				// If the element itself fails, name and ID become N/A; columns 2 to 4 stay
        				// null unless the inner block already set them.
        				detail[0] = ViewStr.Value_NA;
        				detail[1] = ViewStr.Value_NA;
        			} finally {
        				// Runs even after a failure, so every enumerated element yields one row
        				// and one count; a true result returns at once and skips runAfterWhile.
        				if ( addTableEntry(detail) == true )
        					return;
        				
        				totalCount++;
        			}
        		}
        		
                // The summary appears only for two or more drives; for example, 3 drives add a
                // blank row and then a total row carrying the count 3.
                if (totalCount > 1) 
                {
                    // add blank line between table entry and Total line.
                    detail = new String[model.getColumnCount()];
                    
                    for (int i = 0; i < model.columnName.length; i++)
                        detail[i] = "";

                    if ( addTableEntry(detail) )
                        return;

                    detail = new String[model.getColumnCount()];
                    // The count and a tab are passed as the message arguments, followed by a
                    // second tab.
                    detail[0] = Util.formatMessage(
                            ViewStr.Total_text, totalCount + "\t", "\t"); //$NON-NLS-1$ $NON-NLS-2$
                    detail[1] = "";
                    detail[2] = "";
                    detail[3] = "";
                    detail[4] = "";
                    if ( addTableEntry(detail) )
                        return;
                }
        	}

            // Reached whenever the loader was not stopped early, including after drive rows were
            // added.
            runAfterWhile(ViewStr.VirtualDrivesTabPanel_EmptyTable_text);
        }
    }

	public String getPanelTitle() 
	{
		return ViewStr.VirtualTapeLibrary_InquiryString_txt;
	}
	
	public String getTitleString() 
	{
		return ViewStr.VirtualTapeLibrary_InquiryString_txt;
	}
	
    public String getBackgroundIconName()
    {
    	return null;
    }
}
