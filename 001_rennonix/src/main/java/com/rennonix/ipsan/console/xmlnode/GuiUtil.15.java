package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.rpc.Barcode;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.FCAdapterStatus;
import com.rennonix.ipsan.rpc.GetFCAdapterStatusArgs;
import com.rennonix.ipsan.rpc.GetFCAdapterStatusRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.ScanSCSIBusArgs;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusArgs;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Args;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Res;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEVTapeInfo5;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Dialog;
import java.awt.Window;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class GuiUtil {

	public static void saveConsoleOptions()
	{
		Global.props.setProperty("Console.Options.ServerTimeout", ""+Global.timeoutInterval);
		Global.props.setProperty("Console.Options.UpdateFrequency", ""+Global.updateFrequency);
		Global.props.setProperty("Console.Options.RememberPassword", ""+Global.rememberPassword);
		Global.props.setProperty("Console.LogFileOption", ""+Global.newConsoleLogFileOption);
		Global.props.setProperty("Console.Options.AutoRefreshIPTrunkInfo", ""+Global.autoRefreshIPTrunkInfo);		
		Global.props.setProperty("Console.Options.IPTrunkInfoRefreshInterval", ""+Global.IPTrunkInfoRefreshInterval);		
		Global.props.setProperty("Console.Options.DisableWelcomeScreen", ""+Global.DisableWelcomeScreen);
		Global.props.setProperty("Console.Options.isAdvancedMode", ""+Global.isAdvancedMode);
		Global.props.setProperty("Console.Accessibility.EnableScan", ""+AccessibilityPackage.isEnableScan());
		
        writeToCustomFile();
	}
	
	public static void writeToCustomFile() {
		try {
		    FileOutputStream out = new FileOutputStream("IPStorConsole.custom");
		    String pair, key;
			// Writes every property held in Global.props, not only the options set above.
			SortedSet sortedProperties = new TreeSet(Global.props.keySet());
			for(Iterator keys = sortedProperties.iterator(); keys.hasNext();) {
				key = (String) keys.next();
		    	pair = key + "=" + Global.props.get(key) + "\n";
		    	char[] chars = pair.toCharArray();
					for (int i = 0; i < chars.length; i++) {
					// Backslashes are doubled so that reading the file back as properties, where a
					// backslash starts an escape, gives the stored value unchanged. Keys are
					// sorted to keep the file order stable.
					if(chars[i] == '\\')
						out.write('\\');
					// FileOutputStream.write(int) keeps only the low 8 bits, so each char becomes
					// one byte.
					out.write(chars[i]);
				}
			}
		    out.close();
		} catch (Exception e) {
		}

	}	
	
	public static int createShareSecretRPC(GuiSANBridge guisbPrimary, GuiSANBridge guisbTarget,
										   String targetServerIP, boolean requestTransaction, 
										   java.awt.Dialog parentDialog)
	{
		// Returns 1, not an RPC error code, for missing arguments.
		if (guisbPrimary == null || guisbTarget == null || targetServerIP == null)
			return 1;
		
		int ret = 0;
		boolean isLocalServer = guisbPrimary.xsb.getName().equals(guisbTarget.xsb.getName());

		// For a local XML session, or when primary and target are the same server, no RPC is made
		// and 0 is returned.
		if (Global.isRemoteXML && !isLocalServer)
		{
			if (requestTransaction)
			{
				TransactionProcessor tp = new TransactionProcessor();
				ret = tp.beginTransaction(guisbPrimary, parentDialog, true, null, 0);
				if (ret != 0)
					return ret;
			}

			try {
				CreateFailoverShareSecretArgs createSSArgs = 
				    new CreateFailoverShareSecretArgs(guisbPrimary.getHandle(),		// handle
													  guisbTarget.xsb.getName().getBytes(), 			// remServerName
													  targetServerIP.getBytes(), 					// remServerIP
													  guisbTarget.getUsername().getBytes(), 		// remServerUid
													  guisbTarget.getPassword().getBytes() 			// remServerPwd
													  );
				ret = ((SANConsoleRPC)guisbPrimary.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}

			// Ends the transaction even when the RPC failed, because the exception was already
			// turned into ret.
			if (requestTransaction)
				guisbPrimary.endTransaction();
		}
		
		return ret;
	}

	public static String getVTapeDriveStatus(int status) 
	{
		// Codes 1 to 5 are known; anything else shows as not available.
		switch(status){
		case 1: return XmlNodeStr.VirtualTapeDriveStatus_Empty;
		case 2: return XmlNodeStr.VirtualTapeDriveStatus_Loaded;
		case 3: return XmlNodeStr.VirtualTapeDriveStatus_Ejected;
		case 4: return XmlNodeStr.VirtualTapeDriveStatus_Offline;
		case 5: return XmlNodeStr.VirtualTapeDriveStatus_PassThrough;
		}
		return XmlNodeStr.Value_NA;
	}
	
	public static boolean isTapeScheduledForDeletion(XVirtualDev xvdev)
	{
		if (!xvdev.isTape())
			return false;
		int ret = getVTapeInfo(xvdev);
		// The deletion time is used only when getVTapeInfo returned 0.
		if (ret == 0 && xvdev.getTapeTime2Del() != 0)
			return true;
		
		return false;
	}
	
	public static boolean checkTapeDeletionSchedule(GuiSANBridge guisb, XVirtualDev xvdev, String strOperation)
	{
		// True means the caller may go on; false only when the user declined.
		if (!isTapeScheduledForDeletion(xvdev))
			return true;
		
		String message = Util.formatMessage
						(XmlNodeStr.RemoveAutoReplTapeScheduledToBeDeleted_Confirmation, 
						 (strOperation==null||strOperation.length()<=0)?XmlNodeStr.operation_text:strOperation, "\t");
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if (!confirmDialog.isOKClicked())
			return false;
		
		return true;
	}
	
	public static boolean isTapeInExportJobQueue(XVirtualDev xvdev)
	{
		if (!xvdev.isTape())
			return false;
		
		TLEJobInfo jobInfo = checkInJobQueue(xvdev);
		if (jobInfo != null && isTLEExportJob(jobInfo.jobType))
			return true;
		
		return false;
	}
	
	public static boolean checkExportJob(Window parentWindow, String strTitle, XVirtualDev xvdev, String strOperation)
	{
		if (isTapeInExportJobQueue(xvdev))
		{
			JOptionPane.showMessageDialog(parentWindow, 
									      Util.formatMessage
									      (XmlNodeStr.OperationNotAllowed_IsInJobQueue_text, 
									       (strOperation==null||strOperation.length()<=0)?XmlNodeStr.operation_text:strOperation, "\t"),
									      strTitle, 
									      JOptionPane.ERROR_MESSAGE);
						 
			return false;
		}

		return true;
	}
	
	//checks the status of several barcodes in one call
	public final static TLECheckBarcodeStatusRes getTapeBarcodeStatus(GuiSANBridge guisb, String[] barcodes)
	{
		// Null means no result: empty input, a server without barcode checking, or a failed RPC.
		// Callers must handle it.
		if (guisb == null || barcodes == null || barcodes.length == 0)
			return null;
		
		if (!guisb.xsb.supportTapeBarcodeChecking())
			return null;
		
		TLECheckBarcodeStatusRes res = null;
		Barcode[] barcodeList = new Barcode[barcodes.length];
		for (int i = 0; i < barcodeList.length; i++)
			barcodeList[i] = new Barcode(barcodes[i]);
		
		SANHost sanHost = guisb.getHost();
		TLECheckBarcodeStatusArgs args = new TLECheckBarcodeStatusArgs(
									     sanHost.getHandle(),
									     barcodeList
									    );
		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLECheckBarcodeStatus_1(args);
		} catch(Exception ex) {
			Debug.out(0L, "getTapeBarcodeStatus()", "error, "+ex.toString());
		}

		return res;
	}
	
	public final static TLECheckBarcodeStatusRes getTapeBarcodeStatus(GuiSANBridge guisb, String barcode)
	{
		if (guisb == null || barcode == null)
			return null;
		
		if (!guisb.xsb.supportTapeBarcodeChecking())
			return null;
		
		String[] barcodes = new String[1];
		barcodes[0] = barcode;
		return getTapeBarcodeStatus(guisb, barcodes);
	}
	
	public static int getFCAdapterStatus(GuiSANBridge guisb, XPhysicalAdapter adapter)
	{
		Vector adapterList = new Vector();
		adapterList.addElement(adapter);
		return getFCAdapterStatus(guisb, adapterList);
	}
	
	public static int getAllFCAdaptersStatus(GuiSANBridge guisb)
	{
		if (guisb == null || guisb.xsb == null)
			return -1;

		Enumeration enumPA = guisb.xsb.enumPhysicalAdapters();
		Vector adapterList = new Vector();		
		while (enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			if (xpa.isFibreChannelAdapter())
				adapterList.add(xpa);
		}
		
		// With no Fibre Channel adapters this returns 0, avoiding the -1 that getFCAdapterStatus
		// gives for an empty list.
		if (adapterList.size() > 0)
			return getFCAdapterStatus(guisb, adapterList);
		
		return 0;
	}

	public static int getFCAdapterStatus(GuiSANBridge guisb, Vector adapterList)
	{
		if (guisb == null || adapterList == null || adapterList.size() < 1)
			return -1;

		SANHost sanHost = guisb.getHost();
		
		if (sanHost == null)
			return -1;

		// Without remote XML there is nothing to query, so 0 means success with no statuses set.
		if (!Global.isRemoteXML)
			return 0;			
		
		int ret = -1;
		
		int[] idList = new int[adapterList.size()];
		XPhysicalAdapter xpa = null;
		for (int i = 0; i < adapterList.size(); i++)
		{
			xpa = (XPhysicalAdapter)adapterList.elementAt(i);
			idList[i] = xpa.getNumber();
		}
		
		try {
			GetFCAdapterStatusRes res = null;
			GetFCAdapterStatusArgs args = new GetFCAdapterStatusArgs(sanHost.getHandle(), idList);
			if (sanHost.getRPCServer() != null)
				res = sanHost.getRPCServer().SANConsoleRPCGetFCAdapterStatus_1(args);
			
			if (res != null && res.msgCode==0 && res.adapter != null && res.adapter.length > 0)
			{
				ret = 0;
	
				FCAdapterStatus adapterStatus = null;
				// Results are matched forward from offset, so this relies on the server answering
				// in request order; an entry whose number matches only an adapter before offset is
				// skipped. With a match, ret is 0 even if some adapters got no status.
				int offset = 0;
				for (int i = 0; i < res.adapter.length; i++)
				{
					adapterStatus = res.adapter[i];
					for (int j = offset; j < adapterList.size(); j++)
					{
						xpa = (XPhysicalAdapter)adapterList.elementAt(j);
						if (xpa.getNumber() == adapterStatus.number)
						{
							xpa.setFCAdapterStatus(adapterStatus.linkUp);
							offset = j+1;
							break;
						}
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return ret;
	}	
	
	public static boolean isReplVisibleByLicense(GuiSANBridge guisb)
	{
		// Without a bridge, or for a non-EMC server, replication is always visible.
		if (guisb == null || !isEMC(guisb))
			return true;
		
		boolean isReplVisible = guisb.checkLicense(2, false, null, null);
		Debug.out(3L, "GuiUtil", "isReplVisibleByLicense="+isReplVisible);
		return isReplVisible;
	}
	
	public static GuiGroup getGuiGroupByName(String name)
	{
		// Only direct children of the root are searched, and the first label match wins.
		GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
		Enumeration children = guisbl.children();
		while (children.hasMoreElements())
		{
			GuiNode guinode = (GuiNode)children.nextElement(); 
			if (guinode instanceof GuiGroup)
			{
				if (name.equals(guinode.getLabel()))
				{
					return (GuiGroup)guinode;				
				}
			}
		}
		
		return null;		
	}
	
	public static void removeGuiSANBridgeFromGroup(GuiSANBridge guisb)
	{
		if (guisb == null) return;		
		
		if (!(guisb.getParent() instanceof GuiGroup))
			return;
		
		// The parent is taken before removal, since afterwards the node no longer has it.
		GuiGroup guig = (GuiGroup)guisb.getParent();
		
		removeNodeFromTree(guisb);
		
		//delete the group node as well if it has no more children
		if (guig.getChildCount() == 0)
			removeNodeFromTree(guig);
	}
	
	public static void addGuiSANBridgeToGroup(GuiSANBridge guisb)
	{
		String group = guisb.xsb.getGroup();
		if (group == null || group.length() == 0)
			return; //has no group
		
		//add to the tree
		GuiGroup guig = getGuiGroupByName(group);
		if (guig == null)
		{
			GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
			guig = new GuiGroup(group);
			addChildNodeToTreeInternal(guig, guisbl, true, false, false);
			
			//by default, the new group node is expanded
			setExpandedState(guig, true);	
		}
		
		// Detaches the node first so it sits under only one parent.
		if (guisb.getParent() != null)
			removeNodeFromTree(guisb);
		
		addChildNodeToTreeInternal(guisb, guig, true, false, false);	
	}

	public static int changeGroupName(GuiSANBridge guisb, String group)
	{
		if (group.equals(guisb.xsb.getGroup()))
			return 0;
		 
		// The group is changed in memory before saving. On a failed save the error is shown, but
		// the tree is still rearranged and ret is returned.
		guisb.xsb.setGroup(group);
		
		int ret = saveServerConfiguration(guisb, true, false, null, null);
		if (ret != 0)
		{
			new ErrorMessageDialog(
											Global.findTopMostActiveWindow(), 
											XmlNodeStr.GuiSANBridge_title, 
											ret);
		}
		
		// A server leaves its group node and goes back under the group only while it still has a
		// group and failover set up; otherwise it goes under the root.
		if (guisb.getParent() instanceof GuiGroup)
		{
			removeGuiSANBridgeFromGroup(guisb);
			if (isInFailoverGroup(guisb))
				addGuiSANBridgeToGroup(guisb);
			else
			{
				GuiSANBridgeList guisbl = (GuiSANBridgeList)Global.tree.getModel().getRoot();
				addChildNodeToTree(guisb, guisbl, true, false, false);
			}
		}
		else
		{
			if (isInFailoverGroup(guisb))
			{
				removeNodeFromTree(guisb);
				addGuiSANBridgeToGroup(guisb);
			}
		}
		
		return ret;
	}	
	
	public static boolean isInFailoverGroup(GuiSANBridge guisb)
	{
		if (guisb.xsb == null)
			return false;
		
		return (guisb.xsb.getGroup().length() > 0 && guisb.xsb.hasFailoverSetup());
	}
	
	public static int rescanExistingDevices(GuiSANBridge guisb)
	{
		int ret = guisb.beginTransaction(0);
		if (ret != 0)
			return ret;
		
		SANHost host = guisb.getHost();
		try {
			ScanSCSIBusArgs scanSCSIBusargs = new ScanSCSIBusArgs(
													host.getHandle(),
													0,
													0, 
													0, 
													0,
													0,
													0,
													0,	
													0,
													0,				
													0						
												);
			//increase timeout to 5 mins			
			if (host.getDefaultTimeout() < 300)
				host.setTimeout(300);
			ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(scanSCSIBusargs);

			// The local XML is resynced only after a successful scan.
			if (ret == 0)
				guisb.syncXML();
		} catch (Exception e) {
			ret = IPStorError.getErrorCode(e);
			e.printStackTrace();
		}		
		
		// Runs after both success and an RPC exception, so the timeout and transaction are always
		// restored once beginTransaction has succeeded.
		host.resetTimeout();
		guisb.endTransaction();
		
		return ret;
	}
	
	public static boolean isEMCPowerManagerIP(GuiSANBridge guisb, String ip)
	{
		return ((guisb.xsb.isEMC2x2() || guisb.xsb.isEMC2x1())
				&& ip.startsWith("172.27.141"));
	}
	


	public static int cleanUpUnusedDirectTapeSANResource(GuiSANBridge guisb)
	{
		int ret = 0;
		if (guisb == null)
			return -1;

		XSANBridge xsb = guisb.getSANBridge();
		if (xsb == null)
			return -1;

		XSANResources xsr = xsb.getSANResources();
		if (xsr == null)
			return -1;

		Enumeration enumVdev = xsr.enumVirtualDevs();
		XVirtualDev xvd = null;
		Vector unused = new Vector();
		while (enumVdev.hasMoreElements())
		{
			// Null entries are skipped. Direct SAN tape devices or libraries with no assigned
			// clients are collected.
			if ((xvd = (XVirtualDev)enumVdev.nextElement()) == null)
				continue;
			if (xvd.isDirectDevice() && xvd.isSAN() && (xvd.isTapeDevice() || xvd.isTapeLibrary())
					&& xvd.getAssignedClientCount() <= 0)
				unused.add(xvd);
		}

		if (unused.size() > 0)
		{
			GuiVirtualDev guivd = null;
			int i = 0;
			ret = guisb.beginTransaction(0);
			if (ret != 0)
				return ret;
			
			// Removal runs over the collected list rather than the live enumeration. ret keeps
			// only the last removal's result, and with nothing unused 0 is returned and no
			// transaction is opened.
			for (i = 0; i < unused.size(); i++)
			{
				if ((xvd = (XVirtualDev)unused.elementAt(i)) == null)
					continue;

				guivd = (GuiVirtualDev)xvd.getUserObject();
				ret = guivd.removeMyself();
			}

			guisb.endTransaction();
		}

		return ret;
	}
	
	public static boolean isVersionMatch(GuiSANBridge guisbPrimary, GuiSANBridge guisbTarget)
	{
		String primaryVersion = getEMCServerVersion(guisbPrimary);
		String targetVersion = getEMCServerVersion(guisbTarget);

		// A mismatch is refused only when the primary is "2.0". Any other pair passes, including
		// "" on both sides.
		if (primaryVersion.equals("2.0") && !primaryVersion.equals(targetVersion))
			return false;

		return true;
	}
	
	// "9.10 EFI Build044" - return 44
	private static int parseEMCBuildNo(String vstr)
	{
		if (vstr == null || vstr.length() == 0)
			return 0;
		
		// For "9.10 EFI Build044" the last token is "Build044", the digits "044" run to its end,
		// and the result is 44. A token with no digits parses whole, fails and gives 0; "12ab"
		// gives 12.
		String[] strs = vstr.split(" ");
		if (strs == null || strs.length < 1)
			return 0;
		
		String lastStr = strs[strs.length-1];
		boolean seenNum = false;
		int numStart = 0;
		int numStop = lastStr.length();
		for (int i = 0; i < lastStr.length(); i++)
		{
			char ch = lastStr.charAt(i);
			if (!seenNum && Character.isDigit(ch))
			{
				seenNum = true;
				numStart = i;
			}
			
			if (seenNum && !Character.isDigit(ch))
			{
				numStop = i;
				break;
			}
		}
		
		String digitStr = lastStr.substring(numStart, numStop);
		try {
			Integer val = Integer.parseInt(digitStr);
			return val;
		} catch(Exception ex) {
			return 0;
		}
	}
	
	public static String getEMCServerVersion(GuiSANBridge guisb)
	{
		if (guisb == null || guisb.xsb == null)
			return "";

		Enumeration enumII = guisb.xsb.enumInfoItem();
		if (enumII == null)
			return "";
		
		XInfoItem info = null;
		while (enumII.hasMoreElements())
		{
			info = (XInfoItem)enumII.nextElement();
			if (info.getName().equalsIgnoreCase("Server Version"))
			{
				String vstr = info.getValue();
				if (vstr != null && isEMC(guisb))
				{
					String strVersion = "";
								
					// Build 44 maps to "1.0", 1000 to "1.1", 1099 to "1.2", and 1100 or more to
					// "2.0". A value with no readable build number gives 0 and so "1.0".
					int buildNo = parseEMCBuildNo(vstr);
					if (buildNo <= 996)
						strVersion = "1.0";
					else if (buildNo <= 1050)
						strVersion = "1.1";
					else if (buildNo < 1100)
						strVersion = "1.2";
					else
						strVersion = "2.0";					
						
					return strVersion;
				}
				
				// A non-EMC server, or a missing value, gives "" even when the item exists.
				return "";
			}
		}
		
		return "";
	}
	
	public static boolean isTapeEncryptionVisible(GuiSANBridge guisb)
	{
		// Non-EMC servers need only encryption support; EMC servers also need the license check.
		return (guisb.xsb != null && guisb.xsb.supportTapeEncryption() && 
				(!isEMC(guisb) || guisb.checkLicense3(52, false, null, null, false)));
	}

	public static boolean isTapeCachingVisibleByLicense(GuiSANBridge guisb)
	{
		if (guisb == null)
			return true;
		
		boolean isTapeCachingVisible = guisb.checkLicense(25165824, false, 
							Global.frame, 
							XmlNodeStr.GuiVirtualDev_title);
		Debug.out(3L, "GuiUtil", "isTapeCachingVisibleByLicense="+isTapeCachingVisible);
		return isTapeCachingVisible;		
	}	
	
	public static int getBVTapesInfo(GuiSANBridge guisb,
			   							 Vector tapeList)
	{
		if (guisb == null || tapeList == null || tapeList.size() < 1)
			return -1;

		SANHost sanHost = guisb.getHost();
		
		if (sanHost == null)
			return -1;
			
		if (!Global.isRemoteXML)
			return 0;	
						
		int ret = -1;
		
		int[] tapeIDList = new int[tapeList.size()];
		BVirtualTape bvt = null;
		for (int i = 0; i < tapeList.size(); i++)
		{
			bvt = (BVirtualTape)tapeList.elementAt(i);
			tapeIDList[i] = bvt.getVID();
		}
		
		try {
			TLEGetVTapesInfo5Res vtapesres = null;
			TLEGetVTapesInfo5Args vtapesargs = new TLEGetVTapesInfo5Args(sanHost.getHandle(), tapeIDList);
			if (sanHost.getRPCServer() != null)
				vtapesres = sanHost.getRPCServer().
										SANConsoleRPCTLEGetVTapesInfo5_1(vtapesargs);

			if (vtapesres != null && vtapesres.msgCode==0 && vtapesres.tape != null 
					&& vtapesres.tape.length > 0)
			{
				ret = 0;
	
				TLEVTapeInfo5 tapeInfo = null;
				// Same forward merge as in getFCAdapterStatus: replies are expected in request
				// order, and a tape whose VID lies before offset is not updated.
				int offset = 0;
				for (int i = 0; i < vtapesres.tape.length; i++)
				{
					tapeInfo = vtapesres.tape[i];
					for (int j = offset; j < tapeList.size(); j++)
					{
						bvt = (BVirtualTape)tapeList.elementAt(j);
						if (bvt.getVID() == tapeInfo.vid)
						{
							bvt.setVTapeInfo(tapeInfo);
							offset = j+1;
							break;
						}
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return ret;
	}	
}
