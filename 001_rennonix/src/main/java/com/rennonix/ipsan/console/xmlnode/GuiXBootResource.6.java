package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Enumeration;
import javax.swing.JOptionPane;

public class GuiXBootResource extends GuiNode implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer
{
	public XVirtualDev     xvd = null;

    /**
     * Teardown order: detach connections and fibre channel devices, drop snapshot, cache and hot
     * zone resources, leave the parent container, refresh the partition, then send to the server
     * or save locally. Returns 0 on success, 1 if a connection or fibre channel device fails to
     * remove (earlier ones stay removed), a negative RPC result, or a fixed code per exception
     * kind.
     */
    public final int removeMyself(boolean updateServer)
	{
    int nRet = 0;

	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    xvd.getName();
    
	updateMenuState(false);
	
	Enumeration enumVDC = xvd.enumVirtualDevConnections();
	while (enumVDC.hasMoreElements())
	{
		XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
		GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc.getUserObject();
		// A connection with no GUI object is cut from its adapter in the XML only; otherwise the
		// GUI node removes it and may also update the server.
		if (guivdc == null)
		{
			XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
			xva.removeVirtualDevConnection(xvdc);
		}
		else
		{
			if (guivdc.removeMyself(guisb, updateServer) == false)
			{
				return (1);
			}
		}
	}

	Enumeration enumFCD = xvd.enumFibreChannelDevices();
	while (enumFCD.hasMoreElements())
	{
		XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
		GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd.getUserObject();
		// Unlike connections, every fibre channel device must carry its GUI object here.
		if (guifcd.removeMyself(guisb, updateServer) == false)
		{
			return (1);
		}
	}

	if (xvd.isSnapshotEnabled())
	{
		XSANBridge xsb = xvd.getSANBridge();
		XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();
		if (xssr != null)
		{
			XVirtualDev xvdSnapshot = xvd.getSnapshotResource();

			xssr.removeVirtualDev(xvdSnapshot);
		}
		xvd.setSnapshotPolicy(null);
		xvd.setSnapshotEnabled(false);
	}

	if (xvd.isCacheEnabled())
	{
		XSANBridge xsb = xvd.getSANBridge();
		XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
		if (xcr != null)
		{
			XVirtualDev xvdCache = xvd.getCacheResource();

			xcr.removeVirtualDev(xvdCache);
		}
		xvd.setCacheProperty(null);
		xvd.setCacheEnabled(false);
	}

	if (xvd.isHotZoneEnabled())
	{
		XSANBridge xsb = xvd.getSANBridge();
		XHotZoneResources xhzr = xsb.getLogicalResources().getHotZoneResources();
		if (xhzr != null)
		{
			XVirtualDev xvdHotZone = xvd.getHotZoneResource();

			// Only the hot zone resource is checked for null before removal.
			if (xvdHotZone != null)
			{
				xhzr.removeVirtualDev(xvdHotZone);
			}
		}
		xvd.setHotZonePolicy(null);
		xvd.setHotZoneEnabled(false);
	}

	// SAN and SAN TimeView devices leave their SAN resources parent, and type 24 leaves its
	// virtual tapes parent; any other type stays under its parent.
	if (xvd.isSAN() || xvd.isSANTimeView())
	{
		XSANResources xsr = (XSANResources) xvd.getParent();

		xsr.removeVirtualDev(xvd);
	}
    else if (xvd.getType() == 24)
    {
        XVirtualTapes xvts = (XVirtualTapes) xvd.getParent();
        
        xvts.removeVirtualDev(xvd);
    }

	// The partition is recomputed after all XML edits and before the whole XML is serialized for
	// the server.
	XmlUtil.updateIPStorPartition(guisb.xsb);
	
	boolean bRet = true;
	
	if (updateServer)
	{
		if (Global.isRemoteXML)
		{
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());

			try
			{
				nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if (nRet < 0)
				{
					// Every failure path aborts the bridge's pending change instead of committing
					// it.
					guisb.abort();
					return (nRet);
				}
			}
			catch (RPCTimeoutException ex)
			{
				guisb.abort();
				// Timeout, other RPC failures and any other exception each return their own fixed
				// code.
				return (150994945);
			}
			catch (RPCException ex)
			{
				guisb.abort();
				return (150994946);
			}
			catch (Exception ex)
			{
				guisb.abort();
				return (150994947);
			}

			bRet = guisb.commit();
		}
		else
		{
			bRet = GuiUtil.saveConfiguration(guisb);
		}
	}
	updateMenuState(false);
	
