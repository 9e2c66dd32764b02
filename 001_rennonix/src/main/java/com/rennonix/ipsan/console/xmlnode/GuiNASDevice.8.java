package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.CreateShareWizard;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.NASFormatArgs;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.NASMakeNewDirArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class GuiNASDevice extends GuiNode implements IVirtualDev,
													TreeExpansionListener, INASDevice,
													ISnapshotGroupMember
{
	private String m_mountPath = "";
	public XVirtualDev xvd;

	private String m_deviceUsedSize = "";

	private String m_string;

	/**
	 * This single task entry holds the status of whichever promotion ran last, for both the QFS
	 * path and the plain path.
	 */
	TaskInfo[]	m_promoteMirrorTask =
		{
			new TaskInfo(1, null, XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text)
		};

	
	private class PromoteMirrorProcessor implements ITaskProcessor
	{
		GuiSANBridge		guisb = null;
		XVirtualDev			xvdRes = null;
		String				resName = null;
		TaskProcessDialog	taskProcessDlg = null;
		
		PromoteMirrorProcessor(GuiSANBridge guisb, XVirtualDev xvdRes, String name)
		{
			this.guisb = guisb;
			this.xvdRes = xvdRes;
			this.resName = name;
		}

		public void setProcessDialog(TaskProcessDialog dlg)
		{
			taskProcessDlg = dlg;	
		}
		
		public int  processTask(TaskInfo currentTaskInfo)
		{
			XVirtualDev xvdParent = null;
			XVirtualDev newxvd = null;
			
			if(xvdRes.isQFSDrive())
			{
				Vector drList = xvdRes.findQFSDrives();
				if(drList == null || drList.size() == 0)
				{
					// An empty or missing QFS drive list counts as success and promotes nothing.
					return 0;
				}
				String name = null;
				XVirtualDev xvdNext = null;
				int mDrives = 0;
				int dDrives = 0;
				for(int i = 0; i < drList.size(); i ++)
				{
					xvdNext = (XVirtualDev)drList.elementAt(i);
					newxvd = new XVirtualDev();
					// The first drive takes resName; later drives take default names from that
					// first drive, with data and meta counted separately. For drives [data, data,
					// meta] the names are resName, getDefaultDataDriveName(2),
					// getDefaultMetaDriveName(1), because the first data drive already raised
					// dDrives to 1.
					name = (xvdParent == null) ? 
							   resName : (xvdNext.getQFSType().equals("data"))?
									   (xvdParent.getDefaultDataDriveName(dDrives + 1)) : (xvdParent.getDefaultMetaDriveName(mDrives + 1));
					// The parent must be set before setQFSGuid below, so the first drive gets its
					// own GUID and every later drive gets that same GUID.
					if(xvdParent == null)
						xvdParent = newxvd;
					if(taskProcessDlg != null)
						taskProcessDlg.setDialogText(XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text + "\n" + name);
					newxvd.setName(name);
					newxvd.setQFSGuid(xvdParent.getGuid());
					newxvd.setQFSType(xvdNext.getQFSType());
					if(xvdNext.getQFSType().equals("data"))
						dDrives ++;
					else
						mDrives ++;
					// The loop stops at the first nonzero status. Drives promoted before it stay
					// promoted, because nothing here undoes them.
					m_promoteMirrorTask[0].m_nStatus = promoteSingleMirror(guisb, xvdNext, newxvd);
					if(m_promoteMirrorTask[0].m_nStatus != 0)
						return m_promoteMirrorTask[0].m_nStatus;
				}
			}
			else
			{
				newxvd = new XVirtualDev();
				newxvd.setName(resName);
				m_promoteMirrorTask[0].m_nStatus = promoteSingleMirror(guisb, xvdRes, newxvd);
			}
			
			// On the QFS path, reaching this line means every drive returned 0.
			return m_promoteMirrorTask[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			// Every error code maps to an empty message.
			return "";
		}
		
	}
	
	public final void snapCopy()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(136, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		snapshotCopyWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	public final boolean addMirrorDataSet(XLocalDataSet xlds)
	{
		return addMirrorDataSet(xlds, true);
	}

	public final boolean addMirrorDataSet(XLocalDataSet xlds, boolean bDispMsg)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The local model is changed before the RPC. On failure, the result of guisb.abort() is
		// returned instead of false.
		xvd.addLocalDataSet(xlds);
		// update the date and time stamp
		xvd.updateTimestamp();
		// The XML manipulation
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if (Global.isRemoteXML)
		{
			SANHost		sanHost = guisb.getHost();
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), xvd.getID(), null);

			try
			{
				// Only a negative return is failure. Zero or positive goes on to commit.
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0)
				{
					if (bDispMsg)
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return guisb.abort();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				if (bDispMsg)
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return guisb.abort();
			}
			guisb.commit();
			// The node is marked checked only after a remote add succeeds. Local mode saves the
			// configuration instead.
			GuiUtil.setChecked(this, true);
		}
		else
		{
			GuiUtil.saveConfiguration(this);
		}
		// Update subtree
		refreshViewPanel();
		return true;
	}
	
	/**
	 * The timestamp and geometry must be updated before the XML partition is rebuilt, because the
	 * whole XML is sent below. Returns 0, the negative RPC code, or a code derived from the
	 * exception.
	 */
	public final int expandVirtualDev()
	{
		// update the date and time stamp
		xvd.updateTimestamp();
		// Update the disk geometry
		xvd.generateGeometry();
		// The XML manipulation
		XmlUtil.updateIPStorPartition(xvd.getSANBridge());
		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost		sanHost = guisb.getHost();
			ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost.getHandle(), 
												xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
				if (nRet < 0)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
					guisb.abort();
					return nRet;
				}
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}
			guisb.commit();
			return 0;
		}
		else
		{
			return GuiUtil.saveServerConfiguration(this);
		}
	}
	
	/**
	 * Create a new share on this NAS device.
	 */
	public void createNewChildShare()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		if (!guisb.hasNASWriteAccess())
		{
			JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		new CreateShareWizard(
			Global.frame, guisb.getNNASConfig(), guisb.getNWindowsClientList(), this);
		//Setup current node's view choice.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
	
	public void createNewChildFolder()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		// Check access
		if (!guisb.hasNASWriteAccess())
		{
			JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		byte[] directoryPath = null;
		// The path is UTF-8 when i18n is on. If that encoding returns null, it falls back to the
		// platform default charset.
		if (Global.i18nSupported)
		    directoryPath = Util.UTF8Encoding(m_mountPath);
		if (directoryPath == null)
		    directoryPath = m_mountPath.getBytes();
		
		SANHost sanHost = guisb.getHost();
		NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
		NASGetDirListRes getDirListRes = null;
		try
		{
			getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
		}
		catch(Exception rpcex)
		{
			rpcex.printStackTrace();
		}
		// A null result also covers an RPC exception, since the catch above only prints the trace.
		if(getDirListRes == null || getDirListRes.msgCode < 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_failedToListDir, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Output directory list.
		NASDirName[] dirList = getDirListRes.dirList;
		String[] subDir = new String[dirList.length];
		for(int i = 0;i < dirList.length;i++)
		{
			// Entries with a null name leave a null slot in subDir.
			if(dirList[i].dirName != null)
			{
				if(Global.i18nSupported)
				    subDir[i] = Util.UTF8toString(dirList[i].dirName);
				if (subDir[i] == null)
	                subDir[i] = new String(dirList[i].dirName);
			}
		}
		
		// The dialog receives the mount path length in bytes of the default charset, not in
		// characters.
		CreateFolderDialog cfDialog = new CreateFolderDialog(subDir, m_mountPath.getBytes().length);
		cfDialog.show();
		
		String newFolderName = cfDialog.getNewFolderName();
		if(newFolderName == null)
			return;
		cfDialog.dispose();
		m_string = newFolderName;
		
		// The lock is taken only after a name is chosen. A nonzero result means no lock is held,
		// so this returns without endTransaction.
		int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiVirtualDev_title);
		if (lockRet != 0)
			return;

		String newDirPath = m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + newFolderName;
		directoryPath = null;
		if (Global.i18nSupported)
		    directoryPath = Util.UTF8Encoding(newDirPath);
		if (directoryPath == null)
		    directoryPath = newDirPath.getBytes();
		
		NASMakeNewDirArgs makeNewDirArgs = new NASMakeNewDirArgs(sanHost.getHandle(), directoryPath);
		int mkDirRtn = 0;

		try
		{
			mkDirRtn = sanHost.getRPCServer().NASConsoleRPCMakeNewDir_1(makeNewDirArgs);
		}
		catch(Exception rpcex)
		{
			Global.lastOperation = Global.OP_FAILED;
			return;
		}
		finally
		{
			// The transaction is released on success, on failure and on the exception path alike.
			guisb.endTransaction();
		}
		if(mkDirRtn < 0)
		{
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, mkDirRtn);
			// After a failed mkdir the children are rebuilt from the server instead of being
			// patched locally.
			reloadChildrenNode();
			return;
		}
		
		Global.lastOperation = Global.OP_SUCCEEDED;

		TreePath treePath = GuiUtil.getTreePath(this);
		// A node is added directly only when the subtree is already open. A collapsed node is
		// expanded instead.
		if(Global.tree.isExpanded(treePath))
		{
			//add a node.
			GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(newFolderName, newDirPath, null), this, true, false);
		}
		else
		{
			GuiUtil.setExpandedState(this, true);
		}
		
		//Setup current node's view choice.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
	
	/**
	 * Loading a folder node should load all of the children and change the state
	 * of this node.
	 */
	private final void reloadChildrenNode()
	{
		/*///////////////////////////////////////////////////////////////////////
		 * Check the mounted state
		 */
		
		if(!isMounted())
		{
			// An unmounted device shows no used size and keeps no folder children.
			m_deviceUsedSize = "";
			if (Global.currentTreeNode == this)
				refreshViewPanel();
			// we have to remove all its children (folders and files)
			if(!isLeaf())
				removeFolderNodes();
			return;
		}
		

		/*///////////////////////////////////////////////////////////////////////
		 * Check the device used size.
		 */
		
		// Get the used size of this device.
		m_deviceUsedSize = getDeviceUsedSizeFromServer();

		/*///////////////////////////////////////////////////////////////////////
		 * Remove all of the child nodes.
		 */
		
		removeFolderNodes();
		
		/*///////////////////////////////////////////////////////////////////////
		 * Ask the server for existing directory lists.
		 */
		byte[] directoryPath = null;
		if (Global.i18nSupported)
		    directoryPath = Util.UTF8Encoding(m_mountPath);
	    if (directoryPath == null)
	        directoryPath = m_mountPath.getBytes();
        String fullp = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
		NASGetDirListRes getDirListRes = null;
		try
		{
			getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
		}
		catch(Exception rpcex)
		{
			rpcex.printStackTrace();
			return;
		}
		if(getDirListRes.msgCode < 0)
			return;
		
		// Output directory list.
		NASDirName[] dirList = getDirListRes.dirList;
		String[] subDir = new String[dirList.length];
		for(int i = 0;i < dirList.length;i++)
		{
			if(dirList[i].dirName != null)
			{
				if(Global.i18nSupported)
		            subDir[i] = Util.UTF8toString(dirList[i].dirName);
				if (subDir[i] == null)
	                subDir[i] = new String(dirList[i].dirName);
			}
		}
		
		/*///////////////////////////////////////////////////////////////////////
		 * Create new sub-children.
		 */
		NNASShare nns = null;
		for(int i = 0;i < subDir.length;i++)
		{
			// Null slots and the ignored directory name get no tree node.
			if (subDir[i] == null || subDir[i].compareTo(XmlNodeStr.GuiNASDevice_IgnoreDirectory) == 0)
				continue;
			fullp = m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + subDir[i];
			NNASConfig nnc = guisb.getNNASConfig();
			if(nnc != null)
			{
				NNASShareList nnsl = nnc.getNASShareList();
				// A folder is linked to the share whose path equals its full path. With no NAS
				// config it gets none.
				nns = nnsl.getShareByPath(fullp);				
			}
			else
			{
				nns = null;
			}
			
			GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns), this, true, false);
		}
		
		if(Global.currentTreeNode == this)
			refreshViewPanel();	
	}
	
	public final void formatNasDisk()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		NNASConfig nnc = guisb.getNNASConfig();
		NNASProperties nnp = nnc.getNASProperties();
		NWindowsProperties nwp = nnp.getWindowsProperty();
		
		if(nwp.getAuditEnabled())
		{
			NNASShareList nnsl = nnc.getNASShareList();
			LinkedList auditList = nnsl.getShareByPrefixAuditPath(m_mountPath);
			// The audit-path prompt appears only when auditing is on and some share audits a path
			// under this mount. Cancelling it returns before any lock or server change.
			if(auditList.size() != 0)
			{
				Object[] shares = auditList.toArray();
				
				RemoveAuditPathDialog removeAuditPathDialog = 
					new RemoveAuditPathDialog(shares, XmlNodeStr.GuiNASDevice_formatToRemoveAuditPath);
					
				//If canceled, then just return.
				if(!removeAuditPathDialog.isOKPressed())
					return;
			}
		}
		
		SANHost sanHost = guisb.getHost();
		FormatNASResourceDialog formatDialog = new FormatNASResourceDialog(xvd, guisb.getNNASConfig());
		formatDialog.show();
		if (formatDialog.isFormatCanceled())
			return;
		
		formatDialog.dispose();
		xvd.getName();
		// The lock is taken only after both dialogs close, so no transaction is held while the
		// user chooses. A nonzero result means no lock was taken, so endTransaction must not be
		// called.
		int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), 
											XmlNodeStr.GuiVirtualDev_title);
		if (lockRet != 0)
			return;//User canceled or public Rpc excution error;

		((IConsoleFrame)Global.frame).setBusy(true);
		int nRet = 0;

		SetConfigArgs args = new SetConfigArgs(sanHost.getHandle(), 0,
				    GuiUtil.getEntireXML(guisb).getBytes());
		try
		{
			nRet = sanHost.getRPCServer().SANConsoleRPCSetConfig_1(args);
		}
		catch (Exception e)
		{
			// An RPC exception becomes this fixed code, so the error dialog below still gets a
			// negative status to show.
			nRet = 150994946;
		}
		if (nRet == 0)
		{			
			NUserQuotaList quota = nnc.getUserQuotaList();
			// User quotas for this device are dropped only after SetConfig returns exactly 0. The
			// NAS XML is sent afterwards so the server sees the list without them.
			quota.removeUserQuotaByVdevID(xvd.getID());
			NASSetXMLConfigArgs confArgs = new NASSetXMLConfigArgs(sanHost.getHandle(), 
					GuiUtil.getEntireNASXML(guisb), 0,0,0);
			try
			{
				nRet = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(confArgs);
			}
			catch (Exception ex)
			{
				nRet = 150994946;
				ex.printStackTrace();
			}
		}
		((IConsoleFrame)Global.frame).setBusy(false);
		// Only negative codes count as failure here. A positive SetConfig result skips the NAS
		// update and still commits.
		if (nRet < 0)
		{
			guisb.abort();
			guisb.endTransaction();
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_Format_text, nRet);
			return;
		}
		
		// The configuration is committed before the format RPC, so a failed format leaves the new
		// XML and the quota removal in place.
		guisb.commit();
		// format device
		NASFormatArgs formatArgs = new NASFormatArgs(sanHost.getHandle(), xvd.getID(), xvd.getName().getBytes());
		int formatRtn = 0;
		try
		{
			formatRtn = sanHost.getRPCServer().NASConsoleRPCFormat_1(formatArgs);
		}
		catch(Exception rpcex)
		{
			formatRtn = 150994946;
			//no return !
		}
		finally
		{
			// The transaction ends on every path once it has been taken, including when the format
			// RPC throws.
			guisb.endTransaction();
		}
		
		// Unlike the other RPC checks, any nonzero format result counts as failure, including the
		// exception code set above.
		if(formatRtn != 0)
		{
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_Format_text, formatRtn);
			return;
		}

		removeFolderNodes();
		
		// A nonzero result stops here, before the success flag and the DXML sync.
		if(removeSharesOfTheDevice(true) != 0)
			return;
		
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.syncDXML();
	}
	

	public final void expandNASResourceWizard()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		// The size is read before the wizard runs so growth can be detected afterwards.
		long oldSize = xvd.getSize();

		if (Global.showExpansionWarning)
		{
			WarningDialog dlg = new WarningDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, 
									XmlNodeStr.ExpandWarning_text, "Console.Expand.Warning"); //$NON-NLS-1$
			dlg.show();
			// The "show next time" choice is stored even when the user cancels.
			Global.showExpansionWarning = dlg.showNextTime();
			if(!dlg.isOKClicked())
			{
				return;
			}
		}
		
		expandNASResourceWizardAction.actionPerformed(null);
		
		// Folder nodes are dropped and the view is refreshed only when the size grew or the device
		// is a QFS drive.
		if(xvd.getSize() > oldSize || xvd.isQFSDrive())
		{
			if (!isLeaf())
				removeFolderNodes();
			refreshViewPanel();
		}	
	}
		
}
