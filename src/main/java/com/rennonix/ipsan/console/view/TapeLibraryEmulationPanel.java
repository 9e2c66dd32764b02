/*
 * Shows a tape library emulation node as a set of tabs. create adds five tab panels in display
 * order. load then removes or re-adds the tape caching tab so that it matches the host's tape
 * caching flag. The inner drive panel lists each virtual tape drive with its name, ID and inquiry
 * strings. Its model reads the drive list from the guitle field, which the panel's load sets, and
 * it switches an empty-table label and a filler label on or off while changing the table's
 * vertical weight.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives;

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

public class TapeLibraryEmulationPanel extends DataViewPanel
{
	/**
	 * Icon name handed to the drive table's cell renderer.
	 */
	String iconName = "tree_san_resource_18.gif";
	
	VirtualLibraryTabPanel m_giPanel = null;
	PhysicalDrivesTabPanel m_pdPanel = null;
	PhysicalLibrariesTabPanel m_plPanel = null;
	/**
	 * Written by VDriveTabPanel.load and read by VDriveModel.reload, so load must run before
	 * reload.
	 */
	GuiTapeLibraryEmulation guitle = null;
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	VirtualTapesTabPanel m_vtPanel=null;
	TapeCachingTabPanel m_tcPanel = null;
	/**
	 * These five layout fields belong to the outer class, but VDriveTabPanel.create fills them and
	 * its model's reload reads them, so each new drive panel overwrites the previous panel's
	 * values.
	 */
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	private double weighty = 0.0d;
	
	public TapeLibraryEmulationPanel(){
		super();		
	}
	
	/**
	 * The tape caching tab is always added here; load removes it when the host has caching off.
	 */
	public void create()
	{		
		m_giPanel = new VirtualLibraryTabPanel();
		addTab(ViewStr.TLE_LibraryPanel_txt, m_giPanel);
		m_vtPanel=new VirtualTapesTabPanel(null);
		addTab(ViewStr.VirtualTape_Panel_Title, m_vtPanel);
		m_plPanel = new PhysicalLibrariesTabPanel();
		addTab(ViewStr.PhysicalTapeLibraries_Panel_Title, m_plPanel);
		m_pdPanel = new PhysicalDrivesTabPanel();		
		addTab(ViewStr.TLE_PhyDrivePanel_txt, m_pdPanel);
		m_tcPanel = new TapeCachingTabPanel();
		addTab(ViewStr.TapeCaching_tab_title,m_tcPanel);
	}
	
	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
		// The tree node's user object must be a GuiTapeLibraryEmulation, or this cast throws
		// ClassCastException.
		GuiTapeLibraryEmulation gtle = (GuiTapeLibraryEmulation)treeNode.getUserObject();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(gtle.guivtl);
 		final boolean isTapeCachingEnabled = guisb.getHost().isTapeCachingEnabled();
 		// The indexOfTab checks make repeated loads idempotent: if caching is on and the tab is
 		// already present, neither branch runs, so no duplicate tab is added and no missing tab is
 		// removed.
 		if(!isTapeCachingEnabled && (indexOfTab(ViewStr.TapeCaching_tab_title)>=0) ){
 			removeTab(ViewStr.TapeCaching_tab_title);
 		}else if( isTapeCachingEnabled && (indexOfTab(ViewStr.TapeCaching_tab_title)<0) ){
 			// The existing panel instance is reused when the tab comes back; a new one is built
 			// only if create never ran.
 			if(m_tcPanel==null){
 				m_tcPanel = new TapeCachingTabPanel();
 			}
 			addTab(ViewStr.TapeCaching_tab_title, m_tcPanel);
 		}
	}
	
	public String getPanelTitle()
	{
		return(ViewStr.TapeLibraryEmulation_ResourceType_txt);
	}
	
	public String getTitleString()
	{
		return(ViewStr.TapeLibraryEmulation_ResourceType_txt);
	}

	public String getBackgroundIconName()
	{
		return(null);
	}
	
	//--------------------------------------------------------------------------
	//	Virtual Drives Tab Panel
	//--------------------------------------------------------------------------
	class VDriveTabPanel extends TabDataViewPanel
	{
		FSJTable m_table = null;
		VDriveTabPanel.VDriveModel m_model = null;
		
		/**
		 * Lays out three grid rows: the table's scroll pane, the empty-table label and a filler
		 * label with weighty 1.0. GridBagLayout skips invisible components, so the filler only
		 * takes spare height while it is shown.
		 */
		public void create(){
			gbl = new GridBagLayout();
			m_table = new FSJTable();
			int row = 0;
			fsjpane = new FSJScrollPane(m_table);
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0));
			
			lblEmptyTable = new JLabel(" "+ViewStr.VDriveTabPanel_EmptyTable_text);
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
			
			m_model = new VDriveTabPanel.VDriveModel();
			m_table.setModel(m_model);
			cellRenderer = new FSContentCellRenderer(iconName, m_model.getColumnCount());
			// Column "1" holds the numeric drive ID, so both its cells and its header are
			// right-aligned.
			cellRenderer.setColumnAlignment("1", SwingConstants.RIGHT);
			headerRenderer = new FSHeaderCellRenderer(m_model.getColumnCount());
			headerRenderer.setColumnAlignment("1", SwingConstants.RIGHT);

			tcm = m_table.getColumnModel();
			// One renderer instance and one header renderer instance serve every column.
			for ( int i=0; i<m_model.getColumnCount(); i++ )
			{
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}
		
		public void load(DefaultMutableTreeNode treeNode)
		{
			// Unlike the outer load, this casts the tree node itself rather than its user object.
			guitle = (GuiTapeLibraryEmulation)treeNode;
			loadAndAdjustRowCount(m_table, m_model);
		}		
		
		class VDriveModel extends FSAbstractTableModel
		{
			String columnName[] =
			{
					ViewStr.VirtualTapeDrive_Name_txt,
					ViewStr.VirtualTapeLibrary_ID_txt,
					ViewStr.VirtualTapeLibrary_VenderID_txt,
					ViewStr.VirtualTapeLibrary_ProductID_txt,
					ViewStr.VirtualTapeLibrary_Revision_txt
			};
			
			/**
			 * Holds one String[] per drive with getColumnCount() entries. It stays null until the
			 * first reload, and getRowCount returns 0 meanwhile.
			 */
			Vector content = null;
			String detail[] = null;
			
			public void reload()
			{
				content = new Vector();
				// A null drive list leaves content empty, which shows the empty-table label.
				XVirtualTapeDrives xvtds = guitle.xtle.getXVirtualTapeDrives();
				if(xvtds != null){
					Enumeration enumVD = xvtds.enumVirtualTapeDrives();			
					while ( enumVD.hasMoreElements() )
					{
						// A fresh array for each drive keeps rows from sharing storage.
						detail = new String[getColumnCount()];
						// If the outer try fails, columns 0 and 1 get Value_NA; if only the
						// inquiry lookup fails, columns 2 to 4 get it. The finally block adds the
						// row either way. For example, a null inquiry string throws on getVendorID
						// and yields a row with name, ID, NA, NA, NA.
						try{
							XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
							detail[0] = xvd.getName();							
							// The drive ID is shown as a decimal string.
							detail[1] = (new Integer(xvd.getID())).toString();
							
							try{
								XInquiryString inquiry = xvd.getInquiryString();
								
								detail[2] = inquiry.getVendorID();
								detail[3] = inquiry.getProductID();
								detail[4] = inquiry.getProductRevisionLevel();
							}catch(Exception inquiryEx){
								detail[2] = ViewStr.Value_NA;
								detail[3] = ViewStr.Value_NA;
								detail[4] = ViewStr.Value_NA;							}
						}catch(Exception ex){
								detail[0] = ViewStr.Value_NA;
								detail[1] = ViewStr.Value_NA;
						}finally{
							content.addElement(detail);
						}
						
					}
				}
				
				// An empty table shows the label and the filler, and the scroll pane's weighty
				// becomes 0; otherwise both are hidden and the scroll pane gets weighty 1.0 so it
				// fills the height.
				if (getRowCount()==0){
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.0d;
				}else{
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.0d;
				}
				// Replaces the scroll pane's constraints; every value except weighty matches the
				// ones set in create.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1,
							1.0, weighty, GridBagConstraints.WEST,
							GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0);
				gbl.setConstraints(fsjpane, gbc);
				
				// Makes the layout pick up the new visibility and constraints.
				revalidate();	
			}
			
			public String getColumnName(int col)
			{
				return( columnName[col] );
			}
			
			public int getColumnCount()
			{
				return( columnName.length );
			}
			
			public int getRowCount()
			{
				return( content==null ? 0 : content.size() );
			}
			
			public Object getValueAt(int row, int col)
			{
				// Each row entry is the String[] built in reload, indexed by column.
				return( ((String[])content.elementAt(row))[col] );
			}
			
			public boolean isCellEditable(int row, int col)
			{
				return( false );
			}
		}
	}
	// 	end Class VDriveTabPanel ________________________________________________
}
