/*
 * Sets up a SIR cluster across a set of storage-server bridges and runs it as a queued sequence of
 * tasks. The wizard first calls checkStorageParity. It fetches each member's SIR option and top
 * info, checks that all members use the same storage type, and builds either a physical or a
 * virtual device manager. enableSIRCluster then queues these steps: prepare storage, assign
 * storage, exchange shared secrets, push the cluster definition to every node, add the RDE server,
 * and set up connections. If the overall status is negative, a disable pass runs and the error is
 * shown. The steps share the member list, the device manager and m_msgError, which failing steps
 * fill for the dialogs.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.EventLogger;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.console.xmlnode.GuiHostedBackupClient;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.RDEAddRDEServerArgs;
import com.rennonix.ipsan.rpc.RDEAddRDEServerRes;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDESetCriteriaArgs;
import com.rennonix.ipsan.rpc.RDESetPolicyForLibraryArgs;
import com.rennonix.ipsan.rpc.RDESetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDESetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDESirDrive;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RDESirServerInfo;
import com.rennonix.ipsan.rpc.RDESirServerInfoVersion1;
import com.rennonix.ipsan.rpc.RdeFcInitiator;
import com.rennonix.ipsan.rpc.RdeFcInitiatorList;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirFailover;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirSetClusterRes;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.TLESetHostedBackupOptionArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.XDRint;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("unchecked")
public class EnableSIRClusterDataSource extends ConfigDataSource
{
	/**
	 * Name prefix passed to policy-drive creation in createPolicyDrives.
	 */
	private static String SIRDRIVE_PREFIX="SIR-TapeDrive-";

	/**
	 * Bridge the wizard was opened on. Storage-type queries read only this bridge's SIR option, so
	 * they depend on checkStorageParity having confirmed that all members match.
	 */
	private GuiSANBridge m_guisb = null;
	/**
	 * Starts with just the constructor's bridge. setClusterMembers replaces the whole list, so
	 * that bridge stays a member only if the caller includes it.
	 */
	private java.util.List<GuiSANBridge> m_members = new Vector<GuiSANBridge>();
	/**
	 * Upper bound used by validateMemberCount.
	 */
	static int MAX_NODES=16;
	/**
	 * Built by checkStorageParity only when the storage type is 1; otherwise it stays null and
	 * every type-1 branch would dereference null.
	 */
	private SIRClusterPhysicalDevs m_pdManager= null;
	/**
	 * Built by checkStorageParity only when the storage type is 2, and used by the non-physical
	 * branches of setCluster and getMemberInfo.
	 */
	private SIRClusterVirtualDevs m_vdManager = null;
	private String m_clusterName = "";
	private String m_rootPasswd = "";
	/**
	 * Last failure text. Each failing step overwrites it, and checkStorageParity and
	 * enableSIRCluster read it for the user-facing message.
	 */
	private String m_msgError = null;
	/**
	 * Set by prepareStorages when the user does not answer Yes. It lets enableSIRCluster suppress
	 * the error dialog for status 1.
	 */
	private boolean m_userCancelled = false;

	public EnableSIRClusterDataSource( GuiSANBridge guisb )
	{
		m_guisb = guisb;
		m_members.add( guisb );
	}

	public GuiSANBridge getGuiSANBridge()
	{
		return m_guisb;
	}

	@Override
	public int loadDataSource()
	{
		return 0;
	}

	@Override
	public int saveDataSource()
	{
		return 0;
	}

	public java.util.List<GuiSANBridge> getClusterMembers()
	{
		return m_members;
	}

	public void setClusterMembers( java.util.List<GuiSANBridge> members )
	{
		m_members = members;
	}

	/**
	 * Returns null on success or an error message. First runs callGetSIRServerInfoRPC as a task,
	 * so every member's SIR option is fetched before it is read below.
	 */
	public String checkStorageParity()
	{
		int ret = TaskCall.call( this, "callGetSIRServerInfoRPC",
								 	EnableSIRClusterWizardStr.WizardTitle_text,
									EnableSIRClusterWizardStr.GettingSIROptions );
		if( ret != 0 )
			return m_msgError;

		// -1 marks "no type seen yet". For members typed 1,1,2 the third member differs and the
		// mismatch message is returned. With an empty member list the loop never runs and null is
		// returned.
		int type = -1;
		for(Iterator<GuiSANBridge> iterator = m_members.iterator(); iterator.hasNext();)
		{
			GuiSANBridge guisb = iterator.next();
			SirGetOptionRes res = guisb.getSIROption();
			if( type == -1 )
				type = res.option.param1.storageType;
			else if( type != res.option.param1.storageType )
				return EnableSIRClusterWizardStr.NotSameStorageType;
		}

		// Physical storage type
		if( type == 1 )
		{
			// The physical manager's constructor may reject the members' devices; its exception
			// message becomes the returned error.
			try { m_pdManager = new SIRClusterPhysicalDevs( m_members, this ); }
			catch( Exception ex ){ return ex.getMessage(); }
		}
		// Virtual storage type
		else if( type == 2 )
		{
			try { m_vdManager = new SIRClusterVirtualDevs( m_members ); }
			catch( Exception ex ){ return ex.getMessage(); }
		}

		return null;
	}

	// If any one of the data physical device is smaller than the other one 90%, we say they are different.
	public boolean isDataPhysicalDevDifferent()
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;
		if( type == 1 )
		{
			long min = m_pdManager.minDataPhysicalDevSize();
			long max = m_pdManager.maxDataPhysicalDevSize();
			return min * 1.1 < max;
		}
		return false;
	}

	public boolean isPhysicalStorageType()
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		return res.option.param1.storageType == 1;
	}

	/**
	 * For virtual storage there is no count check, so it reports true.
	 */
	public boolean isDataPhysicalDevEqualPowerOf2Count()
	{
		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;
		if( type == 1 )
			return m_pdManager.isEqualCount() && m_pdManager.isPowerOf2Count();

		return true;
	}

	/**
	 * Stops at the first failing member. It returns -1 when the SIR option RPC fails and -2 when
	 * top info is missing or unsuccessful; both set m_msgError. The top info fetched here is later
	 * read by getMemberInfo and powerFactor.
	 */
	public int callGetSIRServerInfoRPC()
	{
		for( GuiSANBridge guisb: m_members )
		{
			int ret = RPC.call.getSIROptionRPC( guisb );
			if( ret != 0 )
			{
				m_msgError = IPStorError.getRPCError( ret );
				return -1;
			}

			GetTopInfoRes res = guisb.getTopInfoRPC();
			if( res == null || res.msgCode != 0 )
			{
				m_msgError = Util.formatMessage( EnableSIRClusterWizardStr.CannotGetMemInfo, guisb.xsb.getName(), "\t" );
				return -2;
			}
		}
		return 0;
	}

	/**
	 * Checks every ordered pair, including each member against itself, so 4 members give 16
	 * checks. The first unconnected pair stops the scan, logs an event, and returns -8 with the
	 * message in m_msgError.
	 */
	public int checkConnectivity()
	{
		try
		{
			for( GuiSANBridge guisb1: m_members )
			{
				for( GuiSANBridge guisb2: m_members )
				{
					setProcessorText( EnableSIRClusterWizardStr.CheckConnectivity_text + "\n" +
									  Util.formatMessage( EnableSIRClusterWizardStr.ConnectivityProgess,
									  					  guisb1.xsb.getName()+"\t"+guisb2.xsb.getName(),
									  					  "\t"));

					SIRClusterLogger.log( m_members, 50101,
										  				 guisb1.xsb.getName(), guisb2.xsb.getName() );
					boolean status = isConnected( guisb1, guisb2 );
					if( !status )
					{
						SIRClusterLogger.log( m_members, 50115,
										  				 guisb1.xsb.getName(), guisb2.xsb.getName() );
						throw new Exception( Util.formatMessage( EnableSIRClusterWizardStr.ConnectivityError,
																 guisb1.xsb.getName()+"\t"+guisb2.xsb.getName(),
																 "\t" ));
					}
				}
			}
			return 0;
		}
		catch( Exception ex ){
			ex.printStackTrace();
			m_msgError=ex.getMessage();
			// Exceptions without a message fall back to the exception type so that the dialog is
			// never blank.
			if( m_msgError==null )
				m_msgError = IPStorError.getExceptionType(ex);
			return -8;
		}
	}

	/**
	 * Direction matters: only guisb1's initiator adapters are searched, and only for guisb2's
	 * target adapters. Returns true as soon as any name-server entry seen by an initiator matches
	 * a target WWPN.
	 */
	private boolean isConnected( GuiSANBridge guisb1, GuiSANBridge guisb2 )
	{
		java.util.List<XPhysicalAdapter> lstInitiator = SIRClusterClientAssignment.getInitiatorAdapters( guisb1 );
		java.util.List<XPhysicalAdapter> lstTarget = SIRClusterClientAssignment.getTargetAdapters( guisb2 );

		Debug.out( 2, "SIR", "======== check connectivity =======" );
		Debug.out( 2, "SIR", guisb1.getLabel() + " -> " + guisb2.getLabel() );
		for( XPhysicalAdapter initiator: lstInitiator )
		{
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)initiator.getUserObject();

			GetSNSInfo2Res snsRes = GuiUtil.getCompatibleSNSInfo( guisb1, initiator.getWWPN() );
			// Initiators whose name-server query fails or returns no entries are skipped rather
			// than treated as errors.
			if( snsRes != null && snsRes.msgCode == 0 && snsRes.snsInfo != null )
			{
				Debug.out( 2, "SIR", "== "+"Initiator: "+initiator.getWWPN());
				for( int i=0; i < snsRes.snsInfo.length; i++ )
				{
					SNSInfo snsInfo = snsRes.snsInfo[i];
					Debug.out( 2, "SIR", "== "+"SNS Entry: " + Util.toHexString(snsInfo.wwpn) );
					for( XPhysicalAdapter target: lstTarget )
					{
						// Compares the target's WWPN string with the hex form of the entry's
						// binary WWPN, so both sides must use the same hex formatting.
						if( target.getWWPN().equals( Util.toHexString(snsInfo.wwpn) ) )
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns 0 to continue, 1 when the user declines the warning, and -1 on an exception. Only
	 * physical storage is prepared; the device creation runs as the first operand of the && and is
	 * skipped for other types.
	 */
	public int prepareStorages()
	{
		try{
			SirGetOptionRes res = m_guisb.getSIROption();
			int type = res.option.param1.storageType;
			if( type == 1 && m_pdManager.createVirtualDevices()==1 )
			{
				int reply = JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(),
														   EnableSIRClusterWizardStr.SIRRepositoriesExistWarning,
														   EnableSIRClusterWizardStr.WizardTitle_text,
														   JOptionPane.YES_NO_OPTION,
														   JOptionPane.QUESTION_MESSAGE );
				// Closing the dialog counts as a refusal, not just choosing No.
				m_userCancelled = reply != JOptionPane.YES_OPTION;
				if( reply == JOptionPane.YES_OPTION )
					return 0;
				return 1;
			}
			return 0;
		}
		catch( Exception ex ){
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if( m_msgError==null )
				m_msgError = IPStorError.getExceptionType(ex);
			return -1;
		}
	}

	/**
	 * Returns -2 on any failure so that enableSIRCluster's negative-status path runs the disable
	 * pass.
	 */
	public int assignStorages()
	{
		try{
			SIRClusterClientAssignment.assignClusterDataStorage( m_members, this );
			return 0;
		}
		catch( Exception ex ){
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if( m_msgError==null )
				m_msgError = IPStorError.getExceptionType(ex);
			return -2;
		}
	}

	/**
	 * Wraps setCluster and maps any failure to -3 with the message kept in m_msgError.
	 */
	public int enableCluster( )
	{
		try {
			setCluster();
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if( m_msgError==null )
				m_msgError = IPStorError.getExceptionType(ex);
			return -3;
		}
	}

	/**
	 * For each member, opens a transaction and creates a shared secret toward every other member,
	 * so 3 members make 6 directed calls. The transaction is ended before throwing so that no
	 * member is left holding one. Returns -5 on the first failure.
	 */
	public int setupSharedSecret( )
	{
		try {
			for( GuiSANBridge guisb1: m_members )
			{
				if( guisb1.beginTransaction( 0 ) != 0 ) 
				{
					String msg = Util.formatMessage( EnableSIRClusterWizardStr.FailedToBeginTransaction,
													 guisb1.xsb.getName(), "\t" );
					throw new Exception( msg );
				}
				for( GuiSANBridge guisb2: m_members )
				{
					if( guisb1 != guisb2 )
					{
						if( setupSingleSharedSecret( guisb1, guisb2 ) != 0 )
						{
							guisb1.endTransaction();
							String msg = Util.formatMessage( EnableSIRClusterWizardStr.FailToSetupSharedSecret,
															 guisb1.xsb.getName()+"\t"+guisb2.xsb.getName(),
															 "\t" );
							throw new Exception( msg );
						}
					}
				}
				guisb1.endTransaction();
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if( m_msgError==null )
				m_msgError = IPStorError.getExceptionType(ex);
			return -5;
		}
	}

	@SuppressWarnings("unused")
	private List<XVirtualDev> enumDataStorages( java.util.List<GuiSANBridge> lstBridges )
	throws Exception
	{
		Vector<XVirtualDev> vct = new Vector<XVirtualDev>();
		for( GuiSANBridge bridge: lstBridges )
		{
			java.util.List<XVirtualDev> lstDataStorages = SIRUtil.getDataStorageVirtualDevs(bridge);
			vct.addAll( lstDataStorages );
		}
		return vct;
	}

	/**
	 * Builds one cluster definition with a single generated GUID and every member's node entry. It
	 * then sends that same definition to each member in turn, so all nodes receive an identical
	 * node list.
	 */
	private void setCluster( ) throws Exception
	{
		SirCluster cluster = new SirCluster();
		cluster.paramVersion.value = 1;
		cluster.param1.enable = 1;
		cluster.param1.name = getClusterName();
		cluster.param1.guid = XGuidFactory.generate();
		cluster.param1.node = new SirNode[ m_members.size() ];

		int i=0;
		for( GuiSANBridge guisb: m_members )
		{
			// Each node carries its FC initiator names and a hash assignment from whichever device
			// manager matches its storage type.
			java.util.List<String> initiatorList = SIRClusterClientAssignment.getInitiatorList( guisb );
			RdeFcInitiator[] fcInitiator = new RdeFcInitiator[ initiatorList.size() ];
			int j=0;
			for( String initiator: initiatorList ){
				fcInitiator[j++] = new RdeFcInitiator( initiator );
			}

			SirHashAssignmentVersion1 version1 = null;
			if( guisb.getSIROption().option.param1.storageType==1 )
				version1 = m_pdManager.getHashAssignment( guisb );
			else
				version1 = m_vdManager.getHashAssignment( guisb );

			// The power factor comes from the node's CPU count through powerFactor. The failover
			// entry is filled with empty strings.
			cluster.param1.node[i++] = new SirNode( guisb.xsb.getName(), guisb.xsb.getIPAddr(), powerFactor(guisb), 1, new RdeFcInitiatorList( fcInitiator ), version1, 0, new SirFailover("","","","","","","","") );
		}

		for( GuiSANBridge guisb: m_members )
		{
			setProcessorText( EnableSIRClusterWizardStr.EnablingSIRCluster_text + "\n" +
							  Util.formatMessage( EnableSIRClusterWizardStr.EnableClusterProcess,
							  					  guisb.xsb.getName(), "\t" ));

			SIRClusterLogger.log( m_members, 50116, guisb.xsb.getName() );
			int ret = 0;
			SANHost sanHost = guisb.getHost();
			try{
				// Raises the RPC timeout to 600 for the cluster call only; the finally block
				// restores it even when the call throws.
				sanHost.setTimeout(600);
				SirSetClusterArgs arg = new SirSetClusterArgs( sanHost.getHandle(), 0, cluster );
				SirSetClusterRes res = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
				ret = res.retCode;
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
				ret = IPStorError.getErrorCode( ex );
			}
			finally
			{
				sanHost.resetTimeout();
			}
			// Failure at one member throws at once. Members already processed keep the cluster,
			// and enableSIRCluster's disable pass is what undoes them.
			if( ret != 0 )
			{
				System.out.println("error code = " + ret);
				throw new Exception( Util.formatMessage( EnableSIRClusterWizardStr.FailToEnableCluster,
														 guisb.xsb.getName(), "\t" ));
			}
			SIRClusterLogger.log( m_members, 50114, getClusterName(), guisb.xsb.getName() );
			// After a successful call, the host is grouped under the cluster name and its cluster
			// info is re-read.
			guisb.getHost().setGroup( getClusterName() );
			RPC.call.getSIRClusterInfoRPC( guisb );
		}
	}

	private void changeRootPassword() throws Exception
	{
	}

	public void setClusterName(String name) 
	{
		m_clusterName = name;
	}

	public String getClusterName() 
	{
		return m_clusterName;
	}

	public void setRootPassword( String passwd )
	{
		m_rootPasswd = passwd;
	}

	public String getRootPassword()
	{
		return m_rootPasswd;
	}

	/**
	 * Created by enableSIRCluster. Until then setProcessorText does nothing, so progress text from
	 * the connectivity check before this point is dropped.
	 */
	FSTaskProcessorEx processor = null;
	/**
	 * Queues the setup steps by method name, so renaming any of those methods breaks its task.
	 * Hosted backup is enabled on an all-in-one server before the tasks start, and a failure there
	 * returns before any task runs. A negative status triggers the disable pass and an error
	 * dialog. Positive statuses map to messages: 1 from prepareStorages when declined (silent if
	 * the user cancelled), 2 from addServerRPC when the server exists, and 103 from
	 * setupConnection when no drives are available.
	 */
	public int enableSIRCluster()
	{
		Window wnd = Global.findTopMostActiveWindow();
		if( wnd instanceof Dialog )
			processor = new FSTaskProcessorEx( (Dialog)wnd, EnableSIRClusterWizardStr.WizardTitle_text );
		else
			processor = new FSTaskProcessorEx( (Frame)wnd, EnableSIRClusterWizardStr.WizardTitle_text );

		String strMembers = "";
		for( GuiSANBridge guisb: m_members )
		{
			if( strMembers.length() > 0 )
				strMembers += ", ";
			strMembers += guisb.xsb.getName();
		}
		SIRClusterLogger.log( m_members, 50106, getClusterName(), strMembers );

		processor.addTask( EnableSIRClusterWizardStr.PreparingSIRStorage_text,
						   new OneTask( this, "prepareStorages", new Object[0] ) );

		processor.addTask( EnableSIRClusterWizardStr.SharingSIRStorage_text,
						   new OneTask( this, "assignStorages", new Object[0] ) );

		processor.addTask( EnableSIRClusterWizardStr.SetupSharedSecret_text,
				           new OneTask( this, "setupSharedSecret", new Object[0] ) );

		processor.addTask( EnableSIRClusterWizardStr.EnablingSIRCluster_text,
						   new OneTask( this, "enableCluster", new Object[0] ) );

		// These values fill addServerRPC's parameters. For an all-in-one server, addRDEServerToIMA
		// replaces the address with loopback anyway.
		String serverIP = "127.0.0.1";
		String username = "";
		String password = "";
		Object[] args = new Object[]{serverIP, username, password};
		processor.addTask( ResourceRetriever.getString("rde", "AddServer"), new OneTask(this, "addServerRPC", args));
		processor.addTask( ResourceRetriever.getString("rde", "SetupConnections"), new OneTask(this, "setupConnection", new Object[0]));

		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		if( guisb.isAllInOneVersion() && !guisb.xsb.isHostedBackupEnabled() )
		{
			int ret = enableHostedBackup();
			if( ret != 0 )
				return ret;
		}
		processor.start();
		int ret = processor.getStatus();
		if( ret < 0 )
		{
			// A fresh processor is built because the first one has already run its queue.
			if( wnd instanceof Dialog )
				processor = new FSTaskProcessorEx( (Dialog)wnd, EnableSIRClusterWizardStr.WizardTitle_text );
			else
				processor = new FSTaskProcessorEx( (Frame)wnd, EnableSIRClusterWizardStr.WizardTitle_text );

			processor.addTask( XmlNodeStr.GuiSANBridge_DisablingSIRCluster, 
					           new OneTask( this, "callDisableSIRClusterRPC", new Object[0] ) );

			processor.start();
			processor.getStatus();
			// Falls back to a generic failure message when no step recorded one.
			if( m_msgError==null || m_msgError.length()==0 )
				m_msgError = Util.formatMessage( EnableSIRClusterWizardStr.FailToEnableCluster, guisb.xsb.getName(), "\t" );
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
					 			   		   m_msgError,
					 			   		   EnableSIRClusterWizardStr.WizardTitle_text,
					 			   		   JOptionPane.ERROR_MESSAGE );
			return ret;
		}
		else if ( ret > 0 )
		{
			if( ret==1 && !m_userCancelled )
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											   ResourceRetriever.getString("rde", "noSuchRDEServer"),
											   ResourceRetriever.getString("rde", "error"),
											   JOptionPane.ERROR_MESSAGE);
			else if( ret==2 )
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
						   					   ResourceRetriever.getString("rde", "serverAlreadyExists" ),
						   					   ResourceRetriever.getString("rde", "error" ),
						   					   JOptionPane.ERROR_MESSAGE);
			else if( ret==101 )
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
						   					   ResourceRetriever.getString("rde", "FailedToOfferPolicyDrives" ),
						   					   ResourceRetriever.getString("rde", "error" ),
						   					   JOptionPane.ERROR_MESSAGE);
			else if( ret==102 )
			{
				String msg =  ResourceRetriever.getString( "rde", "CannotGetAllPolicyDrives" ) + "\n";
				msg+= "  - " + m_guisb.getHostname() + "\n";
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
						   					   msg,
						   					   ResourceRetriever.getString("rde", "error" ),
						   					   JOptionPane.ERROR_MESSAGE);
			}
			else if( ret==103 )
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
						   					   ResourceRetriever.getString("rde", "FailedToCreateAssignDriveToSIR" ),
						   					   ResourceRetriever.getString("rde", "error" ),
						   					   JOptionPane.ERROR_MESSAGE);
		}
		return ret;
	}

	/**
	 * Works on the current bridge's enumerated members, not m_members, and skips any that are not
	 * logged in. The storage GUIDs of every slice of every node are gathered once, from the first
	 * cluster info obtained. After each member is disabled successfully, those disk names are
	 * marked on it with flag 1. Stops at the first member that fails to disable.
	 */
	public int callDisableSIRClusterRPC( )
	{
		GuiSANBridge guisb_main = (GuiSANBridge)Global.currentGuiSANBridge;
		int ret = 0;
		java.util.List<GuiSANBridge> vct = guisb_main.enumMembers();
		SirGetClusterRes sirCluster = null;
		java.util.List<PersistentDiskName> list = new Vector<PersistentDiskName>();
		for( GuiSANBridge guisb: vct )
		{
			if( !guisb.isLoggedIn() )
				continue;

			if( sirCluster==null )
				sirCluster = guisb.getSIRClusterInfo();

			if( sirCluster != null && list.isEmpty() )
			{
				for( SirNode node: sirCluster.cluster.param1.node )
				{
					for( SirHashSlice slice: node.hashAssignment.hashSlice )
					{
						for( SirStorage storage: slice.dataStorageList.sirStorage )
						{
							list.add( new PersistentDiskName(storage.guid, "", 0) );
						}
					}
				}
			}

			ret = guisb.single_guisb_CallDisableSIRClusterRPC();
			if( ret != 0 )
				break;

			if( list.size()>0 )
				RPC.call.setSIRPersistentDiskName( guisb, list, 1 );
		}
		return ret;
	}

	/**
	 * Turns SIR off on the current bridge by sending enable 0, storage type 0 and empty index,
	 * folder and data storage lists. The XML and SIR option are refreshed only when the server
	 * accepts.
	 */
	public int disableSIRRPC( )
	{
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = guisb.getHost().getHandle();
		arg.option.paramVersion.value = 1;
		SirOptionVersion1 option = arg.option.param1;
		option.enable = 0;
		option.storageType = 0;
		option.indexStorageList.sirStorage = new SirStorage[0];
		option.folderStorageList.sirStorage = new SirStorage[0];
		option.dataStorageList.sirStorage = new SirStorage[0];

		int ret = 0;
		try{
			SirSetOptionRes res = guisb.getHost().getRPCServer().RPCSirSetOption_1( arg );
			ret = res.retCode;
			if( ret == 0 )
			{
				try { guisb.syncXML(); } catch( Exception ex ){ ex.printStackTrace(); }
				RPC.call.getSIROptionRPC(guisb);
			}
		}
		catch( Exception ex ){ 
			ex.printStackTrace(); 
			ret = IPStorError.getErrorCode( ex );
		}
		return ret;
	}

	//[Hosted Backup]
	public Integer setHostedBackupRPC( TLESetHostedBackupOptionArgs arg )
	{
		SANHost m_host = m_guisb.getHost();
		int ret = 0;
		try
		{
			ret = m_host.getRPCServer().SANConsoleRPCTLESetHostedBackupOption_1( arg );
		}
		catch( Exception ex )
		{
			ret = IPStorError.getErrorCode( ex );
		}

		if( ret < 0 )
		{
			m_guisb.abort();
		}
		else
		{
			m_guisb.commit();
			try { m_guisb.syncXML(); } catch( Exception ex ){ ex.printStackTrace(); }
		}
		return new Integer( ret );
	}

	/**
	 * Resolves the name to a dotted address first. The one error code recognised as "server
	 * already exists" maps to 2; any other non-zero result maps to -2 with a message. An exception
	 * returns -3 and leaves m_msgError unchanged. On success it logs the add event for the cluster
	 * name.
	 */
	public int addServerRPC( String serverIP, String username, String password )
	{
		try{
			serverIP = InetAddress.getByName(serverIP).getHostAddress();
			GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
			int ret = addRDEServerToIMA( serverIP, username, password);
			if(ret == -2130706377)
			{
				System.out.println("Call addRDEServerToIMA failed. Server already exists. ret="+ret);
				return 2;
			}
			else if(ret != 0)
			{
				m_msgError = ResourceRetriever.getString("rde", "addingRDEServerFailed");
				return -2;
			}

			EventLogger.log( guisb, 50201, m_clusterName );
			return 0;
		}
		catch(Exception ex){ 
			ex.printStackTrace();
			return -3;
		}
	}

	/**
	 * Sends two numbered RPCs on the wizard's bridge. The first sets the library policy, and a
	 * negative result returns at once. The second sends a criteria document that names the policy.
	 */
	public int addDefaultDedupePolicy( )
	{
		try{
			SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();
			RDESetPolicyForLibraryArgs args = new RDESetPolicyForLibraryArgs(m_guisb.getHandle(), "TapeEject,*");
			XDRint res = new XDRint();
			rpc.call(1213, args, res);
			if( res.value < 0 )
			{
				m_msgError = ResourceRetriever.getString("rde", "errorOccurredWhenSaving");
				return res.value;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			ClassHierarchyLoggerFactory.getLogger().fatal( ex );
			m_msgError=IPStorError.getExceptionType(ex);
			return	IPStorError.getErrorCode(ex);
		}

		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();

			Element rootElement = doc.createElement("criteria");
			rootElement.setAttribute("policy", "TapeEject_1_1");
			doc.appendChild(rootElement);

			/*sync criteria*/
			String fileName = "criteria.xml";
			String policyattriibute = "TapeEject_1_1";
			// The criteria XML is sent as this hand-built string.
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
			xml +="<criteria policy=\""+policyattriibute+"\"/>\n";
			SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();
			RDESetCriteriaArgs args = new RDESetCriteriaArgs(m_guisb.getHandle(), xml);
			XDRint res = new XDRint();
			rpc.call(1205, args, res);
			if( res.value < 0 )
				m_msgError = ResourceRetriever.getString("rde", "errorOccurredWhenSaving");
			return res.value;
		}
		catch(ParserConfigurationException pce){
			ClassHierarchyLoggerFactory.getLogger().fatal( pce );
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().fatal( ie );
		}
		catch(Exception ex){
			ex.printStackTrace();
			ClassHierarchyLoggerFactory.getLogger().fatal( ex );
			m_msgError=IPStorError.getExceptionType(ex);
			return	IPStorError.getErrorCode(ex);
		}
		return 0;
	}

	/**
	 * Runs inside a transaction that the finally block always ends. Returns 1 if the transaction
	 * cannot begin, the server's code on rejection, and 2 when the reply carries a blank cluster
	 * name. Exceptions return the mapped error code with the exception type as the message.
	 */
	private int addRDEServerToIMA( String serverIP, String username, String password)
	{
		int ret = 0;
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;

		try{
			if( guisb.beginTransaction( 0 ) != 0 )
				return 1;

			SANConsoleRPC rpc = (SANConsoleRPC)guisb.getRPCServer();

			// AIO
			if(guisb.isAllInOneVersion())
				serverIP = "127.0.0.1";

			RDEAddRDEServerArgs args = new RDEAddRDEServerArgs(guisb.getHandle(), serverIP, username, password);
			RDEAddRDEServerRes res = new RDEAddRDEServerRes();
			rpc.call(1214, args, res);
			ret = res.msgCode;
			if( ret != 0 )
			{
				System.out.println("AddRDEServer failed. ret=" + ret);
				return ret;
			}

			if( res.clusterName.trim().length() == 0 )
			{
				m_msgError = ResourceRetriever.getString("rde", "addingRDEServerFailed");
				return 2;
			}
			return ret;
		}
		catch(Exception ex){
			ret = IPStorError.getErrorCode( ex );
			m_msgError = IPStorError.getExceptionType( ex );
			return ret;
		}
		finally{
			guisb.endTransaction();
		}
	}

	/**
	 * Reads the SIR server info for the cluster and collects tape drives already assigned to a
	 * client of the same name. If there are none, it creates policy drives. It returns 103 when
	 * still no drives exist and -1 when the server info cannot be read.
	 */
	public int setupConnection()
	{
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;

		RDEGetSirServerInfoRes res = getSIRServerInfo( m_clusterName );
		if( res != null && res.retCode==0 )
		{
			java.util.List<XVirtualDev> sirDrives = getAssignedDrives(m_clusterName);

			// If there's not any assigned drives in this SIR node,
			// we need to create PolicyDrives here.
			if( sirDrives==null || sirDrives.size()==0 )
			{
				EventLogger.log( guisb, 50202, m_clusterName );
				sirDrives = createPolicyDrives( res.info.version1 );
			}

			if( sirDrives!=null && sirDrives.size()>0){
				setSIRServerInfo( res.info, sirDrives );
				return 0;
			}
			m_msgError=ResourceRetriever.getString("rde", "FailedToCreateAssignDriveToSIR" );
			return 103;
		}
		else{
			System.out.println("failed to get SIR info: " + m_clusterName );
		}

		m_msgError = ResourceRetriever.getString("rde", "addingRDEServerFailed");
		return -1;
	}

	/**
	 * Appends the new drives after the existing ones: 3 existing and 2 new give a 5-slot array,
	 * with i running 3..4 while j reads list items 0..1. The grown array replaces
	 * info.version1.drive before the info is sent back.
	 */
	public int setSIRServerInfo( RDESirServerInfo info, java.util.List<XVirtualDev> sirDrives )
	{
		int ret = 0;
		RDESirDrive[] drives = new RDESirDrive[info.version1.drive.length+sirDrives.size()];
		int i=0;
		for( i=0; i < info.version1.drive.length; i++ )
			drives[i] = info.version1.drive[i];

		for( int j=0; i < drives.length; i++, j++ )
		{
			XVirtualDev xvd = sirDrives.get(j);
			XTapeProperties xtp = xvd.getTapeProperties();
			drives[i] = new RDESirDrive( xvd.getID(), xtp.getType(), xtp.getMediaType(), xvd.getTapeDriveSerialNo() );
		}
		info.version1.drive = drives;

		try{
			SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();
			RDESetSirServerInfoArgs args = new RDESetSirServerInfoArgs( m_guisb.getHandle(), m_clusterName, info );
			RDESetSirServerInfoRes res = rpc.RDESetSirServerInfo_1( args );
			ret = res.retCode;
		}
		catch( Exception ex ){
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	/**
	 * Returns null on any exception; setupConnection treats that the same as a non-zero return
	 * code.
	 */
	private RDEGetSirServerInfoRes getSIRServerInfo( String clusterName )
	{
		RDEGetSirServerInfoRes res = null;
		try{
			GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC)guisb.getRPCServer();
			RDEGetSirServerInfoArgs args = new RDEGetSirServerInfoArgs(guisb.getHandle(), 1 , clusterName);
			res = rpc.RDEGetSirServerInfo_1( args );
		}
		catch( Exception ex ){
			ex.printStackTrace();
		}
		return res;
	}

	/**
	 * The client is looked up by the given name. A missing client yields an empty list, and only
	 * standalone virtual tape drives among its FC devices are kept.
	 */
	private java.util.List<XVirtualDev> getAssignedDrives(String clientName)
	{
		java.util.List<XVirtualDev> list = new Vector<XVirtualDev>();
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		XSANClient xsc = guisb.xsb.getClient( clientName );
		if( xsc==null )
			return list;

		for (Enumeration enumDrives = xsc.enumFCDevices(); enumDrives.hasMoreElements();)
		{
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumDrives.nextElement();
			XVirtualDev vdrive = guisb.xsb.getVirtualDev( xfcd.getID() );
			if( vdrive==null )
				continue;
			if( vdrive.isStandaloneVirtualTapeDrive() )
				list.add( vdrive );
		}
		return list;
	}

	/**
	 * Creates drives only on an all-in-one server. Any other server, and any exception during
	 * creation, yields an empty list, which setupConnection reports as 103. The top dialog is
	 * passed only when the active window is a Dialog.
	 */
	public java.util.List<XVirtualDev> createPolicyDrives( RDESirServerInfoVersion1 info )
	{
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;

		if( guisb.isAllInOneVersion() )
		{
			java.awt.Dialog topDialog = null;
			Window wnd = Global.findTopMostActiveWindow();
			if( wnd instanceof Dialog )
				topDialog = (Dialog)wnd;

			try{
				return com.rennonix.ipsan.console.rdeforAIO.SIRUtil.createPolicyDrives( guisb,
																						 topDialog,
																						 null,
																						 SIRDRIVE_PREFIX,
																						 getPowerFactor(info),
																						 null );
			}
			catch( Exception ex ){
				return new Vector<XVirtualDev>();
			}
		}

		return new Vector<XVirtualDev>();
	}

	/**
	 * Sums twice each node's power factor and caps the result at 16. For example, nodes with
	 * factors 4 and 6 give 2*(4+6)=20, which is capped to 16.
	 */
	private int getPowerFactor( RDESirServerInfoVersion1 info )
	{
		int power = 0;
		for( RDESirNode node: info.node )
			power += 2*node.powerFactor;

		if( power > 16 )
			power = 16;
		return power;
	}

	//[Hosted Backup]
	private int enableHostedBackup( )
	{
		GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		SANHost m_host = guisb.getHost();

		if( guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title) != 0 ) 
			return -1;
		guisb.xsb.setHostedBackupEnabled(true);
		TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(
				m_host.getHandle(), 
				1, 
				GuiUtil.getEntireXML( guisb ).getBytes());
		Object[] argList = new Object[]{arg};
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setHostedBackupRPC", argList, XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_EnableHostedBackupOption_text);
		guisb.endTransaction();
		if( ret < 0 )
		{
			new ErrorMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret ); 
		}
		else
		{
			GuiHostedBackupClient guihbc = new GuiHostedBackupClient( guisb.xsb.getTapeLibraryEmulation() );
			guisb.setGuiHostedBackupClient( guihbc );
			GuiUtil.addChildNodeToTree(guihbc, guisb.guiscl );
		}
		return ret;
	}

	public void setProcessorText( String msg )
	{
		if( processor==null )
			return;
		processor.setTaskMessage( msg );
	}

	/**
	 * Builds a per-member text block with the member's name, main memory in MB, and the device map
	 * from the matching manager. Memory uses integer division, so 2048000 kB prints as 2000MB. It
	 * relies on each member's top info having been fetched.
	 */
	String getMemberInfo( )
	{
		StringBuffer sb = new StringBuffer();
		SirGetOptionRes res = m_guisb.getSIROption();
		int type = res.option.param1.storageType;
		for( GuiSANBridge guisb: m_members )
		{
			sb.append( "\n"+ guisb.xsb.getName() +"\n" );
			sb.append( EnableSIRClusterWizardStr.Memory + "\n "+ guisb.getTopInfo().topinfo.meminfo.kb_main_total/1024 +"MB\n" );
			if( type == 1 )
				sb.append( m_pdManager.getVirtualDevMapStr( guisb ) );
			else if ( type == 2 )
				sb.append( m_vdManager.getVirtualDevStr( guisb ) );
		}
		return sb.toString();
	}

	/**
	 * Accepts powers of two from 1 to MAX_NODES. 4 passes because 4&3 is 0; 6 fails because 6&5 is
	 * 4; 32 fails the upper bound.
	 */
	public boolean validateMemberCount( int count )
	{
		return count >=1 && count <= MAX_NODES && (count & (count-1)) == 0;
	}

	public static boolean isFibreChannelEnabled( GuiSANBridge guisb )
	{
		return guisb.xsb.isFibreChannelEnabled();
	}

	/**
	 * Dual-mode adapters count as initiators here and as targets in hasTargetModeAdapter.
	 */
	public static boolean hasInitiatorModeAdapter( GuiSANBridge guisb )
	{
		for( Enumeration enumPAs = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
			 enumPAs.hasMoreElements();)
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPAs.nextElement();
			if( xpa.isInitiatorModeImage() || xpa.isDualModeImage() )
				return true;
		}
		return false;
	}

	public static boolean hasTargetModeAdapter( GuiSANBridge guisb )
	{
		for( Enumeration enumPAs = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
			 enumPAs.hasMoreElements();)
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPAs.nextElement();
			if( xpa.isTargetModeImage() || xpa.isDualModeImage() )
				return true;
		}
		return false;
	}

	/**
	 * Caps _powerFactor at 8, so an 8-CPU server's 14 becomes 8.
	 */
	public static int powerFactor( GuiSANBridge guisb )
	{
		int factor = _powerFactor( guisb );
		return factor < 8 ? factor: 8;
	}

	/**
	 * Uses twice the CPU count minus one, with a floor of one CPU. 4 CPUs give 6, and 1 or 2 CPUs
	 * give 2. A failed or missing top-info reply gives 1.
	 */
	public static int _powerFactor( GuiSANBridge guisb )
	{
		GetTopInfoRes res = guisb.getTopInfoRPC();
		if( res != null && res.msgCode == 0 )
		{
			int length = res.topinfo.cpuinfo.length;
			return 2 * (length>1?length-1:1);
		}
		return 1;
	}

	public static int getIndexDiskSize( GuiSANBridge guisb )
	{
		// Scales the global per-factor index size by the capped power factor; for example, a
		// factor of 6 gives six times that size.
		return powerFactor( guisb )*Global.sirIndexPowerFactorSize;
	}

	/**
	 * Sends the target's label, IP and login credentials, as bytes, to the source bridge, which
	 * creates the secret toward the target. Returns the RPC result or the mapped exception code.
	 * The event is logged whether or not the call succeeds.
	 */
	private int setupSingleSharedSecret( GuiSANBridge fromBridge, GuiSANBridge toBridge )
	{
		setProcessorText( EnableSIRClusterWizardStr.SetupSharedSecret_text + "\n" +
						  Util.formatMessage( EnableSIRClusterWizardStr.SetSecurityProcess,
						  					  fromBridge.xsb.getName() + "\t" + toBridge.xsb.getName(), "\t" ));

		int ret = 0;
		try{
			CreateFailoverShareSecretArgs args = new CreateFailoverShareSecretArgs
													(fromBridge.getHandle(),
													 toBridge.getLabel().getBytes(),
													 toBridge.getHost().getHostIP().getBytes(),
													 toBridge.getUsername().getBytes(),
													 toBridge.getPassword().getBytes() );
			ret = fromBridge.getHost().getRPCServer().SANConsoleRPCCreateFailoverShareSecret_1( args );
		}
		catch(Exception ex)
		{
			ret = IPStorError.getErrorCode(ex);
		}
		SIRClusterLogger.log( m_members, 50109,
				 						 fromBridge.xsb.getName(), toBridge.xsb.getName() );
		return ret;
	}
}
