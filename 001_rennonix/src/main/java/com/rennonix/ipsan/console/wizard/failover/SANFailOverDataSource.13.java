package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Holds what the failover wizard collects for a primary and a secondary server: matched NICs, ACL
 * user lists, quorum disk choices, FC adapters and management IP settings.
 */
public class SANFailOverDataSource extends ConfigDataSource
{	
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeSecondary = null;
	boolean m_isMutual = false;
	
	/**
	 * m_NICIncluded is indexed in step with m_matchedNICList and, when mutual, with
	 * m_matchedMutualNICList. Both lists need at least as many entries as the array.
	 */
	Vector m_matchedNICList = null, m_matchedMutualNICList = null;
	boolean[] m_NICIncluded = null;

	/**
	 * Each element is a row Vector whose element 0 is the user name.
	 */
	Vector m_userNamesPrimary = new Vector(), m_userNamesSecondary = new Vector();
	
	Vector m_primaryQuorumDisks = null, m_secondaryQuorumDisks = null;
	/**
	 * Indexes into the matching quorum disk vector. Reset to 0 whenever that vector is fetched.
	 */
	int m_primaryQuorumRow = 0, m_secondaryQuorumRow = 0;
	
	/**
	 * Negative means the secondary is not preconfigured.
	 */
	int m_nSecondarySANBridge = -1;
	
	String m_primaryManagementIP = "0.0.0.0";
	String m_primaryManagementNM = "0.0.0.0";
	String m_primaryManagementGW = "0.0.0.0";

	String m_secondaryManagementIP = "0.0.0.0";
	String m_secondaryManagementNM = "0.0.0.0";
	String m_secondaryManagementGW = "0.0.0.0";
	
