/*
 * Holds the state of a wizard that moves selected virtual tapes from a primary server to another
 * server of the same group, and performs the move. The constructors record the primary server, the
 * tapes on offer and the group's eligible peers. The wizard then calls setSelectedBVTapes,
 * setSelectedSANBridge, setServerIP and setSelectedTapeLocation, and the tree-building getters
 * read the choices those setters stored. MNtapemoveSetup runs last. It first creates share secrets
 * between the target and any replica servers outside the group. It then sends one move RPC for all
 * selected volume IDs inside a transaction on the primary, and reports which tapes moved.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.MNodeMoveTapesArgs;
import com.rennonix.ipsan.rpc.MNodeMoveTapesRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The chosen target, location and tapes are kept in fields, so the summary getters need the
 * matching setters to have run first. For example, getTapeLocationInfo reads m_SANBridgeTarget and
 * getTapeLocationList reads m_xvdLocation.
 */
public class MNtapeMoveDataSource extends ConfigDataSource
{
	//COMMON 
	//primary
	XSANBridge m_SANBridgePrimary = null; 
	BVirtualTape m_primaryVdev = null; 
	GuiSANBridge m_guisbPrimary = null; 
	int m_primaryVid = 0; 
	BVirtualTapes m_primaryBVTapes = null; //all tapes offered for the move
	GuiNode  m_guiNode = null; // The selected gui node.
	Vector<BVirtualTape> m_primarySelectedBVTapes = null; //which the users want to move
	
	/**
	 * Group name, member string and timestamp are copied from the primary's XSANBridge once, in
	 * the constructor, and are not refreshed later.
	 */
	String m_strGroup = null; 
	String m_strGroupMember = null; 
	long m_iGroupTimestamp = 0; 
	/**
	 * Each constructor replaces this vector with the member names parsed from m_strGroupMember by
	 * the primary's GuiSANBridge.
	 */
	Vector<String> m_vectorStrGroupMember = new Vector<String>();
	/**
	 * Filled by SetAvailSANBridgesInTheGroup. The wizard's server index nSANBridge is a position
	 * in this vector, so its order follows the group node's children.
	 */
	Vector<GuiSANBridge> m_guiSanbridgeVectorInGroup = new Vector<GuiSANBridge>();
	
	//target
	XSANBridge m_SANBridgeTarget = null; 
	GuiSANBridge m_guisbTarget = null; 
	/**
	 * Fetched again each time a different target is chosen; validateTargetServerIP checks
	 * addresses against it.
	 */
	XNICInfoList m_targetNICInfoList = null; 
	/**
	 * Set only after setServerIP validates an address, and reset to null whenever the target
	 * changes.
	 */
	String m_strTargetServerIP = null; 
	/**
	 * Port number passed to the target IP validation together with the address.
	 */
	int m_serverPort = 11577; 
	
	/* for lookup */
	XVirtualDev m_xvdLocation = null;
	/* for display */
	ImageIcon iconServer = null; 
	ImageIcon iconVault = null;  
	ImageIcon iconVLIBs = null; 
	ImageIcon iconVDRIVEs = null; 
	ImageIcon iconVLIB = null; 
	ImageIcon iconVDRIVE = null; 
	/* error message */
	String m_strErrorMessage = ""; 
	
	/**
	 * Cleared at the start of setSelectedSANBridge and set to true once the target fields have
	 * been updated.
	 */
	boolean m_checkAction = false; 

	/* tree node types */
	static int TYPE_VAULT = 0x01; 
	static int TYPE_VLIBS = 0x02; 
	static int TYPE_VDRIVES = 0x03; 
	static int TYPE_VLIB = 0x04; 
	static int TYPE_VDRIVE = 0x05; 
	
	/**
	 * When false, the move is treated as a force-owner-back: isForceOwnerBack returns its
	 * negation, and MNtapemoveSetup then shows a single success message instead of the list of
	 * moved tapes.
	 */
	boolean m_isRemote = true;

	// used with a set of tapes
	public MNtapeMoveDataSource(GuiSANBridge guiPrimary, GuiNode guinode, BVirtualTapes primaryBVTapes, boolean isRemote)
	{
		// m_guisbPrimary and m_SANBridgePrimary must be set before SetAvailSANBridgesInTheGroup,
		// which reads the group name from one and the host IP from the other.
		m_guisbPrimary = guiPrimary; 
		m_SANBridgePrimary = m_guisbPrimary.xsb; 
		m_primaryBVTapes = primaryBVTapes; 
		m_guiNode = guinode;
		m_isRemote = isRemote;
		m_strGroupMember = m_SANBridgePrimary.getGroupMember(); 
		m_strGroup = m_SANBridgePrimary.getGroupName(); 
		m_iGroupTimestamp = m_SANBridgePrimary.getGroupTimestamp(); 
		m_vectorStrGroupMember = m_guisbPrimary.MNgetStringVecorFromGroupMember(m_strGroupMember);
		SetAvailSANBridgesInTheGroup();
		iconVault = WizardUtil.getWizardIcon("tree_virtual_vault.gif"); //$NON-NLS-1$ 
		iconVLIBs = WizardUtil.getWizardIcon("tree_virtual_tape_libraries.gif"); //$NON-NLS-1$ 
		iconVDRIVEs = WizardUtil.getWizardIcon("tree_virtual_tape_drives.gif"); //$NON-NLS-1$ 
		iconVLIB = WizardUtil.getWizardIcon("tree_virtual_tape_library_18.gif"); //$NON-NLS-1$ 
		iconVDRIVE = WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif"); //$NON-NLS-1$ 
	}
	
