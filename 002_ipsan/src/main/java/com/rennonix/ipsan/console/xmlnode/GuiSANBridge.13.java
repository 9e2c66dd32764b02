package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.ConfigureFileRes;
import com.rennonix.ipsan.rpc.GetConfigArgs;
import com.rennonix.ipsan.rpc.GetEventTimeRangeRes;
import com.rennonix.ipsan.rpc.GetXRayExArgs;
import com.rennonix.ipsan.rpc.GetXRayRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.XRayLog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;
import java.awt.Dimension;
import java.awt.Window;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class GuiSANBridge extends GuiNode
	implements 
		TimeoutListener, 
		ISANBridge,
		IPopupTracker
{
	public XSANBridge xsb 			= null;
	private SANHost m_host 			= null;
	public GuiLogicalResources guilr= null;

	private Vector popupVector = new Vector();
	
	ServerStatisticsProcessor m_statisticsProcessor = null;
	
	private CompatibilityTable m_ct;
	
	XFailoverSecondary xfos	 				= null;
	/**
	 * @param setNodes set of nodes to be sorted after inserted 
	 */
	private void refreshGuiVirtualTaps_(int locationVID, XVirtualDev xvd, boolean firstLogin, Set setNodes)
	{
		GuiNode guiNode = (GuiNode)xvd.getUserObject(); 
		GuiNode parentNew = getTapeParentNode(locationVID);
		GuiNode parentOld = null;
		if(guiNode != null)
		{
			parentOld = (GuiNode)guiNode.getParent();
			
			// Nothing to do when the device already sits under the right parent.
			if(parentOld == parentNew)
				return;
						
			// Selection moves to the parent row first, so it does not stay on a node that is about
			// to leave the tree.
			if(Global.currentTreeNode == guiNode)
			{
				Global.tree.setSelectionRow(GuiUtil.getParentRowByNode(guiNode));
			}

			// With 64K tape support the tree is not changed here; only a trace line is printed.
			if(is64KTapeSupport())
				System.err.println("--> DEL " + guiNode.getLabel() + " from " + parentOld.getLabel());
			else
				GuiUtil.removeNodeFromTree(guiNode);
		}

		if(parentNew != null)
		{
			if(guiNode == null)
				guiNode = new GuiVirtualDev(xvd);
				
			if(setNodes != null)
			{
				if(is64KTapeSupport())
					System.err.println("--> ADD " + guiNode.getLabel() + " to " + parentNew.getLabel() + " <SORT>");
				else
					GuiUtil.addChildNodeToTree(guiNode, parentNew, true, false);
				
				// Both parents are recorded so the caller can sort them later; parentOld is null
				// for a device that was not in the tree.
				setNodes.add(parentNew);
				setNodes.add(parentOld);
				
			}
			else
			{
				if(is64KTapeSupport())
					System.err.println("--> ADD " + guiNode.getLabel() + " to " + parentNew.getLabel() + " < NO SORT>");
				else
					GuiUtil.addChildNodeToTree(guiNode, parentNew, false, false);
				
				// update table for the node currently selected
				if(Global.currentTreeNode == parentNew || Global.currentTreeNode == parentOld)
					((GuiNode)Global.currentTreeNode).refreshViewPanel();				
			}
			
			// report status change, tape drive status change	
			if(parentNew instanceof GuiVirtualTapeLibrary)
			{
				GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)parentNew;
				// Move messages are skipped on the first login, so the initial load does not
				// report every device.
				if(!firstLogin && Global.displayTapeMoves)
					Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_TapeDeviceMovedToTapeLibrary_text, 
									xvd.getName() + "\t" +
									xvd.getID() + "\t" +
									guivtl.xvtl.getName() + "\t" +
									guivtl.xvtl.getID(), "\t"));

			} 
			else if(parentNew instanceof GuiVirtualTapeDrive)
			{
				GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)parentNew;
				if(!firstLogin && Global.displayTapeMoves)
					Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_TapeDeviceMovedToTapeDrive_text, 
									xvd.getName() + "\t" +
									xvd.getID() + "\t" +
									guivtd.xvtd.getName() + "\t" +
									guivtd.xvtd.getID(), "\t"));
			}
			else if(parentNew instanceof GuiVirtualVault)
			{
				if(!firstLogin && Global.displayTapeMoves)
					Global.addStatusInfo(this,Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_TapeDeviceMovedToVault_text, 
									xvd.getName() + "\t" +
									xvd.getID(), "\t"));
			}
		}
		else
		{
			// A device with no resolvable location is not re-added, even if it was removed above.
			System.out.println("!!!Error: where to add this tape device? vid=" + xvd.getID());
		}
		
	}
	
	/**
	 * Search order is library IDs, then drives inside libraries, then standalone drives; any other
	 * ID falls back to guivts. Returns null when a needed container is missing.
	 */
	private GuiNode getTapeParentNode(int locationVID)
	{
		if(guilr.guitle == null)
		{
			System.out.println("GuiTLE is null");
			return null;
		}

		if(guilr.guitle.guivtl == null)
		{
			System.out.println("GuiVTLs is null");
			return null;
		}
		
		// find location in vtl
		for(Enumeration enumVTL = guilr.guitle.guivtl.xvtls.enumVirtualTapeLibraries(); enumVTL.hasMoreElements(); )
		{
			XVirtualDev xvdVTL =(XVirtualDev)enumVTL.nextElement();
			// A match on the library itself places the device in that library's guivts.
			if(xvdVTL.getID() == locationVID)
				return ((GuiVirtualTapeLibrary)xvdVTL.getUserObject()).guivts;

			for(Enumeration enumVTD = xvdVTL.enumVirtualTapeDrives(); enumVTD.hasMoreElements(); )
			{
				XVirtualDev xvdVTD = (XVirtualDev)enumVTD.nextElement();
				if(xvdVTD.getID() == locationVID)
					return (GuiNode)xvdVTD.getUserObject();
			}
		}
		
		if(guilr.guitle.guivtds == null)
		{
			System.out.println("GuiVTDs is null");
			return null;
		}
		
		// find location in vtd
		for(Enumeration enumVTD = guilr.guitle.guivtds.xvtds.enumVirtualTapeDrives(); enumVTD.hasMoreElements(); )
		{
			XVirtualDev dev = (XVirtualDev)enumVTD.nextElement();
			if(dev.getID() == locationVID)
				return (GuiNode)dev.getUserObject();
		}

		
		if(guilr.guitle.guivts == null)
		{
			System.out.println("GuiVTs is null");
			return null;
		}

		return guilr.guitle.guivts;
	}
	
	public final XSANBridge getConfigurationFile()
	{
		ConfigureFileRes config = null;
		SANConsoleRPC client = m_host.getRPCServer();
	
		try
		{
			GetConfigArgs gcargs = new GetConfigArgs(m_host.getHandle(), 
				0,
				-1,
				-1,
				-1,
				-1,
				-1, -1,
				1 );

			config = client.SANConsoleRPCGetConfig_1(gcargs);
		}
		catch (Exception e)
		{
			// Any RPC failure yields null rather than an exception.
			return null;
		}
	
		// xmlData is turned into a String with the platform's default charset.
		XSANConfig xsc = (XSANConfig)XNode.readInputStream(new StringReader(new String(config.xmlData)), m_ct);
		return xsc.getSANBridge();
	}

	@Override
	public final synchronized void refreshIPStorServer()
	{
		refreshIPStorServer(false, false);
	}
	
	public final synchronized void refreshIPStorServer(boolean bScanExisted)
	{
		refreshIPStorServer(bScanExisted, false);
	}

	// update GUI
	public final synchronized void refreshIPStorServer(boolean bScanExisted, boolean bRefreshBridgeLater)
	{
		// Errors from syncXML are dropped so a failed refresh does not reach the caller.
		try
		{
			syncXML();
		}
		catch (Exception exe) {}
	}	

	public boolean isFailoverPrimary()
	{
		if(xsb != null && xsb.getFailoverPrimary() != null)
			return true;
		else
			return false;
	}
		
	public boolean isFailoverSecondary()
	{
		if(xsb != null && xsb.getFailoverSecondary() != null)
			return true;
		else
			return false;
	}
	
	@Override
	public String getFailoverPartner()
	{
		if(xsb != null)
		{
			XFailoverPrimary xfop 	= xsb.getFailoverPrimary();
			XFailoverSecondary xfos	= xsb.getFailoverSecondary();
			
			if(xfop != null || xfos != null)
			{
				// A primary's partner is its secondary server and a secondary's partner is its
				// primary server.
				if(xfop != null)
					return xfop.getSecondaryServer();
				else if(xfos != null)
					return xfos.getPrimaryServer();
			}
		}
	
		return null;
	}
	
	@Override
	public String getGuiFailoverPartner()
	{
		if(xsb != null)
		{
			XFailoverPrimary xfop 	= xsb.getFailoverPrimary();
			XFailoverSecondary xfos	= xsb.getFailoverSecondary();
			
			if(xfop != null || xfos != null)
			{
				if(xfop != null)
					return xfop.getSecondaryServer();
				else if(xfos != null)
					return xfos.getPrimaryServer();
			}
		}
	
		return null;
	}
	
	public final GuiSANBridge getFailoverPartnerGuiNode()
	{
		XSANBridge foxsb = getLoggedInFailoverPartner();
		if(foxsb != null)
			return (GuiSANBridge)foxsb.getUserObject();
		else 
			return null;
	}
	
	@Override
	public XSANBridge getLoggedInFailoverPartner()
	{
		
		// Gives a bridge only when this server is in a failover pair and the partner is logged on.
		if(isFailoverPrimary() || isFailoverSecondary())
		{
			String foServer = getFailoverPartner();
			if(foServer == null)
				return null;
			else
				return GuiUtil.findLoggedOnBridge(foServer, false);
		}
		return null;
	}
			
	@Override
	public final void addPopupWindow(Window comp)
	{
		popupVector.add(comp);
	}
		
	@Override
	public final void removePopupWindow(Window comp)
	{
		popupVector.remove(comp);
	}
	
	/**
	 * Each window is hidden and disposed on its own, so one failure does not stop the rest; the
	 * list is cleared afterwards.
	 */
	public final void destroyPopupWindow()
	{
		for(int i = 0 ; i < popupVector.size();i++)
		{
			Window comp = (Window)popupVector.elementAt(i);
			try
			{
				comp.setVisible(false);
				comp.dispose();
			}
			catch(Exception e){}
		}
		
		popupVector.removeAllElements();
	}

	@Override
	public StatisticsProcessor getStatisticsProcessor()
	{
		// Returns null when not logged in; the processor is built once and runtime data is
		// restarted on every call.
		if(!isLoggedIn())
			return null;
		
		if(m_statisticsProcessor == null)
		{
			m_statisticsProcessor = new ServerStatisticsProcessor(this);
		}
		m_statisticsProcessor.startRuntimeData();
		return m_statisticsProcessor;
	}
	
	public void statistics()
	{
		// The first call only creates the processor; later calls toggle data collection.
		if(m_statisticsProcessor == null)
			getStatisticsProcessor();
		else if(m_statisticsProcessor.isCollectingData())
			m_statisticsProcessor.stopCollectingData();
		else
			m_statisticsProcessor.startCollectingData();

		refreshViewPanel(
				XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	}

	public final void xray()
	{
		// In the taken-over state the user is only told to run X-Ray on the partner, and no dialog
		// opens.
		if(xsb != null && xsb.isInTakenoverState() && getFailoverPartner() != null)
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				Util.formatMessage(XmlNodeStr.GuiSANBridge_Takenover_XRayOnSecondary_text,
					getFailoverPartner() + "\t" + getFailoverPartner(), "\t"),
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
			
		// Both ends default to now and keep that value when the range cannot be fetched.
		long logEndTime = System.currentTimeMillis();
		long logStartTime = System.currentTimeMillis();

		if(Global.isRemoteXML)
		{
			try
			{
				GetEventTimeRangeRes getrres = 
					m_host.getRPCServer().SANConsoleRPCGetEventTimeRange_1(m_host.getHandle());
				// The server gives the range in seconds; it is multiplied by 1000 to match
				// System.currentTimeMillis.
				logEndTime = getrres.latestTime * 1000L;
				logStartTime = getrres.oldestTime * 1000L;
				
			}
			catch(Exception e)
			{
				System.out.println("unable to get the log time range");
			}
		}
		
		JTextArea textArea = new JTextArea(XmlNodeStr.XRayDialog_warning_Tech_Support);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setOpaque(false);
		textArea.setFont(ConsoleFontTable.Dialog_Plain_12);
		textArea.setPreferredSize(new Dimension(400,120));

		int ret = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(), 
			textArea,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION);

		if(ret != JOptionPane.YES_OPTION)
			return;
		
		XRayDialog dialog = new XRayDialog(Global.frame, this, logStartTime, logEndTime);
		dialog.show();
	}
	
	/**
	 * Returns 0 on success, -101 when the call fails, -102 when the file cannot be written and
	 * -103 for an unusable file name.
	 */
	public final int GetXRay(int options, XRayLog xrayLog, String logFilename)
	{
		GetXRayRes res = null;

		try
		{
			// get the name to be returned
			String separator = System.getProperty("file.separator");
			int index = logFilename.lastIndexOf(separator);
			
			int len = logFilename.length();
			// The base name starts after the last platform separator and drops a trailing
			// ".tar.gz"; for "/tmp/xray.tar.gz" startAt is 5 and endAt is 16 - 7 = 9, giving
			// "xray".
			int startAt = index >= 0 ? (index + 1) : 0;
			int endAt = len;
			if(logFilename.endsWith(".tar.gz"))
				endAt = len - 7;
			
			// An empty name, as for "/tmp/.tar.gz", is refused with -103 before any RPC is made.
			if(endAt <= startAt)
				return -103; // incorrect file name
				
			String xrayName = logFilename.substring(startAt, endAt);
			GetXRayExArgs args = new GetXRayExArgs(m_host.getHandle(), options, xrayLog, xrayName.getBytes());
			Debug.out(2L,"GuiSB ", "The X-Ray is " + xrayName);
			// The timeout is raised to 3600 only when the host's default is below 300, and it is
			// put back by resetTimeout once the call returns.
			if(m_host.getDefaultTimeout() < 300)
				m_host.setTimeout(3600);
			try{
				res = m_host.getRPCServer().SANConsoleRPCGetXRayEx_1(args);
			}catch(RPCException e){
				e.printStackTrace();
			}

			m_host.resetTimeout();
			// A null result, including one left by a caught RPCException, maps to -101; any
			// nonzero server code is passed back unchanged.
			if(res == null || res.msgCode != 0)
				return res == null? -101 : res.msgCode;
		}
		catch(Exception e)
		{
			// fail to initiate the rpc call
			e.printStackTrace();
			return -101;
		}
		
		try
		{
			FileOutputStream fos = new FileOutputStream(logFilename);
			fos.write(res.data);
			fos.close();
		}
		catch(Exception e)
		{
			// write failed
			return -102;
		}
		return 0;
	}
	public final void license()
	{
		if(supportLicense4())
		{
			// The dialog is tracked while show() runs so destroyPopupWindow can close it.
			License4ManagementDialog dlg = new License4ManagementDialog(Global.frame, this);
			addPopupWindow(dlg);
			dlg.show();
			removePopupWindow(dlg);
		}
		else
		{
			LicenseManagementDialog dlg = new LicenseManagementDialog(Global.frame, this);
			addPopupWindow(dlg);
			dlg.show();
			removePopupWindow(dlg);
		}
	}
	
	/**
	 * Each value is a single power of two; the list is not in ascending order, since 131072 and
	 * 262144 come after 4096.
	 */
	int [] LicenseOptions = new int[] { 	1,
											2,
											4,
											8,
											16,
											32,
											64,
											128,
											256,
											512,
											1024,
											2048,
											4096,
											131072,
											262144,
											8192,
											16384,
											32768,
											65536,
											524288,
											1048576,
											2097152,
											4194304,
											8388608,
											16777216,
											33554432
	};
	
	@Override
	public final boolean isLicensed(int nOption)
	{
		// Options that are not checked count as licensed.
		if(!isCheckedOptions(nOption))
			return true;
		
		// option 64 is always treated as licensed
		if(nOption == 64)
			return true;
		
		// Without a host nothing beyond the cases above is licensed.
		if(m_host != null)
			return m_host.isLicensed(nOption);
		
		return false;
	}
	
	@Override
	public final String getInvalidLicenseOptionMessage(int nOption)
	{
		switch (nOption) 
		{
			case 1:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.BaseProduct_License_text, "\t");
				
			case 4:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.Timemark_License_text, "\t");
				
			case 2:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.Replication_License_text, "\t");				
		
			case 8:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.SnapshotCopy_License_text, "\t");
		
			case 16:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.ServerlessBackup_License_text, "\t");				
													
			case 64:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.Mirroring_License_text, "\t");				
				
			case 32:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.ImageBackup_License_text, "\t");
			
			case 128:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.NAS_License_text, "\t");								

			case 256:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.HighAvailability_License_text, "\t");
				
			case 512:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.SANIP_License_text, "\t");			
			
			case 1024:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.FC_License_text, "\t");							
									
			case 2048:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.ISCSI_License_text, "\t");				

			case 4096:
				return Util.formatMessage(XmlNodeStr.LicenseViolation_text, 
							XmlNodeStr.SED_License_text, "\t");					
		}
		
		// Unlisted options get an empty message.
		return "";
	}
}