	/**
	 * Compares case-sensitively against element 0 of each row. userName must not be null.
	 */
	boolean isUserIncluded(String userName, Vector userList)
	{
		Vector userRow = null;
		String name;
		for (int i=0; i < userList.size(); i++)
		{
			userRow = (Vector)userList.elementAt(i);
			name = (String)userRow.elementAt(0);
			if (userName.equals(name))
			{
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * True only when extended NIC info is supported and an item whose name contains "Kernel
	 * Version" has a value containing one of the two kernel strings. The trailing space keeps a
	 * longer version such as "Linux 2.4.190" from matching. A null bridge or no info items gives
	 * false.
	 */
	public static boolean checkExtendedNICInfo(XSANBridge xsb)
	{
		if (xsb == null)
			return false;
		if (!xsb.supportExtendedNICInfo())
		{
			return false;
		}
		
		Enumeration enumIS = xsb.enumInfoItem();
		if (enumIS == null)
			return false;
		
		XInfoItem info = null;

		while (enumIS.hasMoreElements())
		{
			info = (XInfoItem)enumIS.nextElement();
			if (info.getName().indexOf("Kernel Version") >= 0)
			{
				if (info.getValue().indexOf("Linux 2.4.19 ") >= 0 || info.getValue().indexOf("Linux 2.4.20 ") >= 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	boolean supportExtendedNICInfo()
	{
		return m_SANBridgePrimary.supportExtendedNICInfo();
	}
	
	boolean hasNameInNetCardInfo()
	{
		return m_SANBridgePrimary.hasNameInNetCardInfo();
	}

	
	/**
	 * Resets all three flags first, so an early return leaves m_syncACL false. A side is flagged
	 * when it has a user the other side lacks, or when only it has users. With primary {a,b} and
	 * secondary {a}, m_syncPrimary is set. In the mutual case m_syncSecondary stays false because
	 * a is on the primary. The primary direction is skipped for a mutual-only setup.
	 */
	public void askSyncUserOption(Component parentComponent)
	{
		m_syncACL = false;
		m_syncPrimary = false;
		m_syncSecondary = false;
		
		if (isEmptyList(m_userNamesPrimary) && isEmptyList(m_userNamesSecondary))
		{
			return;
		}
		
		if (!m_forMutualFailoverSetupOnly)
		{
			if (!isEmptyList(m_userNamesPrimary) && isEmptyList(m_userNamesSecondary))
			{
				m_syncPrimary = true;
			}
			if (!isEmptyList(m_userNamesSecondary) && !m_syncPrimary)
			{
				int i = 0;
				Vector user = null;
				for (i = 0; i < m_userNamesPrimary.size(); i++)
				{
					user = (Vector)m_userNamesPrimary.elementAt(i);
					if (!isUserIncluded((String)user.elementAt(0), m_userNamesSecondary))
					{
						m_syncPrimary = true;
						break;
					}
				}
			}
			
		}
		
		if (m_isMutual)
		{
			if (!isEmptyList(m_userNamesSecondary) && isEmptyList(m_userNamesPrimary))
			{
				m_syncSecondary = true;
			}
			
			if (!isEmptyList(m_userNamesPrimary) && !m_syncSecondary)
			{
				int i = 0;
				Vector user = null;
				for (i = 0; i < m_userNamesSecondary.size(); i++)
				{
					user = (Vector)m_userNamesSecondary.elementAt(i);
					if (!isUserIncluded((String)user.elementAt(0), m_userNamesPrimary))
					{
						m_syncSecondary = true;
						break;
					}
				}
			}
		}
		
		SyncACLOptionDialog dlg = null;
		// Any parent other than a Frame or Dialog returns without asking, so no sync happens.
		if (parentComponent instanceof Frame)
		{
			dlg = new SyncACLOptionDialog((Frame)parentComponent, m_SANBridgePrimary, m_SANBridgeSecondary, m_syncPrimary, m_syncSecondary);
		}
		else if (parentComponent instanceof Dialog)
		{
			dlg = new SyncACLOptionDialog((Dialog)parentComponent, m_SANBridgePrimary, m_SANBridgeSecondary, m_syncPrimary, m_syncSecondary);
		}
		else
		{
			return;
		}
		dlg.show();
		m_syncACL = dlg.isSyncACL();
		
	}
	
	/**
	 * With no sync requested, the status is set true so it counts as done.
	 */
	void syncPrimaryACLUsers()
	{
		if (m_syncACL && m_syncPrimary)
		{
			m_isPrimarySync = syncACLUsers(m_SANBridgePrimary, m_userNamesPrimary, m_SANBridgeSecondary, m_userNamesSecondary);
		}
		else
		{
			m_isPrimarySync = true;
		}
	}
	
	void syncSecondaryACLUsers()
	{
		if (m_syncACL && m_syncSecondary)
		{
			m_isSecondarySync = syncACLUsers(m_SANBridgeSecondary, m_userNamesSecondary, m_SANBridgePrimary, m_userNamesPrimary);
		}
		else
		{
			m_isSecondarySync = true;
		}
	}
	
	// Collects the users of the primary list that the secondary list lacks.
	boolean syncACLUsers(XSANBridge xsbPrimary, Vector usersPrimary, XSANBridge xsbSecondary, Vector usersSecondary)
	{
		Vector diffList = new Vector();
		Vector user = null;
		for (int i = 0; i < usersPrimary.size(); i++)
		{
			user = (Vector)usersPrimary.elementAt(i);
			if (!isUserIncluded((String)user.elementAt(0), usersSecondary))
			{
				diffList.add(user);
			}
		}
		return true;
	}
	
	protected String getPrimaryServerName()
	{
		return m_SANBridgePrimary!=null ? m_SANBridgePrimary.getName() : "";
	}
	
	protected String getSecondaryServerName()
	{
		return m_SANBridgeSecondary!=null ? m_SANBridgeSecondary.getName() : "";
	}
	
	class FCTargetAdapter
	{
		protected XPhysicalAdapter xpa = null;
		
		/**
		 * Each inner Vector is a WWPN entry that preConfigFCWWPN fills at indexes 1 and 2.
		 */
		protected Vector WWPNs = new Vector();	// Vector of Vectors
		
		protected FCTargetAdapter(XPhysicalAdapter xpa, Vector WWPNs)
		{
			this.xpa = xpa;
			this.WWPNs = WWPNs;
		}		
		
	}
	
	
	/**
	 * Only NICs marked as included are compared, by exact string equality on the client connection
	 * IP.
	 */
	boolean isPrimaryVirtualIP(String ipAddr)
	{
		int i = 0;
		XNICInfo nic = null;
		for (i = 0; i < m_NICIncluded.length; i++)
		{
			if (m_NICIncluded[i])
			{
				nic = (XNICInfo)m_matchedNICList.elementAt(i);
				if (nic.getClientConnectionIP().equals(ipAddr))
				{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Uses the same inclusion flags as the primary check, so including a NIC applies to both
	 * servers. Always false unless the setup is mutual.
	 */
	boolean isSecondaryVirtualIP(String ipAddr)
	{
		int i = 0;
		XNICInfo nic = null;
		
		if (!m_isMutual)
		{
			return false;
		}
		
		for (i = 0; i < m_NICIncluded.length; i++)
		{
			if (m_NICIncluded[i])
			{
				nic = (XNICInfo)m_matchedMutualNICList.elementAt(i);
				if (nic.getClientConnectionIP().equals(ipAddr))
				{
					return true;
				}
			}
		}
		return false;
	}		

	/**
	 * iSCSI counts as on only when the server both has iSCSI failover and has iSCSI enabled. Fails
	 * when exactly one side is on; both off passes.
	 */
	boolean checkISCSIOption(Dialog wizardDialog, GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary)
	{
		if (guisbPrimary.hasISCSIFO() && guisbPrimary.xsb.isISCSIEnabled() &&
			(!guisbSecondary.hasISCSIFO() || !guisbSecondary.xsb.isISCSIEnabled()))
		{
			showErrorMsg(FailOverWizardStr.SecondaryISCSINotEnabled_text, wizardDialog.getTitle(), wizardDialog);
			return false;
		}
		
		if (guisbSecondary.hasISCSIFO() && guisbSecondary.xsb.isISCSIEnabled() &&
				(!guisbPrimary.hasISCSIFO() || !guisbPrimary.xsb.isISCSIEnabled()))
		{
			showErrorMsg(FailOverWizardStr.PrimaryISCSINotEnabled_text, wizardDialog.getTitle(), wizardDialog);
			return false;
		}		
		return true;
	}
	
	/**
	 * Null disks are skipped, so if the source vector holds nulls, table rows shift against source
	 * indices. The stored quorum rows always index the source vector: setSelectedQuorumRow bounds
	 * them by its size and getQuorumDisk reads from it.
	 */
	protected Vector setQuorumDisks(Vector quorumPDs)
	{
		Vector diskList = new Vector();
		
		XPhysicalDev xpd = null;
		Vector row = null;
		int i = 0;
		for (i = 0; i < quorumPDs.size(); i++)
		{
			xpd = (XPhysicalDev)quorumPDs.elementAt(i);
			if (xpd != null)
			{
				row = new Vector();
				row.add(xpd.getName());			// Device Name
				row.add(xpd.getSCSIAddressStr()); // SCSI Address
				row.add(new Long(WizardUtil.toMB(xpd.getSize())));	// Size (MB)
				row.add(new Long(xpd.getSectors()));	// Sectors
				row.add(new Integer(xpd.getSectorSize()));	// Sector Size
				diskList.add(row);
			}
		}
		return diskList;
	}
	
	/**
	 * The device list is fetched once per side and cached, and later calls only rebuild the rows.
	 * A null result is not cached, so the next call fetches again and resets the selected row to
	 * 0.
	 */
	protected Vector getAvailQuorumDisks(boolean isPrimary)
	{
		if (isPrimary)
		{
			if (m_primaryQuorumDisks == null)
			{
				m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();
				m_primaryQuorumRow = 0;
			}
			
			if (m_primaryQuorumDisks == null)
			{
				return null;
			}

			return setQuorumDisks(m_primaryQuorumDisks);
		}
		else
		{
			if (m_secondaryQuorumDisks == null)
			{
				m_secondaryQuorumDisks = m_SANBridgeSecondary.getPhysicalDevsForQuorum();
				m_secondaryQuorumRow = 0;
			}

			if (m_secondaryQuorumDisks == null)
			{
				return null;
			}
			
			return setQuorumDisks(m_secondaryQuorumDisks);
		}
	}
	
	protected int getSelectedQuorumRow(boolean isPrimary)
	{
		if (isPrimary)
		{
			return m_primaryQuorumRow;
		}
		
		return m_secondaryQuorumRow;
	}
	
	/**
	 * Out-of-range rows, or rows given before the list is loaded, are ignored and the previous row
	 * stays.
	 */
	protected void setSelectedQuorumRow(boolean isPrimary, int row)
	{
		if (isPrimary)
		{
			if ((m_primaryQuorumDisks != null) && (row >= 0) && (row < m_primaryQuorumDisks.size()))
			{
				m_primaryQuorumRow = row;
			}
		}
		else
		{
			if ((m_secondaryQuorumDisks != null) && (row >= 0) && (row < m_secondaryQuorumDisks.size()))
			{
				m_secondaryQuorumRow = row;
			}
		}
	}
	
	/**
	 * Passes when both sides agree. The two server names go to the message as one tab-separated
	 * string, with "\t" as the separator argument.
	 */
	boolean checkQuorumDiskSupport(Dialog wizardDialog, GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary)
	{
		if (guisbPrimary.xsb.supportQuorumDisk() == guisbSecondary.xsb.supportQuorumDisk())
		{
			return true;
		}
		
		if (guisbPrimary.xsb.supportQuorumDisk())
		{
			JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(FailOverWizardStr.QuorumDiskNotSupportedOnSecondary_text, guisbPrimary.xsb.getName()+"\t"+ guisbSecondary.xsb.getName(), "\t"), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
			
		JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(FailOverWizardStr.QuorumDiskNotSupportedOnPrimary_text, guisbPrimary.xsb.getName()+"\t"+ guisbSecondary.xsb.getName(), "\t"), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
		return false;
	}
	
	// validate quorum disk availability; return true if quorum disk is not required for this Failover/Failback setup.
	protected boolean validateQuorumDiskAvailability(Dialog wizardDialog)
	{
		// Only the primary list is checked. A list not yet loaded through getAvailQuorumDisks
		// counts as empty and reports an error.
		if (m_SANBridgePrimary.supportQuorumDisk())
		{
			if ((m_primaryQuorumDisks == null) || (m_primaryQuorumDisks.size() == 0))
			{
				JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.NoVirtualizedDiskAvailOnPrimaryForQuorum_text, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
		}
		
		return true;
	}
	
	protected boolean supportQuorumDisk()
	{
		// Outside remote XML mode quorum disks always count as supported.
		if (Global.isRemoteXML)
		{
			return m_SANBridgePrimary.supportQuorumDisk();
		}
		else
		{
			return true;
		}
	}
	
	boolean m_setFCFailover = false; // Whether the FC failover is configured or not
	Vector m_primaryTargetAdapters = null, m_secondaryInitiatorAdapters = null;
	Vector m_secondaryTargetAdapters = null, m_primaryInitiatorAdapters = null;
	
	/**
	 * Requires the list to be loaded; Vector.elementAt throws if the stored row is out of range.
	 */
	XPhysicalDev getQuorumDisk(boolean isPrimary)
	{
		XPhysicalDev xpd = null;
		
		if (isPrimary)
		{
			return ((XPhysicalDev)m_primaryQuorumDisks.elementAt(m_primaryQuorumRow));
		}
		else
		{
			return ((XPhysicalDev)m_secondaryQuorumDisks.elementAt(m_secondaryQuorumRow));
		}
	}
	
	/**
	 * When the two sides differ, reports whichever side has hosted backup off.
	 */
	boolean checkHostedBackupOption(Dialog wizardDialog, GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary)
	{
		if (guisbPrimary.xsb.isHostedBackupEnabled() == guisbSecondary.xsb.isHostedBackupEnabled())
		{
			return true;
		}
		
		if (!guisbPrimary.xsb.isHostedBackupEnabled())
		{
			JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.PrimaryHostedBackupNotEnabled_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
		}
		else if (!guisbSecondary.xsb.isHostedBackupEnabled())
		{
			JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.SecondaryHostedBackupNotEnabled_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
		}

		return false;
	}
	
	protected boolean supportManagementIP()
	{
		return false;
	}	
	
	protected String getPrimaryManagementIP()
	{
		return m_primaryManagementIP;
	}	
	
	protected String getPrimaryManagementNM()
	{
		return m_primaryManagementNM;
	}
	
	protected String getPrimaryManagementGW()
	{
		return m_primaryManagementGW;
	}
	
	protected void setPrimaryManagementIP(String primaryManagementIP)
	{
		m_primaryManagementIP = primaryManagementIP;
	}
	
	protected void setPrimaryManagementNM(String str)
	{
		m_primaryManagementNM = str;
	}
	
	protected void setPrimaryManagementGW(String str)
	{
		m_primaryManagementGW = str;
	}
	
	protected String getSecondaryManagementIP()
	{
		return m_secondaryManagementIP;
	}	
	
	protected String getSecondaryManagementNM()
	{
		return m_secondaryManagementNM;
	}
	
	protected String getSecondaryManagementGW()
	{
		return m_secondaryManagementGW;
	}
	
	protected void setSecondaryManagementIP(String secondaryManagementIP)
	{
		m_secondaryManagementIP = secondaryManagementIP;
	}
	
	protected void setSecondaryManagementNM(String str)
	{
		m_secondaryManagementNM = str;
	}
	
	protected void setSecondaryManagementGW(String str)
	{
		m_secondaryManagementGW = str;
	}
	
	protected void postIPSettings()
	{
		
	}
	
	

/////////////////////////////// for secondaryAlreadyConfig ///////////////////////////

	boolean m_forMutualFailoverSetupOnly = false;
	boolean m_syncACL = false, m_syncPrimary = false, m_syncSecondary = false;
	boolean m_isPrimarySync = false, m_isSecondarySync = false;
	
	private class SetSelectedSANBridgeProcessor implements ITaskProcessor
	{
		int bridge;
		boolean mutual;
		Dialog dialog;	// Need the dialog in order to perform dialog-based operations
		
		SetSelectedSANBridgeProcessor(int nSANBridge, boolean bMutual, Dialog wizardDialog)
		{
			bridge = nSANBridge;
			mutual = bMutual;
			dialog = wizardDialog;
		}
		
		public void setParentDialog(Dialog parentDlg)
		{
			dialog = parentDlg;
		}
		
		/**
		 * Stores the status in the task info as well as returning it.
		 */
		public int processTask(TaskInfo currentTaskInfo)
		{
			currentTaskInfo.m_nStatus = _setSelectedSANBridge(bridge, mutual, dialog);
		
			return currentTaskInfo.m_nStatus;
		}
		
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
		
	}// end of class SetSelectedSANBridgeProcessor

	public boolean isIBM()
	{
		return true;
	} 
	
	public boolean isSecondaryPreConfigured()
	{
		return (m_nSecondarySANBridge >=0);
	}	
	
	//////////////////////////////////////////////
	int findQuorumDiskRow(Vector quorumDisks, String pdGuid)
	{
		if ((quorumDisks == null) || (quorumDisks.size() == 0) ||(pdGuid == null))
		{
			return -1;
		}
		
		XPhysicalDev xpd = null;
		for (int i = 0; i < quorumDisks.size(); i++)
		{
			xpd = (XPhysicalDev)quorumDisks.elementAt(i);
			if ((xpd != null) && (xpd.getGuid().equals(pdGuid)))
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Selects the row of the first allocated physical device of the TLE repository. Any false
	 * return leaves the selection unchanged.
	 */
	boolean preConfigQuorumDisk(XSANBridge xsb, boolean isPrimary, Vector quorumDisks)
	{
		Debug.out(3L, "preConfigQuorumDisk", "xsb=" + ((xsb!=null)?xsb.getName():"") + " isPrimary=" + isPrimary +" quorumDisks=" + ((quorumDisks!=null)?quorumDisks.size():0));
		
		if ((xsb ==  null) || (quorumDisks == null) || (quorumDisks.size() == 0))
		{
			return false;
		}
		
		XVirtualDev xvdQ = xsb.getTLERepository();
		if (xvdQ == null)
		{
			return false;
		}
		Debug.out(3L, "preConfigQuorumDisk", "xvdQ=" + xvdQ.getName());
		
		XPhysicalDev xpdQ = xvdQ.getFirstAllocatedPhysicalDevice();
		if (xpdQ == null)
		{
			return false;
		}
		
		Debug.out(3L, "preConfigQuorumDisk", "xpdQ=" + xpdQ.getGuid());
		
		int row = findQuorumDiskRow(quorumDisks, xpdQ.getGuid());
		if (row < 0)
		{
			return false;
		}
		
		Debug.out(3L, "preConfigQuorumDisk", "quorum Row=" + row);
		
		setSelectedQuorumRow(isPrimary, row);
		
		return true;
	}

	
	/**
	 * The secondary is not tried if the primary fails.
	 */
	boolean preConfigQuorumDiskInfo()
	{
		if (!preConfigQuorumDisk(m_SANBridgePrimary, true, m_primaryQuorumDisks))
		{
			return false;
		}
		
		if (!preConfigQuorumDisk(m_SANBridgeSecondary, false, m_secondaryQuorumDisks))
		{
			return false;
		}
		
		return true;
	}
	
	///////////////////////// Preconfig FC WWPN
	String getPreConfigSecondaryStandbyWWPN(FCTargetAdapter tAdapter, Vector iAdapterList)
	{
		Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "tAdapter=" + tAdapter + ", iAdapterList=" + ((iAdapterList!=null)?iAdapterList.size():0));
		
		if ((tAdapter == null) || (iAdapterList == null) || (tAdapter.xpa == null) || (iAdapterList.size() == 0))
		{
			return null;
		}
		
		Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "tAdapter.xpa.getNumber()=" + tAdapter.xpa.getNumber());
		
		XPhysicalAdapter xpa = null;
		for (int i = 0; i < iAdapterList.size(); i++)
		{
			Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "Initiator Adapter: " + i);
			xpa = (XPhysicalAdapter)iAdapterList.elementAt(i);
			if (xpa != null)
			{
				Debug.out(3L, "getPreConfigSecondaryStandbyWWPN", "Initiator Adapter: " + i + " adapter no.=" + xpa.getNumber());				
				if (xpa.getNumber() == tAdapter.xpa.getNumber())
				{
					return xpa.getFirstAliasWWPN();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Each WWPN entry must hold at least three elements. Index 1 gets the standby WWPN and index 2
	 * the monitor WWPN made from it. The lookup depends only on the target adapter, so every entry
	 * of one adapter gets the same standby WWPN. A null adapter or entry, or a missing match,
	 * returns false and leaves entries already written as they are.
	 */
	boolean preConfigFCWWPN(Vector tAdapterList, Vector iAdapterList)
	{
		Debug.out(3L,"******preConfigFCWWPN*****\n", ", tAdapterList=" + ((tAdapterList!=null)?tAdapterList.size():0) + ", iAdapterList=" + ((iAdapterList!=null)?iAdapterList.size():0));
		
		if ((tAdapterList == null) || (iAdapterList == null) || (tAdapterList.size() == 0) || (iAdapterList.size() == 0))
		{
			return false;
		}
		
		FCTargetAdapter tAdapter = null;
		Vector entry = null;
		String secondaryStandbyWWPN = null;
		String monitorWWPN = null;
		
		for (int i = 0; i < tAdapterList.size(); i++)
		{
			Debug.out(3L, "preConfigFCWWPN", "tAdapter " +i);
			tAdapter = (FCTargetAdapter)tAdapterList.elementAt(i);			
						
			if (tAdapter == null)
			{
				return false;
			}

			Debug.out(3L, "preConfigFCWWPN", "tAdapter " + i + ": WWPNS=" + tAdapter.WWPNs.size());
			
			for (int j = 0; j < tAdapter.WWPNs.size(); j++)
			{
				Debug.out(3L, "preConfigFCWWPN", "entry=" + j);

				entry = (Vector)tAdapter.WWPNs.elementAt(j);
				if (entry == null)
				{
					return false;
				}
				
				Debug.out(3L, "preConfigFCWWPN", "get SS WWPN for entry " + j);
				
				secondaryStandbyWWPN = getPreConfigSecondaryStandbyWWPN(tAdapter, iAdapterList);
				if (secondaryStandbyWWPN == null)
				{
					Debug.out(3L, "preConfigFCWWPN", "set SS WWPN for entry " + j + " failed.-----");					
					return false;
				}
				else
				{
					Debug.out(3L, "preConfigFCWWPN", "set SS WWPN for entry " + j );					
				}
				
				entry.setElementAt(secondaryStandbyWWPN, 1);
				
				monitorWWPN = generateMonitorWWPN(secondaryStandbyWWPN);
				entry.setElementAt(monitorWWPN, 2);
			}
		}
		
		return true;
	}
	
	boolean preConfigFCInfo()
	{
		// With no FC failover configured there is nothing to preconfigure.
		if (!m_setFCFailover)
		{
			return true;
		}
		
		// Primary targets pair with secondary initiators, then secondary targets with primary
		// initiators.
		if (!preConfigFCWWPN(m_primaryTargetAdapters, m_secondaryInitiatorAdapters))
		{
			return false;
		}
		
		if (!preConfigFCWWPN(m_secondaryTargetAdapters, m_primaryInitiatorAdapters))
		{
			return false;
		}
		return true;
	}
	
///////////////////////////// initializeSecondarySetup ///////////////////////////
	
	
	public boolean initializeSecondarySetup(Dialog wizardDialog)
	{
		// Quorum setup runs before FC, and FC is not tried if quorum setup fails.
		if (!preConfigQuorumDiskInfo())
		{
			return false;
		}
		if (!preConfigFCInfo())
		{
			return false;
		}
		return true;
	}
}
