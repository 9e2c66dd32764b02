/*
 * Drives a wizard that reclaims migrated virtual tapes on one SAN bridge. loadDataSource asks the
 * server for the migrated tape VIDs through an RPC run inside a progress dialog. It then builds a
 * table of their distinct locations, either by looking up each device on the XSANBridge or, when
 * the bridge supports 64K tapes, from one batch fetch kept in m_bvtapes. Wizard panels then store
 * the chosen library and tape VIDs, which getVirtualTapeTable and getVerifyInfo read. reclaimTape
 * sends the chosen tape VIDs in one RPC inside a bridge transaction and syncs server changes on
 * success.
 */
package com.rennonix.ipsan.console.wizard.reclaimtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetReclaimTapeListArgs;
import com.rennonix.ipsan.rpc.TLEGetReclaimTapeListRes;
import com.rennonix.ipsan.rpc.TLEReclaimTapeArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ReclaimTapeDataSource extends ConfigDataSource
{
	/**
	 * Nonzero return codes of loadDataSource; 0 means the data loaded.
	 */
	public static final int FAILED_TO_FIND_MIGRATED_TAPES=1;
	public static final int FAILED_TO_FIND_MIGRATED_TAPE_LOCATIONS=2;
	public static final int FAILED_TO_GET_MIGRATED_TAPE_LIST=3;
	private GuiSANBridge m_SANBridge;
	private SANHost m_sanHost;
	// This is used to get virtual devices in the input server.
	private XSANBridge m_XSANBridge= null;
	private ImageIcon smallIconTape = WizardUtil.getWizardIcon("tree_virtual_tape_18.gif");	
	
	private TaskProcessDialog m_reclaimTaskProcessDlg;
	private TaskProcessDialog m_loadMigratedTapesProcessDlg;
	private TaskInfo[] m_reclaimTaskInfoList;
	private TaskInfo[] m_loadMigratedTapesInfoList;
	private boolean m_entered = false;
	private Vector m_selectedLibVids;
	private Vector m_selectedTapeVids;

	/**
	 * Integer VIDs of migrated tapes, appended by LoadMigratedTapesInfoRPC; once it is non-empty,
	 * loadMigratedTapes skips the RPC.
	 */
	private Vector m_migratedTapes=new Vector();
	/**
	 * When true, loadDataSource returns 0 at once without reloading tapes or rebuilding the
	 * location table.
	 */
	private boolean m_migratedTapesLoaded;
	/**
	 * Rows of [Boolean false, location name or "Vault", location ID as a String], one row per
	 * distinct location ID.
	 */
	private Vector m_tapeLocTable;
	GuiNode m_guiNode = null;
	/**
	 * Set only by findMigratedTapesLocations64K; the 64K branches of getVerifyInfo and
	 * getVirtualTapeTable look tapes up here, so that method must have run first.
	 */
	BVirtualTapes m_bvtapes = null;
	
	public ReclaimTapeDataSource(XSANBridge bridge, GuiNode guiNode)
	{		
		m_XSANBridge = bridge;
		m_guiNode = guiNode;
		// Resolved once; every RPC in this class uses this host's handle and RPC server.
		m_SANBridge = GuiUtil.getGuiSANBridge(guiNode);
		m_sanHost = m_SANBridge.getHost();
	}
	
	/**
	 * Task run by the load dialog; it writes its status into slot 0 of
	 * m_loadMigratedTapesInfoList, which loadMigratedTapes reads after show returns.
	 */
	class LoadMigratedTapesInfoRPC implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			try
			{
				m_loadMigratedTapesInfoList[0].m_nStatus = makeRPC();
				return m_loadMigratedTapesInfoList[0].m_nStatus;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// Any exception, RPC or I/O included, becomes status -1, which loadMigratedTapes
				// reports as failure.
				m_loadMigratedTapesInfoList[0].m_nStatus = -1;				
				return -1;
			}					
		}
		public String getErrorMessage(int i)
		{
			return "";
		}
		
		public int makeRPC() throws RPCException, IOException
		{
			m_loadMigratedTapesProcessDlg.setDialogText(CommonWizardStr.FindingMigratedTapes_text);
			TLEGetReclaimTapeListArgs args = new TLEGetReclaimTapeListArgs(m_sanHost.getHandle());
			TLEGetReclaimTapeListRes res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetReclaimTapeList_1(args);
			Util.printFieldValues(args);
			// Appends rather than replaces; loadMigratedTapes only reaches this when the list is
			// empty.
			for (int i=0;i<res.vid.length;i++)
			{
				m_migratedTapes.add(new Integer(res.vid[i]));
			}
			return 0;
		}
	}

	/**
	 * Returns 0 when the VID list is already present or the RPC task reports status 0, and 1 for
	 * any other status.
	 */
	private int loadMigratedTapes()
	{		
		if(m_migratedTapes.size() > 0)
		{
			m_migratedTapesLoaded = true;
			return 0;
		}
		m_migratedTapesLoaded = false;
		m_loadMigratedTapesInfoList = new TaskInfo[] {				
				new TaskInfo(0, null,"")
		};
		LoadMigratedTapesInfoRPC loadMigratedTapesRPC = new LoadMigratedTapesInfoRPC();
		m_loadMigratedTapesProcessDlg = 
			new TaskProcessDialog(Global.frame, CommonWizardStr.IPStorConsoleTitle,
					loadMigratedTapesRPC, m_loadMigratedTapesInfoList);
		m_loadMigratedTapesProcessDlg.show();	
		if(m_loadMigratedTapesInfoList[0].m_nStatus != 0)
		{
			return 1;
		}
		else
		{
			m_migratedTapesLoaded = true;
			return 0;			
		}
	} 
	
	//To find the locations of these migrated tapes.
	public int findMigratedTapesLocations()
	{
		// Returns -1 as soon as a migrated VID has no device on the bridge; a tape whose location
		// device is missing is skipped instead.
		Enumeration tapes = m_migratedTapes.elements();
		Integer intTapeVid = null;
		XVirtualDev xvdtape = null;
		XVirtualDev xvdloc = null;
		Vector row=new Vector(3);
		int locVid;
		String vidStr;
		Iterator iter;
		boolean isInTable;
		
		// Rebuilt from scratch on every call, sized for one row per tape at most.
		m_tapeLocTable=new Vector(m_migratedTapes.size());
		while (tapes.hasMoreElements())
		{
		 	intTapeVid = (Integer) tapes.nextElement();
			xvdtape = m_XSANBridge.getVirtualDev(intTapeVid.intValue());
			if (xvdtape==null)
				return -1;
			locVid=xvdtape.getLocationVID();
			xvdloc = m_XSANBridge.getVirtualDev(locVid);
			if (xvdloc==null)
				continue;
			row = new Vector(3);
			row.add(new Boolean(false));
			
			// For a tape sitting in a drive the location VID is the drive, so the row reports the
			// drive's parent library.
			if (xvdtape.isInVirtualTapeDriveOfLibrary())
			{
				XVirtualDev xvddrive=m_XSANBridge.getVirtualDev(xvdtape.getLocationVID());
				xvdloc = xvddrive.getParentVLib();
				
			}
			else
			{
				xvdloc = m_XSANBridge.getVirtualDev(xvdtape.getLocationVID());
			}
			// A vault tape is labelled "Vault" but its row is still keyed by the location device
			// ID.
			if (xvdtape.isInVirtualVault())
			{
				row.add(new String("Vault"));
			}
			else
			{
				row.add(new String(xvdloc.getName()));
			}
			row.add(new String(String.valueOf(xvdloc.getID())));
			
			// Only list the location information once.
			isInTable=false;
			// Linear scan on column 2; e.g. tapes 101 and 102 both in library 7: the first adds
			// [false, name, "7"], the second finds "7" and is dropped.
			iter = m_tapeLocTable.iterator();
			while (iter.hasNext())
			{
				Vector item = (Vector)iter.next();
				vidStr=(String)item.get(2);
				if (Integer.parseInt(vidStr)==xvdloc.getID())
				{
					isInTable=true;
					break;
				}
			}
			if (!isInTable)
			{
				m_tapeLocTable.add(row);
			}
		}	
		return 0;
	}
	
	/**
	 * Returns 0 once loaded, FAILED_TO_GET_MIGRATED_TAPE_LIST when the RPC fails,
	 * FAILED_TO_FIND_MIGRATED_TAPES when the server returns no VIDs, and
	 * FAILED_TO_FIND_MIGRATED_TAPE_LOCATIONS when the location step returns nonzero.
	 */
	public int loadDataSource()
	{
		if(m_migratedTapesLoaded)
		{
			return 0;
		}
		if(loadMigratedTapes() != 0)
		{
			return FAILED_TO_GET_MIGRATED_TAPE_LIST;
		}
		if(m_migratedTapes.size() > 0)
		{
			//locations of these tapes
			int nRet = 0;
			// The 64K path fetches all tapes in one batch and fills m_bvtapes, which later lookups
			// depend on.
			if (m_SANBridge.is64KTapeSupport())
				nRet = findMigratedTapesLocations64K();
			else
				nRet = findMigratedTapesLocations();
			
			if( nRet!= 0)
				return FAILED_TO_FIND_MIGRATED_TAPE_LOCATIONS;
		}
		else
		{
			return FAILED_TO_FIND_MIGRATED_TAPES;
		}
		return 0;
	}
	
	public int saveDataSource() {
		return 0;
	}
	
	/**
	 * Gives up silently when beginTransaction returns nonzero; otherwise the transaction is ended
	 * after the dialog whatever the reclaim status was.
	 */
	public void reclaimTape() 
	{
		ErrorMessageDialog dialog = null;
		m_reclaimTaskInfoList = new TaskInfo[] {
				new TaskInfo(0, null,"")
		};
		
		if (m_SANBridge.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), CommonWizardStr.IPStorConsoleTitle)
			!= 0)
		{
			return;
		}
		m_reclaimTaskProcessDlg = 
			new TaskProcessDialog(Global.frame, CommonWizardStr.ReclaimingProcess,
					new MultiReclaimProcessor(), m_reclaimTaskInfoList);
		m_reclaimTaskProcessDlg.show();
		
		m_SANBridge.endTransaction();
		
		// Server changes are synced only when the reclaim RPC returned 0.
		if (m_reclaimTaskInfoList[0].m_nStatus == 0)
		{
			RPC.call.syncServerChanges(m_reclaimTaskProcessDlg, m_SANBridge);
		}
		
		// The list has one entry; a nonzero status is passed to an ErrorMessageDialog as its code.
		for( int i=0; i<m_reclaimTaskInfoList.length; i++ )
		{
			if( m_reclaimTaskInfoList[i].m_nStatus != 0 )
			{
				dialog = new ErrorMessageDialog(CommonWizardStr.IPStorConsoleTitle, m_reclaimTaskInfoList[i].m_nStatus);
			}
		}				
	}

	/**
	 * Builds one bold tape node per selected VID, with tab-formatted child nodes for name and
	 * barcode; m_selectedTapeVids must be set and, in 64K mode, m_bvtapes loaded.
	 */
	public TreeNodeInfoList getVerifyInfo()
	{
		TreeNodeInfoList pLibInfoList = new TreeNodeInfoList();
		String content = null;

		for (int i=0; i<m_selectedTapeVids.size(); i++)
        {
			int vid = ((Integer)m_selectedTapeVids.get(i)).intValue();
						
			TreeNodeInfoList tapeDetailList = new TreeNodeInfoList();

			TreeNodeInfo tapeNode = new TreeNodeInfo(CommonWizardStr.lblExportVTapeNode,
					ConsoleFontTable.Dialog_Bold_11,
					ConsoleFontTable.getFontColor(),
					 smallIconTape, tapeDetailList);
			pLibInfoList.addTreeNodeInfo(tapeNode);
				

			XVirtualDev xvdtape;
			// Converting the batch-fetched tape to an XVirtualDev lets both branches use the same
			// getters below.
			if (m_SANBridge.is64KTapeSupport())
			{
				BVirtualTape btape = m_bvtapes.getVirtualTapeByID(vid);
				xvdtape = BVTapeUtil.convertBVTtoXVD(btape, m_guiNode);
			}
			else
			{
				xvdtape = m_XSANBridge.getVirtualDev(vid);
			}
			TreeNodeInfo tapeNodeName = new TreeNodeInfo(
					Util.formatMessage(CommonWizardStr.lblExportVTapeName,
							xvdtape.getName(), "\t"),
					    ConsoleFontTable.Dialog_Plain_11,
					    ConsoleFontTable.getFontColor(),
					    null,
					    null);
			tapeDetailList.addTreeNodeInfo(tapeNodeName);
			
			TreeNodeInfo tapeNodeBarcode = new TreeNodeInfo(
					Util.formatMessage(CommonWizardStr.lblExportPTapeBarcode,
							xvdtape.getTapeBarcode(), "\t"),
							 ConsoleFontTable.Dialog_Plain_11,
							 ConsoleFontTable.getFontColor(),
							 null,
							 null);
			tapeDetailList.addTreeNodeInfo(tapeNodeBarcode);
			
			TreeNodeInfo tapeNodeMode = new TreeNodeInfo(content,
				    ConsoleFontTable.Dialog_Plain_11,
				    ConsoleFontTable.getFontColor(),
				    null,
				    null);
			tapeDetailList.addTreeNodeInfo(tapeNodeMode);
		}

		return pLibInfoList;
		
	}
		
	
	/**
	 * Table from the last location pass; null until loadDataSource has built one.
	 */
	public Vector getTable()
	{
		return m_tapeLocTable;
	}
	/*
	 * Get Virtual Tapes in each virtual library
	 */
	public Vector getVirtualTapeTable()
	{		
		 // For each selected library VID, scans every migrated tape and keeps those whose resolved
		 // location has that ID, giving rows [Boolean false, name, ID String, barcode] ordered by
		 // library, then by migrated list.
		 int i = 0;
		 int j = 0;
		 Vector tableVector=new Vector();
		 Vector row = null;		 
		 Enumeration enumSelectedLibVids = m_selectedLibVids.elements();
		 XVirtualDev xvdtape = null;
		 XVirtualDev xvddrive = null;
		 XVirtualDev xvdloc = null;
		 Iterator iter = null;
		 Integer item = null;
		 int libVid;
		 
         while (enumSelectedLibVids.hasMoreElements())
		 {

        	libVid = ((Integer)enumSelectedLibVids.nextElement()).intValue();
					
			iter = m_migratedTapes.iterator();
			while (iter.hasNext())
			{
				item = (Integer)iter.next();
				if (m_SANBridge.is64KTapeSupport())
				{
					BVirtualTape btape = m_bvtapes.getVirtualTapeByID(item.intValue());
					xvdtape = BVTapeUtil.convertBVTtoXVD(btape, m_guiNode);
				}
				else
				{
					xvdtape = m_XSANBridge.getVirtualDev(item.intValue());
				}
				
				// Tapes whose location device is not on the bridge are left out.
				if (m_XSANBridge.getVirtualDev(xvdtape.getLocationVID()) == null)
					continue;
				if (xvdtape.isInVirtualTapeDriveOfLibrary())
				{
					xvddrive=m_XSANBridge.getVirtualDev(xvdtape.getLocationVID());
					xvdloc = xvddrive.getParentVLib();
				}
				else
				{
					xvdloc = m_XSANBridge.getVirtualDev(xvdtape.getLocationVID());
				}
				if (xvdloc.getID()==libVid)
				{
					row = new Vector(4);
					row.add(new Boolean(false));
					row.add(new String(xvdtape.getName()));
					row.add(String.valueOf(xvdtape.getID()));
					row.add(xvdtape.getTapeBarcode());
					tableVector.addElement(row);																		
				}				
			}			
		}		
		return tableVector;
	}  
	
	/**
	 * Run by the reclaim dialog; its status in slot 0 is read by reclaimTape after show returns.
	 */
	public class MultiReclaimProcessor implements ITaskProcessor
	{	
		public int processTask(TaskInfo currentTaskInfo)
		{					
			m_reclaimTaskInfoList[0].m_nStatus = multiReclaim();				
			return m_reclaimTaskInfoList[0].m_nStatus;
		}
		
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
		
		/**
		 * Copies the selected VIDs into an int array in list order and sends them in one RPC,
		 * returning the server's result code or -1 on any exception.
		 */
		private int multiReclaim()
		{
			int ret = 0;
			
			m_reclaimTaskProcessDlg.setDialogText(CommonWizardStr.ReclaimingProcess);

			int[] vidArr = new int[m_selectedTapeVids.size()];
			
			int i=0;
			for (Iterator iter=m_selectedTapeVids.iterator(); iter.hasNext();)
			{
				Integer item = (Integer)iter.next();
				vidArr[i] = item.intValue();
				i++;
			}
			TLEReclaimTapeArgs args = new TLEReclaimTapeArgs(m_sanHost.getHandle(),vidArr);
			
			Util.printFieldValues(args);
			try
			{
				ret = m_sanHost.getRPCServer().SANConsoleRPCTLEReclaimTape_1(args);
				return ret;
			}
			catch (Exception ex)
			{
				m_reclaimTaskInfoList[0].m_nStatus = -1;				
				ex.printStackTrace();
				return -1;				
			}		
		}	
	}
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	public void setEntered(boolean entered)
	{
		m_entered = entered;
	}

	public boolean getEntered() {
		return m_entered;
	}

	public void setSeletedLibVids(Vector vec) {
		m_selectedLibVids = vec;
	}
	public Vector getSeletedLibVids()
	{
		return m_selectedLibVids;
	}
	public void setSelectedTapeVids(Vector selectedTapeVids)
	{
		m_selectedTapeVids = selectedTapeVids;
	}

	public Vector getSelectedTapeVids()
	{
		return m_selectedTapeVids;
	}	
	public int getMigratedTapeCount()
	{
		return m_migratedTapes.size();
	}
	
	public SANHost getSANHost()
	{
		return m_sanHost;
	}
	
	/**
	 * 
	 * @return
	 * Locations of these tapes for 64K tape support, this method is different from findMigratedTapesLocations
	 */
	public int findMigratedTapesLocations64K()
	{		
		Vector row;
		
		row=new Vector(3);
		
		// Same row layout and de-duplication as findMigratedTapesLocations, but tapes come from
		// one batch fetch; tapes with a missing location are skipped and it always returns 0.
		m_tapeLocTable=new Vector(m_migratedTapes.size());

		int[] vids = new int[m_migratedTapes.size()];
		
		for (int i=0; i<m_migratedTapes.size(); i++)
		{
			vids[i] = ((Integer)m_migratedTapes.elementAt(i)).intValue();
		}
		
		m_bvtapes = BVTapeUtil.getMultiBVTapesByID(m_SANBridge, vids);
		for (Enumeration btapes = m_bvtapes.enumVirtualTapes(); btapes.hasMoreElements();)
		{
		 	BVirtualTape tape = (BVirtualTape)btapes.nextElement();
			int locVid=tape.getLocationVID();
			XVirtualDev xvdloc = m_XSANBridge.getVirtualDev(locVid);
			if (xvdloc==null)
				continue;
			
			row = new Vector();
			row.add(new Boolean(false));
			
			// A tape in a drive is reported under the drive's parent library.
			if (tape.isInTapeDrive())
			{
				XVirtualDev xvddrive=m_XSANBridge.getVirtualDev(locVid);
				xvdloc = xvddrive.getParentVLib();
			}
			else
			{
				xvdloc = m_XSANBridge.getVirtualDev(locVid);
			}
			if (tape.isInVirtualVault())
			{
				row.add(new String("Vault"));
			}
			else
			{
				row.add(new String(xvdloc.getName()));
			}
			row.add(new String(String.valueOf(xvdloc.getID())));
			// Only list the location information once.
			boolean isInTable=false;
			 Iterator iter = m_tapeLocTable.iterator();
			 while (iter.hasNext())
			{
				Vector item = (Vector)iter.next();
				String vidStr=(String)item.get(2);
				if (Integer.parseInt(vidStr)==xvdloc.getID())
				{
					isInTable=true;
					break;
				}
			}
			if (!isInTable)
			{
				m_tapeLocTable.add(row);
			}
		}	
		return 0;
	}
}
