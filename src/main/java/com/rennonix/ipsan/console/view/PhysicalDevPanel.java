/*
 * Shows the details of one selected physical storage device as a set of tabs, each filling a
 * read-only table. load decides which tabs the device gets, then lets the base panel load them.
 * Every device gets an information tab listing its inquiry, address, geometry, ownership and
 * stripe data. A layout tab is added unless the device is a system or unassigned disk. It is built
 * either from the device's configuration segments by a loader thread, or, when the bridge reports
 * 64K tape support, from a server layout query polled every three seconds. The guipd and guisb
 * fields of the outer panel are set by load and read by the inner panels and their threads.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.PhysicalSegment;
import com.rennonix.ipsan.rpc.TLEGetPhysicalLayoutRes;
import com.rennonix.ipsan.xmlconfig.XBlockDevice;
import com.rennonix.ipsan.xmlconfig.XBlockDevices;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XStripeDevice;
import com.rennonix.ipsan.xmlconfig.XStripeElement;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds on DataViewPanel, whose create, load, addTab, removeTab and indexOfTab drive the tabs.
 * The inner tab panels and their loader threads read guipd and guisb from this outer instance
 * rather than keeping their own copies.
 */
public class PhysicalDevPanel extends DataViewPanel
{
	// TabDataViewPanel panels
    DeviceInformationTabPanel m_diPanel = null;
    /**
     * Layout and throughput panels are created lazily in load and kept for reuse. Only one of
     * m_dlPanel and m_dl64kPanel sits in the tab pane at a time.
     */
    DeviceLayoutTabPanel m_dlPanel = null;
    ThroughputTabPanel m_tpPanel = null;
    DeviceLayout64KTabPanel m_dl64kPanel = null;
    /**
     * Records which layout panel type is currently added, so load can tell when the bridge's 64K
     * tape support no longer matches and the tab must be swapped.
     */
    private boolean m_layoutIs64K = false;

    private GridBagLayout gbl = null;
    private FSJScrollPane fsjpane = null;
    private JLabel lblEmptyTable = null;
    private JLabel space = null;
    private double weighty = 0.0;

    // the selected data
    GuiPhysicalDev guipd = null;
    // the SANBridge containing the selected data
    GuiSANBridge guisb = null;
    
    String iconName = null;
    
    /**
     * Create the tab panels.
     */
    public void create()
    {
    	//Create panel for Device Information
    	m_diPanel = new DeviceInformationTabPanel();
    	// Only the information tab is added here; the layout and throughput tabs depend on the
    	// device and are added or removed in load.
    	addTab(ViewStr.PhysicalDev_DeviceInfo_tab_text, m_diPanel);
    }
    
    /**
     * treeNode must be a GuiPhysicalDev or the cast throws ClassCastException. The tab set is
     * fixed before super.load so that only tabs suited to this device load data.
     */
    public void load(DefaultMutableTreeNode treeNode)
    {
		// get the GuiPhysicalDev and XPhysicalDev for this tree node
		guipd = (GuiPhysicalDev) treeNode;
		// get the GuiSANBridge that contains this data
		guisb = GuiUtil.getGuiSANBridge( treeNode );

	   	// hide the tab pane for System Disks and Unassigned disks
	    if( (guipd.xpd.isSystemDisk() || guipd.xpd.isUnassigned()) &&
	    	 indexOfTab( ViewStr.PhysicalDev_DeviceLayout_tab_text ) >= 0 )
	    {
	    	// Removal is guarded by indexOfTab so that selecting several system or unassigned
	    	// disks in a row does not try to remove a tab that is already gone.
	    	removeTab(  ViewStr.PhysicalDev_DeviceLayout_tab_text );
	    }
	    else if( !guipd.xpd.isSystemDisk() && !guipd.xpd.isUnassigned() ) 
	    {
		    // The layout tab is added when absent, or replaced when it holds the other panel type.
		    // The 64K panel is used when the bridge reports 64K tape support, and panels are
		    // created once and reused.
		    if( indexOfTab(ViewStr.PhysicalDev_DeviceLayout_tab_text) < 0
		    		|| m_layoutIs64K != guisb.is64KTapeSupport() )
		    {
		    	// The stale panel is removed first so that the layout tab title never appears
		    	// twice when the panel type changes.
		    	if( indexOfTab(ViewStr.PhysicalDev_DeviceLayout_tab_text) >= 0 )
		    	{
		    		removeTab( ViewStr.PhysicalDev_DeviceLayout_tab_text );
		    	}
		    	// For example, if the last device's bridge had no 64K support (flag false) and
		    	// this one has it (true), the old DeviceLayoutTabPanel is removed, the flag
		    	// becomes true and the 64K panel is added.
		    	m_layoutIs64K = guisb.is64KTapeSupport();
				if( m_layoutIs64K )
				{
					if( m_dl64kPanel == null )
					{
						m_dl64kPanel = new DeviceLayout64KTabPanel();
					}
					addTab( ViewStr.PhysicalDev_DeviceLayout_tab_text, m_dl64kPanel );
				}
				else
				{
	        		if( m_dlPanel == null )
	        		{
						m_dlPanel = new DeviceLayoutTabPanel();
	        		}
	    			addTab( ViewStr.PhysicalDev_DeviceLayout_tab_text, m_dlPanel );
				}
		    }
	    }
	    
	    // hide the tab pane for disks that do not have Throughput info
	    // show the tab pane for disks that have Throughput info
	    if( !guipd.xpd.hasThroughPutInfo() && indexOfTab(ViewStr.PhysicalDev_Throughput_tab_text) >= 0 )
	    {
	    	// The throughput tab follows the device's hasThroughPutInfo flag, and is removed or
	    	// added only when its presence has to change.
	    	removeTab(  ViewStr.PhysicalDev_Throughput_tab_text );
	    }
	    else if( guipd.xpd.hasThroughPutInfo() && indexOfTab(ViewStr.PhysicalDev_Throughput_tab_text) < 0 )
	    {
	    	if( m_tpPanel == null )
	    	{
	    		// Created once and re-added on later devices, so the panel keeps its state between
	    		// selections.
	    		m_tpPanel = new ThroughputTabPanel();
	    	}
			addTab( ViewStr.PhysicalDev_Throughput_tab_text, m_tpPanel );
	    }
	
		// load the data
		super.load(treeNode);    	
    }
    
