/*
 * Fetches the group IDs already in use on the storage server so the inherited GID-range editor can
 * offer free ranges, and writes newly added ranges into the NAS configuration. initGIDRange calls
 * getUsedGID, which runs GetUsedGIDProcessor through a task-progress dialog. The processor queries
 * the local server over RPC and, when NAS failover is active, the logged-in partner as well. It
 * leaves the combined list in m_usedGID. changeData later appends the ranges the user added to the
 * GID range list in the NAS properties.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.NASGetUnixUsedGidListRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.util.LinkedList;

public class NASCIFSGIDPanel extends GIDRangePanel
{
	GuiNode		m_guinode	= null;

	/**
	 * Result slot written by GetUsedGIDProcessor and read by getUsedGID; it is set to null after
	 * any RPC exception or non-zero message code.
	 */
	int[]		m_usedGID	= null;

	NASCIFSGIDPanel( Dialog owner, NGIDRangeList gidRange, GuiNode guinode )
	{
		super( owner, gidRange );

		m_guinode = guinode;
	}

	public void initGIDRange( )
	{
		setAvailableGIDRange( getUsedGID( ) );
	}

	public int[] getUsedGID( )
	{
		TaskInfo[] taskInfo =
		{ new TaskInfo( 0, null, XmlNodeStr.RetrievGroupIDList_text ) };

		TaskProcessDialog taskProcessDlg = new TaskProcessDialog( Global.frame, XmlNodeStr.GuiSANBridge_title,
				new GetUsedGIDProcessor( ), taskInfo );

		// m_usedGID is read as soon as show returns, so the processor must have written it by
		// then; a null return means retrieval failed.
		taskProcessDlg.show( );

		return m_usedGID;
	}

	class GetUsedGIDProcessor implements ITaskProcessor
	{
		/**
		 * Returns 0 with m_usedGID set on success and -1 with it null on failure; a failure on the
		 * partner also discards the local list already fetched.
		 */
		public int processTask( TaskInfo currentTaskInfo )
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guinode );
			SANConsoleRPC scrpc = (SANConsoleRPC) guisb.getRPCServer( );
			NASGetUnixUsedGidListRes getGidRes;

			try
			{
				getGidRes = scrpc.NASConsoleRPCGetUnixUsedGidList_1( guisb.getHandle( ) );
			}
			catch( Exception ex )
			{
				// retrieving the used GID list failed
				ex.printStackTrace( );
				m_usedGID = null;
				return -1;
			}

			if( getGidRes.msgCode != 0 )
			{
				// retrieve failed
				m_usedGID = null;
				return -1;
			}

			XSANBridge xsbFP = guisb.getLoggedInFailoverPartner( );
			// Without a logged-in failover partner, or without NAS failover, the local list alone
			// is the result.
			if( ( xsbFP == null ) || ( !guisb.hasNASFO( ) ) )
			{
				m_usedGID = getGidRes.gid;
				return 0;
			}

			GuiSANBridge guisbFP = (GuiSANBridge) xsbFP.getUserObject( );
			SANConsoleRPC scrpcFP = (SANConsoleRPC) guisbFP.getRPCServer( );
			NASGetUnixUsedGidListRes getGidResFP;

			try
			{
				getGidResFP = scrpcFP.NASConsoleRPCGetUnixUsedGidList_1( guisbFP.getHandle( ) );
			}
			catch( Exception ex )
			{
				// retrieving the used GID list failed
				ex.printStackTrace( );
				m_usedGID = null;
				return -1;
			}

			if( getGidResFP.msgCode != 0 )
			{
				// retrieve failed
				m_usedGID = null;
				return -1;
			}

			// the operation success

			int[] rtvValue = new int[getGidRes.gid.length + getGidResFP.gid.length];
			// Local IDs come first, then the partner's, with no de-duplication: local {100,101}
			// and partner {101,200} give {100,101,101,200}.
			System.arraycopy( getGidRes.gid, 0, rtvValue, 0, getGidRes.gid.length );
			System.arraycopy( getGidResFP.gid, 0, rtvValue, getGidRes.gid.length, getGidResFP.gid.length );

			m_usedGID = rtvValue;

			return 0;
		}

		public String getErrorMessage( int errorCode )
		{
			return "";
		}
	}

	public boolean changeData( )
	{
		LinkedList newGIDRanges = getNewAddedGIDRange( );
		// If no range was added, the configuration is left untouched and false reports no change.
		if( newGIDRanges.size( ) == 0 )
		{
			return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guinode );
		NNASConfig nnc = guisb.getNASConfig( );
		NNASProperties nnp = nnc.getNASProperties( );
		NGIDRangeList nGIDRangeList = nnp.getGIDRangeList( );
		// Ranges are only appended; existing entries in the list are not touched.
		for( int i = 0; i < newGIDRanges.size( ); i++ )
		{
			nGIDRangeList.addGIDRange( (NGIDRange) newGIDRanges.get( i ) );
		}

		return true;
	}
}
