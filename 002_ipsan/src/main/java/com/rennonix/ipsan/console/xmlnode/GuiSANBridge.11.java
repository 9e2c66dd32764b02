package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.DMirrorStatus;
import com.rennonix.ipsan.xmlconfig.DNASStatus;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.DPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.DPhysicalDev;
import com.rennonix.ipsan.xmlconfig.DReplicationStatus;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.DSANClient;
import com.rennonix.ipsan.xmlconfig.DSnapCopyStatus;
import com.rennonix.ipsan.xmlconfig.DTimeMarkStatus;
import com.rennonix.ipsan.xmlconfig.DVirtualDev;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NASUserXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.tree.TreePath;

/**
 * Tree node for one server. It keeps its static configuration, applies polled dynamic status and
 * tracks popups.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null;
	public XSANConfig xsc = null;
	public GuiLogicalResources guilr = null;
	private Vector popupVector = new Vector();
	public GuiNASManagement guinm = null;

    private NNASConfig m_nnc = null;
	private NWindowsClientList m_nwcl = new NWindowsClientList();
    private boolean m_syncNasUser = false;

	XFailoverSecondary xfos = null;

    /**
     * Merges polled dynamic status into the static bridge configuration, posting status messages
     * on transitions and refreshing affected views. It returns at once while xsb is null.
     */
    public final void mergeWithDynamicData_PreXMLDiff(DSANBridge dsb)
	{
		if(xsb == null)
			return;

    	if((xfos = xsb.getFailoverSecondary()) != null && xfos.getIsInFailoverState() != dsb.getIsInFailoverState())
		{
    		xfos.setIsInFailoverState(dsb.getIsInFailoverState());
			refreshNodeIfCurrent(xfos);
		}
    	boolean isFailoverEnabled = xsb != null && xsb.getFailoverSecondary() != null &&
    		xsb.getFailoverSecondary().getFailoverEnabled();
		XSANBridge partnerXsb = getLoggedInFailoverPartner();
		// With no logged-in partner, failover counts as enabled, so the taken-over message is
		// still shown.
		boolean isPartnerFOEnabled = (partnerXsb == null) ? true :
			partnerXsb.getFailoverSecondary() != null && 
			partnerXsb.getFailoverSecondary().getFailoverEnabled();
		

    	// Status messages are posted only when the reported failover state differs from the stored
    	// one.
    	if(xsb.hasFailoverSetup() && xsb.getFailoverState() != dsb.getFailoverState())
		{
    		if(xsb.isFailoverNormal())
    		{
	    		if(dsb.isInTakeoverState())
			    {
	    			if(isFailoverEnabled)
    				{
			    		String takeoverStr = XmlNodeStr.GuiSANBridge_Takeover_text;
    					String infoStr = Util.formatMessage(takeoverStr, xsb.getName() + "\t" + getFailoverPartner(),"\t");
			    		Global.addStatusInfo(this, infoStr, 2);
    				}
			    }
	    		else
	    		{
	    			if(isPartnerFOEnabled)
		    			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Takenover_text + " " + getFailoverPartner(),2);
		    	}
    		}
    		else
    		{
    			if(xsb.isInTakeoverState())
    			{
    				if(dsb.isFailoverNormal())
    				{
    					Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Takeover_to_normal_text + " " + getFailoverPartner());
	    			}
    				else	// Takenover to Takenover
		    			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Takenover_text + " " + getFailoverPartner(),2);
		    	}
	    		else	// Recovery
	    		{
	    			if(dsb.isFailoverNormal())
    					Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Recover_text + " " + getFailoverPartner());
	    		}
			}
			
			// The new state is stored only after the messages above, because those branches read
			// the old state through xsb.isFailoverNormal and xsb.isInTakeoverState.
			xsb.setFailoverState(dsb.getFailoverState());
			refreshNodeIfCurrent(xsb);
		}
		
		// merge bmr status with xsb/sanclient
		Enumeration clientsEnu = xsb.enumSANClients();
		while(clientsEnu.hasMoreElements())
		{
			XSANClient xsc = (XSANClient)clientsEnu.nextElement();
			DSANClient dsc = dsb.getClient(xsc.getName());
			if(dsc != null)
				xsc.setBMRStatus(dsc.getBMRStatus());
		}
		
		clientsEnu = xsb.getSANClientList().enumBMRClients();
		while(clientsEnu.hasMoreElements())
		{
			XSANClient xsc = (XSANClient)clientsEnu.nextElement();
			DSANClient dsc = dsb.getClient(xsc.getName());
			if(dsc != null)
				xsc.setBMRStatus(dsc.getBMRStatus());
		}
		
		// merge physical adapter with xsb/xpa
		Enumeration enumPA = xsb.enumPhysicalAdapters();
		while(enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			// Adapters absent from the dynamic data are left as they are, and views refresh only
			// on a real status change.
			DPhysicalAdapter dpa = dsb.getPhysicalAdapter(xpa.getNumber());
			if(dpa != null && xpa.getStatus() != dpa.getStatus())
			{
				xpa.setStatus(dpa.getStatus());
				refreshNodeIfCurrent(xpa);
			}
		}
		
		// merge physical dev with xpd
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while(enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			DPhysicalDev dpd = dsb.getPhysicalDev(xpd.getAdapter(), xpd.getGuid());
			if(dpd != null && xpd.isOnline() != dpd.isOnline())
			{
				xpd.setIsOnline(dpd.isOnline());
				refreshNodeIfCurrent(xpd);
			}
		}
		
		// merge virtual dev with xvd
		Enumeration enumVD = dsb.enumVirtualDevs();
		Vector ids = new Vector();
		while(enumVD.hasMoreElements())
		{
			DVirtualDev dvd = (DVirtualDev)enumVD.nextElement();
			XVirtualDev xvd = xsb.getVirtualDev(dvd.getID());
			
			if(xvd  != null)
			{
				// The refresh flag is cleared first so that the needRefresh check further down
				// reflects this pass only.
				xvd.resetRefresh();
				refreshGuiVirtualTape(dvd, xvd, false);
				DMirrorStatus dms = dvd.getMirrorStatus();
				xvd.setSyncedSectors(dms.getSyncedSectors());
				xvd.setState(dvd.getMirrorStatus().getState());
				xvd.setSwapState(dms.getSwapState());
				
				if( xvd.getRemoteAccessedDisk() != null)
				{
					DReplicationStatus drs = dvd.getReplicationStatus();
					xvd.setReplicationStatus(				drs.getState());
					xvd.setLastReplicationCompletionTime(	drs.getLastCompleted());
					xvd.setReplicationStartTime(			drs.getStartTime());
					xvd.setReplicationDelta(				drs.getDelta());
					xvd.setReplicationDeltaSent(			drs.getDeltaSent());
					xvd.setReplicationNextDelta(			drs.getNextDelta());
					xvd.setReplicationGuidMerge(			drs.getGuidMerge());
				}
				
				DSnapCopyStatus dss = dvd.getSnapCopyStatus();
				if(dss != null)
				{
					xvd.setSnapCopyStartTime(		dss.getStartTime());

					// This check runs before setSnapCopyTargetID below, so it compares against the
					// target ID kept from the previous poll. Clearing the started flag means the
					// result message is posted only once.
					if(dss.isSnapCopyFinished() &&
						xvd.getSnapCopyTargetID() == dvd.getID() && xvd.isSnapStarted())	// only the target need to handle this
					{
						xvd.setSnapStarted(false);
						GuiNode guiNode = (GuiNode)xvd.getUserObject();
						if(guiNode instanceof GuiNASDevice)
							((GuiNASDevice)guiNode).refreshAfterSnapCopy();
						if(dss.getStatus() != 0)
							Global.addStatusInfo(this, 
							Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed,
								"" + dss.getSourceID() + "\t" + dss.getTargetID(),"\t"), 2);
						else
							Global.addStatusInfo(this, 
							Util.formatMessage(ViewStr.VirtualDev_SnapCopySucceeded,
								"" + dss.getSourceID() + "\t" + dss.getTargetID(),"\t"), 0);
					}
								
					xvd.setSnapCopyEndTime(			dss.getEndTime());
					xvd.setSnapCopySourceID(		dss.getSourceID());				
					xvd.setSnapCopyTargetID(		dss.getTargetID());				
					xvd.setSnapCopyKBytesCopied(	dss.getKBytesCopied());
					xvd.setSnapCopyStatus(			dss.getStatus());
				}
				
				DTimeMarkStatus dtms = dvd.getTimeMarkStatus();
				if(dtms != null)
				{
					xvd.setTmOperationStartTime(			dtms.getStartTime());

					// As with snap copy, the target ID compared here is the one stored by the
					// previous poll, and clearing the started flag posts the message only once.
					if(dtms.isOperationFinished() &&
						xvd.getTmOperationTargetID() == dvd.getID() && xvd.isTimeMarkStarted())	// only the target need to handle this
					{
						xvd.setTimeMarkStarted(false);
						// The seconds value is cast to long before multiplying by 1000, because
						// 1,000,000,000 s is 1,000,000,000,000 ms, which is beyond the int range.
						String timestampStr = new DateTimeUtil().getDateTimeString(
										(long)dtms.getTimestamp() * 1000L);
										
						if(dtms.getStatus() != 0)
						{
							if(dtms.getOperation() == 0)
								Global.addStatusInfo(this, 
									Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,
										"" + dtms.getSourceID() + "\t" + dtms.getTargetID(),"\t"), 2);
							else if(dtms.getOperation() == 1)
								Global.addStatusInfo(this, 
									Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed,
										timestampStr,"\t"), 2);						
						}
						else
						{
							if(dtms.getOperation() == 0)									// Duplicate
							{
								if(dtms.getStatus() == 0)
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopySucceeded,
											"" + dtms.getSourceID() + "(" + timestampStr + ")\t" + dtms.getTargetID(),"\t"), 0);
								else
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,
											"" + dtms.getSourceID() + "(" + timestampStr + ")\t" + dtms.getTargetID(),"\t"), 0);
							}
							else if(dtms.getOperation() == 1)								// Rollback
							{
								if(dtms.getStatus() == 0)
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackSucceeded,
											timestampStr,"\t"), 0);
								else
									Global.addStatusInfo(this, 
										Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,
											timestampStr,"\t"), 0);
							}
						}
					}
		
					xvd.setTmOperationEndTime(dtms.getEndTime());
					xvd.setTmOperationSourceID(dtms.getSourceID());				
					xvd.setTmOperationTargetID(dtms.getTargetID());				
					xvd.setTmOperationKBytesCopied(dtms.getKBytesCopied());
					xvd.setTmOperationStatus(dtms.getStatus());
					xvd.setTimeMarkOperation(dtms.getOperation());

					xvd.setTimeMarkStamp(dtms.getTimestamp());
					xvd.setSelectedTimestamp(dtms.getSelectedTimestamp());
					xvd.setChangeCount(dtms.getChangeCount());
				}
				
				// Only timemark-enabled devices whose change count moved since the previous value
				// are collected for the batch request below.
				if(xvd.isTimemarkEnabled())
				{
					if(xvd.getChangeCount() != xvd.getPrevChangeCount())
						ids.addElement(new Integer(xvd.getID()));
				}
				
				DNASStatus dns = dvd.getNASStatus();
				if(dns != null)
				{
					xvd.setNASState(dns.getState());
					xvd.setNASProgress(dns.getProgress());
					xvd.setNASStatus(dns.getStatus());
				}
						
				xvd.setWriteCacheEnabled( dvd.isWriteCacheEnabled());
				xvd.setAccessibleMask( dvd.getAccessibleMask());
				xvd.setCompressed(dvd.isCompressed());

				if(xvd.needRefresh())
				{
					GuiNode guiNode = (GuiNode)xvd.getUserObject();
					if(guiNode == Global.currentTreeNode)
					{
						guiNode.refreshViewPanel();
					}
					else
					{
						// A snapshot group member is refreshed when it is this device, or when its
						// remote data set points to this device on this server.
						if(Global.currentTreeNode instanceof GuiSnapshotGroupMember)
						{
							GuiSnapshotGroupMember gsgm = (GuiSnapshotGroupMember)Global.currentTreeNode;
							XVirtualDev xvd1 = gsgm.getXVirtualDev();
							XRemoteDataSet xrds = xvd1.getRemoteDataSet();
							if(gsgm.xsgm.getID() != xvd.getID())
							{
								if(xrds == null || xrds.getVirtualDeviceID() != xvd.getID() ||
									xrds.getServerName().equals(xsb.getName()) == false)
									continue;
							}
							gsgm.refreshViewPanel();
				    	}
						else
						{
							guiNode = (GuiNode)Global.currentTreeNode;
							if(guiNode instanceof GuiVirtualDev)
							{
								XVirtualDev xvd1 = ((GuiVirtualDev)guiNode).xvd;
								XRemoteDataSet xrds = xvd1.getRemoteDataSet();
								if (xrds != null &&
									xrds.getVirtualDeviceID() == xvd.getID() &&
									xrds.getServerName().equals(xsb.getName()))
								{
									guiNode.refreshViewPanel();
								}    	
							}
							else if(guiNode instanceof GuiNASDevice)
							{
								XVirtualDev xvd1 = ((GuiNASDevice)guiNode).xvd;
								XRemoteDataSet xrds = xvd1.getRemoteDataSet();
								if (xrds != null &&
									xrds.getVirtualDeviceID() == xvd.getID() &&
									xrds.getServerName().equals(xsb.getName()))
								{
									guiNode.refreshViewPanel();
								}
							}
						}
					}
				}
			}
		}
		
		// All changed devices are fetched with a single batched call, and the time taken is
		// logged.
		int size = ids.size();
		if(size > 0)
		{
			Debug.out(2L, "GuiSB ","================");
			int vids[] = new int[size];
			for(int i = 0; i < size; i++)
			{
				vids[i] = ((Integer)ids.elementAt(i)).intValue();
				Debug.out(3L, "GuiSB ","Vid = " + vids[i]);
			}
			
			long startTime = System.currentTimeMillis();
			GuiUtil.getBatchTimeMarkInfoRes(this, vids);
			long endTime = System.currentTimeMillis();
			Debug.out(2L, "GuiSB ","Took " + (endTime - startTime) + " milli seconds");
		}

		if(xsb.isNASEnabled())
		{
			DNASWindowsClientsSync dnwc = dsb.getNASWindowsClientSync();
			if(guinm != null)
			{
				int syncStatus = dnwc.getSyncStatus();
				// The cached status is compared before it is overwritten below, so each EXCEED or
				// error message appears once per change, not on every poll.
				if(m_nwcl.getNASSyncStatus() != syncStatus)
				{
					if(syncStatus == DNASWindowsClientsSync.EXCEED_UID)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUIDExceed, 1);
					else if(syncStatus == DNASWindowsClientsSync.EXCEED_GID)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueGIDExceed, 1);
					else if(syncStatus == DNASWindowsClientsSync.EXCEED_UID_GID)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUGIDExceed, 1);
					else if(syncStatus == DNASWindowsClientsSync.SYNC_ERROR)
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueSyncError, 1);
					
				}
				DNASWindowsClientsSync dnwcs = m_nwcl.getNASWindowsClientsSync();
				// REFRESHING is turned into RUNNING locally and the server status is ignored this
				// time. A later RUNNING-to-SLEEPING report then triggers the client list reload.
				if (m_nwcl.getNASSyncStatus() == DNASWindowsClientsSync.REFRESHING) {
					dnwcs.setSyncStatus(DNASWindowsClientsSync.RUNNING);
				} else {
					// a finished sync run reloads the Windows client list
					if ((m_nwcl.getNASSyncStatus() == DNASWindowsClientsSync.RUNNING)
							&& (syncStatus == DNASWindowsClientsSync.SLEEPING))
						refreshNASWindowsClients_PreXMLDiff();

					dnwcs.setSyncStatus(dnwc.getSyncStatus());
				}
				dnwcs.setUsers(dnwc.getUsers());
				dnwcs.setGroups(dnwc.getGroups());
				dnwcs.setTotalUsers(dnwc.getTotalUsers());
				dnwcs.setTotalGroups(dnwc.getTotalGroups());
			}
		}
	}

    private void refreshNASWindowsClients_PreXMLDiff() {
        // The reload runs on its own thread so the status merge does not wait for it.
        Thread nasuserThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    reloadWinClientConfig();
                    if (guinm != null && m_nwcl != null) {
                        guinm.refreshWinClient();
                    }
                }
        });
        nasuserThread.start();
    }


    public        GetXMLRes        m_archiveXmlRes = null;
	
	/**
	 * Synchronized so that concurrent calls do not apply results to the same tree at once. The
	 * result is kept in a field because the user-node thread reads it.
	 */
	public final synchronized boolean archive_syncXML(GetXMLRes xmlRes, boolean bInit){
	    m_archiveXmlRes = xmlRes;
		boolean checkPopup = false;
		if(checkPopup && popupVector.size() != 0)
			return false;
		
		// The selection and its parent are taken before any refresh, so the view can be restored
		// relative to the node selected on entry.
		GuiNode current = (GuiNode)Global.currentTreeNode;		
		GuiNode parent = (GuiNode)Global.currentTreeNode.getParent();
		// A null result or a negative msgCode returns false and leaves the tree untouched.
		if(xmlRes == null || xmlRes.msgCode < 0)
			return false;

		if(xmlRes != null)
		{
			if(xmlRes.sanNode != null && xmlRes.sanNode.length > 0)
			{
				Debug.out(2L, "GuiSB ",
						(xsb == null) ? "Ready to get the entire XML" :
                        ("Current instance = " + xsb.getInstance() + " new Instance = " + xmlRes.sanInstance));
				refreshSANXML(xmlRes.sanNode);
            }
			if(xmlRes.nasNode != null && xmlRes.nasNode.length > 0)
			{
				if(xsb.isNASEnabled())
				{
					// A non-null user object marks the NAS resources node as already added, so it
					// is inserted only once.
					if(guilr.guinr.getUserObject() == null)
					{
						GuiUtil.addChildNodeToTree(guilr.guinr, guilr, false, false);
						guilr.guinr.setUserObject(guilr.guinr);
					}
					refreshNASXML(xmlRes.nasNode);
					if(guinm == null)
					{
						// The management node is created after refreshNASXML, so it is given m_nnc
						// as it stands after this refresh.
						guinm = new GuiNASManagement(m_nnc);
						GuiUtil.addChildNodeToTree(guinm, this, false, false);
					}
				}
				else
				{
					// When NAS is disabled, both NAS nodes are removed and their markers cleared,
					// so a later enable adds them again.
					if(guilr.guinr.getUserObject() != null)
					{
						GuiUtil.removeNodeFromTree(guilr.guinr);
						guilr.guinr.setUserObject(null);
					}
					if(guinm != null)
					{
						GuiUtil.removeNodeFromTree(guinm);
						guinm = null;
					}
				}
			}
			if (xmlRes.nasuserNode != null && xmlRes.nasuserNode.length > 0){
                    // The user nodes are parsed off the calling thread. Each parser receives the
                    // list produced by the previous one, and the nodes are read through
                    // m_archiveXmlRes.
                    Thread nasuserThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (int i = 0; i < m_archiveXmlRes.nasuserNode.length; ++i) {
                                        NASUserXMLNodeParser parser = new NASUserXMLNodeParser(m_nwcl, m_archiveXmlRes.nasuserNode[i]);
                                        m_nwcl = (NWindowsClientList) parser.populateXMLNode();
                                        if (Global.printNASUserDiff) {
                                            parser.printNodeToFile(m_archiveXmlRes.nasuserNode[i]);
                                        }
                                    }
                                    if (m_nwcl != null) {
                                        m_nwcl.setInstance(m_archiveXmlRes.nasuserInstance);
                                    }
                                    if (guinm != null) {
                                        guinm.refreshWinClient();
                                    }
                                } finally {
                                    m_syncNasUser = false;
                                }
                            }
                        });
                    // The flag is set before start, and the finally block clears it even if
                    // parsing throws.
                    m_syncNasUser = true;
                    nasuserThread.start();
            }
			if(xmlRes.dxmlNode != null && xmlRes.dxmlNode.length > 0)
			{
				// The dynamic-data instance is stored before merging.
				xsb.setDXMLInstance(xmlRes.dxmlInstance);
				mergeWithDynamicData(xmlRes.dxmlNode, true);
			}
		}
		
		if(xmlRes != null)
		{
			if(xmlRes.sanNode.length > 0 || xmlRes.nasNode.length > 0 || xmlRes.dxmlNode.length > 0)
			{
				// If the parent is not under a SAN bridge, this returns true without refreshing
				// the view.
				if(GuiUtil.getGuiSANBridge(parent) == null)
					return true;
				
				// If the selected node is still a child of its parent, it is refreshed in place;
				// otherwise selection falls back to the parent.
				if(parent.isNodeChild(current))
				{
					current.refreshViewPanel();
					current.updateMenuState(true);
				}
				else
				{
		    		Global.tree.setSelectionPath(new TreePath(parent.getPath()));
				}
			}
		}

		return true;
	}

    /**
     * Overload that always passes true as the second argument.
     */
    private void refreshNASXML(XMLNode[] nodes)
	{
		refreshNASXML(nodes, true);
	}
}