    /*************************************************************************
	  DeviceInformationTabPanel
	 *************************************************************************/
	class DeviceInformationTabPanel extends TabDataViewPanel
	{
		// the JTable and DeviceInformationModel for the Device Information tab
		FSJTable m_diTable = null;
		/**
		 * Holds one name/value row per shown property; it is rebuilt from xpd on every load.
		 */
		DeviceInformationModel m_diModel = null;
		
		// the selected XPhysicalDev
		XPhysicalDev xpd = null;
		
		//Set up the panel for displaying device information
		public void create()
		{
			// BorderLayout.CENTER lets the scrolling table take all the space of the tab.
			this.setLayout(new BorderLayout());
			
			// create the JTable
		    m_diTable = new FSJTable();
		    
		    this.add(new FSJScrollPane(m_diTable), BorderLayout.CENTER);


		    FSContentCellRenderer cellRenderer = null;
		    FSHeaderCellRenderer headerRenderer = null;
		    TableColumnModel tcm = null;
		    
		    // create a table model for the JTable
		    m_diModel =  new DeviceInformationModel(  );
		    // The model has to be set before the renderers are installed, because the column model
		    // gets its columns from the table model.
		    m_diTable.setModel( m_diModel );
		    
		    int rowHeight = m_diTable.getRowHeight();
		    int rows = m_diModel.getRowCount();
		    // The preferred viewport height equals the row height times the row count, so every
		    // row shows without scrolling or empty space; for example 16-pixel rows times 12 rows
		    // gives 192 pixels. The width of 100 is just a preferred value.
		    m_diTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));
		    