	// used with a single tape
	public MNtapeMoveDataSource(GuiSANBridge guiPrimary, GuiNode guinode,BVirtualTape primaryVdev, boolean isRemote)
	{
		m_guisbPrimary = guiPrimary; 
		m_SANBridgePrimary = m_guisbPrimary.xsb; 
		m_isRemote = isRemote;
		m_guiNode = guinode;
		// A single tape is wrapped in a new BVirtualTapes so the rest of the class handles one or
		// many tapes alike; setSelectedBVTapes must still be given its volume ID.
		m_primaryBVTapes = new BVirtualTapes(); 
		m_primaryBVTapes.addVirtualTape(primaryVdev);
		m_strGroupMember = m_SANBridgePrimary.getGroupMember(); 
		m_strGroup = m_SANBridgePrimary.getGroupName(); 
		m_iGroupTimestamp = m_SANBridgePrimary.getGroupTimestamp(); 
		m_vectorStrGroupMember = m_guisbPrimary.MNgetStringVecorFromGroupMember(m_strGroupMember);
		SetAvailSANBridgesInTheGroup();
		iconVault = WizardUtil.getWizardIcon("tree_virtual_vault.gif"); //$NON-NLS-1$ 
		iconVLIBs = WizardUtil.getWizardIcon("tree_virtual_tape_libraries.gif"); //$NON-NLS-1$ 
		iconVDRIVEs = WizardUtil.getWizardIcon("tree_virtual_tape_drives.gif"); //$NON-NLS-1$ 
		iconVLIB = WizardUtil.getWizardIcon("tree_virtual_tape_library_18.gif"); //$NON-NLS-1$ 
		iconVDRIVE = WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif"); //$NON-NLS-1$ 
	}
	
	
	public boolean actionAllowed(int nActionType, Dialog parentWindow, String strTitle)
	{
		// Allows every action regardless of the arguments.
		return true; 
	}
	
	@Override
	public int loadDataSource()
	{
		// Nothing is loaded; all state comes from the constructor and the wizard's setters.
		return 0; 
	}
	
	@Override
	public int saveDataSource()
	{
		return 0; 
	}
	
	// Collects the other logged-in, writable, TLE-enabled servers of the primary's group
	protected void    SetAvailSANBridgesInTheGroup()
	{
		// Rebuilds the peer list from scratch, so a group that can't be found leaves it empty.
		GuiGroup guig = GuiUtil.getGuiGroupByName(m_SANBridgePrimary.getGroupName());
		if (null == guig) {
			m_guiSanbridgeVectorInGroup.clear();
			return;
		}
		m_guiSanbridgeVectorInGroup.clear();
		Enumeration enumChild = guig.children();
		while (enumChild.hasMoreElements())
		{
			GuiNode child = (GuiNode)enumChild.nextElement();
			if (child instanceof GuiSANBridge)
			{
				// A child qualifies when its host is logged in with write access, has a non-null
				// xsb with TLE enabled, and has a host IP that differs, ignoring case, from the
				// primary's trimmed IP. The last check keeps the primary itself out of the list of
				// targets.
				if( ((GuiSANBridge)child).getHost().isLoggedIn()&& 
						((GuiSANBridge)child).getHost().hasWriteAccess() &&
				       ((GuiSANBridge)child).xsb != null &&
				       ((GuiSANBridge)child).xsb.isTLEEnabled() &&
				     !m_guisbPrimary.getHostIP().trim().equalsIgnoreCase(((GuiSANBridge)child).getHostIP()) )
					m_guiSanbridgeVectorInGroup.add((GuiSANBridge)child);
			}
		}
		
	}
	
	protected Vector getAvailSANBridgesInTheGroup()
	{
		// Returns null rather than an empty vector when no peer qualifies, so callers must test
		// for null.
		if(m_guiSanbridgeVectorInGroup != null && m_guiSanbridgeVectorInGroup.size() > 0 ){
			return m_guiSanbridgeVectorInGroup;
		}
		return null;
	}
	
	protected Vector getAvailSANBridgeNamesInTheGroup()
	{
		// Builds one single-column row per peer holding its hostname, as a Vector of Vector rows.
		// Null peers are skipped, so a null entry would shift row positions against
		// m_guiSanbridgeVectorInGroup.
		if(m_guiSanbridgeVectorInGroup != null && m_guiSanbridgeVectorInGroup.size() > 0 ){
			Vector serverNames = new Vector();
			for(int i=0;i<m_guiSanbridgeVectorInGroup.size();i++){
				Vector serverRow = new Vector();
				GuiSANBridge server = m_guiSanbridgeVectorInGroup.elementAt(i);
				if(server != null){
					serverRow.add(server.getHostname());
					serverNames.add(serverRow);
				}
				
			}
			return serverNames;
		}
		return null;
	}
	
	protected int getDefaultSANBridge()
	{
		// The first peer, index 0, is offered as the default selection.
		return 0;
	}
	
	protected String getLastErrorMessage()
	{
		return m_strErrorMessage; 
	}
	
	public GuiSANBridge getIPStorServerAt(int nIndex)
	{
		// An out-of-range index yields null, which the overload below turns into -1.
		if (nIndex >= 0 && nIndex < m_guiSanbridgeVectorInGroup.size())
		{
			return m_guiSanbridgeVectorInGroup.elementAt(nIndex); 
		}
		 
		return null; 
	}
	
