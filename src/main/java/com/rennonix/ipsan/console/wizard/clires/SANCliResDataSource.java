/*
 * Backs a wizard that assigns logical resources on one SAN bridge to a target. The target is a
 * client using the default SANIP protocol, Fibre Channel, SCSI or iSCSI, a hosted-backup client,
 * or a physical tape node passed in as the GUI parent. The constructor fixes the bridge, client
 * and parent. The wizard pages then store their choices in this object's fields through
 * getAvailSANDevices, selectSANDevice, the FC initiator, target and assign-type setters,
 * selectSCSIMap and the ACSLS drive-ID setters. saveDataSource opens a server transaction with
 * retries and hands itself to a TaskProcessDialog as the task processor, and processTask runs
 * _saveDataSource. Once a transaction was opened it is ended and a status line is posted.
 * _saveDataSource picks its path from the hosted-backup flag and the client's protocol, walks the
 * selected rows of the shared SANDeviceList and stops at the first failing call.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.SANBridgeDataSource;
import com.rennonix.ipsan.console.wizard.common.SANBridgeList;
import com.rennonix.ipsan.console.wizard.common.SANClient;
import com.rennonix.ipsan.console.wizard.common.SANClientList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiHostedBackupClient;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetSNSInfoBatchArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoBatchRes;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SNSInfoList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SANCliResDataSource extends ConfigDataSource implements SANBridgeDataSource, ITaskProcessor
{
    /**
     * Protocol codes held in m_protocol; getProtocol derives the value from the client's enabled
     * protocols, and _saveDataSource, processTask and the status texts branch on it.
     */
    public static final int PROTOCOL_SANIP	= 1;
    public static final int PROTOCOL_FC		= 2;
    public static final int PROTOCOL_SCSI	= 3;
    public static final int PROTOCOL_ISCSI	= 4;

    /**
     * Which FC port pairs an assignment covers: one initiator with one target, one initiator with
     * every target, every initiator of the client with one target, or all of both;
     * saveFCDeviceAssignment writes "*" for each all side.
     */
    public static final int FC_ASSIGN_TYPE_OneToOne		= 1;
    public static final int FC_ASSIGN_TYPE_OneToAll		= 2;
    public static final int FC_ASSIGN_TYPE_AllToOne		= 3;
    public static final int FC_ASSIGN_TYPE_AllToAll		= 4;
    
    /**
     * Device-type filter values, combined with bitwise OR in getAvailSANDevices; for example
     * DEVICE_TYPE_NONDISK (2) | DEVICE_TYPE_VTL (18) gives 18, and DEVICE_TYPE_ALL (3) |
     * DEVICE_TYPE_VTL_INCLUDE_DRIVES (34) gives 35.
     */
    public static final int DEVICE_TYPE_ALL = 3;
    public static final int DEVICE_TYPE_DISK = 1;
    public static final int DEVICE_TYPE_NONDISK = 2;
    public static final int DEVICE_TYPE_VTL = 18;
    public static final int DEVICE_TYPE_VTL_INCLUDE_DRIVES = 34;

    /**
     * Bridge whose resources and clients are assigned; it is replaced only by
     * setSelectedSANBridge, which also rebuilds the client and device lists.
     */
    XSANBridge m_SANBridge = null;
    /**
     * One row per assignable device, read by every save path as [XVirtualDev, Boolean selected,
     * access string, ...] with the virtual device ID as the last element.
     */
    SANDeviceList m_SANDeviceList = null;
    Vector m_XVDevList = new Vector();
    /**
     * Set false by the first loadDataSource so later calls return the cached count;
     * setSelectedSANBridge sets it back to true.
     */
    boolean bReloadVD = true;

    SANBridgeList m_SANBridgeList = null;

    /**
     * m_xClient is the client being assigned to. When it is null and there is no hosted-backup
     * parent, m_SANClientList lets the wizard choose or add a client by name, and the save paths
     * map m_strSelectedClientName to an XSANClient only at save time.
     */
    XSANClient m_xClient = null;
    SANClientList m_SANClientList = null;
    String m_strSelectedClientName = null;

    int m_protocol = PROTOCOL_SANIP;	//Default is PROTOCOL_SANIP
    
    /**
     * FC ports picked by the wizard, held as display strings; saveFCDeviceAssignment converts them
     * with Util.toHexString before building the WWPN pair.
     */
    String m_targetWWPN = null;
    String m_initiatorWWPN = null;
    int m_FCAssignType = FC_ASSIGN_TYPE_OneToOne;    //Default is FC_ASSIGN_TYPE_OneToOne;
    
    /**
     * Created per save; processTask stores its status in m_taskInfoList using the task ID minus
     * one as the index.
     */
    TaskProcessDialog m_taskProcessDlg = null;
    TaskInfo[] m_taskInfoList = null;
    /**
     * GUI object of m_SANBridge, taken in the constructor; it supplies the host, transactions, XML
     * sync, license checks and timeout resets.
     */
    GuiSANBridge m_guisb = null;
    
    /**
     * Pair chosen by selectSCSIMap; while it is null, saveSCSIDeviceAssignment assigns nothing and
     * returns 0.
     */
    XWWPNPair m_SCSIMap = null;
    /**
     * Node the wizard was opened from, such as the physical libraries or drives node, a library's
     * virtual device or a hosted-backup client; it decides the TLE save path, device-type
     * filtering and titles.
     */
    GuiNode m_guiParent = null;
    int		m_selectedDeviceType = DEVICE_TYPE_ALL;
    /**
     * Cache filled by getAvailSANDevices(boolean, int); a later call without reload returns this
     * same Vector object, which the ACSLS column logic relies on.
     */
    Vector  m_availSANDevices = null;
    Vector  m_acslsDeviceList = null; // Cached device list whose rows already hold the drive-ID column.
    /**
     * When true, drives inside a virtual tape library can be picked one by one; the save paths
     * then pass includeDrives false for libraries and assign picked drives as their own rows.
     */
    boolean m_allowDriveSelection = false; //default false
    boolean isHostedBackup = false; //default false
    /**
     * Cleared on the TLE save path and read through displayErr().
     */
    boolean m_displayErr = true;
    /**
     * Delegates with no GUI parent, so the wizard assigns to a client rather than to a physical
     * tape node.
     */
    public SANCliResDataSource(XSANClient xclient, XSANBridge xbridge)
    {
        this(xclient, xbridge, null);
    }
    
    /**
     * A null bridge returns at once and leaves every field at its default, so methods that use
     * m_SANBridge, m_guisb or m_SANDeviceList cannot run their normal path on such an instance.
     */
    public SANCliResDataSource(XSANClient xclient, XSANBridge xbridge, GuiNode guiParent)
    {
        if (xbridge == null)
        {
            return;
        }
        m_SANBridge = xbridge;
        if (m_SANBridge != null)
        	m_guisb=(GuiSANBridge)m_SANBridge.getUserObject();
        m_xClient = xclient;
        m_guiParent = guiParent;

        m_SANDeviceList = new SANDeviceList(m_SANBridge);
        // A fixed client or a hosted-backup parent names the client directly; otherwise a
        // SANClientList is built and the name stays empty until the wizard picks one.
        if (m_xClient != null || guiParent instanceof GuiHostedBackupClient)
        {
            if (m_xClient != null)
            	m_strSelectedClientName = xclient.getName();
            else if (guiParent instanceof GuiHostedBackupClient)
            {
            	m_strSelectedClientName = ((GuiHostedBackupClient)guiParent).getLabel();
            	isHostedBackup = true;
            }
        }
        else
        {
            m_SANClientList = new SANClientList(m_SANBridge);
            m_strSelectedClientName = "";
        }
        // With the VTL application enabled on the host, or Global.onlyAssignVLibNVDrive set, the
        // starting filter is DEVICE_TYPE_NONDISK instead of DEVICE_TYPE_ALL.
        if(isVTLApplEnabled())
        	m_selectedDeviceType = DEVICE_TYPE_NONDISK;
        // Called for its side effect: when the selected client has exactly one FC initiator, it
        // becomes m_initiatorWWPN.
        hasMoreInitiators();
        if(Global.onlyAssignVLibNVDrive)
        	m_selectedDeviceType = DEVICE_TYPE_NONDISK;
    }
    
    public XSANBridge getSANBridge()
    {
        return m_SANBridge;
    }

    public String getSelectedClient()
    {
        return m_strSelectedClientName;
    }

    public void setSelectedClient(String strClientName)
    {
        m_strSelectedClientName = strClientName;
    }

    /**
     * Returns null when no client list exists, as when a client was fixed at construction.
     */
    public Vector getSANClients()
    {
        if (m_SANClientList == null)
            return null;
        return m_SANClientList.getSANClients(true);
    }

    /**
     * New clients go into the list with the default access text and are written to the server only
     * when a save path calls saveNewSANClients; nothing happens without a client list.
     */
    public void addSANClient(String strClientName, boolean bSelected)
    {
        if (m_SANClientList == null)
            return;
        SANClient client = new SANClient(strClientName, XmlConfigStr.default_access_text, new Boolean(true));
        client.setSelected(new Boolean(bSelected));
        m_SANClientList.addSANClient(client);
    }

    public boolean doesSANClientExist(String strClientName)
    {
        if (m_SANClientList == null)
            return false;
        return m_SANClientList.doesSANClientExist(strClientName);
    }
    
    /**
     * Loads the assignable devices once, filtered for the selected client; with no fixed client
     * and no hosted-backup parent the name passed is empty. Returns the device count, or 0 without
     * a bridge or device list.
     */
    public int loadDataSource()
    {
        Vector resList = new Vector();

        if (m_SANBridge == null || m_SANDeviceList == null)
            return 0;

        // Later calls reuse what was loaded; only setSelectedSANBridge re-arms the load.
        if (!bReloadVD)
        {
            return m_SANDeviceList.getSANDeviceCount();
        }
        bReloadVD = false;
        String clientName = "";
		if (m_xClient != null || m_guiParent != null && m_guiParent instanceof GuiHostedBackupClient)
			clientName = m_strSelectedClientName;
        return m_SANDeviceList.loadSANDevicesForAssignment(clientName, true, false);
    }

    public XSANClient getXSANClient()
    {
        return m_xClient;
    }
    
    /**
     * TLE parents answer false whatever the device list holds.
     */
    protected boolean containAnyVLibOrVDrives()
    {
    	if (isTLEClient())
    	{
    		return false;
    	}
    	return m_SANDeviceList.containAnyVLibOrVDrives();
    }
    
    /**
     * forAllOptions counts with drive selection allowed, which through getAvailSANDevices(boolean)
     * also leaves m_allowDriveSelection set to true.
     */
    public int getAvailSANDeviceCount(boolean forAllOptions)
    {
    	if (forAllOptions)
    	{
    		Vector devList = getAvailSANDevices(true);
        	return devList == null ? 0 : devList.size();
    	}
    	else
    	{
    		return getAvailSANDeviceCount();
    	}
    }

    public int getAvailSANDeviceCount()
    {
    	Vector devList = getAvailSANDevices(m_allowDriveSelection);
    	return devList == null ? 0 : devList.size();
    }

    /**
     * Builds the filter from m_selectedDeviceType plus a VTL bit set, reloads only when the
     * drive-selection choice changed, and for an ACSLS library target writes a drive-ID column
     * into each row. Example: m_selectedDeviceType 2 with allowDriveSelection true gives 2 | 34 =
     * 34.
     */
    public Vector getAvailSANDevices(boolean allowDriveSelection)
    {
    	int filterType = m_selectedDeviceType;
    	if (allowDriveSelection)
    		filterType |= DEVICE_TYPE_VTL_INCLUDE_DRIVES; //also allow pick drive from VTL
    	else
    		filterType |= DEVICE_TYPE_VTL;
    	
    	// Compared before the field is overwritten, so switching between library-level and
    	// single-drive listings forces a fresh query while a repeated call returns the cache.
    	boolean reload = m_allowDriveSelection != allowDriveSelection;
    	m_allowDriveSelection = allowDriveSelection;
    	Vector deviceList = getAvailSANDevices(reload, filterType);
    	if (!isAssignToACSLSLib()) //Not assign to ACSLS PLib.
    		return deviceList;
    	
    	// Check if need to key in ACSLS device ID
		Vector row = null;
		// Each row ends with its virtual device ID. The drive ID shown is the one entered through
		// setACSLSDeviceIDVal, or a prompt text when none was entered, or an auto-set text when
		// IDs are not being set.
		final boolean needSetDeviceID = isSetACSLSDeviceID();
		Integer vdevID = null;
		String driveID = null;
		// A reference comparison: true only when the returned list is the same Vector that got a
		// drive-ID column on an earlier call, so the column is overwritten in place rather than
		// inserted a second time.
		final boolean hasDriveIDColumn = deviceList == m_acslsDeviceList;
		for (int i = 0; i < deviceList.size(); i++)
		{
			row = (Vector)deviceList.elementAt(i);
			if (needSetDeviceID)
			{
				vdevID = (Integer) row.elementAt(row.size() - 1);
				driveID = (String) getACSLSDeviceIDList().get(vdevID);
				if (driveID == null)
					driveID = CommonWizardStr.promptEnterDriveID_text;
			}
			else
			{
				driveID = CommonWizardStr.promptAutoSetDriveID_text;
			}
			// Example: a five-element row gets the ID inserted at index 5-2 = 3, making six
			// elements; on the next pass size-3 is again index 3, the same cell.
			if (hasDriveIDColumn)
				row.setElementAt(driveID, row.size() - 3);
			else
				row.insertElementAt(driveID, row.size() - 2);
		}
		// Remembered so the next call can recognise the list by identity.
		m_acslsDeviceList = deviceList;
		return deviceList;
    }
    
    protected boolean getAllowDriveSelection()
    {
    	return m_allowDriveSelection;
    }
    //if reload = true, will reload the list
    Vector getAvailSANDevices(boolean reload, int newFilterType)
    {
    	// Returns the cached list unless reload is true or nothing is cached, and null without a
    	// device list. The GUI parent narrows by device type: 1 for a library's virtual device or
    	// the physical drives node, 8 for the physical libraries node, -1 otherwise, matching
    	// getTLEDeviceType.
    	if (m_SANDeviceList == null)
            return null;

        if (!reload && m_availSANDevices != null)
        {
            return m_availSANDevices;
        }

        int devType = -1;
        int filterType = newFilterType;
        if (m_guiParent != null)
        {
        	//Filter by parent, the parent is Physical Library or Physical Drive
        	if ((m_guiParent instanceof GuiVirtualDev &&  m_guiParent.getParent() instanceof GuiPhysicalTapeLibraries) ||
        			 m_guiParent instanceof GuiPhysicalTapeDrives)
        	{
        		devType = 1;
        	}
        	else if (m_guiParent instanceof GuiPhysicalTapeLibraries)
        	{
        		devType = 8;
        	}
        }
        // The trailing flags depend on whether the VTL application is enabled and whether physical
        // libraries or drives are the target; getSelectedSANDevices passes the same three flags so
        // both views agree.
        m_availSANDevices = m_SANDeviceList.getAvailSANDevices(false, false, false, 
        		devType, filterType, !isVTLApplEnabled(), !isAssignPLibOrPDrive(), isAssignPLibOrPDrive());

    	return m_availSANDevices;
    }

    /**
     * No-op without a device list; the selection is stored in the shared rows that the save paths
     * read.
     */
    public void selectSANDevice(int devID, String strAccess, boolean bSelect)
    {
    	if(m_SANDeviceList == null)
    		return;

    	m_SANDeviceList.selectSANDevice(devID, strAccess, bSelect);
    }

    /**
     * Uses m_selectedDeviceType alone, without the VTL bits that getAvailSANDevices adds.
     */
    public Vector getSelectedSANDevices()
    {
        if (m_SANDeviceList == null)
            return null;
        return m_SANDeviceList.getSelectedSANDevices(false, m_selectedDeviceType, !isVTLApplEnabled(), !isAssignPLibOrPDrive(), isAssignPLibOrPDrive());
    }

    public int saveDataSource()
    {
        return saveDataSource(null);
    }

    /**
     * Returns 0 without a client unless this is a hosted-backup assignment, 3 when no transaction
     * could be opened, otherwise the status processTask stored. Global.stepResult is set to 3
     * first and becomes 1 only on success.
     */
    public int saveDataSource(Dialog wizardDialog)
    {
        if (m_xClient == null && !isHostedBackup)
            return 0;

        Global.stepResult=3;
    	//before perform save, need to begin transaction
    	GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
        // Without a dialog (the no-argument save) the wizard's title stands in for the dialog's.
        if (beginTransaction(wizardDialog) != 0)
        {
        	return 3;
        }

    	//do the task in background
        m_taskInfoList = new TaskInfo[1];
        // A single task with ID 1, so processTask writes its status into slot 0, which is read
        // once the dialog's show() returns; the label differs for a TLE parent.
        m_taskInfoList[0] = new TaskInfo(1, null, m_guiParent != null ? 
        		CommonWizardStr.AssignTLE_text : CommonWizardStr.AssignSANClient_text);
        m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog==null?getWizardTitle(m_guiParent):wizardDialog.getTitle(), this, m_taskInfoList);
        m_taskProcessDlg.show();
        int ret = m_taskInfoList[0].m_nStatus;
        
		//end transaction more important. if there's transaction opened, can't revert user operation
		guisb.endTransaction();
    	
		//Update console status
		addAssignmentStatus(ret==0);
		if(ret==0)
			Global.stepResult=1;
		return ret;
    }
    
    /**
     * Tries up to Global.maxBatchTransactionRetries times to open a no-wait transaction on the
     * bridge. After each failure it asks the user whether to retry and pauses one second between
     * attempts. Returns 0 once a transaction is open, otherwise the last error code; with a retry
     * count of zero or less the loop is skipped and 0 is returned.
     */
    int beginTransaction(Dialog wizardDialog)
	{
    	boolean hasTransaction = false;
    	int retries = Global.maxBatchTransactionRetries;
    	int nRet = 0;
        while(retries>0)
        {
            // Tested at the top of the next pass, so it reacts to the code the previous begin
            // attempt returned; on that code the XML is resynced and the wizard's choices are
            // checked against it before trying again.
            if(nRet==-2144796160)
            {
            	//refresh the xml
				try
				{
					// Sync failures are swallowed; revalidateParams then judges the configuration
					// as it stands.
					m_guisb.syncXML(false, 1, 1, 1, 1);
				}
	            catch(Exception e)
	            {
	            }
	            //validate parameters
            	if(!revalidateParams())
            	{
            		Debug.out(2L, "SANCliResDataSource", "Operation parameters conflict the updated xml");
            		// Stops retrying with 1104 when the refreshed configuration no longer holds
            		// the chosen client, devices or ports.
            		nRet = 1104;
            		break;
            	}
            }
            // The title follows the same rule as the error dialog below: the dialog's own title,
            // or getWizardTitle when no dialog is given.
            nRet = m_guisb.beginTransaction(0, false, wizardDialog, wizardDialog==null?getWizardTitle(m_guiParent):wizardDialog.getTitle());//no wait
            if(nRet==0)
            {
            	hasTransaction = true;
            	break;
            }
            int retVal=FSJOptionPane.showOptionDialog(wizardDialog,
    				                                	 Util.formatMessage(CommonStr.BeginTransactionOnServerFailed_text,
    				                                							m_SANBridge.getName()
    				                                			, "\t") + " " + IPStorError.getRPCError(nRet),
						wizardDialog==null?getWizardTitle(m_guiParent):wizardDialog.getTitle(),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
	                	null, null,null);
    		// Cancel stops retrying and the last error code is returned; OK goes on to the next
    		// attempt.
    		if ( retVal==JOptionPane.CANCEL_OPTION)
    		{
    			break;
    		}
        	// The sleep is skipped after the final attempt.
        	if(--retries>0)
        	{
        		try
        		{
        			Thread.sleep(1000);
        		}
        		catch (Exception e) {}
        	}
        }
        return hasTransaction?0:nRet;
	}

    /**
     * Checks the wizard choices against the freshly synced bridge. The client must still exist,
     * and the ID at the end of each selected row must still resolve. For FC or SCSI, the chosen
     * initiator, target or SCSI pair must still be offered. m_xClient must be non-null here.
     */
    private boolean revalidateParams() 
    {
    	if(m_SANBridge.getClient(m_xClient.getID())==null)
    		return false;
    	Vector selectedResList = getSelectedSANDevices();
    	Vector item = null;
    	int vid;
		for (int i = 0; i < selectedResList.size(); i++)
		{
			item = (Vector) selectedResList.elementAt(i);
			vid = ((Integer) item.elementAt(item.size()-1)).intValue();
			if(m_SANBridge.getVirtualDev(vid)==null)
				return false;
		}
    	// An unset initiator or target WWPN is not checked, so a null side passes; matching here
    	// is exact and case-sensitive, unlike isValueExist.
    	if (m_protocol == PROTOCOL_FC)
    	{
    		boolean found=false;
			if (m_initiatorWWPN != null)
			{
				found = false;
				Vector list = getAvailFCInitiators();
				String iwwpn=null;
				for (int i = 0; i < list.size(); i++)
				{
					iwwpn = (String) ((Vector)list.elementAt(i)).elementAt(0);
					if (m_initiatorWWPN.equals(iwwpn))
					{
						found = true;
						break;
					}
				}
				if (!found)
				{
					return false;
				}
			}
			
			if (m_targetWWPN != null)
			{
				found = false;
				Vector list = getAvailFCTargets();
				String twwpn=null;
				for (int i = 0; i < list.size(); i++)
				{
					twwpn = (String) ((Vector)list.elementAt(i)).elementAt(0);
					if (m_targetWWPN.equals(twwpn))
					{
						found = true;
						break;
					}
				}
				if (!found)
				{
					return false;
				}
			}
    	}
		
    	// Compares the IDs derived from m_SCSIMap with each offered [initiator, target] row; with
    	// no map selected both IDs are 0.
    	if (m_protocol == PROTOCOL_SCSI)
    	{
    		Vector list = getAvailSCSIMap();
    		int initiator = getSelectedInitiatorSCSI();
    		int target = getSelectedTargetSCSI();
    		item = null;
    		boolean found=false;
    		int init,targ;
    		for(int i=0; i<list.size(); i++)
    		{
    			item=(Vector)list.elementAt(i);
    			init = ((Integer) item.elementAt(0)).intValue();
    			targ = ((Integer) item.elementAt(1)).intValue();
    			if(initiator==init && target==targ)
    			{
    				found=true;
    				break;
    			}
    		}
    		if (!found)
    		{
    			return false;
    		}
    	}
    	return true;
	}

    
    /**
     * Only the three TLE parent kinds set a parent VID: the physical libraries constant, the
     * parent library device's own ID, or the physical drives constant; other parents leave the
     * device unchanged.
     */
    void setParentVID(XVirtualDev xvd, GuiNode guiParent)
	{
    	if (guiParent instanceof GuiPhysicalTapeLibraries)
		{
			xvd.setParentVID(XmlConfigConst.VID_PHYSICAL_TAPE_LIBRARIES);
		}
		else if (guiParent instanceof GuiVirtualDev && guiParent.getParent() instanceof GuiPhysicalTapeLibraries)
		{
			xvd.setParentVID(((GuiVirtualDev)guiParent).xvd.getID());
		}
		else if (guiParent instanceof GuiPhysicalTapeDrives)
		{
			xvd.setParentVID(XmlConfigConst.VID_PHYSICAL_TAPE_DRIVES);
		}
	}

	/**
	 * Reserves each selected row for the local system through its user object, cast to
	 * IVirtualTapeContainer, and returns the first nonzero result or 0.
	 */
	protected int saveHostedBackupAssignment()
	{
		int ret = 0;
        int nCount = m_SANDeviceList.getSANDeviceCount();
        for (int i = 0; i < nCount; i++)
        {
        	// Resets the bridge timeout once per row, before the selection check.
        	if (m_guisb != null)
            m_guisb.resetTimeout();
            Vector vdevInf = m_SANDeviceList.getSANDeviceAt(i);
            Boolean bSelected = (Boolean)vdevInf.elementAt(1);
            if (bSelected.booleanValue())
            {
                //	Mapping
                String strAccess = (String)vdevInf.elementAt(2);
                XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
                
                // A library includes its drives only while drive selection is off, and a
                // library-attached drive row is skipped in that case; with drive selection on,
                // libraries go without drives and selected drives are handled as their own rows.
                boolean includeDrives = true;
                if (xvdev.isVirtualTapeLibrary())
                {
                	includeDrives = !m_allowDriveSelection;
                }
                if (xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive()
                		&& !m_allowDriveSelection)
                {
                	//Skip if not including drives && selected a drive
                }
                else
                {
                	if((ret=((IVirtualTapeContainer)xvdev.getUserObject()).reserveVLibForLocalSystem(false, false,
                        null, false, includeDrives))!=0)
                		return ret;
                }
            }
        }
        return 0;
	}

    /**
     * Assign Virtual Disks to Client
     *
     * @return	IPStor RPC error code
     */ 
    public int _saveDataSource()
    {
    	// Hosted-backup assignments bypass the protocol switch; FC, SCSI and iSCSI clients each
    	// have their own save method, and only the SANIP case falls through to the code below.
    	if (isHostedBackup)
    		return saveHostedBackupAssignment();
        switch (getProtocol())
        {
        case PROTOCOL_FC:
            return saveFCDeviceAssignment();
        case PROTOCOL_SCSI:
            return saveSCSIDeviceAssignment();
        case PROTOCOL_ISCSI:
            return saveISCSIDeviceAssignment();
        default:
        	break;
        }
        // A wizard-chosen client is resolved only now: new clients are written first, then the
        // selected name is mapped; if it maps to nothing the method returns 0 with nothing
        // assigned.
        if (m_SANClientList != null)
        {
            m_SANClientList.saveNewSANClients();
            m_xClient = m_SANClientList.mapXSANClient(m_strSelectedClientName);
        }

        if (m_xClient == null)
            return 0;

        int nCount = m_SANDeviceList.getSANDeviceCount();
        for (int i = 0; i < nCount; i++)
        {
            if (m_guisb != null)
                m_guisb.resetTimeout();
            Vector vdevInf = m_SANDeviceList.getSANDeviceAt(i);
            Boolean bSelected = (Boolean)vdevInf.elementAt(1);
            if (bSelected.booleanValue())
            {	
                /**
                 * Mapping from clients to Virtual Disks,
                 * which are specified by index
                 */
                String strAccess = (String)vdevInf.elementAt(2);
                XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
                // For FC-protocol clients, rows outside the chosen type are skipped: device type 0
                // counts as a disk and any other value as non-disk, while DEVICE_TYPE_ALL keeps
                // both.
                if(isFibreChannelClient())
                {
                	//selected to vdisk:1 cdrom:2 all:3
                	if(m_selectedDeviceType==DEVICE_TYPE_DISK && xvdev.getDeviceType()!=0)
                	{
                		continue;
                	}
                	if(m_selectedDeviceType==DEVICE_TYPE_NONDISK && xvdev.getDeviceType()==0)
                	{
                		continue;
                	}
                }
                
                // TLE path: the device is linked under the parent's physical library or drive with
                // error display turned off, and any nonzero result becomes 1049.
                if(m_guiParent != null)
                {
                	 setParentVID(xvdev, m_guiParent);
                	 m_displayErr = false;
                	 int nRet = 0;
                     // The physical libraries node uses its own connection call unless
                     // Global.expressConfigVTL is set; then it falls through to the generic
                     // IPhysicalTapeContainer call at the end.
                     if (m_guiParent instanceof GuiPhysicalTapeLibraries && !Global.expressConfigVTL)
                     {
                    	 nRet = ((GuiPhysicalTapeLibraries)m_guiParent).addVirtualDevConnection(
                         		 xvdev, XmlUtil.getAccessInt(strAccess),true);
                     }
                     else if (isAssignToACSLSLib()) //Assign to ACSLS PLib
	                 {
	                	 int acsID = -1;
	                	 int lsmID = -1;
	                	 int panelID = -1;
	                	 int deviceID = -1;
	                	 // Without set device IDs, or with none entered for this device, all four
	                	 // IDs stay -1. An entered value is split on commas into acs, lsm, panel
	                	 // and device numbers, for example "1,0,2,5" gives 1, 0, 2 and 5.
	                	 if (isSetACSLSDeviceID())
	                	 {
	                		 String driveID = (String) getACSLSDeviceIDList().get(new Integer(xvdev.getID()));
	                		 if (driveID != null && driveID.length() > 0)
	                		 {
	                			 String[] tokens = Util.getTokens(driveID, ",");
	                			 
	                			 acsID = Integer.parseInt(tokens[0]);
	                			 lsmID = Integer.parseInt(tokens[1]);
	                			 panelID = Integer.parseInt(tokens[2]);
	                			 deviceID = Integer.parseInt(tokens[3]);
	                		 }
	                	 }
	                	 
	                	 nRet = ((GuiVirtualDev)m_guiParent).assignACSLSDrive(xvdev, 
	                			 XmlUtil.getAccessInt(strAccess), acsID, lsmID, panelID, deviceID);
	                 }
                     else
                     {
                    	nRet=((IPhysicalTapeContainer)m_guiParent).addVirtualDevConnection(
                    			xvdev, XmlUtil.getAccessInt(strAccess));
                     }
                     if(nRet!=0)
                     {
                     	return 1049;
                     }
                }
                else
                {
                	// Same drive rule as in saveHostedBackupAssignment; a nonzero result from the
                	// client connection becomes 1049.
                	boolean includeDrives = true;
                	if (xvdev.isVirtualTapeLibrary() )
                	{
                		includeDrives = !m_allowDriveSelection;
                	}
                	if (xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive() 
                			&& !m_allowDriveSelection)
                	{
                		//Skip if not including drives && selected a drive
                	}
                	else
                	{
	                	if (((GuiSANClient)m_xClient.getUserObject()).addVirtualDevConnection(
	                        xvdev,XmlUtil.getAccessInt(strAccess), false, includeDrives)!=0)
	                	{
	                		return 1049;
	                	}
                	}
                }
            }
        }

        return 0;
    }

    /**
     * Returns null when no bridge list exists.
     */
    public Vector getAvailSANBridges()
    {
        Vector sbList = new Vector();
        if (m_SANBridgeList != null)
            return m_SANBridgeList.getAvailSANBridges();

        return null;
    }

    /**
     * Switching to a different bridge discards the client choice, client list and device list and
     * re-arms loadDataSource; when the bridge list reports no change, everything is kept.
     */
    public void setSelectedSANBridge(int nSANBridge)
    {
    	if (m_SANBridgeList == null)
            return;

        boolean bReload = m_SANBridgeList.setSelectedSANBridge(nSANBridge);
        if (bReload)
        {
            m_SANBridge = m_SANBridgeList.getSANBridgeAt(nSANBridge);
            m_SANClientList = null;
            m_SANClientList = new SANClientList(m_SANBridge);
            m_strSelectedClientName = "";
        	m_xClient= null;

            m_SANDeviceList = new SANDeviceList(m_SANBridge);
            bReloadVD = true;
        }
    }

    public int getSelectedSANBridge()
    {
        if (m_SANBridgeList == null)
            return -1;
        return m_SANBridgeList.getSelectedSANBridge();
    }
    
    public XSANBridge getXSANBridge()
    {
        return m_SANBridge;
    }
    
    /**
     * Type 1 returns the bridge's GUI object; any other type, or no bridge, gives null.
     */
    public Object getInterface( int iType )
    {
    	if(iType == 1 && m_SANBridge != null)
    		return m_SANBridge.getUserObject();

    	return null;
    }

    /**
     * FC is usable when the bridge has it enabled and, if a client is fixed, the client too; with
     * no client the bridge alone decides.
     */
    protected boolean isFibreChannelEnabled()
    {
        if (!m_SANBridge.isFibreChannelEnabled())
            return false;

        if (m_xClient == null)
            return true;

        return m_xClient.isFibreChannelEnabled();
    }

    protected boolean isFibreChannelClient()
    {
        return m_xClient != null && m_xClient.isFibreChannelProtocolEnabled();
    }
    protected boolean isSCSIClient()
    {
        return m_xClient != null && m_xClient.isSCSIEnabled();
    }
    protected boolean isISCSIClient()
    {
    	return m_xClient != null && m_xClient.isiSCSIEnabled();
    }
    /**
     * Values outside the four protocol codes are ignored. getProtocol recomputes m_protocol from
     * the client, so a value set here lasts only until the next getProtocol call.
     */
    protected void setProtocol(int protocol)
    {
        if (protocol == PROTOCOL_SANIP ||
        	protocol == PROTOCOL_FC ||
        	protocol == PROTOCOL_SCSI ||
        	protocol == PROTOCOL_ISCSI)
            m_protocol = protocol;
    }

    /**
     * Priority is FC, then SCSI, then iSCSI; a null client, or one with none of them enabled, is
     * SANIP.
     */
    protected int getProtocol()
    {
    	if(isFibreChannelClient())
			m_protocol=PROTOCOL_FC;
		else if(isSCSIClient())
			m_protocol=PROTOCOL_SCSI;
		else if(isISCSIClient())
			m_protocol=PROTOCOL_ISCSI;
		else
			m_protocol=PROTOCOL_SANIP;
		return m_protocol;
    }

    protected void selectFCTarget(String targetWWPN)
    {
        m_targetWWPN = targetWWPN;
    }

    /**
     * Counts the rows of getAllFCTargets, which depend on the current initiator and assign type.
     */
    public int getAvailFCTargetCount()
    {
        Vector tList = getAllFCTargets();

        if(tList != null)
        	return tList.size();

        return 0;
    }

    protected Vector getAvailFCTargets()
    {
    	return getAllFCTargets();
    }

    protected void selectFCInitiator(String initiatorWWPN)
    {
        m_initiatorWWPN = initiatorWWPN;
    }

    /**
     * Initiators come from the WWPN pairs of the client currently named, so they change when
     * setSelectedClient changes the name.
     */
    protected Vector getAvailFCInitiators()
    {
    	return getFCInitiatorsByClient(m_strSelectedClientName);
    }

    /**
     * Expands the FC assign type into [initiator, target] rows. Example: AllToAll with a client
     * having 2 initiators and 3 filtered targets yields 6 rows. OneToOne yields one row even if a
     * WWPN is still null, and an unknown type yields null.
     */
    Vector getSelectedFCPorts()
    {
    	Vector pList = new Vector();
    	Vector iList = null;
    	Vector tList = null;
    	Vector row = null;
    	Vector iRow, tRow;

    	switch (m_FCAssignType)
    	{
    	case FC_ASSIGN_TYPE_OneToOne:
    		row = new Vector();
        	row.add(m_initiatorWWPN);
        	row.add(m_targetWWPN);
        	pList.add(row);

    		break;

    	case FC_ASSIGN_TYPE_OneToAll:
    		tList = getAllFCTargets();
        	for (int i = 0; i < tList.size(); i++)
        	{
        		tRow = (Vector)tList.elementAt(i);

        		row = new Vector();
        		row.add(m_initiatorWWPN);
        		row.add(tRow.elementAt(0));

        		pList.add(row);
        	}

    		break;

    	case FC_ASSIGN_TYPE_AllToOne:
    		iList = getFCInitiatorsByClient(m_xClient.getName());
        	for (int i = 0; i < iList.size(); i++)
        	{
        		iRow = (Vector)iList.elementAt(i);

        		row = new Vector();
        		row.add(iRow.elementAt(0));
        		row.add(m_targetWWPN);

        		pList.add(row);
        	}

    		break;

    	case FC_ASSIGN_TYPE_AllToAll:
    		iList = getFCInitiatorsByClient(m_xClient.getName());
    		tList = getAllFCTargets();
        	for (int i = 0; i < iList.size(); i++)
        	{
        		iRow = (Vector)iList.elementAt(i);

        		for (int j = 0; j < tList.size(); j++)
        		{
                    tRow = (Vector)tList.elementAt(j);

                    row = new Vector();
                    row.add(iRow.elementAt(0));
                    row.add(tRow.elementAt(0));

                    pList.add(row);
        		}
        	}

    		break;

    	default:
    		pList = null;

    		break;
    	}
		return pList;
    }

    protected void setFCAssignType(int FCAssignType)
    {
        if (FCAssignType >= 1 && FCAssignType <= 4)
        	m_FCAssignType = FCAssignType;
    }

    protected int getFCAssignType()
    {
        return m_FCAssignType;
    }

    /**
     * Returns the option text for the current assign type, or an empty string for a value outside
     * 1 to 4, which setFCAssignType never stores.
     */
    protected String getSelectedOptionInfo()
    {
    	switch(m_FCAssignType)
        {
	        case FC_ASSIGN_TYPE_OneToOne:
	            return Util.formatMessage(CommonWizardStr.FCPortOption_text,
                		CommonWizardStr.rbtnOneToOne_text, "\t");
	        case FC_ASSIGN_TYPE_OneToAll:
	        	return Util.formatMessage(CommonWizardStr.FCPortOption_text,
	            		CommonWizardStr.rbtnOneToAll_text, "\t");
	        case FC_ASSIGN_TYPE_AllToOne:
	        	return Util.formatMessage(CommonWizardStr.FCPortOption_text,
	            		CommonWizardStr.rbtnAllToOne_text, "\t");
	        case FC_ASSIGN_TYPE_AllToAll:
	        	return Util.formatMessage(CommonWizardStr.FCPortOption_text,
	            		CommonWizardStr.rbtnAllToAll_text, "\t");
        }
        return "";
    }

    /**
     * Builds one WWPN pair with wildcards and assigns every selected row through it. Example:
     * OneToAll sets the initiator to the hex form of m_initiatorWWPN and the target to "*";
     * AllToAll sets both to "*".
     */
    protected int saveFCDeviceAssignment()
    {
        /**
         * Mapping from FC clients to Virtual Disks,
         * which are specified by index
         */
    	if (m_xClient == null)
    		return 0;
    	
    	XWWPNPair wwpnPair = new XWWPNPair();

    	if (m_FCAssignType == FC_ASSIGN_TYPE_OneToOne ||
    		m_FCAssignType == FC_ASSIGN_TYPE_OneToAll)
        	wwpnPair.setInitiatorWWPN(Util.toHexString(m_initiatorWWPN));
    	else
    		wwpnPair.setInitiatorWWPN("*");

    	if (m_FCAssignType == FC_ASSIGN_TYPE_AllToOne ||
    	    m_FCAssignType == FC_ASSIGN_TYPE_OneToOne)
        	wwpnPair.setTargetWWPN(Util.toHexString(m_targetWWPN));
    	else
    		wwpnPair.setTargetWWPN("*");

    	int nCount = m_SANDeviceList.getSANDeviceCount();
    	for (int i = 0; i < nCount; i++)
    	{
    		if (m_guisb != null)
    			m_guisb.resetTimeout();
    		Vector vdevInf = m_SANDeviceList.getSANDeviceAt(i);
    		Boolean bSelected = (Boolean)vdevInf.elementAt(1);
    		if (bSelected.booleanValue())
    		{
                /**
                 * Mapping from clients to Virtual Disks,
                 * which are specified by index
                 */
                String strAccess = (String)vdevInf.elementAt(2);
                XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
                // With library support on and the device in a device group, the whole group is
                // assigned through SANDeviceList and a failure becomes 1049; otherwise the GUI
                // client's own result code is returned unchanged.
                if(PhysicalDeviceList.m_bSupportLibrary && SANDeviceList.isSANDeviceInGroup(xvdev))
                {
                	if (SANDeviceList.assignFCDeviceGroupToClient(m_xClient, xvdev, strAccess, wwpnPair)!=0)
                		return 1049;
                }
                else
                {
                	boolean includeDrives = true;
                	if (xvdev.isVirtualTapeLibrary()  )
                	{
                		includeDrives = !m_allowDriveSelection;
                	}
                	if (xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive() 
                			&& !m_allowDriveSelection)
                	{
                		//Skip if not including drives && selected a drive
                	}
                	else
                	{
	                	int ret=((GuiSANClient)m_xClient.getUserObject()).addFibreChannelDevice(xvdev,XmlUtil.getAccessInt(strAccess), 
	                			wwpnPair, false, includeDrives);
	                	if (ret!=0)
	                		return ret;
                	}
                }
    		}
    	}

    	return 0;
    }

    /**
     * True only if the named client exists and has at least one WWPN pair.
     */
    private boolean anyPortAvailable(String strClientName)
    {
    	XSANClient xsc = m_SANBridge.getClient(strClientName);

    	if (xsc != null)
    	{
    		XWWPNPairList wwpnPairList = xsc.getWWPNPairList();
    		if (wwpnPairList != null)
    			return wwpnPairList.getWWPNPairCount() > 0;
    	}

    	return false;
    }

    /**
     * Lists the client's distinct initiator WWPNs as one-column rows in display form, dropping
     * duplicates case-insensitively through isValueExist; an unknown client, or one without pairs,
     * gives an empty list.
     */
    private Vector getFCInitiatorsByClient(String clientName)
    {
        Vector iList = new Vector();
        Vector row = null;
        String iWWPN = null;
        XWWPNPair wwpnPair = null;
        XWWPNPairList wwpnPairList = null;
        Enumeration enumWWPNs = null;

        XSANClient xsc = m_SANBridge.getClient(clientName);
        if (xsc != null)
        {
            wwpnPairList = xsc.getWWPNPairList();
            if (wwpnPairList != null)
            {
            	enumWWPNs = wwpnPairList.enumWWPNPairs();
	            while (enumWWPNs.hasMoreElements())
	            {
	            	wwpnPair = (XWWPNPair)enumWWPNs.nextElement();
	            	if (wwpnPair != null)
	            	{
	                    iWWPN = Util.toHexDisplayString(wwpnPair.getInitiatorWWPN());
	                    if (!isValueExist(iList, 0, iWWPN))
	                    {
	                        row = new Vector();
	                        row.add(iWWPN);
	                        iList.add(row);
	                    }
	            	}
            	}
            }
        }

        return iList;
    }

    /**
     * Returns the bridge's target WWPNs as display-form rows. With more than one target and a host
     * available, it asks the server which initiators each target sees. It keeps only the targets
     * that see every initiator in scope. If none is left, or the query fails, all targets are
     * returned.
     */
    private Vector getAllFCTargets()
    {
    	Vector tList = new Vector();
    	Vector targetList = m_SANBridge.getTargetWWPNs();
    	if (targetList.size() > 1)
    	{
	    	int i, j, m;
	    	boolean partial;
	
	    	String tWWPN = null;			//Target WWPN
	        String initiatorStr = null; 	//Initiator WWPN
	    	Vector iList = null; 			//Initiator list
	    	Vector row = null;				//One row of the list
	    	GetSNSInfoBatchRes res = null;
	        RPCWWPNList[] twwpnList = null;
	        SNSInfoList snsList = null;
	        SNSInfo[] snsInfo = null;
	        SANHost host = null;
	    	GetSNSInfoBatchArgs args;
	
	    	// Uses only the chosen initiator when one exists and the type fixes a single
	    	// initiator; otherwise every initiator of m_xClient, which must then be non-null.
	    	if (m_initiatorWWPN != null && (m_FCAssignType == FC_ASSIGN_TYPE_OneToOne ||
	    									m_FCAssignType == FC_ASSIGN_TYPE_OneToAll))
	    	{
	        	iList = new Vector();
	        	row = new Vector();
	        	row.add(m_initiatorWWPN);
	        	iList.add(row);
	    	}
	    	else
	    	{
	    		iList = getFCInitiatorsByClient(m_xClient.getName());
	    	}
	    	twwpnList = new RPCWWPNList[targetList.size()];
	    	for(i=0;i<targetList.size();i++)
	        {
	        	tWWPN = (String)targetList.elementAt(i);
	        	twwpnList[i] = new RPCWWPNList(Util.HexStrToBytes(tWWPN));
	        }
	    	if(m_guisb != null && m_guisb.getHost() != null)
	        {
	            host = m_guisb.getHost();
	            args = new GetSNSInfoBatchArgs(host.getHandle(), twwpnList);
	            try
	            {
	            	// Any exception from the batch RPC is treated as no answer, which leads to the
	            	// unfiltered list.
	            	res = host.getRPCServer().SANConsoleRPCGetSNSInfoBatch_1(args);
	            }
	            catch (Exception e)
	            {
	            	res = null;
	            }
	            //For each target, find those initiator can see it
	            if (res != null && res.msgCode == 0 && res.sns.length > 0)
		        { 
		            for (i = 0; i < res.sns.length; i++)
		            {
		            	snsList = res.sns[i];
		            	tWWPN = Util.toHexString(snsList.wwpn);
		            	snsInfo = snsList.info;	//Identify all initiators the target can see
		            	// Breaks at the first initiator the target cannot see, leaving j below
		            	// iList.size(). Example: with initiators A and B and a target that sees
		            	// only A, j stops at 1 of 2 and the target is dropped. A null initiator
		            	// entry counts as seen, and an empty iList keeps every target.
		            	for (j = 0; j < iList.size(); j++)	//found all initiators
		                {
		            		row = (Vector)iList.elementAt(j);
		            		initiatorStr = (String)row.elementAt(0);
		            		if (initiatorStr != null)
			                {
		            			for (m = 0, partial = false; m < snsInfo.length; m++)
			                    {
			                        // Server WWPN bytes pass through toHexString and then
			                        // toHexDisplayString so they can be compared with the display
			                        // strings in iList, exactly and case-sensitively.
			                        if (initiatorStr.equals(Util.toHexDisplayString(
			                        		Util.toHexString(snsInfo[m].wwpn))))
			                        {
			                            partial = true;
			                            //Short-circuit: no need to care the other initiators
			                            break;
			                        }
			                    }
			                    if (!partial)	//Not found, strict relation not available
			                    {
			                        break;	//Jump out
			                    }
			                }
		            	}
	            		if (j == iList.size())	//Completely found
		                {
							row = new Vector();
			                row.add(Util.toHexDisplayString(tWWPN));
			                //No use-checking here, for it will be done by the caller
			                tList.add(row);
		                }
		            }
		        }
	    	}
    	}
    	
    	if (tList.size() > 0)
    	{
	    	return tList;
    	}

		// Fallback when nothing matched or there is only one target: every target is listed
		// without filtering.
		for (int i = 0; i < targetList.size(); i++)
		{
			String tWWPN = Util.toHexDisplayString((String)targetList.elementAt(i));
			Vector row = new Vector();
			row.add(tWWPN);
			tList.add(row);
		}
		return tList;
    }

    /**
     * Case-insensitive search of column col; a null list or negative column gives false, and the
     * scan ends with false at the first row too short to have that column, even if a later row
     * would match.
     */
    private boolean isValueExist(Vector vList, int col, String value)
    {
        Vector row = null;

        if (vList != null && col >= 0)
        {
            for (int i = 0; i < vList.size(); i++)
            {
                row = (Vector)vList.elementAt(i);

                if (col >= row.size())
                    return false;

                if (value.equalsIgnoreCase((String)row.elementAt(col)))
                    return true;
            }
        }

        return false;
    }
    
    /**
     * For a device in a snapshot group (group ID above 0), any snapcopy-target member makes it
     * count; otherwise only the device itself is checked, and unknown IDs give false.
     */
    protected boolean isSnapcopyTarget(int vid)
    {
    	XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
    	if(xvd!=null)
    	{
    		if (getGroupID(vid) > 0)
    		{
    			if (xvd.isAnyGroupMemberSnapcopyTarget()) return true;
    		}
    		return xvd.isSnapCopyTarget();
    	}
    	return false;
    }
    
    /**
     * Returns the first snapcopy-target group member's ID when the device is grouped and one
     * exists, otherwise the device's own ID if it is a snapcopy target, else 0.
     */
    protected int getSnapcopyTargetID(int vid)
    {
    	XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
    	if(xvd!=null)
    	{
    		if (getGroupID(vid) > 0)
	    	{
    			//check if group
        		int tid = xvd.getFirstSnapcopyTargetGroupMember();
	        	if(tid>0)
	        		return tid;
	    	}
    		return xvd.isSnapCopyTarget()?xvd.getID():0;
    	}
    	return 0;
    }
    
    /**
     * Returns the device's own ID when it is a TimeMark copy target, else 0, which includes
     * unknown IDs.
     */
    protected int getTimeMarkcopyTargetID(int vid)
    {
    	XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
    	if(xvd!=null)
    	{
    		return xvd.isTimeMarkCopyTarget()?xvd.getID():0;
    	}
    	return 0;
    }
    
    protected String getSANResourceName(int vid)
    {
    	XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
    	if(xvd!=null)
    	{
    		return xvd.getName();
    	}
    	return "";
    }
    
    protected boolean isAssignedToOtherClients(int vid)
    {
		return SANResourceUtil.isAssignedToOtherClients(m_SANBridge,vid);
    }
    
    /**
     * 0 for an unknown ID; callers treat values above 0 as grouped.
     */
    protected int getGroupID(int vid)
    {
    	XVirtualDev vd = m_SANBridge.getVirtualDev(vid);
    	if(vd!=null)
    		return vd.getGroupSnapshotID();
    	return 0;
    }
    
    /**
     * Editable only for a device whose type is not 7 and whose device type is 0; the ID has to be
     * in the device list, since the mapped device is used directly.
     */
    protected boolean isClientAccessEditable(int resourceID)
    {
    	XVirtualDev vd = m_SANDeviceList.mapXSANDevice(resourceID);
    	if(vd.getType()!=7 && vd.getDeviceType()==0)
    		return true;
    	return false;
    }
    
    protected String getResourceString()
    {
    	return CommonStr.LogicalResource_text;
    }
    
    //Task processor interface
	public int processTask(TaskInfo currentTaskInfo)
	{
		// Sets the progress text from the parent and m_protocol, using the SCSI text for
		// everything other than SANIP and FC, including iSCSI. It then stores the result of
		// _saveDataSource in the task's slot, where task ID 1 maps to index 0. Without the
		// bridge's GUI object the status is 1046 and nothing is saved.
		if(m_guisb!=null)
		{
			if(m_guiParent!= null)
			{
				//TLE
				m_taskProcessDlg.setDialogText(CommonWizardStr.AssignTLE_text);
			}
			else if (m_protocol==PROTOCOL_SANIP)
				m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignSANClient_text, m_xClient.getName(), "\t"));
			else if (m_protocol==PROTOCOL_FC)
				m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignFCClient_text, m_xClient.getName(), "\t"));
			else
				m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignSCSIClient_text, m_xClient.getName(), "\t"));
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = _saveDataSource();
		}
		else
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus=1046;
		
		return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
	}

	/**
	 * Returns an empty string for every code.
	 */
	public String getErrorMessage(int err)
	{
		return "";
	}
	
	/**
	 * The client part of the message is the selected name and the client ID joined by a tab; with
	 * no fixed client and no hosted-backup parent the name is empty, and without m_xClient the ID
	 * is 0. ACSLS library targets report the library's name and ID instead. Level 0 marks success
	 * and 2 failure.
	 */
	void addAssignmentStatus(boolean isSuccessful)
	{
		String statusStr = "";
		String clientName = "";
		if (m_xClient != null || m_guiParent != null && m_guiParent instanceof GuiHostedBackupClient)
			clientName = m_strSelectedClientName;
		if(isSuccessful)
		{
			if(m_protocol==SANCliResDataSource.PROTOCOL_SANIP)
	    		statusStr = CommonWizardStr.AssignSANClientSuccessful_text;
	    	else if(m_protocol==SANCliResDataSource.PROTOCOL_FC)
	    		statusStr = CommonWizardStr.AssignFCClientSuccessful_text;
	    	else
	    		statusStr = CommonWizardStr.AssignSCSIClientSuccessful_text;
	    	//add successful assignment status
			if (!isAssignToACSLSLib()) //Not assign to ACSLS PLib.
			{
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(statusStr, 
					clientName+"\t"+(m_xClient != null ? m_xClient.getID():0), "\t"), 0);
			}
			else //Assign to ACSLS PLib
			{
				XVirtualDev xPLib = ((GuiVirtualDev)m_guiParent).xvd;
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(
						CommonWizardStr.AssignDriveToACSLSLibSuccessful_text, 
					xPLib.getName() + "\t" + xPLib.getID(), "\t"), 0);
			}
		}
		else
		{
			if(m_protocol==SANCliResDataSource.PROTOCOL_SANIP)
	    		statusStr = CommonWizardStr.AssignSANClientFailed_text;
	    	else if(m_protocol==SANCliResDataSource.PROTOCOL_FC)
	    		statusStr = CommonWizardStr.AssignFCClientFailed_text;
	    	else
	    		statusStr = CommonWizardStr.AssignSCSIClientFailed_text;
	    	//add failed assignment status
			if (!isAssignToACSLSLib()) //Not assign to ACSLS PLib.
			{
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(statusStr, 
						clientName+"\t"+(m_xClient != null ? m_xClient.getID():0), "\t"), 2);
			}
			else //Assign to ACSLS PLib
			{
				XVirtualDev xPLib = ((GuiVirtualDev)m_guiParent).xvd;
				((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(
						CommonWizardStr.AssignDriveToACSLSLibFailed_text, 
						xPLib.getName() + "\t" + xPLib.getID(), "\t"), 2);
			}
		}	        
    }
	
	/**
	 * True only when the device is one of the bridge's copy-manager resources and the license
	 * check with code 16 fails; the check may show a warning when dspWarning is set.
	 */
	public boolean isCMAndUnassignable(int vid, Dialog wizardDialog, boolean dspWarning)
	{
        boolean isCopyManager = false;
		Enumeration cmlist = m_SANBridge.enumCopyManagerResources();
		while(cmlist.hasMoreElements())
		{
			XVirtualDev xvd= (XVirtualDev)cmlist.nextElement();
			if(xvd.getID()==vid)
			{
				isCopyManager=true;
				break;
			}
		}
		if(isCopyManager)
		{
			if(!m_guisb.checkLicense(16, 
					dspWarning, wizardDialog, wizardDialog==null?null:wizardDialog.getTitle()))
				return true;
		}
        return false;
	}

	/**
	 * Check if resource has been assigned to other client for TLE assignment in client wizard.
	 */
	public boolean validateTLEAssignment(int vid, Dialog wizardDialog, boolean dspWarning)
	{
		// Non-TLE wizards accept every device. A device already assigned to any client is refused,
		// and the warning needs a non-null dialog because its title is read.
		if (!isTLEClient())
			return true;
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		if (xvd != null && xvd.getAssignedClientCount() > 0)
		{
			//Can not be assigned to other client
			if (dspWarning)
				JOptionPane.showMessageDialog(wizardDialog, 
						Util.formatMessage(CommonWizardStr.DeviceAssignedToOtherClient_text, 
								XmlUtil.getDeviceTypeDisplayString(getTLEDeviceType()), "\t"),
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	//logic for SCSI client
	
	private int getInitiatorSCSIID(String wwpn)
    {
    	return XmlUtil.getInitiatorSCSIIDFromWWPN(wwpn);
    }
    
    private int getTargetSCSIID(String wwpn)
    {
    	return XmlUtil.getTargetSCSIIDFromWWPN(wwpn);
    }
    
    /**
     * Lists each of the client's WWPN pairs as an [initiator SCSI ID, target SCSI ID] row, with
     * both IDs derived from the pair's initiator WWPN; no client or no pairs gives an empty list.
     */
    protected Vector getAvailSCSIMap()
    {
        Vector iList = new Vector();
        Vector row = null;
        int initiatorSCSI = 0;
        int targetSCSI = 0;
        XWWPNPair wwpnPair = null;
        XWWPNPairList wwpnPairList = null;
        Enumeration enumWWPNs = null;

        if(m_xClient != null)
        {
            wwpnPairList = m_xClient.getWWPNPairList();
            if (wwpnPairList != null)
            {
            	enumWWPNs = wwpnPairList.enumWWPNPairs();
	            while (enumWWPNs.hasMoreElements())
	            {
	            	wwpnPair = (XWWPNPair)enumWWPNs.nextElement();
	            	if (wwpnPair != null)
	            	{
	            		initiatorSCSI = getInitiatorSCSIID(wwpnPair.getInitiatorWWPN());
	            		targetSCSI = getTargetSCSIID(wwpnPair.getInitiatorWWPN());
	            		row = new Vector();
	                    row.add(new Integer(initiatorSCSI));
	                    row.add(new Integer(targetSCSI));
	                    iList.add(row);
	            	}
            	}
            }
        }

        return iList;
    }
    
    /**
     * Returns the first pair whose derived IDs match both values, or null; selectSCSIMap stores
     * the result, so an unmatched choice clears the selection.
     */
    private XWWPNPair findSCSIMap(int initiatorSCSI, int targetSCSI)
    {
        XWWPNPair wwpnPair = null;
        XWWPNPairList wwpnPairList = null;
        Enumeration enumWWPNs = null;

        if(m_xClient != null)
        {
            wwpnPairList = m_xClient.getWWPNPairList();
            if (wwpnPairList != null)
            {
            	enumWWPNs = wwpnPairList.enumWWPNPairs();
	            while (enumWWPNs.hasMoreElements())
	            {
	            	wwpnPair = (XWWPNPair)enumWWPNs.nextElement();
	            	if(initiatorSCSI==getInitiatorSCSIID(wwpnPair.getInitiatorWWPN())
	            			&& targetSCSI==getTargetSCSIID(wwpnPair.getInitiatorWWPN()))
	            	{
	            		return wwpnPair;
	            	}
	            }
            }
        }
        return null;
    }
    
    protected void selectSCSIMap(int initiatorSCSI, int targetSCSI)
    {
        m_SCSIMap = findSCSIMap(initiatorSCSI, targetSCSI);
    }
    
    protected int getSelectedInitiatorSCSI()
    {
        return m_SCSIMap != null ? getInitiatorSCSIID(m_SCSIMap.getInitiatorWWPN()) : 0;
    }
    
    protected int getSelectedTargetSCSI()
    {
        return m_SCSIMap != null ? getTargetSCSIID(m_SCSIMap.getInitiatorWWPN()) : 0;
    }
    
    /**
     * One row with the selected pair's IDs, or [0, 0] when no pair is selected.
     */
    protected Vector getSelectedSCSIMap()
    {
    	Vector slist = new Vector();
    	Vector row = new Vector();
    	row.add(new Integer(getSelectedInitiatorSCSI()));
    	row.add(new Integer(getSelectedTargetSCSI()));
    	slist.add(row);
    	return slist;
    }

    /**
     * Copies the initiator and target WWPNs from the chosen pair and assigns every selected row
     * through it, with the same drive rule as the other save paths; a nonzero result becomes 1049
     * and stops the loop. Unlike the other loops, this one does not reset the bridge timeout.
     */
    protected int saveSCSIDeviceAssignment()
    {
        /**
         * Mapping from SCSI clients to Virtual Disks,
         * which are specified by index
         */
    	if (m_xClient == null || m_SCSIMap == null)
    		return 0;
    	
    	XWWPNPair wwpnPair = new XWWPNPair();

    	wwpnPair.setInitiatorWWPN(m_SCSIMap.getInitiatorWWPN());
        wwpnPair.setTargetWWPN(m_SCSIMap.getTargetWWPN());

    	int nCount = m_SANDeviceList.getSANDeviceCount();
    	for (int i = 0; i < nCount; i++)
    	{
    		Vector vdevInf = m_SANDeviceList.getSANDeviceAt(i);
    		Boolean bSelected = (Boolean)vdevInf.elementAt(1);
    		if (bSelected.booleanValue())
    		{
                /**
                 * Mapping from clients to Virtual Disks,
                 * which are specified by index
                 */
                String strAccess = (String)vdevInf.elementAt(2);
                XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
                boolean includeDrives = true;
            	if (xvdev.isVirtualTapeLibrary() )
            	{
            		includeDrives = !m_allowDriveSelection;
            	}
            	if (xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive() 
            			&& !m_allowDriveSelection)
            	{
            		//Skip if not including drives && selected a drive
            	}
            	else
            	{
	            	if (((GuiSANClient)m_xClient.getUserObject()).addFibreChannelDevice(xvdev,XmlUtil.getAccessInt(strAccess), 
	            			wwpnPair, false, includeDrives)!=0)
	            		return 1049;
            	}
    		}
    	}
    	return 0;
    }
    
    protected boolean isTLEClient()
    {
    	return isTLEClient(m_guiParent);
    }
    
    protected int getTLEDeviceType()
    {
    	return getTLEDeviceType(m_guiParent);
    }
    
    protected String getResourceTypeStr()
    {
    	return getResourceTypeStr(m_guiParent);
    }
    
    /**
     * A TLE target is a virtual device under the physical libraries node, the physical drives
     * node, or the physical libraries node itself; null is not one.
     */
    public static boolean isTLEClient(GuiNode guiNode)
    {
    	return guiNode != null && ((guiNode instanceof GuiVirtualDev && guiNode.getParent() instanceof GuiPhysicalTapeLibraries) ||
    			guiNode instanceof GuiPhysicalTapeDrives || guiNode instanceof GuiPhysicalTapeLibraries);
    }
    
    protected boolean isAssignStandaloneDrive()
    {
    	return m_guiParent != null && m_guiParent instanceof GuiPhysicalTapeDrives;
    }
    
    protected boolean isAssignVTLTape()
    {
    	return m_guiParent != null && (m_guiParent instanceof GuiVirtualDev && 
    			m_guiParent.getParent() instanceof GuiPhysicalTapeLibraries);
    }
    
    /**
     * Needs a parent whose XML node is an XVirtualDev.
     */
    protected String getPhysicalLibName()
    {
    	return ((XVirtualDev)m_guiParent.getXNode()).getName();
    }
    
    //Static Methods    
    public static int getTLEDeviceType(GuiNode guiNode)
    {
    	// Returns 1 for a library's virtual device or the physical drives node, 8 for the physical
    	// libraries node, and -1 for anything else, null included.
    	int devType = -1;
    	
        if ((guiNode instanceof GuiVirtualDev && guiNode.getParent() instanceof GuiPhysicalTapeLibraries) ||
    			guiNode instanceof GuiPhysicalTapeDrives)
        {
        	devType = 1;
        }
        else if (guiNode instanceof GuiPhysicalTapeLibraries)
        {
        	devType = 8;
        }
    	return devType;
    }
    
    /**
     * Only TLE nodes with device type 1 or 8 get a device-type string; all others use resource
     * type 1.
     */
    public static String getResourceTypeStr(GuiNode guiNode)
    {
    	if (isTLEClient(guiNode))
    	{
    		int devType = getTLEDeviceType(guiNode);
    		if (devType == 1 || devType == 8)
    			return SANResourceUtil.getDeviceTypeDisplayString(devType);
    	}
    	return SANResourceUtil.getResourceTypeString(1);
    }
    
    /**
     * Also used as the title wherever no wizard dialog is given; TLE nodes get the formatted TLE
     * title.
     */
    public static String getWizardTitle(GuiNode guiNode)
    {
    	if (isTLEClient(guiNode))
    	{
    		return Util.formatMessage(CommonWizardStr.SANCliTLEWizard_title, getResourceTypeStr(guiNode), "\t");
    	}
    	return CommonWizardStr.SANCliResWizard_title;
    }

	/**
	 * Tries the new type with a fresh query before committing. If it yields no devices, an error
	 * is shown, the cache is cleared and the old type is kept, returning false.
	 * getAvailSANDeviceCount reuses the list just built, as drive selection is unchanged. The
	 * query uses deviceType alone, without VTL bits.
	 */
	protected boolean setSelectedDeviceType(JDialog wizardDialog, int deviceType)
	{
		if (deviceType != m_selectedDeviceType)
		{
			getAvailSANDevices(true, deviceType);
			if (getAvailSANDeviceCount() == 0)
			{
				JOptionPane.showMessageDialog(wizardDialog,
						Util.formatMessage(CommonWizardStr.NoResources_text, 
								XmlUtil.getDeviceTypeDisplayString(getTLEDeviceType()), "\t"),
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				m_availSANDevices = null;
				return false;
			}
			m_selectedDeviceType = deviceType;
		}
		return true;
	}
	
	protected int getSelectedDeviceType()
	{
		return m_selectedDeviceType;
	}
	/**
	 * Builds a two-level tree: the library as a bold root and each listed drive as a plain child,
	 * with icons chosen by whether the library is virtual or physical.
	 */
	protected TreeNodeInfoList getDeviceGroupInfo(XVirtualDev xvd, Vector vdList)
	{
		ImageIcon tlIcon18 = WizardUtil.getWizardIcon(xvd.isVirtualTapeLibrary()
				? "tree_virtual_tape_library_18.gif" : "tree_physical_tape_library_18.gif");
		ImageIcon driveIcon18 = WizardUtil.getWizardIcon(
				xvd.isVirtualTapeLibrary() ? "tree_virtual_tape_drive_18.gif" : "tree_physical_tape_drive_18.gif");
		TreeNodeInfoList devGroupInfoList = new TreeNodeInfoList();
		TreeNodeInfoList devGroupList = new TreeNodeInfoList();
		TreeNodeInfo tlNode = new  TreeNodeInfo(xvd.getName(), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), tlIcon18, devGroupList);
		devGroupInfoList.addTreeNodeInfo(tlNode);
		for (int i = 0; i < vdList.size(); i++)
		{
			XVirtualDev xvdDrive = (XVirtualDev)vdList.elementAt(i);
			TreeNodeInfo driveNode = new TreeNodeInfo(xvdDrive.getName(), ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), driveIcon18, null);
			devGroupList.addTreeNodeInfo(driveNode);			
		}
		return devGroupInfoList;		
	}
	
	protected boolean hasDeviceDetail(int vid)
	{
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		return hasDeviceDetail(xvd);
	}
	/**
	 * True only for a virtual or physical tape library with at least one drive: its virtual tape
	 * drives for a virtual library, its device group members otherwise; null gives false.
	 */
	private boolean hasDeviceDetail(XVirtualDev xvd)
	{
		if (xvd == null || (!xvd.isVirtualTapeLibrary() && !xvd.isTapeLibrary()))
			return false;
		Vector vdList = new Vector();
		if (xvd.isVirtualTapeLibrary())
			vdList = xvd.getVirtualTapeDrives();
		else
			vdList = xvd.getDeviceGroupMembers();
		int drives = vdList.size();
		if (drives == 0)
			return false;
		return true;
	}
	
	/**
	 * Shows the drives hasDeviceDetail counts in an info dialog centred on the wizard and sized
	 * 360 by 220, headed with the drive count and library kind; vid must resolve to a device,
	 * which hasDeviceDetail checks.
	 */
	protected void showDeviceDetail(JDialog wizardDialog, int vid)
	{
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		if (!xvd.isVirtualTapeLibrary() && !xvd.isTapeLibrary())
			return;
		Vector vdList = new Vector();
		if (xvd.isVirtualTapeLibrary())
			vdList = xvd.getVirtualTapeDrives();
		else
			vdList = xvd.getDeviceGroupMembers();
		int drives = vdList.size();
		if (drives == 0)
			return;
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		String strTitle = Util.formatMessage(CommonWizardStr.DeviceDetailTitle, 
				(xvd.isTapeLibrary() ? CommonWizardStr.TapeDrives : CommonWizardStr.VirtualTapeDrives)+"\t"+
				(xvd.isTapeLibrary() ? CommonWizardStr.TapeLibrary : CommonWizardStr.VirtualTapeLibrary)+"\t"+drives+"\t", "\t"); 
		infoList.addInfo(strTitle, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 2);
		JPanel pnlDeviceGroup = new JPanel();
		pnlDeviceGroup.setLayout(new GridBagLayout());
		ResourceInfoTree devTree = new ResourceInfoTree(pnlDeviceGroup, false);
		devTree.addResourceInfo(0, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(),
				m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0, new Insets(0, 0, 0, 0));
		infoList.addInfo(pnlDeviceGroup);		
		// The tree is filled from getDeviceGroupInfo after the dialog is built.
		InfoDialog dlg = new InfoDialog(wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
		TreeNodeInfoList resourceInfo = getDeviceGroupInfo(xvd, vdList);
		devTree.createResourceInfoTree(resourceInfo);
		Rectangle rect = wizardDialog.getBounds();
		Point ptLocation = new Point(rect.x + rect.width / 2, rect.y + rect.height / 2);
		dlg.setSize(360, 220);
		dlg.show(ptLocation);
	}
	
	ImageIcon m_clientIcon = null;
	/**
	 * Loads the icon on first use and reuses it afterwards.
	 */
	protected ImageIcon getClientIcon()
	{
		if (m_clientIcon == null)
			m_clientIcon = WizardUtil.getWizardIcon("tree_san_client.gif");
		return m_clientIcon;
	}
	/**
	 * Resolves a wizard-chosen client as the SANIP path does, then returns 0 without changes if
	 * the client has no iSCSI properties; otherwise it assigns each selected row as an iSCSI
	 * device, with 1049 on the first failure.
	 */
	int saveISCSIDeviceAssignment()
	{
		if (m_SANClientList != null)
        {
            m_SANClientList.saveNewSANClients();
            m_xClient = m_SANClientList.mapXSANClient(m_strSelectedClientName);
        }
        
        if(m_xClient==null)
        	return 0;
        
        //Check if ISCSI is Open before do any changes on client's iSCSI properties
        XISCSIProperties xip = m_xClient.getISCSIProperties();
        if (xip == null)
            return 0;

        int nCount = m_SANDeviceList.getSANDeviceCount();
        for (int i = 0; i < nCount; i++)
        {
        	if (m_guisb != null)
            m_guisb.resetTimeout();
            Vector vdevInf = m_SANDeviceList.getSANDeviceAt(i);
            Boolean bSelected = (Boolean)vdevInf.elementAt(1);
            if (bSelected.booleanValue())
            {
                /**
                 * Mapping from clients to Virtual Disks,
                 * which are specified by index
                 */
                String strAccess = (String)vdevInf.elementAt(2);
                XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
                
                boolean includeDrives = true;
            	if (xvdev.isVirtualTapeLibrary()  )
            	{
            		includeDrives = !m_allowDriveSelection;
            	}
            	if (xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive() 
            			&& !m_allowDriveSelection)
            	{
            		//Skip if not including drives && selected a drive
            	}
            	else 
            	{
	                if (((GuiSANClient)m_xClient.getUserObject()).addISCSIVirtualDevice(xvdev,
	                		XmlUtil.getAccessInt(strAccess), false, includeDrives)!=0)
	                	return 1049;
            	}
            }
        }
		return 0;
	}
	 
	/**
	 * Returns false here.
	 */
	protected boolean needSelDeviceType()
	{
		return false;
	}
	
    /**
     * Requires m_guisb and its host to be present.
     */
    public boolean isVTLApplEnabled()
    {
    	return m_guisb.getHost().isVTLApplEnabled();
    }
    
    /**
     * Client access is checked only when the VTL application is off.
     */
    protected boolean needCheckClientAccess()
    {
    	return !isVTLApplEnabled();
    }
	
	/**
	 * True with more than one initiator; with exactly one it also selects that initiator, and with
	 * none nothing changes.
	 */
	protected boolean hasMoreInitiators() 
	{
		Vector list = getAvailFCInitiators();
		if (list.size() > 1)
		{
			return true;
		}
		if (list.size() == 1)
		{
			String initiatorWWPNStr = (String)((Vector)list.elementAt(0)).elementAt(0);
			selectFCInitiator(initiatorWWPNStr);
		}
		return false;
    }
    
	/**
	 * Same as hasMoreInitiators but for targets; the list comes from getAllFCTargets, so it
	 * depends on the current initiator and assign type.
	 */
	protected boolean hasMoreTargets()
	{
		Vector list = getAvailFCTargets();
		if (list.size() > 1)
		{
			return true;
		}
		if (list.size() == 1)
		{
			String targetWWPNStr = (String)((Vector)list.elementAt(0)).elementAt(0);
			selectFCTarget(targetWWPNStr);
		}
		return false;
	}
	
	public boolean isGenericFCClient()
	{
		return m_xClient != null && m_xClient.isGenericFCClient();
	}
	
	/**
	 * Tests the host's company name against a fixed prefix; a null name gives false.
	 */
	public boolean isEMC()
	{
		String companyName = m_guisb.getHost().getCompanyName();
		return companyName != null && companyName.startsWith("EMC");
	}

	protected boolean displayErr()
	{
		return m_displayErr;
	}
	
	/**
	 * Maps a virtual device ID (Integer) to the drive ID string typed for ACSLS assignment, read
	 * at save time as four comma-separated numbers.
	 */
	Hashtable deviceIDList = new Hashtable();
	boolean m_isSetDeviceID = false; // Flag whether need to set device ID for ACSLS library.
	
	/**
	 * Check whether is assigning devices to ACSLS partition library. <br>
	 * When assign virtual devices to ACSLS partition library,
	 * the virtual devices drive ID should be set.
	 * @return true if assigning device to ACSLS library.
	 */
	public boolean isAssignToACSLSLib()
	{
		// True only when the parent is a virtual device node whose XML device reports an ACSLS
		// physical library.
		boolean ret = false;
		if (m_guiParent != null && m_guiParent instanceof GuiVirtualDev)
		{
			XVirtualDev xvd = ((GuiVirtualDev)m_guiParent).xvd;
			if (xvd != null)
				ret = xvd.isPLibACSLS();
		}
		return ret;
	}
	
	protected void setACSLSDeviceID(boolean isSetDeviceID)
	{
		m_isSetDeviceID = isSetDeviceID;
	}
	
	protected boolean isSetACSLSDeviceID()
	{
		return m_isSetDeviceID;
	}
	
	/**
	 * Null or empty IDs are ignored, so an earlier value for the same device stays; any other
	 * value replaces it.
	 */
	protected void setACSLSDeviceIDVal(int devID, String deviceID)
	{
		if (deviceID == null || deviceID.length() < 1) //null or empty string.
		{
			return;
		}
		deviceIDList.put(new Integer(devID), deviceID);
	}
	
	protected Hashtable getACSLSDeviceIDList()
	{
		return deviceIDList;
	}
	
	/**
	 * Uses the GUI parent, or the globally current tree node when there is none; the physical
	 * drives or libraries node, or a virtual device that is a TLE physical tape library, counts.
	 */
	public boolean isAssignPLibOrPDrive()
	{
		GuiNode parentNode = null;
		if(m_guiParent != null)
			parentNode = m_guiParent;
		else
			parentNode = (GuiNode)Global.currentTreeNode;
		if(parentNode instanceof GuiPhysicalTapeDrives || 
			parentNode instanceof GuiPhysicalTapeLibraries ||
			(parentNode instanceof GuiVirtualDev && 
				((GuiVirtualDev)parentNode).xvd.isTLEPhysicalTapeLibrary()))
			return true;
		else
			return false;
	}
}