		    cellRenderer = new FSContentCellRenderer(  );
		    headerRenderer = new FSHeaderCellRenderer(  );
		    tcm = m_diTable.getColumnModel();
		    for( int i = 0 ; i < m_diModel.getColumnCount() ; i++ )
		    {
		    	// One renderer instance of each kind is shared by all columns.
		    	tcm.getColumn(i).setCellRenderer( cellRenderer );
		    	tcm.getColumn(i).setHeaderRenderer( headerRenderer );
		    }
		}
		
		public void load(DefaultMutableTreeNode treeNode)
		{
			// Sets the outer guipd as well as the local xpd, so other code reading guipd sees this
			// node.
			guipd = (GuiPhysicalDev) treeNode;
			xpd = guipd.xpd;
			
			// reload must run before the row count is read, because the number of rows differs per
			// device (aliases, optional rows, stripe elements).
			m_diModel.reload();

			int rowHeight = m_diTable.getRowHeight();
			int rows = m_diModel.getRowCount();
			// The viewport is resized again because the new device can have a different number of
			// rows than the last one.
			m_diTable.setPreferredScrollableViewportSize( new Dimension(100, rowHeight * rows) );
		}	
		
		/**
		 **     DeviceInformationModel
		 **/
		class DeviceInformationModel extends AbstractTableModel
		{
			// the names for the 2 columns
			String[] columnName = { 
					ViewStr.PhysicalDev_Column_Name,
					ViewStr.PhysicalDev_Column_Value
					};
			
			// the Vector of contents for each row in the JTable
			Vector content = new Vector();
			
			// the temporary content for a single row
			String[] detail = null;
			
			// the DecimalFormat for numbers
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
			  
			/**
			 * Content starts empty; rows appear only once reload runs from the panel's load.
			 */
			public DeviceInformationModel(  )
			{
			  
			}
			
			// reload the contents of the JTable
			public void reload()
			{				
				// the temporary XGeometry used for PhysicalDevices
				XGeometry geo = null;
			    // the XInquiryString for PhysicalDevices
			    XInquiryString inq = null;
			    // the XSCSIAddress for PhysicalDevices
				XSCSIAddress sa = null;
				// the XSANBridge for a XPhysicalDev
				XSANBridge xsb = null;
				// an enumeration of device aliases for a XPhysicalDev
				Enumeration enumDA = null; 
				// the XDeviceAlias for PhysicalDevices
				XDeviceAlias xda = null;
				// the alias number
				int i = 1;
				
			    // create a Vector of contents for the table
			    content = new Vector();
			    
		    	// create the array to hold the contents of the table
			    // each array element corresponds to one column value
				detail = new String[getColumnCount()];
		    	// Rows are appended in display order. Each row gets a fresh detail array because
		    	// content keeps references; reusing one array would make every row show the last
		    	// values.
		    	detail[0] = ViewStr.PhysicalDev_Column_DeviceType;
		    	detail[1] = xpd.getDeviceTypeString();
		    	content.addElement(detail);
		    	
		    	// get the InquiryString
		    	inq = xpd.getInquiryString();
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_VendorID;
		    	// The inquiry string is expected to be present; vendor, product and firmware rows
		    	// all read from it.
		    	detail[1] = inq.getVendorID();
		    	content.addElement(detail);
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_ProductID;
				detail[1] = inq.getProductID();
		    	content.addElement(detail);
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_FirmwareVersion;
				detail[1] = inq.getProductRevisionLevel();
		    	content.addElement(detail);
		    	
	    		sa = xpd.getSCSIAddress();
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_SCSIAddress;
				// The address is shown as adapter:channel:ID:LUN, for example 0:0:3:1. sa is kept
				// for the block and stripe lookups further down.
				detail[1] = "" + sa.getAdapter() + ":" +
									sa.getChannel() + ":" +
									sa.getID() + ":" +
									sa.getLUN();
		    	content.addElement(detail);

				// Each alias gets its own row, numbered from 1 by i, so the first two rows read as
				// the alias label followed by #1 and #2.
				enumDA = xpd.enumDeviceAliases();
				while (enumDA.hasMoreElements()) 
				{
				  xda = (XDeviceAlias) enumDA.nextElement();
		    	  detail = new String[getColumnCount()];
		    	  detail[0] = ViewStr.PhysicalDev_Column_SCSIAlias + "#" + i++;
				  detail[1] = "" + xda.getAdapter() + ":" +
										xda.getChannel() + ":" +
										xda.getID() + ":" +
										xda.getLUN();
				  content.addElement(detail);
			    }
				
			    // The device-name row appears only when the name is non-empty.
			    if( xpd.getDevName().length() != 0 )
			    {
			    	detail = new String[getColumnCount()];
			    	detail[0] = ViewStr.PhysicalDev_Column_FSDeviceName;
			    	detail[1] = xpd.getDevName();
			    	content.addElement(detail);
			    }
		    		
			    if( xpd.isHarddisk() )
			    {
			    	// Sector count, sector size and size in MB are shown only for hard disks; the
			    	// size goes through Util.toMB before formatting.
			    	geo = xpd.getGeometry();
			    	detail = new String[getColumnCount()];
			    	detail[0] = ViewStr.PhysicalDev_Column_TotalSectors;
			    	// df uses the default locale, so digits are grouped; in a US locale 1234567
			    	// shows as 1,234,567.
			    	detail[1] = df.format(geo.getSectors());
			    	content.addElement( detail );
			    	
			    	detail = new String[getColumnCount()];
			    	detail[0] = ViewStr.PhysicalDev_Column_SectorSize;
			    	detail[1] = df.format(geo.getSectorSize());
			    	content.addElement( detail );

			    	detail = new String[getColumnCount()];
			    	detail[0] = ViewStr.PhysicalDev_Column_TotalSize;
			    	detail[1] = df.format(Util.toMB(geo.getSize()));
			    	content.addElement( detail );
			    	
			    }
			    
			    // show the owner
			    if( xpd.isVirtualDisk() )
			    {
			    	detail = new String[getColumnCount()];
			    	detail[0] = ViewStr.PhysicalDev_Column_Owner;
			    	// The owner row is shown only for virtual disks.
			    	detail[1] = xpd.getOwner();
			    	content.addElement(detail);
			    }
			    
			    // PhysicalDevice category
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_Category;
				detail[1] = xpd.getCategoryExternalStr();
		    	content.addElement(detail);
				
			    // PhysicalDevice status
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_DeviceStatus;
				detail[1] = xpd.getOnlineStatusString();
		    	content.addElement(detail);		    	
		    	
			    // PhysicalDevice serial number
				if(!xpd.getSerial().equals("")){
					// The serial-number row is added only when getSerial returns something other
					// than the empty string.
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_Serial_No;
					detail[1] = xpd.getSerial();
					content.addElement(detail);
				}
				
				// GUID
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.VirtualDev_Column_GUID;
		    	// The GUID row is always present, whatever the device type.
		    	detail[1] = xpd.getGuid();
		    	content.addElement(detail);
		    	
		    	// inquiry string
		    	detail = new String[getColumnCount()];
		    	detail[0] = ViewStr.PhysicalDev_Column_InquiryString;
		    	detail[1] = xpd.getInquiryString().getValue();
		    	content.addElement(detail);
		    	
		    	// PhysicalDevice queue depth
		    	if (xpd.hasQueueDepthSupport())
		    	{
			    	// The queue depth appears only when the device reports support for it.
			    	detail = new String[getColumnCount()];
			    	detail[0] = ViewStr.PhysicalDev_Column_QueueDepth;
			    	detail[1] = "" + xpd.getQueueDepth();
			    	content.addElement(detail);
		    	}
		    	
		    	// show the origin of a device
		    	if( !xpd.isHarddisk() &&
		    		!xpd.getComments().trim().equals("") &&
		    		!xpd.getComments().contains("(") )
		    	{
				    // Origin is shown only for non-hard-disks whose comments are not blank and
				    // contain no parenthesis. Splitting on single spaces must give exactly four
				    // tokens: "A B 1.0 42" becomes "A (B) Version 1.0 Build 42". Any other count
				    // adds no row.
				    String[] token = xpd.getComments().split(" ");
				    if( token.length == 4 )
				    {
					    detail = new String[getColumnCount()];
						detail[0] = ViewStr.PhysicalDev_Column_Origin_Info;
						detail[1] = token[0] + " (" + token[1] + ") Version " + 
									token[2] + " Build " + token[3];
						content.addElement(detail);
				    }
		    	}

				// disk throughput
				XInfoItem xii = xpd.getInfoItem( ViewStr.PhysicalDev_InfoItem_Throughput );
				// The throughput row appears only when the device carries that info item.
				if( xii != null )
				{
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_DiskThroughput;
					detail[1] = xii.getValue();
					content.addElement(detail);
				}
				
				// the name of a blockdisk
				if( xpd.isBlockDisk() )
				{
					// The block device is found by the ID and LUN of this device's own SCSI
					// address. A null at any step (bridge, block devices, match) skips the row.
					xsb = xpd.getSANBridge();
					if( xsb != null )
					{
						XBlockDevices xbds = xsb.getBlockDevices();
						if( xbds != null )
						{
							// Uses sa from the SCSI address row above, which still holds this
							// device's own address.
							XBlockDevice xbd = xbds.getBlockDevice( sa.getID(), sa.getLUN() );
							if( xbd != null )
							{
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.PhysicalDev_Column_BlockDisk_DevName;
								detail[1] = xbd.getDevName();
								content.addElement(detail);
							}
						}
					}
				}
				
				// striped disk info
				if( xpd.isStripeDisk() )
				{
					// Stripe data comes from the same bridge block-device list, looked up by this
					// device's ID and LUN.
					xsb = xpd.getSANBridge();
					if( xsb != null )
					{
						XBlockDevices xbds = xsb.getBlockDevices();
						if( xbds != null )
						{
							XStripeDevice xsd = xbds.getStripeDevice( sa.getID(), sa.getLUN() );
							if( xsd != null )
							{
								detail = new String[getColumnCount()];
								// A blank row separates the stripe section from the property rows
								// above.
								detail[0] = " ";
								detail[1] = " ";
								content.addElement(detail);
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.PhysicalDev_Column_StripeDisk_Info;
								// Util.formatMessage fills the value template from a tab-separated
								// argument string: the element count, then the chunk size in KB.
								detail[1] = Util.formatMessage( 
														ViewStr.PhysicalDev_Column_StripeDisk_Value,
														"" + xsd.getStripeElementCount() + "\t" +
														xsd.getChunkSizeKB(), 
														"\t" );
								content.addElement(detail);
								
								// show the striped elements
								Enumeration enumSE = xsd.enumStripeElements();
								XStripeElement xse = null;
								XPhysicalDev xpdE = null;
								int count = 0;
							    
							  // Each stripe element's physical device is found by GUID in the
							  // bridge, giving one indented row per element.
							  while( enumSE != null && enumSE.hasMoreElements() )
							  {
							  	xse = (XStripeElement) enumSE.nextElement();
							  	xpdE = xsb.getPhysicalDevByGuid( xse.getGuid() );
							  	
							  	detail = new String[getColumnCount()];
							  	// The element index starts at 1 and goes through Util.trimOrPad to
							  	// width 2, so the labels line up.
							  	detail[0] = "   " + Util.formatMessage( 
									  								ViewStr.PhysicalDev_Column_StripeElement_Info,
									  								Util.trimOrPad( "" + (count + 1), 2 ),
									  								"\t" );
							  	
							  	// Here sa is reused for each element's address. Each element's
							  	// GUID is expected to resolve to a physical device, because xpdE
							  	// is not checked for null.
							  	sa = xpdE.getSCSIAddress();
							  	detail[1] = Util.formatMessage( 
							  								ViewStr.PhysicalDev_Column_StripeElement_Value, 
							  								xpdE.getName() + "\t" +
							  								sa.getAdapter() + ":" +
															sa.getChannel() + ":" +
															sa.getID() + ":" +
															sa.getLUN(),
							  								"\t" );							
							  	content.addElement(detail);
							  	// count only numbers the element rows shown in the labels.
							  	count++;
							  }
							}
						}
					}					
				}
								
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
				// Reports zero rows while content is null, so the table can paint before the first
				// reload.
				return (content == null)? 0 : content.size();
			}
		
			public Object getValueAt(int row, int col)
			{
				// Each stored row is a String[] with the same length as columnName.
				String rowStr [] = (String[])content.elementAt(row);
				return rowStr[col];
			}
		 
		 	public boolean isCellEditable(int row, int col)
			{
				// Every cell is read-only.
				return false;
		  	}

		} // end of class DeviceInformationModel		

	} // end of class DeviceInformationTabPanel


	/*************************************************************************
	  DeviceLayoutTabPanel
	 *************************************************************************/
	class DeviceLayoutTabPanel extends ThreadDrivenTabDataViewPanel
	{
	    // Create a model of the data.
		// set up the table model and renderers
		public void createModel()
		{
			// These five headers must match the five values the loader thread writes into each
			// row.
			String[] columnName = {	ViewStr.PhysicalDev_Column_FirstSector,
									ViewStr.PhysicalDev_Column_LastSector,
									ViewStr.PhysicalDev_Column_TotalSize,
									ViewStr.PhysicalDev_Column_Type,
									ViewStr.PhysicalDev_Column_UsedIn};
			
			FSContentCellRenderer cellRenderer = new FSContentCellRenderer( null, columnName.length );
			// The same alignment settings are used in resetTableModel and in the 64K panel; keep
			// them in step so the two layouts look alike.
			cellRenderer.setColumnAlignment( "01234", 4 );
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer( columnName.length );
			headerRenderer.setColumnAlignment( "01234", 4 );
			
			// The loader is named by the binary name of the nested LoadTableThread class
			// (outer$inner$inner). Renaming or moving that class requires changing this string.
			model = new FSThreadDrivenTableModel(	columnName, table, this,
							"com.rennonix.ipsan.console.view." +
							"PhysicalDevPanel$DeviceLayoutTabPanel$LoadTableThread" );
			
			// reset the table model and renderers
			resetTableModel( cellRenderer, headerRenderer );
		}

		// reset the table model and renderers
		protected void resetTableModel()
		{
			// Called on every later load to install new renderers and reset the existing model
			// before it is filled again.
			String[] columnName = {	ViewStr.PhysicalDev_Column_FirstSector,
									ViewStr.PhysicalDev_Column_LastSector,
									ViewStr.PhysicalDev_Column_TotalSize,
									ViewStr.PhysicalDev_Column_Type,
									ViewStr.PhysicalDev_Column_UsedIn};
			
			FSContentCellRenderer cellRenderer = new FSContentCellRenderer( null, columnName.length );
			cellRenderer.setColumnAlignment( "01234", 4 );
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer( columnName.length );
			headerRenderer.setColumnAlignment( "01234", 4 );
			
			// reset the table model and renderers
			resetTableModel( cellRenderer, headerRenderer );
		}
		
		public void load(DefaultMutableTreeNode treeNode)
		{
			// Sets the outer guipd and guisb, which the loader thread reads when it runs.
			guipd = (GuiPhysicalDev) treeNode;
			guisb = GuiUtil.getGuiSANBridge( guipd );

			// The model is created on the first load only; after that it is reset so that rows
			// from the previous device are gone.
			if( model == null )
			{
				createModel();
			}
			else
			{
				// reset the table model and renderers
				resetTableModel();
				
			}
			// Starts the load that fills the table through LoadTableThread.
			loadAndAdjustRowCount( table, model );
		}
		
		/**
		 *   LoadTableThread
		 */
		class LoadTableThread extends FSLoadTableThread
		{
			public LoadTableThread( FSJTable table, FSThreadDrivenTableModel model )
			{
				// The table and model are handed to FSLoadTableThread, which run below depends on.
				super(table, model);
			}
			
			// go through the segments for the disk and add them or reload
			public void run()
			{
				// The base run runs first, before any row is added.
				super.run();
			    // the content for the current row of the JTable
			    String[] detail = null;
			    
				// whether the device is foreign
				boolean isForeign = false;
				// the xpd of the physical device
				XPhysicalDev xpd = guipd.xpd;
				// the XSANBridge containing the xpd
				XSANBridge xsb = xpd.getSANBridge();
				// the temporary flag for isforeign
				isForeign = xpd.isForeign();
				// nothing to show without a SANBridge
				if( xsb == null )
				{
					// With no bridge, the method returns before any row is added.
					return;
				}
				// the cached format for numbers
			    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
				// the current DynamicDiskSegment we're working on
				XDynamicDiskSegment xdds = null;
				// the geometry for a physical disk
				XGeometry xgeo = null;
				// a temporary Vdev
				XVirtualDev xvd = null;
				// the enumeration of DynamicDiskSegments for the disk
				Enumeration enumDDS = null;
				// the temporary DynamicDiskSegment used in enumeration
				XDynamicDiskSegment prevDDs = null;
				// the counter for number of segments
				int segCount = 0;
				// the total number of allocated MB for the device
				long totalAllocSize = 0;
				// the current column we're working on
				int col = 0;
				
				// There are three mutually exclusive cases: a service-enabled disk shows one row,
				// a direct device shows one row, and any other device shows one row per kept
				// dynamic-disk segment plus a blank row and a total row.
				if( xpd.isServiceEnabledDisk() )
				{
					// get the XVirtualDev for the SED
					xvd = xsb.getVirtualDevBySED( xpd.getGuid() );
					// if the virtual disk was not found, we can't do anything
					if( xvd == null )
					{
						// The single row can only be built from its virtual device; without one,
						// nothing is added.
						return;
					}
				
					// first add the segment for the SED
					detail = new String[model.getColumnCount()];
					// One row covers the whole disk, from sector 0 to sectors minus 1; a disk of
					// 2,097,152 sectors shows 0 to 2,097,151.
					col = 0;
					
					// first sector
					detail[col++] = df.format(0);
					// last sector
					detail[col++] = df.format(xpd.getSectors() - 1);
					// total size
					detail[col++] = df.format(Util.toMB(xpd.getSize()));

					// The type comes from the virtual device kind. For SAN and NAS, the device is
					// primary when the virtual device's primary holds this disk's GUID, and mirror
					// otherwise.
					if( xvd.isSANReplica() )
					{
						detail[col++] = ViewStr.PhysicalDev_Value_SANReplica;
					}
					else if(xvd.isNASReplica() )
					{
						detail[col++] = ViewStr.PhysicalDev_Value_NASReplica;
					}
					else if( xvd.isSAN() ) 
					{
						if(xvd.doesPrimaryContainGuid(xpd.getGuid()))
						{
							detail[col++] = ViewStr.PhysicalDev_Value_SANPrimary;

						}
						else
						{
							detail[col++] = ViewStr.PhysicalDev_Value_SANMirror;
						}
					}
					else if( xvd.isNAS() )
					{
						if(xvd.doesPrimaryContainGuid(xpd.getGuid()))
						{
							detail[col++] = ViewStr.PhysicalDev_Value_NASPrimary;
						}
						else
						{
							detail[col++] = ViewStr.PhysicalDev_Value_NASMirror;

						}
					}
					else
					{
						detail[col++] = ViewStr.Value_NA;
					}
											
					// VDev info
					detail[col++] = Util.formatMessage(
												ViewStr.PhysicalDev_VDEVInfo_Value,						
												xvd.getName() + "\t" + xvd.getID(),
												"\t" );
					// add this segment
					if( addTableEntry( detail ) )
					{
						// When addTableEntry returns true the thread returns at once and skips the
						// closing runAfterWhile call.
						return;
					}
				}
				else if( xpd.isDirectDevice() )
				{
					// add this segment
					// get the geometry for the direct device
					xgeo = xpd.getGeometry();
					col = 0;
					detail = new String[model.getColumnCount()];
					// first sector
					if (xpd.isTapeLibrary() || xpd.isTapeDrive())
					{
						// Tape libraries and drives have no sector range, so all three numeric
						// columns show N/A.
						detail[col++] = ViewStr.Value_NA;
						// last sector
						detail[col++] = ViewStr.Value_NA;
						// total size
						detail[col++] = ViewStr.Value_NA;
					}
					else
					{
						detail[col++] = df.format(xgeo.getStartingSector());
						// last sector
						detail[col++] = df.format(xgeo.getEndingSector());
						// total size
						detail[col++] = df.format(xgeo.getSizeMB());
					}
					
					// primary/mirror/?
					detail[col++] = ViewStr.PhysicalDev_Value_DirectDevice;
					// get the VirtualDisk that the data was from
					xvd = xsb.getVirtualDevByDirectDev(xpd.getGuid());
					// Shows the ID of the virtual device that uses this direct device, or N/A when
					// none is found.
					detail[col++] = (xvd == null)? ViewStr.Value_NA : "" + xvd.getID();
					
					if( addTableEntry( detail ) )
					{
						return;
					}
				}
				else
				{
					// not a service enabled disk, do this for all others

					// get an enumeration of all the DynamicDiskSegments
					// for the disk
					enumDDS = xpd.enumDynamicDiskSegments();
					xdds = null;
					prevDDs = null;
					
					// stop is checked before each segment, so a stop request ends the enumeration
					// between rows.
					while( !stop && enumDDS.hasMoreElements() )
					{
						xdds = (XDynamicDiskSegment) enumDDS.nextElement();
						
						// Skip deleted segment
						if( xdds.getIsDeleted() || xdds.isNASFileSystem()
								|| xdds.isSEDSegment() && !xdds.isUmapResource())
						{
							// Deleted segments and NAS file-system segments are skipped. Because
							// && binds tighter than ||, SED segments are skipped unless they are
							// also umap resources.
							continue;
						}
						
						// A segment with no virtual device of its own inherits the one from the
						// kept segment just before it when both share a GUID. setVirtualDev stores
						// this on the configuration object itself.
						if( xdds.getVirtualDev(false) == null && prevDDs != null &&
							prevDDs.getGuid().equals( xdds.getGuid() ) )
						{
							// associate the segment with the previous VirtualDev
							// so we can use the information later
							xdds.setVirtualDev(prevDDs.getVirtualDev());
						}
						// prevDDs advances only over kept segments, so skipped ones never pass on
						// a virtual device.
						prevDDs = xdds;
						
						detail = new String[model.getColumnCount()];
						col = 0;
	
						// TimeView segments show N/A sectors but still report a size.
						if( xdds.isSANTimeViewResource() || xdds.isNASTimeViewResource() )
						{
							// first sector no value
							detail[col++] = ViewStr.Value_NA;
							// last sector no value
							detail[col++] = ViewStr.Value_NA;
						}
						else
						{
							// first sector
							detail[col++] = df.format(xdds.getFirstSector());
						    // last sector
							detail[col++] = df.format(xdds.getLastSector());
						}
						
						// total size
						detail[col++] = df.format(xdds.getSizeMB());
						// The running total adds MB values; segments of 1024 and 512 MB give 1536
						// in the total row.
						totalAllocSize += xdds.getSizeMB();
						
						// The first matching test sets the type, so a segment that is both tape
						// and SAN shows as tape.
						if( xdds.isTape() )
						{
							if( xdds.isPrimarySegment() )
								detail[col++] = ViewStr.PhysicalDev_Value_TapePrimary;
							else
								detail[col++] = ViewStr.PhysicalDev_Value_TapeMirror;
						}
						else if( xdds.isTapeRepository() )
						{
							if( xdds.isPrimarySegment() )
								detail[col++] = ViewStr.PhysicalDev_Value_TapeDatabasePrimary;
							else
								detail[col++] = ViewStr.PhysicalDev_Value_TapeDatabaseMirror;
						}
						else if( xdds.isSANReplicaResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_SANReplica;
						}
						else if( xdds.isNASReplicaResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_NASReplica;
						}
						else if( xdds.isSANTimeViewResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_SANTimeView;
						}
						else if( xdds.isNASTimeViewResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_NASTimeView;
						}
						else if( xdds.isSnapshotResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_Snapshot;
						}
						else if( xdds.isSnapshotResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_Snapshot;
						}
						else if( xdds.isCacheResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_Cache;
						}
						else if( xdds.isHotZoneResource() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_HotZone;
						}
						else if( xdds.isUmapResource() )
						{
							if( xdds.isPrimarySegment() )
								detail[col++] = ViewStr.PhysicalDev_Value_UmapPrimary;
							else
								detail[col++] = ViewStr.PhysicalDev_Value_UmapMirror;
						}
						else if( xdds.isSANResource() )
						{
							if(xdds.isPrimarySegment())
							{
								detail[col++] = ViewStr.PhysicalDev_Value_SANPrimary;

							}
							else
							{
								detail[col++] = ViewStr.PhysicalDev_Value_SANMirror;
							}
						}
						else if( xdds.isNASResource() )
						{
							if(xdds.isPrimarySegment())
							{
								detail[col++] = ViewStr.PhysicalDev_Value_NASPrimary;

							}
							else
							{
								detail[col++] = ViewStr.PhysicalDev_Value_NASMirror;
							}
						}
						else if( xdds.isConfVol() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_ConfVol;
						}
						else
						{
							// Segments matching no known kind get an empty type cell.
							detail[col++] = "";
						}
							
						if( xdds.getIsDeleted() )
						{
							detail[col++] = ViewStr.PhysicalDev_Value_IsDeleted;
						}
						else if( xsb != null )
						{
							// Foreign devices always show N/A for the virtual device, even when a
							// segment has one.
							if( !isForeign )
							{
								// get the XVirtualDev that this DynamicDiskSegment spans (if any)
								xvd = xdds.getVirtualDev();
								
								if( xvd != null )
								{
									detail[col++] = Util.formatMessage(
																ViewStr.PhysicalDev_VDEVInfo_Value,						
																xvd.getName() + "\t" + xvd.getID(),
																"\t" );
								}
								else
								{
									detail[col++] = ViewStr.Value_NA;
								}
							}
							else
							{
								detail[col++] = ViewStr.Value_NA;
							}
						}
						else
						{
							detail[col++] = ViewStr.Value_NA;
						}
						
						// add this segment
						if( addTableEntry( detail ) )
						{
							return;
						}
						
						// segCount counts only rows that were added, and is shown in the total
						// row.
						segCount++;
					} // end of DynamicDiskSegments loop
					
					// The blank row and total row appear only when at least one segment row was
					// added.
					if( model.getRowCount() != 0 )
					{
						// add a blank line
						col = 0;
						detail = new String[model.getColumnCount()];
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";  
						detail[col++] = "";
						
						// add this segment
						if( addTableEntry( detail ) )
						{
							return;
						}
						
						// add the total size row
						col = 0;
						detail = new String[model.getColumnCount()];
						// The first column holds the formatted total label with the segment count,
						// for example 3 for three segment rows; the size column holds the summed
						// MB.
						detail[col++] = Util.formatMessage( ViewStr.Total_text, "" + segCount, "\t");
						detail[col++] = "";
						detail[col++] = df.format( totalAllocSize );
						detail[col++] = "";
						detail[col++] = "";
						
						// add this segment
						if( addTableEntry( detail ) )
						{
							return;
						}
					}
				}
				
				// finish the load with the empty table text
				runAfterWhile( ViewStr.DeviceLayoutTabPanel_EmptyTable_text );
			}
		}
	} // end of DeviceLayoutTabPanel
	
	/*************************************************************************
	  DeviceLayoutTabPanel for 64k tape support
	 *************************************************************************/
	class DeviceLayout64KTabPanel extends TabDataViewPanel
	{
		/**
		 * Resource type codes that getTypeString compares against the low byte of
		 * PhysicalSegment.type.
		 */
		private static final int RESOURCE_UNKNOWN = 0;
		private static final int RESOURCE_UMAP = 4;
		private static final int RESOURCE_TLE = 15; //RESOURCE_TAPE_REPOSITORY
		private static final int RESOURCE_TAPE = 16;
		private static final int RESOURCE_TAPE_REPLICA = 25; //RESOURCE_SAN_REPLICA;
		private static final int RESOURCE_VIRTUAL_DISK = 33;
		
		FSJTable m_dl64kTable = null;
		DeviceLayout64KModel m_dl64kModel = null;
		
		/**
		 * One polling thread per panel; null means none is running, and createThread uses that to
		 * start exactly one.
		 */
		Thread m_layoutThread = null;
		/**
		 * Written by tab switching and read by the polling thread, so volatile makes changes
		 * visible to the thread without locking.
		 */
		volatile boolean m_suspendThread = false;

		/**
		 * The last layout returned by the server; while it is null the table shows a single
		 * retrieving row.
		 */
		TLEGetPhysicalLayoutRes m_layoutRes = null;
		
		public DeviceLayout64KTabPanel()
		{ }

		public void create()
		{
			m_dl64kTable = new FSJTable();
			m_dl64kModel = new DeviceLayout64KModel();
			GridBagLayout gbl = new GridBagLayout();
			int row = 0;
			// The table goes in the top row with horizontal fill only.
			GBUtil.addControl( this,gbl,
					new FSJScrollPane( m_dl64kTable ),
					0,row++,0,1,1.0,0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets( 0,0,0,0 ) );			
			// The empty label has weighty 1.0 and takes the spare vertical space, so the table
			// stays at the top of the tab.
			GBUtil.addControl(this, gbl, new JLabel(),
					0, row++, 0, 0, 1.0, 1.0, 
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0));
			this.setLayout( gbl );

			m_dl64kTable.setModel( m_dl64kModel );

		    FSContentCellRenderer cellRenderer = null;
		    FSHeaderCellRenderer headerRenderer = null;
		    TableColumnModel tcm = null;
		
		    // The renderers are sized from the model's column count, so the model must exist
		    // before this point.
		    cellRenderer = new FSContentCellRenderer( null, m_dl64kModel.getColumnCount() );
		    cellRenderer.setColumnAlignment( "01234", 4 );
		    
		    headerRenderer = new FSHeaderCellRenderer( m_dl64kModel.getColumnCount() );
		    headerRenderer.setColumnAlignment( "01234", 4 );
		    
		    tcm = m_dl64kTable.getColumnModel();
		    for( int i = 0 ; i < m_dl64kModel.getColumnCount() ; i++ )
		    {
		    	tcm.getColumn(i).setCellRenderer( cellRenderer );
		    	tcm.getColumn(i).setHeaderRenderer( headerRenderer );
		    }
		}
		
		public void load(DefaultMutableTreeNode a_treeNode)
		{
			// Clearing the old result makes the table show the retrieving row until the thread
			// fetches this device's layout. The thread is started only if none runs, and the table
			// loads at once.
			m_layoutRes = null;
			createThread();
			loadAndAdjustRowCount( m_dl64kTable, m_dl64kModel, 0 );
		}
		
		public void tabSwitchIn()
		{
			// The flag is cleared before notifyAll, so the woken thread sees false and leaves its
			// wait loop. notifyAll must hold the model's monitor because the thread waits on that
			// same object.
			m_suspendThread = false;
			if( m_dl64kModel != null )
			{
				synchronized( m_dl64kModel )
				{
					m_dl64kModel.notifyAll();
				}
			}
		}
		
		public void tabSwitchOut()
		{
			// The thread does not stop here; it blocks when it next reaches the top of its loop.
			m_suspendThread = true;
		}
		
		public void cleanup()
		{
			if( m_layoutThread != null )
			{
				// interrupt makes sleep or wait throw InterruptedException, which ends run;
				// clearing the field lets a later createThread start a fresh thread.
				m_layoutThread.interrupt();
				m_layoutThread = null;
			}
			super.cleanup();
		}
		
		// start the thread that refreshes the layout every 3 seconds
		public void createThread()
		{
			// Repeated loads reuse the running thread, which reads the new guipd on its next pass.
			if( m_layoutThread != null ) return;
			
			m_layoutThread = new Thread( new Runnable()
			{
				public void run()
				{
					try
					{
						while( true )
						{
							// The flag is checked once without the lock; the inner while checks
							// again under the lock so that a spurious wakeup does not resume
							// polling.
							if( m_suspendThread )
							{
								synchronized( m_dl64kModel )
								{
									while( m_suspendThread )
									{
										m_dl64kModel.wait();
									}
								}
							}
							
							// Direct devices are never queried, because reload builds their row
							// locally.
							if( !guipd.xpd.isDirectDevice() )
							{
								m_layoutRes = BVTapeUtil.getPhysicalDeviceLayoutInfo( guipd );
							}
							
							Thread thrd = m_layoutThread;
							// Thread.interrupted clears the interrupt flag; throwing sends control
							// to the catch, which ends the thread quietly.
							if( Thread.interrupted() )
							{
								throw new InterruptedException();
							}
							// The table is reloaded after each query, then the thread sleeps 3000
							// ms, so the layout refreshes about every three seconds.
							loadAndAdjustRowCount( m_dl64kTable, m_dl64kModel, 0 );
							Thread.sleep(3000);
						}
					}
					catch( InterruptedException ie )
					{ }
				}
			});
			// A thread for a bridge labelled X is named "X: DeviceLayout64KTabPanel", or "No
			// Server: ..." when guisb is null.
			m_layoutThread.setName(
					(guisb != null ? guisb.getLabel() : "No Server") +  
					": " + getClass().getSimpleName() );
			m_layoutThread.start();
		}
		
		class DeviceLayout64KModel extends FSAbstractTableModel
		{
			String[] m_columnName = { 
					ViewStr.PhysicalDev_Column_FirstSector,
					ViewStr.PhysicalDev_Column_LastSector,
					ViewStr.PhysicalDev_Column_TotalSize,
					ViewStr.PhysicalDev_Column_Type,
					ViewStr.PhysicalDev_Column_UsedIn 
			};
			
			/**
			 * Replaced wholesale by reload rather than cleared, so a reader keeps the old Vector
			 * intact.
			 */
			Vector m_content = new Vector();
			
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
			  
			public DeviceLayout64KModel()
			{ }
			
			public void reload()
			{
				// Reads guipd from the outer panel; this runs for each load of the table.
				XPhysicalDev xpd = guipd.xpd;
				XSANBridge   xsb = xpd.getSANBridge();
				int col = 0;
				String[] detail = null;
				m_content = new Vector();
				
				if( xpd.isDirectDevice() )
				{
					// first sector
					{
						detail = new String[ getColumnCount() ];
						detail[ col++ ] = ViewStr.Value_NA;
						// last sector
						detail[ col++ ] = ViewStr.Value_NA;
						// total size
						detail[ col++ ] = ViewStr.Value_NA;
						// primary/mirror/?
						detail[ col++ ] = ViewStr.PhysicalDev_Value_DirectDevice;
						// get the VirtualDisk that the data was from
						XVirtualDev xvd = xsb.getVirtualDevByDirectDev( xpd.getGuid() );
						// The virtual device ID is formatted with df, so large IDs get digit
						// grouping.
						detail[ col++ ] = ( xvd == null ) ? ViewStr.Value_NA : df.format( xvd.getID() );
						m_content.addElement( detail );
					}
				}
				else if( m_layoutRes == null )
				{
					col = 0;
					detail = new String[ getColumnCount() ];
					// The placeholder row is the only row until the server result arrives; the
					// return skips the summary rows.
					detail[ col++ ] = ViewStr.VirtualDev_Value_Retrieve;
					detail[ col++ ] = "";
					detail[ col++ ] = "";
					detail[ col++ ] = "";
					detail[ col++ ] = "";
					
					m_content.addElement( detail );
					return;
				}
				else
				{
					long totalAllocatedSize = 0;
					
					for( int idx = 0 ; idx < m_layoutRes.segment.length ; idx++ )
					{
						PhysicalSegment segment = m_layoutRes.segment[idx];
						
						col = 0;
						detail = new String[ getColumnCount() ];
						// first sector
						detail[ col++ ] = df.format( segment.firstSector );
						// last sector
						detail[ col++ ] = df.format( segment.lastSector );
						// calculate the total size
						long totalSize = (segment.lastSector - segment.firstSector + 1L) * 512L;
						totalSize = Util.calculateMB( totalSize );
						// The total adds the per-segment MB values, not the raw byte counts.
						totalAllocatedSize += totalSize;
						// total size
						detail[ col++ ] = df.format( totalSize );
						detail[ col++ ] = this.getTypeString( segment.type );
						// the device using this segment
						detail[ col++ ] = segment.devName;
						
						m_content.addElement( detail );
					}
					
					col = 0;
					detail = new String[ getColumnCount() ];
					detail[ col++ ] = "";
					detail[ col++ ] = "";
					detail[ col++ ] = "";
					detail[ col++ ] = "";
					detail[ col++ ] = "";
		
					m_content.addElement( detail );
					
					col = 0;
					detail = new String[ getColumnCount() ];
					detail[ col++ ] = Util.formatMessage( ViewStr.Total_text, 
							"" + m_layoutRes.segment.length, "\t");
					detail[ col++ ] = "";
					detail[ col++ ] = df.format( totalAllocatedSize );
					detail[ col++ ] = "";
					detail[ col++ ] = "";			
		
					// add the total size row
					m_content.addElement( detail );
				}				
			}
	
			public String getColumnName(int col)
			{
				return m_columnName[col];
			}
		
			public int getColumnCount()
			{
				return m_columnName.length;
			}
		
			public int getRowCount()
			{
				return (m_content == null)? 0 : m_content.size();
			}
		
			public Object getValueAt(int row, int col)
			{
				// Returns null for a row index past the end of m_content instead of throwing.
				if (row >= m_content.size()) {
					return null;
				}
				String rowStr [] = (String[])m_content.elementAt(row);
				return rowStr[col];
			}
		 
			// the low byte is the resource type, the next byte flags a mirror
			public String getTypeString(int a_type) {
				// Traced on 272 (0x110): isMirror is 1 and type is 0 | 16 = 16, so the result is
				// the tape mirror string. On 16, isMirror is 0 and the result is the tape primary
				// string.
				int isMirror = a_type >> 8;
				int type = (isMirror >> 8) | (a_type & 255);
				
				if (type == RESOURCE_TLE) {
					return isMirror == 1 ? ViewStr.PhysicalDev_Value_TapeDatabaseMirror : ViewStr.PhysicalDev_Value_TapeDatabasePrimary;
				}
				else if (type == RESOURCE_UMAP) {
					return isMirror == 1 ? ViewStr.PhysicalDev_Value_UmapMirror : ViewStr.PhysicalDev_Value_UmapPrimary;
				}
				else if (type == RESOURCE_TAPE) {
					return isMirror == 1 ? ViewStr.PhysicalDev_Value_TapeMirror : ViewStr.PhysicalDev_Value_TapePrimary;
				}
				else if (type == RESOURCE_TAPE_REPLICA) {
					return ViewStr.PhysicalDev_Value_SANReplica;
				}
				else if (type == RESOURCE_VIRTUAL_DISK) {
					return ViewStr.PhysicalDev_Value_VirtualDisk;
				}
				// Codes that match none of the listed types show an empty type cell.
				return "";
			}
			
		} // end of class DeviceLayout64KModel		

	} // end of class DeviceLayout64KTabPanel

	public String getPanelTitle()
	{
		// An empty title is returned for every device.
		return "";
	}
	
	public String getBackgroundIconName()
	{	
		// Before any device has been loaded there is no type to choose an icon from.
		if(guipd == null){
			return null;
		}
		
		// SCSI peripheral device types
		switch(guipd.xpd.getDeviceType()) {
			// Each case maps the device type number to a background image; every other type falls
			// through and gets no icon.
			case 0:
				return "pd_harddisk.gif";
				
			case 5:
				return "pd_dvd.gif";
				
			case 6:
				return "pd_scanner.gif";
				
			default:
				break;
		}
		return null;        
    }

}
