package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.rpc.CheckDynamicInfoArgs;
import com.rennonix.ipsan.rpc.CheckDynamicInfoRes;
import com.rennonix.ipsan.rpc.ConfigureFileRes;
import com.rennonix.ipsan.rpc.GetConfigArgs;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DNode;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XDiff;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{

	public  XSANBridge xsb = null;
	public  XSANConfig xsc = null;

	private SANHost m_host = null;
	public  GuiPhysicalResources guipr = null;
	public  GuiLogicalResources guilr = null;
	public  GuiSANClientList guiscl = null;
	private GuiReports guiReportsNode = null;

	/*
	 * Popup windows currently open for this server.
	 */
	private Vector<Object> 	popupVector = new Vector<Object>();

	public GuiNASManagement 	guinm = null;
	private NNASConfig 			m_nnc = null;

	private CompatibilityTable m_ct;


	/**
	 * Only direct children are scanned. This returns null when no physical resources node is in
	 * the tree, for example when it is hidden for EMC, or when no adapter has that number.
	 */
	public final GuiPhysicalAdapter getGuiPhysicalAdapter(int number)
	{
		Enumeration   enumIS = children();
		GuiPhysicalResources guipr = null;
		GuiNode		  guiNode = null;

		while   (enumIS.hasMoreElements())	{
			guiNode = (GuiNode) enumIS.nextElement();

			if  (guiNode instanceof GuiPhysicalResources)	{

				guipr = (GuiPhysicalResources) guiNode;
				break;
			}
		}

		if	(guipr == null)		return  null;

		Enumeration   enumPA = guipr.children();
		GuiPhysicalAdapter guipa = null;

		while   (enumPA.hasMoreElements())	{
			guiNode = (GuiNode) enumPA.nextElement();

			if  (guiNode instanceof GuiPhysicalAdapter)	{
				guipa = (GuiPhysicalAdapter) guiNode;

				if	(guipa.xpa.getNumber() == number)		return  guipa;
			}
		}

		return  null;
	}

	/**
	 * @return
	 */
	public final GuiNASResources getGuiNASResources()
	{
		return  guilr.getGuiNASResources();
	}

	/**
	 * @return
	 */
	public final GuiSANResources getGuiSANResources()
	{
		return  guilr.guisr;
	}

	/**
	 * @return
	 */
	public final GuiReplicaResources getGuiReplicaResources()
	{
		return guilr.guirr;
	}


	/**
	 * @return
	 */
	public final GuiNASManagement getGuiNASManagement()
	{
		return guinm;
	}

	@Override
	public final boolean commit()
	{
		xsb.commit();

		XmlUtil.printCurrentTime("<< begin garbage collection >> ");

		System.gc();

		XmlUtil.printCurrentTime("<< end   garbage collection >> ");

		Debug.out(2L, "GuiSB ", "commit(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return  true;
	}

	/**
	 * This restores from the clone. The config is switched to the clone's grandparent, the GUI is
	 * refreshed from the clone, and then xsb snapshots itself again for the next abort. It always
	 * returns false.
	 */
	public final boolean abort_1()
	{
		if	(xsb == null)		return  false;

		XSANBridge xsbCloned = xsb.getClonedSANBridge();

		setSANConfig((XSANConfig) xsbCloned.getParent().getParent());

		refreshXNode(xsbCloned);

		xsb.cloneMyself();

		m_host.setServerLimits(xsb);

		System.gc();

		Debug.out(2L, "GuiSB ", "abort(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return  false;
	}

	@Override
	public final synchronized boolean abort()
	{
		// For remote XML, the difference from the current state back to the clone is applied as a
		// SAN refresh. Errors are only printed, and the result is false either way.
		if	(!Global.isRemoteXML)		return  abort_1();

		Debug.out(2L, "GuiSB ", "abort - ");

		XSANBridge xsbCloned = xsb.getClonedSANBridge();

		try {
			XMLNode	  dummy = XDiff.newXMLNodeArray();

			XDiff.xdDiffXSANBridge(xsbCloned, xsb, dummy);

			XDiff.diffPrintCmd(dummy);

			refreshSANXML(dummy.subNode, false, false);

			m_host.setServerLimits(xsb);

			System.gc();

		} catch (Exception e) {

			e.printStackTrace();
		}

		Debug.out(2L, "GuiSB ", "abort(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return  false;
	}

	@Override
	public XSANBridge findLoggedOnBridge(String bridgeName)
	{
		return GuiUtil.findLoggedOnBridge(bridgeName);
	}

	@Override
	public XSANBridge findLoggedOnBridge(String bridgeName,
										 boolean bCheckWriteAccess,
										 boolean bCheckAllNames)
	{
		return GuiUtil.findLoggedOnBridge(bridgeName, bCheckWriteAccess, bCheckAllNames);
	}

	@Override
	public Vector getLoggedOnBridgeList()
	{
		return GuiUtil.getLoggedOnBridgeList();
	}

	@Override
	public Vector getLoggedOnBridgeListForFailover(String primaryServer)
	{
		return GuiUtil.getLoggedOnBridgeListForFailover(primaryServer);
	}

	@Override
	public int rescanConfiguration()
	{
		return refreshIPStorServer(true, false, true);
	}

	/**
	 *
	 * Rescan SAN Hardwares
	 *
	 * @param bScanExisted
	 * @param refreshBridgeLater
	 * @param requestTransaction
	 * @return Error Code
	 */
	public int refreshIPStorServer(boolean bScanExisted, boolean refreshBridgeLater,
								   boolean requestTransaction)
	{
		// The transaction wraps the scan only when both flags are set. A failing begin returns its
		// code without scanning.
		if	(bScanExisted && requestTransaction) {

			int ret = beginTransaction(0);

			if	(ret != 0)		return  ret;
		}

		refreshIPStorServer(bScanExisted, refreshBridgeLater);

		if	(bScanExisted && requestTransaction)	endTransaction();

		return  0;
	}

	@Override
	public int saveConfiguration(int type)
	{
		int nRet = 0;
		if(Global.isRemoteXML)
		{
			// Saving to the server needs write access. Any failure returns -1, including a null
			// XML string, which reaches the generic catch.
			if(!m_host.getHasLimitedWriteAccess())
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_NoWriteAccessToIPStorServer_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
				return -1;
			}

			ConfigureFileRes configuration = null;
			SANConsoleRPC client = null;
			try
			{
				String strEntireXML = GuiUtil.getEntireXML(this);
				if(strEntireXML == null)
					throw new Exception();

				SetConfigArgs args = new SetConfigArgs(m_host.getHandle(), type, strEntireXML.getBytes());
				client = (SANConsoleRPC) m_host.getRPCServer();
				nRet = client.SANConsoleRPCSetConfig_1(args);
			}
			catch(RPCException rpcexp)
			{
				rpcexp.printStackTrace();
				return -1;
			}
			catch(IOException ioexp)
			{
				ioexp.printStackTrace();
				return -1;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return -1;
			}
		}
		else
		{
			//write to xml file
			try
			{
				// The file is named after the host name, and the writer uses the platform default
				// charset.
				FileOutputStream fos = new FileOutputStream(m_host.getHostname());
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				xsc.writeEntireXML(osw);
				osw.close();
			}
			catch(FileNotFoundException ex)
			{
				ex.printStackTrace();
				return -1;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				return -1;
			}
		}

		return 0;
	}

	@Override
	public Object getRPCServer()
	{
		// Without a host, these getters return null, "" and -1.
		if	(m_host == null)	return  null;
		return m_host.getRPCServer();
	}

	@Override
	public String getPassword()
	{
		if	(m_host == null)	return  "";
		return  m_host.getPassword();
	}

	@Override
	public int getHandle()
	{
		if	(m_host == null)	return  -1;
		return  m_host.getHandle();
	}

	/**
	 * @param xnode
	 */
	private final void refreshNodeIfCurrent(XNode xnode)
	{
		GuiNode guiNode = (GuiNode) xnode.getUserObject();

		refreshNodeIfCurrent(guiNode);
	}

	private final void refreshNodeIfCurrent(GuiNode guiNode)
	{
		if	(guiNode == Global.currentTreeNode)
				guiNode.refreshViewPanel();
	}


	public final void notInTransaction()
	{
		if	(isInTransaction)	Debug.out(2L, "GuiSB ", "transaction was not ended properly");

		isInTransaction = false;
	}

	public final boolean hasPopupWindows()
	{
		return popupVector.size() != 0;
	}

	/**
	 * This clears only the tracking list and logs the package of the first entry.
	 */
	public final void emptyPopupWindows()
	{
		if( popupVector.size() != 0 )
		{

			Debug.out(2L, "GuiSB ", "Have popup window = " + popupVector.elementAt(0).getClass().getPackage().getName());

			popupVector.removeAllElements();
		}
	}

	public final boolean syncDXML() {

		try {

			return  syncXML(false, -1, -1, 1, -1);

		} catch (Exception e) {

			return  false;
		}
	}

	/*
	 *  When the SANBridge is initially loaded the version is taken
	 *  from the SANHost, not from the xml file.
	 */

	public final boolean initSANBridge()
	{
		// This is built before either load path, because the parser in initSANBridge_PreXMLDiff
		// reads m_ct.
		m_ct = new CompatibilityTable(m_host.getMajor(),
                                      m_host.getMinor(),
                                      m_host.getBuildNumber());

		// Servers without XML diff support load the full configuration in one RPC instead.
		if	(!supportXMLDiff())
			return  initSANBridge_PreXMLDiff();

		try {
			syncXML(false, 0, -1, 0, -1, true);

			/*
			 * Virtual tapes are loaded up front only when the server
			 * has no 64K tape support.
			 */
			XmlUtil.printCurrentTime("<< begin inserting VirtualTapes >> ");

			if	(!m_guisb.is64KTapeSupport())		initialLoadGuiVirtualTapes();

			XmlUtil.printCurrentTime("<< end   inserting VirtualTapes >> ");

			return  true;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return  false;
	}

	public final void postInitSANBridge()
	{
	}

	public final boolean initNASConfig()
	{
		if	(!supportXMLDiff())
			return  initNASConfig_PreXMLDiff();

		try {
			syncXML(false, -1, 0, -1, -1);

			return  true;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return  false;
	}

	public final boolean initDXML()
	{
		try {

			syncXML(false, -1, -1, 0, -1);

			return  true;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return  false;
	}

	public final boolean syncXML() throws RPCException, IOException
	{
		return  syncXML(true, 1, 1, 1, 1);
	}

	/**
	 * For each part, -1 means skip it. The init calls pass 0 and the periodic syncs pass 1.
	 */
	public final synchronized boolean syncXML(boolean checkPopup,
											  int sanXML,
											  int nasXML,
 											  int dynXML,
											  int nasuserXML) throws RPCException, IOException
	{

		return  syncXML(checkPopup, sanXML, nasXML, dynXML, nasuserXML, false);
	}

	public final synchronized boolean syncXML(boolean checkPopup,
											  int sanXML,
											  int nasXML,
 											  int dynXML,
											  int nasuserXML, boolean initialLoading) throws RPCException, IOException
	{
		// The selection and its parent are captured before any refresh. The final check then
		// compares against the selection as it was when the sync started. Global.currentTreeNode
		// must not be null.
		GuiNode current = (GuiNode) Global.currentTreeNode;
		GuiNode parent  = (GuiNode) Global.currentTreeNode.getParent();

		XmlUtil.printCurrentTime("<< begin RPC to get XML difference >> ");

		// Servers without supportSetServerTime use the older GetXML reply, which has no flag bits
		// or server time. A null xsb takes the GetXML2 path.
		if (xsb != null && !xsb.supportSetServerTime())
		{
			// While m_syncNasUser is set, -1 is sent so NAS user data is not requested, and the
			// refresh below is skipped as well.
			GetXMLRes xmlRes = GuiUtil.getXMLDifference(this, sanXML, nasXML, dynXML, (m_syncNasUser ? -1 : nasuserXML));

			XmlUtil.printCurrentTime("<< end   RPC to get XML difference >> ");

			if	(xmlRes == null || xmlRes.msgCode < 0)
				return  false;

			// The SAN tree is rebuilt only when it was requested, the server reports a non-zero
			// instance, and that instance differs from the local one or no bridge exists yet.
			if	(sanXML != -1 && xmlRes.sanInstance != 0 &&
				 (xsb == null || xsb.getInstance() != xmlRes.sanInstance))
			{
				Debug.out(2L, "GuiSB ", (xsb == null ? "Ready to get the entire XML" :
					 							          "Current instance = " + xsb.getInstance() +
					 							          " new Instance = " + xmlRes.sanInstance));
				refreshSANXML(xmlRes.sanNode);
			}

			if	(nasXML != -1 && xmlRes.nasInstance != 0)
				refreshNASXML(xmlRes.nasNode);

			if  (nasuserXML != -1 && xmlRes.nasuserInstance != 0 && !m_syncNasUser)
				refreshNASWindowsClients(xmlRes.nasuserNode, xmlRes.nasuserInstance);

			if	(dynXML != -1)
			{
				xsb.setDXMLInstance(xmlRes.dxmlInstance);

				XmlUtil.printCurrentTime("<< begin parsing DXML >> ");

				// The flag is true for the initial-load calls, which pass dynXML 0, and false for
				// periodic syncs, which pass 1.
				mergeWithDynamicData(xmlRes.dxmlNode, dynXML == 0);

				XmlUtil.printCurrentTime("<< end   parsing DXML >> ");

			}

			// If anything changed and the parent still belongs to a bridge, the current node is
			// refreshed in place, except report pages. If the current node is gone, the parent is
			// selected instead.
			if	((xmlRes.sanNode.length > 0 || xmlRes.nasNode.length > 0 ||
				 xmlRes.dxmlNode.length > 0) && GuiUtil.getGuiSANBridge(parent) != null)		// has changed
			{
				if	(parent.isNodeChild(current))
				{
					if	(!(Global.currentTreeNode instanceof GuiReportPage))
					{
						current.refreshViewPanel();
						current.updateMenuState(true);
					}
				}
				else
				{
					Global.tree.setSelectionPath(new TreePath(parent.getPath()));
				}
			}

		} else {
			GetXML2Res xml2Res = GuiUtil.getXML2Difference(this, sanXML, nasXML, dynXML, (m_syncNasUser ? -1 : nasuserXML));

			XmlUtil.printCurrentTime("<< end   RPC to get XML difference >> ");

			if	(xml2Res == null || xml2Res.msgCode < 0) {

				Debug.out(2L, "GuiSB ", "No changes");
				return  false;
			}

			// The top four bits of nasuserInstance carry two 2-bit fields: sm is bits 31-30 and fm
			// is bits 29-28. For example, 0x50000003 gives sm = 1 and fm = 1. The & 0x3 mask keeps
			// the arithmetic shift of a negative value to two bits.
			int sm = (xml2Res.nasuserInstance >> 30) & 0x3;
			int fm = (xml2Res.nasuserInstance >> 28) & 0x3;

			Debug.out(20L, "guiSB ", "sm = "+sm+" fm = "+fm);

			if	(sanXML != -1 && xml2Res.sanInstance != 0 &&
				 (xsb == null || xsb.getInstance() != xml2Res.sanInstance))
			{
				Debug.out(2L, "GuiSB ", (xsb == null ? "Ready to get the entire XML" :
															"Current instance = " + xsb.getInstance() +
															" new Instance = " + xml2Res.sanInstance));
				refreshSANXML(xml2Res.sanNode, true, true);
			}

			// This clears the top four bits, so 0x50000003 becomes 3. It must come after sm and fm
			// are read. If only flag bits were set, the value becomes 0 and the client refresh
			// below is skipped.
			if	(xsb != null && xsb.supportFailoverState())
				xml2Res.nasuserInstance &= 0xfffffff;

			// During initial loading the NAS part is not applied on this path.
			if	(!initialLoading && nasXML != -1 && xml2Res.nasInstance != 0)
				refreshNASXML(xml2Res.nasNode);

			if  (nasuserXML != -1 && xml2Res.nasuserInstance != 0 && !m_syncNasUser)
				refreshNASWindowsClients(xml2Res.nasuserNode, xml2Res.nasuserInstance);

			if	(dynXML != -1)
			{
				xsb.setDXMLInstance(xml2Res.dxmlInstance);

				XmlUtil.printCurrentTime("<< begin parsing DXML >> ");

				mergeWithDynamicData(xml2Res.dxmlNode, dynXML == 0);

				XmlUtil.printCurrentTime("<< end   parsing DXML >> ");
			}

			// This maps the flag pair to a state. With sm 0, fm 1 gives 1 and any other fm gives
			// 0. With sm non-zero, fm 1 gives 3 and any other fm gives 2.
			if  (xsb.supportFailoverState())
            {
	            if  (sm == 0)   {

	                if  (fm == 1)   xsb.setFailoverState(1);
	                else            xsb.setFailoverState(0);
	            }
	            else
	            {
	                if  (fm == 1)   xsb.setFailoverState(3);
	                else            xsb.setFailoverState(2);
	            }
            }

			if	((xml2Res.sanNode.length > 0 || xml2Res.nasNode.length > 0 ||
				  xml2Res.dxmlNode.length > 0) &&
				 ( GuiUtil.getGuiSANBridge(parent) != null))		// has changed
			{
				if	(parent.isNodeChild(current))
				{
					if	(!(Global.currentTreeNode instanceof GuiReportPage))
					{
						current.refreshViewPanel();
						current.updateMenuState(true);
					}
				}
				else
				{
					Global.tree.setSelectionPath(new TreePath(parent.getPath()));
				}
			}

			((ServerDateTime) getServerDateTime()).setSystemTime(xml2Res.serverTime * 1000L);
		}

		return  true;
	}

	private boolean  isInTransaction = false;
	boolean	available = true;

	private boolean m_syncNasUser = false;

	public boolean m_bFromArchive = false;

	private boolean initSANBridge_PreXMLDiff()
	{
		grabLock();

		ConfigureFileRes config = null;
		SANConsoleRPC client = m_host.getRPCServer();

		try {
			GetConfigArgs gcargs = new GetConfigArgs(m_host.getHandle(), 0, -1, -1, -1, -1, -1, -1, 1);
			config = client.SANConsoleRPCGetConfig_1(gcargs);

		} catch (Exception e) {

			e.printStackTrace();
			releaseLock();
			return  false;
		}

		XSANConfig xsc = (XSANConfig) XNode.readInputStream(new StringReader(new String(config.xmlData)), m_ct);

		xsb = xsc.getSANBridge();

		if	(xsb == null)
		{
			System.out.println("!!!!! XSANBridge is null !!!!");
			return  false;
		}

		GuiUtil.setSelectionPath(this);

		// Existing children are dropped before the tree is rebuilt from the freshly parsed bridge.
		removeAllChildrenNode();

		xsb.setUserObject(this);

		m_host.setServerLimits(xsb);

		commit();

		refreshSANBridge_PreXMLDiff(xsb);

		refreshViewPanel();
		updateMenuState(true);

		releaseLock();

		return  true;
	}

	private void refreshSANBridge_PreXMLDiff(XSANBridge xsb)
	{
		m_host.setNASEnabled(xsb.isNASEnabled());
		m_host.setServerLimits(xsb);

		guipr = new GuiPhysicalResources(xsb.getPhysicalResources());

		if	(!isEMC() || !Global.hidePhysicalResources)
			GuiUtil.addChildNodeToTree(guipr, this, false, false);

		// Logical resources, clients and reports are built only when there is no config volume or
		// it is active. Otherwise guilr and guiscl keep their earlier values.
		if	(!getHost().hasConfVol() || getHost().hasActiveConfVol())
		{
			guilr = new GuiLogicalResources(xsb.getLogicalResources());
			GuiUtil.addChildNodeToTree(guilr, this, false, false);

			guiscl = new GuiSANClientList(xsb.getSANClientList());

			// A NAS-only server keeps the client list linked to this node but does not show it in
			// the tree.
			if	(isNASOnly())	guiscl.setParent(this);
			else				GuiUtil.addChildNodeToTree(guiscl, this, false, false);

			guiReportsNode = new GuiReports(this);
			GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);

			if	(!m_bFromArchive)	refreshNASOption(true);
		}

		// This runs after all children are added, so every node gets the back-reference, including
		// this one, which depthFirstEnumeration also returns.
		Enumeration enumGN = depthFirstEnumeration();

		while	(enumGN.hasMoreElements())
		{
			GuiNode guiNode = (GuiNode) enumGN.nextElement();
			guiNode.setGuiSANBridge(this);
		}

		isInTransaction = false;
		available = true;
	}

	private boolean initNASConfig_PreXMLDiff()
	{
		if	(loadNASConfig() != 0)		return  false;

		// Windows clients are refreshed only outside Windows share mode.
		if	(!m_nnc.isWindowsShareMode())
			refreshNASWindowsClients_PreXMLDiff();

		return  true;
	}

	public final void getDXML_PreXMLDiff(boolean checkPopup) throws Exception
	{
		// This is skipped while popups are open, if requested. A non-zero msgCode returns without
		// merging.
		if	(checkPopup && popupVector.size() != 0)		return;

		CheckDynamicInfoArgs args = new CheckDynamicInfoArgs(getHost().getHandle(), xsb.getInstance());
		CheckDynamicInfoRes gdres = null;

		try {
			gdres = getHost().getRPCServer().SANConsoleRPCCheckDynamicInfo_1(args);

		} catch (Exception ex) {

			throw ex;
		}

		if	(gdres.msgCode != 0)		return;

		DSANBridge dsb = DNode.parseDynamicData(new StringReader(new String(gdres.xmlData)));

		mergeWithDynamicData_PreXMLDiff(dsb);
	}

}
