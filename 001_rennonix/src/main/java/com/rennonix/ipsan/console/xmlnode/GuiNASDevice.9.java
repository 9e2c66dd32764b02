package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.NASAttachDeviceExArgs;
import com.rennonix.ipsan.rpc.NASDetachDeviceArgs;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.NASMountDeviceArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.rpc.NASUmountDeviceArgs;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class GuiNASDevice extends GuiNode
	implements
        IVirtualDev,
        TreeExpansionListener,
        INASDevice,
		ISnapshotGroupMember
{
	private String m_mountPath = "";

    public XVirtualDev xvd;

    private String m_deviceUsedSize = "";

    public final void attachNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;
        // Begin a transaction only when the caller has not already opened one, and end only the
        // one begun here, so this method can run inside a larger transaction without closing it
        // early.
        boolean requestTransaction = !guisb.isInTransaction();
        if( requestTransaction )
        {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

            if( ret != 0 )
                return;
        }

        SANHost sanHost = (SANHost)guisb.getSANHost();

        Vector vector = xvd.getVirtualDevConnectionList();
        XVirtualDevConnection xvdc = (XVirtualDevConnection)vector.get(0);
        if(xvdc == null)
        {
            if( requestTransaction )
                guisb.endTransaction();
            return;
        }

        // map the connection access type to the NAS attach mode
        int attachMode = 0;
        int accesstype = xvdc.getAccess();
        // Access type 1 maps to attach mode 1, 2 to 0, 3 to 2 and 4 to 3. Any other access type
        // keeps mode 0, the same as type 2.
        if(accesstype == 1)
            attachMode = 1;
        else if(accesstype == 2)
            attachMode = 0;
        else if(accesstype == 3)
            attachMode = 2;
        else if(accesstype == 4)
            attachMode = 3;

        NASAttachDeviceExArgs attachArgs = new NASAttachDeviceExArgs(
                sanHost.getHandle(),
                xvdc.getID(),
                attachMode,
                xvdc.getAdapterNumber(),
                xvdc.getChannel(),
                xvdc.getSCSIID(),
                xvdc.getLUN(),
                xvdc.getVDevName().getBytes()
            );

        // An exception from the RPC leaves nRet at 0, so the error dialog below only shows a code
        // returned by the server.
        int nRet = 0;
        try
        {
            nRet = sanHost.getRPCServer().NASConsoleRPCAttachDeviceEx_1(attachArgs);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
        finally
        {
            if( requestTransaction )
                guisb.endTransaction();
        }

        if( nRet != 0 )
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
    }


    public final void detachNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;
        boolean requestTransaction = !guisb.isInTransaction();
        if( requestTransaction )
        {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

            if( ret != 0 )
                return;
        }

        SANHost sanHost = (SANHost)guisb.getSANHost();

        NASDetachDeviceArgs detachArgs = new NASDetachDeviceArgs(sanHost.getHandle(), xvd.getID());

        int nRet = 0;
        try
        {
            nRet = sanHost.getRPCServer().NASConsoleRPCDetachDevice_1(detachArgs);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            return;
        }
        finally
        {
            if( requestTransaction )
                guisb.endTransaction();
        }
    }

	/**
	 * Holds a single entry. MountNASProcessor writes the mount result into slot 0, and
	 * mountNasDevice reads it back after the progress dialog.
	 */
	TaskInfo[] m_mountTaskInfoList = null;
	TaskProcessDialog m_mountTaskProcessDlg = null;

    public final void mountNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( guisb == null )
            return;

        if( !guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) )
            return;

        boolean withInvisibleShares = false;

        MountNASResourceDialog mountDialog = new MountNASResourceDialog(xvd, withInvisibleShares);
        mountDialog.show();

        if(mountDialog.isMountCanceled())
            return;

        if(!mountDialog.isMountSet())
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_MountLoginReplica_text,
                XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Read everything needed from the mount dialog before dispose() is called on it.
        boolean changed = mountDialog.isOptionChanged();
        XSANBridge targetBridge = mountDialog.getTargetBridge();
        GuiSANBridge guiTargetBridge = null;
        if(targetBridge != null)
            guiTargetBridge = (GuiSANBridge)targetBridge.getUserObject();

        mountDialog.dispose();

    	m_mountTaskInfoList = new TaskInfo[] {new TaskInfo(0, null, "")};

		m_mountTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
			new MountNASProcessor(guiTargetBridge, changed), m_mountTaskInfoList );
		m_mountTaskProcessDlg.show();

		// A status of 0 in slot 0 means success. In that case the configuration is resynced from
		// the server.
		if( m_mountTaskInfoList[0].m_nStatus == 0 )
        {
            Global.lastOperation = Global.OP_SUCCEEDED;
			guisb.syncDXML();
        }
        else
            Global.lastOperation = Global.OP_FAILED;
    }

	/**
	 * Runs the mount as the task of a TaskProcessDialog. It returns 0 on success, -1 when a
	 * transaction cannot be opened, -2 when saving the configuration fails, -3 when the mount RPC
	 * throws, and otherwise the server's code.
	 */
	public class MountNASProcessor implements ITaskProcessor
	{
        GuiSANBridge guiTargetBridge;
        boolean m_changed;

		public MountNASProcessor(GuiSANBridge target, boolean changed)
		{
            guiTargetBridge = target;
            m_changed = changed;
		}

		public int processTask( TaskInfo currentTaskInfo )
		{
			m_mountTaskInfoList[0].m_nStatus = mountNAS();

			return m_mountTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage( int errorCode )
		{
			return "";
		}

		private int mountNAS()
		{
            int ret = 0;

            // The target bridge's transaction is opened before this device's own bridge. Every
            // exit path below releases each transaction that was opened here.
            boolean targetReqTransaction = false;
            if(guiTargetBridge != null)
            {
                targetReqTransaction = !guiTargetBridge.isInTransaction();
                if( targetReqTransaction )
                {
                    ret = guiTargetBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
                    if( ret != 0 )
                        return -1;
                }
            }

            // get XML Configuration here
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(GuiNASDevice.this);

            boolean requestTransaction = !guisb.isInTransaction();
            if( requestTransaction )
            {
                ret = guisb.beginTransaction(0, true, m_mountTaskProcessDlg, XmlNodeStr.GuiVirtualDev_title);

                if( ret != 0 )
				{
                    // This device's bridge could not be locked, so release the target bridge that
                    // was already locked. Otherwise it would stay in a transaction.
                    if(guiTargetBridge != null && targetReqTransaction)
                        guiTargetBridge.endTransaction();

                    return -1;
				}
            }

            // Update XML if necessary
            if(m_changed)
            {
                boolean saveSuccessed = true;
                // Save the replica target first. The primary configuration is saved only if that
                // save succeeded, so a failed replica save leaves the primary unchanged.
                if(guiTargetBridge != null)
                {
                    m_mountTaskProcessDlg.setDialogText(XmlNodeStr.GuiNASDevice_MountUpdateReplica_text);
                    saveSuccessed = GuiUtil.saveConfiguration(guiTargetBridge);
                }
                if(saveSuccessed)
                {
                    m_mountTaskProcessDlg.setDialogText(XmlNodeStr.GuiNASDevice_MountUpdatePrimary_text);
                    saveSuccessed = GuiUtil.saveConfiguration(GuiNASDevice.this);
                }

                if(!saveSuccessed)
                {
                    // Both transactions are released before the error dialog is shown.
                    if( requestTransaction )
                        guisb.endTransaction();

                    if(guiTargetBridge != null && targetReqTransaction)
                        guiTargetBridge.endTransaction();

                    JOptionPane.showMessageDialog(m_mountTaskProcessDlg, XmlNodeStr.GuiNASDevice_MountFailToUpdateServerXML_text,
                        XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

                    return -2;
                }
            }

            m_mountTaskProcessDlg.setDialogText(XmlNodeStr.GuiNASDevice_MountFileSystem_text);
            // make RPC call
			SANHost sanHost = (SANHost)guisb.getSANHost();

            NASMountDeviceArgs mountArgs = new NASMountDeviceArgs(sanHost.getHandle(), xvd.getID());

            int nRet = 0;
            try
            {
                nRet = sanHost.getRPCServer().NASConsoleRPCMountDevice_1(mountArgs);
            }
            catch( Exception ex )
            {
                // Any nonzero value makes the task report failure.
                nRet = -3;
                ex.printStackTrace();
            }
            finally
            {
                if( requestTransaction )
                    guisb.endTransaction();

                if( guiTargetBridge != null && targetReqTransaction )
                    guiTargetBridge.endTransaction();
            }

            return nRet;
		}
	}

	/**
	 * Depends on m_mountPath, which is empty until confirmKillConnUnmount or makeShareAvailable
	 * sets it.
	 */
	private boolean hasInvisibleCIFSShare()
	{
        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0)
            return false;
        else
        {
            NNASShare ns = null;
            NWindowsShare nws = null;
            for(int i = 0; i < list.size(); i++)
            {
                ns = (NNASShare)(list.get(i));

                nws = ns.getWindowsShare();
                if(nws != null)
                {
                    if(!nws.isAvailable())
                        return true;
                }
            }
        }

        return false;
	}

	/**
	 * Counts a share only if it has a non-empty Windows share name. Like hasInvisibleCIFSShare, it
	 * uses whatever m_mountPath was last set to.
	 */
	public final boolean hasCIFSShare()
	{
        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0)
            return false;
        else
        {
            NNASShare ns = null;
            String shareName = null;
            for(int i = 0; i < list.size(); i++)
            {
                ns = (NNASShare)(list.get(i));

                shareName = ns.getWindowsShareName();
                if(shareName != null && shareName.length() != 0)
                    return true;
            }
        }

        return false;
	}

    public final void unmountNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( guisb == null )
            return;

        if( !guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) )
            return;

        // check if there exists any client Windows session using CIFS shares on this device
        if(!confirmKillConnUnmount(XmlNodeStr.GuiNASDevice_UnmountConfirm))
            return;

        int ret = 0;
        boolean requestTransaction = !guisb.isInTransaction();
        if( requestTransaction )
        {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

            if( ret != 0 )
                return;
        }

        SANHost sanHost = (SANHost)guisb.getSANHost();

        NASUmountDeviceArgs unmountArgs = new NASUmountDeviceArgs(
                sanHost.getHandle(),
                xvd.getID()
            );

        int nRet = 0;
        try
        {
            nRet = sanHost.getRPCServer().NASConsoleRPCUmountDevice_1(unmountArgs);
        }
        catch( Exception ex )
        {
            // A fixed nonzero code, so a thrown RPC still goes through the failure path and the
            // error dialog below.
            nRet = 150994947;
            ex.printStackTrace();
        }
        finally
        {
            if( requestTransaction )
                guisb.endTransaction();
        }

        if( nRet != 0 )
        {
            Global.lastOperation = Global.OP_FAILED;
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);

            return;
        }
        else
            Global.lastOperation = Global.OP_SUCCEEDED;

        // remove folder nodes under the device
        removeFolderNodes();
        m_deviceUsedSize = XmlNodeStr.GuiNASDevice_NotAvailable;
        guisb.syncDXML();

        // Refresh the view only when this node is the one on display.
        if(Global.currentTreeNode == this)
            refreshViewPanel();
    }

    /**
     * Returns true when there is nothing to warn about: no shares on the mount path, or no active
     * SMB connections to its named shares. It also returns true when the user accepts the warning.
     * It returns false when no bridge is found or the user cancels. It also updates m_mountPath as
     * a side effect.
     */
    public final boolean confirmKillConnUnmount(String message)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if(guisb == null)
            return false;

        NNASConfig nnc = guisb.getNNASConfig();
        NNASShareList nnsl = nnc.getNASShareList();

        // For example, with a device named vd1 this builds "/nas", then the slash text, then
        // "vd1".
        m_mountPath = "/" + "nas" + XmlNodeStr.GuiNASDevice_Slash_text + xvd.getName();

        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0) // no shares created, that means =====> no existing connections

            return true;

        LinkedList shareNameList = new LinkedList();
        for(int i = 0; i < list.size(); i++)
        {
            NNASShare ns = (NNASShare)(list.get(i));
            String shareName = ns.getWindowsShareName();
            if(shareName != null && shareName.length() != 0)
                shareNameList.add(shareName);
        }
        Object[] active = NasGuiUtil.getSmbConnectionBySharesName(this, shareNameList);

        if(active.length == 0) // no existing connections
            return true;

        KillConnectionDialog warnDialog = new KillConnectionDialog(active, message, nnc, guisb.getNWindowsClientList());
        if(warnDialog.isCancelPushed())
            return false;

		// the connection to the device will be broken
        active = null;

        return true;
    }

    /**
     * The availability flags are changed in memory first. The whole NAS XML is then sent, and
     * abortNASConfig or commitNASConfig decides whether the change is kept. The method returns 0
     * without any RPC when the device has no shares.
     */
    public int makeShareAvailable(boolean enable)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if(guisb == null)
            return -1;

		NNASConfig nnc = guisb.getNNASConfig();

		m_mountPath = "/" + "nas" + XmlNodeStr.GuiNASDevice_Slash_text + xvd.getName();

        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0) // no shares created, that means =====> no existing connections
            return 0;
		else
		{
            NNASShare ns = null;
            NWindowsShare nws = null;
            for(int i = 0; i < list.size(); i++)
            {
                ns = (NNASShare)(list.get(i));

                nws = ns.getWindowsShare();
                if(nws != null)
                    nws.setAvailable(enable);
            }
		}

        // Unlike the other methods, this always opens its own transaction instead of checking
        // isInTransaction first.
        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if( ret != 0 )
                return -1;

        SANHost sanHost = guisb.getHost();

        NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(),
						GuiUtil.getEntireNASXML(guisb), 1, 1, 0);

        int rtn = 0;
        try
        {
            rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
        }
        catch( Exception rpcex )
        {
            rpcex.printStackTrace();
            guisb.endTransaction();
            guisb.abortNASConfig();
            return -1;
        }

        // A nonzero server code is handled the same way as an exception: end the transaction and
        // discard the pending in-memory change.
        if(rtn != 0)
        {
            guisb.endTransaction();
            
            guisb.abortNASConfig();

            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, rtn);
            return -1;
        }

		guisb.endTransaction();

        // update in memory configuration
        guisb.commitNASConfig();

        return 0;
    }

	public void treeCollapsed(TreeExpansionEvent e)
	{
        // nothing is done here
	}

	/**
	 * Rebuilds this device's folder children from the server's directory list on every expansion.
	 * It does this only for remote XML, only when this node itself is expanded, and only while the
	 * device is mounted.
	 */
	public void treeExpanded(TreeExpansionEvent e)
	{
        // disabled for offline mode
        if(!Global.isRemoteXML)
            return;

		// we first get the node
		TreePath path = e.getPath();
		GuiNode guiNode = (GuiNode)path.getLastPathComponent();		// get the node

		if(guiNode != this)
        {
			return;
        }

        if(!isMounted())
            return;

        // add subdirectories under the device
		String 	fullp = null;

		// get all subdirectories under the mounted directory
        // setup I18N to make RPC call
        byte[] directoryPath = null;
        // The path is sent as UTF-8 when i18n is on. If it is off, or the encoding returns null,
        // the default platform bytes are used.
        if(Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(m_mountPath);
        if(directoryPath == null)
            directoryPath = m_mountPath.getBytes();

        // do the actual RPC call
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = (SANHost)guisb.getHost();

        NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);

        NASGetDirListRes getDirListRes = null;
        try
        {
            getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
        }
        catch( Exception rpcex )
        {
        }

        // A thrown RPC leaves the result null, so an unreachable server or a negative msgCode
        // leaves the tree unchanged.
        if(getDirListRes == null || getDirListRes.msgCode < 0)
            return;

        NASDirName[] dirList = getDirListRes.dirList;

        // convert into a string array
        String[] subDir = new String[dirList.length];

        for(int i = 0; i < dirList.length; i++)
        {
            // first try to decode nas data (binary)
            if(dirList[i].dirName != null)
            {
                if(Global.i18nSupported)
                    subDir[i] = Util.UTF8toString(dirList[i].dirName);
                // Same fallback as the path: use platform-default decoding when UTF-8 decoding is
                // off or fails.
                if(subDir[i] == null)
                    subDir[i] = new String(dirList[i].dirName);
            }
        }

		// Remove all old folder entries under this device for refreshing
		removeFolderNodes();

		NNASShare nns = null;

		// add subdir to tree panel
		for(int i = 0; i < subDir.length; i++)
		{
			// Entries with a null name and the ignored directory name are skipped.
			if( subDir[i] != null && subDir[i].compareTo(XmlNodeStr.GuiNASDevice_IgnoreDirectory) != 0)
			{
				fullp = m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + subDir[i];

				NNASConfig nnc = guisb.getNNASConfig();
				if(nnc != null)
				{
            		NNASShareList nnsl = nnc.getNASShareList();
        	    	// nns stays null when there is no NAS config or no share at that path.
        	    	// GuiNASFolderUnit is built with null in that case.
        	    	nns = nnsl.getShareByPath(fullp);
				}
				else
					nns = null;

				GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns), this, true, false);
			}
		}
	}

	/**
	 * When status is true, both wizard actions are disabled. Expand is also disabled for devices
	 * that are not virtual or that have a mirror.
	 */
	private void setNASPulldownStatus(boolean status)
	{
        createNASResourceWizardAction.setEnabled(!isFormatting() && !getCreated() && !status);
        expandNASResourceWizardAction.setEnabled(!status
                && xvd != null && xvd.isVirtualDevice() && !xvd.hasMirror());
	}

	private final void quotaManagement()
	{
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if(!guisb.hasNASWriteAccess())
        {
            JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        QuotaManagerDialog quotaDlg = new QuotaManagerDialog(xvd, guisb.getNNASConfig(), guisb.getNWindowsClientList());
	}

    // for server to resync all existing users' quota
    private final int resyncQuota()
    {
        int ret = 0;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = (SANHost)guisb.getSANHost();

        ret = guisb.beginTransaction(0, true, Global.frame, XmlNodeStr.GuiVirtualDev_title);

        if( ret != 0 )
                return -1;

        NWindowsUserList nwul = guisb.getNWindowsClientList().getWindowsUserList();
        // calculate the number of users
        int[] changedUserID = new int[nwul.getUserCount()];

        Enumeration users = nwul.enumerateWindowsUsers();
        int i = 0;
        while( users.hasMoreElements() )
        {
            NWindowsUser user = (NWindowsUser)users.nextElement();

            changedUserID[i++] = user.getUserID();
        }

        NASSetXMLUserQuotaArgs nasSetXMLUserQuota = new NASSetXMLUserQuotaArgs(sanHost.getHandle(), changedUserID, GuiUtil.getEntireNASXML(guisb));

        try
        {
            ret = sanHost.getRPCServer().NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
        }
        catch( Exception rpcex )
        {
            rpcex.printStackTrace();
            ret = -1;
        }
        finally
        {
            // The transaction is ended before the commit or abort below, on both the success path
            // and the failure path.
            guisb.endTransaction();
        }

        if(ret != 0)
            guisb.abortNASConfig();
        else
            guisb.commitNASConfig();   // update configuration memory

        return ret;
    }

	// virtual device remote replication setup wizard
	public final void replicationSetupWizard()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( guisb == null )
            return;

        // Uses a different license number from mount and unmount, which check 128.
        if( !guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) )
            return;

        replicationSetupWizardAction.actionPerformed(null);
        refreshViewPanel();
    }
}