	protected int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
	{
		// Returns -1 when no peer is available; otherwise it resolves the index and delegates.
		if(m_guiSanbridgeVectorInGroup != null && (m_guiSanbridgeVectorInGroup == null || m_guiSanbridgeVectorInGroup.size() > 0)){
			GuiSANBridge guisbTarget = getIPStorServerAt(nSANBridge); 
			return setSelectedSANBridge(guisbTarget, wizardDialog);
		}
         return -1;
	}
	protected int setSelectedSANBridge(GuiSANBridge guisbTarget, Dialog wizardDialog)
	{
		// Returns -1 for a null target and 0 otherwise.
		if (guisbTarget == null)
		{
			return -1; 
		}
		
		m_checkAction = false; 
		// Primary and target are registered as each other's timeout partner on every call, even
		// when the same target is chosen again.
		GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		guisbPrimary.setTimeoutPartner(guisbTarget);
		guisbTarget.setTimeoutPartner(guisbPrimary);
		XSANBridge xbridge = (XSANBridge)guisbTarget.getXNode(); 
		// This is a reference comparison, so only a different XSANBridge object clears the IP and
		// NIC data. Choosing the same server again keeps an IP that was already validated.
		if (m_SANBridgeTarget == null || m_SANBridgeTarget != xbridge)
		{
			m_SANBridgeTarget = xbridge; 
			// new target: clear the old target IP and NIC information

			m_strTargetServerIP = null; 
			if (m_targetNICInfoList != null)
			{
				// The old list is emptied before a new one is fetched for the new target.
				m_targetNICInfoList.removeAll(); 
			}
			
			m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget); 
		}
		
		m_checkAction = true; 
		