	// The tree node goes last, whatever commit or save returned.
	GuiUtil.removeNodeFromTree(this);
	
	return (0);
	}

	public final boolean addMirrorDataSet(XLocalDataSet xlds)
	{
		return (addMirrorDataSet(xlds, true));
	}

	/**
	 * The data set is added and the timestamp updated before the server call. The RPC carries no
	 * XML, only the handle and device ID. bDispMsg false suppresses both error dialogs but not the
	 * abort.
	 */
	public final boolean addMirrorDataSet(XLocalDataSet xlds, boolean bDispMsg)
	{
	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

	xvd.addLocalDataSet(xlds);
	
	xvd.updateTimestamp();
	
	XmlUtil.updateIPStorPartition(guisb.xsb);
	if (Global.isRemoteXML)
	{
		SANHost sanHost = guisb.getHost();
		AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), xvd.getID(), null);

		try
		{
			int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
			if (nRet < 0)
			{
				guisb.abort();
				if (bDispMsg)
				{
					new ErrorMessageDialog(Global.frame, 
                                    XmlNodeStr.GuiVirtualDev_title, 
                                    nRet); 
				}
					
				return (false);
			}
		}
		catch (Exception ex)
		{
			guisb.abort();

			if (bDispMsg)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                        XmlNodeStr.GuiVirtualDev_AddMirror_Error_text, 
                                        XmlNodeStr.GuiVirtualDev_title, 
                                        JOptionPane.ERROR_MESSAGE);
			}

			return (false);
		}

		guisb.commit();
		
		// The node is marked checked only after a successful commit.
		GuiUtil.setChecked(this, true);
	
	}
	else
	{
		GuiUtil.saveConfiguration(this);
	}
		
	refreshViewPanel();

	return (true);
	}
	


	/**
	 * Geometry is regenerated before the partition update so the serialized XML reflects the new
	 * size. Returns 0, the negative RPC result, a code derived from the exception, or the local
	 * save result.
	 */
	public final int expandVirtualDev()
	{
		xvd.updateTimestamp();

		xvd.generateGeometry();

		XmlUtil.updateIPStorPartition(xvd.getSANBridge());

		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost sanHost = guisb.getHost();
			ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
				if (nRet < 0)
				{
					guisb.abort();
					new ErrorMessageDialog(Global.frame, 
                                            XmlNodeStr.GuiVirtualDev_title, 
                                            nRet); 

					return (nRet);
				}
			}
			catch (Exception ex)
			{
				// Here the message is shown before the abort.
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                        XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text, 
                                        XmlNodeStr.GuiVirtualDev_title,
                                        JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return (IPStorError.getErrorCode(ex));
			}

			guisb.commit();
			
			if (xvd.hasMirror())
			{
			}
		}
		else
		{
			return (GuiUtil.saveServerConfiguration(this));
		}
		
		return (0);
	}
	
	
	public final void replicationSetupWizard()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
		{
			return;
		}
							
		// Check if the replication feature key is installed.
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		this.replicationSetupWizardAction.actionPerformed(null);
		
		this.refreshViewPanel();
	}
	
	/**
	 * Edits the replication policy.
	 */
	public final void replicationOptionsDialog()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		// A group ID above 0 marks snapshot group membership; if that group replicates, the policy
		// is edited at group level and this returns.
		if (xvd.getGroupSnapshotID() > 0)
		{	
			XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
			if (xsg != null && xsg.isReplicationEnabled())
			{
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                                Util.formatMessage(
                                                        XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text, 
                                                        xsg.getName(), 
                                                        "\t"
                                                ), 								
                                                XmlNodeStr.GuiVirtualDev_title, 
                                                JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if (xrds == null) {
            return;
        }
        XReplicationPolicy xrp = xrds.getReplicationPolicy();
        int interval = xrp.getInterval();
        xrp.getUnit();
        ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, xvd);
        replOptDlg.show();
        this.refreshViewPanel();
        if (interval == 0 && xrp.getInterval() != 0) {
        }
	}
	
	public final void removeReplicationDialog()
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        BreakReplicationDialog removeReplDlg = new BreakReplicationDialog(Global.frame, xvd, 1);
        removeReplDlg.show();
		this.refreshViewPanel();
	}

	/**
	 * Needs a remote data set. Passes 0 as isGroupID so id is read as this device's ID. When
	 * isDirty, replication starts at once without requesting a transaction.
	 */
	public boolean addReplica(boolean isDirty)
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if (xrds == null) {
            return false;
        }

        if (addReplica(guisb, 0, xvd.getID()))
        {
            if (isDirty) {
                startReplication(false);
            }
            return true;
        }
        return false;
	}

    /**
     * Any nonzero RPC result counts as failure and shows a dialog; an exception aborts silently
     * and returns false.
     */
    public static boolean addReplica(GuiSANBridge guisb, int isGroupID, int id)
    {
       if (Global.isRemoteXML)
        {
           
            SANHost sanHost = guisb.getHost();
            AddReplicaArgs args;
            args = new AddReplicaArgs(sanHost.getHandle(),
                    isGroupID,
                    id, 
                    GuiUtil.getEntireXML(guisb).getBytes());
            try
            {
                int nRet = sanHost.getRPCServer().SANConsoleRPCAddReplica_1(args);
                if (nRet != 0)
                {
                    guisb.abort();
                    new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);

                    return (false);
                }
            }
            catch (Exception ex)
            {
                guisb.abort();
                return (false);
            }

            guisb.commit();
            return true;
        }
        return GuiUtil.saveConfiguration(guisb);
    }

	/**
	 * The remote data set and replication flag are cleared locally before the server call and stay
	 * cleared whatever it returns. True only for a 0 result.
	 */
	public boolean removeReplication()
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			
        xvd.getRemoteDataSet();
        
        xvd.setRemoteDataSet(null);
		xvd.setReplicationEnabled(false);
        
        return (removeReplicationOnServer(guisb, 0, xvd.getID()) == 0);
	}
    

    /**
     * Returns -1 for a null bridge, an exception, or a failed local save; a nonzero RPC result is
     * returned as is after a dialog.
     */
    public static int removeReplicationOnServer(GuiSANBridge guisb, int isGroupID, int id)
    {
        int nRet = -1;

        if (guisb != null)
        {
            if (Global.isRemoteXML)
            {
                SANHost sanHost = guisb.getHost();
                RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), id);

                try
                {
                    nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
                    if (nRet != 0)
                    {
                        guisb.abort();
                        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);

                        return (nRet);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    guisb.abort();
                    return (nRet);
                }

                guisb.commit();

                return (0);
            }
            else
            {
                return GuiUtil.saveConfiguration(guisb) ? 0 : -1;
            }
        }
        else
        {
            return nRet; // guisb is null
        }
    }

	/**
	 * Same feature key check as the setup wizard; a failed check returns without starting.
	 */
	public final void startReplication(boolean requestTransaction)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
		{
			return;
		}
		
		// Check if the replication feature key is installed.
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		GuiUtil.startReplication(xvd, requestTransaction, XmlNodeStr.GuiVirtualDev_title);
	}

	public final void suspendReplication()
	{
        setReplicationSchedule(true);
        this.refreshViewPanel();
	}

	public final void resumeReplication()
	{
        
        setReplicationSchedule(false);
        this.refreshViewPanel();
	}

	/**
	 * true suspends the schedule, false resumes it.
	 */
	public final void setReplicationSchedule(boolean suspended)
	{
        GuiUtil.setReplicationSchedule(xvd, suspended, true, XmlNodeStr.GuiVirtualDev_title);
    }

	public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id)
	{
		return convertToReplicaOnServer(guisb, isGroupID, id, false);
	}
    
	public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id, boolean isRoleReversal)
	{
        return GuiUtil.convertToReplicaRPC(guisb, isGroupID, id, isRoleReversal);
    }
    
    
    /**
     * Moves the device from SAN resources to replica resources in the XML before any server work.
     * An existing TimeMark policy loses its schedule: automatic off, empty time of day, interval
     * 0, unit 1, start 0. With role reversal the tree is left unchanged.
     */
    public final boolean convertMyselfToReplica(boolean updateServer, boolean isRoleReversal)
	{
	XSANBridge xsb;
	XSANResources xsr;
	XReplicaResources xrr;

	// The parent is read first because the device is removed from it below.
	xsr = (XSANResources) xvd.getParent();

	xvd.setType(3);

	if (xvd != null)
	{
		if (xvd.isTimemarkEnabled())
		{
			if (xvd.getTimeMarkPolicy() != null)
			{
				xvd.getTimeMarkPolicy().setAutomatic(false);
				xvd.getTimeMarkPolicy().setTimeOfDay("");
				xvd.getTimeMarkPolicy().setInterval(0);
				xvd.getTimeMarkPolicy().setUnit(1);
				xvd.getTimeMarkPolicy().setStartingTime(0);
			}
		}
	}


	xsr.removeVirtualDev(xvd);

	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

	boolean bRet = true;

	xsb = guisb.xsb;

	xrr = xsb.getReplicaResources();

	xrr.addVirtualDev(xvd);
	
	XmlUtil.updateIPStorPartition(guisb.xsb);

    if (updateServer)
	{
        if (Global.isRemoteXML)
        {
            // RPC call to convert the device to a replica disk
            int nRet = convertToReplicaOnServer(guisb, 0, xvd.getID(), isRoleReversal);
            // On a nonzero result the XML already holds the device under replica resources.
            if (nRet != 0)
            {
                return (false);
            }
        }
        else
        {
            bRet = GuiUtil.saveConfiguration(guisb);
            if (!bRet)
            {
                return (bRet);
            }
        }
    }

    if (!isRoleReversal)
    {
        return convertMyselfToReplicaInTree(null);
    }
    else
    {
        return bRet;
    }
	}
    
    /**
     * The old node is replaced by a GuiReplicaDisk over the same device; a null parent means the
     * bridge's replica resources node.
     */
    public final boolean convertMyselfToReplicaInTree(GuiNode guiParent)
    {
        XSANBridge xsb = xvd.getSANBridge();
        updateMenuState(false);
        GuiUtil.removeNodeFromTree(this);
        GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
        if (guiParent == null)
        {
            GuiUtil.addChildNodeToTree(guivd, (GuiReplicaResources) xsb.getReplicaResources().getUserObject(), true);
        }
        else
        {
            GuiUtil.addChildNodeToTree(guivd, guiParent, true);
        }
        return true;
    }


	public boolean convertToReplicaDisk()
	{
		return (convertToReplicaDisk(true, false));
	}

	public boolean convertToReplicaDisk(boolean updateServer, boolean isRoleReversal)
	{
	// The parent row is taken before the node is replaced so the selection can return to it.
	int row = GuiUtil.getParentRowByNode(this);
	if (Global.showPhysicalComponents == true)
	{
	}

	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

	GuiVirtualDev guivd = null;
	
	// Conversion runs through the GuiVirtualDev attached to the device, not through this node.
	guivd = (GuiVirtualDev) xvd.getUserObject();
	
	// Tape devices are first unassigned from their TLE client; any nonzero result stops the
	// conversion.
	if (xvd.isTape() && GuiUtil.unassignFromTLEClient(guisb, xvd) != 0)
	{
		return (false);
	}

	if (guivd.convertMyselfToReplica(updateServer, isRoleReversal) == false)
	{
		return (false);
	}

	Global.tree.setSelectionRow(row);

	return (true);
	}
	
	public final void swapReplica()
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
						
		if (guisb == null)
		{
			return;
		}

		// Check if the replication feature key is installed.
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		roleReversalWizardAction.actionPerformed(null);
	}
	
	public final void stopReplica()
	{
		// Starts as canceled so the local mode and refused transaction returns report a cancel,
		// not a failure.
		Global.lastOperation = Global.OP_CANCELED;
		if (!Global.isRemoteXML)
		{
			return;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			
		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopReplication_title);
		if (ret != 0)
		{
			return;
		}


        // The RPC takes an array of IDs; here it holds just this device.
        int[] id = new int[1];
        id[0] = xvd.getID();

		StopReplicationArgs args = new StopReplicationArgs(guisb.getHandle(), id);
			
		try
		{
			ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCStopReplication_1(args);
		}
		catch (RPCTimeoutException ex)
		{
			ret = 150994945;
		}
		catch (RPCException ex)
		{
			ret = 150994946;
		}
		catch (Exception ex)
		{
			ret = 150994947;
		}
		
		// The transaction is ended on every path, success or failure.
		guisb.endTransaction();
		
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
		}
		Global.lastOperation = ((ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED);
		refreshViewPanel();
	}

	public final void cleanup()
	{
	// The device reference is dropped before the base cleanup runs.
	xvd = null;

	super.cleanup();
	}

	final void joinSnapshotGroup()
	{
		new JoinSnapshotGroupWizard(Global.frame, xvd); 
		refreshViewPanel();
	}

	final void removeFromSnapshotGroup()
	{
		RemoveSnapshotGroupMemberDialog dlg = new RemoveSnapshotGroupMemberDialog(Global.frame, xvd); 
		dlg.show();
		refreshViewPanel();
	}

    public final void createSnapshotResourceOption()
    {
        CreateSnapshotWizard dlg = new CreateSnapshotWizard(Global.frame, this);
        refreshViewPanel();
    }
    
    public final void expandSnapshotResourceOption()
    {
        ExpandResourceWizard dlg = new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());
        refreshViewPanel();
    }
}
