/*
 * Holds the settings and runs the server-side steps of a wizard that joins several SAN bridge
 * servers into one SIR cluster. The member list starts with the bridge the wizard was opened on.
 * checkStorageParity fetches each member's SIR options and builds a physical-device or
 * virtual-device manager. The later checks and steps read those managers, so it must succeed
 * first. Each step method returns 0 on success or its own negative code, sets m_msgError on
 * failure, and pushes progress text to an optional task processor.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.RdeFcInitiator;
import com.rennonix.ipsan.rpc.RdeFcInitiatorList;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirFailover;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirSetClusterRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public abstract class EnableSIRClusterDataSource extends ConfigDataSource 
{
	/**
	 * Bridge the wizard was opened on. Several checks read the storage type from this bridge
	 * alone, not from every member.
	 */
	protected GuiSANBridge				m_guisb = null;
	
	/**
	 * setClusterMembers replaces this list as a whole, so the constructor's entry stays only if
	 * the new list contains it. Its order also sets the node order in the cluster descriptor built
	 * by setCluster.
	 */
	protected List<GuiSANBridge>		m_members = new Vector<GuiSANBridge>(); // first member is the wizard active member

	/**
	 * These limits are public, static and not final, so other code can change them.
	 * validateMemberCount reads MAX_NODES_ForCVT, and MAX_NODES only seeds maxPotentialNodes.
	 */
	public static int MIN_NODES     = 1;
	public static int MAX_NODES     = 16;
	public static int MAX_NODES_ForCVT = 4;
	
	/**
	 * Set by doCheckStorageParity when the storage type is 1. The type-1 branches of the checks
	 * and steps dereference it.
	 */
	protected SIRClusterPhysicalDevs	m_pdManager = null;
	/**
	 * Set by doCheckStorageParity when the storage type is 2. groupStorages and setCluster use it
	 * for every type other than 1.
	 */
	protected SIRClusterVirtualDevs		m_vdManager = null;
	
	/**
	 * Used to name each member's storage pool and as the SIR group name given to each host.
	 */
	private String	m_clusterName = "";
	/**
	 * Applied as the new root password on every member by changeRootPassword.
	 */
	private String	m_rootPasswd = "";

	/**
	 * Failure text from the last failing step. The steps fall back to the exception type when the
	 * exception has no message.
	 */
	protected String m_msgError = null;

	private int maxPotentialNodes = MAX_NODES;
	
	/**
	 * -1 means not yet computed. getStorageType caches a value only when every member reports the
	 * same type.
	 */
	private int storageType = -1;
	
	public EnableSIRClusterDataSource(GuiSANBridge guisb) 
	{
		m_guisb = guisb;
		m_members.add(guisb);	
	}
	
	public abstract SIRClusterPhysicalDevs createPDManager() throws Exception ;
	
	/**
	 * The return value of createPDManager is not stored here, so the field stays null unless the
	 * override assigns it. Exceptions are printed, and null can then be returned.
	 */
	public SIRClusterPhysicalDevs getPDManager()
	{
		if (m_pdManager == null) {
			try {
				createPDManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return m_pdManager;
	}
	public boolean isSetShareSecretOnly() {
		return false;
	}
	public GuiSANBridge getGuiSANBridge()
	{
		return m_guisb;
	}


	public int	loadDataSource()
	{
		return 0;
	}

	public int	saveDataSource()
	{
		return 0;
	}

	public List<GuiSANBridge> getClusterMembers()
	{
		return m_members;
	}

	
	public void  setClusterMembers(List<GuiSANBridge> members)
	{
		m_members = members;
	}

	/**
	 * Example: members reporting 1 and 1 cache and return 1. Members reporting 1 and 2 return -1
	 * without caching, so the next call reads the options again. An empty list leaves -1, which is
	 * the same as "not computed".
	 */
	public int getStorageType()
	{
		if (storageType == -1) {
			int type = -1;
			
			for (Iterator<GuiSANBridge> iterator = m_members.iterator(); iterator.hasNext();)
			{
				GuiSANBridge guisb = iterator.next();
				SirGetOptionRes res = guisb.getSIROption();
				if ( type == -1 ) {
					type = res.option.param1.storageType;
				} else if ( type != res.option.param1.storageType) { 
					return -1;
				}
			}
			storageType = type;
		}
		return storageType;
	}
	
	/**
	 * Runs the option refresh as a task named by its method name. Returns null when all members
	 * share one storage type and the matching device manager was built; otherwise it returns a
	 * message.
	 */
	public String checkStorageParity()
	{
		int ret = TaskCall.call(this, "callGetSIRServerInfoRPC", 
				EnableSIRClusterWizardStr.WizardTitle_text, 
				EnableSIRClusterWizardStr.GettingSIROptions);
		
		if (ret != 0)	return m_msgError;
		
		return doCheckStorageParity();
	}

	/**
	 * Example: types 2, 2 build an SIRClusterVirtualDevs over all members and return null. A type
	 * other than 1 or 2 builds no manager and still returns null. A manager's constructor
	 * exception becomes the returned message.
	 */
	protected String  doCheckStorageParity()
	{
		int type = -1;
		
		for (Iterator<GuiSANBridge> iterator = m_members.iterator(); iterator.hasNext();)
		{
			GuiSANBridge guisb = iterator.next();
			SirGetOptionRes res = guisb.getSIROption();
			if ( type == -1 ) {
				type = res.option.param1.storageType;
			} else if ( type != res.option.param1.storageType) { 
				return EnableSIRClusterWizardStr.NotSameStorageType;
			}
		}

		if ( type == 1 ) {
			try {
				m_pdManager = createPDManager();
			} catch (Exception ex) {
				return (ex.getMessage());
			}
		} else if ( type == 2 ) {
			try {
				m_vdManager = new SIRClusterVirtualDevs(m_members);
			} catch (Exception ex) {
				return (ex.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * 10% tolerance example: min 100 and max 110 gives 110.0 < 110 (false). Max 111 gives true.
	 * The product is a double, so there is no long overflow, but large sizes lose precision.
	 */
	public boolean isDataPhysicalDevDifferent()
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;

		if (type == 1) {
			long min = m_pdManager.minSingleDataPhysicalDevSize();
			long max = m_pdManager.maxSingleDataPhysicalDevSize();
			return min * 1.1 < max;	// allow 10%
		}
		return false;
	}
	
	/**
	 * Same 10% rule as above, applied to each node's total data device size instead of its largest
	 * single device.
	 */
	public boolean isTotalSpaceDifferentAcrossNodes()
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;

		if (type == 1) {
			long min = m_pdManager.minTotalDataPhysicalDevSize();
			long max = m_pdManager.maxTotalDataPhysicalDevSize();
			return min * 1.1 < max;	// allow 10%
		}
		return false;
	}
	
	public boolean isPhysicalStorageType()
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		return res.option.param1.storageType == 1 ;
	}

	/**
	 * Non-physical storage always passes, so this check only limits type-1 clusters.
	 */
	public boolean isDataPhysicalDevEqualPowerOf2Count() 
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;

		if (type == 1) {
			return m_pdManager.isEqualCount() && m_pdManager.isPowerOf2Count();
		} 
		
		return true;
	}

	/**
	 * Queries members in list order and stops at the first failure, leaving later members
	 * unqueried. It returns -1 when the option RPC fails, with the RPC error text. It returns -2
	 * when the top info is missing or failed.
	 */
	public int  callGetSIRServerInfoRPC()
	{
		for (Iterator<GuiSANBridge> iterator = m_members.iterator(); iterator.hasNext();)
		{
			GuiSANBridge guisb = iterator.next();
			
			int ret = RPC.call.getSIROptionRPC(guisb);
			if (ret != 0) {
				m_msgError = IPStorError.getRPCError(ret);
				return -1;
			}

			GetTopInfoRes	res = guisb.getTopInfoRPC();
			if (res == null || res.msgCode != 0) {
				m_msgError = Util.formatMessage(EnableSIRClusterWizardStr.CannotGetMemInfo, guisb.xsb.getName(), "\t");
				return -2;
			}
		}
		return 0;
	}

	/**
	 * Checks every ordered pair separately, so A->B and B->A are both tested: n members give
	 * n*(n-1) checks. Missing links are listed. Answering Yes continues with 0, and No returns -8.
	 */
	public int  checkConnectivity()
	{
		List<String[]> connectivity = new Vector<String[]>();
		for (Iterator<GuiSANBridge> iterator1 = m_members.iterator(); iterator1.hasNext();)
		{
			GuiSANBridge guisb1 = iterator1.next();
			
			for (Iterator<GuiSANBridge> iterator2 = m_members.iterator(); iterator2.hasNext();)
			{
				GuiSANBridge guisb2 = iterator2.next();
				if (guisb1 == guisb2)	continue;
				
				setProcessorText(
						"" + EnableSIRClusterWizardStr.CheckConnectivity_text + "\n" +
						Util.formatMessage(EnableSIRClusterWizardStr.ConnectivityProgess, guisb1.xsb.getName() + "\t" + guisb2.xsb.getName(), "\t")
						);
			
				if (isConnected(guisb1, guisb2) == false) {
					String[] connect = new String[2];
					
					connect[0] = guisb1.xsb.getName();
					connect[1] = guisb2.xsb.getName();
					
					connectivity.add(connect);
				}
			}
		}

		if( connectivity.size() > 0 ) {
			String msg = EnableSIRClusterWizardStr.SNSTableConnectivityInfo + 
				getConnectivityString(connectivity) + "\n\n" + 
				EnableSIRClusterWizardStr.SNSTableConnectivityInfo2;

			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				msg, EnableSIRClusterWizardStr.WizardTitle_text,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE
				);

			return (reply == JOptionPane.YES_OPTION) ? 0 : -8;
		}
		return 0;
	}

	/**
	 * Builds one indented "from -> to" line per missing link. Each line starts with a newline so
	 * it follows the caller's intro text.
	 */
	private String getConnectivityString(List<String[]> connectivity) 
	{
		String msg = "";
		
		for (String[] pair : connectivity) {
			msg += ("\n" + "  " + pair[0] + " -> " + pair[1]);		
		}
		
		return msg;
	}

	/**
	 * guisb1 reaches guisb2 when a name-server entry seen from any initiator adapter of guisb1 has
	 * the WWPN of a target adapter on guisb2. It returns at the first match.
	 */
	private boolean isConnected(GuiSANBridge guisb1, GuiSANBridge guisb2) 
	{
		List<XPhysicalAdapter> lstInitiator = SIRClusterClientAssignment.getInitiatorAdapters(guisb1);
		List<XPhysicalAdapter> lstTarget = SIRClusterClientAssignment.getTargetAdapters(guisb2);

		Debug.out(2, "SIR", "======== check connectivity =======" );
		Debug.out(2, "SIR", guisb1.getLabel() + " -> " + guisb2.getLabel());

		for (XPhysicalAdapter initiator : lstInitiator) {
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)initiator.getUserObject();
	    	
			// Initiators whose name-server query fails or returns no entries are skipped rather
			// than failing the whole check.
			GetSNSInfo2Res snsRes = GuiUtil.getCompatibleSNSInfo(guisb1, initiator.getWWPN());

			if ( snsRes == null || snsRes.msgCode != 0 || snsRes.snsInfo == null )	{
				continue;
			}
			
			Debug.out(2, "SIR", "== Initiator: " + initiator.getWWPN());

			for (int i = 0; i < snsRes.snsInfo.length; i++) {
				SNSInfo snsInfo = snsRes.snsInfo[i];
				
				Debug.out(2, "SIR", "== SNS Entry: " + Util.toHexString(snsInfo.wwpn));
                
				for (XPhysicalAdapter target : lstTarget) {
                	// Exact string match, so the hex text from Util.toHexString must be in the
                	// same form as getWWPN returns.
                	if (target.getWWPN().equals(Util.toHexString(snsInfo.wwpn))) {
            			return true;
                	}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Only type 1 creates devices here. When createVirtualDevices returns 1, the user sees the
	 * existing-repositories warning: Yes gives 0, No gives 1. An exception gives -1.
	 */
	public int  prepareStorages()
	{
		try {
			SirGetOptionRes res = m_guisb.getSIROption();
			int type = res.option.param1.storageType;

			if (type == 1 && m_pdManager.createVirtualDevices() == 1 )	{
				int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
						EnableSIRClusterWizardStr.SIRRepositoriesExistWarning,
						EnableSIRClusterWizardStr.WizardTitle_text,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				return (reply == JOptionPane.YES_OPTION) ? 0 : 1;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -1;
		}
	}

	/**
	 * The assignment gets this data source as well as the members. A failure returns -2.
	 */
	public int  assignStorages()
	{
		try {
			SIRClusterClientAssignment.assignClusterDataStorage(m_members, this);
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -2;
		}
	}
	
	public int  enableCluster()
	{
		try {
			setCluster();
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -3;
		}
	}
	
	public int  changePassword()
	{
		try {
			changeRootPassword();
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -4;
		}
	}

	/**
	 * Opens a transaction on each source bridge and creates a shared secret to every other member,
	 * n*(n-1) secrets in all. On a pair failure the transaction is ended before the throw. Secrets
	 * already created on earlier pairs are left in place. Returns -5.
	 */
	public int  setupSharedSecret()
	{
		try {
			for (Iterator<GuiSANBridge> iter1 = m_members.iterator(); iter1.hasNext(); )
			{
				GuiSANBridge guisb1 = iter1.next();
				if (guisb1.beginTransaction(0) != 0)
				{
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb1.xsb.getName(), "\t"));
				}
				for (Iterator<GuiSANBridge> iter2 = m_members.iterator(); iter2.hasNext(); )
				{
					GuiSANBridge guisb2 = iter2.next(); 
					if (guisb1 == guisb2)	continue;
					if (setupSingleSharedSecret(guisb1, guisb2) != 0) {
						guisb1.endTransaction();
						throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailToSetupSharedSecret, guisb1.xsb.getName() + "\t" + guisb2.xsb.getName(), "\t"));
					}				
				}
				guisb1.endTransaction();
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -5;
		}
	}

	/**
	 * Collects the data-storage virtual devices of every given bridge into one list, so each
	 * member can rescan for all of them.
	 */
	private List<XVirtualDev> enumDataStorages(List<GuiSANBridge> lstBridges) throws Exception 
	{
		Vector<XVirtualDev> vct = new Vector<XVirtualDev>();
		for (Iterator<GuiSANBridge> iter = lstBridges.iterator(); iter.hasNext(); )
		{
    		GuiSANBridge guisb = iter.next();
    		vct.addAll(SIRUtil.getDataStorageVirtualDevs(guisb));
    	}
    	return vct;
    }

	/**
	 * sb tracks the bridge being worked on so the catch block can end its transaction. missingList
	 * is cleared per member, so after a failure it holds only that member's missing devices, which
	 * are logged one by one. Returns -6.
	 */
	public int  scanStorages()
	{
		List<XVirtualDev> missingList = new Vector<XVirtualDev>();

		GuiSANBridge sb = null;
		try {
	    	for (Iterator<GuiSANBridge> iter = m_members.iterator(); iter.hasNext(); )
			{
	    		GuiSANBridge guisb = iter.next();
	    		sb = guisb;
	    		
	    		if (guisb.beginTransaction(0) != 0)
	    		{
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t"));
	    		}
	    		
	    		setProcessorText(
					"" + EnableSIRClusterWizardStr.ScanningSIRStorage_text + "\n" +
					Util.formatMessage(EnableSIRClusterWizardStr.ScanningSIRStorage, guisb.xsb.getName(), "\t")
	    		);

				SIRClusterLogger.log(m_members, 50110, guisb.xsb.getName());

			    missingList.clear();    		    
			    // The device list is rebuilt from all members on each pass, after earlier members'
			    // rescans.
			    SIRUtil.rescanFCPhysicalDevices(guisb, enumDataStorages(m_members), missingList);

				guisb.endTransaction();
			}			
			return 0;
		} catch (Exception ex) {
			sb.endTransaction();
			
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			
			for (XVirtualDev xvd : missingList)	{
				SIRClusterLogger.log(m_members, 50111, xvd.getName(), sb.xsb.getName());				
			}

			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -6;
		}
	}
	
	/**
	 * Example: cluster name "Alpha" gives pool "Alpha Repository" on each member. Each member's
	 * pool gets the data devices from the manager that matches that member's own storage type.
	 * Returns -7.
	 */
	public int groupStorages()
	{
		GuiStoragePool guisp;
		GuiSANBridge   sb = null;

		try {
			String poolName = getClusterName() + " Repository" ;
			
	    	for (Iterator<GuiSANBridge> iter = m_members.iterator(); iter.hasNext(); )
			{
	    		GuiSANBridge guisb = iter.next();
	    		
				setProcessorText(
						"" + EnableSIRClusterWizardStr.GroupingSIRStorage_text + "\n" +
						Util.formatMessage(EnableSIRClusterWizardStr.GroupStorageProcess, guisb.xsb.getName(), "\t")
	    		);
				
	    		sb = guisb;
	    		if (guisb.beginTransaction(0) != 0)
	    		{
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t"));
	    		}

				SIRClusterLogger.log(m_members, 50107, guisb.xsb.getName());				

	    		guisp = SIRUtil.createStoragePool(guisb, poolName);
				
	    		List<XVirtualDev> list = null;

				SirGetOptionRes res = guisb.getSIROption();
				int type = res.option.param1.storageType;
				if (type == 1) {
					list = m_pdManager.getDataVirtualDevs();
				} else {
					list = m_vdManager.getDataVirtualDevs();
				}
								
				SIRClusterLogger.log(m_members, 50108, guisb.xsb.getName());

				SIRUtil.addDataStorageToPool(guisb, guisp, list, "");
	    		
				guisb.endTransaction();
			}
			return 0;
		} catch (Exception ex) {
			sb.endTransaction();
			
			ex.printStackTrace();
			m_msgError = ex.getMessage();

			if (m_msgError == null)	m_msgError = IPStorError.getExceptionType(ex);
			return -7;
		}
	}
	
	/**
	 * Builds one descriptor that lists every member as a node. All hash assignments and initiator
	 * lists are gathered before any member receives it, so each member gets the same full node
	 * list and GUID. It is then sent member by member. A non-zero result throws, and members
	 * already enabled keep the cluster.
	 */
	private void  setCluster()  throws Exception
	{
		SirCluster cluster = new SirCluster();
		cluster.paramVersion.value = 1;
		cluster.param1.enable = 1;
		cluster.param1.name = this.getClusterName();
		cluster.param1.guid = XGuidFactory.generate();
		cluster.param1.node = new SirNode[m_members.size()];
		
		int i = 0;
		for (Iterator<GuiSANBridge> it = m_members.iterator(); it.hasNext(); )
		{
			GuiSANBridge guisb = it.next();
			List<String> initiatorList = SIRClusterClientAssignment.getInitiatorList(guisb);
			RdeFcInitiator[] fcInitiator = new RdeFcInitiator[initiatorList.size()];
			int j = 0;
			for (Iterator<String> iter = initiatorList.iterator(); iter.hasNext(); ) {
				fcInitiator[j++] = new RdeFcInitiator(iter.next());
			}

			SirHashAssignmentVersion1 version1 = null;
			SirGetOptionRes res = guisb.getSIROption();
			int type = res.option.param1.storageType;
			if (type == 1) {
				version1 = m_pdManager.getHashAssignment(guisb);
			} else {
				version1 = m_vdManager.getHashAssignment(guisb);
			}
			
			cluster.param1.node[i++] = new SirNode(
					guisb.xsb.getName(), 
					guisb.xsb.getIPAddr(), 
					powerFactor(guisb),

					1,
					new RdeFcInitiatorList(fcInitiator),
					version1,
					0,
					new SirFailover("", "", "", "", "", "", "", "")
					);
		}
		
		for (Iterator<GuiSANBridge> it = m_members.iterator(); it.hasNext(); )
		{
			GuiSANBridge guisb = it.next();

			if (!GuiUtil.isCOPAN(guisb))
			{
				setProcessorText(
						"" + EnableSIRClusterWizardStr.EnablingSIRCluster_text + "\n" +
						Util.formatMessage(EnableSIRClusterWizardStr.EnableClusterProcess, guisb.xsb.getName(), "\t")
		    	);
			} else {
				setProcessorText(
					  EnableSIRClusterWizardStr.EnablingSIRCluster_text + "\n" +
						Util.formatMessage(EnableSIRClusterWizardStr.EnableClusterProcess, guisb.xsb.getName(), "\t") + "\n" +
					  "This may take a few minutes, please wait"
					);
			}

			
			SIRClusterLogger.log(m_members, 50116, guisb.xsb.getName());

			int ret = 0;

			SANHost sanHost = guisb.getHost();
			try {
				if (!GuiUtil.isCOPAN(guisb)) {
					// The RPC timeout is raised only for this call, and the finally block restores
					// it even when the call throws.
					sanHost.setTimeout(60 * 15); // 15 minutes
				} else {
					sanHost.setTimeout(60 * 30); // 30 minutes for COPAN
				}
				SirSetClusterArgs arg = new SirSetClusterArgs(sanHost.getHandle(), 0, cluster);
				// A transport exception is turned into an error code so it takes the same failure
				// path as a non-zero return code.
				SirSetClusterRes res = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
				ret = res.retCode;
			} catch(Exception ex) {
				ex.printStackTrace();
				ret = IPStorError.getErrorCode(ex);
			} finally {
				sanHost.resetTimeout();
			}

			if (ret != 0) 
			{
				System.out.println("error code = " + ret);				
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailToEnableCluster, guisb.xsb.getName(), "\t"));
			}
			
			SIRClusterLogger.log(m_members, 50114, getClusterName(), guisb.xsb.getName());			
			// After success the host is tagged with the group name, its cluster info is refreshed,
			// and it is added to the SIR group in the console tree.
			guisb.getHost().setSIRGroup(getClusterName());
					
			// Refresh info.
			RPC.call.getSIRClusterInfoRPC(guisb);
			GuiUtil.addGuiSANBridgeToSIRGroup(guisb);
		}
	}
	
	/**
	 * Sets every member's root password to m_rootPasswd, passing the host's current password. The
	 * log entry is written before the result is checked, so failures are logged as well. The first
	 * failure stops the loop.
	 */
	private void  changeRootPassword() throws Exception
	{
		for (Iterator<GuiSANBridge> it = m_members.iterator(); it.hasNext(); )
		{
			GuiSANBridge guisb = it.next();
			
			setProcessorText(
					"" + EnableSIRClusterWizardStr.SettingRootPassword_text + "\n" +
					Util.formatMessage(EnableSIRClusterWizardStr.ChangeRootPasswordProcess, guisb.xsb.getName(), "\t")
					);
			
			int ret = GuiUtil.changeRootPasswordRPC(guisb, getRootPassword(), guisb.getHost().getPassword());

			//SECURITY: Do not log password
			SIRClusterLogger.log(m_members, 50113, guisb.xsb.getName());

			if (ret != 0) 
			{
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailToChangeRootPassword, guisb.xsb.getName(), "\t"));
			}
		}		
	}
	
	public void  setClusterName(String name)
	{
		m_clusterName = name;
	}
	
	public String  getClusterName()
	{
		return m_clusterName;
	}
	
	public void  setRootPassword(String passwd)
	{
		m_rootPasswd = passwd;
	}
	
	public String  getRootPassword()
	{
		return m_rootPasswd;
	}
	
	public abstract int  processSteps();

	/**
	 * When null, setProcessorText drops the messages, so the steps can run without a progress
	 * dialog.
	 */
	protected FSTaskProcessorEx	processor = null;

	public void setProcessorText(String msg)
	{
		if (processor == null) {
			return;
		}
		processor.setTaskMessage(msg);
	}

	/**
	 * Example line: 8388608 kB of main memory shows as 8192MB. The device part uses the storage
	 * type of the wizard's own bridge for every member.
	 */
	protected String	getMemberInfo()
	{
		StringBuffer sb = new StringBuffer();

		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;

		for (Iterator<GuiSANBridge> iter = m_members.iterator(); iter.hasNext(); )
		{
			GuiSANBridge guisb = iter.next();
			sb.append( "\n" + guisb.xsb.getName() + "\n");
			sb.append( EnableSIRClusterWizardStr.Memory + "\n " + guisb.getTopInfo().topinfo.meminfo.kb_main_total/1024 + "MB\n");

			if ( type == 1 ) {
				sb.append(m_pdManager.getVirtualDevMapStr(guisb));
			} else if (type == 2) {
				sb.append(m_vdManager.getVirtualDevStr(guisb));
			}
		}
		return sb.toString();
	}
	
	/**
	 * count & (count - 1) is zero only for powers of two. For example, 3 & 2 = 2 fails and 4 & 3 =
	 * 0 passes. With the current limit of 4, both branches accept 1, 2 and 4.
	 */
	public boolean validateMemberCount(int count)
	{
		if(!GuiUtil.isCOPAN(m_guisb)) {
			return (count >= 1 && count <= MAX_NODES_ForCVT  && ((count & (count - 1)) == 0));
		}
		return (count >= 1 && count <= 4  && ((count & (count - 1)) == 0));
	}

	public static boolean isFibreChannelEnabled(GuiSANBridge guisb)
	{
		return guisb.xsb.isFibreChannelEnabled();
	}

	/**
	 * Dual-mode adapters count here and in hasTargetModeAdapter, so one dual-mode adapter
	 * satisfies both checks.
	 */
	public static boolean hasInitiatorModeAdapter(GuiSANBridge guisb) 
	{
		Enumeration enumPAs = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
		while (enumPAs.hasMoreElements()) 
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPAs.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage()) {
				return true;		
			}
		}
		
		return false;
	}
	
	public static boolean hasTargetModeAdapter(GuiSANBridge guisb) 
	{
		Enumeration enumPAs = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
		while (enumPAs.hasMoreElements()) 
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPAs.nextElement();
			if (xpa.isTargetModeImage() || xpa.isDualModeImage()) {
				return true;		
			}
		}
		
		return false;
	}
	
	/**
	 * Caps the raw factor at 8. Example: 6 CPUs give 2*5 = 10, which becomes 8.
	 */
	static public int powerFactor(GuiSANBridge guisb)
	{
		int factor = _powerFactor(guisb);
		return factor < 8 ? factor : 8;
	}
	
	/**
	 * Example: 4 CPUs give 2*(4-1) = 6, and 1 or 2 CPUs give 2. A failed top-info query gives 1,
	 * which is not doubled.
	 */
	private static int _powerFactor(GuiSANBridge guisb)
	{
		GetTopInfoRes res = guisb.getTopInfoRPC();
		if ( res  == null || res.msgCode != 0 ) return 1;
		
		int length = res.topinfo.cpuinfo.length;
		return 2 * (length > 1 ? length - 1 : 1);
	}
	
	/**
	 * Example: power factor 6 gives six times Global.sirIndexPowerFactorSize.
	 */
	static public int  getIndexDiskSize(GuiSANBridge guisb)
	{
		return powerFactor(guisb) * Global.sirIndexPowerFactorSize;
	}

	/**
	 * The RPC runs on fromBridge and receives toBridge's label, host IP, user name and password.
	 * String.getBytes() encodes these in the platform default charset. Exceptions become error
	 * codes, and the log entry is written whether or not the call succeeded.
	 */
	private int setupSingleSharedSecret(GuiSANBridge fromBridge, GuiSANBridge toBridge)
	{
		setProcessorText(
				"" + EnableSIRClusterWizardStr.SetupSharedSecret_text + "\n" +
				Util.formatMessage(EnableSIRClusterWizardStr.SetSecurityProcess, fromBridge.xsb.getName() + "\t" + toBridge.xsb.getName(), "\t")
				);

		int ret = 0;
		try {
			CreateFailoverShareSecretArgs args = new CreateFailoverShareSecretArgs(
					fromBridge.getHandle(),
					toBridge.getLabel().getBytes(),
					toBridge.getHost().getHostIP().getBytes(),
					toBridge.getUsername().getBytes(),
					toBridge.getPassword().getBytes());

			ret = fromBridge.getHost().getRPCServer().SANConsoleRPCCreateFailoverShareSecret_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}

		SIRClusterLogger.log(m_members, 50109, fromBridge.xsb.getName(), toBridge.xsb.getName());

		return ret;
	}

	public int getMaxPotentialNodes() {
		return maxPotentialNodes;
	}

	public void setMaxPotentialNodes(int maxPotentialNodes) {
		this.maxPotentialNodes = maxPotentialNodes;
	}
}
