/*
 * Shows one virtual tape library in four tabs: general information, drives, tapes and client
 * information. The general tab fills a read-only two-column table of label and value rows from the
 * library's XVirtualDev and its tape and library properties. After the first fill, the tab starts
 * one background thread. On each pass the thread asks the server over RPC for the library serial
 * number if it is still unknown, then reloads the table. Switching the tab out pauses the thread
 * by making it wait on the model's monitor, and switching it back in wakes it with notifyAll. The
 * outer panel's load and the general tab's load both write the shared m_guivtl field. The thread
 * and the model read that field each time they run, so a later load points them at the new node.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapeLibraryPanel extends DataViewPanel
{
	GridBagLayout gbl = null;
    
    String iconName = new GuiVirtualDev().getIconName(true);
    
    GeneralInfoTabPanel m_vlPanel = null;
    
    VirtualDrivesTabPanel m_vdPanel =  null;
    
    VirtualTapesTabPanel m_vtPanel = null;
    
    ClientInformationTabPanel m_clPanel = null;
    
    
    
    /**
     * Library node currently shown; a later load replaces it, and the polling thread and the model
     * pick up the new node on their next pass because neither keeps its own copy.
     */
    GuiVirtualTapeLibrary m_guivtl = null;
    
    
    
    /**
     * Adds the four tabs in this order, which is the order in which they are added to the panel.
     */
    public void create()
    {
    	m_vlPanel = new GeneralInfoTabPanel();
    	
    	m_vdPanel = new VirtualDrivesTabPanel();
    	
    	m_vtPanel = new VirtualTapesTabPanel(null);
    	
    	m_clPanel = new ClientInformationTabPanel();
    	
    	
		addTab(ViewStr.GeneralPanelTitle_txt,m_vlPanel);
		
		addTab(ViewStr.VirtualTapeDrive_Panel_Title,m_vdPanel);

		addTab(ViewStr.VirtualTape_Panel_Title,m_vtPanel);
		
		addTab(ViewStr.VirtualDev_ClientInfo_tab_text,m_clPanel);
		
		
	  
    }
  

    public void load(DefaultMutableTreeNode treeNode)
    {
        // The base class loads first; the cast that follows throws ClassCastException if the node
        // is not a GuiVirtualTapeLibrary.
        super.load(treeNode);
        m_guivtl = (GuiVirtualTapeLibrary)treeNode;
        
    }
    
    
        /**
         * Holds Virtual Tape Library  information  in a table.
         */
    class GeneralInfoTabPanel extends TabDataViewPanel
        {
            public FSJTable m_table = null;

            public GeneralInfoModel m_model = null;
            /**
             * The single polling thread, or null when none is running; createThread checks it so
             * that repeated loads never start a second poller.
             */
            Thread m_thread = null;
            /**
             * Volatile so the poller sees a tab switch on its next pass without taking a lock.
             */
            volatile boolean threadSuspend = false;

            /**
             * Builds the table around a fresh GeneralInfoModel, and shares one content renderer
             * and one header renderer across both columns.
             */
            public void create()
            {
                setLayout(new BorderLayout());
                m_table = new FSJTable();
                add(new FSJScrollPane(m_table),BorderLayout.CENTER);

                FSContentCellRenderer cellRenderer = null;
                FSHeaderCellRenderer headerRenderer = null;
                TableColumnModel tcm = null;
                m_model = new GeneralInfoModel();
                m_table.setModel( m_model );  
    

                cellRenderer = new FSContentCellRenderer();
                headerRenderer = new FSHeaderCellRenderer();
                tcm = m_table.getColumnModel();
                for(int i=0; i<m_model.getColumnCount(); i++)
                {
                    tcm.getColumn(i).setCellRenderer( cellRenderer );
                    tcm.getColumn(i).setHeaderRenderer( headerRenderer );
                }
                
                
            
                
            }

            public void load(DefaultMutableTreeNode treeNode)
            {
            	
            	// Sets the shared node before the reload, because the model's reload reads
            	// m_guivtl.
            	m_guivtl = (GuiVirtualTapeLibrary)treeNode;
                try
                {
                    // A failure while filling rows, for example in the tape-count row, is only
                    // logged; the table keeps whatever rows were built before the failure.
                    loadAndAdjustRowCount( m_table, m_model );
                }
                catch( Exception ex )
                {
                    Debug.out( 2, "VTapeL ", "Exception" );
                }
                
                // Starts the poller on the first load only; later loads reuse it, and it reads the
                // updated m_guivtl.
                createThread();
                // Sizes the scroll viewport to the table's full preferred size, so all rows show
                // without scrolling when space allows.
                m_table.setPreferredScrollableViewportSize( m_table.getPreferredSize());
            }

            public void cleanup()
            {
                Debug.out(2, "VDevP ", "Clean up GeneralInfo thread");
                if (m_thread != null)
                {
                	// The interrupt makes the poller's sleep or wait throw InterruptedException,
                	// which ends run; clearing the field lets a later load start a new poller.
                	m_thread.interrupt();
                    m_thread = null;
                }
            }

            public void tabSwitchIn()
            {
                // The flag is cleared before notifyAll, so a woken poller does not go straight
                // back to waiting. notifyAll must be called while holding the model's monitor,
                // which is also the object the poller waits on.
                threadSuspend = false;
                if (m_model != null)
                {
	                synchronized(m_model)
                    {
	                	m_model.notifyAll();
                    }
                }
            }
            public void tabSwitchOut()
            {
                // Only sets the flag; a poller already past its check finishes that pass,
                // including any RPC, before it waits.
                threadSuspend = true;
            }

            /**
             * Create and start thread that retrieves the library serial number
             * while it is unknown and refreshes the display.
             */
            private void createThread()
            {
                if(m_thread != null)
                {
                    return;
                }

                m_thread = new Thread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                        	// The first pass is delayed by Global.threadInitSleepTM seconds; for
                        	// example, a value of 3 gives a 3000 ms sleep.
                        	Thread.sleep(Global.threadInitSleepTM*1000);
                        	while(true)
                        	{
                        		// Rereads the node's device on every pass, so a new load is picked
                        		// up without restarting the thread.
                        		XVirtualDev xvtl = m_guivtl.xvtl;
                        	
                        		// A deleted library ends the thread by returning, with no
                        		// interrupt needed.
                        		if(xvtl.isDeleted())
                        			return;

                        		synchronized(m_model)
	                            {

	                                // Waits on the model's monitor only while the tab is hidden.
	                                // tabSwitchIn's notifyAll resumes the loop, and cleanup's
	                                // interrupt makes wait throw, which ends the thread.
	                                if (threadSuspend)
	                                {
	                                    m_model.wait();
	                                }
	                            }
	                            
                        		//retrieve serial number
                        		if(!xvtl.hasTapeLibSerialNo())
	                            {
	                            	// Fetches the serial number, then reloads the table whether or
	                            	// not the fetch succeeded, so the row shows either the new
	                            	// value or the retrieve placeholder again.
	                            	if(!xvtl.hasTapeLibSerialNo())
	                            		 setVTapeLibInfo(xvtl);
	                            	 loadAndAdjustRowCount( m_table, m_model, 1,0);
	                            }
	                            
	                            Thread.currentThread();
	                            // Thread.interrupted also clears the flag. It catches an interrupt
	                            // that arrived while the thread was not blocked and turns it into
	                            // a normal exit through the catch below.
	                            if(Thread.interrupted())
	                            {
	                            	 throw new InterruptedException();
	                            }
	        
	                            // Waits Global.threadLoopSleepTM seconds between passes, so a
	                            // missing serial number is retried once per interval.
	                            Thread.sleep(Global.threadLoopSleepTM*1000);
                        	}
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                });
                m_thread.start();
            }
            
            /**
             * Makes no RPC when the device is null or Global.isRemoteXML is false. In that case
             * the serial number stays unknown and the poller keeps calling this method on every
             * pass.
             */
            public void setVTapeLibInfo(XVirtualDev xvtl)
            {
            	if(xvtl == null)
            		return;
            	
           	   	if(!Global.isRemoteXML)
    	    	{
    	    		return;
    	    	}
            	
            	TLEGetVLibInfoRes res = null;
        		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivtl);
    	    	SANHost sanHost = guisb.getHost();
    	    	try
    			{
    				
    				// The request names the library by the SAN host's handle and the device ID.
    				TLEGetVLibInfoArgs args = new TLEGetVLibInfoArgs(sanHost.getHandle(), xvtl.getID());
        			res = sanHost.getRPCServer().SANConsoleRPCTLEGetVLibInfo_1(args);
        			// A reply is applied only when it is non-null and its msgCode is 0; the serial
        			// number and the status are then stored on the device, where reload reads
        			// them.
        			if(res !=null && res.msgCode ==0)
        			{
        				xvtl.setTapeLibSerialNo(new String(res.serialNo));
        				xvtl.setTapeLibStatus(res.status);
        			}
    			}
    			catch(Exception ex)
    			{
    				// RPC failures are printed and swallowed, so the poller simply tries again on
    				// its next pass.
    				ex.printStackTrace();
    			}
            }

            /**
             * Rows are String arrays of length getColumnCount(), holding a label and a value, kept
             * in content; reload rebuilds the whole list each time.
             */
            class GeneralInfoModel extends FSAbstractTableModel
            {
                String[] columnName = { ViewStr.ColumnName_txt, ViewStr.ColumnValue_txt };
                Vector  content = null;
                /**
                 * Formats MB values with the default locale's grouping; for example, 102400 shows
                 * as "102,400" in an English locale.
                 */
                DecimalFormat df  = (DecimalFormat) DecimalFormat.getInstance();
                int tapeCount = 0;
               
               

                public void reload()
                {
                	 GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivtl);
                	 SANHost sanHost = guisb.getHost();
                	 String[] detail = null;
                	 XVirtualDev xvtl;
                	 
                    
                    // Rows are appended in display order, so the order of the blocks below is the
                    // order the user sees.
                    content = new Vector();
                      
                    xvtl = m_guivtl.xvtl;
                   
                    XTapeProperties xtp = null;
                    XTapeLibraryProperties xlp = null;
                    xtp = xvtl.getTapeProperties();
                    // Runs before the drive-count row, which reads getVirtualTapeDriveCount.
                    xvtl.enumVirtualTapeDrives();
                    
                  
                    detail = null;
                    XVirtualDev xvtd = null;
                    detail = new String[getColumnCount()]; 
                    detail[0] = ViewStr.VirtualTapeLibrary_Name_txt;
                    detail[1] = new String(xvtl.getName());
                    content.addElement(detail);
                    
                    //vID
                    detail = new String[getColumnCount()]; 
                    detail[0] = ViewStr.Column_VirtualID;
                    detail[1] = ""+xvtl.getID();
                    content.addElement(detail);
                    
                    
                    //Vendor
                    detail = new String[getColumnCount()];
                    
                    try
                    {
                        // The label is set before the getter that may throw, so a failure still
                        // leaves a labelled row showing Value_NA; the finally block appends the
                        // row in every case, which keeps the row layout fixed.
                        detail[0] = ViewStr.Row_VendorID;
                        detail[1] = xvtl.getInquiryString().getVendorID();
                    }
                    catch(Exception venderEx)
                    {
                    	Debug.out(2, "exception", venderEx.getMessage());
                    	detail[1] = ViewStr.Value_NA;
                    }
                    finally
                    {
                        content.addElement(detail);
                    }
                    
                    //Product
                    detail = new String[getColumnCount()];
                    try
                    {
                        detail[0] = ViewStr.Row_ProductID;
                        // The product ID is trimmed and then passed through the display
                        // conversion; a null ID throws and the row shows Value_NA.
                        detail[1] = GuiUtil.convertVLibProductIDDislayStr(xvtl.getInquiryString().getProductID().trim());
                    }
                    catch(Exception productEx)
                    {
                    	detail[1] = ViewStr.Value_NA;
                    }
                    finally
                    {
                        content.addElement(detail);
                    }
                    
                  //Revision
                    detail = new String[getColumnCount()];
                    try
                    {
                        detail[0] = ViewStr.VirtualTapeLibrary_Revision_txt;
                        detail[1] = xvtl.getInquiryString().getProductRevisionLevel();
                    }
                    catch(Exception revisionEx)
                    {
                    	detail[1] = ViewStr.Value_NA;
                    }
                    finally
                    {
                        content.addElement(detail);
                    }
                    
                  //Slots number
                    detail = new String[getColumnCount()];
                    try
                    {
                        detail[0] = ViewStr.VirtualTapeLibrary_SlotNum_txt;
                        // A null library-properties object throws here, and the row shows Value_NA
                        // instead.
                        detail[1] = (new Integer(xvtl.getTapeLibraryProperties().getSlots())).toString();
                    }
                    catch(Exception slotEx)
                    {
                    	detail[1] = ViewStr.Value_NA;
                    }
                    finally
                    {
                        content.addElement(detail);
                    }
                    
                  //Drive number
                    detail = new String[getColumnCount()];
                    try
                    {
                        detail[0] = ViewStr.VirtualTapeLibrary_DriveNum_txt;
                        detail[1] = (new Integer(xvtl.getVirtualTapeDriveCount())).toString();
                    }
                    catch(Exception driveEx)
                    {
                    	detail[1] = ViewStr.Value_NA;
                    }
                    finally
                    {
                        content.addElement(detail);
                    }
                    
                    //Tape number
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.VirtualTapeLibrary_TapeNum_txt;
                    // The tape count comes from the GUI node stored as the device's user object.
                    // This row has no try block, so an exception ends reload and reaches the
                    // caller's catch.
                    detail[1] = ((GuiVirtualTapeLibrary)xvtl.getUserObject()).getNumTapesInLib()+"";
                    content.addElement(detail);
                    
                    //Serial number
                    detail = new String[getColumnCount()]; 
                    detail[0] = ViewStr.Column_SerialNo;
                    // Shows the retrieve placeholder until the poller stores a serial number.
                    if(xvtl.hasTapeLibSerialNo())
                    	detail[1] = xvtl.getTapeLibSerialNo();
                    else
                     detail[1] = ViewStr.VirtualDev_Value_Retrieve; //Retrieve
                    content.addElement(detail);
                    
                    xlp = xvtl.getTapeLibraryProperties();
                    // The suffix flag decides only which labels the two barcode rows use; their
                    // values come straight from the library properties.
                    boolean isBarcodeWithSuffix = GuiUtil.isTapeBarcodeWithSuffix(xvtl);
                    if(xlp!=null)
                    {
                    	//Barcode begin
                        detail = new String[getColumnCount()];
                        try
                        {
                            detail[0] = isBarcodeWithSuffix ? ViewStr.VirtualTapeLibrary_BarcodePrefixBegin_txt : ViewStr.VirtualTapeLibrary_BarcodeBegin_txt;
                            detail[1] = xlp.getBarcodeBegin();
                        }
                        catch(Exception driveEx)
                        {
                        	detail[1] = ViewStr.Value_NA;
                        }
                        finally
                        {
                            content.addElement(detail);
                        }
                        //Barcode End
                        detail = new String[getColumnCount()];
                        try
                        {
                            detail[0] = isBarcodeWithSuffix ? ViewStr.VirtualTapeLibrary_BarcodePrefixEnd_txt : ViewStr.VirtualTapeLibrary_BarcodeEnd_txt;
                            detail[1] = xlp.getBarcodeEnd();
                        }
                        catch(Exception driveEx)
                        {
                        	detail[1] = ViewStr.Value_NA;
                        }
                        finally
                        {
                            content.addElement(detail);
                        }
                    }
                    

                
                    // The tape-property rows follow a blank spacer row.
                    if(xtp != null)
                    {
                    	detail = new String[getColumnCount()]; 
                        detail[0] = " ";
                        detail[1] = " ";
                        content.addElement(detail);
                    	
                    	 //Capacity On demand
                        detail = new String[getColumnCount()]; 
                        detail[0] = ViewStr.VirtualTapeLibrary_TapeCapOnDemand;
                        detail[1] = xtp.getCapacityOnDemand()? ViewStr.SANBridge_Value_Yes_text : ViewStr.SANBridge_Value_No_text;
                        content.addElement(detail);
                        
                        // The initial-allocation and increment rows appear only when capacity on
                        // demand is on.
                        if(xtp.getCapacityOnDemand())
                        {
                        	 //Initialization alloc MB
                            detail = new String[getColumnCount()]; 
                            detail[0] = ViewStr.VirtualTapeLibrary_TapeIniAllocSizeMB;
                            detail[1] = df.format(xtp.getInitialAllocationSizeMB());
                            content.addElement(detail);
                            
                           
                            //Increment MB
                             detail = new String[getColumnCount()]; 
                             detail[0] = ViewStr.VirtualTapeLibrary_TapeIncrementSizeMB;
                             detail[1] = df.format(xtp.getIncrementMB());
                             content.addElement(detail);
                           
                        }
                        
                        
                        //Max tape capacity
                        detail = new String[getColumnCount()]; 
                        detail[0] = ViewStr.VirtualTapeLibrary_TapeMaxCapSizeMB;
                        detail[1] = df.format(xtp.getMaxTapeCapacityMB());
                        content.addElement(detail);
                        
                  
                        // Without a local auto-archive option, a row shows auto archive as
                        // disabled.
                        if(!xlp.hasLocalAutoArchiveOption())
                        {
                        	detail = new String[getColumnCount()]; 
                        	detail[0] = ViewStr.Column_AutoArchive;
                            detail[1] = ViewStr.Value_Disabled;
                            content.addElement(detail);
                        }
                        
                        // The export key row appears only when the bridge supports tape encryption
                        // and the key name is non-empty.
                        if (guisb.xsb.supportTapeEncryption() && xlp.getExportKeyName() != null && xlp.getExportKeyName().length() > 0)
                        {
                        	detail = new String[getColumnCount()];
                        	detail[0] = ViewStr.Column_ExportKeyName;
                            detail[1] = xlp.getExportKeyName();
                            content.addElement(detail);
                        }
                        
                        if (xlp.getAutoArchiveEnabled())
                        {
                            detail = new String[getColumnCount()];
                            String mode = null;
                            // "copy" and "remotecopy" map to Copy; every other mode maps to Move,
                            // so "remotemove" shows as Move.
                            if(xlp.getAutoArchiveMode().equals("copy") || xlp.getAutoArchiveMode().equals("remotecopy"))
                                mode = ViewStr.Value_Copy;
                            else
                                mode = ViewStr.Value_Move;
                           
                            // With a remote option, a row is added only when the license makes
                            // replication visible; otherwise this detail array is dropped. The
                            // mode and the server name are passed as one tab-separated string,
                            // with tab as the delimiter.
                            if(xlp.hasRemoteAutoArchiveOption()) {
                            	if(GuiUtil.isReplVisibleByLicense(guisb)) {
		                            detail[0] = ViewStr.Column_AutoReplication;
		                            String remoteServer = xlp.getRemoteServerName();
		                            detail[1] = Util.formatMessage(ViewStr.AutoReplicationStr, mode + "\t" + remoteServer, "\t");
		                            content.addElement(detail);
		
		                            // For "remotemove", an extra row with an empty label shows the
		                            // delayed-delete time in minutes.
		                            if (xlp.getAutoArchiveMode().equals("remotemove"))
		                            {
		                                detail = new String[getColumnCount()];
		                                detail[0] = "";
		                                detail[1] = Util.formatMessage(ViewStr.AutoArchiveDelayDeletTime_text, xlp.getDelayDeleteInMinutes() + "", "\t");
		                                content.addElement(detail);
		                            }
                            	}
                            }
                            else {
                            	detail[0] = ViewStr.Column_AutoArchive;
                            	// For local archiving, the eject-to-IE-slot note is appended after
                            	// the formatted mode.
                            	String ejectStr = xlp.getAutoArchiveEjectToIESlot() ? ", " + ViewStr.EnableEjectIESlotsStr : "";
                            	detail[1] = Util.formatMessage(ViewStr.AutoArchiveStr, mode, "\t") + ejectStr;
                                content.addElement(detail);
                            }
                        }
                        
                        // Adds a "disabled" replication row only when no remote option is set and
                        // the license makes replication visible.
                        if (!xlp.hasRemoteAutoArchiveOption() && GuiUtil.isReplVisibleByLicense(guisb))
                        {
                            detail = new String[getColumnCount()];
                            detail[0] = ViewStr.Column_AutoReplication;
                            detail[1] = ViewStr.Value_Disabled;
                            content.addElement(detail);
                        }
                        
                        // Tape caching rows appear only when the host has caching enabled and the
                        // license makes it visible; the value then shows the library's own flag.
                        if(sanHost.isTapeCachingEnabled())
                        {
                        	if (xlp.getTapeCachingEnabled() && GuiUtil.isTapeCachingVisibleByLicense(guisb))
                            {
                                detail = new String[getColumnCount()];
                                detail[0] = ViewStr.Column_TapeCaching;
                                detail[1] = ViewStr.Value_Enabled;
                                content.addElement(detail);
                            }
                            else if (!xlp.getTapeCachingEnabled() && GuiUtil.isTapeCachingVisibleByLicense(guisb))
                            {
                            	
                                detail = new String[getColumnCount()];
                                detail[0] = ViewStr.Column_TapeCaching;
                                detail[1] = ViewStr.Value_Disabled;
                                content.addElement(detail);
                            }
                        }
                        // The media type row is always the last row of the tape-properties block.
                        detail = new String[getColumnCount()];
                        detail[0] = ViewStr.VirtualTapeLibrary_TapeMediaType;
                        detail[1] = Util.getMediaTypeDisplayStr(xtp.getMediaType());
                        content.addElement(detail);
                        
                    }
                    
                  
                }

                public String getColumnName (int col)
                {
                    return columnName[col];                
                }

                public int getColumnCount()
                {
                    return columnName.length;
                }

                public int getRowCount()
                {
                    if(content == null)
                        return 0;
                    return content.size();
                }

                public Object getValueAt(int row, int col)
                {
                    // Rows are assumed to be String arrays; an out-of-range row throws from
                    // elementAt.
                    String[] detail = (String[])content.elementAt(row);
                    return detail[col];
                }

                public boolean isCellEditable(int row, int col)
                {
                    // All cells are read-only.
                    return false;
                }

				public String getPanelTitle() {
					return ViewStr.GeneralPanelTitle_txt;
				}

				public String getTitleString() {
					return ViewStr.GeneralPanelTitle_txt;
				}
            }
        }

    public String getPanelTitle() {
		return ViewStr.VirtualTapeLibrary_Panel_Title;
	}
    public String getTitleString()
    {
        return ViewStr.VirtualTapeLibrary_Panel_Title;
    }
    public String getBackgroundIconName()
    {
        // This panel has no background icon.
        return null;
    }

}