	    // Read back from the target XSANBridge's user object. MNtapemoveSetup and the share-secret
	    // step use this reference.
	    m_guisbTarget = (GuiSANBridge)m_SANBridgeTarget.getUserObject(); 
	
		
		return 0; 
	}
	
	protected String getTargetServerName()
	{
		// Returns an empty name before any target has been chosen.
		if (m_SANBridgeTarget != null)
		{
			return m_SANBridgeTarget.getName(); 
		}
		
		return ""; //$NON-NLS-1$ 
	}
	
	protected String getTargetServerIP()
	{
		return m_strTargetServerIP; 
	}
	
	protected String getDefaultTargetServerIP()
	{
		if (m_SANBridgeTarget != null)
		{
			// Computes a default address from the primary and target pair; it is empty when no
			// target is set.
			return SANResourceUtil.getDefaultTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget); 
		}
		
		return ""; //$NON-NLS-1$ 
	}
	
	protected boolean isTargetServerIPRestricted()
	{
		// Delegates with the current target, which is null until setSelectedSANBridge succeeds.
		return SANResourceUtil.isTargetServerIPRestricted(m_SANBridgePrimary, m_SANBridgeTarget); 
	}
	
	protected int setServerIP(String strTargetServerIP, Dialog wizardDialog)
	{
		int ret = 0;  
		// On failure, the code is turned into message text and returned, and any previously
		// accepted IP stays in place. On success, the new IP is stored and 0 is returned.
		ret = validateTargetServerIP(strTargetServerIP, m_serverPort, wizardDialog); 
		if (ret != 0)
		{
			return setErrorMessage(ret); 
		}
		
		m_strTargetServerIP = strTargetServerIP; 
		
		return 0; 
	}
	
	private int validateTargetServerIP(String strHost, int portNum, Dialog wizardDialog)
	{
		// Validation uses the NIC list fetched for the current target and the port in
		// m_serverPort.
		return SANResourceUtil.validateTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget, m_targetNICInfoList, strHost, portNum, wizardDialog); 
	}
	
	private int setErrorMessage(int err)
	{
		return setErrorMessageEx(err, "", ""); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ 
	}
	
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
	{
		// Maps a few codes to wizard text; any other code clears the message. The code itself is
		// always returned, so callers can test for non-zero.
		switch (err)
		{
			case 1046:
				m_strErrorMessage  = 
				MNtapeMoveWizardStr.GeneralError_text;
				break; 	
		
			case 1068:
				m_strErrorMessage = MNtapeMoveWizardStr.ServerIPNotValidated_text; 
				break; 
				
			case 1069:
				m_strErrorMessage = MNtapeMoveWizardStr.ServerNameNotResolved_text; 
				break; 
				
			case 1073:
				m_strErrorMessage = CommonWizardStr.NoDevice_text; 
				break; 
				
			default:
				m_strErrorMessage = ""; //$NON-NLS-1$ 
				break; 
		}
		
		return err; 
	}
	
	protected ImageIcon getResourceIcon()
	{
		// The icon depends only on the fixed type code from getPrimaryResourceType.
		return SANResourceUtil.getResourceIcon(getPrimaryResourceType()); 
	}
	
	protected int getPrimaryResourceType()
	{
		// Fixed type code handed to SANResourceUtil.getResourceIcon.
		return 24; 
	}
	
	//************************************************************
	//*
	//*  Server Location wizard panel
	//*
	//************************************************************
	protected TreeNodeInfoList getTapeLocationInfo()
	{
		// Builds two top-level nodes: a selectable vault node whose data is the target's TLE
		// repository, and a heading node whose children come from getVLIBs. The repository object
		// later reaches setSelectedTapeLocation, which recognises it with isTLERepository and
		// skips the media check.
		TreeNodeInfoList tapeLocationInfoList = new TreeNodeInfoList(); 
		String desc = MNtapeMoveWizardStr.VirtualTapeVault_text; 
		TreeNodeInfo vaultNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, 
				ConsoleFontTable.getFontColor(),
				iconVault, 
				m_SANBridgeTarget.getTLERepository(),
				TYPE_VAULT, 0,
				true,
				null);  
		tapeLocationInfoList.addTreeNodeInfo(vaultNode); 
		
		desc = MNtapeMoveWizardStr.VirtualTapeLibraries_text; 
		TreeNodeInfoList vlibsList = getVLIBs();
		TreeNodeInfo vlibsNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, 
				ConsoleFontTable.getFontColor(),
				iconVLIBs, 
				vlibsList);  
		tapeLocationInfoList.addTreeNodeInfo(vlibsNode); 

		return tapeLocationInfoList; 
	}
	
	
	TreeNodeInfoList getVLIBs()
	{
		TreeNodeInfoList vlibsList = new TreeNodeInfoList(); 
		// One node per tape library on the target. Its label joins the name, the formatted media
		// type and the free-slot count. If getFreeSlots returns three slot numbers, "3" is shown;
		// if it returns null, "0" is shown.
		XVirtualTapeLibraries xvtls = m_SANBridgeTarget.getTapeLibraryEmulation().getXVirtualTapeLibraries(); 
		Enumeration enumVTL = xvtls.enumVirtualTapeLibraries(); 
		while (enumVTL.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev)enumVTL.nextElement(); 
			int[] slots = xvd.getFreeSlots(); 
			TreeNodeInfo vlibNode = new TreeNodeInfo(
				xvd.getName() + //$NON-NLS-1$ 
				Util.formatMessage(MNtapeMoveWizardStr.MediaType_text, getMediaType(xvd), "\t") +  //$NON-NLS-1$ 
				Util.formatMessage(MNtapeMoveWizardStr.FreeSlots_text, 
						(slots != null ? slots.length : 0) + "", 
						"\t"), //$NON-NLS-1$ 
				ConsoleFontTable.Dialog_Plain_12, 
				ConsoleFontTable.getFontColor(),
				iconVLIB, 
				xvd,
				TYPE_VLIB, 0,
				true, 
				null);  
			vlibsList.addTreeNodeInfo(vlibNode); 
		}
		
		return vlibsList; 
	}
	
	String getMediaType(XVirtualDev xvd)
	{
		// A null device, null tape properties, or a null or empty media type all fall back to
		// CommonStr.Value_NA.
		String mediaType = null; 
		if  (xvd != null && xvd.getTapeProperties() != null)
		{
			mediaType = xvd.getTapeProperties().getMediaType();
		}
		if (mediaType == null || mediaType.length() == 0)
		{
			mediaType = CommonStr.Value_NA;
		}
		
		return mediaType; 
	}
	
	//******************************************************************
	//*
	//* tape copy setup page
	//*
	//******************************************************************
	protected String getResourceDesc()
	{
		String desc = ""; 
		// Returns "" when nothing is selected. An empty selection also yields "", because it
		// matches neither branch below.
		if (null == m_primarySelectedBVTapes)
		{
			return ""; 
		}
		if(m_primarySelectedBVTapes.size()>1){
			// For several tapes, only the primary name, the tape count and the target name are
			// shown. With three tapes, the count passed is 3.
			desc = Util.formatMessage(MNtapeMoveWizardStr.MultiResourceInfo_text,
					m_SANBridgePrimary.getName() + 
							"\t" + 
							m_primarySelectedBVTapes.size() + 
							"\t" + 
							m_SANBridgeTarget.getName(), "\t"); 
		}
		else if(1 == m_primarySelectedBVTapes.size())
		{
			BVirtualTape bvtape_temp = m_primarySelectedBVTapes.elementAt(0);
			// For exactly one tape, its name, size and media type are shown, joined by tabs and
			// placed between the primary and target names.
			desc = Util.formatMessage(MNtapeMoveWizardStr.ResourceInfo_text,
					m_SANBridgePrimary.getName() + 
							"\t" + bvtape_temp.getName() + //$NON-NLS-1$ //$NON-NLS-2$ 
							"\t" + bvtape_temp.getSize() + //$NON-NLS-1$ //$NON-NLS-2$ 
							"\t" + getMediaType(bvtape_temp) + //$NON-NLS-1$ //$NON-NLS-2$ 
							"\t" + m_SANBridgeTarget.getName(), "\t"); //$NON-NLS-1$ 
		}
		
		return desc; 
	}
	
	protected boolean setSelectedTapeLocation(Object resData, int slot, Dialog wizardDialog)
	{
		// Null data, or data that is not an XVirtualDev (such as the heading node), shows the
		// invalid-location error and returns false.
		if (resData != null && 
				resData instanceof XVirtualDev)
		{
			// Stored before the compatibility check, so m_xvdLocation keeps a library that then
			// fails the check.
			m_xvdLocation = (XVirtualDev)resData;
			
	        if(! m_xvdLocation.isTLERepository()){
	        	if (!isTapeLocationCompatible(m_xvdLocation, wizardDialog))
	        	{
	        		return false; 
	        	}
	        }
			
			return true; 
		}
		
		JOptionPane.showMessageDialog(wizardDialog, 
				MNtapeMoveWizardStr.InvalidTapeLocation_text, 
				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE); 
		return false; 
	}
	
	protected boolean isTapeLocationCompatible(XVirtualDev xvdLocation, Dialog wizardDialog)
	{
		// Returns false with no message when the location is null or no tapes are selected.
		// Messages appear only for missing tape properties or a media mismatch, and the loop stops
		// at the first offending tape.
		if (xvdLocation == null)
		{
			return false; 
		}
		
		if(null == m_primarySelectedBVTapes || m_primarySelectedBVTapes.size()<= 0){
			return false;
		}
		else{
	        XTapeProperties xtpDst = xvdLocation.getTapeProperties(); 
	        if (xtpDst == null)
	        {
	        	 JOptionPane.showMessageDialog(wizardDialog, 
	        			 MNtapeMoveWizardStr.CanNotGetMediaTypeOfDestination_text, 
	 						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE); 
	        	 return false; 
	        }
	        for(int i=0;i<m_primarySelectedBVTapes.size();i++){
	        	BVirtualTape bvtape_temp = m_primarySelectedBVTapes.elementAt(i);
	        	BTapeProperties xtp = bvtape_temp.getTapeProperties();
	        	if(null == xtp){
	        		 JOptionPane.showMessageDialog(wizardDialog, 
		        			 MNtapeMoveWizardStr.CanNotGetMediaTypeOfTape_text + bvtape_temp.getName(), 
		 						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE); 
		        	 return false; 
	        	 }
	        	// every tape must have the destination's media type
			    else if (!xtp.getMediaType().equals(xtpDst.getMediaType()))
			    {
			    		 // The message shows the destination's media type first, then the tape's.
			    		 JOptionPane.showMessageDialog(wizardDialog, 
			 						Util.formatMessage(MNtapeMoveWizardStr.ParaIncompatibleMediaType_text, 
										xtpDst.getMediaType() + "\t" + xtp.getMediaType(), "\t"), //$NON-NLS-1$ 
			 						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE); 
			 				return false; 
			   }
	        }
	        return true;
		}
	}
	
	protected TreeNodeInfoList getTapeCopySetupInfoTree()
	{
		// Builds the summary tree: a primary-server node listing the selected tapes, and a
		// target-server node holding the chosen location. Selection, target and location must all
		// be set first.
		TreeNodeInfoList setupInfoTree = new TreeNodeInfoList(); 
		String desc = 
			MNtapeMoveWizardStr.PrimaryServer_text +
		   m_SANBridgePrimary.getName(); 
		TreeNodeInfoList primaryTapeList = getPrimaryTapeInfoList(); 
		TreeNodeInfo primaryServerNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, 
				ConsoleFontTable.getFontColor(), 
				iconServer, 
				primaryTapeList); 
		setupInfoTree.addTreeNodeInfo(primaryServerNode); 
		
		desc = 
					MNtapeMoveWizardStr.TargetServer_text +
							m_SANBridgeTarget.getName(); 
		TreeNodeInfoList targetTapeInfoList = getTargetTapeInfoList(); 
		TreeNodeInfo targetServerNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, 
				ConsoleFontTable.getFontColor(), 
				iconServer, 
				targetTapeInfoList); 
		setupInfoTree.addTreeNodeInfo(targetServerNode); 
		
		return setupInfoTree; 
	}
	
	protected TreeNodeInfoList getPrimaryTapeInfoList()
	{
		TreeNodeInfoList primaryTapeList = new TreeNodeInfoList();
		// One plain leaf per selected tape, showing its name, size and media type, with no icon
		// and no children.
		for(int i=0;i<m_primarySelectedBVTapes.size();i++){
			BVirtualTape bvtape_temp = m_primarySelectedBVTapes.elementAt(i);
		String desc = 
			Util.formatMessage(MNtapeMoveWizardStr.PrimaryTapeInfo_text, 
					bvtape_temp.getName() 
					       + "\t" + bvtape_temp.getSize() + "\t" + getMediaType(bvtape_temp) , //$NON-NLS-1$ 
					"\t"); 
		TreeNodeInfo primaryTapeNode = 
			new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, 
					ConsoleFontTable.getFontColor(), 
					null, 
					(TreeNodeInfoList)null); 
		primaryTapeList.addTreeNodeInfo(primaryTapeNode); 
		}
		return primaryTapeList; 
	}
	
	String getMediaType(BVirtualTape xvd)
	{
		String mediaType = null; 
		// Uses the same fallback to CommonStr.Value_NA as the XVirtualDev overload.
		if  (xvd != null && xvd.getTapeProperties() != null)
		{
			mediaType = xvd.getTapeProperties().getMediaType();
		}
		if (mediaType == null || mediaType.length() == 0)
		{
			mediaType = CommonStr.Value_NA;
		}
		
		return mediaType; 
	}
	
	protected TreeNodeInfoList getTapeLocationList()
	{
		TreeNodeInfoList locationList = new TreeNodeInfoList(); 
		String desc = ""; 
		// A location that is neither a repository nor a library keeps an empty label, but its node
		// is still added.
		if (m_xvdLocation.isTLERepository())
		{
			desc = MNtapeMoveWizardStr.VirtualTapeVault_text; 
		}
		else if (m_xvdLocation.isVirtualTapeLibrary())
		{
			desc = Util.formatMessage(MNtapeMoveWizardStr.VirtualTapeLibrary_text, 
					m_xvdLocation.getName() + "\t" + getMediaType(m_xvdLocation), "\t"); 
		}
		
		TreeNodeInfo locationNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, 
				ConsoleFontTable.getFontColor(), 
				null, 
				(TreeNodeInfoList)null); 
		locationList.addTreeNodeInfo(locationNode); 
		return locationList; 
	}
	
	//**************************************************************
	//*
	//*  Move or Copy Tape Setup page
	//*
	//*************************************************************
	protected TreeNodeInfoList getTargetTapeInfoList()
	{
		// The target branch holds one heading node whose single child describes the chosen
		// location.
		TreeNodeInfoList targetTapeList = new TreeNodeInfoList(); 
		String desc = MNtapeMoveWizardStr.TargetTapeLocation_text;
		TreeNodeInfoList tapeLocationList = getTapeLocationList(); 
		TreeNodeInfo tapeLocationNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, 
				ConsoleFontTable.getFontColor(), 
				null, 
				tapeLocationList); 
		targetTapeList.addTreeNodeInfo(tapeLocationNode); 
		return targetTapeList; 
	}
	
	
	// Finds the tape with the given volume ID
	private BVirtualTape MNgetBVTapeInVectorByID(Vector<BVirtualTape> a_vector, int id){
		// Linear scan returning the first tape whose VID matches. It returns null for a null or
		// empty vector or when no tape matches, and null elements are skipped.
		BVirtualTape bvTape_temp = null;
		if(null != a_vector && a_vector.size() >0 ){
			for(int i=0;i<a_vector.size();i++){
				bvTape_temp =a_vector.elementAt(i);
				if(null != bvTape_temp && id == bvTape_temp.getVID()){
					return bvTape_temp;
				}
			}
			return null;
		}
		return null;
	}
	private boolean isGroupMember(String serverName)
	{
		String members = m_guisbPrimary.xsb.getGroupMember();
		if(members == null || members.length() < 1)
			return false;
		
        // Splitting on runs of spaces turns "a  b" into "a" and "b". A leading space yields an
        // empty first token, which the length test skips. Matching is exact and case-sensitive.
        String strArray[] = members.split(" +");
        
        if(strArray != null)
        {
        	for(int i = 0 ; i < strArray.length ; i ++)
        	{
        		if(strArray[i] != null && strArray[i].trim().length()>0 && strArray[i].trim().equals(serverName))
        			return true;
        	}
        }
        
        return false;
	}
	private boolean needCreateSS(BVirtualTape  bvtape)
	{
		//true: cond1 - replication enabled;
        //cond2 - has remote dataset
        //cond3 - remote dataset server is not in the group.
        
        if(!(bvtape.isReplicationEnabled() && bvtape.getRemoteDataSet() != null ))
        {
        	return false;
        }
        
        // The remote server name is compared with the primary's hostname and the group members
        // exactly, with case counted.
        String remoteServer =bvtape.getRemoteServer();
        
        // remote server must have a name
        if(remoteServer == null || remoteServer.length() <= 0 )
        {
        	return false;
        }
        
        if(remoteServer.equals(m_guisbPrimary.getHost().getHostname()))
        {
        	return false; // self repl 
        }
        	
        if(isGroupMember(remoteServer))
        {
        	return false; // in group 
        }
        	
        return true;
	}
	private int  createShareSecret()
	{
		// Collects the selected tapes that need a share secret. If none do, it returns 0 without
		// opening any dialog.
		Vector<BVirtualTape> tapes4SS =new Vector<BVirtualTape>() ;
		
		for(int i=0;i<m_primarySelectedBVTapes.size();i++){
			BVirtualTape bvtape_temp =m_primarySelectedBVTapes.elementAt(i);
		    if(needCreateSS(bvtape_temp)){
		    	tapes4SS.add(bvtape_temp);
		    }
		 }
		
		if (tapes4SS.size() < 1)
			return 0;
		
		Vector<GuiSANBridge> replicaServer4CreateSS = new Vector<GuiSANBridge>();
		GuiSANBridgeList sanlist = (GuiSANBridgeList)Global.tree.getModel().getRoot();
		GuiSANBridge guisb = null;
		for(int i=0;i<tapes4SS.size();i++)
		{
			BVirtualTape bvtape_temp  =tapes4SS.elementAt(i);
			String remoteServer = bvtape_temp.getRemoteServer();
			
			// Each remote server is looked up by name among the console tree's bridges. If one is
			// missing or not logged in, an error is shown and -1 is returned before any secret is
			// created.
			guisb = sanlist.getGuiSANBridge(remoteServer);
			if (guisb == null || !guisb.isLoggedIn())
			{
				FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(
								MNtapeMoveWizardStr.cannotFindRemoteServerToCreateSS, 
								remoteServer, "\t"),
								MNtapeMoveWizardStr.multiNodeMove_title, //$NON-NLS-1$
						FSJOptionPane.ERROR_MESSAGE);
				
				return -1;
			}
			
			// Several tapes replicating to the same server add that server only once, so each
			// server gets a single RPC.
			if (!replicaServer4CreateSS.contains(guisb))
			{
				replicaServer4CreateSS.add(guisb);
			}
		}
		
		
		// A single task entry is used; ShareSecretForMNTapeMove writes its result into m_nStatus,
		// which is read once show returns.
		TaskInfo[] taskInfoList = new TaskInfo[] {new TaskInfo(0, null,"")};
		
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(Global.frame,MNtapeMoveWizardStr.multiNodeMove_title, 
				new ShareSecretForMNTapeMove(m_guisbTarget,replicaServer4CreateSS), taskInfoList);
		
		taskProcessDlg.setDialogText(MNtapeMoveWizardStr.createShareSecretForMNTapeMove_process);
		
		taskProcessDlg.show();
		
		int ret = taskInfoList[0].m_nStatus;
		if (ret != 0)
		{
			String errMsg = IPStorError.getRPCError(ret);
			
			// An empty RPC error text, or one starting with the generic error-code prefix, is
			// dropped, leaving only the general failure message.
			if(errMsg == null || errMsg.length() == 0 || errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE))
				errMsg = "";
			
			FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					MNtapeMoveWizardStr.failedCreateShareSecret + " " +errMsg, 
					MNtapeMoveWizardStr.multiNodeMove_title, //$NON-NLS-1$
					FSJOptionPane.ERROR_MESSAGE);
		}
		
		return ret;
	}
	
	/**
	 * Task processor that creates a share secret from newGuiSB, the move target, to each replica
	 * server in guisbList.
	 */
	class ShareSecretForMNTapeMove implements ITaskProcessor{

		GuiSANBridge newGuiSB = null;
		Vector<GuiSANBridge> guisbList = null;
		
		
		
		public ShareSecretForMNTapeMove(GuiSANBridge newGuiSB,Vector<GuiSANBridge> guisbList) {
			super();
			this.newGuiSB = newGuiSB;
			this.guisbList = guisbList;
		}

		public int processTask(TaskInfo currentTaskInfo) {
		
              // The result is also written into the task info, so createShareSecret can read it
              // after the dialog.
              currentTaskInfo.m_nStatus = createSSForAll(); 
			
              return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
		
		private int createSSForAll()
		{
			// Runs all RPCs inside one transaction on the target. If beginTransaction returns
			// non-zero, its code is returned and no RPC is made. With an empty list, the result is
			// the 0 from beginTransaction.
			int ret = -1;
			GuiSANBridge replicaGuiSB = null;
			
			ret = newGuiSB.beginTransaction(0);
	        if (ret == 0) 
	        {
	            for(int i = 0 ; i < guisbList.size() ; i ++)
	            {
	            	replicaGuiSB = guisbList.elementAt(i);
	            	
	            	ret = createShareSecretRPC(newGuiSB, replicaGuiSB);
	            	
	            	// Stops at the first failing server; endTransaction still runs and the failing
	            	// code is returned.
	            	if(ret != 0)
	            		break;	            		
        	       	
	            }
	            newGuiSB.endTransaction();
	            
	            return ret;
			}
	        
	        return ret;
			
		}
		
		 private int createShareSecretRPC(  GuiSANBridge guisb1,GuiSANBridge guisb2) {
			 
			int ret =-1;	
			try{
				// The RPC runs on guisb1's server with guisb1's handle, and carries guisb2's name,
				// IP, username and password as bytes in the platform default charset.
				CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(
					guisb1.getHandle(),
					guisb2.xsb.getName().getBytes(),
			    	 guisb2.getHostIP().getBytes(),
			    	 guisb2.getUsername().getBytes(),
			    	 guisb2.getPassword().getBytes()); 	
				
				ret = ((SANConsoleRPC)guisb1.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
							
		    } catch (Exception e) {
		    	// Any exception is converted to an error code instead of being passed on, so the
		    	// loop above can stop cleanly.
		    	ret = IPStorError.getErrorCode(e);
		    } 
		    
		    return ret;
		    
		} 
		
	}
	
	
	
 
	protected int   MNtapemoveSetup(JDialog wizardDialog){
		MNodeMoveTapesRes retRes;
		// Returns -1 when nothing is selected or the share-secret step fails. Otherwise it returns
		// 0 even when the move fails, since those failures are reported only in dialogs.
		if(null == m_primarySelectedBVTapes || m_primarySelectedBVTapes.size() <= 0){
			return -1;	
		}
		if(createShareSecret() != 0){  	  		
			return -1;
		}
		
		// The dialog runs the Callable, and getResult yields its value; a null result means the
		// move did not run or threw.
		retRes = new SimpleTaskProcessDialog<MNodeMoveTapesRes>(
		Global.frame,
		MNtapeMoveWizardStr.taskProcessDlg_title,
		Util.formatMessage(MNtapeMoveWizardStr.moveTapesProcessing_text,m_guisbTarget.getHostname(),"\t"),
		new Callable<MNodeMoveTapesRes>()
			{
				public MNodeMoveTapesRes call() {
					MNodeMoveTapesRes res = null;
					// Only a negative result from beginTransaction aborts the call here, returning
					// null without any RPC.
					int retvalue = m_guisbPrimary.beginTransaction(0);
					if(retvalue < 0)
						return null;
					
					try {
					// Tape IDs are sent in selection order.
					int[] tapeID = new int[m_primarySelectedBVTapes.size()];  
				    for(int i=0;i<m_primarySelectedBVTapes.size();i++){
				     	 BVirtualTape bvtape_temp = m_primarySelectedBVTapes.elementAt(i);
				     	 tapeID[i] =  bvtape_temp.getVID();
				     }

					// The target's host IP and hostname are sent as the address and name of the
					// new owner.
					String strIP = new String(m_guisbTarget.getHostIP());  
					String strOwner = new String(m_guisbTarget.getHostname());
					// 0 when the destination is not a virtual tape library
					int vlibID ;
					 if (m_xvdLocation.isVirtualTapeLibrary()){
					    vlibID = m_xvdLocation.getID();
					 }
					 else{
						 vlibID = 0;
					 }
					// The timeout on the primary's host is raised for this call, and the finally
					// block restores it even when the RPC throws.
					m_guisbPrimary.getHost().setTimeout(300);
					MNodeMoveTapesArgs moveTapeArgs = new MNodeMoveTapesArgs(
							
							m_guisbPrimary.getHost().getHandle(),
							tapeID,
							strIP,
							strOwner,
							vlibID);
					SANConsoleRPC rpcServer = (SANConsoleRPC)m_guisbPrimary.getRPCServer();
					res = rpcServer.RPCTLEMNodeMoveTapes_1(moveTapeArgs);
					
					}catch (Exception e) {
						// On an exception, res stays null, so the caller shows the generic failure
						// message.
						Debug.out(3, "MNtapemoveSetup", "Exception happened during rpc call RPCTLEMNodeMoveTapes");
						retvalue = IPStorError.getErrorCode(e);
					}
					finally{
						m_guisbPrimary.getHost().resetTimeout();
					}
					// The transaction is closed after the RPC attempt, whether or not the call
					// succeeded.
					m_guisbPrimary.endTransaction();
					return res;
				   }
				}
		).getResult();
	      String msg ;
	      // There are three outcomes: no result, a non-zero rc shown with its code, or success.
	      if(null ==retRes){
				msg = "RPCTLEMNodeMoveTapes Failed, no tape move is done.";
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),msg, "MultiNode tapeMove", JOptionPane.ERROR_MESSAGE);
	      }
	      else if(null != retRes && retRes.rc != 0){
	    	  msg = "RPCTLEMNodeMoveTapes Failed, no tape move is done, errocode " + retRes.rc;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),msg, "MultiNode tapeMove", JOptionPane.ERROR_MESSAGE);
	      }
	      else if(null != retRes && retRes.rc == 0){
	    	  // A force-owner-back, where m_isRemote is false, shows a single message naming the
	    	  // target instead of the list of tapes.
	    	  if(isForceOwnerBack()) {
	    		  JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
	      					Util.formatMessage(MNtapeMoveWizardStr.succeedForceOwnerBack_text,m_guisbTarget.getHostname(),"\t"), 
							MNtapeMoveWizardStr.multiNodeMove_title, //$NON-NLS-1$
	      							JOptionPane.INFORMATION_MESSAGE );
	    	  }
	    	  else{
	    		  BVirtualTape bvTape_temp = null;
		    	  Vector<String> resultList = new Vector<String>(); 
		    	  // Moved IDs are mapped back to the selected tapes by VID, and IDs outside the
		    	  // selection are skipped. If VIDs 5 and 7 were selected and the server returns
		    	  // [7], one line is listed. A null array counts as empty and produces the
		    	  // no-tapes message.
		    	  int[] vids = retRes.movedTapeID;
		    	  if(null == vids ||vids.length<=0){
		    		  vids = new int[0];
		    	  }
		    	  for(int i = 0; i < vids.length; i++) {
		    		  int vid = vids[i];
		    		  bvTape_temp = MNgetBVTapeInVectorByID(m_primarySelectedBVTapes,vid);
		    		  if(null != bvTape_temp){
		    			  // Each line holds the tape name, its VID and its barcode, and ends with
		    			  // a newline.
		    			  resultList.add(bvTape_temp.getName()+" [vid:"+bvTape_temp.getVID()+"][Barcode:"+ bvTape_temp.getBarcode()+"]\n");
		    		  }
		    	  }
		    	  String infoMsg = "";
				if(resultList.size() > 0) {
					infoMsg = Util.formatMessage(MNtapeMoveWizardStr.resultInfoMsg,m_guisbTarget.getHostname(),"\t");
				} else {
					infoMsg = MNtapeMoveWizardStr.noTapesMovedInfoMsg;
				}
				 
				Util.showResultDialog(infoMsg,
						resultList,
						Global.findTopMostActiveWindow(), MNtapeMoveWizardStr.multiNodeMove_title, JOptionPane.INFORMATION_MESSAGE );
	    	  }
	      }

		return 0;
	}
	//returns all tapes offered for the move
	public Vector<BVirtualTape> getBVtapesVector(){
		// Returns the vector of all offered tapes, or null when none was given.
		if(null != m_primaryBVTapes){
			return  m_primaryBVTapes.getVirtualTapes();
		}
		else{
			return null;
		}
	}
 
    public GuiNode getGuiNode(){
    	return m_guiNode;
    }
	public boolean setSelectedBVTapes ( Vector a_selectedVectorID) {
		
		int id;
		BVirtualTape bvtapeTemp = null;
		// The selection is always replaced, so a null or empty argument leaves an empty selection
		// and returns false.
		m_primarySelectedBVTapes = new Vector<BVirtualTape>();
		
		// the vector holds the volume IDs of the selected tapes
		if(null != a_selectedVectorID && a_selectedVectorID.size()>0){
			for(int i=0;i<a_selectedVectorID.size();i++){
				// Each element must be an Integer volume ID; any other type throws a
				// ClassCastException. Unknown IDs are skipped, and a repeated ID adds its tape
				// again.
				id = (Integer)a_selectedVectorID.elementAt(i);
				bvtapeTemp = m_primaryBVTapes.getVirtualTapeByID(id);
				if(null != bvtapeTemp){
					m_primarySelectedBVTapes.add(bvtapeTemp);
				}
			}
			if(m_primarySelectedBVTapes.size()> 0 ){
				return true;
			}
			else{
				return false;
			}
		}
		
		return false;
		
	}

	
	/**
	 * True exactly when m_isRemote is false.
	 */
	public boolean isForceOwnerBack(){
		return !m_isRemote;
	}
	
	protected GuiSANBridge getOriginalOwner(){
		// Only the first selected tape is used; its affiliate server is the original owner.
		BVirtualTape bvt =  m_primarySelectedBVTapes.elementAt(0);
		// Reads element 0, so an empty selection throws. The method returns null when the
		// affiliate name is empty or that server is not logged on.
		String affiliateServer = bvt.getAffiliateServer(); 
		if(affiliateServer != null && affiliateServer.length()>0){
			XSANBridge xsb = GuiUtil.findLoggedOnBridge(affiliateServer);
			if(xsb != null){
				return (GuiSANBridge)xsb.getUserObject();
			}else{
				return null;
			}
			
		}else{
			return null;
		}
	}
}
