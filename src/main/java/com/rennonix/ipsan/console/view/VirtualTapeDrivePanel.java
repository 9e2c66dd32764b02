/*
 * Shows one virtual tape drive as a read-only two-column name/value table on a general tab, next
 * to a client information tab. When the general tab is loaded with a tree node, it records the
 * drive, its SAN bridge and the bridge's host. It then fills the table once and starts one
 * background thread. While the drive is not deleted, that thread may refresh drive details over
 * RPC, reloads the table and sleeps. tabSwitchOut makes the loop wait on the model's monitor,
 * tabSwitchIn wakes it, and cleanup interrupts it.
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
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Res;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapeDrivePanel extends DataViewPanel
{
	GeneralInfoTabPanel m_vdPanel = null;
	ClientInformationTabPanel m_clPanel = null;
	
	/**
	 * Set by GeneralInfoTabPanel.load and read by GeneralInfoModel.reload, so a reload before the
	 * first load has no drive to read.
	 */
	GuiVirtualTapeDrive guivtd = null;
	
	/**
	 * The flag only picks the general tab's title; the general tab is always added before the
	 * client information tab.
	 */
	public void create(boolean a_inDriveSplitPane)
	{
		m_vdPanel = new GeneralInfoTabPanel();
		if (a_inDriveSplitPane)
		{
			addTab(ViewStr.VirtualTapeDrive_Panel_txt, m_vdPanel);
		}
		else
		{
			addTab(ViewStr.TabTitle_General, m_vdPanel);
		}

		m_clPanel = new ClientInformationTabPanel();
		addTab(ViewStr.VirtualDev_ClientInfo_tab_text, m_clPanel);
	}
	
	@Override
	public void create()
	{
		create(false);			
	}
	
	@Override
	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
	}
	
	class GeneralInfoTabPanel extends TabDataViewPanel
	{
		FSJTable m_vdTable = null;
		GeneralInfoModel m_vdModel = null;
		Thread m_thread = null;
		XVirtualDev xvd = null;
				
		boolean threadSuspend = false;		
		
		GuiSANBridge guisb = null;
		SANHost sanHost = null;
		
		@Override
		public void create() 
		{
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			
			setLayout(new BorderLayout());

			m_vdTable = new FSJTable();
			add(new FSJScrollPane(m_vdTable), BorderLayout.CENTER);
			
			m_vdModel = new GeneralInfoModel();
			m_vdTable.setModel(m_vdModel);

			cellRenderer = new FSContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_vdTable.getColumnModel();
			for(int i = 0; i < m_vdModel.getColumnCount(); i++)
			{		
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			
		}

		@Override
		public void load(DefaultMutableTreeNode treeNode) 
		{
			// The cast requires a GuiVirtualTapeDrive node; xvd and guivtd.xvtd then refer to the
			// same drive for the rest of this panel's work.
			guivtd = (GuiVirtualTapeDrive)treeNode;
			xvd = guivtd.xvtd;
			guisb  = GuiUtil.getGuiSANBridge(guivtd);
			// Without a SAN bridge the method returns before the host is fetched, the table is
			// filled or the refresh thread starts.
			if(guisb == null)
				return;
			
			sanHost = guisb.getHost();
			
			// The table is filled once here, synchronously, so it has content before the first
			// background pass.
			loadAndAdjustRowCount(m_vdTable, m_vdModel);
			createThread();
		}
		
		/**
		 * Does nothing unless Global.isRemoteXML is true. The host answers for drive vid; on
		 * msgCode 0 the element number, serial number, compression flag and status are copied into
		 * xvd, where the next reload reads them. Any exception is printed and swallowed, so xvd
		 * keeps its earlier values.
		 */
		public void setVTapeDriveInfo(int vid)
		{
			TLEGetVDriveInfo2Res res = null;
			if(Global.isRemoteXML == false){
				return;
			}
			try
			{
				TLEGetVDriveInfo2Args args;
				args = new TLEGetVDriveInfo2Args(sanHost.getHandle(), vid);
				res = sanHost.getRPCServer().SANConsoleRPCTLEGetVDriveInfo2_1(args);
				if ((res != null) && (res.msgCode == 0))
				{
					xvd.setTapeDriveElementNo( res.elementNo );
					xvd.setTapeDriveSerialNo( new String(res.serialNo) );
					
					// Only the value 1 means enabled; for example 0 or 2 both give false.
					boolean isCompressed = (1 == res.isCompressionEnabled);
					xvd.setCompressionEnabled( isCompressed );
					xvd.setTapeDriveStatus( res.status ); 
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		@Override
		public void cleanup()
		{
			Debug.out(2L,"VDevP ","Clean up GeneralInfo thread");
			// Interrupting ends the refresh loop: a sleep or wait throws InterruptedException, and
			// otherwise the Thread.interrupted check does. Clearing the reference lets
			// createThread start a new thread on a later load.
			if(m_thread != null){
				m_thread.interrupt();
				m_thread = null;
			}
		}
		@Override
		public void tabSwitchIn()
		{	
			threadSuspend = false;
			// The notify is done while holding m_vdModel's monitor, the same object the loop waits
			// on, so a suspended loop resumes at once.
			if(m_vdModel != null){
				synchronized(m_vdModel){
					m_vdModel.notifyAll();
				}				
			}
		}
		@Override
		public void tabSwitchOut()
		{
			// The loop reads this flag only at the top of each pass, so a pass already running
			// still finishes its reload.
			threadSuspend = true;
		}
		
		private void createThread() 
		{
			// Keeps at most one refresh thread per panel while m_thread is set, even if load is
			// called again.
			if(m_thread != null)
				return;
			
			m_thread = new Thread(new Runnable() {
				public void run() {
					try {

						// Without 64K tape support, wait before the first load.
						if (!guisb.is64KTapeSupport())
							Thread.sleep(Global.threadInitSleepTM * 1000);

						// xvd is read again on each pass, so a later load that points xvd at
						// another drive changes what the loop follows.
						while (xvd.isDeleted() == false) {
							synchronized (m_vdModel) {
								// Uses if rather than while, so a single notifyAll resumes the
								// loop.
								if (threadSuspend) {
									m_vdModel.wait();
								}
							}
							// Drive details are fetched only when the bridge reports VTape info
							// generation 3 or higher and the device is a virtual tape drive.
							if (guisb.xsb.getVTapeInfoGeneration() >= 3) {
								if (xvd.isVirtualTapeDrive()) {
									setVTapeDriveInfo(xvd.getID());
								}
							}
							loadAndAdjustRowCount(m_vdTable, m_vdModel, 1, 0);
							if (Thread.interrupted()) {
								throw new InterruptedException();
							}
							// The setting is in seconds; for example a value of 5 sleeps 5000 ms
							// between passes.
							Thread.sleep(Global.threadLoopSleepTM * 1000);
						}
					} catch (InterruptedException ex) {
						return;
					}
				}
			});
			m_thread.start();
		}

		/**
		 * Each row is a String[2] of label and value. reload builds a new Vector every time, so
		 * the rows from the previous pass are replaced, not appended to.
		 */
		class GeneralInfoModel extends FSAbstractTableModel
		{
			String[] columnName = { ViewStr.SANBridge_Column_Name,
					ViewStr.SANBridge_Column_Value };
			Vector content = new Vector();

			String[] detail = null;
			
			@Override
			public void reload() 
			{
				XVirtualDev xvtd = guivtd.xvtd;
				// With no drive, reload returns and the rows from the last successful reload stay
				// in place.
				if(xvtd == null)
					return;
				
				XTapeProperties xtp = null;
				
				xtp = xvtd.getTapeProperties();

				content = new Vector();
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Row_Name;
				detail[1] = xvtd.getName();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_VirtualID;
				detail[1] = xvtd.getID()+"";
				content.addElement(detail);

				detail = new String[getColumnCount()];
				// The label is set before the call that may throw, and the finally block adds the
				// row either way, so a failed lookup still shows the label with the not-available
				// text.
				try
				{
					detail[0] = ViewStr.Row_VendorID;
					detail[1] = xvtd.getInquiryString().getVendorID();
				}
				catch(Exception venderEx)
				{
					Debug.out(2L, "VTapeD", "Exception:" + venderEx.getMessage());					
					detail[1] = ViewStr.Value_NA;
				}
				finally
				{
					content.addElement(detail);
				}
				
				detail = new String[getColumnCount()];
				try
				{
					detail[0] = ViewStr.Row_ProductID;
					detail[1] = xvtd.getInquiryString().getProductID();
				}
				catch(Exception productEx)
				{
					detail[1] = ViewStr.Value_NA;
				}
				finally
				{
					content.addElement(detail);
				}

				detail = new String[getColumnCount()];
				try
				{
					detail[0] = ViewStr.Row_Revision;
					detail[1] = xvtd.getInquiryString().getProductRevisionLevel();
				}
				catch(Exception revisionEx)
				{
					detail[1] = ViewStr.Value_NA;
				}
				finally
				{
					content.addElement(detail);
				}

				// Tape Media Type				
				try
				{
					// Here the row array is created inside the try, so the catch and finally
					// blocks use this new array.
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualTapeLibrary_TapeMediaType;
					
					if(xtp != null){
						detail[1] = Util.getMediaTypeDisplayStr(xtp.getMediaType());
					}else{
						detail[1] = ViewStr.Value_NA;						
					}
				}
				catch(Exception mediaEx)
				{
					detail[1] = ViewStr.Value_NA;
				}
				finally
				{
					content.addElement(detail);
				}				

				// These rows use xvd, the tab panel's field, while the rows above use guivtd.xvtd;
				// load sets both from the same node.
				if (guisb.xsb.getVTapeInfoGeneration() >= 3)
				{
					if (xvd.isVirtualTapeDrive())
					{
						// Standalone drives get no element number row.
						if(!xvd.isStandaloneVirtualTapeDrive()){
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_ElementNo;
							if (xvd.hasTapeDriveElementNo())
								detail[1] = ""+xvd.getTapeDriveElementNo();
							else
								detail[1] = ViewStr.VirtualDev_Value_Retrieve;
							content.addElement(detail);
						}
					
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_SerialNo;
						if (xvd.hasTapeDriveSerialNo())
							detail[1] = xvd.getTapeDriveSerialNo();
						else
							detail[1] = ViewStr.VirtualDev_Value_Retrieve;
						content.addElement(detail);

						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_Status;
						// Status and compression are gated on the serial number being present, so
						// all three show the retrieve text until the first successful RPC.
						if (xvd.hasTapeDriveSerialNo())
							detail[1] = GuiUtil.getVTapeDriveStatus(xvd.getTapeDriveStatus());
						else
							detail[1] = ViewStr.VirtualDev_Value_Retrieve;
						content.addElement(detail);

						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_Compression;
						if (xvd.hasTapeDriveSerialNo())
							detail[1] = (xvd.isCompressionEnabled())
										? ViewStr.Value_Enabled
										: ViewStr.Value_Disabled;
						else
							detail[1] = ViewStr.VirtualDev_Value_Retrieve;
						content.addElement(detail);
					}
				}

				// Only Stand-alone Virtual Tape Drive has vtape attribute info.
				if (xvtd.isStandaloneVirtualTapeDrive() && xtp != null) {
					detail = new String[getColumnCount()];
					detail[0] = " ";
					detail[1] = " ";
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualTapeLibrary_TapeCapOnDemand;
					detail[1] = xtp.getCapacityOnDemand() ? 
								ViewStr.SANBridge_Value_Yes_text : ViewStr.SANBridge_Value_No_text;
					content.addElement(detail);
					
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualTapeLibrary_TapeMaxCapSizeMB;
					detail[1] = Integer.toString(xtp.getMaxTapeCapacityMB());
					content.addElement(detail);
					
					if(xtp.getCapacityOnDemand()){						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualTapeLibrary_TapeIniAllocSizeMB;
						detail[1] = Integer.toString(xtp.getInitialAllocationSizeMB());
						content.addElement(detail);
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualTapeLibrary_TapeIncrementSizeMB;
						detail[1] = Integer.toString(xtp.getIncrementMB());
						content.addElement(detail);
					}
					
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualTapeLibrary_TapeWriteProtection;
					detail[1] = xtp.getWriteProtected() ? 
									ViewStr.VirtualTapeLibrary_TapeWriteProtectionEnabled : 
									ViewStr.VirtualTapeLibrary_TapeWriteProtectionDisabled;
					
					content.addElement(detail);
				}

			}
			@Override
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
				// A null content vector yields zero rows.
				return (content==null) ? 0 : content.size();
			}

			public Object getValueAt(int row, int col)
			{
				// A row at or past the end returns null.
				if (row >= content.size())
					return null;
				String[] trow = (String[])content.elementAt(row);
				if(trow.length < col)
					return null;
				return trow[col];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
					return false;
				}
				
		}
		
	}
	
	/**
	 * Both title methods return the same string.
	 */
	public String getPanelTitle()
	{
		return ViewStr.VirtualTapeDrive_Panel_Title;
	}

	@Override
	public String getTitleString() {
		return ViewStr.VirtualTapeDrive_Panel_Title;
	}
	

	@Override
	public String getBackgroundIconName() {
		// overrides the abstract method
		return null;	// no background
	}

}
