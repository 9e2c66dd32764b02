package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.MNodeHasSharedTapesArgs;
import com.rennonix.ipsan.rpc.MNodeHasSharedTapesRes;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Cursor;
import java.awt.Dialog;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class SANFailOverDataSource extends ConfigDataSource
{
	
	XSANBridge		m_SANBridgePrimary = null;
	XSANBridge		m_SANBridgeSecondary = null;
	PhysicalDeviceList	m_primaryDeviceList = null;
	String			m_strValidationErrMsg = "";
	boolean         		m_checkAction = false;
	boolean					m_isPrimaryServerRescanned = false;
	Vector						m_primaryQuorumDisks = null;
	int								m_primaryQuorumRow = 0;
	
	boolean validateBlockDevices( Dialog wizardDialog, GuiSANBridge guiSecondary )
	{
		// With no physical device data the check passes. Each nonzero count adds its own line, and
		// the server name and those lines are tab-joined as message arguments.
		XPhysicalDevs xpds = guiSecondary.xsb.getPhysicalResources().getPhysicalDevs();
		if ( xpds != null )
		{
			String bdInfo = "";
			int ramDisks = xpds.getRamDiskCount();
			if ( ramDisks > 0 )
			{
				bdInfo = bdInfo + "\n" + Util.formatMessage( FailOverWizardStr.RamDisks_text, "" + ramDisks, "\t" );
			}
			int bkDisks = xpds.getBlockDiskCount();
			if ( bkDisks > 0 )
			{
				bdInfo = bdInfo + "\n" + Util.formatMessage( FailOverWizardStr.BlockDisks_text, "" + bkDisks, "\t" );
			}
			// Ram disks or block disks on the secondary prevent the failover setup
			if ( bdInfo.length() > 0 )
			{
				JOptionPane.showMessageDialog( wizardDialog, 
					Util.formatMessage( FailOverWizardStr.BlockDevicesExist_text, 
						guiSecondary.xsb.getName() + "\t" + bdInfo, "\t" ), 
					FailOverWizardStr.SANFailOverWizard_title, 
					JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		return true;
	}
		
	private int getIDRange( int id )
	{
		// Rounds down to the start of the 10000-wide block holding id, counting from 1: 1 and
		// 10000 give 0, 10001 gives 10000, 25000 gives 20000. Java division truncates toward zero,
		// so id 0 also gives 0.
		return ( id - 1 ) / 10000 * 10000;
	}
	
	private int getSharedTapesWithTargetServer( GuiSANBridge gui1, GuiSANBridge guiTarget )
	{
		// Returns -1 when either bridge or the first bridge's host is missing, and also when the
		// call returns no result. An RPC exception is turned into an IPStor error code instead of
		// being thrown.
		if ( gui1 == null || gui1.getHost() == null || guiTarget == null )
			return -1;
			
		SANHost sanHost = gui1.getHost();
		MNodeHasSharedTapesRes res = null;
		int ret = -1;
		MNodeHasSharedTapesArgs args = new MNodeHasSharedTapesArgs( 
			sanHost.getHandle(), guiTarget.xsb.getName() );
		try {
			res = sanHost.getRPCServer().RPCTLEMNodeHasSharedTapes_1( args );
			if ( res != null )
				ret = res.msgCode;
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode( ex );
		}
		return ret;
	}	
	
	public void turnOffActionChecking()
	{
		m_checkAction = false;
	}
	
	public boolean isPrimaryServerRescanned()
	{
		return m_isPrimaryServerRescanned;
	}
	
	public boolean checkAction()
	{
		return m_checkAction;
	}
	
	TaskProcessDialog m_taskProcessDlg = null;
	
	private class SetSelectedSANBridgeProcessor implements ITaskProcessor
	{
		SetSelectedSANBridgeProcessor( int nSANBridge, boolean bMutual, Dialog wizardDialog )
		{
			bridge = nSANBridge;
			mutual = bMutual;
			dialog = wizardDialog;
		}
		
		public void setParentDialog( Dialog parentDlg )
		{
			dialog = parentDlg;
		}
		
		public int processTask( TaskInfo currentTaskInfo )
		{
			// The status is stored in the TaskInfo as well as returned, because
			// setSelectedSANBridge reads it from there after the dialog closes.
			currentTaskInfo.m_nStatus = _setSelectedSANBridge( bridge, mutual, dialog );
			return currentTaskInfo.m_nStatus;
		}
		/**
		 * No error text is given here; the wizard's own validation message is set separately.
		 */
		public String getErrorMessage( int errorCode ) { return ""; }
		
		int bridge;
		boolean mutual;
		Dialog dialog;
	}
	
	private int setIPErrorMessage( int err, String strIP )
	{
		return setIPErrorMessage( err, strIP, null );
	}
	// Sets m_strValidationErrMsg for the given IP error code and returns the code unchanged.
	private int setIPErrorMessage( int err, String strIP, String strIP2 )
	{
		m_strValidationErrMsg = FailOverWizardStr.Invalid_IP_text;
		switch ( err )
		{
			case 301:
			case 302:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPAddrNoInSameSubnet_text, strIP, "\t" );
				break;
			case 303:
			case 334:
			case 313:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInPrimaryAlias_text, strIP, "\t" );
				break;
			case 304:
			case 312:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInPrimaryVirtual_text, strIP, "\t" );
				break;
			case 305:
			case 317:
			case 327:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInPrimaryNIC_text, strIP, "\t" );
				break;
			case 306:
			case 316:
			case 321:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryAlias_text, strIP, "\t" );
				break;
			case 307:
			case 315:
			case 322:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryNIC_text, strIP, "\t" );
				break;
			case 309:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryAndSecondaryMonitorTheSame_text, strIP, "\t" );
				break;
			case 314:
			case 324:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryVirtual_text, strIP, "\t" );
				break;
			case 319:
			case 320:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPAddrNoInSameSubnet_text, strIP, "\t" );
				break;
			case 323:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryAndSecondaryVirtualIsTheSame_text, strIP, "\t" );
				break;				
			case 325:
			case 326:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryMonitor_text, strIP, "\t" );
				break;
			case 328:
			case 333:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.IPInSecondaryMonitor_text, strIP, "\t" );
				break;				
			case 329:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.MultipleSubnetTheSameOnPrimary_text, strIP, "\t" );
				break;
			case 330:
				m_strValidationErrMsg = Util.formatMessage( 
					FailOverWizardStr.MultipleSubnetTheSameOnSecondary_text, strIP, "\t" );
				break;
			case 331:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.NoMatchedSubnetForPrimary_text, strIP, "\t" );
				break;
			case 332:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.NoMatchedSubnetForSecondary_text, strIP, "\t" );
				break;
			case 335:
			case 338:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.MonitorIPSameAsPrimaryLoginIP_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 336:
			case 337:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.MonitorIPSameAsSecondaryLoginIP_text, strIP + "\t" + strIP2, "\t" );
				break;	
			case 351:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryVirtualIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 352:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.SecondaryVirtualIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 353:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.PrimaryMonitorIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			case 354:
				m_strValidationErrMsg = Util.formatMessage(
					FailOverWizardStr.SecondaryMonitorIPRestricted_text, strIP + "\t" + strIP2, "\t" );
				break;
			default:
				m_strValidationErrMsg = FailOverWizardStr.IPStor_Configuration_Mismatch_text;
				break;
		}
		return err;
	}
	
	/**
	 * Maps a validation error code to m_strValidationErrMsg and returns the code unchanged, so
	 * callers can set the message and return in one step. Unknown codes get the generic
	 * configuration-mismatch text.
	 */
	private int setValidationErrorMsg( int err )
	{
		if(err == 201 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.Server_In_Diff_Subnet_text;	
		}
		else if(err == 225 ) // SAN client and resouces exist
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.SANClient_And_Resources_Exist_text;	
		}
		else if(err == 203 ) // SAN resource exist
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.SANResource_Exist_text;	
		}
		else if(err == 204 ) // SAN client exist
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.SANClient_Exist_text;	
		}
		else if(err == 214 )
		{
			// The conflicting address is appended directly after the text.
			m_strValidationErrMsg = 
				FailOverWizardStr.ServerIPConflict_text + getConflictedIP();	
		}
		else if (err == 216 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.NoMultipleIPSupport4Mutual_text;
		}
		else if (err == 223 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.InvalidIPConfig_text;
		}
		else if (err == 217 )
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.InvalidIPConfig4Secondary_text;
		}
		else if ( err == 218 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASResourceInPrimary_text;
		}
		else if ( err == 219 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASResourceInSecondary_text;
		}
		else if ( err == 220 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.SecondaryNotLoggedIn_text;
		}		
		else if ( err == 224 )	// rescan physical devices failed
		{
			m_strValidationErrMsg =
				FailOverWizardStr.RescanCofigFailed_text;
		}
		else if ( err == 247 )	// nas option is enabled on secondary server
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASOptionEnabledOnSecondary_text;
		}
		else if ( err == 248 )	// NAS UID is not available on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASUIDNotAvailableOnFailoverPartner_text;
		}
		else if ( err == 249 )	// NAS GID is not available on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASGIDNotAvailableOnFailoverPartner_text;
		}
		else if ( err == 250 )	// secondary failed to join domain
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASSecondaryFailedtoJoinDOMAIN;
		}
		else if ( err == 251 )	// secondary option not authorized
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASSecondaryOptionNotAuthorized_text;
		}
		else if ( err == 252 )	// secondary failed to change mode
		{
			m_strValidationErrMsg =
				FailOverWizardStr.NASFailedToChangeSecondaryMode_text;
		}
		else if ( err == 340 )	// Fibre Channel option is disabled on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.FibreChannelOptionDisabledOnSecondary_text;
		}
		else if ( err == 341 )	// Fibre Channel option is enabled on secondary
		{
			m_strValidationErrMsg =
				FailOverWizardStr.FibreChannelOptionEnabledOnSecondary_text;
		}
		else if ( err == 401 )
		{
			m_strValidationErrMsg =
				FailOverWizardStr.SecondaryIDShiftedWaitForRestart_text;
		}
		else if( err == 355 ) // SAN client and SAN resource ID range conflict
		{
			m_strValidationErrMsg =
				FailOverWizardStr.SANResourceAndClientIDsSameRangeError_text;
		}
		else if( err == 402 )
		{
			m_strValidationErrMsg =	FailOverWizardStr.SecondaryConflictConfigurationError_text;
		}
		else if( err == 356 ) // No virtualized disk available for quorum on secondary server
		{
			m_strValidationErrMsg =	FailOverWizardStr.NoVirtualizedDiskAvailOnSecondaryForQuorum_text;
		}
		else if( err == 403 )
		{
			m_strValidationErrMsg =	FailOverWizardStr.MissingPrimaryVTLLocalSystemAdapter_text;
		}
		else if( err == 404 )
		{
			m_strValidationErrMsg =	FailOverWizardStr.MissingPrimaryVTLLocalSystemAdapter_text;
		}
		else if( err == 406 )
		{
			m_strValidationErrMsg = FailOverWizardStr.FailToResetConflictingNASACSL_text;
		}
		else if( err == 405 )
		{
			m_strValidationErrMsg = FailOverWizardStr.FailToResetConflictingVTLLocalSystemACSL_text;
		}
		else
		{
			m_strValidationErrMsg = 
				FailOverWizardStr.IPStor_Configuration_Mismatch_text;
		}
		return err;
	}
	
	public int rescanPrimary( Dialog wizardDialog )
	{
		// A rescan may replace the XNode behind this GUI object, so it is read back again after a
		// successful rescan.
		GuiSANBridge guisbPrimary = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
		
		if ( AskScanConfig( wizardDialog, FailOverWizardStr.PrimaryServer_text ) )
		{	
			if( Global.isRemoteXML )
			{	
				// Uses the dialog created in setSelectedSANBridge, so m_taskProcessDlg must
				// already be set when a remote-XML rescan runs.
				m_taskProcessDlg.setDialogText( FailOverWizardStr.SetSelectedSANBridge_TaskText_RescanDevices, 1000L );
				wizardDialog.repaint();
				wizardDialog.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
				// rescan primary configuration
				int ret = guisbPrimary.rescanConfiguration();
				// The cursor is restored before ret is checked, so the error box below does not
				// show a wait cursor.
				wizardDialog.setCursor( null );
				if( ret != 0 )
				{
					JOptionPane.showMessageDialog( wizardDialog, 
						FailOverWizardStr.RescanCofigFailed_text, 
						FailOverWizardStr.SANFailOverWizard_title, 
						JOptionPane.ERROR_MESSAGE );
					return -1;
				}
				m_SANBridgePrimary = ( XSANBridge ) guisbPrimary.getXNode();
				
				m_primaryDeviceList = null;
				
				// The device list and quorum candidates come from the pre-rescan bridge, so both
				// are rebuilt. The quorum row goes back to 0 because any earlier row index may no
				// longer match the new list.
				m_primaryDeviceList = new PhysicalDeviceList( m_SANBridgePrimary );
				m_primaryDeviceList.loadPhysicalDevices( 
					null, null, null, 0, 0, true );
				
				m_primaryQuorumDisks = null;
				m_primaryQuorumRow = 0;			
				m_primaryQuorumDisks = m_SANBridgePrimary.getPhysicalDevsForQuorum();
			}
			// Set whenever the user agrees to the rescan, even when no remote rescan runs. A
			// return of 0 also covers the user declining, so only a failed remote rescan returns
			// -1.
			m_isPrimaryServerRescanned = true;
		}
		
		return 0;
	}
	
	public int setSelectedSANBridge( int nSANBridge, boolean bMutual, Dialog wizardDialog )
	{
		TaskInfo taskInfoList[] = new TaskInfo[1];
		
		taskInfoList[0] = new TaskInfo( 0, null, FailOverWizardStr.SetSelectedSANBridge_TaskText_CheckSetting );	
		
		SetSelectedSANBridgeProcessor tp = 
			new SetSelectedSANBridgeProcessor( nSANBridge, bMutual, wizardDialog );
		
		// The processor is re-parented to the progress dialog so anything it shows sits above that
		// dialog and not behind it. The task's status is read from taskInfoList[0] once show()
		// returns.
		m_taskProcessDlg = new TaskProcessDialog( wizardDialog, wizardDialog.getTitle(), tp, taskInfoList );
		tp.setParentDialog( m_taskProcessDlg );
		m_taskProcessDlg.show();
		m_taskProcessDlg.dispose();
		
		int ret = taskInfoList[0].m_nStatus;

		// Any nonzero status drops the chosen secondary, so later steps never see a partner that
		// failed the checks.
		if ( ret != 0 )
		{
			m_SANBridgeSecondary = null;
		}
				
		if ( m_SANBridgeSecondary != null )
		{
			GuiSANBridge guisbSecondary = ( GuiSANBridge ) m_SANBridgeSecondary.getUserObject();
			if ( guisbSecondary != null )
			{
				TreePath secondaryPath = new TreePath( guisbSecondary.getPath() );
				// The secondary's tree node is only expanded when it is collapsed; an already
				// expanded node is left as it is.
				if( Global.tree.isCollapsed( secondaryPath ) )
				{
					GuiUtil.setExpandedState( guisbSecondary, true );
				}				
			}
		}

		return ret;
	}	
	
	/**
	 * Apart from NORMAL these are distinct powers of two, so they can be combined as bit flags.
	 */
	static final int DEVINFO_TYPE_NORMAL = 0;
	static final int DEVINFO_TYPE_WWID = 1;
	static final int DEVINFO_TYPE_GUID = 2;
	static final int DEVINFO_TYPE_DEVTYPE = 4;
	static final int DEVINFO_TYPE_SIZE = 8;
	
	static final int COL_TARGET_WWPN = 0;
	static final int COL_SECONDARY_STANDBY_WWPN = 1;
	static final int COL_MONITOR_WWPN = 2;
	
	/**
	 * Overall result of comparing primary and secondary physical devices.
	 */
	static final int PD_ALL_MATCHES = 0;
	static final int PD_PARTIAL_MATCHES = 1;
	static final int PD_RESCAN_REQUIRED = 2;
	static final int PD_NONE_MATCHES = 3;	
	
	static final int PD_STATUS_INCONSISTENT = 1;
	
	static final int PD_STATUS_NOT_MATCHED_VIRTUAL = 2;
	static final int PD_STATUS_NOT_MATCHED_VIRTUAL_ON_SECONDARY = 3;
	static final int PD_STATUS_NOT_MATCHED = 4;
	static final int PD_STATUS_NOT_MATCHED_ON_SECONDARY_IS_MUTUAL = 5;
	static final int PD_STATUS_NOT_MATCHED_ON_SECONDARY = 6;
	
	static final int PD_STATUS_MIXED_ALLOCATION = 7;
	static final int PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY_IS_MUTUAL = 8;
	static final int PD_STATUS_MIXED_ALLOCATION_ON_SECONDARY = 9;
	static final int PD_STATUS_INCONSISTENT_DIRECT = 10;
	
	/**
	 * Kept well apart from the mismatch codes 1 to 10, so a matched device is never confused with
	 * any mismatch state.
	 */
	static final int PD_STATUS_MATCHED = 100;
	
	/**
	 * Column indices of the device comparison table; the status icon takes column 0.
	 */
	static final int COL_GUID = 1;	
	static final int COL_PRIMARY = 2;
	static final int COL_SECONDARY = 3;
	static final int COL_STATUS = 4;
	static final int COL_STATUS_ICON = 0;
	
	static final int FILTER_MISMATCHED_ON_PRIMARY = 0;
	static final int FILTER_MATCHED = 1;
	static final int FILTER_MISMATCHED_ON_SECONDARY = 2;
}
