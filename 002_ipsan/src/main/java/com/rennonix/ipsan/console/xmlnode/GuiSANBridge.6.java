package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.EnableSIRClusterWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRWizardforAIO;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirSetClusterRes;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.TLESetHostedBackupOptionArgs;
import com.rennonix.ipsan.rpc.TLESetNDMPOptionArgs;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNDMPOption;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge
	extends GuiNode
	implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	private GuiHostedBackupClient guihbc = null;
	/**
	 * Name prefix that marks a tape drive as an SIR drive for unassignSIRHostedBackupTapeDrives.
	 */
	private static String SIRDRIVE_PREFIX = "SIR-TapeDrive-";

	/**
	 * A nonzero return from TaskDlgBeginTransaction means no transaction was opened, so nothing is
	 * sent. The local NDMP flag changes only after the server accepts mode 1 with the cookie.
	 */
	private void enableNDMP(String cookieStr)
	{
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		TLESetNDMPOptionArgs arg = new TLESetNDMPOptionArgs(m_host.getHandle(), 1, cookieStr);
		Object[] argList = { arg };
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setNDMPRPC", argList, XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_EnableNDMPOption_text);
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			xsb.setNDMPEnabled(true);
			refreshIPStorServer();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_EnableNDMPOptionSuccess_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Called by name through invokeDefaultTaskProcessor, so renaming it breaks the string
	 * "setNDMPRPC". Exceptions are turned into error codes, and callers treat a negative value as
	 * failure.
	 */
	public Integer setNDMPRPC(TLESetNDMPOptionArgs arg)
	{
		int ret;
		try
		{
			ret = m_host.getRPCServer().SANConsoleRPCTLESetNDMPOption_1(arg);
		}
		catch (Exception ex)
		{
			ret = IPStorError.getErrorCode(ex);
		}
		return new Integer(ret);
	}

	/**
	 * Disabling is refused while any device is reserved for local use. This is checked before the
	 * transaction begins, so a refusal leaves nothing open.
	 */
	private void disableNDMP()
	{
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
		Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
		if (enumDevs.hasMoreElements())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_CannotDisableHostedBackupOption_text, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		// Mode 0 with an empty cookie turns NDMP off.
		TLESetNDMPOptionArgs arg = new TLESetNDMPOptionArgs(m_host.getHandle(), 0, "");
		Object[] argList = { arg };
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setNDMPRPC", argList, XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisableNDMPOption_text);
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			xsb.setNDMPEnabled(false);
			refreshIPStorServer();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DisableNDMPOptionSuccess_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Editing is offered only when a cookie is stored. The cookie is uudecoded to prefill the user
	 * name and password, and saving re-sends mode 1 with the new cookie.
	 */
	private void showNDMPProperties()
	{
		XNDMPOption xndmp = xsb.getProperties().getNDMPOption();
		String cookieStr = xndmp.getCookie();
		if (cookieStr != null && !cookieStr.equals(""))
		{
			Cookie cookie1 = new Cookie();
			cookie1.setCookie(UUEncode.uudecode(cookieStr.getBytes()));
			String usrname = cookie1.getUsername();
			String passwd = cookie1.getPassword();
			NDMPInfoDialog dlg = new NDMPInfoDialog(Global.frame, usrname, passwd);
			if (!dlg.isOkClicked()) return;
			if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
				true) != 0) return;
			TLESetNDMPOptionArgs arg = new TLESetNDMPOptionArgs(m_host.getHandle(), 1, dlg.getCookieStr());
			Object[] argList = { arg };
			int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setNDMPRPC", argList, XmlNodeStr.GuiSANBridge_title,
				XmlNodeStr.GuiSANBridge_SaveNDMPOption_text);
			endTransaction();
			if (ret < 0)
			{
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
			}
			else
			{
				xsb.setNDMPEnabled(true);
				refreshIPStorServer();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_NoNDMPProperties_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * The hosted-backup flag is changed on xsb before the XML is built, so the serialized
	 * configuration already carries the new state. If no XML can be produced, the RPC is skipped
	 * and the error code is reported instead.
	 */
	private void disableHostedBackup()
	{
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		xsb.setHostedBackupEnabled(false);
		int ret = 0;
		String xml = GuiUtil.getEntireXML(this);
		if (xml == null)
		{
			ret = IPStorError.getErrorCode(new Exception());
		}
		if (ret == 0)
		{
			// Mode 0 disables; the full configuration XML travels as bytes.
			TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(m_host.getHandle(), 0, xml.getBytes());
			Object[] argList = { arg };
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "setHostedBackupRPC", argList, XmlNodeStr.GuiSANBridge_title,
				XmlNodeStr.GuiSANBridge_DisableHostedBackupOption_text);
		}
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			guihbc = null;
			refreshHostedBackupOption();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_DisableHostedBackupOptionSuccess_text, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void enableHostedBackup()
	{
		if (RPC.call.TaskDlgBeginTransaction(this, 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title,
			true) != 0) return;
		xsb.setHostedBackupEnabled(true);
		int ret = 0;
		String xml = GuiUtil.getEntireXML(this);
		if (xml == null)
		{
			ret = IPStorError.getErrorCode(new Exception());
		}
		if (ret == 0)
		{
			TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(m_host.getHandle(), 1, xml.getBytes());
			Object[] argList = { arg };
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "setHostedBackupRPC", argList, XmlNodeStr.GuiSANBridge_title,
				XmlNodeStr.GuiSANBridge_EnableHostedBackupOption_text);
		}
		endTransaction();
		if (ret < 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			guihbc = new GuiHostedBackupClient(xsb.getTapeLibraryEmulation());
			refreshHostedBackupOption();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_EnableHostedBackupOptionSuccess_text, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Invoked by name through invokeDefaultTaskProcessor, so its name and signature must match
	 * "setHostedBackupRPC". It commits or aborts the open transaction depending on the result, so
	 * it must run between a begin and endTransaction. A syncXML failure is only printed and does
	 * not change the returned code.
	 */
	public Integer setHostedBackupRPC(TLESetHostedBackupOptionArgs arg)
	{
		int ret;
		try
		{
			ret = m_host.getRPCServer().SANConsoleRPCTLESetHostedBackupOption_1(arg);
		}
		catch (Exception ex)
		{
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret < 0)
		{
			abort();
		}
		else
		{
			commit();
			try
			{
				syncXML();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return new Integer(ret);
	}

	/**
	 * Returns silently when the host is not logged in, lacks write access, or the server cannot
	 * change system parameters.
	 */
	public void editSystemEnviromentVariables()
	{
		if (!m_host.isLoggedIn()) return;
		if (!m_host.hasWriteAccess())
		{
			return;
		}
		if (!xsb.supportChangeSystemParameters()) return;
		AdvSystemParameterDialog dlg = new AdvSystemParameterDialog(Global.frame, this);
		dlg.show();
	}

	private void enableSIRWizard()
	{
		new EnableSIRWizard(Global.frame, this);
	}

	/**
	 * Asks for confirmation first; the RPC runs by name through TaskCall inside a transaction, and
	 * the XML is resynchronised only on success.
	 */
	private void disableSIR()
	{
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_ConfirmToDisableSIR, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		int ret = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0)
		{
			return;
		}
		ret = TaskCall.call(this, "callDisableSIRRPC", XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_DisablingSIR);
		endTransaction();
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			try
			{
				syncXML();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void enableClusterSIRWizard()
	{
		new EnableSIRClusterWizard(Global.frame, this);
	}

	private void disableClusterSIR()
	{
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_ConfirmToDisableSIRCluster, XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		int ret = TaskCall.call(this, "callDisableSIRClusterRPC", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisablingSIRCluster);
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
	}

	/**
	 * When no SIR cluster is enabled, this only removes the bridge from its group and returns 0.
	 * Otherwise it sends a cluster with enable 0, an empty name and guid, and no nodes.
	 */
	public int callDisableSIRClusterRPC()
	{
		int ret = 0;
		if (!isSIRClusterEnabled())
		{
			GuiUtil.removeGuiSANBridgeFromGroup(this);
			return ret;
		}
		SirCluster cluster = new SirCluster();
		cluster.paramVersion.value = 1;
		cluster.param1.enable = 0;
		cluster.param1.name = "";
		cluster.param1.guid = "";
		cluster.param1.node = new SirNode[0];

		try
		{
			SANHost sanHost = getHost();
			SirSetClusterArgs arg = new SirSetClusterArgs(sanHost.getHandle(), 0, cluster);
			SirSetClusterRes res = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		// On success the cached cluster info and the SIR group are cleared, and the tree node
		// moves from the SIR group back under the bridge tree.
		if (ret == 0)
		{
			setSIRClusterInfo(null);
			m_host.setSIRGroup("");
			GuiUtil.removeGuiSANBridgeFromSIRGroup(this);
			GuiUtil.addBridgeTreeNode(this);
		}
		return ret;
	}

	/**
	 * Turns the SIR option off with storage type 0 and empty storage lists, which are empty arrays
	 * rather than null.
	 */
	public int callDisableSIRRPC()
	{
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = getHost().getHandle();

		arg.option.paramVersion.value = 1;
		SirOptionVersion1 option = arg.option.param1;
		option.enable = 0;
		option.storageType = 0;
		option.indexStorageList.sirStorage = new SirStorage[0];
		option.folderStorageList.sirStorage = new SirStorage[0];
		option.dataStorageList.sirStorage = new SirStorage[0];

		int ret = 0;

		try
		{
			SirSetOptionRes res = getHost().getRPCServer().RPCSirSetOption_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	/**
	 * Single-server variant: it clears both the group and the SIR group, but leaves the console
	 * tree unchanged.
	 */
	public int single_guisb_CallDisableSIRClusterRPC() // use for AIO system
	{
		int ret = 0;
		if (!isSIRClusterEnabled())
		{
			return ret;
		}
		SirCluster cluster = new SirCluster();
		cluster.paramVersion.value = 1;
		cluster.param1.enable = 0;
		cluster.param1.name = "";
		cluster.param1.guid = "";
		cluster.param1.node = new SirNode[0];

		try
		{
			SANHost sanHost = getHost();
			SirSetClusterArgs arg = new SirSetClusterArgs(sanHost.getHandle(), 0, cluster);
			SirSetClusterRes res = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret == 0)
		{
			setSIRClusterInfo(null);
			m_host.setGroup("");
			m_host.setSIRGroup("");
		}
		return ret;
	}

	/**
	 * Always a one-element list holding only this bridge, so loops over it run at most once.
	 */
	public List<GuiSANBridge> enumMembers()
	{
		List<GuiSANBridge> list = new Vector<GuiSANBridge>();
		list.add(this);
		return list;
	};

	private void enableSIRWizardforAIO() // for AIO system
	{

		new EnableSIRWizardforAIO(Global.frame, this);
	}

	/**
	 * Refused outright on a replica or replicator. Otherwise the order is: disable the cluster,
	 * remove the RDE server, then turn the SIR option off inside a transaction. A cluster failure
	 * stops everything. An RDE removal failure is shown, but the SIR option is still disabled
	 * afterwards.
	 */
	private void disableSIRforAIO() // for AIO system
	{
		if (isSirReplica())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSIRGroup_DisableCluster_Replica, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (isSirReplicator())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSIRGroup_DisableCluster_Replicator, XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_ConfirmToDisableSIR, XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;

		int ret = disableClusterforAIO();
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
			return;
		}

		ret = TaskCall.call(this, "removeRDEServer", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_RemoveRDEServer_text);
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}

		ret = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0)
		{
			return;
		}
		ret = TaskCall.call(this, "callDisableSIRRPCforAIO", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisablingSIR);
		endTransaction();
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		}
		else
		{
			try
			{
				m_guisb.syncXML();
			}
			catch (Exception ex)
			{
			}
		}
	}

	public int callDisableSIRRPCforAIO() // for AIO system
	{
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = getHost().getHandle();

		arg.option.paramVersion.value = 1;
		SirOptionVersion1 option = arg.option.param1;
		option.enable = 0;
		option.storageType = 0;
		option.indexStorageList.sirStorage = new SirStorage[0];
		option.folderStorageList.sirStorage = new SirStorage[0];
		option.dataStorageList.sirStorage = new SirStorage[0];

		int ret = 0;

		try
		{
			SirSetOptionRes res = getHost().getRPCServer().RPCSirSetOption_1(arg);
			ret = res.retCode;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	private int disableClusterforAIO()
	{
		int ret = TaskCall.call(this, "callDisableSIRClusterRPCforAIO", XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_DisablingSIRCluster);

		return ret;
	}

	/**
	 * Collects the GUIDs of every data storage in the cluster before disabling it, because a
	 * successful disable clears the cached cluster info. After each successful disable, those
	 * disks are passed to setSIRPersistentDiskName with 1. Members that are not logged in are
	 * skipped; if none is logged in, the result is 0.
	 */
	public int callDisableSIRClusterRPCforAIO()
	{
		int ret = 0;

		List<GuiSANBridge> vct = enumMembers();
		SirGetClusterRes sirCluster = null;
		List<PersistentDiskName> list = new Vector<PersistentDiskName>();

		for (GuiSANBridge guisb : vct)
		{
			if (!guisb.isLoggedIn()) continue;

			// Cluster info is read only from the first logged-in member and reused for the rest.
			if (sirCluster == null) sirCluster = guisb.getSIRClusterInfo();

			if (sirCluster != null)
			{
				for (SirNode node : sirCluster.cluster.param1.node)
				{
					for (SirHashSlice slice : node.hashAssignment.hashSlice)
					{
						for (SirStorage storage : slice.dataStorageList.sirStorage)
						{
							list.add(new PersistentDiskName(storage.guid, "", 0));
						}
					}
				}
			}

			ret = guisb.single_guisb_CallDisableSIRClusterRPC();
			// The first failure stops the loop, so later members are not disabled and the disks
			// are not updated.
			if (ret != 0) break;

			if (list.size() > 0)
			{
				RPC.call.setSIRPersistentDiskName(guisb, list, 1);
			}
		}
		return ret;
	}

	/**
	 * Returns 0 when there is no hosted-backup client. Only connections whose drive name starts
	 * with SIRDRIVE_PREFIX are released. The first failure is returned at once, and drives
	 * released before it stay released.
	 */
	private int unassignSIRHostedBackupTapeDrives()
	{
		int ret = -1;

		if (guihbc == null) return 0;

		Vector driveList = new Vector();
		Enumeration enumC = guihbc.children();
		if (enumC.hasMoreElements())
		{
			while (enumC.hasMoreElements())
			{
				GuiNode guiNode = (GuiNode) enumC.nextElement();
				if (guiNode instanceof GuiHostedBackupConnection)
				{
					XVirtualDev xvd = (XVirtualDev) ((GuiHostedBackupConnection) guiNode).getXNode();
					if (xvd.getName().startsWith(SIRDRIVE_PREFIX))
					{
						driveList.add(xvd);
					}
				}
			}
		}

		for (int i = 0; i < driveList.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) driveList.elementAt(i);
			IVirtualTapeContainer guivtc = (IVirtualTapeContainer) xvd.getUserObject();
			String vdevname = xvd.getName();
			ret = guivtc.releaseVLibFromLocalSystem(false, false, null, true, true);

			if (ret != 0)
			{
				Debug.out(0L, "GuiSANBridge", "Unassign tape drive " + vdevname + " failed.");
				return ret;
			}
		}

		return 0;
	}

	/**
	 * Deletes only drives that have no assigned client, that is, a count of 0 or less. It stops at
	 * the first failed delete and returns that code.
	 */
	private int deleteSIRHostedBackupTapeDrives()
	{
		int ret = 0;

		Vector driveList = getGuiVirtualTapeDrives().xvtds.getVirtualTapeDrives();
		Vector source = new Vector();
		for (int i = 0; i < driveList.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) driveList.elementAt(i);
			if (GuiUtil.getAssignedClientCountForVLibAndVDrive(this, xvd) <= 0)
			{
				source.add(xvd);
			}
		}

		for (int i = 0; i < source.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) source.elementAt(i);
			ret = deleteDrive(xvd.getID());
			if (ret != 0)
			{
				return ret;
			}
		}

		return 0;
	}
}
